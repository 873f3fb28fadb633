/*
 * Property type choices, each constant paired with the label returned by getValue; the label can
 * differ from the constant name, as Farm_House gives "Farmhouse" and All_Property gives "All
 * Property".
 */
package com.lannevel.search.searchform;

public enum PropertyTypes {
        All_Property("All Property"),
        Apartment("Apartment"),
        Builder_Floor("Builder Floor"),
        Independent_House("Independent House"),
        Villa("Villa"),
        Row_House("Row House"),
        Penthouse("Penthouse"),
        Service_Apartment("Service Apartment"),
        Studio_Apartment("Studio Apartment"),
        Farm_House("Farmhouse"),
        Plot("Plot"),
        Independent_Floor("Independent Floor"),
        Town_House("Town House"),
        House("House");

        private String value;
        private PropertyTypes(String value){
                this.value=value;
        }
        public String getValue(){
                return value;
        }
}
