/*
 * Holds the shared state of one post-ad form session: ad identifiers, property type, edit flag,
 * launch intent, the last loaded attribute response, free-form custom attributes and a set of
 * extra keys. Listeners register through addPropertyChangedListener and are told through a
 * PropertyChangeSupport when the attributes response is replaced. They are also recorded in
 * listenerList so that clearPropertyChangeListener can detach them all at once.
 */
package com.lannevel.qh.postadv2.additionaldetail.base;

import android.content.Intent;

import com.lannevel.qh.postadv2.additionaldetail.FormAttributes;
import com.lannevel.qh.postadv2.additionaldetail.FormSession;
import com.google.gson.JsonObject;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class BaseFormSession implements FormSession {

    private static final String TAG = BaseFormSession.class.getSimpleName();

    protected boolean isEditMode;
    protected String adId, propertyType, initialAdType;
    protected long activityCreationTime;
    protected Intent launchIntent;
    /**
     * Starts as FormAttributes.EMPTY and holds it until setAttributesResponse stores a loaded
     * response.
     */
    protected FormAttributes attributesResponse = FormAttributes.EMPTY;
    private final PropertyChangeSupport pcs = new PropertyChangeSupport(this);
    /**
     * Records every listener added through addPropertyChangedListener;
     * removePropertyChangedListener detaches from pcs without touching this set.
     */
    protected Set<PropertyChangeListener> listenerList = new HashSet<>();
    private Map<String, Object> mCustomAttributes = new HashMap<>();
    private Set<String> mExtrasKey = new HashSet<>();

    @Override
    public long getActivityCreationTime() {
        return activityCreationTime;
    }

    @Override
    public void setActivityCreationTime(long activityCreationTime) {
        this.activityCreationTime = activityCreationTime;
    }

    @Override
    public String getAdId() {
        return adId;
    }

    @Override
    public void setAdId(String adId) {
        this.adId = adId;
    }

    @Override
    public String getAdType() {
        return initialAdType;
    }

    @Override
    public void setAdType(String adType) {
        this.initialAdType = adType;
    }

    @Override
    public FormAttributes getAttributesResponse() {
        return attributesResponse;
    }

    @Override
    public void setAttributesResponse(FormAttributes attributesResponse) {
        this.attributesResponse = attributesResponse;
        // Listeners get the property name "attribute", index 0 and a null update, so they must
        // read the new value from getAttributesResponse.
        notifyPropertyChangedListener("attribute", 0, null);
    }

    @Override
    public Object getCustomAttribute(String key) {
        return mCustomAttributes.get(key);
    }

    @Override
    public void setCustomAttribute(String key, Object value) {
        mCustomAttributes.put(key, value);
    }

    @Override
    public String getFrom() {
        // Requires setLaunchIntent to have been called first; with no intent set, this
        // dereferences null.
        return launchIntent.getStringExtra("from");
    }

    @Override
    public Intent getLaunchIntent() {
        return launchIntent;
    }

    @Override
    public void setLaunchIntent(Intent intent) {
        launchIntent = intent;
    }

    @Override public Set<String> getFormExtrasKey() {
        return mExtrasKey;
    }

    /**
     * Represents the leaf category for which the post ad is being performed.
     */
    @Override
    public String getPropertyType() {
        return propertyType;
    }

    @Override
    public void setPropertyType(String propType) {
        this.propertyType = propType;
    }

    /**
     * Indicates whether the session is for Post Ad or Edit Ad purpose
     */
    @Override
    public boolean isEditMode() {
        return isEditMode;
    }

    @Override
    public void notifyPropertyChangedListener(String propName, int index, JsonObject update) {
        // The index travels as the event's old value and the JSON update as its new value.
        // PropertyChangeSupport skips an event only when old and new are equal and non-null, and a
        // boxed Integer never equals a JsonObject, so every call fires.
        pcs.firePropertyChange(propName, Integer.valueOf(index), update);
    }

    @Override
    public void addPropertyChangedListener(PropertyChangeListener listener) {
        pcs.addPropertyChangeListener(listener);
        listenerList.add(listener);
    }

    @Override
    public void addFormExtrasKey(String key) {
        mExtrasKey.add(key);
    }

    @Override
    public void removePropertyChangedListener(PropertyChangeListener listener) {
        pcs.removePropertyChangeListener(listener);
    }

    @Override
    public void clearPropertyChangeListener() {
        // Removes each recorded listener from pcs, then empties the record so a later clear does
        // not repeat the removals.
        for (PropertyChangeListener listener : listenerList) {
            pcs.removePropertyChangeListener(listener);
        }
        listenerList.clear();
    }

}/* End of Class BaseFormSession */
