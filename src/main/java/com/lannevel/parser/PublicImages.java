/*
 * Declares an empty class with no fields or methods.
 */
package com.lannevel.parser;

public class PublicImages {
}
