/*
 * Response for the stop command, carrying only the result and error code held by the base class.
 */
package com.melvotix.ruida.socketinteraction;

//停止
public class SocketResponse_Stop extends SocketResponse {
    public SocketResponse_Stop() {
        cmdCode = SOCKET_CMD_STOP;
    }

    @Override
    public void reset() {
        super.reset();
    }
}
