/*
 * Button-press half of the fixed-fire pair; the matching release request differs only in its
 * second byte.
 */
package com.melvotix.ruida.socketinteraction;

public class SocketRequest_FixedFire_Down extends SocketRequest {

	public SocketRequest_FixedFire_Down(){
		this.cmdCode = SOCKET_CMD_FIXEDFIRE_DOWN;
		
		this.dataBuf[0] = (byte)(0xA5);
		this.dataBuf[1] = (byte)(0x50);//down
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
		this.dataBuf[1] = (byte)(0x50);//down
		this.dataBuf[2] = 5;
		this.length = 3;
	}
}
