/*
 * Marks an attribute as changed whenever the attribute named in its depends.identifier changes,
 * and passes that on through the FormSession. init runs the rule once against the attributes
 * already in the session, then registers a listener that reruns executeRule for each event whose
 * property name matches depends.identifier, ignoring case. clear unregisters that listener, so it
 * has to follow init on the same instance. Both paths act only on attributes that have a values
 * member.
 */
package com.lannevel.qh.postadv2.additionaldetail.rules;

import com.lannevel.qh.postadv2.additionaldetail.FormSession;
import com.lannevel.qh.postadv2.additionaldetail.Rule;
import com.lannevel.qh.postadv2.additionaldetail.base.JsonHelper;
import com.google.gson.JsonObject;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

public class AttributeMappingRule implements Rule {
    protected PropertyChangeListener propertyChangeListener;
    protected FormSession mSession;

    public AttributeMappingRule(FormSession session) {
        mSession = session;
    }

    public void executeRule(JsonObject attribute, JsonObject changedAttribute, Object view) {
        JsonObject rootObject = JsonHelper.getJsonObjectFromJson(attribute, "depends");
        JsonObject map = JsonHelper.getJsonObjectFromJson(rootObject, "mapping");
        // Only a null changedAttribute stops the rule; its contents are never read.
        if (changedAttribute == null) return;

        // lastattributechanged is set to manual even though the change came from the dependency.
        // The session is then notified under this attribute's own identifier, not the
        // dependency's.
        attribute.addProperty("lastattributechanged","manual");
        mSession.notifyPropertyChangedListener(JsonHelper.getStringFromJson(attribute, "identifier"), 0, attribute);

    }


    @Override
    public Rule init(final JsonObject attribute, final Object view) {

        initRule(attribute, view);
        mSession.addPropertyChangedListener(propertyChangeListener = new PropertyChangeListener() {
            @Override
            public void propertyChange(PropertyChangeEvent evt) {
                if (attribute != null && attribute.has("values")) {
                    JsonObject dependentObject = JsonHelper.getJsonObjectFromJson(attribute, "depends");
                    String identifier = JsonHelper.getStringFromJson(dependentObject, "identifier");
                    // Events for any other attribute are ignored; the cast below expects the new
                    // value to be a JsonObject.
                    if (!identifier.equalsIgnoreCase(evt.getPropertyName())) {
                        return;
                    }
                    executeRule(attribute, (JsonObject) evt.getNewValue(), view);
                }
            }
        });

        return this;
    }

    public void initRule(JsonObject attribute, Object view) {

        if (attribute != null && attribute.has("values")) {
            if (mSession != null && mSession.getAttributesResponse() != null && mSession.getAttributesResponse().toMapOfAttributes() != null) {
                JsonObject dependsObject = JsonHelper.getJsonObjectFromJson(attribute, "depends");
                String identifier = JsonHelper.getStringFromJson(dependsObject, "identifier");
                // The dependency is read from the attributes map by its exact identifier; if it is
                // absent, nothing is marked.
                JsonObject changedAttribute = (JsonObject) mSession.getAttributesResponse().toMapOfAttributes().get(identifier);
                if (changedAttribute == null) {
                    return;
                }
                executeRule(attribute, changedAttribute, view);
            }
        }
    }

    @Override
    public void clear() {
        // Removes the listener that init saved in propertyChangeListener.
        mSession.removePropertyChangedListener(propertyChangeListener);
    }
}
