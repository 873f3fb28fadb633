/*
 * Reads, normalizes and writes form attributes held as Gson JsonObjects. Each attribute's "type"
 * string decides whether its entry lives in a primitive "value", in a "values" array of option
 * objects with "selected", "serverValue" and "displayText", or in nested "subattributes".
 * fixAttributeFormat fills in a missing "value" or "values" so later reads have something to work
 * on, and getEnteredValues turns any attribute into a flat list of strings that the single-value,
 * boolean and presence helpers build on. The setters flip "selected" flags or overwrite "value" in
 * place, and some readers, such as getEnteredServerValueObject, also change the attribute they
 * inspect. Smaller helpers read typed values with defaults, build filter payloads under an
 * "attributes" array, and turn JSON text into maps or Gson models.
 */
package com.lannevel.qh.postadv2.additionaldetail.base;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.lannevel.qh.postadv2.additionaldetail.FormSession;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class JsonHelper {
    /**
     * Appends one filter entry {identifier, type, values} to the "attributes" array of
     * attributeJson, which must already exist as an array; getAttributeJson builds such a holder.
     * Every string in selectedElements becomes an option marked selected with that string as its
     * serverValue, so {"a","b"} yields two selected options, and an empty array yields an empty
     * "values" array.
     */
    public static void addFilterData(JsonObject attributeJson, String identifier, String type, String[] selectedElements) {
        JsonArray atributes = attributeJson.get("attributes").getAsJsonArray();
        JsonObject newExtra = new JsonObject();
        newExtra.addProperty("identifier", identifier);
        newExtra.addProperty("type", type);
        JsonArray values = new JsonArray();

        for (String selectedElement : selectedElements) {
            JsonObject value = new JsonObject();
            value.addProperty("selected", true);
            value.addProperty("serverValue", selectedElement);
            values.add(value);
        }
        newExtra.add("values", values);
        atributes.add(newExtra);
    }

    /**
     * Appends a price range filter whose "selectedEndPoints" object holds "low", "high" and an
     * "infinity" flag. Only a two-element array is used as given; null or any other length falls
     * back to the range "0" to "60000" with infinity false.
     */
    public static void addPriceFilterData(JsonObject attributeJson, String identifier, String type, String[] selectedEndPoints) {

        JsonArray atributes = attributeJson.get("attributes").getAsJsonArray();

        JsonObject newExtra = new JsonObject();
        newExtra.addProperty("identifier", identifier);
        newExtra.addProperty("type", type);
        JsonObject selectedElementsObject = new JsonObject();
        if (selectedEndPoints != null && selectedEndPoints.length == 2) {
            selectedElementsObject.addProperty("low", selectedEndPoints[0]);
            selectedElementsObject.addProperty("high", selectedEndPoints[1]);
            // A high end of exactly "0" marks the range as open upward, so {"500","0"} stores low
            // 500, high 0 and infinity true, while {"500","0.0"} stays false because the test is a
            // plain string comparison.
            selectedElementsObject.addProperty("infinity", selectedEndPoints[1].equals("0"));

        } else {
            selectedElementsObject.addProperty("low", "0");
            selectedElementsObject.addProperty("high", "60000");
            selectedElementsObject.addProperty("infinity", false);
        }
        newExtra.add("selectedEndPoints", selectedElementsObject);
        atributes.add(newExtra);
    }

    /**
     * Adds the string form of every primitive element to copyTo and returns copyTo itself, so the
     * call can fill a new collection inline. Objects, arrays and JSON nulls are skipped, and a Set
     * target also drops duplicates, so ["a", 1, "a"] gives {"a","1"}.
     */
    public static <T extends Collection<String>> T copyToCollection(JsonArray jsonArray, T copyTo) {
        for (JsonElement elem : jsonArray) {
            if (elem != null && elem.isJsonPrimitive()) {
                copyTo.add(elem.getAsString());
            }
        }
        return copyTo;
    }

    /**
     * Converts JSON object text into a map by walking its top-level entries and recursing through
     * the text of each nested object. Primitives are stored as strings, so 3 and true become "3"
     * and "true"; nested objects become nested maps; JSON null entries are left out. The parse
     * result is cast to JsonObject, so text whose top level is an array or a primitive fails with
     * a ClassCastException.
     */
    public static HashMap<String, Object> createHashMapFromJsonString(String jsonString) {
        JsonParser jsonParser = new JsonParser();
        JsonObject jsonObject = (JsonObject) jsonParser.parse(jsonString);
        Iterator<Map.Entry<String, JsonElement>> iterator = jsonObject.entrySet().iterator();
        HashMap<String, Object> parsedMap = new HashMap<>();
        while (iterator.hasNext()) {
            Map.Entry<String, JsonElement> entry = iterator.next();
            String key = entry.getKey();
            JsonElement jsonElement = entry.getValue();
            if (jsonElement != null) {
                if (jsonElement.isJsonPrimitive()) {
                    Object value = jsonElement.getAsString();
                    parsedMap.put(key, value);
                } else if (jsonElement.isJsonObject()) {
                    HashMap<String, Object> object = createHashMapFromJsonString(jsonElement.toString());
                    parsedMap.put(key, object);
                } else if (jsonElement.isJsonArray() && jsonElement.toString().contains(":") && isArrayOfObjects(jsonElement.getAsJsonArray())) {
                    // arrays of objects become lists of maps; plain arrays are kept as JsonArray
                    List<HashMap<String, Object>> arrayList = new ArrayList<>();
                    JsonArray array = jsonElement.getAsJsonArray();
                    if (array != null) {
                        for (JsonElement element : array) {
                            HashMap<String, Object> hashMap = createHashMapFromJsonString(element.toString());
                            arrayList.add(hashMap);
                        }
                        parsedMap.put(key, arrayList);
                    }
                } else if (jsonElement.isJsonArray()) {
                    // Reached by arrays that fail either test: empty arrays, string arrays with no
                    // colon such as ["x","y"], string arrays whose text holds a colon such as
                    // ["a:b"], and mixed arrays such as [{"a":1}, 2].
                    parsedMap.put(key, jsonElement.getAsJsonArray());
                }
            }
        }
        return parsedMap;
    }

    /**
     * Returns true only when every element is a JSON object. An empty array passes, but the
     * caller's colon test keeps empty arrays from reaching this method.
     */
    private static boolean isArrayOfObjects(JsonArray array) {
        for (JsonElement element : array) {
            if (element == null || !element.isJsonObject()) {
                return false;
            }
        }
        return true;
    }

    /**
     * Normalizes an attribute in place. Text-like and composite types end up with a primitive
     * "value", which is set to "" when it is missing or not primitive. Selection types end up with
     * a "values" array, which is set to an empty one when it is missing or not an array. Types not
     * listed, and attributes with no "type", are left unchanged. Readers that later call
     * getAsJsonArray("values") or read "value" depend on this having run.
     */
    public static void fixAttributeFormat(JsonObject attribute) {
        switch (getStringFromJson(attribute, "type")) {
            case "RadioSelectWithInputNumberAndUnitSelection":
            case "InputNumberWithAccessoryView":
            case "DataPoint":
            case "Calendar":
            case "MapLongitude":
            case "MapLatitude":
            case "AutoSuggestTextbox":
            case "InputNumberWithTypeDropdown":
            case "Input":
            case "InputEmail":
            case "InputText":
            case "InputNumber":
            case "SpotLocationOnMap":
                if (!attribute.has("value") || !attribute.get("value").isJsonPrimitive()) {
                    attribute.addProperty("value", "");
                }
                break;
            case "CategorySelector":
            case "SubcategorySelector":
            case "LocalityMulti":
            case "CityDropdown":
            case "LocalitySingle":
            case "checkboxCustom":
            case "RadioVertical":
            case "ToggleButton":
            case "CheckboxHorizontal":
            case "RadioHorizontal":
            case "ActionSheet":
            case "RadioCustom":
            case "RadioDialog":
            case "CheckboxVertical":
            case "CheckboxDialog":
                if (!attribute.has("values") || !attribute.get("values").isJsonArray()) {
                    attribute.add("values", new JsonArray());
                }
                break;
            default:
                return;
        }
    }

    /**
     * Returns the array under key, or a new empty array when the key is missing or holds anything
     * else. That empty array is not attached to json, so adding to it leaves json unchanged.
     */
    public static JsonArray getArrayFromJson(JsonObject json, String key) {
        if (!json.has(key) || !(json.get(key) instanceof JsonArray)) {
            return new JsonArray();
        }
        return json.getAsJsonArray(key);
    }

    /**
     * Builds the empty holder { "attributes": [] } that addFilterData and addPriceFilterData
     * append to.
     */
    public static JsonObject getAttributeJson() {
        JsonObject jsonObject = new JsonObject();
        jsonObject.add("attributes", new JsonArray());
        return jsonObject;
    }

    /**
     * Takes the first entered value of the session attribute named by key, lowercased but not
     * trimmed, and treats only "1", "y", "yes" and "true" as true. A missing entry gives the
     * default "" and so false, and " yes" with a leading space is also false.
     */
    public static boolean getBooleanEnteredValue(FormSession session, String key) {
        String valueString = JsonHelper.getSingleEnteredValue(session, key, "", false).toLowerCase();
        return valueString.equals("1") || valueString.equals("y") || valueString.equals("yes") || valueString.equals("true");
    }

    public static boolean getBooleanFromJson(JsonObject json, String key) {
        return getBooleanFromJson(json, key, false);
    }

    /**
     * Counts by type. For text-like types the count is the character length of "value", so "abc"
     * gives 3. For selection types it is the number of selected options. For composite types it is
     * the number of non-empty subattribute values. Other types give 0. getEnteredServerValueObject
     * always runs first, which normalizes the attribute and, for composite types, rewrites its
     * "value".
     */
    public static int getEnteredCount(JsonObject attribute) {
        JsonObject parsedAttribute = getEnteredServerValueObject(attribute);
        switch (getStringFromJson(attribute, "type")) {
            case "InputEmail":
            case "InputText":
            case "InputNumberWithAccessoryView":
            case "DataPoint":
            case "Calendar":
            case "MapLongitude":
            case "MapLatitude":
            case "AutoSuggestTextbox":
            case "Input":
            case "InputNumber":
                JsonElement element = parsedAttribute.get("value");
                if (element != null && !element.isJsonNull()) {
                    return element.getAsString().length();
                }
                return 0;
            case "CategorySelector":
            case "SubcategorySelector":
            case "LocalityMulti":
            case "CityDropdown":
            case "LocalitySingle":
            case "RadioVertical":
            case "CheckboxHorizontal":
            case "ActionSheet":
            case "RadioHorizontal":
            case "FixedLabel":
            case "RadioDialog":
            case "CheckboxVertical":
            case "CheckboxDialog":
                // The parsed copy holds only selected options, so its size is the selection count.
                JsonArray valuesJson = parsedAttribute.getAsJsonArray("values");
                if (valuesJson != null && !valuesJson.isJsonNull()) {
                    return valuesJson.size();
                }
                return 0;
            case "InputNumberWithTypeDropdown":
            case "RadioSelectWithInputNumberAndUnitSelection":
            case "SpotLocationOnMap":
                int count = 0;
                List<String> enteredValues = getEnteredValuesFromSubAttrs(getArrayFromJson(attribute, "subattributes"));
                for (String enteredValue : enteredValues) {
                    if (!enteredValue.equalsIgnoreCase("")) {
                        count++;
                    }
                }
                return count;
            default:
                return 0;
        }
    }

    // Returns a JsonObject with the attribute's identifier, type and only its entered or selected values
    public static JsonObject getEnteredServerValueObject(JsonObject attribute) {
        JsonObject parsedAttribute = new JsonObject();
        // Normalizing first changes the caller's attribute too: a missing or non-primitive "value"
        // becomes "", and a missing "values" becomes [].
        JsonHelper.fixAttributeFormat(attribute);
        parsedAttribute.add("identifier", attribute.get("identifier"));
        parsedAttribute.add("type", attribute.get("type"));
        switch (getStringFromJson(attribute, "type")) {
            case "InputEmail":
            case "InputText":
            case "InputNumberWithAccessoryView":
            case "DataPoint":
            case "Calendar":
            case "MapLongitude":
            case "MapLatitude":
            case "AutoSuggestTextbox":
            case "Input":
            case "InputNumber":
                parsedAttribute.add("value", attribute.get("value"));
                break;
            case "CategorySelector":
            case "SubcategorySelector":
            case "LocalityMulti":
            case "checkboxCustom":
            case "CityDropdown":
            case "LocalitySingle":
            case "RadioVertical":
            case "CheckboxHorizontal":
            case "ActionSheet":
            case "RadioCustom":
            case "RadioHorizontal":
            case "FixedLabel":
            case "ToggleButton":
            case "RadioDialog":
            case "CheckboxVertical":
            case "CheckboxDialog":
                JsonArray values = attribute.getAsJsonArray("values");
                JsonArray selectedValueArray = new JsonArray();
                parsedAttribute.add("values", selectedValueArray);
                JsonObject elementJson;
                // Each option must be a JSON object or the cast throws ClassCastException. Options
                // without a truthy "selected" are left out of the copy, and each kept option is
                // rebuilt with only selected, serverValue and displayText.
                for (JsonElement elem : values) {
                    elementJson = JsonObject.class.cast(elem);
                    if (JsonHelper.getBooleanFromJson(elementJson, "selected")) {
                        JsonObject selectedValueObj = new JsonObject();
                        selectedValueObj.addProperty("selected", true);
                        String currentServerValue = elementJson.get("serverValue").getAsString();
                        // An "other" or "others" option, in any case, takes its serverValue from
                        // the attribute's "other" extra when that extra has an extravalue.
                        // Otherwise it keeps its own text, because getOtherValue falls back to the
                        // given default.
                        if ("other".equalsIgnoreCase(currentServerValue) || "others".equalsIgnoreCase(currentServerValue)) {
                            selectedValueObj.add("serverValue", getOtherValue(attribute, currentServerValue));
                        } else {
                            selectedValueObj.add("serverValue", elementJson.get("serverValue"));
                        }
                        selectedValueObj.add("displayText", elementJson.get("displayText"));

                        // For CityDropdown, a selected option with serverValue "0" is left out, so
                        // that selection counts as no entry in getEnteredCount and
                        // hasEnteredValue.
                        if ("CityDropdown".equalsIgnoreCase(JsonHelper.getStringFromJson(attribute, "type"))) {
                            if (!"0".equals(currentServerValue))
                                selectedValueArray.add(selectedValueObj);
                        } else
                            selectedValueArray.add(selectedValueObj);
                    }
                }
                break;
            case "InputNumberWithTypeDropdown":
            case "RadioSelectWithInputNumberAndUnitSelection":
            case "SpotLocationOnMap":
                // Composite types write the joined subattribute values back into the attribute's
                // own "value" before copying it. Each value is followed by ", ", including empty
                // ones, so ["5", "", "kg"] gives "5, , kg, " and no values give "".
                List<String> enteredValues = getEnteredValuesFromSubAttrs(getArrayFromJson(attribute, "subattributes"));
                StringBuilder valuesBuilder = new StringBuilder();
                for (String enteredValue : enteredValues) {
                    valuesBuilder.append(enteredValue + ", ");
                }
                attribute.addProperty("value", valuesBuilder.toString());
                parsedAttribute.add("value", attribute.get("value"));
                break;
        }
        return parsedAttribute;
    }

    /**
     * Looks up the attribute by identifier in the map from the session's attributes response and
     * delegates to getEnteredValues(JsonObject). The identifier has to be present there for the
     * lookup to yield an attribute.
     */
    public static List<String> getEnteredValues(FormSession session, String identifier) {
        JsonObject attribute = session.getAttributesResponse().toMapOfAttributes().get(identifier);
        return getEnteredValues(attribute);
    }

    /**
     * Flattens values from a tree of subattributes, depth first and in array order. A node with
     * its own "subattributes" key is recursed into, and its own value or values are not read. A
     * leaf with "values" or "value" contributes whatever getEnteredValues gives for its type.
     * Leaves with neither key add nothing. Every element must be a JSON object or getAsJsonObject
     * throws.
     */
    private static List<String> getEnteredValuesFromSubAttrs(JsonArray subattributes) {
        List<String> enteredValues = new ArrayList<>();
        for (JsonElement el : subattributes) {
            JsonObject subattr = el.getAsJsonObject();
            if (subattr.has("subattributes")) {
                JsonArray arr = getArrayFromJson(subattr, "subattributes");
                List<String> tempArray = getEnteredValuesFromSubAttrs(arr);
                for (String subVal : tempArray) {
                    enteredValues.add(subVal);
                }

            } else if (subattr.getAsJsonArray("values") != null || subattr.get("value") != null) {
                List<String> tempArray = getEnteredValues(subattr);
                for (String subVal : tempArray) {
                    enteredValues.add(subVal);
                }
            }
        }
        return enteredValues;
    }

    /**
     * Returns defaultValue when the key is missing or holds anything other than a number or string
     * primitive; booleans, null, objects and arrays all fall back. A string is parsed by Gson, so
     * "42" gives 42. A string that is not an integer, such as "abc", makes getAsInt throw
     * NumberFormatException instead of returning the default.
     */
    public static int getIntegerFromJson(JsonObject json, String key, int defaultValue) {
        if (!json.has(key)) {
            return defaultValue;
        }
        JsonElement elem = json.get(key);
        if (!elem.isJsonPrimitive()) {
            return defaultValue;
        }
        if (!elem.getAsJsonPrimitive().isNumber() && !elem.getAsJsonPrimitive().isString()) {
            return defaultValue;
        }
        return elem.getAsInt();
    }

    /**
     * Returns the first element whose "identifier" matches case-insensitively, so "Price" finds
     * "price". Every element scanned must be an object with a primitive identifier. With no match
     * the result is a new empty object that is not part of the array.
     */
    public static JsonObject getJsonObjectFromArray(JsonArray jsonArray, String identifier) {
        for (JsonElement jsonElement : jsonArray) {
            JsonObject json = jsonElement.getAsJsonObject();
            if (json.get("identifier").getAsString().equalsIgnoreCase(identifier))
                return json;
        }
        return new JsonObject();
    }

    /**
     * Returns the nested object under key, or a new, unattached empty object when the key is
     * missing or not an object, so callers can chain reads without null checks.
     */
    public static JsonObject getJsonObjectFromJson(JsonObject json, String key) {
        if (!json.has(key) || !json.get(key).isJsonObject()) {
            return new JsonObject();
        }
        return json.get(key).getAsJsonObject();
    }

    /**
     * Null or empty text gives an empty object. Any other text must parse to a JSON object:
     * getAsJsonObject throws IllegalStateException for an array or a primitive, and malformed text
     * fails in the parser.
     */
    public static JsonObject getJsonObjectFromString(String jsonString) {
        if (!TextUtils.isEmpty(jsonString)) {
            JsonParser parser = new JsonParser();
            return parser.parse(jsonString).getAsJsonObject();
        } else {
            return new JsonObject();
        }
    }

    /**
     * Collects the serverValue of each selected option with every double-quote character removed.
     * Unlike getEnteredValues, "other" options come back as they are rather than being replaced by
     * the extra's text. "values" must already be an array of objects, since fixAttributeFormat is
     * not called here.
     */
    public static List<String> getListEnteredValuesFromAttrs(JsonObject attribute) {
        JsonArray values = attribute.getAsJsonArray("values");
        JsonObject elementJson;
        List<String> enteredValues = new ArrayList<>();
        for (JsonElement elem : values) {
            elementJson = JsonObject.class.cast(elem);
            if (JsonHelper.getBooleanFromJson(elementJson, "selected")) {
                enteredValues.add(elementJson.get("serverValue").getAsString().replace("\"", ""));
            }
        }
        return enteredValues;
    }

    /**
     * Applies the same checks as getIntegerFromJson but always falls back to -1, so a stored -1
     * cannot be told apart from a missing or unusable key.
     */
    public static long getLongFromJson(JsonObject json, String key) {
        if (!json.has(key)) {
            return -1;
        }
        JsonElement elem = json.get(key);
        if (!elem.isJsonPrimitive()) {
            return -1;
        }
        if (!elem.getAsJsonPrimitive().isNumber() && !elem.getAsJsonPrimitive().isString()) {
            return -1;
        }
        return elem.getAsLong();
    }

    /**
     * Joins the displayText of the selected options. Each is appended through
     * JsonElement.toString, which includes the JSON quotes, and followed by " ,". The last
     * character is then cut and all quotes are removed, so selected "A" and "B" give "A ,B ". No
     * selection gives "". The attribute must already have a "values" array.
     */
    public static String getMultipleEnteredDisplayValue(@NonNull JsonObject attribute) {
        JsonObject elementJson;
        JsonArray values = attribute.getAsJsonArray("values");
        StringBuilder builder = new StringBuilder();
        for (JsonElement elem : values) {
            elementJson = JsonObject.class.cast(elem);
            if (JsonHelper.getBooleanFromJson(elementJson, "selected")) {
                builder.append(elementJson.get("displayText") + " ,");
            }
        }
        if (builder.length() == 0) {
            return "";
        }
        String result = builder.substring(0, builder.length() - 1).replace("\"", "");
        return result;
    }

    /**
     * Returns the extravalue of the first extra whose type is "other" in any case and that has an
     * extravalue key; extras without that key are passed over. Without such an extra, the default
     * comes back as a string primitive, so callers that pass the option's own serverValue get that
     * text back. Each extra must be an object for the cast.
     */
    public static JsonElement getOtherValue(JsonObject attribute, String defaultValue) {
        JsonArray extras = getArrayFromJson(attribute, "extras");
        for (JsonElement jsonElement : extras) {
            JsonObject extra = JsonObject.class.cast(jsonElement);
            if ("other".equalsIgnoreCase(getStringFromJson(extra, "type")) && extra.has("extravalue")) {
                return extra.get("extravalue");
            }
        }

        return new JsonPrimitive(defaultValue);
    }

    /**
     * Gives one display string by type. Text-like types return "value" as text. Selection types
     * return the displayText of the first selected option, or the "other" extra's text when that
     * option's serverValue is "other" or "others". Composite types join the non-empty subattribute
     * values, each followed by ", ", so ["5","","kg"] gives "5, kg, ". Any other type, a null
     * value or no selection gives "".
     */
    public static String getSingleEnteredDisplayValue(@NonNull JsonObject attribute) {
        JsonObject elementJson;
        switch (getStringFromJson(attribute, "type")) {
            case "InputEmail":
            case "InputText":
            case "InputNumberWithAccessoryView":
            case "DataPoint":
            case "Calendar":
            case "MapLongitude":
            case "MapLatitude":
            case "AutoSuggestTextbox":
            case "Input":
            case "InputNumber":
                JsonElement element = attribute.get("value");
                if (element != null && !element.isJsonNull()) {
                    return element.getAsString();
                }
                break;
            case "FixedLabel":
            case "SubcategorySelector":
            case "LocalityMulti":
            case "CategorySelector":
            case "CityDropdown":
            case "LocalitySingle":
            case "RadioVertical":
            case "CheckboxHorizontal":
            case "ActionSheet":
            case "CheckboxDialog":
            case "RadioDialog":
            case "RadioHorizontal":
            case "CheckboxVertical":
            case "RadioCustom":
                JsonArray values = attribute.getAsJsonArray("values");
                for (JsonElement elem : values) {
                    elementJson = JsonObject.class.cast(elem);
                    if (JsonHelper.getBooleanFromJson(elementJson, "selected")) {
                        String serverValue = elementJson.get("serverValue").getAsString();
                        if ("other".equalsIgnoreCase(serverValue) || "others".equalsIgnoreCase(serverValue)) {
                            return getOtherValue(attribute, serverValue).getAsString();
                        }
                        return elementJson.get("displayText").getAsString();
                    }
                }
                break;

            case "InputNumberWithTypeDropdown":
            case "RadioSelectWithInputNumberAndUnitSelection":
            case "SpotLocationOnMap":
                StringBuilder valuesBuilder = new StringBuilder();
                List<String> enteredValues = getEnteredValuesFromSubAttrs(getArrayFromJson(attribute, "subattributes"));
                for (String enteredValue : enteredValues) {
                    if (!enteredValue.equalsIgnoreCase("")) {
                        valuesBuilder.append(enteredValue + ", ");
                    }
                }
                return valuesBuilder.toString();
        }
        return "";
    }

    /**
     * Uses "" as the default and does not trim.
     */
    public static String getSingleEnteredValue(FormSession session, String identifier) {
        return getSingleEnteredValue(session, identifier, "");
    }

    public static String getStringFromJson(JsonObject json, String key) {
        return getStringFromJson(json, key, "");
    }

    /**
     * Delegates to hasEnteredValue, so both give the same answer for every attribute.
     */
    public static boolean hasEnteredNonDefaultValues(JsonObject attribute) {
        return hasEnteredValue(attribute);
    }

    /**
     * Decides presence from the copy built by getEnteredServerValueObject, which also normalizes
     * the attribute. Text-like types need a non-empty "value", so " " counts. Selection types need
     * at least one selected option, and a CityDropdown pick of "0" does not count. Composite types
     * need at least one non-empty subattribute value. Types not listed give false.
     */
    public static boolean hasEnteredValue(JsonObject attribute) {
        JsonObject parsedAttribute = JsonHelper.getEnteredServerValueObject(attribute);
        JsonArray valuesJson;
        switch (getStringFromJson(attribute, "type")) {
            case "InputEmail":
            case "InputText":
            case "InputNumberWithAccessoryView":
            case "DataPoint":
            case "Calendar":
            case "MapLongitude":
            case "MapLatitude":
            case "AutoSuggestTextbox":
            case "Input":
            case "InputNumber":
                JsonElement element = parsedAttribute.get("value");
                if (element != null && !element.isJsonNull() && !TextUtils.isEmpty(element.getAsString()))
                    return true;
                return false;
            case "CategorySelector":
            case "SubcategorySelector":
            case "LocalityMulti":
            case "CityDropdown":
            case "LocalitySingle":
            case "RadioVertical":
            case "CheckboxHorizontal":
            case "ActionSheet":
            case "RadioHorizontal":
            case "FixedLabel":
            case "ToggleButton":
            case "RadioDialog":
            case "CheckboxVertical":
            case "CheckboxDialog":
                valuesJson = parsedAttribute.getAsJsonArray("values");
                if (valuesJson != null && !valuesJson.isJsonNull() && valuesJson.size() > 0)
                    return true;
                return false;
            case "InputNumberWithTypeDropdown":
            case "RadioSelectWithInputNumberAndUnitSelection":
            case "SpotLocationOnMap":
                List<String> enteredValues = getEnteredValuesFromSubAttrs(getArrayFromJson(attribute, "subattributes"));
                for (String enteredValue : enteredValues) {
                    if (!enteredValue.equalsIgnoreCase("")) {
                        return true;
                    }
                }
                return false;
        }
        return false;
    }

    /**
     * Reports whether any extra has a type of exactly "other". The comparison is case-sensitive,
     * unlike in getOtherValue and setOtherValue. Each extra needs a "type" key, otherwise get
     * returns null and the call throws.
     */
    public static boolean hasOtherExtra(JsonObject field) {
        JsonArray array = getArrayFromJson(field, "extras");
        for (JsonElement element : array) {
            JsonObject elementJson = element.getAsJsonObject();
            if (elementJson.get("type").getAsString().equals("other"))
                return true;
        }
        return false;
    }

    /**
     * Clears the entry in place after normalizing. Text-like and composite types get "value" set
     * to "". Selection types keep their options but mark every one unselected. For composite types
     * only the attribute's own "value" is touched, not its subattributes, and types not listed are
     * only normalized.
     */
    public static void resetAllValue(JsonObject attribute) {
        fixAttributeFormat(attribute);
        switch (getStringFromJson(attribute, "type")) {
            case "InputEmail":
            case "InputText":
            case "InputNumberWithAccessoryView":
            case "DataPoint":
            case "Calendar":
            case "MapLongitude":
            case "MapLatitude":
            case "AutoSuggestTextbox":
            case "Input":
            case "InputNumber":

                attribute.addProperty("value", "");
                break;
            case "CategorySelector":
            case "SubcategorySelector":
            case "LocalityMulti":
            case "checkboxCustom":
            case "CityDropdown":
            case "LocalitySingle":
            case "RadioVertical":
            case "CheckboxHorizontal":
            case "RadioHorizontal":
            case "RadioCustom":
            case "ActionSheet":
            case "RadioDialog":
            case "CheckboxVertical":
            case "CheckboxDialog":
            case "ToggleButton":
                JsonArray values = attribute.getAsJsonArray("values");
                for (JsonElement elementJson : values) {
                    elementJson.getAsJsonObject().addProperty("selected", false);
                }
                break;
            case "InputNumberWithTypeDropdown":
            case "RadioSelectWithInputNumberAndUnitSelection":
            case "SpotLocationOnMap":

                attribute.addProperty("value", "");
        }
    }

    /**
     * Adds missing values as new options by default; see the three-argument overload.
     */
    public static void setMultipleSelectedValues(JsonObject attribute, Set<String> values) {
        setMultipleSelectedValues(attribute, values, true);
    }

    /**
     * Stores value as the extravalue of the first extra whose type is "other" in any case and
     * returns true. Returns false and changes nothing when no such extra exists.
     */
    public static boolean setOtherValue(JsonObject attr, String value) {
        JsonArray extras = getArrayFromJson(attr, "extras");
        for (JsonElement jsonElement : extras) {
            JsonObject extra = JsonObject.class.cast(jsonElement);
            if ("other".equalsIgnoreCase(getStringFromJson(extra, "type"))) {
                extra.addProperty("extravalue", value);
                return true;
            }
        }

        return false;
    }

    /**
     * Wraps a plain string for the JsonElement overload. Selection types get an option object
     * whose serverValue and displayText both equal value, so an unknown value is appended and
     * displays as itself. Composite types fall through to the input cases and get a string
     * primitive stored in "value". Other types are ignored.
     */
    public static void setSingleEnteredValue(JsonObject attribute, String value) {
        JsonObject data;
        switch (getStringFromJson(attribute, "type")) {
            case "SubcategorySelector":
            case "LocalityMulti":
            case "CategorySelector":
            case "CityDropdown":
            case "LocalitySingle":
            case "RadioVertical":
            case "CheckboxHorizontal":
            case "CheckboxVertical":
            case "RadioCustom":
            case "ActionSheet":
            case "CheckboxDialog":
            case "RadioDialog":
            case "ToggleButton":
            case "RadioHorizontal":
                data = new JsonObject();
                data.addProperty("selected", true);
                data.addProperty("serverValue", value);
                data.addProperty("displayText", value);
                setSingleEnteredValue(attribute, data);
                break;
            case "InputNumberWithTypeDropdown":
            case "RadioSelectWithInputNumberAndUnitSelection":
            case "SpotLocationOnMap":

            case "InputEmail":
            case "InputText":
            case "InputNumberWithAccessoryView":
            case "DataPoint":
            case "Calendar":
            case "MapLongitude":
            case "MapLatitude":
            case "AutoSuggestTextbox":
            case "Input":
            case "InputNumber":
                setSingleEnteredValue(attribute, new JsonPrimitive(value));
                break;
        }
    }

    /**
     * Reads a flag leniently. A boolean primitive is used as it is. A number is true when its int
     * value is not 0, so 0.5 truncates to 0 and reads false. A string is true for "1", "y", "yes"
     * or "true" in any case. An empty string, a missing key, JSON null, objects and arrays give
     * defaultValue, and any other string, such as "no" or "0", gives false.
     */
    public static boolean getBooleanFromJson(JsonObject json, String key, boolean defaultValue) {
        if (!json.has(key)) {
            return defaultValue;
        }
        JsonElement elem = json.get(key);
        if (elem.isJsonPrimitive() && elem.getAsJsonPrimitive().isBoolean()) {
            return elem.getAsBoolean();
        } else if (elem.isJsonPrimitive() && elem.getAsJsonPrimitive().isNumber()) {
            return elem.getAsInt() != 0;
        } else if (elem.isJsonPrimitive() && elem.getAsJsonPrimitive().isString()) {
            String booleanString = elem.getAsString().toLowerCase();
            switch (booleanString) {
                case "1":
                case "y":
                case "yes":
                case "true":
                    return true;
                case "":
                    return defaultValue;
                default:
                    return false;
            }
        } else {
            return defaultValue;
        }
    }

    public static String getSingleEnteredValue(FormSession session, String identifier, String defaultValue) {
        return getSingleEnteredValue(session, identifier, defaultValue, false);
    }

    /**
     * Selects exactly the options whose serverValue is in values, working on a copy so the
     * caller's set is not changed. An empty set unselects every option. Text-like and composite
     * types throw UnsupportedOperationException, and unlisted types are only normalized.
     */
    public static void setMultipleSelectedValues(JsonObject attribute, Set<String> values, boolean addNew) {
        fixAttributeFormat(attribute);
        switch (getStringFromJson(attribute, "type")) {
            case "CategorySelector":
            case "SubcategorySelector":
            case "LocalityMulti":
            case "CityDropdown":
            case "LocalitySingle":
            case "RadioVertical":
            case "CheckboxHorizontal":
            case "RadioHorizontal":
            case "ToggleButton":
            case "ActionSheet":
            case "RadioCustom":
            case "checkboxCustom":
            case "RadioDialog":
            case "CheckboxVertical":
            case "CheckboxDialog":
                Set<String> mutableValues = new HashSet<>(values);
                JsonArray valuesJson = attribute.getAsJsonArray("values");
                JsonObject value;
                for (JsonElement element : valuesJson) {
                    // The copy loses each value once it is matched, so when two options share a
                    // serverValue only the first one is selected.
                    if (mutableValues.remove(element.getAsJsonObject().get("serverValue").getAsString())) {
                        element.getAsJsonObject().addProperty("selected", true);
                    } else {
                        element.getAsJsonObject().addProperty("selected", false);
                    }
                }

                // Whatever is still in the copy had no option, so each becomes a new selected
                // option with displayText equal to serverValue, in the HashSet's iteration order.
                if (addNew) {
                    for (String value1 : mutableValues) {
                        value = new JsonObject();
                        value.addProperty("selected", true);
                        value.addProperty("serverValue", value1);
                        value.addProperty("displayText", value1);
                        attribute.getAsJsonArray("values").add(value);
                    }
                }
                break;
            case "InputNumberWithTypeDropdown":
            case "RadioSelectWithInputNumberAndUnitSelection":
            case "SpotLocationOnMap":
            case "InputEmail":
            case "InputText":
            case "InputNumberWithAccessoryView":
            case "DataPoint":
            case "Calendar":
            case "MapLongitude":
            case "MapLatitude":
            case "AutoSuggestTextbox":
            case "Input":
            case "InputNumber":
                throw new UnsupportedOperationException("cant set multiple values on input");
            default:
                break;
        }
    }

    /**
     * Reads the attribute from the same session map as getEnteredValues(FormSession, String) and
     * returns only its first entered value.
     */
    public static String getSingleEnteredValue(FormSession session, String identifier, String defaultValue, boolean trim) {
        JsonObject attribute = session.getAttributesResponse().toMapOfAttributes().get(identifier);
        return getSingleEnteredValue(attribute, defaultValue, trim);
    }

    /**
     * Turns any attribute into a flat list of strings by type. Text-like types give "value" as one
     * entry, even when it is "". Selection types give the serverValue of each selected option in
     * array order, with "other" and "others" replaced through getOtherValue. Composite types give
     * all subattribute values, empty ones included, and unknown types give an empty list.
     * Selection types need "values" to already be an array of objects.
     */
    public static List<String> getEnteredValues(JsonObject attribute) {
        JsonObject elementJson;
        List<String> enteredValues = new ArrayList<>();
        switch (getStringFromJson(attribute, "type")) {
            case "InputEmail":
            case "InputText":
            case "InputNumberWithAccessoryView":
            case "DataPoint":
            case "Calendar":
            case "MapLongitude":
            case "MapLatitude":
            case "AutoSuggestTextbox":
            case "Input":
            case "InputNumber":
                JsonElement element = attribute.get("value");
                if (element != null && !element.isJsonNull()) {
                    enteredValues.add(element.getAsString());
                }
                break;
            case "CategorySelector":
            case "SubcategorySelector":
            case "LocalityMulti":
            case "checkboxCustom":
            case "CityDropdown":
            case "LocalitySingle":
            case "RadioVertical":
            case "CheckboxHorizontal":
            case "ActionSheet":
            case "RadioCustom":
            case "RadioHorizontal":
            case "FixedLabel":
            case "RadioDialog":
            case "CheckboxVertical":
            case "ToggleButton":
            case "CheckboxDialog":
                JsonArray valuesJson = attribute.getAsJsonArray("values");
                for (JsonElement elem : valuesJson) {
                    elementJson = JsonObject.class.cast(elem);
                    if (JsonHelper.getBooleanFromJson(elementJson, "selected")) {
                        String serverValue = elementJson.get("serverValue").getAsString();
                        if ("other".equalsIgnoreCase(serverValue) || "others".equalsIgnoreCase(serverValue)) {
                            enteredValues.add(getOtherValue(attribute, serverValue).getAsString());
                        } else {
                            enteredValues.add(serverValue);
                        }
                    }
                }
                break;
            case "InputNumberWithTypeDropdown":
            case "RadioSelectWithInputNumberAndUnitSelection":
            case "SpotLocationOnMap":
                List<String> enteredValuesFrmSubAttrs = getEnteredValuesFromSubAttrs(getArrayFromJson(attribute, "subattributes"));
                for (String enteredValue : enteredValuesFrmSubAttrs) {
                    enteredValues.add(enteredValue);
                }
                break;
        }
        return enteredValues;
    }

    /**
     * Returns any primitive in its string form, so 5 gives "5" and true gives "true". A missing
     * key, JSON null, an object or an array gives defaultValue.
     */
    public static String getStringFromJson(JsonObject json, String key, String defaultValue) {
        JsonElement element = json.get(key);
        if (element != null && element.isJsonPrimitive()) {
            return element.getAsString();
        }
        return defaultValue;
    }

    public static int getIntegerFromJson(JsonObject json, String key) {
        return getIntegerFromJson(json, key, -1);
    }

    /**
     * Returns the first entry of getEnteredValues, optionally trimmed, or defaultValue when the
     * list is empty. A text-like attribute whose "value" is "" still yields one entry, so the
     * result is "" and not the default. Only a missing or JSON null value, or no selection,
     * reaches the default, and trimming never applies to defaultValue.
     */
    public static String getSingleEnteredValue(JsonObject attribute, String defaultValue, boolean trim) {
        List<String> enteredValues = getEnteredValues(attribute);
        if (enteredValues.isEmpty()) {
            return defaultValue;
        } else {
            String str = enteredValues.get(0);
            return trim ? str.trim() : str;
        }
    }

    /**
     * Sets the entry in place by type. Text-like and composite types store value directly as
     * "value". Selection types need value to be an object carrying "serverValue", and need
     * "values" to already be an array, since fixAttributeFormat is not called here.
     */
    public static void setSingleEnteredValue(JsonObject attribute, JsonElement value) {
        JsonElement enteredValueElem;
        boolean set = false;
        switch (getStringFromJson(attribute, "type")) {
            case "InputEmail":
            case "InputText":
            case "InputNumberWithAccessoryView":
            case "InputNumberWithTypeDropdown":
            case "DataPoint":
            case "Calendar":
            case "MapLongitude":
            case "MapLatitude":
            case "AutoSuggestTextbox":
            case "RadioSelectWithInputNumberAndUnitSelection":
            case "SpotLocationOnMap":
            case "Input":
            case "InputNumber":
                attribute.add("value", value);
                break;
            case "LocalityMulti":
            case "CategorySelector":
            case "SubcategorySelector":
            case "CityDropdown":
            case "LocalitySingle":
            case "RadioVertical":
            case "CheckboxHorizontal":
            case "CheckboxDialog":
            case "CheckboxVertical":
            case "RadioCustom":
            case "RadioDialog":
            case "RadioHorizontal":
            case "ToggleButton":
            case "ActionSheet":
                JsonArray valuesJson = attribute.getAsJsonArray("values");
                for (JsonElement elementJson : valuesJson) {
                    enteredValueElem = elementJson.getAsJsonObject().get("serverValue");
                    // Matching uses JsonElement.equals, so the string "5" does not match the
                    // number 5. Every matching option is selected and all others are unselected.
                    if (value.getAsJsonObject().get("serverValue").equals(enteredValueElem)) {
                        elementJson.getAsJsonObject().addProperty("selected", true);
                        set = true;
                    } else {
                        elementJson.getAsJsonObject().addProperty("selected", false);
                    }
                }
                if (!set) {
                    // With no match, value itself is appended as given, and every earlier option
                    // is left unselected.
                    valuesJson.add(value);
                }
                break;
        }
    }

    public static String getSingleEnteredValue(JsonObject attribute, String defaultValue) {
        return getSingleEnteredValue(attribute, defaultValue, false);
    }

    public static String getSingleEnteredValue(JsonObject attribute) {
        return getSingleEnteredValue(attribute, "");
    }

    /**
     * Parses jsonString into an instance of className using a new Gson. Any exception during
     * parsing is swallowed and null is returned, and Gson also yields null for null or empty
     * input, so callers must null-check and cast the result.
     */
    public static Object getModelFromJson(String jsonString, Class className) {
        Gson gson = new Gson();
        Object responseObject = null;
        try {
            responseObject = gson.fromJson(jsonString, className);
        } catch (Exception e) {
        }
        return responseObject;
    }
}
