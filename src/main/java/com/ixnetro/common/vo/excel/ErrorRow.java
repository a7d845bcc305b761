/*
 * Pairs a row number with its error message; the constructor sets both, and the setters may
 * replace either later without checks.
 */
package com.ixnetro.common.vo.excel;

public class ErrorRow {
	private int rowId;
	private String errorMsg;

	public ErrorRow(int rowId, String errorMsg) {
		super();
		this.rowId = rowId;
		this.errorMsg = errorMsg;
	}

	public int getRowId() {
		return rowId;
	}

	public void setRowId(int rowId) {
		this.rowId = rowId;
	}

	public String getErrorMsg() {
		return errorMsg;
	}

	public void setErrorMsg(String errorMsg) {
		this.errorMsg = errorMsg;
	}

}
