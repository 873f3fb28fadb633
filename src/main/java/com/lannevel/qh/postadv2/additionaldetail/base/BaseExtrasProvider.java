/*
 * Declares an empty class with no fields or methods.
 */
package com.lannevel.qh.postadv2.additionaldetail.base;

public class BaseExtrasProvider {
}
