/*
 * Uploads, downloads, lists, renames and deletes files on an SFTP server through JSch. The
 * instance methods share one connection held in the channel field, so connect must be called first
 * and close last. Each static method takes an Ftp descriptor and opens a new FTPChannel for the
 * call, changing into its remote path for every call except list. It quits and closes that
 * connection in a finally block. The private FTPChannel class owns the JSch session and the SFTP
 * channel. Both mv variants retry a failed rename up to maxRetry times.
 */
package com.ixnetro.common.util;

import com.ixnetro.common.vo.ftp.Ftp;
import com.jcraft.jsch.ChannelSftp;
import com.jcraft.jsch.JSch;
import com.jcraft.jsch.Session;
import com.jcraft.jsch.SftpATTRS;
import com.jcraft.jsch.SftpException;

import java.io.File;
import java.util.Properties;
import java.util.Vector;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
* 类说明: 实现文件的上传和下载，文件重命名，删除.
*/
public class SFtpUtil {
	/**
	 * Stays null until connect succeeds. With no connection, list logs the error and returns null,
	 * and mv logs each attempt and returns false.
	 */
	private FTPChannel channel = null;

	/**
	 * 连接SFTP
	 * @param ip
	 * @param user
	 * @param passwd
	 */
	public void connect(String ip, String user, String passwd) {
		try {
			// Connection failures are logged and not rethrown, so the caller only sees them
			// through later calls.
			channel = new FTPChannel(ip, user, passwd);
		} catch (Exception e) {
			logger.error("connect失败", e);
		}
	}

	/**
	 * 关闭SFTP
	 */
	public void close() {
		try {
			if (channel != null) {
				channel.channel.quit();
				channel.close();
			}
		} catch (Exception e) {
			logger.error("close失败", e);
		}
	}

	/**
	 * 列举文件
	 * @param destPath
	 * @return
	 * @throws Exception
	 */
	public Vector list(String destPath) throws Exception {
		try {
			// JSch returns a Vector of ChannelSftp.LsEntry. Any failure, a missing directory
			// included, yields null instead of an exception.
			return channel.channel.ls(destPath);
		} catch (Exception e) {
			logger.error("list失败", e);
			return null;
		}
	}

	/**
	 * 移动和重命名
	 * @param sourcePath
	 * @param sourceFileName
	 * @param destPath
	 * @param destFileName
	 * @return
	 * @throws Exception
	 */
	public boolean mv(String sourcePath, String sourceFileName, String destPath, String destFileName) throws Exception {
		boolean success = false;
		// Makes up to maxRetry (3) attempts on the same connection and returns on the first
		// successful rename. A false from rename counts as a failed attempt, just like an
		// exception.
		for (int retry = 1; retry <= maxRetry; retry ++) {
			try {
				StringBuilder src = new StringBuilder();
				// Paths are joined by plain concatenation, so a non-blank path must end with "/":
				// "/data/" plus "a.txt" gives "/data/a.txt", while "/data" gives "/dataa.txt". A
				// blank path leaves only the name, which resolves against the remote working
				// directory.
				if (StringUtils.isNotBlank(sourcePath)) {
					src.append(sourcePath);
				}
				src.append(sourceFileName);
				StringBuilder dest = new StringBuilder();
				if (StringUtils.isNotBlank(destPath)) {
					dest.append(destPath);
				}
				dest.append(destFileName);
				logger.info("mv " + src.toString() + " " + dest.toString());
				success = channel.rename(src.toString(), dest.toString());
			} catch (Exception e) {
				logger.error("mv失败,失败次数:" + retry, e);
			}
			if (success) {
				return success;
			}
		}
		return success;
	}
	
