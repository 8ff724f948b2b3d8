package com.melvotix.ruida.socketinteraction;

//探针
public class SocketResponse_Fgap extends SocketResponse {
    /**
     * cmdCode is set once here and survives every reset() call.
     */
    public SocketResponse_Fgap() {
        cmdCode = 0x0206;
    }

    @Override
    public void reset() {
        super.reset();
    }
}
