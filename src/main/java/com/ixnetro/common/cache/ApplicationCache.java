/*
 * Defines storing, reading and removing objects by a path tag, with a parallel set of calls for a
 * temporary store. BEAN_ID holds the id string for an implementation.
 */
package com.ixnetro.common.cache;

public interface ApplicationCache {

    public final static String BEAN_ID = "applicationCache";

    /**
     * 放置缓存对象.
     */
    void putCacheObject(String pathTag, Object obj);

    /**
     * 放置临时缓存对象.
     */
    void putTemporaryCacheObject(String pathTag, Object obj);

    /**
     * 获取缓存对象.
     */
    Object getCacheObject(String pathTag);

    /**
     * 获取临时缓存对象.
     */
    Object getTemporaryCacheObject(String pathTag);

    /**
     * 移除缓存对象.
     */
    void removeCacheObject(String pathTag);

    /**
     * 移除临时缓存对象.
     */
    void removeTemporaryCacheObject(String pathTag);

}
