/*
 * Declares the state kept for one form session: ad type and id, the parsed FormAttributes
 * response, custom attributes by key, property type, launch intent, edit mode, creation time and a
 * set of extra form keys. Listeners are java.beans PropertyChangeListeners, added, removed or
 * cleared here and notified with a key, a position and a JSON object.
 */
package com.lannevel.qh.postadv2.additionaldetail;

import android.content.Intent;

import com.google.gson.JsonObject;

import java.beans.PropertyChangeListener;
import java.util.Set;

/**
 * Simply an interface to hold the session data relevant to the form being rendered.
 */
public interface FormSession {
    String getAdType();

    void setAdType(String adType);

    String getAdId();

    void setAdId(String adId);

    String getFrom();

    FormAttributes getAttributesResponse();

    void addPropertyChangedListener(PropertyChangeListener pcl);

    void setAttributesResponse(FormAttributes attributesResponse);

    void removePropertyChangedListener(PropertyChangeListener pcl);

    void clearPropertyChangeListener();

    void notifyPropertyChangedListener(final String key, final int position, JsonObject jsonObject);

    Object getCustomAttribute(String key);

    void setCustomAttribute(String key, Object o);

    String getPropertyType();

    void setPropertyType(String propertyType);

    Intent getLaunchIntent();

    void setLaunchIntent(Intent launchIntent);

    boolean isEditMode();

    void setActivityCreationTime(long time);

    long getActivityCreationTime();

    void addFormExtrasKey(String key);

    Set<String> getFormExtrasKey();
}
