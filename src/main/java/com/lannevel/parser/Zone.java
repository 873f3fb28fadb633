package com.lannevel.parser;

/**
 * A zone of a city (a group of localities) in its location lists.
 */
public class Zone {
}
