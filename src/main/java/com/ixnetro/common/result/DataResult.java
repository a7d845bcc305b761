/*
 * Holds one list of result rows for a response; rows stays null until setRows is called.
 */
package com.ixnetro.common.result;

import java.util.List;

/**
 * 接口返回结果，rows为数据行
 *
 * @param <T>
 */
public class DataResult<T> {
	private List<T> rows;

	public List<T> getRows() {
		return rows;
	}

	public void setRows(List<T> rows) {
		this.rows = rows;
	}
}