	/**
	 * Lists one remote directory, prints every entry, and moves each regular file into its temp
	 * subdirectory. A regular file is one whose ls-style long name starts with "-".
	 */
	public static void main(String[] args) throws Exception {
		SFtpUtil sFtpUtil = new SFtpUtil();
		sFtpUtil.connect("203.0.113.10", "demo_user", "<password>");

		Vector list = sFtpUtil.list("/data/showfilepre/recd");
		for (Object obj : list) {
		 	final ChannelSftp.LsEntry lsEntry = (ChannelSftp.LsEntry) obj;

		 	String fileName = lsEntry.getFilename();
		 	String longName = lsEntry.getLongname();
		 			
		 		if (StringUtils.startsWith(longName, "-")){
		 			sFtpUtil.mv("/data/showfilepre/recd/", fileName, "/data/showfilepre/recd/temp/", fileName);
		 		}
		   
		    lsEntry.getAttrs().getSize();
		   	   
		    SftpATTRS sftpAttrs = lsEntry.getAttrs();
		    sftpAttrs.isDir();
		    
		    System.out.println(lsEntry);
		    System.out.println(lsEntry.getLongname());
		}
		
		sFtpUtil.close();
	}

    private final static transient Logger logger = LoggerFactory.getLogger(SFtpUtil.class);
    
    private static final int maxRetry = 3;
    
    /**
     * Opens its own connection and lists destPath without changing into remotePath, so a relative
     * destPath resolves against the login directory. The connection is closed in finally once the
     * listing has been taken.
     */
    public static Vector list(Ftp ftp, String destPath) throws Exception {
        FTPChannel channel = null;
        try {
            channel = new FTPChannel(ftp.getIp(), ftp.getUsername(), ftp.getPassword());
            return channel.channel.ls(destPath);
        } catch (Exception e) {
            logger.error("list失败", e);
            return null;
        } finally {
            if (channel != null) {
                channel.channel.quit();
                channel.close();
            }
        }
    }
    
    public static boolean upload(Ftp ftp, File file) throws Exception {
        FTPChannel channel = null;
        try {
            channel = new FTPChannel(ftp.getIp(), ftp.getUsername(), ftp.getPassword());
            if (ftp.getRemotePath() != null) {
                // Changing into remotePath makes the relative file name below land in that
                // directory.
                channel.channel.cd(ftp.getRemotePath());
            }
            
            // The remote file takes the local file's name. JSch's default put mode overwrites an
            // existing remote file of that name.
            return channel.upload(file.getAbsolutePath(), file.getName());
        } catch (Exception e) {
            logger.error("upload失败", e);
            return false;
        } finally {
            if (channel != null) {
                channel.channel.quit();
                channel.close();
            }
        }
    }
    
    public static boolean download(Ftp ftp, String localPath, String destPath, String fileName) throws Exception {
        FTPChannel channel = null;
        try {
            channel = new FTPChannel(ftp.getIp(), ftp.getUsername(), ftp.getPassword());
            if (ftp.getRemotePath() != null) {
                channel.channel.cd(ftp.getRemotePath());
            }            
            // The remote source is destPath plus fileName, resolved against remotePath when
            // relative. The local target is localPath plus fileName, so both paths need a trailing
            // separator.
            return channel.download(destPath + fileName, localPath, fileName);
        } catch (Exception e) {
            logger.error("download失败", e);
            return false;
        } finally {
            if (channel != null) {
                channel.channel.quit();
                channel.close();
            }
        }
    }
    
