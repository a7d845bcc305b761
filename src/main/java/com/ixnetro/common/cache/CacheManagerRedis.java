/*
 * Wraps a Jedis connection pool and exposes Redis string, hash, set and list commands, most of
 * them on keys built as cacheName + ":" + cacheKey. Three shared instances, numbered 1 to 3, are
 * created lazily from the jediscfg properties, while getComInstatnce builds an unshared pool from
 * fixed settings. Each command method borrows a connection from _pool, runs one or a few commands,
 * and returns the connection in finally; failures are logged and rethrown as a plain Exception
 * that carries only the message. Transactions use a caller-held connection from jedis(), passed to
 * startTrans and then to commitTrans or rollbackTrans, which close it.
 */
package com.ixnetro.common.cache;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ixnetro.common.util.ObjectOperator;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import redis.clients.jedis.Jedis;
import redis.clients.jedis.JedisPool;
import redis.clients.jedis.JedisPoolConfig;
import redis.clients.jedis.Transaction;

public class CacheManagerRedis {

	private static Logger logger = LoggerFactory.getLogger(CacheManagerRedis.class);
	
	/**
	 * Lazily filled slots for the shared instances; slot id-1 holds instance id, so only ids 1 to
	 * 3 fit.
	 */
	private static CacheManagerRedis[] redisman = new CacheManagerRedis[3];
	
	/**
	 * Private so instances come only from the factory methods, which also build the pool.
	 */
	private CacheManagerRedis(){}
	
	/**
	 * Shared instance 1, whose pool settings come from the jediscfg keys ending in .1.
	 */
	public static CacheManagerRedis getWebInstance(){
	
				return getinstance(1);
				
	}
	
	/**
	 * Shared instance 2, configured from the keys ending in .2.
	 */
	public static CacheManagerRedis getBillInstance(){
		return getinstance(2);
	}
	/**
	 * Shared instance 3, configured from the keys ending in .3.
	 */
	public static CacheManagerRedis getPfmInstance(){
		return getinstance(3);
	}
	
	/**
	 * Builds a new, unshared pool on every call with fixed settings: 1000 ms socket timeout, at
	 * most 5 connections, at most 1 idle, and a 1000 ms wait for a free one. The caller owns it
	 * and releases it with releasePool.
	 */
	public static CacheManagerRedis getComInstatnce(String host,int port,String passwd){
		CacheManagerRedis manager = new CacheManagerRedis();
		manager.initpool(host,port,passwd,1000,5, 1, 1000L);
		return manager;
	}
	
	/**
	 * Synchronized so concurrent first calls for the same id build one pool, not two; later calls
	 * return the cached instance. An id outside 1 to 3 throws ArrayIndexOutOfBoundsException.
	 */
	private static synchronized CacheManagerRedis getinstance(int id){
		
		int i = id-1;
		if(redisman[i]==null){
			redisman[i]=new CacheManagerRedis();
			redisman[i].initpool(id);
		}
		return redisman[i];
	}
	
	public static void main(String args[]){
		try {
			CacheManagerRedis redisWeb =CacheManagerRedis.getWebInstance();
			CacheManagerRedis redisBill =CacheManagerRedis.getWebInstance();
		} catch (Exception e) {
			System.out.println(e);
		}
	}

	/**
	 * Pool for this instance, set once by initpool; every command method borrows from it.
	 */
	private JedisPool _pool =null;
	
