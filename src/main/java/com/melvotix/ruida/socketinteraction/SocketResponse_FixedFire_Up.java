package com.melvotix.ruida.socketinteraction;

//定点出光（弹起）
public class SocketResponse_FixedFire_Up extends SocketResponse {
    /**
     * Release reply; FixedFire_Down uses the code just below, 0x0301.
     */
    public SocketResponse_FixedFire_Up() {
        cmdCode = 0x0302;
    }

    @Override
    public void reset() {
        super.reset();
    }
}
