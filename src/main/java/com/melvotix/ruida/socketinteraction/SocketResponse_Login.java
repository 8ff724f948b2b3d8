/*
 * Response for the login command, carrying only the result and error code held by the base class.
 */
package com.melvotix.ruida.socketinteraction;

//用户登录
public class SocketResponse_Login extends SocketResponse {
    public SocketResponse_Login() {
        cmdCode = SOCKET_CMD_LOGIN;
    }

    @Override
    public void reset() {
        super.reset();
    }
}
