/*
 * Response for the fixed-fire press command, with no fields beyond the base class result and error
 * code.
 */
package com.melvotix.ruida.socketinteraction;

//定点出光（按下）
public class SocketResponse_FixedFire_Down extends SocketResponse {
    public SocketResponse_FixedFire_Down() {
        cmdCode = SOCKET_CMD_FIXEDFIRE_DOWN;
    }

    @Override
    public void reset() {
        super.reset();
    }
}
