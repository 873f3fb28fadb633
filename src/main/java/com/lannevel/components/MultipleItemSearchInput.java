/*
 * Plain holder of a multiple-item search's item list, preselected items and hint text, with a key
 * string.
 */
package com.lannevel.components;

import java.util.ArrayList;

public class MultipleItemSearchInput {
    public static final String mIndentifier = "MultipleItemSearchInputId";
    public ArrayList<SearchItem>mInitialSelectedItems;
    public String mHintText;
    public ArrayList<SearchItem>mSearchItemList;
}
