/*
 * Builds the start/pause request from a fixed three-byte payload, set at construction and restored
 * on reset() for reuse.
 */
package com.melvotix.ruida.socketinteraction;

//开始/暂停
public class SocketRequest_StartPause extends SocketRequest {
    public SocketRequest_StartPause() {
        cmdCode = SOCKET_CMD_STARTPAUSE;
        dataBuf[0] = (byte)0xA5;
        dataBuf[1] = 0x50;
        dataBuf[2] = 0x06;
        length = 3;
    }

    @Override
    public void adjustRequestData() {
        super.adjustRequestData();
    }

    @Override
    public void reset() {
        // The payload is written after super.reset(), so dataBuf and length again describe exactly
        // this command.
        super.reset();
        dataBuf[0] = (byte)0xA5;
        dataBuf[1] = 0x50;
        dataBuf[2] = 0x06;
        length = 3;
    }
}
