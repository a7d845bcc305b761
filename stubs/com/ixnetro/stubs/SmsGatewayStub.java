package com.ixnetro.stubs;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the SMS gateway, which can't be had here: the JDK's HTTP server on 127.0.0.1
 * taking what SmsUtil sends (GET /sms/send?mobile=..&content=..) and keeping each number and text
 * it got. Point config.properties' smsUrl at it.
 *
 * Usage: SmsGatewayStub PORT
 */
public class SmsGatewayStub {

	public static final String PATH = "/sms/send";

	/** Each message received, as {mobile, content}, in arrival order. */
	public final List<String[]> received = new ArrayList<String[]>();
	public final HttpServer server;

	public SmsGatewayStub(int port) throws Exception {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext(PATH, exchange -> {
			Map<String, String> query = MapApiStub.query(exchange);
			int status = 400;
			if (query.containsKey("mobile") && query.containsKey("content")) {
				synchronized (received) {
					received.add(new String[] { query.get("mobile"), query.get("content") });
				}
				System.out.println("SMS to " + query.get("mobile") + ": " + query.get("content"));
				status = 200;
			}
			exchange.sendResponseHeaders(status, -1);
			exchange.close();
		});
		server.start();
	}

	public String url() {
		return "http://127.0.0.1:" + server.getAddress().getPort() + PATH;
	}

	public static void main(String[] args) throws Exception {
		SmsGatewayStub stub = new SmsGatewayStub(Integer.parseInt(args[0]));
		System.out.println("SMS gateway stand-in on " + stub.url());
	}
}
