package com.ixnetro.common.signal;

import com.alibaba.fastjson.JSON;
import com.ixnetro.common.cache.CacheManagerRedis;
import com.ixnetro.common.signal.bean.ServiceDefine;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.DatagramSocket;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

/**
 * Runs the sgs/ims/show stand-in (stubs/) in its own JVM and collects the command lines it prints.
 */
public class SignalStub implements AutoCloseable {
	public final int port;
	private final Process process;
	private final List<String> lines = new ArrayList<String>();

	public SignalStub(String socketMode) throws Exception {
		this(socketMode, "0");
	}

	/** A stand-in that answers every command with the given code. */
	public SignalStub(String socketMode, String code) throws Exception {
		DatagramSocket probe = new DatagramSocket(0);
		port = probe.getLocalPort();
		probe.close();
		String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
		process = new ProcessBuilder(java, "-cp", System.getProperty("java.class.path"),
				"com.ixnetro.stubs.SignalServerStub", String.valueOf(port), socketMode, code)
				.redirectError(new File("target/stub-" + port + ".err")).start();
		Thread reader = new Thread(() -> {
			try (BufferedReader in = new BufferedReader(new InputStreamReader(process.getInputStream(), "UTF-8"))) {
				String line;
				while ((line = in.readLine()) != null) {
					synchronized (lines) {
						lines.add(line + " "); // every field, the last too, ends with a space
						lines.notifyAll();
					}
				}
			} catch (Exception e) {
				// process ended
			}
		});
		reader.setDaemon(true);
		reader.start();
		if (await(l -> l.startsWith("READY"), 20000) == null) {
			close();
			throw new IllegalStateException("stand-in did not start on " + port);
		}
	}

	/** Takes the first printed line that matches, waiting for it; null when none comes within the time. */
	public String await(Predicate<String> match, long millis) throws InterruptedException {
		long end = System.currentTimeMillis() + millis;
		synchronized (lines) {
			while (true) {
				for (int i = 0; i < lines.size(); i++) {
					if (match.test(lines.get(i))) {
						return lines.remove(i);
					}
				}
				long left = end - System.currentTimeMillis();
				if (left <= 0) {
					return null;
				}
				lines.wait(left);
			}
		}
	}

	/** The next command line holding the text, such as "subcmd=add_member". */
	public String awaitCmd(String text, long millis) throws InterruptedException {
		return await(l -> l.startsWith("CMD") && l.contains(" " + text + " "), millis);
	}

	public void clear() {
		synchronized (lines) {
			lines.clear();
		}
	}

	@Override
	public void close() {
		process.destroyForcibly();
	}

	/** Lists the stand-ins as servers of one type in Redis, srvId 1, 2, ... as LoadData2Redis writes them. */
	public static void list(String srvType, SignalStub... stubs) throws Exception {
		CacheManagerRedis redis = CacheManagerRedis.getWebInstance();
		redis.delKey("SERVICE_CFG", srvType);
		List<String> members = new ArrayList<String>();
		for (int i = 0; i < stubs.length; i++) {
			ServiceDefine service = new ServiceDefine();
			service.srvId = String.valueOf(i + 1);
			service.srvType = srvType;
			service.intIp = "127.0.0.1";
			service.extIp = "127.0.0.1";
			service.srvPort = stubs[i].port;
			service.clusterId = 11;
			members.add(JSON.toJSONString(service));
		}
		if (!members.isEmpty()) {
			redis.sadd("SERVICE_CFG", srvType, 0, members.toArray(new String[0]));
		}
	}
}
