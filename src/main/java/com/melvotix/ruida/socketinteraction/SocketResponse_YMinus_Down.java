/*
 * Response type that sets its inherited cmdCode to SOCKET_CMD_YMINUS_DOWN; reset adds nothing.
 */
package com.melvotix.ruida.socketinteraction;

public class SocketResponse_YMinus_Down extends SocketResponse {
	
	public SocketResponse_YMinus_Down() {
	  cmdCode = SOCKET_CMD_YMINUS_DOWN;
	}
	
	@Override
	public void reset() {
		super.reset();
	}
}
