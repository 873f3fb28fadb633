/*
 * Wraps a form description received as JSON: the raw object, its attributes array, and a
 * sectionInfo block that Gson maps onto SectionInfo and its Section list. The JSON constructor
 * substitutes an empty section list and an empty attributes array when either key is absent, and
 * toMapOfAttributes builds once a lookup from each attribute's identifier to its JSON object.
 * EMPTY is a shared instance whose overrides return fixed empty values, and the string constants
 * are JSON keys and identifier values used by the rest of the form code.
 */
package com.lannevel.qh.postadv2.additionaldetail;

import com.lannevel.qh.postadv2.additionaldetail.base.JsonHelper;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds parsed ad data(@link AdClass) information.
 */
public class FormAttributes{

    public static final String TITLE = "Title";
    public static final String PRICE = "Price";
    public static final String DESCRIPTION = "Description";
    public static final String LOCALITY = "Locality";
    public static final String MOBILE = "Mobile";
    public static final String EMAIL = "Email";
    public static final String NAME = "Name";
    public static final String VALUES = "values";
    public static final String ATTRIBUTES = "attributes";
    public static final String SELECTED = "selected";
    public static final String MAX = "max";
    public static final String IDENTIFIER = "identifier";
    public static final String MAX_SALARY = "Max_Salary";
    public static final String MIN_SALARY = "Min_Salary";
    public static final String YOU_ARE = "You_are";
    public static final String PRIVACY = "Privacy";
    public static final String SERVERVALUE = "serverValue";
    public static final String UPLOAD_PENDING = "upload_pending";
    public static final String IDENTIFIER_BRAND_NAME = "Brand_name";
    public static final String IDENTIFIER_MODEL = "Model";
    public static final String IDENTIFIER_COLOR = "Color";
    public static final String IDENTIFIER_KMSDRIVEN = "Kms_Driven";
    public static final String IDENTIFIER_VARIANT = "Variant";
    public static final String IDENTIFIER_FUELTYPE = "Fuel_Type";
    public static final String IDENTIFIER_YEAR = "Year";
    public static final String CATEGORY_IDENTIFIER = "Category";
    public static final String SUBCATEGORY_IDENTIFIER = "SubCategory";
    public static final String VERNAC_ENABLED = "vernacEnabled";
    /**
     * The anonymous subclass's field initializers run after the FormAttributes(JsonObject)
     * constructor, so sectionInfo and attribute are set by the time any override is called;
     * getLang returns "" without reading the empty object.
     */
    public static final FormAttributes EMPTY = new FormAttributes(new JsonObject()) {
        @Override public FormAttributes.SectionInfo getSectionInfo(){
            return sectionInfo;
        }

        // Returns the shared immutable empty map and does not fill the inherited cache.
        @Override public Map<String, JsonObject> toMapOfAttributes() {
            return Collections.emptyMap();
        }

        @Override public JsonArray getAttributesList() {
            return attribute;
        }

        @Override public void setSectionInfo(FormAttributes.SectionInfo sectionInfo) {
            this.sectionInfo = sectionInfo;
        }

        @Override public String getLang() {
            return "";
        }

        private FormAttributes.SectionInfo sectionInfo;
        {
            sectionInfo = new FormAttributes.SectionInfo();
            sectionInfo.sections = Collections.emptyList();
            sectionInfo.submitButtonSection = "";
        }
        private JsonArray attribute = new JsonArray();
    };
    /**
     * Filled on the first toMapOfAttributes call and returned as-is afterwards; transient keeps it
     * out of Java serialization and Gson output.
     */
    protected transient Map<String, JsonObject> mapOfAttributes = null;
    private JsonObject mData;
    private SectionInfo mSectionInfo;
    private JsonArray mAttributes;

    /**
     * Leaves the data, section info and attributes null, so setAttributesList must come before
     * toMapOfAttributes.
     */
    public FormAttributes() {}

    public Map<String, JsonObject> toMapOfAttributes() {
        if (mapOfAttributes == null) {
            mapOfAttributes = new HashMap<>(getAttributesList().size());
            for (JsonElement jsonElement : getAttributesList()) {
                JsonObject jsonObject = jsonElement.getAsJsonObject();
                // Every element must be a JSON object; entries with no identifier key are skipped,
                // and for a repeated identifier the later object replaces the earlier. Example:
                // [{"identifier":"Year"}, {"title":"t"}, {"identifier":"Year","max":4}] yields one
                // entry, Year mapped to the third object.
                if (jsonObject.get(IDENTIFIER) != null) {
                    mapOfAttributes.put(jsonObject.get(IDENTIFIER).getAsString(), jsonObject);
                }
            }
        }
        return mapOfAttributes;
    }

