/*
 * Read and write access to system settings by string key, with typed getters, optional defaults,
 * and listeners that are called around each setProperty.
 */
package com.ixnetro.common.util;

/**系统参数的存放
 *
 */
public interface ConfigureStore {

    String getString(String key);

    String getString(String key, String defaultValue);

    boolean getBoolean(String key);

    boolean getBoolean(String key, boolean defaultValue);

    long getLong(String key);

    long getLong(String key, long defaultValue);

    /**修改参数，修改前后通知监听者
     * @param key 系统参数的索引key
     * @param value 新的值
     */
    void setProperty(String key, String value);

    void addListener(ConfigureListener listener);

    void removeListener(ConfigureListener listener);
}
