/*
 * Carries a contract error message and, with the two-argument constructor, the attribute that
 * broke it; that attribute's identifier and type are appended when getMessage is called.
 */
package com.lannevel.qh.postadv2.additionaldetail.exception;

import com.lannevel.qh.postadv2.additionaldetail.base.JsonHelper;
import com.google.gson.JsonObject;

public class AttributeException extends Exception {
    private String message;
    private JsonObject attribute;

    public AttributeException(String msg) {
        super();
        this.message = msg;
    }

    private String getProperMessage() {
        StringBuilder builder = new StringBuilder(message);
        if (attribute != null) {
            builder.append(" When Identifier = ").append(JsonHelper.getStringFromJson(attribute, "identifier"));
            builder.append(" AND ").append("Type = ").append(JsonHelper.getStringFromJson(attribute, "type"));
        }
        return builder.toString();
    }

    public AttributeException(String msg, JsonObject attribute) {
        super();
        this.message = msg;
        this.attribute = attribute;
    }

    @Override
    public String getMessage() {
        // Example: "Values not as per contract" with identifier "color" and type "RadioDialog"
        // reads "Values not as per contract When Identifier = color AND Type = RadioDialog".
        // super() gets no message, so this override is the only source.
        return getProperMessage();
    }

}