	/**
	 * Reads every setting from the jediscfg properties with the id appended, so id 2 reads
	 * redis.host.2, pool.maxactive.2 and so on.
	 */
	private void initpool(int id){
		String host =PropertyManager.getProperty("jediscfg", "redis.host."+id);
		int port =PropertyManager.getPropertyAsint("jediscfg", "redis.port."+id);
		String passwd =PropertyManager.getProperty("jediscfg", "redis.password."+id);
		int timeout =PropertyManager.getPropertyAsint("jediscfg", "redis.timeout."+id);
		
		int maxactive =PropertyManager.getPropertyAsint("jediscfg", "pool.maxactive."+id);
		int maxidle =PropertyManager.getPropertyAsint("jediscfg", "pool.maxidle."+id);
		long maxwait =PropertyManager.getPropertyAslong("jediscfg", "pool.maxwait."+id);
		logger.info("###############配置信息获取完成"+host+":"+":"+port+"############################");
		initpool(host,port,passwd,timeout,maxactive,maxidle,maxwait);
	}
	private void initpool(String host,int port,String passwd,int timeout,int maxactive,int maxidle,long maxwait){
		//资源池设置
		JedisPoolConfig config = new JedisPoolConfig();
		config.setMaxTotal(maxactive);
		config.setMaxIdle(maxidle);
		config.setMaxWaitMillis(maxwait);
		// Validates each connection as it is borrowed, so a dropped connection is not handed to a
		// command.
		config.setTestOnBorrow(true);
		// A blank or whitespace-only password becomes null, so the pool is built without one.
		if(passwd!=null && passwd.trim().equals("")){
			passwd =null;
		}
		_pool =new JedisPool(config,host,port,timeout,passwd);
		logger.info("###############jedis pool init sucess"+host+":"+":"+port+"############################");
		
	}
	
	/**
	 * Closes the pool; a shared instance stays cached in redisman even after this.
	 */
	public void releasePool(){
		_pool.close();
	}
	
	/**
	 * Hands out a borrowed connection that the caller must close to return it to the pool;
	 * commitTrans and rollbackTrans do that close.
	 */
	public Jedis jedis(){
		return _pool.getResource();
	}
	
	/**
	 * Example: cacheName "user" and cacheKey "42" read the key "user:42".
	 */
	public  String getString(String cacheName,String cacheKey) throws Exception	{
		return getString(cacheName+":"+cacheKey);
	}
	
	public String getString(String cacheKey) throws  Exception {
		Jedis jedis=_pool.getResource();
		try{
			String objectString = jedis.get(cacheKey);

			// Jedis returns null for a missing key, which passes through; a stored value equal to
			// the text "nil" is also turned into null.
			if ( !"nil".equals(objectString) )
			{
				return objectString;
			}

			return null;

		} catch (Exception e)
		{
			logger.error("", "",e);
			throw new Exception ("获取缓存值失败:"+e.getMessage());
		}finally{
			jedis.close();
		}
	}
	
	public <T> T getObject(String cacheName,String cacheKey,Class<T> objectClass) throws  Exception
	{
		Jedis jedis=_pool.getResource();
		try
		{
			String objectString =jedis.get(cacheName+":"+cacheKey);
			// A missing key or an empty string both yield null without a parse attempt; a value
			// fastjson cannot parse ends in the wrapped Exception.
			if ( objectString == null || objectString.equals("") )
				return null;


			T object =JSON.parseObject(objectString, objectClass);

			return object;

		} catch (Exception e)
		{
			logger.error("" ,e);
			throw new Exception ("获取缓存值失败:"+e.getMessage());
		}finally{
			jedis.close();
		}
	}

	/**
	 * 功能:获取集合中的所有缓存值
	 * @param cacheName
	 * @return
	 * @throws Exception
	 */
	public <T> List<T> getAllValue(String cacheName,Class<T> objectClass) throws  Exception
	{
		Jedis jedis=_pool.getResource();
		List<T> cacheList=null;
		try
		{
			// The set at "KKCACHE:" + cacheName lists the key suffixes that belong to this cache;
			// each member m is then read from cacheName:m.
			Set<String> keySet =jedis.smembers("KKCACHE"+":"+cacheName);
			// An empty or missing set makes the method return null, not an empty list.
			if(keySet!=null && keySet.size()>0){ //获取集合成功
				cacheList=new ArrayList<T>();
			}else{ //获取集合失败
				return cacheList;
			}
			Iterator<String>  iter =keySet.iterator();
			while(iter.hasNext()){
				String cacheKey=iter.next();
				String objectString =jedis.get(cacheName+":"+cacheKey);
				// Members whose value is missing or empty are skipped, so the list can be shorter
				// than the set; its order follows the set's iteration.
				if ( objectString == null || objectString.equals("") )
					continue;
				T object =JSON.parseObject(objectString, objectClass);

				cacheList.add(object);
			}
			return cacheList;

		} catch (Exception e)
		{
			logger.error("" ,e);
			throw new Exception ("获取缓存值失败:"+e.getMessage());
		}finally{
			jedis.close();
		}
	}


