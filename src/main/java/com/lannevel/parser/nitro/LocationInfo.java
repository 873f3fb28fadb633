package com.lannevel.parser.nitro;

/**
 * A project's locality information: the same {status, data} answer as a locality rating.
 */
public class LocationInfo extends LocalityRating {
}
