/*
 * Three shortlist states; Shortlist_None comes first, at ordinal 0.
 */
package com.lannevel.components.types;

public enum ShortlistStatus {

    Shortlist_None,
    Shortlist_Enabled,
    Shortlist_Crossed

}