	/**
	 * 功能:根据多个key值，与 名称组合后，一起获取
	 * @param keys
	 * @return
	 */
	public List<String> mgetString(String cacheName,String[] keys) throws  Exception
	{
		Jedis jedis=_pool.getResource();
		try
		{
			// Prefixes every key, e.g. "user" with {"1","2"} reads "user:1" and "user:2"; the
			// result lines up with keys and holds null where a key is missing.
			String[] cacheKeyarray=new String[keys.length];
			for(int i=0;i<keys.length;i++){
				cacheKeyarray[i]=cacheName+":"+keys[i];
			}
			return jedis.mget(cacheKeyarray);

		} catch (Exception e)
		{
			logger.error("" ,e);
			throw new Exception ("获取缓存值失败:"+e.getMessage());
		}finally{
			jedis.close();
		}
	}
	
	public void setString(String cacheName,String cacheKey,String cacheValue,long expireSeconds) throws Exception{
		String key=cacheName+":"+cacheKey;
		setString(key,cacheValue,expireSeconds);
	}
	
	public void setString(String cacheKey, String cacheValue) throws Exception {
		setString(cacheKey, cacheValue, -1);
	}
	
	public void setString(String cacheKey,String cacheValue,long expireSeconds) throws Exception{
		Jedis jedis=_pool.getResource();
		try{
			jedis.set(cacheKey,cacheValue);
			// Zero or negative means no expiry, which is how the two-argument overload (-1) and
			// setObject (0) store values. SET and EXPIRE are separate commands, and the int cast
			// keeps only the low 32 bits of expireSeconds.
			if(expireSeconds>0){
				jedis.expire(cacheKey, (int)expireSeconds);
			}
		}catch(Exception e){
			logger.error("",e);
			throw new Exception ("设置缓存值失败:"+e.getMessage());
		}finally{
			jedis.close();
		}
	}
	
	public void mset(Map<String, String> keyvalues) throws Exception{
		Jedis jedis=_pool.getResource();
		try{
		// Flattens the map into alternating key and value arguments, e.g. {a=1, b=2} becomes a, 1,
		// b, 2, written in one MSET; keys are used as given, with no cacheName prefix.
		List<String> redisValues =new ArrayList<String>();
		Set<String> keySet =keyvalues.keySet();
		for(String key:keySet){
			redisValues.add(key);
			redisValues.add(keyvalues.get(key));
		}
		jedis.mset(redisValues.toArray(new String[0]));
	
		}catch(Exception e){
			logger.error("",e);
			throw new Exception ("设置缓存值失败:"+e.getMessage());
		}finally{
			jedis.close();
		}
		
	}
	
	/**
	 * Deletes cacheName:cacheKey; a missing key is not an error.
	 */
	public void delKey(String cacheName,String cacheKey) throws Exception{
		Jedis jedis=_pool.getResource();
		try{
			jedis.del(cacheName+":"+cacheKey);
		}catch(Exception e){
			logger.error("",e);
			throw new Exception ("清除缓存值失败:"+e.getMessage());
		}finally{
			jedis.close();
		}
	}
	
	public void delKey(String key) throws Exception {
		Jedis jedis=_pool.getResource();
		try{
			jedis.del(key);
		}catch(Exception e){
			logger.error("",e);
			throw new Exception ("清除缓存值失败:"+e.getMessage());
		}finally {
			jedis.close();
		}
	}

	/**
	 * Removes the given members from the set at cacheName:cacheKey.
	 */
	public void srem(String cacheName,String cacheKey,String... cacheValue) throws Exception{
		Jedis jedis=_pool.getResource();
		try{
			jedis.srem(cacheName+":"+cacheKey,cacheValue);
		}catch(Exception e){
			logger.error("",e);
			throw new Exception ("清除缓存值失败:"+e.getMessage());
		}finally{
			jedis.close();
		}
	}
	
	public void srem(String key,String... cacheValue) throws Exception {

		Jedis jedis=_pool.getResource();
		try{
			jedis.srem(key,cacheValue);
		}catch(Exception e){
			logger.error("",e);
			throw new Exception ("清除缓存值失败:"+e.getMessage());
		}finally{
			jedis.close();
		}
	
	}


