/*
 * Response type that sets its inherited cmdCode to SOCKET_CMD_ZMINUS_DOWN; reset adds nothing.
 */
package com.melvotix.ruida.socketinteraction;

public class SocketResponse_ZMinus_Down extends SocketResponse {
	
	public SocketResponse_ZMinus_Down() {
	  cmdCode = SOCKET_CMD_ZMINUS_DOWN;
	}
	
	@Override
	public void reset() {
		super.reset();
	}
}
