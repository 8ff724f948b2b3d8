/*
 * Decodes the X and Y positions from a response buffer into millimetres; Z and U stay at zero.
 * setData() resets first and then parses, so a rejected buffer leaves every coordinate at 0.
 */
package com.melvotix.ruida.socketinteraction;

//坐标系信息
public class SocketResponse_Coordinates extends SocketResponse {
    private float coordinateX = 0;   //当前的x坐标，单位为mm
    private float coordinateY = 0;   //当前的y坐标，单位为mm
    private float coordinateZ = 0;   //当前的z坐标，单位为mm
    private float coordinateU = 0;   //当前的u坐标，单位为mm

    public SocketResponse_Coordinates() {
        super();
        cmdCode = SOCKET_CMD_COORDINATES;
    
        coordinateX = 0;
        coordinateY = 0;
        coordinateZ = 0;
        coordinateU = 0;
    }

    public float getCoordinateX() {
        return coordinateX;
    }
    public float getCoordinateY() {
        return coordinateY;
    }
    public float getCoordinateZ() {
        return coordinateZ;
    }
    public float getCoordinateU() {
        return coordinateU;
    }

    /**
     * Treats dataLen as an end index into bufData: parsing needs ten bytes from dataOffset up to
     * dataLen, with five bytes for X followed by five for Y. Returns false and leaves the zeroed
     * state when the bounds check fails.
     */
    public boolean setData(byte[] bufData, int dataOffset, int dataLen) {
        this.reset();

        boolean suc = false;
        if (bufData != null && dataOffset >= 0 && (dataLen - dataOffset >= 10) && bufData.length >= dataLen) {
            // The call passes buf[offset] as b0, making it the most significant group. For
            // example, the bytes 00 00 00 07 68 give 7<<7 | 0x68 = 1000, which divided by 1000 is
            // 1.0 mm.
            coordinateX = SocketResponse_Coordinates.byte5ToInt(bufData[dataOffset+4], bufData[dataOffset+3], bufData[dataOffset+2], bufData[dataOffset+1], bufData[dataOffset+0]) / 1000.0f;
            coordinateY = SocketResponse_Coordinates.byte5ToInt(bufData[dataOffset+9], bufData[dataOffset+8], bufData[dataOffset+7], bufData[dataOffset+6], bufData[dataOffset+5]) / 1000.0f;
            // Only X and Y are in this payload, so Z and U are set to 0.
            coordinateZ = 0;
            coordinateU = 0;

            suc = true;
        }

        return suc;
    }

    @Override
    public void reset() {
        super.reset();

        coordinateX = 0;
        coordinateY = 0;
        coordinateZ = 0;
        coordinateU = 0;
    }

    //每字节取低7位拼接，b0为最高位
    public static int byte5ToInt(byte b4, byte b3, byte b2, byte b1, byte b0) {
        return ((b0 & 0x7F) << 28) | ((b1 & 0x7F) << 21) | ((b2 & 0x7F) << 14) | ((b3 & 0x7F) << 7) | (b4 & 0x7F);
    }
}
