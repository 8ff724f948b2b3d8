/*
 * Builds the X- release request, which shares its third byte with X- press and uses 0x51 as the
 * second byte.
 */
package com.melvotix.ruida.socketinteraction;

//X-（弹起）
public class SocketRequest_XMinus_Up extends SocketRequest {
    public SocketRequest_XMinus_Up() {
        cmdCode = SOCKET_CMD_XMINUS_UP;
        dataBuf[0] = (byte)0xA5;
        dataBuf[1] = 0x51;
        dataBuf[2] = 0x01;
        length = 3;
    }

    @Override
    public void adjustRequestData() {
        super.adjustRequestData();
    }

    @Override
    public void reset() {
        // The three bytes and length 3 are restored after the base reset, for reuse.
        super.reset();
        dataBuf[0] = (byte)0xA5;
        dataBuf[1] = 0x51;
        dataBuf[2] = 0x01;
        length = 3;
    }
}
