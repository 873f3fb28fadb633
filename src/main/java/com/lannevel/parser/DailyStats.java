/*
 * Holds the daily counts under data, each a string returned by its own getter with no conversion
 * to numbers; data, and any count not filled in, stays null, so callers check for null before use.
 */
package com.lannevel.parser;

/**
 * The daily statistics answer the city landing animates: counts arrive as strings, a missing one
 * stays null.
 */
public class DailyStats {

    private Data data;

    public Data getData() {
        return data;
    }

    public class Data {
        private String total_properties;
        private String connections_made;
        private String prop_for_sale_count;

        public String getTotal_properties() {
            return total_properties;
        }

        public String getConnections_made() {
            return connections_made;
        }

        public String getProp_for_sale_count() {
            return prop_for_sale_count;
        }
    }
}
