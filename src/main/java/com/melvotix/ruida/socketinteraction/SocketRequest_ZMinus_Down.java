/*
 * Builds the Z- press request, a fixed three-byte payload that the constructor and reset() write
 * the same way.
 */
package com.melvotix.ruida.socketinteraction;

//Z-（按下）
public class SocketRequest_ZMinus_Down extends SocketRequest {
    public SocketRequest_ZMinus_Down() {
        cmdCode = SOCKET_CMD_ZMINUS_DOWN;
        dataBuf[0] = (byte)0xA5;
        dataBuf[1] = 0x50;
        dataBuf[2] = 0x0B;
        length = 3;
    }

    @Override
    public void adjustRequestData() {
        super.adjustRequestData();
    }

    @Override
    public void reset() {
        // Writing after super.reset() keeps dataBuf and length describing exactly this Z- press
        // payload.
        super.reset();
        dataBuf[0] = (byte)0xA5;
        dataBuf[1] = 0x50;
        dataBuf[2] = 0x0B;
        length = 3;
    }
}
