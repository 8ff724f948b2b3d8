/*
 * Coordinates request with an empty payload: length 0 makes adjustRequestData produce outSize 0.
 */
package com.melvotix.ruida.socketinteraction;

public class SocketRequest_Coordinates extends SocketRequest {
	
	public SocketRequest_Coordinates(){
		this.cmdCode = SOCKET_CMD_COORDINATES;
				
		this.length = 0;
	}
	
	@Override
	public void adjustRequestData() {
		super.adjustRequestData();
	}
	
	@Override
	public void reset(){
		super.reset();
		this.length = 0;
	}
}
