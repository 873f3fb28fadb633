package com.lannovel.android.network;

import android.util.Log;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

class Utils {
    private static final String TAG = Utils.class.getSimpleName();

    /**
     *  throws exception if the condition is true.
     *  this will try to create an instance of exception with<{@link String}> constructor, if not possible it will
     *  create one with default constructor (<init>())
     */
    public static void throwIfTrue(Class<? extends RuntimeException> clazz,boolean condition,String msg) {
        // Returns at once when the condition is false. In that case no reflection is done.
        if (!condition) {
            return;
        }

        try {
            // The String constructor is preferred, including non-public ones made accessible.
            Constructor<? extends RuntimeException> constructor = clazz.getDeclaredConstructor(String.class);
            constructor.setAccessible(true);
            // The thrown RuntimeException is not one of the caught reflection exceptions, so it
            // propagates to the caller.
            throw constructor.newInstance(msg);
        } catch (NoSuchMethodException e) {
            try {
                // This fallback uses the no-argument constructor, so the message is lost.
                throw clazz.newInstance();
            } catch (InstantiationException ee) {
                // When no instance can be created, the failure is only logged and the method
                // returns without throwing.
                Log.e(TAG,"Instantiation exception: "+clazz.getName());
            } catch (IllegalAccessException ee) {
                Log.e(TAG, "IllegalAccessException: "+clazz.getName());
            }
        } catch (InstantiationException e) {
            Log.e(TAG, "Failed to instantiate: " + clazz.getName());
        } catch (IllegalAccessException e) {
            Log.e(TAG, "IllegalAccessException: "+clazz.getName());
        } catch (InvocationTargetException e) {
            // An exception raised inside the exception's own constructor is logged, and nothing is
            // thrown.
            Log.e(TAG, "InvocationTargetException: "+clazz.getName());
        }
    }

    public static void throwIfNull(Object obj,Class<? extends RuntimeException> clazz, String msg) {
        throwIfTrue(clazz, obj == null, msg);
    }

    private Utils() {
        //hiding default constructor.
    }
}
