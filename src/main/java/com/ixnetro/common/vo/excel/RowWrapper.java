/*
 * Wraps one parsed Excel row: its row number, the object built from it, a validity flag that
 * starts true, and the accumulated error text.
 */
package com.ixnetro.common.vo.excel;

import java.io.Serializable;

/**
 * excel 行包装对象类
 * 
 */
public class RowWrapper implements Serializable {
	private static final long serialVersionUID = 1L;
	// 行号
	private int row;
	private Object entity;
	private boolean validate = true;
	private String errorMsg;

	/**
	 * The row number is prefixed on each read, and a message never set reads as null, e.g. row 3
	 * gives 行[3]:null.
	 */
	public String getErrorMsg() {
		return "行[" + row + "]:" + errorMsg;
	}

	public void setErrorMsg(String errorMsg) {
		this.errorMsg = errorMsg;
	}

	/**
	 * Joins messages with a comma: appending a then b gives "a, b"; a null or empty current
	 * message gets no leading separator.
	 */
	public void appendErrorMsg(String errorMsg) {
		if (this.errorMsg == null)
			this.errorMsg = "";
		if (this.errorMsg.length() > 0)
			this.errorMsg += ", ";
		this.errorMsg += errorMsg;
	}

	public int getRow() {
		return row;
	}

	public void setRow(int row) {
		this.row = row;
	}

	public Object getEntity() {
		return entity;
	}

	public void setEntity(Object entity) {
		this.entity = entity;
	}

	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	public boolean isValidate() {
		return validate;
	}

	public void setValidate(boolean validate) {
		this.validate = validate;
	}

}
