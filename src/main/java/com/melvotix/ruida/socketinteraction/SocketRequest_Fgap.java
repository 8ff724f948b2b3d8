/*
 * Fixed three-byte request under the FGAP command code; only its third byte differs from cancel's.
 */
package com.melvotix.ruida.socketinteraction;

public class SocketRequest_Fgap extends SocketRequest {
	
	public SocketRequest_Fgap(){
		this.cmdCode = SOCKET_CMD_FGAP;
		
		this.dataBuf[0] = (byte)(0xA5);
		this.dataBuf[1] = (byte)(0x50);
		this.dataBuf[2] = 18;
		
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
		this.dataBuf[2] = 18;
		this.length = 3;
	}
}
