/*
 * Links keys to lists of other keys and, through those lists, updates registered JSON objects and
 * notifies registered listeners. addAssociation fills associationMap from comma-separated strings,
 * and addAssociationObject and addAssociatedListener register targets by name.
 * updateAssociatedObject and updateAssociatedListenerViews then walk the list stored for a key and
 * act on each target whose name matches, ignoring case. Listeners receive this rule, so they can
 * read targets back through getAssociatedObject or getSession.
 */
package com.lannevel.qh.postadv2.additionaldetail.rules;

import com.lannevel.qh.postadv2.additionaldetail.FormSession;
import com.lannevel.qh.postadv2.additionaldetail.Rule;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class AssociatedRule implements Rule {
    private HashMap<String, JsonObject> associatedObjects = null;
    private HashMap<String, UpdateListener> listenerViews = null;
    private HashMap<String, ArrayList<String>> associationMap = new HashMap<>();
    private FormSession session;
    /**
     * Selectors that tell hasKey which of the three maps to scan.
     */
    private static final int ASSOCIATION_MAP = 1;
    private static final int ASSOCIATED_OBJECTS = 2;
    private static final int LISTENER_VIEWS = 3;

    public AssociatedRule(FormSession session) {
        associatedObjects = new HashMap<>();
        listenerViews = new HashMap<>();
        this.session = session;
    }

    /**
     * Keys match ignoring case. Lookups that follow this check also match ignoring case.
     */
    private boolean hasKey(String key, int type) {
        // The scan does not stop at the first match, so each call walks the whole map.
        boolean hasKey = false;
        if (type == ASSOCIATION_MAP) {
            for (Map.Entry<String, ArrayList<String>> entry : associationMap.entrySet()) {
                if (entry.getKey().equalsIgnoreCase(key)) {
                    hasKey = true;
                }
            }
        } else if (type == ASSOCIATED_OBJECTS) {
            for (Map.Entry<String, JsonObject> entry : associatedObjects.entrySet()) {
                if (entry.getKey().equalsIgnoreCase(key)) {
                    hasKey = true;
                }
            }
        } else if (type == LISTENER_VIEWS) {
            for (Map.Entry<String, UpdateListener> entry : listenerViews.entrySet()) {
                if (entry.getKey().equalsIgnoreCase(key)) {
                    hasKey = true;
                }
            }
        }
        return hasKey;
    }

    /**
     * Tries an exact HashMap lookup first and only then scans; if several keys differ only in
     * case, HashMap iteration order decides which one wins.
     */
    private static <T> T getIgnoreCase(HashMap<String, T> map, String key) {
        T value = map.get(key);
        if (value == null) {
            for (Map.Entry<String, T> entry : map.entrySet()) {
                if (entry.getKey().equalsIgnoreCase(key)) {
                    return entry.getValue();
                }
            }
        }
        return value;
    }

    /**
     * The first association stored for a key, compared ignoring case, wins, and later calls for
     * that key are ignored. split does not trim and drops trailing empties: "A, B," gives ["A", "
     * B"].
     */
    public void addAssociation(String key, String val) {
        if (!hasKey(key, ASSOCIATION_MAP)) {
            String[] arr = val.split(",");
            ArrayList<String> values = new ArrayList<>();
            for (String s : arr) {
                values.add(s);
            }
            associationMap.put(key, values);
        }
    }

    /**
     * True when the value appears, ignoring case, in the list of any key.
     */
    public boolean checkAssociation(String value) {
        for (Map.Entry<String, ArrayList<String>> entry : associationMap.entrySet()) {
            ArrayList<String> values = entry.getValue();
            for (String val : values) {
                if (val.equalsIgnoreCase(value)) {
                    return true;
                }
            }
        }
        return false;
    }

    public void updateAssociatedListenerViews(String key) {
        // Unlike the targets, the key itself is looked up by exact case, so it must match the
        // spelling given to addAssociation.
        ArrayList<String> viewKeys = associationMap.get(key);
        for (String viewKey : viewKeys) {
            if (hasKey(viewKey, LISTENER_VIEWS)) {
                UpdateListener listener = getIgnoreCase(listenerViews, viewKey);
                listener.updateView(this);
            }
        }
    }

    public void updateAssociatedObject(String key, String objectKey, JsonElement object) {
        ArrayList<String> jsonKeys = associationMap.get(key);
        for (String jsonKey : jsonKeys) {
            if (hasKey(jsonKey, ASSOCIATED_OBJECTS)) {
                JsonObject obj = getIgnoreCase(associatedObjects, jsonKey);
                // JsonObject.add replaces an existing member named objectKey, so repeated updates
                // overwrite instead of piling up.
                obj.add(objectKey, object);
            }
        }
    }

    /**
     * A plain put with exact case: registering again under the same key replaces the earlier
     * listener.
     */
    public void addAssociatedListener(String key, UpdateListener listener) {
        listenerViews.put(key, listener);
    }

    public void addAssociationObject(String key, JsonObject obj) {
        associatedObjects.put(key, obj);
    }

    /**
     * Ignores both arguments; this rule is set up only through the add methods.
     */
    @Override
    public Rule init(JsonObject attribute, Object view) {
        return this;
    }

    @Override
    public void clear() {

    }

    public FormSession getSession() {
        return session;
    }

    public JsonObject getAssociatedObject(String key) {
        // Exact-case lookup, unlike the matching done by the update methods.
        return associatedObjects.get(key);
    }

    public interface UpdateListener {
        void updateView(AssociatedRule rule);
    }
}
