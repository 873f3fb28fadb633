/*
 * Fetches the additional-attribute form definition for a session over the network, normalises it
 * and checks it before passing it on. loadAttributes does one of two things: in edit mode it posts
 * an immediate null success, and otherwise it starts a request whose result arrives in the nested
 * Callback. Callback unwraps the ViewListingApplicationResponse object and translates it with
 * BaseTranslator. It then lets the loader fill in missing defaults through
 * preProcessServerResponse, validates the result against the expected shape and stores it in the
 * session, and only after that reports success. Every failure on the success path becomes one
 * generic error message, and the detailed reason goes only to the log.
 */
package com.lannevel.qh.postadv2.additionaldetail.base;

import android.text.TextUtils;
import android.util.Log;

import com.lannevel.network.LannovelAPIManager;
import com.lannevel.qh.postadv2.additionaldetail.AttributeLoader;
import com.lannevel.qh.postadv2.additionaldetail.FormAttributes;
import com.lannevel.qh.postadv2.additionaldetail.FormSession;
import com.lannevel.qh.postadv2.additionaldetail.exception.ApiResponseValidation;
import com.lannevel.qh.postadv2.additionaldetail.exception.AttributeException;
import com.lannevel.qh.postadv2.additionaldetail.exception.SectionException;
import com.lannevel.qh.postadv2.additionaldetail.genericcallback.CFThreadPools;
import com.lannevel.qh.postadv2.additionaldetail.genericcallback.GenericCallback;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.lannovel.android.network.NetworkException;
import com.lannovel.android.network.Response;
import com.lannovel.android.network.converter.GsonResponseBodyConverter;

public class BaseAttributeLoader implements AttributeLoader<FormAttributes> {
    private static final String TAG = BaseAttributeLoader.class.getSimpleName();
    protected final FormSession session;

    public BaseAttributeLoader(FormSession session) {
        this.session = session;
    }

    /**
     * Gives each attribute object the keys later code reads without null checks. Choice-style
     * types get a values array, even an empty one, and each option's selected flag defaults to
     * false. Text and number inputs get an empty string value. Types not listed here are left
     * unchanged. For example {"type":"InputText"} becomes {"type":"InputText","value":""}.
     */
    public static void fixMandatoryProps(JsonObject obj) {
        switch (JsonHelper.getStringFromJson(obj, "type")) {
            case "RadioVertical":
            case "CheckboxHorizontal":
            case "CheckboxDialog":
            case "RadioHorizontal":
            case "CheckboxVertical":
            case "RadioSelectWithInputNumberAndUnitSelection":
            case "RadioDialog":
            case "InputNumberWithTypeDropdown":
                // Adding the empty array first means fixSelected below always finds an array to
                // iterate, instead of a null from getAsJsonArray that the loop would fail on.
                if (!obj.has("values")) {
                    obj.add("values", new JsonArray());
                }
                fixSelected(obj, false);
                break;
            case "InputEmail":
            case "InputText":
            case "Input":
            case "InputNumber":
                if (!obj.has("value")) {
                    obj.addProperty("value", "");
                }
                break;
        }
    }

    /**
     * Fills in only selected flags that are missing or JSON null, so a flag the server already
     * sent, true or false, is kept and the given default applies to the rest. Each entry in values
     * must be a JSON object, or getAsJsonObject throws. The type list must match the one in the
     * default-filling method above, because this method assumes values exists for these types.
     */
    public static void fixSelected(JsonObject obj, boolean selected) {
        switch (JsonHelper.getStringFromJson(obj, "type")) {
            case "RadioVertical":
            case "CheckboxHorizontal":
            case "CheckboxDialog":
            case "RadioHorizontal":
            case "CheckboxVertical":
            case "RadioSelectWithInputNumberAndUnitSelection":
            case "RadioDialog":
            case "InputNumberWithTypeDropdown":
                JsonArray values = obj.getAsJsonArray("values");
                for (JsonElement element : values) {
                    JsonElement selectedElement = element.getAsJsonObject().get("selected");
                    if (selectedElement == null || selectedElement.isJsonNull()) {
                        element.getAsJsonObject().addProperty("selected", selected);
                    }
                }
                break;
        }
    }

    /**
     * Throws on the first contract breach it finds, checking in this order: the attribute list is
     * present and non-empty, and each attribute passes ApiResponseValidation. Then section info is
     * present with a non-empty sections list, each section has a non-empty identifier and type,
     * and the submit button section is non-empty. A normal return means every check passed.
     */
    public static void validateResponseAsPerContract(FormAttributes attributes) throws Exception {
        if (attributes.getAttributesList() == null) {
            throw new AttributeException("Attribute List is Null.");
        }
        if (attributes.getAttributesList().size() == 0) {
            throw new AttributeException("Attribute List is Empty");
        }

        for (JsonElement element : attributes.getAttributesList()) {
            ApiResponseValidation.checkAttributePropertyAsPerContract(element.getAsJsonObject());
        }
        //section Info validation
        if (attributes.getSectionInfo() == null) {
            throw new SectionException("Section Info is Null");
        }
        if (attributes.getSectionInfo().sections == null) {
            throw new SectionException("Sections List is Null");
        }
        if (attributes.getSectionInfo().sections.isEmpty()) {
            throw new SectionException("Sections List is Empty");
        }
        for (FormAttributes.Section section : attributes.getSectionInfo().sections) {
            if (TextUtils.isEmpty(section.identifier)) {
                throw new SectionException("Identifier may be Empty or Null");
            }
            if (TextUtils.isEmpty(section.type)) {
                throw new SectionException("Type may be Empty or Null");
            }
        }
        if (TextUtils.isEmpty(attributes.getSectionInfo().submitButtonSection)) {
            throw new SectionException("Submit Button Section may be Empty or Null");
        }
    }

