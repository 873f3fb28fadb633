/*
 * Five sort choices as enum constants, with ordinals 0 to 4 in declaration order.
 */
package com.lannevel.components.nitro;

public enum SortPropertyOption {
    RECENCT,
    OLD,
    PRICELOWTOHIGH,
    PRICEHIGHTOLOW,
    RELEVANCE
}
