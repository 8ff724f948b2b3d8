/*
 * Response for the fast/slow speed toggle command, holding only the base class result and error
 * code.
 */
package com.melvotix.ruida.socketinteraction;

//快/慢速切换
public class SocketResponse_SpeedFastSlow extends SocketResponse {
    public SocketResponse_SpeedFastSlow() {
        cmdCode = SOCKET_CMD_SPEEDFASTSLOW;
    }

    @Override
    public void reset() {
        super.reset();
    }
}
