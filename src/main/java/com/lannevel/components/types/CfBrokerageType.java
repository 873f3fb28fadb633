/*
 * Six brokerage kinds as enum constants; ordinals run 0 to 5.
 */
package com.lannevel.components.types;

public enum CfBrokerageType {

    BrokerageType_No,
    BrokerageType_Amount,
    BrokerageType_Month_Rent,
    BrokerageType_Days_Rent,
    BrokerageType_Percentage,
    BrokerageType_PercentageDeal

}
