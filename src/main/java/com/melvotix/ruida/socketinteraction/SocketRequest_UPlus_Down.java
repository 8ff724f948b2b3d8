/*
 * Builds the U+ press request: three fixed bytes, with 0x50 in second position as in the other
 * press requests.
 */
package com.melvotix.ruida.socketinteraction;

//U+（按下）
public class SocketRequest_UPlus_Down extends SocketRequest {
    public SocketRequest_UPlus_Down() {
        cmdCode = SOCKET_CMD_UPLUS_DOWN;
        dataBuf[0] = (byte)0xA5;
        dataBuf[1] = 0x50;
        dataBuf[2] = 0x0C;
        length = 3;
    }

    @Override
    public void adjustRequestData() {
        super.adjustRequestData();
    }

    @Override
    public void reset() {
        // The payload is written after super.reset(), so dataBuf and length hold this command
        // again.
        super.reset();
        dataBuf[0] = (byte)0xA5;
        dataBuf[1] = 0x50;
        dataBuf[2] = 0x0C;
        length = 3;
    }
}
