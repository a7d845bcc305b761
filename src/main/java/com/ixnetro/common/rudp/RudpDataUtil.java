/*
 * Implements a small reliable-datagram layer over UDP in static state shared by every caller.
 * Outgoing maps are encoded, prefixed with a 4-byte header, split into blocks of at most
 * maxBlockSize bytes and sent; each block stays in sendDataCont until its ACK removes it. Incoming
 * blocks are collected per transaction in transDataCont by assembleData, then joined and unwrapped
 * by assembelBusiData and handed to an executor by addBusiQueue. Callers set the mode with
 * initServerMode before initSocket, call initBusiObj before any transaction is queued, and then
 * start the receiver.
 */
package com.ixnetro.common.rudp;

import com.ixnetro.common.rudp.thread.RudpBusiThread;
import com.ixnetro.common.rudp.thread.RudpNioReceiveManager;
import com.ixnetro.common.rudp.thread.RudpReceiveManager;
import com.ixnetro.common.rudp.thread.RudpResponseThread;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.SocketAddress;
import java.net.SocketException;
import java.nio.ByteBuffer;
import java.nio.channels.DatagramChannel;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class RudpDataUtil {
	/**
	 * Shared by every static method; the class is never instantiated here, so transient has no
	 * effect.
	 */
	private static transient Logger logger = LoggerFactory.getLogger(RudpDataUtil.class);
	
	/**
	 * Pending synchronous requests keyed by the string transaction id; an empty map means no
	 * response has arrived yet.
	 */
	public static ConcurrentHashMap<String,HashMap> synreqData = new ConcurrentHashMap<String,HashMap>();
	
	/**
	 * Transactions still being received, keyed by getStringTrans(); writes are guarded by
	 * transDataLocker as well as the class monitor.
	 */
	public static HashMap<String,RudpTransData> transDataCont = new HashMap<String,RudpTransData>();
	
	/**
	 * Blocks sent but not yet acknowledged, keyed by getBlockKey(); every access goes through
	 * sendLocker.
	 */
	public static HashMap<String,RudpBlockData> sendDataCont = new HashMap<String,RudpBlockData>();
	
	public static Object sendLocker = new Object();
	
	/**
	 * Payload bytes per block. Both splitting and reassembly use it, because a block's offset is
	 * blockId*maxBlockSize, so both ends must agree on it.
	 */
	public static int maxBlockSize = 900;
	
	/**
	 * Rolling counter for transaction ids, kept in 0..99999 by getNewTransId.
	 */
	public static int transseq = 0;
	
	/**
	 * Serializes sends on the blocking DatagramSocket.
	 */
	public static Object socketUserLocker = new Object();
	
	/**
	 * 1 selects the non-blocking channel at init and receive; the send paths use the blocking
	 * socket only when it is 0.
	 */
	private static int serverMode = 1;
	private static SocketAddress bindAddress = null;
	private static DatagramSocket serverSocket = null;
	private static DatagramChannel serverSocketNio = null;
	private static 	Object socketLocker = new Object();
	private static Object transDataLocker = new Object();
	
	private static Random gloRandom = new Random();
	
	private static ExecutorService busiExec = null;
	private static RudpBusiSrv busiService = null;
	private static RudpResponseSrv respService = null;
	/**
	 * 0 routes transactions to RudpBusiThread; any other value routes them to RudpResponseThread.
	 */
	private static int busiType = 0;
	/**
	 * First byte of every reassembled message; assembelBusiData rejects data that does not start
	 * with it.
	 */
	private static byte predata = (byte)58;
	
	/**
	 * Must run before initSocket and startReceiver, which read this mode.
	 */
	public static void initServerMode(int inserverMode){
		serverMode = inserverMode;
	}
	
	public static void initSocket(SocketAddress inaddress){
		if(serverMode == 1){
			initSocketNio(inaddress);
		}else{
			initSocketObj(inaddress);
		}
	}
	
	/**
	 * Binds a blocking socket with 2 MB send and receive buffers; a bind failure is only logged,
	 * leaving serverSocket null until getServerSocket retries.
	 */
	public static void initSocketObj(SocketAddress inaddress){
		bindAddress = inaddress;
		try {
			serverSocket = new DatagramSocket(bindAddress);
			serverSocket.setReceiveBufferSize(2*1024*1024); 
			serverSocket.setSendBufferSize(2*1024*1024); 
			logger.info("SOCKET init succ:"+bindAddress.toString());
		} catch (SocketException e) {
			logger.error("SOCKET init err:"+bindAddress.toString(), e);
		}
	}
	
	/**
	 * Opens a non-blocking channel and binds its socket, so the channel and serverSocket share one
	 * port. Failures are only logged.
	 */
	public static void initSocketNio(SocketAddress inaddress){
		bindAddress = inaddress;
		try {
			serverSocketNio =  DatagramChannel.open(); 
			serverSocketNio.configureBlocking(false);
			serverSocket = serverSocketNio.socket();
			serverSocket.bind(bindAddress);
			serverSocket.setReceiveBufferSize(2*1024*1024); 
			serverSocket.setSendBufferSize(2*1024*1024); 
			logger.info("NIOSOCKET init succ:"+bindAddress.toString());
		} catch (Exception e) {
			logger.error("NIOSOCKET init err:"+bindAddress.toString(), e);
		}
	}
	
	/**
	 * Must be called before addBusiQueue, which submits to busiExec.
	 */
	public static void initBusiObj(ExecutorService inexec, RudpBusiSrv inservice,RudpResponseSrv inresp, int intype){
		busiExec = inexec;
		busiService = inservice;
		busiType = intype;
		respService = inresp;
	}
	
	public static void startReceiver() throws Exception{
		if(serverMode == 1){
			RudpNioReceiveManager receiveManager = new RudpNioReceiveManager();
			receiveManager.start();		
			logger.debug("RUDP nioreceiver started");
		}else{
			RudpReceiveManager receiveManager = new RudpReceiveManager();
			receiveManager.start();		
			logger.debug("RUDP receiver started");
		}
	}
	
	/**
	 * Double-checked under socketLocker: reopens and rebinds the channel to the stored bindAddress
	 * when it is missing or closed. The send paths read the field directly rather than through
	 * this method.
	 */
	public static DatagramChannel getServerSocketNio(){
		if(serverSocketNio == null || !serverSocketNio.isOpen()){
			synchronized(socketLocker){
				if(serverSocketNio == null || !serverSocketNio.isOpen()){
					try {
						serverSocketNio =  DatagramChannel.open(); 
						serverSocketNio.configureBlocking(false);
						serverSocket = serverSocketNio.socket();
						serverSocket.bind(bindAddress);
						serverSocket.setReceiveBufferSize(2*1024*1024); 
						serverSocket.setSendBufferSize(2*1024*1024); 
						logger.debug("NIOSOCKET bind succ:"+bindAddress.toString());
					} catch (Exception e) {
						logger.error("NIOSOCKET bind error:"+bindAddress.toString(), e);
					}
				}
			}
		}
		return serverSocketNio;
	}
	
	/**
	 * Same lazy rebind as getServerSocketNio but for the blocking socket; callers send through it
	 * under socketUserLocker.
	 */
	public static DatagramSocket getServerSocket(){
		if(serverSocket == null || serverSocket.isClosed()){
			synchronized(socketLocker){
				if(serverSocket == null || serverSocket.isClosed()){
						try {
							serverSocket = new DatagramSocket(bindAddress);
							serverSocket.setReceiveBufferSize(2*1024*1024); 
							serverSocket.setSendBufferSize(2*1024*1024); 
							logger.debug("SOCKET bind succ:"+bindAddress.toString());
						} catch (SocketException e) {
							logger.error("SOCKET bind error:"+bindAddress.toString(), e);
						}
				}
			}
		}
		return serverSocket;
	}
	
	public static void getTransLocker(byte[] transId){
		
	}
	
	/**
	 * Records one received block and returns its transaction. Duplicates, blocks for an already
	 * indicated transaction and blocks whose count disagrees are signalled by exceptions, so the
	 * caller drops them without counting. Each accepted block adds 1 to receiveNum and its
	 * blockLen to dataLength. Example: blocks 0 and 1 of a 2-block transaction with lengths 900
	 * and 100 leave receiveNum 2 and dataLength 1000.
	 */
	public static synchronized RudpTransData assembleData(RudpBlockData blockData) throws Exception{
		
		RudpTransData transData = null;
		// blockId must fall in 0..blockNum-1 and blockNum must be at least 1.
		if(blockData.blockNum < 1 || blockData.blockId < 0 || blockData.blockId >= blockData.blockNum){
			throw new Exception("包序号错误,包总数"+blockData.blockNum+",包序号"+blockData.blockId);
		}
		if(transDataCont.containsKey(blockData.getStringTrans())){
			if(blockData.blockNum > 1){
				logger.info("多宝处理,已有事务对象"+blockData.blockId);
			}
			transData = transDataCont.get(blockData.getStringTrans());
			if(transData.indicated){
				throw new Exception("包已收全,过期无需处理");
			}
			if(transData.blockNum != blockData.blockNum){
				throw new Exception("包总数不一致,事务包总数"+transData.blockNum+",当前包总数"+blockData.blockNum);
			}
			
			// A one-block transaction already present can only be a repeat.
			if(transData.blockNum == 1){
				throw new Exception("包已收到,重复无需处理");
			}else{
				logger.info("多包组装" + blockData.getStringTrans()+blockData.blockId);
				// Linear scan over the blocks held so far rejects a second copy of the same
				// blockId.
				Iterator<RudpBlockData> iter = transData.blockList.iterator();
				while(iter.hasNext()){
					RudpBlockData tmpdata = iter.next();
					if(tmpdata.blockId == blockData.blockId){
						throw new Exception("包已收到,重复无需处理");
					}
				}
				transData.blockList.add(blockData);
			}
		}else{
			if(blockData.blockNum > 1){
				logger.info("多宝处理,没有事务对象"+blockData.getStringTrans()+"-"+blockData.blockId);
			}
			// The first block seen, whatever its id, creates the transaction with that block's
			// count and lifetime.
			transData = new RudpTransData(blockData.transId, blockData.blockNum,blockData.lifeTime);
			transData.blockList.add(blockData);
			synchronized(transDataLocker){
				transDataCont.put(blockData.getStringTrans(), transData);
			}
		}
		transData.receiveNum += 1;
		transData.dataLength += blockData.blockLen;
		return transData;
	}
	
	/**
	 * Returns a shallow copy taken under the lock so callers can iterate while receives continue.
	 */
	public static synchronized HashMap getTransCloneData(){
		HashMap map = null;
		synchronized(transDataLocker){
			map = (HashMap)transDataCont.clone();
		}
		return map;
	}
	
	public static synchronized void removeTransData(String transId){
		synchronized(transDataLocker){
			transDataCont.remove(transId);
		}
		// Also clears the transaction from the monitor's records.
		RudpMonitorUtil.removeTrans(transId);
	}
	
	/**
	 * Joins the blocks of a complete transaction and strips the 4-byte header. The order of
	 * blockList does not matter because each block is copied to blockId*maxBlockSize.
	 */
	public static ParseData assembelBusiData(RudpTransData transData){
		if(transData.blockNum > 1){
			logger.info("多包组装开始");
		}
		byte[] destarray = new byte[transData.dataLength];
		Iterator<RudpBlockData> iter = transData.blockList.iterator();
		while(iter.hasNext()){
			RudpBlockData blockObj = iter.next();
			int destPos = blockObj.blockId*maxBlockSize;
			// Keeps every copy inside destarray. Example: dataLength 1850, block 2 with length 50
			// goes to 1800 and ends at 1849.
			if(destPos < 0 || blockObj.blockLen < 0 || destPos > destarray.length - blockObj.blockLen){
				throw new RuntimeException("报文错误");
			}
			System.arraycopy(blockObj.blockData, 0, destarray, destPos, blockObj.blockLen);
		}
		if(destarray.length < 4 || destarray[0] != predata){
			throw new RuntimeException("报文错误");
		}
		// Bytes 1 to 3 carry the payload length written by sendDataAsyn.
		byte[] sizearray = new byte[3];
		System.arraycopy(destarray, 1, sizearray, 0, 3);
		int datasize = ProtocolUtil.byte2int(sizearray);
		logger.info("!!!!!报文预计长度"+datasize+",实际长度"+destarray.length);
		// A mismatch is only logged; the payload is still taken as everything after the header.
		if(datasize != destarray.length-4){
			logger.info("!!!!!!!!报文预计长度和实际长度不符报文预计长度"+datasize+",实际长度"+destarray.length);
		}
		byte[] destarray2 = new byte[destarray.length-4];
		System.arraycopy(destarray, 4, destarray2, 0, destarray.length-4);
		ParseData busiData = new ParseData(destarray2);
		if(transData.blockNum > 1){
			logger.info("多包组装完成" + busiData.toString());
		}
		return busiData;
	}
	
	/**
	 * Parses a datagram. ACK layout is type(1), blockId(2), transId(10). Data layout is type(1),
	 * lifeTime(1), blockNum(2), blockId(2), blockLen(2), transId(10), then blockLen payload bytes
	 * from offset 18.
	 */
	public static RudpBlockData unmarshalBlockData(byte[] rudpbytes) throws Exception{
		RudpBlockData blockData = new RudpBlockData();
		byte[] tmpByteArray = new byte[10];
		
		blockData.msgType = rudpbytes[0];
		if(blockData.msgType == 1){
			//ACK报文
			System.arraycopy(rudpbytes, 1, tmpByteArray, 0, 2);
			blockData.blockId = ByteUtil.byte2int(tmpByteArray,2);
			
			System.arraycopy(rudpbytes, 3, tmpByteArray, 0, 10);
			// transId holds the scratch array itself, filled last with the 10 id bytes.
			blockData.transId = tmpByteArray;
		}else{
			blockData.lifeTime = rudpbytes[1];
			
			System.arraycopy(rudpbytes, 2, tmpByteArray, 0, 2);
			blockData.blockNum = ByteUtil.byte2int(tmpByteArray,2);
			
			System.arraycopy(rudpbytes, 4, tmpByteArray, 0, 2);
			blockData.blockId = ByteUtil.byte2int(tmpByteArray,2);
			
			System.arraycopy(rudpbytes, 6, tmpByteArray, 0, 2);
			blockData.blockLen = ByteUtil.byte2int(tmpByteArray,2);
			
			System.arraycopy(rudpbytes, 8, tmpByteArray, 0, 10);
			blockData.transId = tmpByteArray;
			
			// Rejects a declared blockLen longer than the bytes actually present after the 18-byte
			// header.
			int maxlen = rudpbytes.length - 18;
			if(blockData.blockLen > maxlen){
				throw new Exception("业务数据错误,预期长度"+blockData.blockLen+",最大长度"+maxlen);
			}
			
			// A new array is allocated here so the transId array assigned above is not
			// overwritten.
			tmpByteArray = new byte[blockData.blockLen];
			System.arraycopy(rudpbytes, 18, tmpByteArray, 0, blockData.blockLen);
			blockData.blockData = tmpByteArray;
		}
		return blockData;
	}
	
	/**
	 * Writes the 18-byte data header followed by blockLen payload bytes, the inverse of
	 * unmarshalBlockData; counts are written in 2 bytes each.
	 */
	public static byte[] marshalBlockData(RudpBlockData blockData){
		int datalen = blockData.blockLen + 18;
		byte[] rudpbytes = new byte[datalen];
		
		rudpbytes[0] = (byte)blockData.msgType;
		rudpbytes[1] = (byte)blockData.lifeTime;
		
		System.arraycopy(ByteUtil.int2byte(blockData.blockNum,2), 0, rudpbytes, 2, 2);
		System.arraycopy(ByteUtil.int2byte(blockData.blockId,2), 0, rudpbytes, 4, 2);
		System.arraycopy(ByteUtil.int2byte(blockData.blockLen,2), 0, rudpbytes, 6, 2);
		System.arraycopy(blockData.transId, 0, rudpbytes, 8, 10);
		System.arraycopy(blockData.blockData, 0, rudpbytes, 18, blockData.blockLen);
		
		return rudpbytes;
	}
	
	/**
	 * Builds the fixed 13-byte ACK: type, 2-byte blockId, 10-byte transId.
	 */
	public static byte[] marshalAckData(RudpBlockData ackData){
		byte[] rudpbytes = new byte[13];
		
		rudpbytes[0] = (byte)ackData.msgType;
		System.arraycopy(ByteUtil.int2byte(ackData.blockId,2), 0, rudpbytes, 1, 2);
		System.arraycopy(ackData.transId, 0, rudpbytes, 3, 10);
		return rudpbytes;
	}
	
	/**
	 * An ACK is valid only if it removes a pending block, so a second ACK for the same block is
	 * counted as an error.
	 */
	public static void receiveAckPacket(RudpBlockData ackData) throws Exception{
		boolean valid;
		synchronized (sendLocker) {
			valid = sendDataCont.remove(ackData.getBlockKey()) != null;
		}
		if (valid) {
			if(RudpMonitorUtil.monitorFlag){RudpMonitorUtil.receiveAck();}
			logger.debug("有效的ACK的key"+ackData.getBlockKey());
		} else {
			if(RudpMonitorUtil.monitorFlag){RudpMonitorUtil.errorAck();}
			logger.error("接受到的ACK无效"+ackData.getStringTrans()+"-"+ackData.getBlockKey());
		}
	}
	
	/**
	 * Send failures are caught and logged, so callers never see them.
	 */
	public static void sendAckPacket(RudpBlockData ackData) throws Exception{
		try {
			 if(serverMode == 0){
					// The 1024-byte buffer is replaced by setData, which also sets the packet
					// length to the encoded ACK.
					byte[] buffer = new byte[1024];
					DatagramPacket packet = new DatagramPacket(buffer, buffer.length, ackData.desAddress);
					packet.setData(ackData.toPocketArray());	
					
					synchronized(socketUserLocker){
						getServerSocket().send(packet);
					}
			 }else{
				 ByteBuffer buffer = ByteBuffer.wrap(ackData.toPocketArray());  
				 serverSocketNio.send(buffer, ackData.desAddress);
			 }
			} catch (Exception e) {
				logger.error("发送单个报文失败"+ackData.transId+"-"+ackData.blockId+";"+ackData.desAddress.toString()+";"+ackData.getBlockKey(), e);
			}
	}
	
	/**
	 * Sends one block through whichever transport serverMode selects; failures are logged, and the
	 * block stays in sendDataCont if it was registered.
	 */
	public static void sendBlockData(RudpBlockData blockData){
		try {
			 if(serverMode == 0){
					byte[] buffer = new byte[1024];
					DatagramPacket packet = new DatagramPacket(buffer, buffer.length, blockData.desAddress);
					packet.setData(blockData.toPocketArray());			
					
					synchronized(socketUserLocker){
						getServerSocket().send(packet);
					}
			 }else{
				 ByteBuffer buffer = ByteBuffer.wrap(blockData.toPocketArray());  
				 serverSocketNio.send(buffer, blockData.desAddress);
			 }
			 logger.debug("发送数据成功"+blockData.transId+"-"+blockData.blockId+";"+blockData.desAddress.toString()+",数据长度"+blockData.toPocketArray().length);
		} catch (Exception e) {
			logger.error("发送数据失败"+blockData.transId+"-"+blockData.blockId+";"+blockData.desAddress.toString()+";"+new String(blockData.blockData), e);
		}
	}

	/**
	 * Shallow copy of the unacknowledged blocks taken under sendLocker, so a resend pass can
	 * iterate without blocking ACK handling.
	 */
	public static HashMap<String,RudpBlockData> getResendDate(){
		HashMap<String,RudpBlockData> map = null;
		synchronized(sendLocker){
			map = (HashMap<String,RudpBlockData>)sendDataCont.clone();
		}
		return map;
	}
	
	/**
	 * Keeps the first object stored for a key; later ones with the same key are ignored.
	 */
	public static void addResendData(RudpBlockData packet){
		String resendkey = packet.getBlockKey();
		logger.debug("重发数据主键"+resendkey);
		synchronized(sendLocker){
			if(!sendDataCont.containsKey(resendkey)){
				sendDataCont.put(resendkey, packet);
			}
		}
	}
	
	public static void delResendData(String blockKey){
		synchronized(sendLocker){
			sendDataCont.remove(blockKey);
		}
	}
	
	/**
	 * Hands the transaction to the configured executor; with monitoring on, the time taken before
	 * submission is reported with it.
	 */
	public static void addBusiQueue(RudpTransData data){
		long curtime = 0;
		if(RudpMonitorUtil.monitorFlag){curtime = System.currentTimeMillis();}
		if(busiType == 0){
			busiExec.execute(new RudpBusiThread(busiService,data));
		}else{
			busiExec.execute(new RudpResponseThread(respService,data));
		}
		if(RudpMonitorUtil.monitorFlag){
			RudpMonitorUtil.busiTrans(data.getStringTrans(), curtime);
			RudpMonitorUtil.startBusi();
		}
	}
	
	/*
	 * 生成新事务ID，序号循环使用，如果产生大量报文，容易事务重复
	 */
	public static synchronized byte[] getNewTransId(long curtime){
		// Builds 10 ASCII digits: 3 from the time, 5 zero-padded sequence digits, 2 random digits.
		// For 100..999 the value is used as is; otherwise 1000 is added and the first 3 digits
		// kept, so 57 gives 1057 and then "105".
		StringBuilder transbd = new StringBuilder(10);
		//毫秒数用3
		if(curtime >= 100 && curtime < 1000){
			transbd.append(curtime);
		}else{
			transbd.append(String.valueOf(curtime+1000).substring(0, 3));
		}
		//序号数第二
		if(transseq < 10){
			transbd.append("0000");
		}else if(transseq < 100){
			transbd.append("000");
		}else if(transseq < 1000){
			transbd.append("00");
		}else if(transseq < 10000){
			transbd.append("0");
		}
		transbd.append(transseq);
		// The counter wraps after 99999, so ids can repeat once more than 100000 are made within
		// the same 3-digit time value.
		if(transseq >= 99999){
			transseq = 0;
		}else{
			transseq += 1;
		}
		//随机数第三
		transbd.append(gloRandom.nextInt(9));
		transbd.append(gloRandom.nextInt(9));
		
		return transbd.toString().getBytes();
	}
	
	/**
	 * Sends asynchronously and polls for a reply. The sync id travels inside the request under
	 * cmd_param_crypt_data, and the reply is expected via putSendResponse under the same id.
	 * Checks 10 times one second apart and returns null after about 10 seconds.
	 */
	public static Map<Integer,String>  sendDataSync(HashMap<Integer,String> dataobj,SocketAddress destAddress,String respTrans) throws Exception{
		byte[] seqByte = getNewTransId(System.currentTimeMillis()/1000);
		String seqId = ProtocolUtil.transIdStr(seqByte);
		dataobj.put(RudpParamDefine.cmd_param_crypt_data, seqId);
		synreqData.put(seqId, new HashMap<Integer,String>());
		sendDataAsyn(dataobj,destAddress,respTrans);
		for(int i=0;i<10;i++){
			if(synreqData.containsKey(seqId)){
				Map<Integer,String> reqObj = synreqData.get(seqId);
				if(reqObj != null && reqObj.size() > 0){
					synreqData.remove(seqId);
					return reqObj;
				}
			}
			Thread.sleep(1000);
		}
		// Removing the entry on timeout makes putSendResponse ignore a reply that arrives later.
		synreqData.remove(seqId);
		return null;
	}
	
	/**
	 * Stores a reply only for an id still pending and still empty, so the first reply wins.
	 */
	public static void putSendResponse(String seqid,HashMap<Integer,String> dataresp){
		if(synreqData.containsKey(seqid) && dataresp != null){
			HashMap current = synreqData.get(seqid);
			// a pending request holds an empty map until its response arrives
			if(current == null || current.isEmpty()){
				synreqData.put(seqid, dataresp);
			}
		}
	}
	
	/**
	 * Frames the encoded map as predata, a 3-byte length and the payload, then sends it in blocks
	 * that share one transaction id and a lifetime of 10. Example: a 2000-byte payload becomes
	 * 2004 bytes, so blocks of 900, 900 and 204.
	 */
	public static void sendDataAsyn(HashMap<Integer,String> dataobj,SocketAddress destAddress,String respTrans) throws Exception{
		byte[] prearray = ProtocolUtil.encodeMap(dataobj);
		byte[] dataarray = new byte[prearray.length+4];
		dataarray[0] = predata;
		byte[] sizearray = ProtocolUtil.int2sizebyte(prearray.length);
		System.arraycopy(sizearray, 0, dataarray, 1, 3);
		System.arraycopy(prearray, 0, dataarray, 4, prearray.length);
		
		int blocknum = (dataarray.length)/maxBlockSize;
		int lastBlocknum = 0;
		if((dataarray.length)%maxBlockSize > 0){
			blocknum ++;
			lastBlocknum = dataarray.length%maxBlockSize;
		}
		long curMisec = System.currentTimeMillis();
		long cuttime = curMisec%1000;
		byte[] transId = getNewTransId(cuttime);
		int blocklen = 0;
		for(int bi=0;bi<blocknum;bi++){
			blocklen = maxBlockSize;
			if(bi == blocknum - 1 && lastBlocknum >0){
				blocklen = lastBlocknum;
			}
			byte[] tmpdata = new byte[blocklen];
			int startpos = bi*maxBlockSize;
			System.arraycopy(dataarray, startpos, tmpdata, 0, blocklen);
			RudpBlockData blockData = new RudpBlockData(bi,transId,10,blocknum,blocklen,tmpdata);
			blockData.desAddress = destAddress;
			// Registered before sending so a fast ACK finds its entry; the times set next land on
			// the same object the map holds.
			addResendData(blockData);
			blockData.firstTime = curMisec;
			blockData.lastTime = curMisec;
			sendBlockData(blockData);
			if(RudpMonitorUtil.monitorFlag){RudpMonitorUtil.sendBlock();}
		}
	}
	
	/**
	 * Prints the char 58 cast to a byte, the same number stored in predata.
	 */
	public static void main(String[] args){

		char test = 58;
		System.out.println((byte)test);
		
	}
}
