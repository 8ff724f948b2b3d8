/*
 * Response type that sets its inherited cmdCode to SOCKET_CMD_ZPLUS_UP; reset adds nothing.
 */
package com.melvotix.ruida.socketinteraction;

public class SocketResponse_ZPlus_Up extends SocketResponse {
	
	public SocketResponse_ZPlus_Up() {
	  cmdCode = SOCKET_CMD_ZPLUS_UP;
	}
	
	@Override
	public void reset() {
		super.reset();
	}
}
