/*
 * Keeps a two-level in-memory cache: an outer concurrent map from a type name to an inner
 * concurrent map of key/value entries. put and getMap create a type's inner map on first use while
 * holding the instance lock. The read and remove methods take no lock and treat an unknown type as
 * empty. getTypes and getCachestatus list types in sorted order.
 */
package com.ixnetro.common.cache;

import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;

public class AppCacheManager {
    private static AppCacheManager instance = null;
    final Map m_list = new ConcurrentHashMap();

    public AppCacheManager() {
        System.out.println("I am started.");
    }

    /**
     * Synchronized so that concurrent first calls through this method create only one shared
     * instance.
     */
    public static synchronized AppCacheManager getInstance() {
        if (instance == null) {
            instance = new AppCacheManager();
        }

        return instance;
    }

    /**
     * Synchronized so two callers adding entries to a new type cannot each install their own inner
     * map and lose the other's entries; a null type, key or value throws NullPointerException from
     * ConcurrentHashMap.
     */
    public synchronized void put(String type, Object key, Object value) {
        Map tmpMap = (Map)m_list.get(type);
        if (tmpMap == null) {
            tmpMap = new ConcurrentHashMap();
            m_list.put(type, tmpMap);
        }

        tmpMap.put(key, value);
    }

    public Object get(String type, Object key) {
        Map tmpMap = (Map)m_list.get(type);
        if (tmpMap == null) {
            return null;
        } else {
            return tmpMap.get(key);
        }
    }

    public synchronized Map getMap(String type) {
        Map tmpMap = (Map)m_list.get(type);
        if (tmpMap == null) {
            tmpMap = new ConcurrentHashMap();
            m_list.put(type, tmpMap);
        }
        return tmpMap;
    }

    public boolean containsKey(String type, Object key) {
        Map tmpMap = (Map)m_list.get(type);
        if (tmpMap == null) {
            return false;
        } else {
            return tmpMap.containsKey(key);
        }
    }

    public void remove(String type, Object key) {
        Map tmpMap = (Map)m_list.get(type);
        if (tmpMap == null) {
            return;
        }
        tmpMap.remove(key);
    }

    /**
     * Clears the entries but keeps the empty type, so it still appears in getTypes and reports a
     * count of 0.
     */
    public void remove(String type) {
        Map tmpMap = (Map)m_list.get(type);
        if (tmpMap == null) {
            return;
        }
        tmpMap.clear();
    }

    public String[] getTypes() {
        // The TreeMap only sorts the type names; its values stay null.
        TreeMap map = new TreeMap();
        String types[] = (String[])m_list.keySet().toArray(new String[0]);
        for (int i = 0; i < types.length; i++) {
            map.put(types[i], null);
        }

        return (String[])map.keySet().toArray(new String[0]);
    }

    public String getCachestatus() {
        TreeMap map = new TreeMap();

        String types[] = (String[])m_list.keySet().toArray(new String[0]);
        for (int i = 0; i < types.length; i++) {
            map.put(types[i], null);
        }

        types = (String[])map.keySet().toArray(new String[0]);
        StringBuffer buffer = new StringBuffer();

        for (int i = 0; i < types.length; i++) {
            if (i > 0) {
                buffer.append("\n");
            }
            // Each line is the type name followed by its entry count in brackets, with no newline
            // after the last type.
            buffer.append(types[i]).append("【 " + ((Map)m_list.get(types[i])).size() + " 条 】");
        }
        return buffer.toString();
    }

    public Object[] getKeys(String type) {
        Map tmpMap = (Map)m_list.get(type);
        if (tmpMap == null) {
            return new Object[0];
        } else {
            // Returns a snapshot array, which is empty for an unknown type.
            return tmpMap.keySet().toArray();
        }
    }


}
