/*
 * Builds the U- press request, a three-byte payload whose second byte, 0x50, matches the other
 * press requests.
 */
package com.melvotix.ruida.socketinteraction;

public class SocketRequest_UMinus_Down extends SocketRequest {
    public SocketRequest_UMinus_Down() {
        cmdCode = SOCKET_CMD_UMINUS_DOWN;
        dataBuf[0] = (byte)0xA5;
        dataBuf[1] = 0x50;
        dataBuf[2] = 0x0D;
        length = 3;
    }

    @Override
    public void adjustRequestData() {
        super.adjustRequestData();
    }

    @Override
    public void reset() {
        // After super.reset(), the three payload bytes and length 3 are put back for reuse.
        super.reset();
        dataBuf[0] = (byte)0xA5;
        dataBuf[1] = 0x50;
        dataBuf[2] = 0x0D;
        length = 3;
    }
}
