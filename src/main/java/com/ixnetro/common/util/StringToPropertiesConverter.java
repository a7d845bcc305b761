/*
 * Turns a string of key=value lines into java.util.Properties and returns null for null input. The
 * main method converts comma-separated pairs by first replacing each comma with a newline.
 */
package com.ixnetro.common.util;

import java.io.StringReader;
import java.util.Properties;

public class StringToPropertiesConverter
{
    /**
     * 将String数据串转换成Properties数据
     *
     * @param source String 需要转换的字符串，字符串按每行一个key=value的方式组合
     * @return Properties 转换后的Properties对象
     * */
    public static Properties convert(String source)
    {
        // 如果传递的对象为null,则直接返回null
        if(source == null)
        {
            return null;
        }

        // 建立一个properties对象，并且将String中的内容填充到properties对象中
        Properties info = new Properties();
        StringReader stringReader = new StringReader(source);

        try
        {
            // load uses the standard properties syntax: "=" or ":" separates a key from its value,
            // "#" starts a comment and backslash escapes a character. On a parse error the stack
            // trace is printed and the entries read so far are returned.
            info.load(stringReader);
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
        finally
        {
            stringReader.close();
        }

        // 读取完成返回转换结果
        return info;
    }
    
    public static void main(String[] args) {
		Properties properties = StringToPropertiesConverter.convert("rid=1,uid=2,token=apple".replaceAll(",", "\n"));
		System.out.println(properties.getProperty("token"));
		System.out.println(properties.getProperty("rid"));
		System.out.println(properties.getProperty("uid"));
	}
}
