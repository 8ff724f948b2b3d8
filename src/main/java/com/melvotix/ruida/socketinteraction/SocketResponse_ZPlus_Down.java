/*
 * Response type that sets its inherited cmdCode to SOCKET_CMD_ZPLUS_DOWN; reset adds nothing.
 */
package com.melvotix.ruida.socketinteraction;

public class SocketResponse_ZPlus_Down extends SocketResponse {
	
	public SocketResponse_ZPlus_Down() {
	  cmdCode = SOCKET_CMD_ZPLUS_DOWN;
	}
	
	@Override
	public void reset() {
		super.reset();
	}
}
