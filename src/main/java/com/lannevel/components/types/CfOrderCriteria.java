/*
 * Integer codes 0 to 4 for ordering listings; codes 2 and 3 equal CfProjectOrderCriteria's.
 */
package com.lannevel.components.types;

public class CfOrderCriteria {

    public static final int CfOrderCriteria_recency = 0;
    public static final int CfOrderCriteria_old = 1;
    public static final int CfOrderCriteria_lowtohigh = 2;
    public static final int CfOrderCriteria_hightolow = 3;
    public static final int CfOrderCriteria_quality = 4;


}
