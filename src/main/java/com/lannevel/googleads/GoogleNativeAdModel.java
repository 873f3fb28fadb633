/*
 * Declares an empty model type with no fields or behaviour.
 */
package com.lannevel.googleads;

public class GoogleNativeAdModel
{
}
