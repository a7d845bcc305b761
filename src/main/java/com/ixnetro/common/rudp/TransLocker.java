/*
 * Pairs a raw transaction id with a creation time; the constructor stores the array reference and
 * time as given.
 */
package com.ixnetro.common.rudp;

/**
 * rudp事务锁
 *
 */
public class TransLocker {
	public byte[] transId;
	public long createTime;
	public TransLocker(byte[] intransId, long increateTime) {
		transId = intransId;
		createTime = increateTime;
	}
}
