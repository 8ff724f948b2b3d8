/*
 * Response for the logout command, carrying only the result and error code held by the base class.
 */
package com.melvotix.ruida.socketinteraction;

//用户登出
public class SocketResponse_Logout extends SocketResponse {
    public SocketResponse_Logout() {
        cmdCode = SOCKET_CMD_LOGOUT;
    }

    @Override
    public void reset() {
        super.reset();
    }
}
