/*
 * Wraps a HashMap as a string-keyed store of any objects. get returns null both for missing keys
 * and for keys stored with null, and put replaces any earlier value.
 */
package util.store;

import java.util.HashMap;

public class ObjectStore {
    private HashMap<String, Object> values = new HashMap<String, Object>();

    public void put(String key, Object value) {
        values.put(key, value);
    }

    public void clear() {
        values.clear();
    }

    public Object get(String key) {
        return values.get(key);
    }

}
