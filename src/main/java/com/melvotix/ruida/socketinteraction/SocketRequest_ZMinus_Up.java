/*
 * Builds the Z- release request, which shares its third byte with Z- press and carries 0x51 as the
 * second byte.
 */
package com.melvotix.ruida.socketinteraction;

//Z-（弹起）
public class SocketRequest_ZMinus_Up extends SocketRequest {
    public SocketRequest_ZMinus_Up() {
        cmdCode = SOCKET_CMD_ZMINUS_UP;
        dataBuf[0] = (byte)0xA5;
        dataBuf[1] = 0x51;
        dataBuf[2] = 0x0B;
        length = 3;
    }

    @Override
    public void adjustRequestData() {
        super.adjustRequestData();
    }

    @Override
    public void reset() {
        // The payload and length are restored after the base reset so the object can be reused.
        super.reset();
        dataBuf[0] = (byte)0xA5;
        dataBuf[1] = 0x51;
        dataBuf[2] = 0x0B;
        length = 3;
    }
}
