/*
 * Gives Gson an adapter for List types only, built from the list's element class; for any other
 * type it returns null, so Gson falls back to its own adapters.
 */
package com.lannevel.utils;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.ParameterizedType;
import java.util.List;

public class GenericAdapterFactory implements TypeAdapterFactory {
 
    @SuppressWarnings("unchecked")
    @Override
    public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> typeToken) {
        GenericAdapter<?> genericAdapter = null;
 
        try {
 
            if ( typeToken.getRawType() == List.class ) {
                genericAdapter = new GenericAdapter(
                        (Class<?>) ((ParameterizedType) typeToken.getType()).getActualTypeArguments()[0] );
            }
        } catch (Exception e) {
            // A raw List or a non-Class element type makes the cast throw; the exception is
            // printed and null is returned.
            e.printStackTrace();
        }
 
        return (TypeAdapter<T>) genericAdapter;
    }
}
