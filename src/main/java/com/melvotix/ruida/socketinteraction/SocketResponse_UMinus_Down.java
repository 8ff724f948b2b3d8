/*
 * Response for the U- press command, with no fields beyond the base class result and error code.
 */
package com.melvotix.ruida.socketinteraction;

//U-（按下）
public class SocketResponse_UMinus_Down extends SocketResponse {
    public SocketResponse_UMinus_Down() {
        cmdCode = SOCKET_CMD_UMINUS_DOWN;
    }

    @Override
    public void reset() {
        super.reset();
    }
}
