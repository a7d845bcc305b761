package com.ixnetro.common.util;

/**系统参数变更事件监听者定义
 * 
 *
 */
public interface ConfigureListener {

    /**当参数发生变化之前的动作
     * @param key 当前系统参数的索引key
     * @param value 新的值得
     */
    void beforeConfigureChange(final String key, final Object value);

    /**当系统参数被正确修改后执行的动作
     * @param key 当前系统参数的索引key
     */
    void onConfigureChange(final String key);
}
