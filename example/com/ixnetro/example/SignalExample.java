package com.ixnetro.example;

import com.alibaba.fastjson.JSON;
import com.ixnetro.common.cache.CacheManagerRedis;
import com.ixnetro.common.signal.SignalCmdUtil;
import com.ixnetro.common.signal.bean.ServiceDefine;

import java.util.HashMap;
import java.util.Map;

import org.springframework.context.annotation.AnnotationConfigApplicationContext;

/**
 * The host's part: start the module in a Spring context, list one server (the stand-in at
 * 127.0.0.1:PORT) as sgs, ims and show server in Redis, then send one room command and one IM
 * message. Usage: SignalExample PORT
 */
public class SignalExample {

	public static void main(String[] args) throws Exception {
		int port = Integer.parseInt(args[0]);
		// SignalClientInit, found by the scan, starts the signalling client
		AnnotationConfigApplicationContext ctx = new AnnotationConfigApplicationContext("com.ixnetro.common");

		CacheManagerRedis redis = CacheManagerRedis.getWebInstance();
		redis.delKeys("SERVICE_CFG*");
		for (String type : new String[] { "sgs", "ims", "show" }) {
			ServiceDefine service = new ServiceDefine();
			service.srvId = "1";
			service.srvType = type;
			service.intIp = "127.0.0.1";
			service.extIp = "127.0.0.1";
			service.srvPort = port;
			service.clusterId = 11;
			redis.sadd("SERVICE_CFG", type, 0, JSON.toJSONString(service));
		}
		SignalCmdUtil.reloadDeploys();

		Map<String, String> params = new HashMap<String, String>();
		params.put("time", "60");
		int code = SignalCmdUtil.modifyRoom(1001L, 300000010L, "set_time", params, 0);
		System.out.println("modifyRoom answer code: " + code);

		SignalCmdUtil.sendMsg(300000010L, 300000001L, "hello", "org");
		Thread.sleep(1000);
		ctx.close();
		System.exit(0);
	}
}
