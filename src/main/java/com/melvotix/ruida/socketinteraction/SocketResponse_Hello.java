/*
 * Response for the hello command, holding no data beyond the base class result and error code.
 */
package com.melvotix.ruida.socketinteraction;

//用户连接
public class SocketResponse_Hello extends SocketResponse {
    public SocketResponse_Hello() {
        cmdCode = SOCKET_CMD_HELLO;
    }

    @Override
    public void reset() {
        super.reset();
    }
}
