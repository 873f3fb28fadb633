/*
 * Two sale kinds, each carrying a lowercase string that toString returns, with a lenient parser
 * from text back to a constant.
 */
package com.lannevel.components.types;

public enum CfPropertySaleType {

    TYPE_NEW("new"), TYPE_RESALE("resale");

    private String value;

    CfPropertySaleType(String val) {
        value = val;
    }

    /**
     * Null or empty gives null; "new" or "0" in any case gives TYPE_NEW; every other text, e.g.
     * "resale", "1" or "x", gives TYPE_RESALE.
     */
    public static CfPropertySaleType getTypeByString(String typeString) {
        if (null == typeString || typeString.length() <= 0)
            return null;

        if (typeString.equalsIgnoreCase("new") || typeString.equalsIgnoreCase("0")) {
            return TYPE_NEW;
        } else if (typeString.equalsIgnoreCase("resale") || typeString.equalsIgnoreCase("1")) {
            return TYPE_RESALE;
        }
        return TYPE_RESALE;
    }

    @Override
    public String toString() {
        return value;
    }
}
