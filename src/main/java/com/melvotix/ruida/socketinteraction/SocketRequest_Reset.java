/*
 * Builds the reset request, with a three-byte payload set in the constructor and set again by
 * reset() so the object can be reused.
 */
package com.melvotix.ruida.socketinteraction;

//复位
public class SocketRequest_Reset extends SocketRequest {
    public SocketRequest_Reset() {
        cmdCode = SOCKET_CMD_RESET;
        dataBuf[0] = (byte)0xA5;
        dataBuf[1] = 0x50;
        dataBuf[2] = 0x5A;
        length = 3;
    }

    @Override
    public void adjustRequestData() {
        super.adjustRequestData();
    }

    @Override
    public void reset() {
        // The bytes are rewritten after super.reset(), so dataBuf and length hold this command's
        // payload whatever the base reset did.
        super.reset();
        dataBuf[0] = (byte)0xA5;
        dataBuf[1] = 0x50;
        dataBuf[2] = 0x5A;
        length = 3;
    }
}
