/*
 * Response type that sets its inherited cmdCode to SOCKET_CMD_ZMINUS_UP; reset adds nothing.
 */
package com.melvotix.ruida.socketinteraction;

public class SocketResponse_ZMinus_Up extends SocketResponse {
	
	public SocketResponse_ZMinus_Up() {
	  cmdCode = SOCKET_CMD_ZMINUS_UP;
	}
	
	@Override
	public void reset() {
		super.reset();
	}
}
