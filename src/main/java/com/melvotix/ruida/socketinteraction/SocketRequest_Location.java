/*
 * Fixed three-byte request for the location command code, differing from cancel only in its third
 * byte.
 */
package com.melvotix.ruida.socketinteraction;

public class SocketRequest_Location extends SocketRequest {
	
	public SocketRequest_Location(){
		this.cmdCode = SOCKET_CMD_LOCATION;
		
		this.dataBuf[0] = (byte)(0xA5);
		this.dataBuf[1] = (byte)(0x50);
		this.dataBuf[2] = 8;
		
		this.length = 3;
	}
	
	@Override
	public void adjustRequestData() {
		super.adjustRequestData();
	}
	
	@Override
	public void reset(){
		super.reset();
		this.dataBuf[0] = (byte)(0xA5);
		this.dataBuf[1] = (byte)(0x50);
		this.dataBuf[2] = 8;
		this.length = 3;
	}
}
