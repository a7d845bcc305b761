/*
 * Loads a two-level configuration once, when the class is first used. A root properties file maps
 * each config name to a classpath resource, and each resource is loaded into its own Properties
 * object, stored in propMap under that name. The getters then read a key from the named group and
 * return "", 0 or null when the group or the key is absent.
 */
package com.ixnetro.common.cache;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * <p>Description: 配置文件获取</p>
 *
 */
public class PropertyManager {
    private static Logger logger = LoggerFactory.getLogger(PropertyManager.class);
    private static Map propMap = new HashMap();
    
    static{
        InputStream in = null;
	    try{
	    	logger.error("load http config start");
	        in = PropertyManager.class.getClassLoader().getResourceAsStream("propconfig.properties");
	        if(in == null){
	            in = PropertyManager.class.getClassLoader().getResourceAsStream("propconfig-default.properties");
	        }
	
		    Properties props = new Properties();
		    props.load(in);
		    in.close();
		    logger.error("load http config ok");
		    Iterator iterator = props.keySet().iterator();
        
		    // An exception while loading any group ends this loop, so that group and every later
		    // one stay absent from propMap, while groups loaded before it are kept.
		    while (iterator.hasNext()){
		    	String  cfgname = String.valueOf(iterator.next());
		    	String configFile = props.getProperty(cfgname);
		    	logger.error(configFile);
		        InputStream cfgin = PropertyManager.class.getClassLoader().getResourceAsStream(configFile);
		        Properties cfgprops = new Properties();
		        cfgprops.load(cfgin);
		        cfgin.close();
		        propMap.put(cfgname,cfgprops);
		    }
	    }catch(Exception e){
	       logger.error("加载配置文件出错",e);
	    }  finally {
            // Closing again here covers the path where an exception is thrown before the close
            // above runs.
            try {
                if (in != null) {
                	in.close();
                }
            }catch (Exception e) {
                logger.error("",e);
            }
        }
    }

    /**
     * <b>Summary: </b>
     *    获取配置项
     * @param propKey
     * @return
     */
    public static String getProperty(String cfgname,String propKey) {
        // A missing group or key yields "", so callers cannot tell an absent key from a key set to
        // an empty value.
        if(propMap.containsKey(cfgname)){
            Properties cfgprops = (Properties)propMap.get(cfgname);
            if(cfgprops.containsKey(propKey)){
                return  cfgprops.getProperty(propKey);
            }
        }
        return "";
    }

    /**
     * <b>Summary: </b>
     *    获取配置项数值型
     * @param propKey
     * @return
     */
    public static int getPropertyAsint(String cfgname, String propKey) {
        if(propMap.containsKey(cfgname)){
            Properties cfgprops = (Properties)propMap.get(cfgname);
            if(cfgprops.containsKey(propKey)){
                // A present value that is not a decimal int throws NumberFormatException to the
                // caller: "8080" gives 8080, but "abc" throws.
                return  Integer.parseInt(cfgprops.getProperty(propKey));
            }
        }
        return 0;
    }

    public static long getPropertyAslong(String cfgname, String propKey) {
        if(propMap.containsKey(cfgname)){
            Properties cfgprops = (Properties)propMap.get(cfgname);
            if(cfgprops.containsKey(propKey)){
                // Same rule as the int variant, but parsed as a long, so values beyond the int
                // range such as "3000000000" are accepted.
                return  Long.parseLong(cfgprops.getProperty(propKey));
            }
        }
        return 0l;
    }

    public static Iterator getAllValues(String cfgname){

        // Returns null rather than an empty iterator for an unknown group, which is why
        // LocalCacher.init checks the iterator for null.
        if(propMap.containsKey(cfgname)){
            Properties cfgprops = (Properties)propMap.get(cfgname);
            return cfgprops.values().iterator();
        }
        return null;
    }
}
