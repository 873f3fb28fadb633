/*
 * Plain holder of the items a multiple-item search returns, with a key.
 */
package com.lannevel.components;

import java.util.ArrayList;

public class MultipleItemSearchOutput {
    public static final String mIndentifier = "MultipleItemSearchOutputId";
    public ArrayList<SearchItem>mSearchItemList;
}
