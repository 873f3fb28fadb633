/*
 * Fixes the source type to bytes, so every converter here reads a raw body.
 */
package com.lannovel.android.network.converter;

/**
 * Turns the bytes of a response body into the type a request expects.
 */
public abstract class ResponseBodyConverter<T> implements Converter<byte[], T> {

    @Override
    public abstract T convert(byte[] body);
}
