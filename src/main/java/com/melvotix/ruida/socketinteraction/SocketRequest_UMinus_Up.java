/*
 * Builds the U- release request, with the same third byte as U- press but 0x51 as the second byte.
 */
package com.melvotix.ruida.socketinteraction;

public class SocketRequest_UMinus_Up extends SocketRequest {
    public SocketRequest_UMinus_Up() {
        cmdCode = SOCKET_CMD_UMINUS_UP;
        dataBuf[0] = (byte)0xA5;
        dataBuf[1] = 0x51;
        dataBuf[2] = 0x0D;
        length = 3;
    }

    @Override
    public void adjustRequestData() {
        super.adjustRequestData();
    }

    @Override
    public void reset() {
        // The bytes and length are restored after the base reset, keeping this release payload.
        super.reset();
        dataBuf[0] = (byte)0xA5;
        dataBuf[1] = 0x51;
        dataBuf[2] = 0x0D;
        length = 3;
    }
}
