/*
 * Response for the fixed-fire release command, with no fields beyond the base class result and
 * error code.
 */
package com.melvotix.ruida.socketinteraction;

//定点出光（弹起）
public class SocketResponse_FixedFire_Up extends SocketResponse {
    public SocketResponse_FixedFire_Up() {
        cmdCode = SOCKET_CMD_FIXEDFIRE_UP;
    }

    @Override
    public void reset() {
        super.reset();
    }
}
