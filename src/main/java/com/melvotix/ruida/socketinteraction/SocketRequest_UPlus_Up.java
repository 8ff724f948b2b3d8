/*
 * Builds the U+ release request, which differs from U+ press only in its second byte, 0x51.
 */
package com.melvotix.ruida.socketinteraction;

//U+（弹起）
public class SocketRequest_UPlus_Up extends SocketRequest {
    public SocketRequest_UPlus_Up() {
        cmdCode = SOCKET_CMD_UPLUS_UP;
        dataBuf[0] = (byte)0xA5;
        dataBuf[1] = 0x51;
        dataBuf[2] = 0x0C;
        length = 3;
    }

    @Override
    public void adjustRequestData() {
        super.adjustRequestData();
    }

    @Override
    public void reset() {
        // The payload is rewritten after the base reset so the object can be sent again unchanged.
        super.reset();
        dataBuf[0] = (byte)0xA5;
        dataBuf[1] = 0x51;
        dataBuf[2] = 0x0C;
        length = 3;
    }
}
