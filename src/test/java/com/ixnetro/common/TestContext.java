package com.ixnetro.common;

import org.springframework.context.annotation.AnnotationConfigApplicationContext;

/**
 * The one Spring context of the test JVM, made as the host makes it: a scan of com.ixnetro.common.
 * It starts the signalling client once (RudpDataUtil holds one socket per process).
 */
public final class TestContext {
	private static AnnotationConfigApplicationContext context;

	public static synchronized AnnotationConfigApplicationContext get() {
		if (context == null) {
			context = new AnnotationConfigApplicationContext("com.ixnetro.common");
		}
		return context;
	}
}
