/*
 * FTP helpers built on FTPClient. Each public method opens its own connection and logs in,
 * switches to passive mode and binary transfer, performs one operation, and sends QUIT in a
 * finally block. Nothing is reused between calls. The outcome is a boolean that is true unless an
 * exception occurred. Stack traces are printed to standard error and not rethrown, so callers
 * learn of a failure only through the return value. main runs testFtp against the local host.
 */
package com.ixnetro.common.util;

import com.ixnetro.common.vo.ftp.Ftp;
import com.enterprisedt.net.ftp.FTPClient;
import com.enterprisedt.net.ftp.FTPConnectMode;
import com.enterprisedt.net.ftp.FTPException;
import com.enterprisedt.net.ftp.FTPMessageCollector;
import com.enterprisedt.net.ftp.FTPTransferType;

import java.io.IOException;

/**
 * FTP工具类
 * 
 *
 */
public class FtpUtil {

    public static void main(String[] args) {
        Ftp ftp = new Ftp();
        ftp.setIp("127.0.0.1");
        ftp.setLocalPath("c:\\test\\");
        ftp.setUsername("FTP_USERNAME");
        ftp.setPassword("FTP_PASSWORD");
        ftp.setRemotePath("/ftp");
        
        FtpUtil.testFtp(ftp);
    }

