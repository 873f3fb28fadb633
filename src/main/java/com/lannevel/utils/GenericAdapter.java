/*
 * Gson type adapter that reads list fields whatever JSON shape arrives. read first parses the
 * whole value into a tree, then converts each item with a separate Gson. write serialises a list
 * as a JSON array and a null list as JSON null.
 */
package com.lannevel.utils;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Gson adapter for List<T> (see GenericAdapterFactory) that also takes the shapes the APIs send
 * for a list with one or no item: a single object gives a one-item list, and null, "" or any
 * other plain value give an empty list.
 */
public class GenericAdapter<T> extends TypeAdapter<List<T>> {

    private final Class<T> itemClass;
    /**
     * A plain Gson without this adapter registered, so converting an item does not come back
     * through here.
     */
    private final Gson gson = new Gson();

    public GenericAdapter(Class<T> itemClass) {
        this.itemClass = itemClass;
    }

    @Override
    public void write(JsonWriter out, List<T> list) throws IOException {
        if (list == null) {
            out.nullValue();
        } else {
            gson.toJson(gson.toJsonTree(list), out);
        }
    }

    @Override
    public List<T> read(JsonReader in) throws IOException {
        JsonElement element = JsonParser.parseReader(in);
        List<T> list = new ArrayList<>();
        if (element.isJsonArray()) {
            for (JsonElement item : (JsonArray) element) {
                list.add(gson.fromJson(item, itemClass));
            }
        } else if (element.isJsonObject()) {
            list.add(gson.fromJson(element, itemClass));
        }
        // Anything that is neither an array nor an object, including JSON null, leaves the list
        // empty; read never returns null.
        return list;
    }
}
