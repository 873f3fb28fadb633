/*
 * Narrows Converter so every request body converter yields bytes.
 */
package com.lannovel.android.network.converter;

/**
 * Turns a request body object into the bytes sent.
 */
public abstract class RequestBodyConverter<T> implements Converter<T, byte[]> {

    @Override
    public abstract byte[] convert(T body);
}