    public static boolean mv(Ftp ftp, String sourcePath, String sourceFileName, String destPath, String destFileName) throws Exception {
        boolean success = false;
        // Unlike the instance mv, each attempt opens and closes its own connection, so a dropped
        // session on one try does not carry into the next.
        for (int retry = 1; retry <= maxRetry; retry ++) {
        	FTPChannel channel = null;
            try {
            	channel = new FTPChannel(ftp.getIp(), ftp.getUsername(), ftp.getPassword());
            	if (ftp.getRemotePath() != null) {
                    channel.channel.cd(ftp.getRemotePath());
                }
                StringBuilder src = new StringBuilder();
                if (StringUtils.isNotBlank(sourcePath)) {
                    src.append(sourcePath);
                }
                src.append(sourceFileName);
                StringBuilder dest = new StringBuilder();
                if (StringUtils.isNotBlank(destPath)) {
                    dest.append(destPath);
                }
                dest.append(destFileName);
                logger.info("mv " + src.toString() + " " + dest.toString());
                success = channel.rename(src.toString(), dest.toString());
            } catch (Exception e) {
                logger.error("mv失败,失败次数:" + retry, e);
            } finally {
            	if (channel != null) {
                    channel.channel.quit();
                    channel.close();
                }
            }
            if (success) {
                return success;
            }
        }
        return success;
    }
    
    /**
     * Deletes destPath plus destFileName. Failures such as a missing file are only logged, so the
     * caller cannot tell whether the file was removed.
     */
    public static void rm(Ftp ftp, String destPath, String destFileName) throws Exception {
        FTPChannel channel = null;
        try {
            channel = new FTPChannel(ftp.getIp(), ftp.getUsername(), ftp.getPassword());
            if (ftp.getRemotePath() != null) {
                channel.channel.cd(ftp.getRemotePath());
            }
            channel.channel.rm(destPath + destFileName);
        } catch (Exception e) {
            logger.error("mv失败", e);
        } finally {
            if (channel != null) {
                channel.channel.quit();
                channel.close();
            }
        }
    }
    

    
    /**
     * Holds one JSch session and the SFTP channel opened on it. Callers use the ChannelSftp
     * directly through the public channel field for ls, cd, rm and quit.
     */
    private static class FTPChannel {
        private Session session = null;
        public ChannelSftp channel = null;
        private static final Logger LOG = LoggerFactory.getLogger(FTPChannel.class.getName());
        
        /**
         * Connects on port 22 with a 30000 ms timeout; when the password is null, no password is
         * set on the session before connecting.
         */
        public FTPChannel(String ftpHost,String username,String password) throws Exception{
        	int ftpPort = 22;
        	int timeout = 30000;
            JSch jsch = new JSch();
            session = jsch.getSession(username, ftpHost, ftpPort);

            if(session == null){
        		throw new Exception("session is null");
        	}
            if(password != null){
            	session.setPassword(password);
            }
            Properties properties = new Properties();
            // With host-key checking set to "no", connect goes ahead for hosts that are not in the
            // known-hosts list instead of failing.
            properties.put("StrictHostKeyChecking", "no");
            session.setConfig(properties);
    
            session.setTimeout(timeout);
            session.connect();
    
            // If the SFTP channel cannot be opened, the already connected session is disconnected
            // before the exception is rethrown, so a failed constructor leaves nothing open.
            try {
                channel = (ChannelSftp) session.openChannel("sftp");
                channel.connect();
            } catch (Exception e) {
                session.disconnect();
                throw e;
            }
            
            LOG.debug("Connected successfully to ftpHost=" + ftpHost + ", ftpUserName=" + username
                    + ", returning: " + channel);
        }
        
        /**
         * Returns false only for SftpException; any other runtime exception reaches the caller.
         */
        public boolean upload(String src, String dest) {
            try {
                channel.put(src, dest);
                return true;
            } catch (SftpException e) {
                e.printStackTrace();
                return false;
            } 
        }
        
        public boolean rename(String src, String dest) {
        	try {
            	channel.rename(src, dest);
                return true;
            } catch (SftpException e) {
                e.printStackTrace();
            } 
            return false;
        }
        
        public boolean download(String src, String destPath, String fileName) {
            try {
                channel.get(src, destPath + fileName);
                return true;
            } catch (SftpException e) {
                e.printStackTrace();
                return false;
            }
        }
    
        public void close() throws Exception {
        	channel.quit();
            if (channel != null) {
            	channel.disconnect();
            }
            if (session != null) {
                session.disconnect();
            }
        }
    }
}
