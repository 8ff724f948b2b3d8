/*
 * Builds the Z+ release request; it differs from Z+ press only in its second byte, 0x51.
 */
package com.melvotix.ruida.socketinteraction;

//Z+（弹起）
public class SocketRequest_ZPlus_Up extends SocketRequest {
    public SocketRequest_ZPlus_Up() {
        cmdCode = SOCKET_CMD_ZPLUS_UP;
        dataBuf[0] = (byte)0xA5;
        dataBuf[1] = 0x51;
        dataBuf[2] = 0x0A;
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
        dataBuf[2] = 0x0A;
        length = 3;
    }
}