	/**
	 * 功能:设置缓存对象
	 * @param cacheName
	 * @param cacheKey
	 * @param object
	 * @throws Exception
	 */
	public void setObject(String cacheName,String cacheKey,Object object) throws Exception {
		Jedis jedis=_pool.getResource();
		try {
			String objectString = JSON.toJSONString(object);
			// Stores the fastjson text with expireSeconds 0, so the object never expires.
			setString(cacheName,cacheKey,objectString,0);
		}catch(Exception e){
			logger.error("",e);
			throw new Exception ("获取缓存对象失败:"+e.getMessage());
		}finally{
			jedis.close();
		}

	}

	
	
	/**
	 * 功能:重新载入缓存
	 * @param cacheName
	 * @param keyParam
	 * @param objects
	 * @throws Exception
	 */
	public void reload(String cacheName,String keyParam,List objects) throws Exception
	{
		Jedis jedis=_pool.getResource();
		try{
			Object object=null;
			String cacheKey=null;
			Iterator iter = objects.iterator();
			while(iter.hasNext()){
				object=iter.next();
				// The key suffix is the object's keyParam property, read through
				// ObjectOperator.getValueByName and turned into text with toString.
				cacheKey=ObjectOperator.getValueByName(object, keyParam).toString();
				String objectString = JSON.toJSONString(object);
				// Each object is written with its own SET and no expiry; keys not in objects are
				// left alone, the KKCACHE index set is not touched, and objects written before a
				// failure stay written.
				jedis.set(cacheName+":"+cacheKey,objectString);
			}
		}catch(Exception e){
			logger.error("",e);
			throw new Exception ("重新载入缓存失败:"+e.getMessage());
		}finally{
			jedis.close();
		}
	}

	/**
	 * 功能：自增1，并获得
	 * @param cacheName
	 * @param cacheKey
	 * @return
	 * @throws Exception
	 */
	public long incr(String cacheName,String cacheKey) throws Exception {
		Jedis jedis=_pool.getResource();
		try {
			// INCR treats a missing key as 0, so the first call returns 1.
			long incrValue = jedis.incr(cacheName+":"+cacheKey);
			return incrValue;
		} catch(Exception e){
			logger.error("",e);
			throw new Exception ("获取缓存对象失败:"+e.getMessage());
		}finally{
			jedis.close();
		}
	}

	/**
	 * 功能：添加set值
	 * @param cacheName
	 * @param cacheKey
	 * @param members
	 * @return
	 * @throws Exception
	 */
	public long sadd(String cacheName,String cacheKey,long unixTime,String... members) throws Exception
	{
		// unixTime is an absolute Unix time in seconds for EXPIREAT, not a duration.
		return sadd(cacheName+":"+cacheKey,unixTime,members);
	}

	/**
	 * 功能：添加set值
	 * @param key
	 * @param members
	 * @return
	 * @throws Exception
	 */
	public long sadd(String key,long unixTime,String... members) throws Exception
	{
		Jedis jedis=_pool.getResource();
		try{
			long addedValue = jedis.sadd(key, members);
			// A positive unixTime sets the expiry of the whole set, replacing any earlier one; 0
			// or less leaves it unchanged. The returned count covers only members that were not
			// already present.
			if(unixTime>0){
				jedis.expireAt(key, unixTime);
			}
			return addedValue;
		} catch(Exception e){
			logger.error("",e);
			throw new Exception ("获取缓存对象失败:"+e.getMessage());
		}finally{
			jedis.close();
		}
	}

	/**
	 * 功能：设置hash值
	 * @param unixTime 表示集合过期时间
	 * @param value
	 * @return
	 * @throws Exception
	 */
	public long setToHash(String cacheName,String cacheKey,String hashKey,long unixTime,String value) throws Exception
	{
		Jedis jedis=_pool.getResource();
		try{
			String key=cacheName+":"+cacheKey;
			// HSET answers 1 when hashKey is new and 0 when an existing field was overwritten.
			long addedValue = jedis.hset(key, hashKey, value);
			// The expiry applies to the whole hash, not to the single field.
			if(unixTime>0){
				jedis.expireAt(key, unixTime);
			}
			return addedValue;
		} catch(Exception e){
			logger.error("",e);
			throw new Exception ("获取缓存对象失败:"+e.getMessage());
		}finally{
			jedis.close();
		}
	}

