/*
 * The only request shown that waits for a reply. hasDataReceiver makes it its own data listener,
 * and the login response is created once a reply starts with the same byte that was sent.
 */
package com.melvotix.ruida.socketinteraction;

public class SocketRequest_Login extends SocketRequest {
	
	public SocketRequest_Login(){
		this.cmdCode = SOCKET_CMD_LOGIN;
		this.hasDataReceiver = true;
		
		this.dataBuf[0] = (byte)(0xCC);
		
		this.length = 1;
	}
	
	@Override
	public void adjustRequestData() {
		super.adjustRequestData();
	}
	
	@Override
	public void reset(){
		super.reset();
		this.dataBuf[0] = (byte)(0xCC);
		this.length = 1;
	}

	@Override
	public void adjustFakeData() {
		// Simulates a reply by feeding in a one-byte buffer that passes every check below.
		byte[] _fakeBuf = new byte[1];
		_fakeBuf[0] = (byte)0xCC;
		this.onSocketNewData(_fakeBuf, _fakeBuf.length);
	}
	
	@Override
	public boolean onSocketNewData(byte[] bufData, int bufSize){
		boolean bUnpacked = false;
		
		// Once a response exists, later data is ignored until reset or resetResponse clears it.
		if (!this.hasDataReceiver || this.response != null) {
			return bUnpacked;
		}
		
		if (bufSize <= 0 || bufData == null || bufData[0] != (byte)0xCC) {
			return bUnpacked;
		}		
		
		// The response is created before the size check, so a longer reply still sets it but
		// returns false.
		this.response = new SocketResponse_Login();
		
		if (bufSize == 1){
			bUnpacked = true;
		}
		
		return bUnpacked;
	}

	@Override
	public boolean onSocketNewData(String sData) {
		
		return false;
	}
}
