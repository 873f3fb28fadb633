/*
 * Offers Android-style logging entry points that discard output. init and every call taking only a
 * tag and a message do nothing, while each overload that takes a Throwable throws a
 * RuntimeException, so passing an exception fails at run time.
 */
package com.lannevel.logging;

import android.content.Context;

public class Logger
{
    /**
     * Takes no action, so no setup call is needed before the other methods.
     */
    public static void init(Context context) {}
    public static void v(String tag, String msg) {}

    public static void v(String tag, String msg, Throwable t)
    {
        throw new RuntimeException("Use android.Logger.");
    }

    public static void d(String tag, String msg) {}

    public static void d(String tag, String msg, Throwable t)
    {
        throw new RuntimeException("Use android.Logger.");
    }

    public static void i(String tag, String msg) {}

    public static void i(String tag, String msg, Throwable t)
    {
        throw new RuntimeException("Use android.Logger.");
    }

    public static void w(String tag, String msg) {}

    public static void w(String tag, String msg, Throwable t)
    {
        throw new RuntimeException("Use android.Logger.");
    }

    public static void w(String tag, Throwable t)
    {
        throw new RuntimeException("Use android.Logger.");
    }

    public static void e(String tag, String msg) {}

    public static void e(String tag, String msg, Throwable t)
    {
        throw new RuntimeException("Use android.Logger.");
    }
}
