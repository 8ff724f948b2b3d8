/*
 * Builds the logout request, whose payload is one fixed byte. Both the constructor and reset()
 * write that byte, so a reused object always sends the same request.
 */
package com.melvotix.ruida.socketinteraction;

//用户登出
public class SocketRequest_Logout extends SocketRequest {
    public SocketRequest_Logout() {
        cmdCode = SOCKET_CMD_LOGOUT;
        dataBuf[0] = (byte)0xCD;
        length = 1;
    }

    @Override
    public void adjustRequestData() {
        super.adjustRequestData();
    }

    @Override
    public void reset() {
        // The byte is written after super.reset(), so dataBuf and length end up holding this
        // payload.
        super.reset();
        dataBuf[0] = (byte)0xCD;
        length = 1;
    }
}
