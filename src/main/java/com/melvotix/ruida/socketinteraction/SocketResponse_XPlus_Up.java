/*
 * Response type that sets its inherited cmdCode to SOCKET_CMD_XPLUS_UP; reset adds nothing.
 */
package com.melvotix.ruida.socketinteraction;

public class SocketResponse_XPlus_Up extends SocketResponse {
	
	public SocketResponse_XPlus_Up() {
	  cmdCode = SOCKET_CMD_XPLUS_UP;
	}
	
	@Override
	public void reset() {
		super.reset();
	}
}
