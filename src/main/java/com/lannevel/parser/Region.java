package com.lannevel.parser;

/**
 * A region of a city (a group of zones) in its location lists.
 */
public class Region {
}
