/*
 * Wraps a single result object; obj stays null until setObj is called.
 */
package com.ixnetro.common.result;

/**
 * 接口返回结果，obj为单个对象
 *
 * @param <T>
 */
public class ResultBase<T> {
	private T obj;

	public T getObj() {
		return obj;
	}

	public void setObj(T obj) {
		this.obj = obj;
	}
}
