/*
 * Connection settings for one FTP or SFTP transfer: the host, the login, and the remote and local
 * directories, held as plain fields with getters and setters.
 */
package com.ixnetro.common.vo.ftp;

/**
 * FTP/SFTP连接参数
 */
public class Ftp {
    /**
     * Every field starts out null, and nothing in this class checks the values before they are
     * used.
     */
    private String ip;
    private String username;
    private String password;
    private String remotePath;
    private String localPath;

    public String getIp() {
        return ip;
    }
    public void setIp(String ip) {
        this.ip = ip;
    }
    public String getUsername() {
        return username;
    }
    public void setUsername(String username) {
        this.username = username;
    }
    public String getPassword() {
        return password;
    }
    public void setPassword(String password) {
        this.password = password;
    }
    public String getRemotePath() {
        return remotePath;
    }
    public void setRemotePath(String remotePath) {
        this.remotePath = remotePath;
    }
    public String getLocalPath() {
        return localPath;
    }
    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }
}