    /**
     * FTP连接测试
     * 
     * @param connFtp
     *            连接的FTP的参数
     * @return
     */
    public static boolean testFtp(Ftp connFtp) {
        // Stays true unless an exception occurs; a failure in connect, login or either mode
        // setting makes it false.
        boolean flag = true;
        FTPClient ftpClient = new FTPClient();
        try {
            ftpClient.setRemoteHost(connFtp.getIp());
            FTPMessageCollector listener = new FTPMessageCollector();
            // 为FTPClient指定一个侦听器
            ftpClient.setMessageListener(listener);
            //设置编码
            ftpClient.setControlEncoding(System.getProperty("file.encoding"));
            // 连接远程服务器
            ftpClient.connect();

            ftpClient.login(connFtp.getUsername(), connFtp.getPassword());

            // 设置传送模式为被动模式
            ftpClient.setConnectMode(FTPConnectMode.PASV);
            // 设置传送文件格式为二进制
            ftpClient.setType(FTPTransferType.BINARY);
        } catch (Exception e) {
            // Any failure in connect, login or mode setting turns the result false; the exception
            // is printed, not thrown.
            flag = false;
            e.printStackTrace();
        } finally {
            // quit runs even when connect failed; errors from it are only printed and never change
            // the returned flag.
            try {
                // 关闭FTP连接
                ftpClient.quit();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (FTPException e) {
                e.printStackTrace();
            }
        }
        return flag;
    }
    
    /**
     * 下载FTP文件
     * 
     * @param connFtp
     *            连接的FTP的参数
     * @param fileName
     *            要下载的远程文件名，为null时下载远程目录下的全部文件
     * @return
     */
    public static boolean getFile(Ftp connFtp, String fileName) {
        boolean flag = true;
        FTPClient ftpClient = new FTPClient();
        try {
            ftpClient.setRemoteHost(connFtp.getIp());
            FTPMessageCollector listener = new FTPMessageCollector();
            // 为FTPClient指定一个侦听器
            ftpClient.setMessageListener(listener);
            //设置编码
            ftpClient.setControlEncoding(System.getProperty("file.encoding"));
            // 连接远程服务器
            ftpClient.connect();
            ftpClient.login(connFtp.getUsername(), connFtp.getPassword());
            // 设置传送模式为被动模式
            ftpClient.setConnectMode(FTPConnectMode.PASV);
            // 设置传送文件格式为二进制
            ftpClient.setType(FTPTransferType.BINARY);
            // A null fileName means every entry listed in the remote path is downloaded.
            if (fileName == null) {
                // 获取FTP上的文件目录列表
                ftpClient.chdir(connFtp.getRemotePath());
                // dir() lists names in the current remote directory, which the chdir above just
                // set to the remote path.
                String[] fileList = ftpClient.dir();
                for (String name : fileList) {
                   System.out.println("Begin download "+name);
                    // 下载文件
                    ftpClient.get(connFtp.getLocalPath()+name, name);
                    
                    System.out.println("End download "+name);
                }
            } else {
                // 下载文件
                ftpClient.get(connFtp.getLocalPath(), connFtp.getRemotePath()+"/"+fileName);
            }
        } catch (Exception e) {
            // An error on one file stops the loop, so files listed after it are not downloaded,
            // and the result is false.
            flag = false;
            e.printStackTrace();
        } finally {
            try {
                // 关闭FTP连接
                ftpClient.quit();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (FTPException e) {
                e.printStackTrace();
            }
        }
        return flag;
    }    
    
    /**
     * 上传FTP文件
     * 
     * @param connFtp
     *            连接的FTP的参数
     * @param localPath
     *            本地文件路径
     * @param remoteFile
     *            远程文件名
     * @return
     */
    public static boolean uploadFile(Ftp connFtp, String localPath, String remoteFile) {
        boolean flag = true;
        FTPClient ftpClient = new FTPClient();
        try {
            ftpClient.setRemoteHost(connFtp.getIp());
            FTPMessageCollector listener = new FTPMessageCollector();
            // 为FTPClient指定一个侦听器
            ftpClient.setMessageListener(listener);
            //设置编码
            ftpClient.setControlEncoding(System.getProperty("file.encoding"));
            // 连接远程服务器
            ftpClient.connect();
            ftpClient.login(connFtp.getUsername(), connFtp.getPassword());
            // 设置传送模式为被动模式
            ftpClient.setConnectMode(FTPConnectMode.PASV);
            // 设置传送文件格式为二进制
            ftpClient.setType(FTPTransferType.BINARY);
            
            System.out.println("Begin put "+remoteFile);
            
            // put copies the local file to remoteFile. Without a chdir, a relative remoteFile
            // resolves against the directory the login starts in.
            ftpClient.put(localPath, remoteFile);
            
            System.out.println("End put "+remoteFile);
            
        } catch (Exception e) {
            // Any failure, in the connection steps or in the transfer, gives false.
            flag = false;
            e.printStackTrace();
        } finally {
            try {
                // 关闭FTP连接
                ftpClient.quit();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (FTPException e) {
                e.printStackTrace();
            }
        }
        return flag;
    } 
    
    /**
     * 删除上传FTP文件
     * 
     * @param connFtp
     *            连接的FTP的参数
     * @param remoteFile
     *            删除文件名称
     * @return
     */
    public static boolean deleteFile(Ftp connFtp, String remoteFile) {
        boolean flag = true;
        FTPClient ftpClient = new FTPClient();
        try {
            ftpClient.setRemoteHost(connFtp.getIp());
            FTPMessageCollector listener = new FTPMessageCollector();
            // 为FTPClient指定一个侦听器
            ftpClient.setMessageListener(listener);
            //设置编码
            ftpClient.setControlEncoding(System.getProperty("file.encoding"));
            // 连接远程服务器
            ftpClient.connect();
            ftpClient.login(connFtp.getUsername(), connFtp.getPassword());
            // 设置传送模式为被动模式
            ftpClient.setConnectMode(FTPConnectMode.PASV);
            // 设置传送文件格式为二进制
            ftpClient.setType(FTPTransferType.BINARY);
            
            System.out.println("Begin delete "+remoteFile);
            
            // Like put, a relative name is resolved against the login directory, because
            // remotePath is never used here.
            ftpClient.delete(remoteFile);
            
            System.out.println("End delete "+remoteFile);
            
        } catch (FTPException e) {
            // A server reply containing "File not found" counts as success: the flag stays true,
            // so deleting a file that is already gone does not fail.
            if (e.getMessage().indexOf("File not found") >= 0) {
                System.out.println("服务器上无该文件:"+remoteFile);
            } else {
                flag = false;
                e.printStackTrace();
            }
        } catch (Exception e) {
            // Errors that are not FTPException, such as I/O failures, always make the result
            // false.
            flag = false;
            e.printStackTrace();
        } finally {
            try {
                // 关闭FTP连接
                ftpClient.quit();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (FTPException e) {
                e.printStackTrace();
            }
        }
        return flag;
    }
}
