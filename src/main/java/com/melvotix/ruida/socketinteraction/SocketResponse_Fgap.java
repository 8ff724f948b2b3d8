/*
 * Response for the Fgap command; only the base result and error code are tracked for it.
 */
package com.melvotix.ruida.socketinteraction;

//探针
public class SocketResponse_Fgap extends SocketResponse {
    public SocketResponse_Fgap() {
        cmdCode = SOCKET_CMD_FGAP;
    }

    @Override
    public void reset() {
        super.reset();
    }
}
