/*
 * One-byte request sent under the hello code; no listener is registered, so nothing is awaited.
 */
package com.melvotix.ruida.socketinteraction;

public class SocketRequest_Hello extends SocketRequest {
	
	public SocketRequest_Hello(){
		this.cmdCode = SOCKET_CMD_HELLO;
		
		this.dataBuf[0] = (byte)(0xCE);
		
		this.length = 1;
	}
	
	@Override
	public void adjustRequestData() {
		super.adjustRequestData();
	}
	
	@Override
	public void reset(){
		super.reset();
		this.dataBuf[0] = (byte)(0xCE);
		this.length = 1;
	}
}
