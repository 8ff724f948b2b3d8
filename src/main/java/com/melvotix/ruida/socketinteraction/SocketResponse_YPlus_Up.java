package com.melvotix.ruida.socketinteraction;

public class SocketResponse_YPlus_Up extends SocketResponse {
	
	public SocketResponse_YPlus_Up() {
	  // One above YPlus_Down's 779, keeping the Up/Down pair adjacent.
	  cmdCode = 780;
	}
	
	@Override
	public void reset() {
		super.reset();
	}
}
