/*
 * Response for the X- release command, with no fields beyond the base class result and error code.
 */
package com.melvotix.ruida.socketinteraction;

//X-（弹起）
public class SocketResponse_XMinus_Up extends SocketResponse {
    public SocketResponse_XMinus_Up() {
        cmdCode = SOCKET_CMD_XMINUS_UP;
    }

    @Override
    public void reset() {
        super.reset();
    }
}
