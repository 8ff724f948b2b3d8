/*
 * Response type that sets its inherited cmdCode to SOCKET_CMD_YMINUS_UP; reset adds nothing.
 */
package com.melvotix.ruida.socketinteraction;

public class SocketResponse_YMinus_Up extends SocketResponse {
	
	public SocketResponse_YMinus_Up() {
	  cmdCode = SOCKET_CMD_YMINUS_UP;
	}
	
	@Override
	public void reset() {
		super.reset();
	}
}
