/*
 * Builds the X- press request, a fixed three-byte payload that both the constructor and reset()
 * write identically.
 */
package com.melvotix.ruida.socketinteraction;

//X-（按下）
public class SocketRequest_XMinus_Down extends SocketRequest {
    public SocketRequest_XMinus_Down() {
        cmdCode = SOCKET_CMD_XMINUS_DOWN;
        dataBuf[0] = (byte)0xA5;
        dataBuf[1] = 0x50;
        dataBuf[2] = 0x01;
        length = 3;
    }

    @Override
    public void adjustRequestData() {
        super.adjustRequestData();
    }

    @Override
    public void reset() {
        // Writing after super.reset() means dataBuf and length end up describing only this X-
        // press payload.
        super.reset();
        dataBuf[0] = (byte)0xA5;
        dataBuf[1] = 0x50;
        dataBuf[2] = 0x01;
        length = 3;
    }
}
