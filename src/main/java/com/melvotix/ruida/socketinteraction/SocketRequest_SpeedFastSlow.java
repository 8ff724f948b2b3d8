/*
 * Builds the fast/slow speed toggle request, a fixed three-byte command that the constructor and
 * reset() write in the same way.
 */
package com.melvotix.ruida.socketinteraction;

//快/慢速切换
public class SocketRequest_SpeedFastSlow extends SocketRequest {
    public SocketRequest_SpeedFastSlow() {
        cmdCode = SOCKET_CMD_SPEEDFASTSLOW;
        dataBuf[0] = (byte)0xA5;
        dataBuf[1] = 0x50;
        dataBuf[2] = 0x11;
        length = 3;
    }

    @Override
    public void adjustRequestData() {
        super.adjustRequestData();
    }

    @Override
    public void reset() {
        // After the base reset, the three payload bytes and length 3 are restored, so sending the
        // object again repeats the toggle.
        super.reset();
        dataBuf[0] = (byte)0xA5;
        dataBuf[1] = 0x50;
        dataBuf[2] = 0x11;
        length = 3;
    }
}
