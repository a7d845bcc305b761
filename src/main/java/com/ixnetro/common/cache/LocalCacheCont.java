/*
 * Keeps a map from type name to value list in memory, filled by the subclass's loadData. refresh
 * loads a new map and swaps it in whole under a lock, while readers that see the swap flag set
 * wait before using the map.
 */
package com.ixnetro.common.cache;

import java.util.HashMap;
import java.util.List;

/**
 * 局部缓存对象
 *
 * @param <T>
 */
public abstract class LocalCacheCont<T> {
	/**
	 * Monitor for refresh, so two refreshes never run loadData at the same time.
	 */
	private final Long locker = 0L;
	protected volatile HashMap<String, List<T>> cache= new HashMap<String, List<T>>();

	/**
	 * 加载数据方法，必须返回数据
	 *
	 * @return
	 * @throws Exception
	 */
	public abstract HashMap<String, List<T>> loadData() throws Exception;

	/**
	 * 获取放入缓存的名称
	 *
	 * @return
	 * @throws Exception
	 */
	public abstract String getCacheId() throws Exception;

	/**
	 * 获取缓存对象
	 */
	public T getValue(String type,String key) throws Exception {
		throw new UnsupportedOperationException();
	}
	/**
	 * 获取缓存对象
	 */
	public T getValue(String type) throws Exception {
		throw new UnsupportedOperationException();
	}

	/**
	 * True only around the reference swap in refresh; readLock polls it.
	 */
	private volatile boolean readLock = false;

	/**
	 * 重新载入缓存
	 *
	 * @throws Exception
	 */
	public void refresh() throws Exception {
		HashMap<String, List<T>> cacheMap;

		synchronized (locker){
			cacheMap =  loadData();
			readLock = true;// refresh
			cache = cacheMap;
			readLock = false;
		}
	}

	public boolean containsKey( Object key) throws Exception{
		readLock();

		return cache.containsKey(key);
	}
	/**
	 * 功能:按类型获取缓存列表
	 * @param type
	 * @return
	 * @throws Exception
	 */
	public List<T> getList(String type) throws Exception {
		readLock();
		if(cache.containsKey(type)){
			return cache.get(type);
		}
		return null;
	}

	public HashMap<String,List<T>> getAll() throws Exception {
		return cache;
	}

	/**
	 * Polls every 100 ms; after 50 checks, about five seconds, it throws instead of reading.
	 */
	private void readLock() throws Exception {
		if (readLock) {
			int i = 0;

			while (readLock){
				if ( i >= 50 )
					throw new Exception("缓存锁定中，不能读取");

				Thread.sleep(100);
				i ++;
			}

		}
	}
}
