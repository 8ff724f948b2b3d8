/*
 * Fixed three-byte request sent under the border command code; it registers no listener, so no
 * reply is awaited.
 */
package com.melvotix.ruida.socketinteraction;

public class SocketRequest_Border extends SocketRequest {

	public SocketRequest_Border(){
		this.cmdCode = SOCKET_CMD_BORDER;
		
		this.dataBuf[0] = (byte)(0xA5);
		this.dataBuf[1] = (byte)(0x53);
		this.dataBuf[2] = 0;
		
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
		this.dataBuf[1] = (byte)(0x53);
		this.dataBuf[2] = 0;
		this.length = 3;
	}
}
