/*
 * Builds the X+ press request, three fixed bytes with 0x50 as the second byte, as in the other
 * press requests.
 */
package com.melvotix.ruida.socketinteraction;

//X+（按下）
public class SocketRequest_XPlus_Down extends SocketRequest {
    public SocketRequest_XPlus_Down() {
        cmdCode = SOCKET_CMD_XPLUS_DOWN;
        dataBuf[0] = (byte)0xA5;
        dataBuf[1] = 0x50;
        dataBuf[2] = 0x02;
        length = 3;
    }

    @Override
    public void adjustRequestData() {
        super.adjustRequestData();
    }

    @Override
    public void reset() {
        // The payload is written after super.reset(), so a reused object sends the same bytes.
        super.reset();
        dataBuf[0] = (byte)0xA5;
        dataBuf[1] = 0x50;
        dataBuf[2] = 0x02;
        length = 3;
    }
}
