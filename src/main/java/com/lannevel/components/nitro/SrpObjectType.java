/*
 * Five listing kinds as enum constants, told apart by identity or ordinal.
 */
package com.lannevel.components.nitro;

public enum SrpObjectType {
    projectListType,
    similarProjectListType,
    groupListing,
    postRequirement,
    collectionType
}
