/*
 * Starts the signal client when Spring hands this component its application context, which is
 * itself ignored. It picks a random port and passes it to SignalCmdUtil.init.
 */
package com.ixnetro.common.util;

import com.ixnetro.common.signal.SignalCmdUtil;

import java.util.Random;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeansException;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;
import org.springframework.stereotype.Component;

/**
 * 启动SignalClient
 */
@Component
public class SignalClientInit implements ApplicationContextAware {
	private static transient Logger logger = LoggerFactory.getLogger(SignalClientInit.class);

	@Override
	public void setApplicationContext(ApplicationContext ctx) throws BeansException {
		try {
			boolean flag = true;
			while (flag) {
				// nextInt(20000) yields 0 to 19999 and draws below 1000 are redrawn, so the port
				// lies in 1000..19999. An init failure is logged and no other port is tried.
				int port = new Random().nextInt(20000);
				if (port < 1000) {
					continue;
				}
				SignalCmdUtil.init(port);
				flag = false;
			}
		} catch (Exception e) {
			logger.error("RUDP初始化失败", e);
		}

	}
}
