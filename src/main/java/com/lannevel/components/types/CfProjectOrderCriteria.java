/*
 * Integer codes 0 to 3 for ordering projects, held as plain int constants.
 */
package com.lannevel.components.types;

public class CfProjectOrderCriteria {

    public static final int CfOrderCriteria_relevance = 0;
    public static final int CfOrderCriteria_completion = 1;
    public static final int CfOrderCriteria_lowtohigh = 2;
    public static final int CfOrderCriteria_hightolow = 3;
}
