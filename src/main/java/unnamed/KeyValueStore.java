/*
 * String storage by key, with no typed values or bulk access.
 */
package unnamed;

/**
 * A store of string values by key.
 */
public interface KeyValueStore {

    /**
     * The value stored under key, or null.
     */
    String get(String key);

    void put(String key, String value);

    void remove(String key);
}
