/*
 * Response type that sets its inherited cmdCode to SOCKET_CMD_YPLUS_UP; reset adds nothing.
 */
package com.melvotix.ruida.socketinteraction;

public class SocketResponse_YPlus_Up extends SocketResponse {
	
	public SocketResponse_YPlus_Up() {
	  cmdCode = SOCKET_CMD_YPLUS_UP;
	}
	
	@Override
	public void reset() {
		super.reset();
	}
}
