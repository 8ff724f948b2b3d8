/*
 * Response for the U+ release command, holding only the base class result and error code.
 */
package com.melvotix.ruida.socketinteraction;

//U+（弹起）
public class SocketResponse_UPlus_Up extends SocketResponse {
    public SocketResponse_UPlus_Up() {
        cmdCode = SOCKET_CMD_UPLUS_UP;
    }

    @Override
    public void reset() {
        super.reset();
    }
}
