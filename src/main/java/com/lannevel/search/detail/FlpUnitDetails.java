/*
 * Display labels for kinds of unit detail, singular and plural paired, with the text kept in the
 * package-visible name field.
 */
package com.lannevel.search.detail;

public enum FlpUnitDetails {

    BEDROOM("Bedroom"),
    BEDROOMS("Bedrooms"),
    LIVING_ROOM("Living room"),
    LIVING_ROOMS("Living rooms"),
    BALCONY("Balcony"),
    BALCONIES("Balconies"),
    CAR_PARKING("Car parking"),
    CAR_PARKINGS("Car parkings"),
    BATHROOM("Bathroom"),
    BATHROOMS("Bathrooms");

    String name;

    FlpUnitDetails(String name) {
        this.name = name;
    }
}
