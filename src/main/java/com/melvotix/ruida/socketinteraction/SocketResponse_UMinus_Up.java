/*
 * Response for the U- release command, with no fields beyond the base class result and error code.
 */
package com.melvotix.ruida.socketinteraction;

//U-（弹起）
public class SocketResponse_UMinus_Up extends SocketResponse {
    public SocketResponse_UMinus_Up() {
        cmdCode = SOCKET_CMD_UMINUS_UP;
    }

    @Override
    public void reset() {
        super.reset();
    }
}
