package com.lannevel.components;

/**
 * Wrapper class for holding the single item result after performing a single item search.
 *
 */
public class SingleItemSearchOutput {
    public static final String mIndentifier = "multipleItemSearchOutputId";
    /**
     * This holds either a new SearchItem built from the tapped row or the initial item itself.
     */
    public SearchItem mOutputSearchItem = null;
}
