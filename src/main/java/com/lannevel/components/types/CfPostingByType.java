/*
 * Three poster kinds as enum constants; ordinals run 0 to 2.
 */
package com.lannevel.components.types;

public enum CfPostingByType {

    PostingByType_Owner,
    PostingByType_Builder,
    PostingByType_Agent

}
