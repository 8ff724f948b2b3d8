/*
 * Builds the X+ release request; only its second byte, 0x51, differs from X+ press.
 */
package com.melvotix.ruida.socketinteraction;

//X+（弹起）
public class SocketRequest_XPlus_Up extends SocketRequest {
    public SocketRequest_XPlus_Up() {
        cmdCode = SOCKET_CMD_XPLUS_UP;
        dataBuf[0] = (byte)0xA5;
        dataBuf[1] = 0x51;
        dataBuf[2] = 0x02;
        length = 3;
    }

    @Override
    public void adjustRequestData() {
        super.adjustRequestData();
    }

    @Override
    public void reset() {
        // The bytes and length are restored after the base reset, keeping this payload for reuse.
        super.reset();
        dataBuf[0] = (byte)0xA5;
        dataBuf[1] = 0x51;
        dataBuf[2] = 0x02;
        length = 3;
    }
}
