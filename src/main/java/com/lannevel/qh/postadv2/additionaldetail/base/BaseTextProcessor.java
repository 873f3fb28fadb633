/*
 * Keeps a JSON attribute object in step with an EditText: preProcessInitialValues copies a stored
 * non-empty "value" into the field, and afterTextChanged writes each edit back into the object,
 * marks it manual and notifies the FormSession under the attribute's identifier.
 */
package com.lannevel.qh.postadv2.additionaldetail.base;

import android.text.Editable;
import android.text.TextUtils;
import android.widget.EditText;

import com.lannevel.qh.postadv2.additionaldetail.FormSession;
import com.google.gson.JsonObject;

public class BaseTextProcessor implements TextProcessor {
    private JsonObject mAttribute;

    private EditText mInput;

    private FormSession mSession;

    public BaseTextProcessor(JsonObject mAttribute, EditText mInput, FormSession mSession) {
        this.mInput = mInput;
        this.mAttribute = mAttribute;
        this.mSession = mSession;
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Detached while the change is handled so that an edit made by a session listener does not
        // re-enter this method; it is reattached at the end.
        mInput.removeTextChangedListener(this);

        mAttribute.addProperty("value", s.toString());
        mAttribute.addProperty("lastattributechanged", "manual");
        mSession
            .notifyPropertyChangedListener(JsonHelper.getStringFromJson(mAttribute, "identifier"), -1, mAttribute);

        mInput.addTextChangedListener(this);
    }

    @Override
    public void preProcessInitialValues() {
        String value = JsonHelper.getStringFromJson(mAttribute, "value");
        if (!TextUtils.isEmpty(value)) {
            mInput.setText(value);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

}
