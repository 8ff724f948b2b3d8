/*
 * Response for the start/pause command, with no fields beyond the base class result and error
 * code.
 */
package com.melvotix.ruida.socketinteraction;

//开始/暂停
public class SocketResponse_StartPause extends SocketResponse {
    public SocketResponse_StartPause() {
        cmdCode = SOCKET_CMD_STARTPAUSE;
    }

    @Override
    public void reset() {
        super.reset();
    }
}
