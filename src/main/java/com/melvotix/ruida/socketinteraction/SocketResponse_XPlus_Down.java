/*
 * Response for the X+ press command, with no fields beyond the base class result and error code.
 */
package com.melvotix.ruida.socketinteraction;

//X+（按下）
public class SocketResponse_XPlus_Down extends SocketResponse {
    public SocketResponse_XPlus_Down() {
        cmdCode = SOCKET_CMD_XPLUS_DOWN;
    }

    @Override
    public void reset() {
        super.reset();
    }
}
