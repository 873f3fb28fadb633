/*
 * Checks one attribute JsonObject from an API response against a fixed contract and throws
 * AttributeException at the first rule it breaks. checkAttributePropertyAsPerContract is the entry
 * point. It checks type, identifier and section, then calls the enableFor, depends and extras
 * checks, and last the values check picked by type. isValuesAsPerContract also edits the attribute
 * in place, dropping options with no serverValue and filling in a blank displayText, so an
 * attribute that passes can differ from the input.
 */
package com.lannevel.qh.postadv2.additionaldetail.exception;

import android.text.TextUtils;

import com.lannevel.qh.postadv2.additionaldetail.base.JsonHelper;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ApiResponseValidation {
    public static void checkAttributePropertyAsPerContract(JsonObject attribute) throws Exception {
//        check these mandatory things. throw exceptions to halt execution and notify.
        String type = JsonHelper.getStringFromJson(attribute, "type");
        String indentifier = JsonHelper.getStringFromJson(attribute, "identifier");
        String sectionIdentifier = JsonHelper.getStringFromJson(attribute, "section");

        // The three empty checks run first, so type is known to be non-null when the switch below
        // runs; a switch on a null String would throw.
        if (TextUtils.isEmpty(type)) {
            throw new AttributeException("Type may be Null or Empty");
        }
        if (TextUtils.isEmpty(indentifier)) {
            throw new AttributeException("Identifier may be Null or Empty");
        }
        if (TextUtils.isEmpty(sectionIdentifier)) {
            throw new AttributeException("SectionIdentifier may be Null or Empty");
        }
        if (!isEnableForAsPerContract(attribute))
            throw new AttributeException("EnableFor not as per contract", attribute);
        if (!isDependsAsPerContract(attribute)) {
            throw new AttributeException("Depends not as per contract", attribute);
        }
        if (!isExtraAsPerContract(attribute)) {
            throw new AttributeException("Extras not as per contract", attribute);
        }
        // Types not named here get no further check.
        switch (type) {
            case "CheckboxDialog":
            case "CheckboxHorizontal":
            case "CheckboxVertical":
            case "RadioDialog":
            case "RadioHorizontal":
            case "RadioVertical":
            case "RadioSelectWithInputNumberAndUnitSelection":
            case "RadioCustom":
            case "InputNumberWithTypeDropdown":
                // Besides checking, this call removes options with an empty serverValue from the
                // attribute itself.
                if (!isValuesAsPerContract(attribute)) {
                    throw new AttributeException("Values not as per contract", attribute);
                }
                break;
            case "Input":
            case "InputNumber":
            case "InputText":
            case "InputEmail":
                // Only the presence of the member is required; its content, even a JSON null, is
                // not checked.
                if (!attribute.has("value")) {
                    throw new AttributeException("Value not as per contract", attribute);
                }
                break;
        }
    }

    /**
     * depends is optional. When present it must be an object with a non-empty identifier and a
     * mapping object whose keys are all non-empty and whose values are all arrays, e.g.
     * {"identifier":"x","mapping":{"k":[]}}. A depends or mapping that is not an object makes
     * getAsJsonObject throw instead of returning false.
     */
    public static boolean isDependsAsPerContract(JsonObject attribute) {
        boolean isAsPerContract = true;
        if (attribute.has("depends")) {
            JsonObject dependsObject = attribute.get("depends").getAsJsonObject();
            if (TextUtils.isEmpty(JsonHelper.getStringFromJson(dependsObject, "identifier"))) {
                isAsPerContract = false;
                return isAsPerContract;
            }
            if (!dependsObject.has("mapping")) {
                isAsPerContract = false;
                return isAsPerContract;
            }
            JsonObject mapping = dependsObject.get("mapping").getAsJsonObject();
            for (Map.Entry<String, JsonElement> entry : mapping.entrySet()) {
                String key = entry.getKey();
                JsonElement element = entry.getValue();

                if (TextUtils.isEmpty(key)) {
                    //key may be null or empty
                    isAsPerContract = false;
                    break;
                }
                if (!element.isJsonArray()) {
                    //element may not be json Array
                    isAsPerContract = false;
                    break;
                }
            }
        }
        return isAsPerContract;
    }

    /**
     * Each enableFor entry needs a non-empty identifier string and a values array. An entry
     * lacking either member makes the chained get call yield null and throw, and that escapes to
     * the caller instead of giving false.
     */
    public static boolean isEnableForAsPerContract(JsonObject attribute) {
        boolean isAsPerContract = true;
        if (attribute.has("enableFor")) {
            JsonArray enableForArray = attribute.get("enableFor").getAsJsonArray();
            for (int i = 0; i < enableForArray.size(); i++) {
                if (TextUtils.isEmpty(enableForArray.get(i).getAsJsonObject().get("identifier").getAsString())) {
                    //identifier may be null or empty
                    isAsPerContract = false;
                    break;
                }
                if (!enableForArray.get(i).getAsJsonObject().get("values").isJsonArray()) {
                    //values may not be Json Array
                    isAsPerContract = false;
                    break;
                }
            }
        }
        return isAsPerContract;
    }

    public static boolean isExtraAsPerContract(JsonObject attribute) {
        boolean isAsPerContract = true;
        if (attribute.has("extras")) {
            JsonArray extras = attribute.get("extras").getAsJsonArray();
            for (int i = 0; i < extras.size(); i++) {
                // Both members must exist: a missing one makes get return null and getAsString
                // throw, so only strings that are present but empty reach the false result.
                String type = extras.get(i).getAsJsonObject().get("type").getAsString();
                String contentId = extras.get(i).getAsJsonObject().get("contentId").getAsString();
                if ((TextUtils.isEmpty(type)) || TextUtils.isEmpty(contentId)) {
                    //Type or ContentId may not be null or Empty
                    isAsPerContract = false;
                    break;
                }
            }
        }
        return isAsPerContract;
    }

    public static boolean isValuesAsPerContract(JsonObject attribute) {
        boolean isAsPerContract = true;
        if (!attribute.has("values")) {
            isAsPerContract = false;
            return isAsPerContract;
        }
        JsonArray values = attribute.get("values").getAsJsonArray();
        List<Integer> removeList = new ArrayList<>();
        for (int i = 0; i < values.size(); i++) {
            String serverValue = JsonHelper.getStringFromJson(values.get(i).getAsJsonObject(), "serverValue");
            String displayText = JsonHelper.getStringFromJson(values.get(i).getAsJsonObject(), "displayText");
            // Options with no serverValue are only recorded here. They are removed after the loop
            // so the indexes stay valid while iterating.
            if (TextUtils.isEmpty(serverValue)) {
                //Server Value may be empty or null
                removeList.add(i);
            }
            if (TextUtils.isEmpty(displayText)) {
                //Display Text should not be null or Empty
                values.get(i).getAsJsonObject().addProperty("displayText", "");
            }
            // Every option, even one queued for removal, needs a selected value readable as a
            // boolean; a missing one makes get return null and the call throw, which becomes
            // false. Returning early here skips the removals but keeps any displayText already
            // filled in.
            try {
                values.get(i).getAsJsonObject().get("selected").getAsBoolean();
            } catch (Exception e) {
                //Selected value may not be null or Invalid
                isAsPerContract = false;
                return isAsPerContract;
            }
        }
        // Removal runs from the highest recorded index down. With removeList [1, 3] in a
        // five-option array, removing 3 first leaves index 1 on the same option, while removing 1
        // first would shift the old index 3 to 2. The Integer unboxes to JsonArray.remove(int),
        // not remove(JsonElement).
        for (int i=removeList.size(); i>0; i--) {
            values.remove(removeList.get(i-1));
        }
        return isAsPerContract;
    }

}
