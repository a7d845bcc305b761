/*
 * Wraps a list of result objects under obj, where DataResult names its list rows instead.
 */
package com.ixnetro.common.result;

import java.util.List;

/**
 * 接口返回结果，obj为对象列表
 *
 * @param <T>
 */
public class ResultBaseArray<T> {
	private List<T> obj;

	public List<T> getObj() {
		return obj;
	}

	public void setObj(List<T> obj) {
		this.obj = obj;
	}
}
