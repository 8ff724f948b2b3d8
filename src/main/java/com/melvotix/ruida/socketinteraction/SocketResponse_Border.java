/*
 * Response for the border command; it has no data beyond the result and error code held by the
 * base class.
 */
package com.melvotix.ruida.socketinteraction;

//边框运行
public class SocketResponse_Border extends SocketResponse {
    public SocketResponse_Border() {
        cmdCode = SOCKET_CMD_BORDER;
    }

    @Override
    public void reset() {
        super.reset();
    }
}
