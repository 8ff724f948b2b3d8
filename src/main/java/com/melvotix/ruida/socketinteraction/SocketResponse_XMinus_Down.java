/*
 * Response for the X- press command, with no fields beyond the base class result and error code.
 */
package com.melvotix.ruida.socketinteraction;

//X-（按下）
public class SocketResponse_XMinus_Down extends SocketResponse {
    public SocketResponse_XMinus_Down() {
        cmdCode = SOCKET_CMD_XMINUS_DOWN;
    }

    @Override
    public void reset() {
        super.reset();
    }
}
