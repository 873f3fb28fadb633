/*
 * Fixed lookup tables for budget pickers: label arrays for buy and rent budgets, plus maps from a
 * budget value to its label index and back. The static block fills the maps by walking budgets
 * upward in steps that grow with the amount, so index i in each map lines up with position i in
 * buyBudgetString or rentBudgetString. The requirement arrays hold the same labels without the
 * leading zero entry, so their position i matches index i + 1 of the full arrays.
 */
package com.lannevel.search;

import java.util.HashMap;
import java.util.Map;

public class BudgetValues {
    public static final Map<Integer, Integer> buyBudgetInvMap = new HashMap();
    public static final Map<Integer, Integer> buyBudgetMap = new HashMap();
    /**
     * Holds 45 labels at indices 0 to 44, matching MAX_BUY_BUDGET_ENTRIES and the indices
     * buyBudgetMap produces.
     */
    public static final String[] buyBudgetString = {"0L", "10L", "12L", "14L", "16L", "18L", "20L", "22L", "24L", "26L", "28L", "30L", "35L", "40L", "45L", "50L", "60L", "70L", "80L", "90L", "1Cr", "1.5Cr", "2Cr", "2.5Cr", "3Cr", "3.5Cr", "4Cr", "4.5Cr", "5Cr", "6Cr", "7Cr", "8Cr", "9Cr", "10Cr", "15Cr", "20Cr", "25Cr", "30Cr", "40Cr", "50Cr", "60Cr", "70Cr", "80Cr", "90Cr", "100Cr"};
    public static final int BUDGET_BUY_FACTOR = 100000;
    public static final int BUDGET_RENT_FACTOR = 1000;
    /**
     * MAX_BUY_BUDGET and MAX_RENT_BUDGET are the last values the maps reach, at indices 44 and 49.
     */
    public static final int MAX_BUY_BUDGET = 10000;
    public static final int MAX_BUY_BUDGET_ENTRIES = 45;
    /**
     * Default picker positions, traced through the maps: buy minimum index 1 is value 10 and buy
     * maximum index 18 is value 80; rent minimum index 6 is value 10 and rent maximum index 26 is
     * value 30.
     */
    public static final int MAX_BUY_DEFAULT_INDEX = 18;
    public static final int MAX_RENT_BUDGET = 500;
    public static final int MAX_RENT_BUDGET_ENTRIES = 50;
    public static final int MAX_RENT_DEFAULT_INDEX = 26;
    public static final int MIN_BUY_BUDGET = 0;
    public static final int MIN_BUY_DEFAULT_INDEX = 1;
    public static final int MIN_RENT_BUDGET = 0;
    public static final int MIN_RENT_DEFAULT_INDEX = 6;
    /**
     * One less than the full entry counts, because the requirement arrays have no zero entry (44
     * and 49 labels).
     */
    public static final int REQUIREMENT_MAX_BUDGET_ENTRIES = 44;
    public static final int REQUIREMENT_MAX_RENT_ENTRIES = 49;
    public static final String[] requirementBuyBudgetString = {"10L", "12L", "14L", "16L", "18L", "20L", "22L", "24L", "26L", "28L", "30L", "35L", "40L", "45L", "50L", "60L", "70L", "80L", "90L", "1Cr", "1.5Cr", "2Cr", "2.5Cr", "3Cr", "3.5Cr", "4Cr", "4.5Cr", "5Cr", "6Cr", "7Cr", "8Cr", "9Cr", "10Cr", "15Cr", "20Cr", "25Cr", "30Cr", "40Cr", "50Cr", "60Cr", "70Cr", "80Cr", "90Cr", "100Cr"};
    public static final String[] requirementRentBudgetString = {"5K", "6K", "7K", "8K", "9K", "10K", "11K", "12K", "13K", "14K", "15K", "16K", "17K", "18K", "19K", "20K", "21K", "22K", "23K", "24K", "25K", "26K", "27K", "28K", "29K", "30K", "32K", "34K", "36K", "38K", "40K", "42K", "44K", "46K", "48K", "50K", "60K", "70K", "80K", "90K", "1L", "1.5L", "2L", "2.5L", "3L", "3.5L", "4L", "4.5L", "5L"};
    public static final Map<Integer, Integer> rentBudgetInvMap;
    public static final Map<Integer, Integer> rentBudgetMap;
    public static final String[] rentBudgetString = {"0K", "5K", "6K", "7K", "8K", "9K", "10K", "11K", "12K", "13K", "14K", "15K", "16K", "17K", "18K", "19K", "20K", "21K", "22K", "23K", "24K", "25K", "26K", "27K", "28K", "29K", "30K", "32K", "34K", "36K", "38K", "40K", "42K", "44K", "46K", "48K", "50K", "60K", "70K", "80K", "90K", "1L", "1.5L", "2L", "2.5L", "3L", "3.5L", "4L", "4.5L", "5L"};