    @Override
    public void loadAttributes(final GenericCallback<? super FormAttributes> callback) {
        if (session.isEditMode()) {
            //edit mode: nothing is loaded, report success with no attributes
            CFThreadPools.INSTANCE.UiThreadExecutor.mHandler.post(new Runnable() {
                @Override
                public void run() {
                    callback.onSuccess(null);
                }
            });
            // Returning here means no request is sent, so the session's stored attributes stay as
            // they were and no attribute change event fires.
            return;
        }
        Log.d(TAG, "loadAttributes: ");
        String propType = session.getPropertyType();
        // The wrapper carries the caller's callback, the session and this loader, so a subclass
        // that overrides preProcessServerResponse has its own version used when the response
        // arrives.
        Callback callback1 = new Callback(callback, session, this);
        // The converter parses the response body into a Gson JsonObject, which Callback.onSuccess
        // then unwraps.
        GsonResponseBodyConverter<JsonObject> converter = new GsonResponseBodyConverter<>(JsonObject.class);
        LannovelAPIManager.getPostAdAdditionalAttribute(session.getAdType(), propType, session.getAdId())
                .execute(callback1, converter);
    }

    /**
     * Applies the mandatory-property defaults to each attribute before validation runs, so
     * validation sees the filled-in values. Overriding this in a subclass changes the
     * normalisation applied to every loaded form.
     */
    public void preProcessServerResponse(FormAttributes attributes) {
        for (JsonElement element : attributes.getAttributesList()) {
            fixMandatoryProps(element.getAsJsonObject());
        }
    }

    /**
     * Bridges the network library's callback to the form's GenericCallback, turning both transport
     * errors and unusable payloads into Exception instances for the delegate.
     */
    public static class Callback implements com.lannovel.android.network.Callback<JsonObject> {
        protected final GenericCallback<? super FormAttributes> delegateCallback;
        protected final FormSession session;
        protected final BaseAttributeLoader attributeLoader;

        public Callback(GenericCallback<? super FormAttributes> delegateCallback, FormSession session, BaseAttributeLoader attributeLoader) {
            this.delegateCallback = delegateCallback;
            this.session = session;
            this.attributeLoader = attributeLoader;
        }

        @Override
        public void onError(NetworkException e) {
            Log.d(TAG, "Error:::response: " + new Gson().toJson(e));
            String errorBody = null;
            // The delegate gets an Exception whose message is the raw error body text, or a null
            // message when there is no response or no body.
            if (e.getResponse() == null || e.getResponse().getBody() == null) {
                errorBody = null;
            } else {
                errorBody = e.getResponse().getBody().toString();
            }
            delegateCallback.onError(new Exception(errorBody));
        }

        @Override
        public void onSuccess(Response<JsonObject> response) {
            JsonObject jsonRes;
            if (response != null) {
                jsonRes = response.getBody();
            } else {
                jsonRes = null;
            }
            Log.d(TAG, "Succeess::response: " + jsonRes);
            JsonObject attributesJson = null;
            // A missing body, or a body without the ViewListingApplicationResponse key, gets the
            // same generic error as a malformed one.
            if (jsonRes != null && jsonRes.get("ViewListingApplicationResponse") != null) {
                try {
                    attributesJson = jsonRes.get("ViewListingApplicationResponse").getAsJsonObject();
                    FormAttributes attributes = new BaseTranslator().translate(attributesJson);
                    // Order matters: defaults are filled in before validation, and the session is
                    // updated only after validation passes, so a rejected response never replaces
                    // the stored attributes or notifies listeners.
                    attributeLoader.preProcessServerResponse(attributes);
                    validateResponseAsPerContract(attributes);
                    session.setAttributesResponse(attributes);
                    delegateCallback.onSuccess(attributes);
                } catch (AttributeException e) {
                    Log.d(TAG, "Error on Success: " + e.getMessage());
                    delegateCallback.onError(new Exception("Something went wrong. Please try again later"));
                } catch (SectionException e) {
                    Log.d(TAG, "Error on Success: " + e.getMessage());
                    delegateCallback.onError(new Exception("Something went wrong. Please try again later"));
                } catch (JsonParseException e) {
                    Log.d(TAG, "Error on Success: " + e.getMessage());
                    delegateCallback.onError(new Exception("Something went wrong. Please try again later"));
                } catch (Exception e) {
                    // This last catch also takes errors such as a ViewListingApplicationResponse
                    // value that is not an object, so every failure here gives the delegate the
                    // same generic message.
                    Log.d(TAG, "Error on Success: " + e.getMessage());
                    delegateCallback.onError(new Exception("Something went wrong. Please try again later"));
                }
            } else {
                delegateCallback.onError(new Exception("Something went wrong. Please try again later"));
            }
        }
    }

}