	/**
	 * 功能：获取hash中的值
	 * @param hashKey
	 * @return
	 * @throws Exception
	 */
	public String getFromHash(String cacheName,String cacheKey,String hashKey) throws Exception
	{
		Jedis jedis=_pool.getResource();
		try{
			String key=cacheName+":"+cacheKey;
			return jedis.hget(key, hashKey);
		} catch(Exception e){
			logger.error("",e);
			throw new Exception ("获取缓存对象失败:"+e.getMessage());
		}finally{
			jedis.close();
		}
	}

	/**
	 * 功能：获取hash中的所有值
	 * @return
	 * @throws Exception
	 */
	public Map<String,String> getFromHash(String cacheName,String cacheKey) throws Exception
	{
		Jedis jedis=_pool.getResource();
		try{
			String key=cacheName+":"+cacheKey;
			// A missing key yields an empty map.
			return jedis.hgetAll(key);
		} catch(Exception e){
			logger.error("",e);
			throw new Exception ("获取缓存对象失败:"+e.getMessage());
		}finally{
			jedis.close();
		}
	}

	/**
	 * 功能:判断map是否有值
	 * @param cacheName
	 * @param cacheKey
	 * @param hashKey
	 * @return
	 * @throws Exception
	 */
	public boolean hexists(String cacheName,String cacheKey,String hashKey) throws Exception
	{
		Jedis jedis=_pool.getResource();
		try{
			String key=cacheName+":"+cacheKey;
			Boolean exists = jedis.hexists(key, hashKey);
			return exists;
		} catch(Exception e){
			logger.error("",e);
			throw new Exception ("获取缓存对象失败:"+e.getMessage());
		}finally{
			jedis.close();
		}
	}

	/**
	 * 功能:redis hash 项查询
	 * @param key
	 * @return
	 * @throws Exception
	 */
	public long hlen(String key) throws Exception{
		Jedis jedis=_pool.getResource();
		try{
			return jedis.hlen(key);
		} catch(Exception e){
			logger.error("",e);
			throw new Exception ("获取缓存对象失败:"+e.getMessage());
		}finally{
			jedis.close();
		}
	}

	/**
	 * 功能：redis hash set
	 * @param key
	 * @param field
	 * @param value
	 * @throws Exception
	 */
	public void hset(String key, String field, String value) throws Exception{
		Jedis jedis=_pool.getResource();
		try{
			jedis.hset(key, field, value);
		} catch(Exception e){
			logger.error("",e);
			throw new Exception ("获取缓存对象失败:"+e.getMessage());
		}finally{
			jedis.close();
		}
	}

	/**
	 * 功能:根据key、field获得
	 * @param key
	 * @param field
	 * @return
	 * @throws Exception
	 */
	public String hget(String key, String field) throws Exception {
		Jedis jedis=_pool.getResource();
		try{
			return jedis.hget(key, field);
		} catch(Exception e){
			logger.error("",e);
			throw new Exception ("获取缓存对象失败:"+e.getMessage());
		}finally{
			jedis.close();
		}
	}

	/**
	 * 功能:根据key、field删除
	 * @param key
	 * @param field
	 * @throws Exception
	 */
	public void hdel(String key, String... field) throws Exception {
		Jedis jedis=_pool.getResource();
		try{
			jedis.hdel(key, field);
		} catch(Exception e){
			logger.error("",e);
			throw new Exception ("获取缓存对象失败:"+e.getMessage());
		}finally{
			jedis.close();
		}
	}

	/**
	 * 功能:查询member在集合中是否存在
	 * @param key
	 * @param member
	 */
	public Boolean sismember(String key, String member) throws Exception {
		Jedis jedis=_pool.getResource();
		try{
			return jedis.sismember(key, member);
		} catch(Exception e){
			logger.error("",e);
			throw new Exception ("获取缓存对象失败:"+e.getMessage());
		}finally{
			jedis.close();
		}
	}

