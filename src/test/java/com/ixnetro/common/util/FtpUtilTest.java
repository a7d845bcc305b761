package com.ixnetro.common.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ixnetro.common.vo.ftp.Ftp;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;

import org.apache.ftpserver.FtpServer;
import org.apache.ftpserver.FtpServerFactory;
import org.apache.ftpserver.ftplet.Authority;
import org.apache.ftpserver.ftplet.UserManager;
import org.apache.ftpserver.listener.ListenerFactory;
import org.apache.ftpserver.usermanager.PropertiesUserManagerFactory;
import org.apache.ftpserver.usermanager.impl.BaseUser;
import org.apache.ftpserver.usermanager.impl.WritePermission;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * FtpUtil against a real FTP server (Apache FtpServer) on 127.0.0.1:21, the port FtpUtil uses.
 */
class FtpUtilTest {
	/**
	 * Static, so one temporary directory is shared by every test in the class and removed after
	 * them all.
	 */
	@TempDir
	static Path dir;
	private static Path home;
	private static FtpServer server;

	@BeforeAll
	static void start() throws Exception {
		home = Files.createDirectories(dir.resolve("home"));
		// The remote path /ftp has to exist under the user's home before uploads and downloads use
		// it.
		Files.createDirectories(home.resolve("ftp"));
		UserManager users = new PropertiesUserManagerFactory().createUserManager();
		BaseUser user = new BaseUser();
		user.setName("tester");
		user.setPassword("secret");
		user.setHomeDirectory(home.toString());
		// WritePermission lets the user upload and delete; without it the server refuses both.
		user.setAuthorities(Arrays.<Authority>asList(new WritePermission()));
		users.save(user);
		FtpServerFactory factory = new FtpServerFactory();
		ListenerFactory listener = new ListenerFactory();
		listener.setServerAddress("127.0.0.1");
		listener.setPort(21);
		factory.addListener("default", listener.createListener());
		factory.setUserManager(users);
		server = factory.createServer();
		server.start();
	}

	@AfterAll
	static void stop() {
		server.stop();
	}

	/**
	 * Every call uses remote path /ftp; only the password varies, so both login outcomes can be
	 * tested.
	 */
	private static Ftp ftp(String password) {
		Ftp ftp = new Ftp();
		ftp.setIp("127.0.0.1");
		ftp.setUsername("tester");
		ftp.setPassword(password);
		ftp.setRemotePath("/ftp");
		return ftp;
	}

	@Test
	void loginIsTested() {
		assertTrue(FtpUtil.testFtp(ftp("secret")));
		assertFalse(FtpUtil.testFtp(ftp("wrong")));
	}

	@Test
	void uploadDownloadAndDelete() throws Exception {
		Path local = Files.writeString(dir.resolve("up.txt"), "hello ftp");
		Ftp ftp = ftp("secret");
		// The remote name is relative to the user's home, so the file lands in home/ftp.
		assertTrue(FtpUtil.uploadFile(ftp, local.toString(), "ftp/one.txt"));
		assertEquals("hello ftp", Files.readString(home.resolve("ftp/one.txt")));

		Path back = dir.resolve("back.txt");
		ftp.setLocalPath(back.toString());
		// With a file name, getFile reads it from the remote path /ftp into the file named by
		// localPath.
		assertTrue(FtpUtil.getFile(ftp, "one.txt"));
		assertEquals("hello ftp", Files.readString(back));

		Files.writeString(home.resolve("ftp/two.txt"), "second");
		Path all = Files.createDirectories(dir.resolve("all"));
		// With a null name every file in /ftp is fetched, so localPath is set to a directory
		// ending in "/".
		ftp.setLocalPath(all.toString() + "/");
		assertTrue(FtpUtil.getFile(ftp, null));
		assertEquals("hello ftp", Files.readString(all.resolve("one.txt")));
		assertEquals("second", Files.readString(all.resolve("two.txt")));

		// The delete is checked on disk, not only through the returned flag.
		assertTrue(FtpUtil.deleteFile(ftp, "ftp/one.txt"));
		assertFalse(Files.exists(home.resolve("ftp/one.txt")));
	}
}
