package com.melvotix.ruida.socketinteraction;

public class SocketResponse_ZMinus_Up extends SocketResponse {
	
	public SocketResponse_ZMinus_Up() {
	  // One above ZMinus_Down's 777, keeping the Up/Down pair adjacent.
	  cmdCode = 778;
	}
	
	@Override
	public void reset() {
		super.reset();
	}
}