	/**
	 * 功能:查询集合中所有member
	 * @param key
	 */
	public Set<String> smembers(String key) throws Exception {
		Jedis jedis=_pool.getResource();
		try{
			Set<String> setValues = jedis.smembers(key);
			return setValues;
		} catch(Exception e){
			logger.error("",e);
			throw new Exception ("获取缓存对象失败:"+e.getMessage());
		}finally{
			jedis.close();
		}
	}

	public Set<String> smembers(String cacheName,String cacheKey) throws Exception
	{
		return smembers(cacheName+":"+cacheKey);
	}	

	public List<String> lrange(String cacheName,String cacheKey,long start,long end) throws Exception {
		Jedis jedis=_pool.getResource();
		try{
			// start and end are inclusive and may be negative to count from the tail, so 0 and -1
			// return the whole list.
			List<String> setValues = jedis.lrange(cacheName+":"+cacheKey,start,end);
			return setValues;
		} catch(Exception e){
			logger.error("",e);
			throw new Exception ("获取缓存对象失败:"+e.getMessage());
		}finally{
			jedis.close();
		}
	}

	public long scard(String key) throws Exception {
		Jedis jedis=_pool.getResource();
		try{
			return jedis.scard(key);
		} catch(Exception e){
			logger.error("",e);
			throw new Exception ("获取缓存对象失败:"+e.getMessage());
		}finally{
			jedis.close();
		}
	}

	public long scard(String cacheName,String cacheKey) throws Exception {
		return scard(cacheName+":"+cacheKey);
	}

	public String spop(String key) throws Exception
	{
		Jedis jedis=_pool.getResource();
		try{
			// Removes and returns a random member, or null when the set is empty or missing.
			return  jedis.spop(key);
		} catch(Exception e){
			logger.error("",e);
			throw new Exception ("获取缓存对象失败:"+e.getMessage());
		}finally{
			jedis.close();
		}
	}

	public void lpush(String key,String value) throws Exception
	{
		Jedis jedis=_pool.getResource();
		try{
			// LPUSH adds at the head; paired with rpop, the list behaves as a first-in, first-out
			// queue.
			jedis.lpush(key,value);
		} catch(Exception e){
			logger.error("",e);
			throw new Exception ("获取缓存对象失败:"+e.getMessage());
		}finally{
			jedis.close();
		}
	}

	public void rpush(String key,String value) throws Exception
	{
		Jedis jedis=_pool.getResource();
		try{
			jedis.rpush(key,value);
		} catch(Exception e){
			logger.error("",e);
			throw new Exception ("获取缓存对象失败:"+e.getMessage());
		}finally{
			jedis.close();
		}
	}

	public String lpop(String key) throws Exception
	{
		Jedis jedis=_pool.getResource();
		try{
			return  jedis.lpop(key);
		} catch(Exception e){
			logger.error("",e);
			throw new Exception ("获取缓存对象失败:"+e.getMessage());
		}finally{
			jedis.close();
		}
	}
	public String rpop(String linkName) throws  Exception{
		Jedis jedis=_pool.getResource();
		try{
			String result = jedis.rpop(linkName);
			// Only an element whose text is "nil", in any letter case, becomes an empty string; an
			// empty list still gives whatever Jedis returns for a missing element.
			if("nil".equalsIgnoreCase(result)){
				result = "";
			}
			return result;
		} catch(Exception e){
			logger.error("",e);
			throw new Exception ("获取缓存对象失败:"+e.getMessage());
		}finally{
			jedis.close();
		}
	}

	/**
	 * 功能:增长对应的key值
	 * @param cacheName
	 * @param cacheKey
	 * @throws Exception
	 */
	public void incrby(String cacheName,String cacheKey,long incvalue) throws Exception
	{
		Jedis jedis=_pool.getResource();
		try
		{
			// The new total is not returned; a missing key starts from 0.
			jedis.incrBy(cacheName+":"+cacheKey,incvalue);
		}catch(Exception e){
			logger.error("",e);
			throw new Exception ("数据增长操作失败:"+e.getMessage());
		}finally{
			jedis.close();
		}
	}

