/*
 * Backs KeyValueStore with a private SharedPreferences file.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * A {@link KeyValueStore} kept on the device, in the shared preferences file of the given name.
 */
public class LocalKeyValueStore implements KeyValueStore {

    private final SharedPreferences mPreferences;

    public LocalKeyValueStore(Context context, String name) {
        // MODE_PRIVATE keeps the file to this app, and the same name shares its data between
        // instances.
        mPreferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    @Override
    public String get(String key) {
        return mPreferences.getString(key, null);
    }

    @Override
    public void put(String key, String value) {
        // apply writes to disk in the background, while get sees the new value at once.
        mPreferences.edit().putString(key, value).apply();
    }

    @Override
    public void remove(String key) {
        mPreferences.edit().remove(key).apply();
    }
}
