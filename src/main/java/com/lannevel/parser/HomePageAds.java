/*
 * Wraps the banner array; result stays null until something fills it.
 */
package com.lannevel.parser;

/**
 * The home page ads answer: one banner per result.
 */
public class HomePageAds {

    private HomePageAdResult[] result;

    public HomePageAdResult[] getResult() {
        return result;
    }
}
