/*
 * Button-release half of the fixed-fire pair; its third byte matches the press request's and its
 * second byte differs.
 */
package com.melvotix.ruida.socketinteraction;

public class SocketRequest_FixedFire_Up extends SocketRequest {

	public SocketRequest_FixedFire_Up(){
		this.cmdCode = SOCKET_CMD_FIXEDFIRE_UP;
		
		this.dataBuf[0] = (byte)(0xA5);
		this.dataBuf[1] = (byte)(0x51);//up
		this.dataBuf[2] = 5;
		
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
		this.dataBuf[1] = (byte)(0x51);//up
		this.dataBuf[2] = 5;
		this.length = 3;
	}
}
