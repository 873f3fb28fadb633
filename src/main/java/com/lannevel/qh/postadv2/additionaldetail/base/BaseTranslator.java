/*
 * Searches depth-first from the given object for the first JSON object that has an "attributes"
 * member and wraps it in FormAttributes, returning FormAttributes.EMPTY for null input or when
 * nothing matches.
 */
package com.lannevel.qh.postadv2.additionaldetail.base;

import com.lannevel.qh.postadv2.additionaldetail.FormAttributes;
import com.lannevel.qh.postadv2.additionaldetail.Translator;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

public class BaseTranslator implements Translator<JsonObject, FormAttributes> {

    private boolean isSource(JsonObject jObject) {
        return jObject.has("attributes");
    }

    @Override
    public FormAttributes translate(JsonObject from) {
        if (from == null) {
            return FormAttributes.EMPTY;
        }

        // An exception while building the attributes ends the search with EMPTY instead of moving
        // on to child objects.
        try {
            if (isSource(from)) {
                return createAttributes(from);
            }
        } catch (Exception e) {
            return FormAttributes.EMPTY;
        }

        // Children are tried in entry order, and arrays are not searched; for
        // {"a":1,"b":{"attributes":{}}} the match is "b".
        for (Map.Entry<String, JsonElement> entry : from.entrySet()) {
            if (entry.getValue() instanceof JsonObject) {
                FormAttributes fAttributes = translate(entry.getValue().getAsJsonObject());
                if (fAttributes != null && fAttributes != FormAttributes.EMPTY) {
                    return fAttributes;
                }
            }
        }
        return FormAttributes.EMPTY;
    }


    public FormAttributes createAttributes(JsonObject jObject) {
        return new FormAttributes(jObject);
    }
}
