/*
 * Response for the reset command; it has no data beyond the base class result and error code.
 */
package com.melvotix.ruida.socketinteraction;

//复位
public class SocketResponse_Reset extends SocketResponse {
    public SocketResponse_Reset() {
        cmdCode = SOCKET_CMD_RESET;
    }

    @Override
    public void reset() {
        super.reset();
    }
}
