/*
 * Response for the location command; only the base class result and error code are kept.
 */
package com.melvotix.ruida.socketinteraction;

//定位
public class SocketResponse_Location extends SocketResponse {
    public SocketResponse_Location() {
        cmdCode = SOCKET_CMD_LOCATION;
    }

    @Override
    public void reset() {
        super.reset();
    }
}