    // Budget values (in units of the buy/rent factor) mapped to their index in the budget strings, and back.
    static {
        // The index counters start at 1 because index 0 is the zero budget stored before each
        // walk.
        int rentIndex = 1;
        buyBudgetMap.put(0, 0);
        buyBudgetInvMap.put(0, 0);
        // Starting at 8 makes the first step of 2 land on 10. Each loop adds its step before
        // storing, so its last entry equals its bound; the first loop stores 10, 12, ... 30 at
        // indices 1 to 11.
        int buyBudget = 8;
        int buyIndex = 1;
        // Changing any step or bound shifts every later index and breaks the match with
        // buyBudgetString.
        while (buyBudget < 30) {
            buyBudget += 2;
            buyBudgetMap.put(Integer.valueOf(buyBudget), Integer.valueOf(buyIndex));
            buyBudgetInvMap.put(Integer.valueOf(buyIndex), Integer.valueOf(buyBudget));
            buyIndex++;
        }
        // The remaining loops store 35 to 50 at indices 12 to 15, 60 to 100 at 16 to 20, 150 to
        // 500 at 21 to 28, 600 to 1000 at 29 to 33, 1500 to 3000 at 34 to 37, and 4000 to 10000 at
        // 38 to 44.
        while (buyBudget < 50) {
            buyBudget += 5;
            buyBudgetMap.put(Integer.valueOf(buyBudget), Integer.valueOf(buyIndex));
            buyBudgetInvMap.put(Integer.valueOf(buyIndex), Integer.valueOf(buyBudget));
            buyIndex++;
        }
        while (buyBudget < 100) {
            buyBudget += 10;
            buyBudgetMap.put(Integer.valueOf(buyBudget), Integer.valueOf(buyIndex));
            buyBudgetInvMap.put(Integer.valueOf(buyIndex), Integer.valueOf(buyBudget));
            buyIndex++;
        }
        while (buyBudget < 500) {
            buyBudget += 50;
            buyBudgetMap.put(Integer.valueOf(buyBudget), Integer.valueOf(buyIndex));
            buyBudgetInvMap.put(Integer.valueOf(buyIndex), Integer.valueOf(buyBudget));
            buyIndex++;
        }
        while (buyBudget < 1000) {
            buyBudget += 100;
            buyBudgetMap.put(Integer.valueOf(buyBudget), Integer.valueOf(buyIndex));
            buyBudgetInvMap.put(Integer.valueOf(buyIndex), Integer.valueOf(buyBudget));
            buyIndex++;
        }
        while (buyBudget < 3000) {
            buyBudget += 500;
            buyBudgetMap.put(Integer.valueOf(buyBudget), Integer.valueOf(buyIndex));
            buyBudgetInvMap.put(Integer.valueOf(buyIndex), Integer.valueOf(buyBudget));
            buyIndex++;
        }
        while (buyBudget < 10000) {
            buyBudget += 1000;
            buyBudgetMap.put(Integer.valueOf(buyBudget), Integer.valueOf(buyIndex));
            buyBudgetInvMap.put(Integer.valueOf(buyIndex), Integer.valueOf(buyBudget));
            buyIndex++;
        }
        // The rent maps are final fields without initializers, so they must be created here before
        // any put.
        rentBudgetMap = new HashMap();
        rentBudgetInvMap = new HashMap();
        rentBudgetMap.put(0, 0);
        rentBudgetInvMap.put(0, 0);
        // Starting at 4 makes the first step of 1 land on 5. The loops then store 5 to 30 at
        // indices 1 to 26, 32 to 50 at 27 to 36, 60 to 100 at 37 to 41, and 150 to 500 at 42 to
        // 49, matching rentBudgetString position for position.
        int rentBudget = 4;
        while (rentBudget < 30) {
            rentBudget++;
            rentBudgetMap.put(Integer.valueOf(rentBudget), Integer.valueOf(rentIndex));
            rentBudgetInvMap.put(Integer.valueOf(rentIndex), Integer.valueOf(rentBudget));
            rentIndex++;
        }
        while (rentBudget < 50) {
            rentBudget += 2;
            rentBudgetMap.put(Integer.valueOf(rentBudget), Integer.valueOf(rentIndex));
            rentBudgetInvMap.put(Integer.valueOf(rentIndex), Integer.valueOf(rentBudget));
            rentIndex++;
        }
        while (rentBudget < 100) {
            rentBudget += 10;
            rentBudgetMap.put(Integer.valueOf(rentBudget), Integer.valueOf(rentIndex));
            rentBudgetInvMap.put(Integer.valueOf(rentIndex), Integer.valueOf(rentBudget));
            rentIndex++;
        }
        while (rentBudget < 500) {
            rentBudget += 50;
            rentBudgetMap.put(Integer.valueOf(rentBudget), Integer.valueOf(rentIndex));
            rentBudgetInvMap.put(Integer.valueOf(rentIndex), Integer.valueOf(rentBudget));
            rentIndex++;
        }
    }
}
