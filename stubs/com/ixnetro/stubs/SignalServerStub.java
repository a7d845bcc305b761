package com.ixnetro.stubs;

import com.ixnetro.common.rudp.RudpBusiSrv;
import com.ixnetro.common.rudp.RudpDataUtil;
import com.ixnetro.common.rudp.RudpParamDefine;
import com.ixnetro.common.rudp.thread.RudpReceiveDataManager;
import com.ixnetro.common.rudp.thread.RudpSendDataManager;

import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.Executors;

/**
 * Stand-in for the platform's sgs, ims and show servers, which can't be had here. It binds the UDP
 * port given on its command line on 127.0.0.1 and serves with the module's own RUDP code (the
 * serving side: RudpBusiThread answers with command type 21). Each command received is printed on
 * one line of standard output, its fields by name, and answered with the request's fields and code 0,
 * or CODE when given.
 *
 * Usage: SignalServerStub PORT [SOCKET_MODE [CODE]], SOCKET_MODE 1 for NIO (default) or 0 for blocking.
 * RudpDataUtil holds one socket per process, so each stand-in runs in its own JVM.
 */
public class SignalServerStub implements RudpBusiSrv {

	private static final Map<Integer, String> NAMES = new HashMap<Integer, String>();

	static {
		for (Field field : RudpParamDefine.class.getFields()) {
			try {
				NAMES.put((Integer) field.get(null), field.getName().replace("cmd_param_", ""));
			} catch (Exception e) {
				throw new IllegalStateException(e);
			}
		}
	}

	private final int port;
	private final String code;

	public SignalServerStub(int port, String code) {
		this.port = port;
		this.code = code;
	}

	@Override
	public HashMap<Integer, String> doBusi(HashMap<Integer, String> requestMap) throws Exception {
		StringBuilder line = new StringBuilder("CMD port=").append(port);
		for (Map.Entry<Integer, String> entry : new TreeMap<Integer, String>(requestMap).entrySet()) {
			String name = NAMES.containsKey(entry.getKey()) ? NAMES.get(entry.getKey()) : String.valueOf(entry.getKey());
			line.append(' ').append(name).append('=').append(entry.getValue());
		}
		synchronized (System.out) {
			System.out.println(line);
			System.out.flush();
		}
		HashMap<Integer, String> answer = new HashMap<Integer, String>(requestMap);
		answer.put(RudpParamDefine.cmd_param_code, code);
		return answer;
	}

	public static void main(String[] args) throws Exception {
		int port = Integer.parseInt(args[0]);
		if (args.length > 1) {
			RudpDataUtil.initServerMode(Integer.parseInt(args[1]));
		}
		RudpDataUtil.initSocket(new InetSocketAddress("127.0.0.1", port));
		RudpDataUtil.initBusiObj(Executors.newFixedThreadPool(4), new SignalServerStub(port, args.length > 2 ? args[2] : "0"), null, 0);
		RudpDataUtil.startReceiver();
		new RudpReceiveDataManager().start();
		new RudpSendDataManager().start();
		System.out.println("READY port=" + port);
		System.out.flush();
	}
}
