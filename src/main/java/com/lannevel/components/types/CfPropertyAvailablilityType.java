/*
 * Three availability states, with the none state first at ordinal 0.
 */
package com.lannevel.components.types;

public enum CfPropertyAvailablilityType {
    PropertyAvailabilityType_onNone,
    PropertyAvailabilityType_onRent,
    PropertyAvailabilityType_onSale

}
