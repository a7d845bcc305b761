/*
 * Stores objects for the application cache by passing every call to the shared AppCacheManager
 * instance. Entries are split by a type name, so a cached entry and a temporary entry can share
 * the same path tag without overwriting each other.
 */
package com.ixnetro.common.cache;

import org.springframework.stereotype.Component;

/**
 * ApplicationCache over AppCacheManager: cached and temporary objects are kept under two types.
 */
@Component(ApplicationCache.BEAN_ID)
public class ApplicationCacheImpl implements ApplicationCache {

    public final static String CACHE_TYPE = "cache";
    public final static String TEMPORARY_TYPE = "temporary";

    /**
     * Taken once, when the bean is built, so every read and write of this bean goes to the manager
     * instance that getInstance returned at that time.
     */
    private final AppCacheManager manager = AppCacheManager.getInstance();

    public void putCacheObject(String pathTag, Object obj) {
        manager.put(CACHE_TYPE, pathTag, obj);
    }

    public void putTemporaryCacheObject(String pathTag, Object obj) {
        manager.put(TEMPORARY_TYPE, pathTag, obj);
    }

    public Object getCacheObject(String pathTag) {
        return manager.get(CACHE_TYPE, pathTag);
    }

    public Object getTemporaryCacheObject(String pathTag) {
        return manager.get(TEMPORARY_TYPE, pathTag);
    }

    public void removeCacheObject(String pathTag) {
        manager.remove(CACHE_TYPE, pathTag);
    }

    public void removeTemporaryCacheObject(String pathTag) {
        manager.remove(TEMPORARY_TYPE, pathTag);
    }
}
