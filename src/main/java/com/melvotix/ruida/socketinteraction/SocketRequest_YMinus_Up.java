/*
 * Builds the Y- release request, which shares its third byte with Y- press and carries 0x51 as the
 * second byte.
 */
package com.melvotix.ruida.socketinteraction;

//Y-（弹起）
public class SocketRequest_YMinus_Up extends SocketRequest {
    public SocketRequest_YMinus_Up() {
        cmdCode = SOCKET_CMD_YMINUS_UP;
        dataBuf[0] = (byte)0xA5;
        dataBuf[1] = 0x51;
        dataBuf[2] = 0x04;
        length = 3;
    }

    @Override
    public void adjustRequestData() {
        super.adjustRequestData();
    }

    @Override
    public void reset() {
        // The payload is rewritten after the base reset so the object can be sent again.
        super.reset();
        dataBuf[0] = (byte)0xA5;
        dataBuf[1] = 0x51;
        dataBuf[2] = 0x04;
        length = 3;
    }
}
