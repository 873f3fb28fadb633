/*
 * Four property kinds as enum constants, with ordinals 0 to 3.
 */
package com.lannevel.components.types;

public enum CfPropertyType {

    PropertyType_Apartment,
    PropertyType_BuilderFloor,
    PropertyType_Plot,
    PropertyType_HouseOrVilla;

}
