package com.lannovel.android.network.converter;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.lang.reflect.Type;
import java.util.Map;
import java.util.Set;

/**
 *
 * A {@link ResponseBodyConverter} to extract an attribute of a Json object, searched recursively,
 * and convert it into a java object.
 */
public class AttributeResponseConverter<T> extends ResponseBodyConverter<T> {

    private Gson mGson;
    private final JsonParser mParser = new JsonParser();
    private String mAttribute;
    private Type mType;

    /**
     * @param attribute the value for which we need to extract the object for.
     * @param type The reflection type of the object.
     */
    public AttributeResponseConverter(String attribute, Type type) {
        this(attribute, new Gson(), type);
    }

    public AttributeResponseConverter(String attribute, Gson gson, Type type) {
        if (gson == null) {
            throw new IllegalArgumentException("Gson cannot be null");
        }
        mAttribute = attribute;
        mGson = gson;
        mType = type;
    }

    @Override
    public T convert(byte[] data) {
        // The bytes are decoded with the platform default charset before parsing.
        return convert(mParser.parse(new String(data)));
    }

    /**
     * Depth-first search. Keys are checked in order, and each non-matching value is searched
     * before the next key. So with attribute "id", {"a":{"id":1},"id":2} yields the value from 1.
     */
    private T convert(JsonElement element) {
        // Arrays and primitives are not searched, so an attribute inside an array element is never
        // found. Null means no match.
        if (!(element instanceof JsonObject)) {
            return null;
        }
        Set<Map.Entry<String, JsonElement>> elementSet = element.getAsJsonObject().entrySet();
        for (Map.Entry<String, JsonElement> entry : elementSet) {
            if (entry.getKey().equals(mAttribute)) {
                // Returns on the first matching key at this level, even if the conversion gives
                // null. An enclosing level then goes on with its later keys.
                return mGson.fromJson(entry.getValue(), mType);
            } else {
                T val = convert(entry.getValue());
                if (val != null) {
                    return val;
                }
            }
        }
        return null;
    }

    /**
     *
     * @return the {@link Gson} instance this class is using.
     */
    public Gson getGson() {
        return mGson;
    }
}
