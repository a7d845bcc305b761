/*
 * Plain data holder for a system notification: a command, type, text and note, the sending uid,
 * and the target district, department, room and user ids.
 */
package com.ixnetro.common.signal.bean;

/**
 * 系统通知
 */
public class CommonNotify {
	private String notifyCmd;
	private String notifyType;
	private String notifyText;
	private String notifyNote;
	/**
	 * Every id field is a boxed Long, so each one reads back as null until it is set.
	 */
	private Long uid;
	private Long toDistid;
	private Long toDeptid;
	private Long toRid;
	private Long toUid;

	public String getNotifyCmd() {
		return notifyCmd;
	}

	public void setNotifyCmd(String notifyCmd) {
		this.notifyCmd = notifyCmd;
	}

	public String getNotifyType() {
		return notifyType;
	}

	public void setNotifyType(String notifyType) {
		this.notifyType = notifyType;
	}

	public String getNotifyText() {
		return notifyText;
	}

	public void setNotifyText(String notifyText) {
		this.notifyText = notifyText;
	}

	public String getNotifyNote() {
		return notifyNote;
	}

	public void setNotifyNote(String notifyNote) {
		this.notifyNote = notifyNote;
	}

	public Long getUid() {
		return uid;
	}

	/**
	 * Takes a primitive long, so passing a null Long here unboxes and throws NullPointerException,
	 * while getUid itself can still return null before any call.
	 */
	public void setUid(long uid) {
		this.uid = uid;
	}

	public Long getToDistid() {
		return toDistid;
	}

	public void setToDistid(Long toDistid) {
		this.toDistid = toDistid;
	}

	public Long getToDeptid() {
		return toDeptid;
	}

	public void setToDeptid(Long toDeptid) {
		this.toDeptid = toDeptid;
	}

	public Long getToRid() {
		return toRid;
	}

	public void setToRid(Long toRid) {
		this.toRid = toRid;
	}

	public Long getToUid() {
		return toUid;
	}

	public void setToUid(Long toUid) {
		this.toUid = toUid;
	}
}