    public String toString() {
        if (null != mData) {
            return mData.toString();
        } else {
            // Returns null rather than text when no JSON object was given, as after the
            // no-argument constructor.
            return null;
        }
    }

    /**
     * To create an instance of this class, a valid response string from server is parsed. The response string is a json
     * which has the following format:
     * <pre>
     * {@code
     * {
     *     "attributes":[{..}],
     *     "sectionInfo":{
     *          "submitButtonSection":"",
     *          "sections":[{    }]
     *     }
     * }
     * </pre>
     *
     * @param data A json value.
     */
    public FormAttributes(JsonObject data) {
        // Keeps the caller's object itself, so setLang writes into it and getData and toString
        // show that change.
        mData = data;

        //rendering section wise info
        if(data.get("sectionInfo") != null){
            // Gson fills SectionInfo fields by name; keys missing from the JSON leave sections or
            // submitButtonSection null, unlike the defaults in the else branch.
            mSectionInfo = new Gson().fromJson(data.get("sectionInfo").getAsJsonObject(), SectionInfo.class);
        }else{
            mSectionInfo = new SectionInfo();
            mSectionInfo.sections = Collections.emptyList();
            mSectionInfo.submitButtonSection = "";
        }
        //attributes misssing?
        if(data.get("attributes") != null){
            // This is the array held inside data, so edits to it are visible through getData.
            mAttributes = data.get("attributes").getAsJsonArray();
        }else{
            mAttributes = new JsonArray();
        }

    }

    public JsonArray getAttributesList() {
        return mAttributes;
    }

    public JsonObject getData() {
        return mData;
    }

    /**
     * Reads the "lang" key that setLang adds to the wrapped object, with "" as the default.
     */
    public String getLang(){
        return JsonHelper.getStringFromJson(mData, "lang", "");
    }

    public SectionInfo getSectionInfo() {
        return mSectionInfo;
    }

    public void setAttributesList(JsonArray attributesList) {
        mAttributes = attributesList;
    }

    public void setLang(String lang){
        mData.addProperty("lang", lang);
    }

    public void setSectionInfo(SectionInfo sectionInfo) {
        mSectionInfo = sectionInfo;
    }

    /**
     * Holds the fields of an ad response; getAttributes turns a null list into an empty one so
     * callers can iterate without a check.
     */
    public static final class AdClass {
        protected String adtype;
        protected int more;
        protected String errorstatus;
        protected List<JsonObject> attributes = Collections.emptyList();
        protected String subcatid;
        protected SectionInfo sectionInfo;

        public List<JsonObject> getAttributes() {
            return attributes == null? Collections.emptyList(): attributes;
        }

        public String getErrorstatus() {
            return errorstatus;
        }

        public int getMore() {
            return more;
        }

        public SectionInfo getSectionInfo() {
            return sectionInfo;
        }

        public String getSubcatid() {
            return subcatid;
        }

        public void setAttributes(List<JsonObject> attributes) {
            this.attributes = attributes;
        }

        public void setErrorstatus(String errorstatus) {
            this.errorstatus = errorstatus;
        }

        public void setMore(int more) {
            this.more = more;
        }

        public void setSectionInfo(SectionInfo sectionInfo) {
            this.sectionInfo = sectionInfo;
        }

        public void setSubcatid(String subcatid) {
            this.subcatid = subcatid;
        }

        @Override
        public String toString() {
            return "AdClass{" +
                    "attributes=" + attributes +
                    ", sectionInfo=" + sectionInfo +
                    ", adtype='" + adtype + '\'' +
                    ", errorstatus='" + errorstatus + '\'' +
                    '}';
        }
    }

    /**
     * A class that encapsulates details about a section extracted from a json object in which
     * it is expected to be under the <code>sectionInfo</code> key.
     */
    public static class Section {
        public String identifier;
        public String title;
        /**
         * Same key name LayoutPositionComparator reads when ordering attribute JSON.
         */
        public int layoutPosition;
        public String type;
        public String parent_identifier;
    }

    public static class SectionInfo {
        /**
         * The two SectionState values, expanded 0 and collapsed 1.
         */
        public static final int expanded = 0;
        public static final int collapsed = 1;
        public List<Section> sections;
        public String submitButtonSection;

        public @interface SectionState {}
    }
}
