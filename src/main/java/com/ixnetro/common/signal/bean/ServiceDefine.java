/*
 * Deployment entry for one service instance, read and written as JSON through its public fields.
 */
package com.ixnetro.common.signal.bean;

/**
 * 服务部署定义，以JSON存放在REDIS的SERVICE_CFG:<srvType>集合中
 */
public class ServiceDefine {
	public String srvId;
	public String srvType;
	public String intIp;
	public String extIp;
	public int srvPort;
	public int clusterId;

	@Override
	public String toString() {
		return srvType + "[" + srvId + "]" + extIp + ":" + srvPort;
	}
}
