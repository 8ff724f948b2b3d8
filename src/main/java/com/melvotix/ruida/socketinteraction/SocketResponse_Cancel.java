/*
 * Response for the cancel command, carrying only the result and error code held by the base class.
 */
package com.melvotix.ruida.socketinteraction;

//取消
public class SocketResponse_Cancel extends SocketResponse {
    public SocketResponse_Cancel() {
        cmdCode = SOCKET_CMD_CANCEL;
    }

    @Override
    public void reset() {
        super.reset();
    }
}
