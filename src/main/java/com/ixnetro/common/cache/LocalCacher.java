/*
 * Keeps a static registry of LocalCacheCont carriers keyed by cacheId and answers lookups from it.
 * init reads the bean names listed under the "localcache" config group from PropertyManager,
 * fetches each bean from the Spring context, refreshes it and registers it. refresh can later
 * reload one carrier or all of them. Lookups must come after init or add, because every getter
 * throws when no carrier is registered for the cacheId.
 */
package com.ixnetro.common.cache;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.context.ApplicationContext;

/**
 * 本地缓存器，所有的cache将在此创建和更新
 *
 */
public final class LocalCacher {
    //已加载的缓存载体，按cacheId存放
    private static final HashMap<String,LocalCacheCont> cacheContains = new HashMap<String, LocalCacheCont>();


	private static Logger logger = LoggerFactory.getLogger(LocalCacher.class);
	
	/**
	 * Each value in the "localcache" group is a bean name. A bean whose lookup or refresh throws
	 * is logged and skipped, so it is never registered, and the remaining beans still load.
	 */
	public static void init(ApplicationContext ctx)
	{
		Iterator iter = PropertyManager.getAllValues("localcache");
		while(iter != null && iter.hasNext())
		{
			String objectKey = (String)iter.next();
			try
			{
				LocalCacheCont cacheCont = ctx.getBean(objectKey,LocalCacheCont.class);
				if(cacheCont != null)
				{
					cacheCont.refresh();
					// The carrier is stored under its own getCacheId() rather than under the bean
					// name, so callers must look it up by that id.
					cacheContains.put(cacheCont.getCacheId(),cacheCont);
				}
			}
			catch(Exception e)
			{
				 logger.error(objectKey+"加载失败",e);
			}
		}
	}

	
	
	
	/**
	 * An unknown cacheId does nothing: no exception and no log entry.
	 */
	public static void refresh(String cacheId)
	{
		if(cacheContains.containsKey(cacheId))
		{
			try{
				cacheContains.get(cacheId).refresh();
			}catch(Exception e)
			{
				logger.error("缓存刷新出错"+cacheId ,e);
			}
			
		}
	}
	/**
	 * 添加缓存对象
	 * @param cacheId
	 * @param cache
	 */
	public static void add(String cacheId,LocalCacheCont cache)
	{
		// Replaces any carrier already registered under the same cacheId and does not refresh the
		// new one.
		cacheContains.put(cacheId, cache);
	}
	
	/**
	 * 刷新所有的缓存
	 */
	public static void refresh()
	{
		try{
			// A failing refresh is logged with its cacheId, and the caches after it are still
			// refreshed.
			for (String cacheId : cacheContains.keySet())
			{
				refresh(cacheId);
			}
		}catch(Exception e)
		{
			logger.error("缓存刷新出错",e);
		}
	}


    /**
     *获得静态信息缓存值
     * @param cacheId
     * @param key
     * @param value
     * @return
     * @throws Exception
     */
	public static <T> T get(String cacheId, String key,String value, Class<T> clazz) throws Exception
	{
		// clazz is not read here; it only lets the caller fix T.
		LocalCacheCont<T> cacheCont = cacheContains.get(cacheId);
		if(cacheCont == null)
			throw new Exception("根据cacheId:"+cacheId+"没有找到对应的cache载体");
		return cacheCont.getValue(key,value);
	}
	public static <T> List<T> getMulti(String cacheId,String key, Class<T> clazz) throws Exception
	{
		LocalCacheCont<T> cacheCont = cacheContains.get(cacheId);
		if(cacheCont == null)
			throw new Exception("根据cacheId:"+cacheId+"没有找到对应的cache载体");
		return cacheCont.getList(key);
	}

	public static boolean containsKey(String cacheId,String key) throws Exception
	{
		LocalCacheCont cacheCont = cacheContains.get(cacheId);
		if(cacheCont == null)
			throw new Exception("根据cacheId:"+cacheId+"没有找到对应的cache载体");
		return cacheCont.containsKey(key);
	}
	
	public static HashMap getAll(String cacheId) throws Exception
    {
        LocalCacheCont cacheCont = cacheContains.get(cacheId);
        if(cacheCont == null)
            throw new Exception("根据cacheId:"+cacheId+"没有找到对应的cache载体");
        return cacheCont.getAll();
    }


}
