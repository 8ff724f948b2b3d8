/*
 * Builds the Y- press request, a fixed three-byte payload set by the constructor and restored
 * unchanged by reset().
 */
package com.melvotix.ruida.socketinteraction;

//Y-（按下）
public class SocketRequest_YMinus_Down extends SocketRequest {
    public SocketRequest_YMinus_Down() {
        cmdCode = SOCKET_CMD_YMINUS_DOWN;
        dataBuf[0] = (byte)0xA5;
        dataBuf[1] = 0x50;
        dataBuf[2] = 0x04;
        length = 3;
    }

    @Override
    public void adjustRequestData() {
        super.adjustRequestData();
    }

    @Override
    public void reset() {
        // Writing after super.reset() leaves dataBuf and length describing exactly this Y- press
        // payload.
        super.reset();
        dataBuf[0] = (byte)0xA5;
        dataBuf[1] = 0x50;
        dataBuf[2] = 0x04;
        length = 3;
    }
}
