/*
 * Builds the Z+ press request, three fixed bytes with 0x50 as the second byte, as in the other
 * press requests.
 */
package com.melvotix.ruida.socketinteraction;

//Z+（按下）
public class SocketRequest_ZPlus_Down extends SocketRequest {
    public SocketRequest_ZPlus_Down() {
        cmdCode = SOCKET_CMD_ZPLUS_DOWN;
        dataBuf[0] = (byte)0xA5;
        dataBuf[1] = 0x50;
        dataBuf[2] = 0x0A;
        length = 3;
    }

    @Override
    public void adjustRequestData() {
        super.adjustRequestData();
    }

    @Override
    public void reset() {
        // The bytes are written after super.reset(), so a reused object sends this payload again.
        super.reset();
        dataBuf[0] = (byte)0xA5;
        dataBuf[1] = 0x50;
        dataBuf[2] = 0x0A;
        length = 3;
    }
}
