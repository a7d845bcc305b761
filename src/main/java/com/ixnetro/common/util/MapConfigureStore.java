/*
 * Settings store over a Map supplied by the caller. Getters read the map live and parse booleans
 * and longs from the trimmed string value. setProperty writes the map between a round of
 * before-change listener calls and a round of after-change calls.
 */
package com.ixnetro.common.util;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**以Map存放的系统参数，直接读取传入的Map，其后的修改即时可见
 *
 */
public class MapConfigureStore implements ConfigureStore {

    /**
     * Kept by reference, not copied, so writes made to the map from outside are seen at once;
     * lookups use the String key as given.
     */
    private final Map<Object, Object> map;
    /**
     * A copy-on-write list lets listeners be added or removed while setProperty is iterating, with
     * no ConcurrentModificationException.
     */
    private final List<ConfigureListener> listeners = new CopyOnWriteArrayList<ConfigureListener>();

    public MapConfigureStore(Map<Object, Object> map) {
        this.map = map;
    }

    public String getString(String key) {
        Object value = map.get(key);
        return value == null ? null : value.toString();
    }

    public String getString(String key, String defaultValue) {
        String value = getString(key);
        return value == null ? defaultValue : value;
    }

    public boolean getBoolean(String key) {
        return getBoolean(key, false);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        String value = getString(key);
        // Any value other than a case-insensitive true, such as yes or 1, reads as false; only a
        // missing key gives the default.
        return value == null ? defaultValue : Boolean.parseBoolean(value.trim());
    }

    public long getLong(String key) {
        return getLong(key, 0L);
    }

    public long getLong(String key, long defaultValue) {
        String value = getString(key);
        // A non-numeric value throws NumberFormatException instead of falling back to the default;
        // for example, " 42 " gives 42.
        return value == null ? defaultValue : Long.parseLong(value.trim());
    }

    public void setProperty(String key, String value) {
        // Listeners are told the new value before it is stored, and afterwards they get only the
        // key.
        for (ConfigureListener listener : listeners) {
            listener.beforeConfigureChange(key, value);
        }
        map.put(key, value);
        for (ConfigureListener listener : listeners) {
            listener.onConfigureChange(key);
        }
    }

    public void addListener(ConfigureListener listener) {
        listeners.add(listener);
    }

    public void removeListener(ConfigureListener listener) {
        listeners.remove(listener);
    }
}
