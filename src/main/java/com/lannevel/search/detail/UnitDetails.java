/*
 * Package-private pair of a count and a name, both kept as strings.
 */
package com.lannevel.search.detail;

class UnitDetails {
    String count, name;

    public UnitDetails(String count, String name) {
        this.count = count;
        this.name = name;
    }
}