	/**
	 * 功能:减少对应的key值
	 * @param cacheName
	 * @param cacheKey
	 * @throws Exception
	 */
	public void decrby(String cacheName,String cacheKey,long incvalue) throws Exception
	{
		Jedis jedis=_pool.getResource();
		try
		{
			// Subtracts incvalue; a missing key starts from 0, so the value can go negative.
			jedis.decrBy(cacheName+":"+cacheKey,incvalue);
		}catch(Exception e){
			logger.error("",e);
			throw new Exception ("数据减少操作失败:"+e.getMessage());
		}finally{
			jedis.close();
		}
	}

	public Set<String> keys(String pattern) throws Exception{
		Jedis jedis=_pool.getResource();
		try{
			// KEYS matches the pattern against every key in the database in a single command.
			Set<String> keys=jedis.keys(pattern);
			return keys;
		}catch(Exception e){
			logger.error("",e);
			throw new Exception ("获取缓存对象失败:"+e.getMessage());
		}finally{
			jedis.close();
		}
	}
	
	public List<String> mgetString(Set<String> keys) throws Exception	{
		Jedis jedis=_pool.getResource();
		try {

			// Copies the set into an array in iteration order, so the returned values follow that
			// same order and hold null for missing keys.
			String[] strkeys =new String[keys.size()];
			int ti = 0;
            Iterator iter = keys.iterator();
			while(iter.hasNext()){
				String key= iter.next().toString();
				strkeys[ti] = key;
				ti++;
			}

			return jedis.mget(strkeys);
		}catch(Exception e){
			logger.error("",e);
			throw new Exception ("获取缓存值失败:"+e.getMessage());
		}finally{
			jedis.close();
		}
	}
	
	public void delKeys(String pattern) throws Exception{
		Jedis jedis=_pool.getResource();
		try{
			Set<String> keys=jedis.keys(pattern);
			// DEL needs at least one key, so an empty match skips the call.
			if(keys!=null&&keys.size()>0){
				jedis.del(keys.toArray(new String[0]));			
			}
			
		}catch(Exception e){
			logger.error("",e);
			throw new Exception ("获取缓存对象失败:"+e.getMessage());
		}finally{
			jedis.close();
		}
	}
	
	/**
	 * 功能:将数据重载申请放入RELOADDATAAPPLY队列
	 * @param cacheName
	 * @param cacheKey
	 * @param cacheValue
	 * @throws Exception
	 */
	public void reloadDataApply(String cacheName,String cacheKey,String cacheValue) throws Exception{
		Jedis jedis=_pool.getResource();
		try{
			JSONObject obj=new JSONObject();
			obj.put("cacheName", cacheName);
			obj.put("cacheKey", cacheKey);
			obj.put("cacheValue", cacheValue);
			// Pushes a JSON record with cacheName, cacheKey and cacheValue onto the head of
			// RELOADDATAAPPLY; a consumer popping from the tail gets the oldest request first.
			jedis.lpush("RELOADDATAAPPLY",obj.toJSONString());
		}catch(Exception e){
			logger.error("",e);
			throw new Exception ("获取缓存对象失败:"+e.getMessage());
		}finally{
			jedis.close();
		}
	}

	/**
	 * Sends MULTI on the given connection; until commit or rollback, commands must be queued on
	 * the returned Transaction rather than sent on jedis directly.
	 */
	public Transaction startTrans(Jedis jedis) throws Exception {
		Transaction trans = jedis.multi();
		return trans;
	}

	/**
	 * Discards the queued commands and closes the connection even if the discard throws; either
	 * argument may be null.
	 */
	public void rollbackTrans(Transaction trans,Jedis jedis) {
		try {
			if ( trans != null )
				trans.discard();
		} finally {
			if ( jedis != null )
				jedis.close();
		}
	}

	/**
	 * Runs the queued commands and returns one reply per command in queue order, or null when
	 * trans is null. The connection is closed either way, so it must not be reused afterwards.
	 */
	@SuppressWarnings("rawtypes")
	public List commitTrans(Transaction trans,Jedis jedis) throws Exception {
		List res = null;
		try {
			if ( trans != null )
				res = trans.exec();
		} finally {
			if ( jedis != null )
				jedis.close();
		}
		return res;
	}
}
