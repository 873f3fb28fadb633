package com.lannevel.parser;

/**
 * A project shown inside a collection card.
 */
public class CollectionProjectDetail {
}
