/*
 * Plain holder of a uid, a millisecond timestamp and an skey, with a getter and setter for each
 * and no checks; all three fields start null.
 */
package com.ixnetro.common.vo;

public class Terminal {
    private Long uid;
    private Long currentTimeMillis;
    private String skey;

    public Long getUid() {
        return uid;
    }
    public void setUid(Long uid) {
        this.uid = uid;
    }
    public Long getCurrentTimeMillis() {
        return currentTimeMillis;
    }
    public void setCurrentTimeMillis(Long currentTimeMillis) {
        this.currentTimeMillis = currentTimeMillis;
    }
    public String getSkey() {
        return skey;
    }
    public void setSkey(String skey) {
        this.skey = skey;
    }
}
