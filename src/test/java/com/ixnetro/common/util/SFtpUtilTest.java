package com.ixnetro.common.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ixnetro.common.vo.ftp.Ftp;
import com.jcraft.jsch.ChannelSftp;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Vector;

import org.apache.sshd.common.file.virtualfs.VirtualFileSystemFactory;
import org.apache.sshd.server.SshServer;
import org.apache.sshd.server.keyprovider.SimpleGeneratorHostKeyProvider;
import org.apache.sshd.sftp.server.SftpSubsystemFactory;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * SFtpUtil against a real SFTP server (Apache MINA SSHD) on 127.0.0.1:22, the port SFtpUtil uses.
 */
class SFtpUtilTest {
	@TempDir
	static Path dir;
	/**
	 * The SFTP "/" maps to this directory, so the server path /in is root/in on disk.
	 */
	private static Path root;
	private static SshServer server;

	@BeforeAll
	static void start() throws Exception {
		root = Files.createDirectories(dir.resolve("root"));
		// in/sub is created up front because the moves target it.
		Files.createDirectories(root.resolve("in/sub"));
		server = SshServer.setUpDefaultServer();
		server.setHost("127.0.0.1");
		server.setPort(22);
		// A host key is generated when the server starts, so no key file has to be shipped.
		server.setKeyPairProvider(new SimpleGeneratorHostKeyProvider());
		// Only the pair tester and secret is accepted; any other login fails.
		server.setPasswordAuthenticator((user, password, session) -> "tester".equals(user) && "secret".equals(password));
		server.setFileSystemFactory(new VirtualFileSystemFactory(root));
		server.setSubsystemFactories(Collections.singletonList(new SftpSubsystemFactory()));
		server.start();
	}

	@AfterAll
	static void stop() throws Exception {
		server.stop(true);
	}

	private static Ftp ftp() {
		Ftp ftp = new Ftp();
		ftp.setIp("127.0.0.1");
		ftp.setUsername("tester");
		ftp.setPassword("secret");
		ftp.setRemotePath("/in");
		return ftp;
	}

	/**
	 * list returns an untyped Vector whose entries are cast to LsEntry to read their file names.
	 */
	private static List<String> names(Vector<?> entries) {
		List<String> names = new ArrayList<String>();
		for (Object entry : entries) {
			names.add(((ChannelSftp.LsEntry) entry).getFilename());
		}
		return names;
	}

	@Test
	void staticTransfers() throws Exception {
		Path local = Files.writeString(dir.resolve("a.txt"), "hello sftp");
		// The file is stored under its own name in the remote path /in.
		assertTrue(SFtpUtil.upload(ftp(), local.toFile()));
		assertEquals("hello sftp", Files.readString(root.resolve("in/a.txt")));
		assertTrue(names(SFtpUtil.list(ftp(), "/in")).contains("a.txt"));

		Path down = Files.createDirectories(dir.resolve("down"));
		// The arguments are the local directory ending in "/", the remote directory, and the file
		// name.
		assertTrue(SFtpUtil.download(ftp(), down.toString() + "/", "/in/", "a.txt"));
		assertEquals("hello sftp", Files.readString(down.resolve("a.txt")));

		// The directories are relative to /in, "" for the source and "sub/" for the target.
		// Repeating the move after a.txt is gone returns false rather than throwing.
		assertTrue(SFtpUtil.mv(ftp(), "", "a.txt", "sub/", "b.txt"));
		assertTrue(Files.exists(root.resolve("in/sub/b.txt")));
		assertFalse(SFtpUtil.mv(ftp(), "", "a.txt", "sub/", "c.txt"));

		// rm gives nothing back, so only the disk shows the result.
		SFtpUtil.rm(ftp(), "sub/", "b.txt");
		assertFalse(Files.exists(root.resolve("in/sub/b.txt")));
	}

	@Test
	void connectedSession() throws Exception {
		Files.writeString(root.resolve("in/x.txt"), "x");
		SFtpUtil sftp = new SFtpUtil();
		sftp.connect("127.0.0.1", "tester", "secret");
		try {
			assertTrue(names(sftp.list("/in")).contains("x.txt"));
			// The connected form takes absolute remote directories.
			assertTrue(sftp.mv("/in/", "x.txt", "/in/sub/", "y.txt"));
			assertTrue(Files.exists(root.resolve("in/sub/y.txt")));
		} finally {
			// In finally so the session is closed even when an assertion fails.
			sftp.close();
		}
	}
}
