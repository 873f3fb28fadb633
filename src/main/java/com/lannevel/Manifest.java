/*
 * Declares a single permission-name string constant nested under a permission holder class.
 */
package com.lannevel;

public final class Manifest
{
    public static final class permission
    {
        public static final String MAPS_RECEIVE = "com.lannevel.permission.MAPS_RECEIVE";
    }
}
