/*
 * Response for the follow on/off toggle command, holding only the base class result and error
 * code.
 */
package com.melvotix.ruida.socketinteraction;

//跟随开/关
public class SocketResponse_FollowOnOff extends SocketResponse {
    public SocketResponse_FollowOnOff() {
        cmdCode = SOCKET_CMD_FOLLOWONOFF;
    }

    @Override
    public void reset() {
        super.reset();
    }
}
