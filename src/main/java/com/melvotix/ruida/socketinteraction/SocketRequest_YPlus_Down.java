/*
 * Builds the Y+ press request, three fixed bytes with 0x50 in second position, as in the other
 * press requests.
 */
package com.melvotix.ruida.socketinteraction;

//Y+（按下）
public class SocketRequest_YPlus_Down extends SocketRequest {
    public SocketRequest_YPlus_Down() {
        cmdCode = SOCKET_CMD_YPLUS_DOWN;
        dataBuf[0] = (byte)0xA5;
        dataBuf[1] = 0x50;
        dataBuf[2] = 0x03;
        length = 3;
    }

    @Override
    public void adjustRequestData() {
        super.adjustRequestData();
    }

    @Override
    public void reset() {
        // The bytes are written after super.reset(), so dataBuf and length hold this payload
        // again.
        super.reset();
        dataBuf[0] = (byte)0xA5;
        dataBuf[1] = 0x50;
        dataBuf[2] = 0x03;
        length = 3;
    }
}
