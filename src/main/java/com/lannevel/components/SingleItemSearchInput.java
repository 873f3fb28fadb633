package com.lannevel.components;

import java.util.ArrayList;

/**
 * Wrapper class for having an identifier and multiple items that needs to be passed on 
 * to a <code>SingleItemSearch</code> activity.

 */
public class SingleItemSearchInput {
    public static final String mIndentifier = "multipleItemSearchInputId";
    /**
     * This must not be null. onCreate iterates it, and every edit filters it again.
     */
    public ArrayList<SearchItem> mInputSearchItemList = null;
    public String mHintText = null;
    /**
     * When its name is non-empty, this item is shown above the list and left out of it.
     */
    public SearchItem mInitialSelectedItem = null;
}
