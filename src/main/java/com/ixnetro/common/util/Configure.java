/*
 * Static entry point for system settings, read once from config.properties on the classpath. The
 * static initializer builds a MapConfigureStore over a Properties object and then loads the file
 * into that object. All the typed getters delegate to that single shared store. If the resource is
 * missing, class initialization fails, and every later use of Configure fails as well. The named
 * getters such as getVideoDir only read fixed keys.
 */
package com.ixnetro.common.util;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 系统参数的访问入口
 *
 */
public abstract class Configure {

    private static final String PROPERTIES_PATH = "config.properties";
    private static final Log logger = LogFactory.getLog(Configure.class);
    private static ConfigureStore store;

    static {
        // Set as a JVM-wide system property during class initialization, so it is in place before
        // any later code reads it.
        System.setProperty("net.sf.ehcache.skipUpdateCheck", "true");
        Properties properties = new Properties();
        // The store is created before load() runs; it wraps the same Properties instance that
        // load() then fills.
        store = new MapConfigureStore(properties);
        InputStream in = Configure.class.getClassLoader().getResourceAsStream(
                PROPERTIES_PATH);
        if (in == null) {
            // Thrown from a static initializer, this surfaces as ExceptionInInitializerError on
            // the first use of Configure.
            throw new IllegalArgumentException("Can not found resource \""
                    + PROPERTIES_PATH + "\"!");
        }
        try {
            properties.load(in);
        } catch (IOException e) {
            // A failed load is only logged, so the store keeps whatever properties were read
            // before the error, possibly none.
            logger.error(e, e);
        } finally {
            try {
                in.close();
            } catch (IOException e) {
                logger.error(e, e);
            }
        }
    }

    /**
     * An instance method on an abstract class, yet it registers the listener on the shared static
     * store.
     */
    public void addListener(ConfigureListener listener) {
        getStore().addListener(listener);
    }

    public void removeListener(ConfigureListener listener) {
        getStore().removeListener(listener);
    }

    public static ConfigureStore getStore() {
        return store;
    }

    public static String getString(String key) {
        // The result for a missing key is decided by ConfigureStore; the overloads that take a
        // default value leave that choice to the caller.
        return store.getString(key);
    }

    public static String getString(String key, String defaultValue) {
        return store.getString(key, defaultValue);
    }

    public static boolean getBoolean(String key) {
        return store.getBoolean(key);
    }

    public static boolean getBoolean(String key, boolean defaultValue) {
        return store.getBoolean(key, defaultValue);
    }

    public static long getLong(String key) {
        return store.getLong(key);
    }

    public static long getLong(String key, long defaultValue) {
        return store.getLong(key, defaultValue);
    }

    /**
     * 获取录像目录
     * @return
     */
    public static String getVideoDir() {
        return getString("videoDir");
    }

    /**
     * 获取文件临时目录
     * @return
     */
    public static String getFileTempDir() {
        return getString("fileTempDir");
    }

    /**
     * 获取文件目录
     * @return
     */
    public static String getFileDir() {
        return getString("fileDir");
    }

    /**
     * 获取ffmpeg目录
     * @return
     */
    public static String getFfmpegDir() {
        return getString("ffmpegDir");
    }

    /**
     * 获取UM上传目录
     * @return
     */
    public static String getUMUploadDir() {
        return getString("umUploadDir");
    }

    /**
     * 获取新闻图片导入目录
     * @return
     */
    public static String getNewsImportImageDir() {
        return getString("newsImportImageDir");
    }
    
    
    /**
     * 流媒体server
     * @return
     */
    public static String getMediaServerUrl() {
        return getString("mediaServer");
    }
    /**
     * 获取PhoneOS配置
     * @return
     */
    public static String getPhoneOS() {
        return getString("PhoneOS");
    }
}
