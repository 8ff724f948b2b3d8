/*
 * Base for every request. Each subclass fills dataBuf and length in its constructor and in reset.
 * adjustRequestData copies that payload into outBuf, and a sender then uses the first
 * getRequestDataSize bytes of getRequestData. A request that sets hasDataReceiver offers itself as
 * its own socket data listener, and its onSocketNewData override creates the matching response.
 */
package com.melvotix.ruida.socketinteraction;

import telderex.sockets.ISocketDataListener;

/**
 * 功能：<br>
 * 1 实现ISocketRequest定义的接口功能；<br>
 * 2 建立对write response的kv关系；<br>
 * 3 对实现IDataListener功能提供支持。
 */
public abstract class SocketRequest 
			implements ISocketRequest, ISocketDataListener 
{
	
	protected static final int MAX_DATA_LENGTH = 9990;
	/**
	 * outBuf is 10 bytes longer than the largest payload, 10000 against 9990.
	 */
	protected static final int MAX_BUFFER_LENGTH = MAX_DATA_LENGTH + 10;

	/**
	 * 标识每个继承类的cmdCode。
	 */
	protected int cmdCode;
	
	/**
	 * SocketRequest是否有data listener，即是否需要response。因为有些write命令，
	 * 不需要确认回复也可以执行下去。
	 */
	protected boolean hasDataReceiver;
	
	/**
	 * SocketRequest对应的SocketResponse实例。
	 */
	protected ISocketResponse response;

	/**
	 * SocketRequest传输的完整数据（包括head/datas/crc/end；不看重收/发），
	 * 进来/出去的数据一律原样。
	 */
	protected byte[] outBuf;
	/**
	 * Count of valid bytes in outBuf; it stays 0 until adjustRequestData runs.
	 */
	protected int outSize;

	/**
	 * 除去数据头和数据尾的实质有效数据buffer。
	 */
	protected byte[] dataBuf;
	
	/**
	 * 除去数据头和数据尾的实际有效数据长度。
	 */
	protected int length;
	
	/**
	 * 按照一定逻辑校验规则得到的校验和。
	 */
	protected int checkSum;
	
	/**
	 * Subclass constructors run after this one and overwrite cmdCode, the first dataBuf bytes and
	 * length.
	 */
	public SocketRequest(){
		cmdCode = SOCKET_CMD_NONE;
		hasDataReceiver = false;
		response = null;
		length = 0;
		checkSum = 0;
		dataBuf = new byte[MAX_DATA_LENGTH];
		outBuf = new byte[MAX_BUFFER_LENGTH];
		outSize = 0;
	}
	
	@Override
	public int getCmdCode() {
		return this.cmdCode;
	}

	@Override
	public int getCmdType() {
		return SOCKET_CMDTYPE_REQUEST;
	}
	
	@Override
	public void adjustRequestData() {
		outSize = 0;
		checkSum = 0;
		
		// Copies length payload bytes as they are: a 3-byte payload gives outSize 3, and length 0
		// gives an empty request. checkSum is only cleared here.
		if (length > 0) {
			for (int i = 0; i < length; i++) {
				outBuf[outSize++] = dataBuf[i];
			}
		}
	}
	
	@Override
	public void adjustFakeData() {
	}
	
	protected void adjustFakeData_Error() {
	}
		
	@Override
	public void resetResponse() {
		response = null;
	}
	
	@Override
	public byte[] getRequestData(){
		return outBuf;
	}
	
	@Override
	public int getRequestDataSize(){
		return outSize;
	}
	
	@Override
	public ISocketDataListener getDataReceiver() {
		// Returns null unless hasDataReceiver is set, so requests that expect no reply register no
		// listener.
		return (!this.hasDataReceiver ? null : this);
	}
	
	@Override
	public ISocketResponse getResponse(){
		return response;
	}
	
	@Override
	public void reset() {
		// dataBuf contents are left in place but length drops to 0, which is why each subclass
		// writes its bytes and length again after calling this.
		response = null;
		length = 0;
		checkSum = 0;
		outSize = 0;
	}
	
	@Override
	public String errorCodeToString(int errorCode) {
		return SocketInteractionHelper.errorCodeToString(errorCode);
	}

	@Override
	public boolean onSocketNewData(byte[] bufData, int bufSize){
		boolean bUnpacked = false;
		
		// This base version never creates a response and returns false on both paths.
		if (!this.hasDataReceiver || response == null) {
			return bUnpacked;
		}
				
		return bUnpacked;
	}

	@Override
	public boolean onSocketNewData(String sData) {
		return false;
	}
}
