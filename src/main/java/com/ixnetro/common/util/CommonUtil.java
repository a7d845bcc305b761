/*
 * Converts between Java beans and JSON with fastjson. The parse methods deserialize in two passes
 * because the type parameter T is erased at runtime. First the wrapper (ResultBase,
 * ResultBaseArray or DataResult) is read, which leaves its payload as generic JSON. Then that
 * payload is serialized back to a string and parsed again with the given class, and the typed
 * result is put back into the wrapper.
 */
package com.ixnetro.common.util;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.ixnetro.common.result.DataResult;
import com.ixnetro.common.result.ResultBase;
import com.ixnetro.common.result.ResultBaseArray;

import java.util.List;
import java.util.Map;

/**
 * java bean <--> json
 * 
 */
public class CommonUtil {

	/**
	 * 反序列化ResultBase
	 * @param json
	 * @param klazz
	 * @return
	 */
	public static <T> ResultBase<T> parseJson(String json, Class<T> klazz){
		ResultBase<T> base = JSON.parseObject(json, new TypeReference<ResultBase<T>>(){});
		// Round trip: getObj() holds untyped JSON after the first parse, and re-reading its string
		// form with klazz gives a real T.
		T object = JSON.parseObject(JSON.toJSONString(base.getObj()), klazz);
		base.setObj(object);
		return base;
	}

	/**
	 * 反序列化ResultBaseArray
	 * @param json
	 * @param klazz
	 * @return
	 */
	public static <T> ResultBaseArray<T> parseArray(String json, Class<T> klazz){
		ResultBaseArray<T> base = JSON.parseObject(json, new TypeReference<ResultBaseArray<T>>(){});
		List<T> object = JSON.parseArray(JSON.toJSONString(base.getObj()), klazz);
		base.setObj(object);
		return base;
	}
	/**
	 * 反序列化DataResult
	 * @param json
	 * @param klazz
	 * @return
	 */
	public static <T> DataResult<T> parseDataArray(String json, Class<T> klazz){
		DataResult<T> base = JSON.parseObject(json, new TypeReference<DataResult<T>>(){});
		// The same two-pass step as in parseArray, applied to the rows list instead of obj.
		List<T> object = JSON.parseArray(JSON.toJSONString(base.getRows()), klazz);
		base.setRows(object);
		return base;
	}
	/**
	 * 对象转json
	 * @param obj
	 * @return
	 */
	public static String toJson(Object obj){
		return JSON.toJSONString(obj);
	}

	/**
	 * json转对象
	 * @param json
	 * @param klazz
	 * @return
	 */
	public static <T> T toObject(String json, Class<T> klazz){
		return JSON.parseObject(json, klazz);
	}
	
	public static Map<String, Object> toMap(Object obj){
		// The object is serialized and parsed back, so nested beans end up as JSON-structured
		// values in the map rather than their original types.
		return JSON.parseObject(JSON.toJSONString(obj), new TypeReference<Map<String, Object>>(){});
	}

}
