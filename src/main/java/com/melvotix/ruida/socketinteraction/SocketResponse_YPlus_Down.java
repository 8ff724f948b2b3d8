/*
 * Response type that sets its inherited cmdCode to SOCKET_CMD_YPLUS_DOWN; reset adds nothing.
 */
package com.melvotix.ruida.socketinteraction;

public class SocketResponse_YPlus_Down extends SocketResponse {
	
	public SocketResponse_YPlus_Down() {
	  cmdCode = SOCKET_CMD_YPLUS_DOWN;
	}
	
	@Override
	public void reset() {
		super.reset();
	}
}
