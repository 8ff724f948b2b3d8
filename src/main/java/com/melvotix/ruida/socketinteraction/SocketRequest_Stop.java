/*
 * Builds the stop request from a fixed three-byte payload, which the constructor sets and reset()
 * writes again.
 */
package com.melvotix.ruida.socketinteraction;

//停止
public class SocketRequest_Stop extends SocketRequest {
    public SocketRequest_Stop() {
        cmdCode = SOCKET_CMD_STOP;
        dataBuf[0] = (byte)0xA5;
        dataBuf[1] = 0x50;
        dataBuf[2] = 0x09;
        length = 3;
    }

    @Override
    public void adjustRequestData() {
        super.adjustRequestData();
    }

    @Override
    public void reset() {
        // The stop bytes are written after the base reset, so a reused object carries only these
        // three bytes.
        super.reset();
        dataBuf[0] = (byte)0xA5;
        dataBuf[1] = 0x50;
        dataBuf[2] = 0x09;
        length = 3;
    }
}
