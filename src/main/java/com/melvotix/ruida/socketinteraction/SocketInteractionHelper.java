/*
 * Stateless conversions used when building and decoding socket frames: error-code text, an
 * additive checksum, packing and unpacking of 2, 4 and 8 byte values, dotted IP strings and a date
 * carried as a double. Every multi-byte routine puts the least significant byte first. So
 * byte4ToInt undoes intTo4Byte, byteToDouble undoes doubleToByte, and byteToInt undoes intToByte
 * for values from 0 to 0xFFFF.
 */
package com.melvotix.ruida.socketinteraction;

import telderex.datatypehelper.DataTypeHelper;

import java.util.Date;

/**
 * 功能：定义socket交互数据测释时用到的一些静态方法和参数。
 */
public final class SocketInteractionHelper {
	
	/**
	 * The private constructor prevents instances; all members are static.
	 */
	private SocketInteractionHelper(){
	}
	
	/**
	 * 功能：socket错误编码到string的转换。
	 * 参数：错误码。
	 * 返回值：string类型的错误描述。
	 */
	public static String errorCodeToString(int errorCode){
		String sReturn = "";
		
		switch (errorCode) {
		case ISocketInteraction.SOCKET_ERROR_OK:
			sReturn = "OK ！";
			break;
		case ISocketInteraction.SOCKET_ERROR_CRCBAD:
			sReturn = "校验出错 ！";
			break;
		case ISocketInteraction.SOCKET_ERROR_TIMEOUT:
			sReturn = "超时 ！";
			break;
		case ISocketInteraction.SOCKET_ERROR_EXCEPTION:
			sReturn = "程序异常 ！";
			break;
		case ISocketInteraction.SOCKET_ERROR_UNKNOWN:
			sReturn = "未知错误 ！";
			break;
		default:
			// Any code without a case, for example 0x10, is shown through
			// DataTypeHelper.intToString.
			sReturn = "错误码:" + DataTypeHelper.intToString(errorCode) + "！";
			break;
		}
		
		return sReturn;
	}
	
	/**
	 * 获取校验和
	 * 
	 * @param buf
	 * @param size
	 * @return
	 */
	public static int getCheckSum(byte[] buf, int size) {
		int iChecksum = 0;
		// Returns 0 for a null buffer, for size of 0 or less, or for size beyond the buffer, so a
		// sum of 0 may also mean the input was rejected.
		if (buf == null || size <= 0 || buf.length <= 0 || buf.length < size) {
			return iChecksum;
		}

		for (int i = 0; i < size; i++) {
			// Masking adds each byte as 0 to 255: the bytes 0xA5, 0x50, 0x07 sum to 165 + 80 + 7 =
			// 252. The total is an int and is not reduced to one byte.
			iChecksum += (buf[i] & 0xFF);
		}

		return iChecksum;
	}
	
	/**
	 * 功能：字节转换为int。
	 * 参数：两个字节。
	 * 返回值：转换之后的int。
	 */
	public static int byteToInt(byte b1, byte b2){
		// b1 is the low byte: b1 = 0x34 and b2 = 0x12 give 0x1234, and the result is always
		// between 0 and 65535.
		int ret =b1 & 0xFF;
		
		ret |=((int) b2 & 0xFF) << 8;
		ret &=0xFFFF;
				
		return ret;
	}
	
	/**
	 * 功能：字节转换为int。
	 * 参数：4个字节。
	 * 返回值：转换之后的int。
	 */
	public static int byte4ToInt(byte b1, byte b2, byte b3, byte b4){
        int ret=b1 & 0xFF;
        
        ret|=((int) b2 & 0xFF) << 8;
        ret &=0xFFFF;
        ret|=((int) b3 & 0xFF) << 16;
        ret &=0xFFFFFF; 
        // b4 lands in the sign bit, so when b4 is 0x80 or more the result is negative; four 0xFF
        // bytes give -1.
        ret|=((int) b4 & 0xFF) << 24;
        
        return ret;		
	}
	
	/**
	 * 功能：字节转换为double。
	 * 参数：8个字节。
	 * 返回值：转换之后的double。
	 */
	public static double byteToDouble(byte b1, byte b2, byte b3, byte b4, byte b5, byte b6, byte b7, byte b8)
	{  
	    // Builds the 64 bits least significant first and reads them as an IEEE 754 double. Each
	    // byte is widened to long before its shift because an int shift of 32 or more would wrap
	    // around.
	    long ret = b1 & 0xFF;
	    
	    ret |= ((long) b2 & 0xFF) << 8;
	    ret |= ((long) b3 & 0xFF) << 16;
	    ret |= ((long) b4 & 0xFF) << 24;
	    ret |= ((long) b5 & 0xFF) << 32;
	    ret |= ((long) b6 & 0xFF) << 40;
	    ret |= ((long) b7 & 0xFF) << 48;
	    ret |= ((long) b8 & 0xFF) << 56;
	    
	    return Double.longBitsToDouble(ret);
	} 
	
	/**
	 * 功能：int转换为字节。
	 * 参数：int值。
	 * 返回值：两个字节。
	 */
	public static byte[] intToByte(int intValue){
		byte[]  byteRet = new byte[2];
		
		// Only the low 16 bits are kept: 0x12345 becomes {0x45, 0x23}.
		byteRet[1] = (byte)((intValue >> 8) & 0xff);
		byteRet[0] = (byte)(intValue & 0xff);
		
		return byteRet;
	}
	
	/**
	 * 功能：int转换为字节。
	 * 参数：int值。
	 * 返回值：4个字节。
	 */
	public static byte[] intTo4Byte(int intValue){
		byte[]  byteRet=new byte[4];
		
		byteRet[3] = (byte) ((intValue >> 24) & 0xff);
		byteRet[2] = (byte) ((intValue >> 16) & 0xff);
		byteRet[1] = (byte) ((intValue >> 8) & 0xff);
		byteRet[0] = (byte) (intValue & 0xff);
		
		return byteRet;
	}
	
	/**
	 * 功能：double转换为字节。
	 * 参数：double值。
	 * 返回值：8个字节。
	 */
	public static byte[] doubleToByte(double doubleValue){
	    byte[] byteRet = new byte[8];
	    
	    // Raw bits keep NaN payloads as they are, so byteToDouble gives back the same bit pattern.
	    long db = Double.doubleToRawLongBits(doubleValue);
	    byteRet[0] = (byte)(db & 0xFF);
	    byteRet[1] = (byte)(db >> 8 & 0xFF);
	    byteRet[2] = (byte)(db >> 16 & 0xFF);
	    byteRet[3] = (byte)(db >> 24 & 0xFF);
	    byteRet[4] = (byte)(db >> 32 & 0xFF);
	    byteRet[5] = (byte)(db >> 40 & 0xFF);
	    byteRet[6] = (byte)(db >> 48 & 0xFF);
	    byteRet[7] = (byte)(db >> 56 & 0xFF);
	    
	    return byteRet;
	}
	
	/**
	 * 功能：ip string转字节。
	 * 参数：String类型的ip。
	 * 返回值：4个字节。
	 */
	public static byte[] ipToByte(String ipString){
		byte[] bRet = new byte[]{0, 0, 0, 0};
		
	    // Splits on a literal dot. Parts beyond four are ignored and missing parts stay 0, so
	    // "10.0.5" gives 10, 0, 5, 0. Each value is cast to a byte, so 300 becomes 44.
	    String[] sArr = ipString.split("\\.");
	    if (sArr == null || sArr.length <= 0){
	        return bRet;
	    }
	    if (sArr.length > 0){
	        if (sArr[0] != null){
	        	bRet[0] = (byte)DataTypeHelper.stringToInt(sArr[0]);
	        }
	    }
	    if (sArr.length > 1){
	        if (sArr[1] != null){
	        	bRet[1] = (byte)DataTypeHelper.stringToInt(sArr[1]);
	        }
	    }
	    if (sArr.length > 2){
	        if (sArr[2] != null){
	        	bRet[2] = (byte)DataTypeHelper.stringToInt(sArr[2]);
	        }
	    }
	    if (sArr.length > 3){
	        if (sArr[3] != null){
	        	bRet[3] = (byte)DataTypeHelper.stringToInt(sArr[3]);
	        }
	    }
	    
		return bRet;
	}
	
	/**
	 * 功能：字节转string ip格式。
	 * 参数：4个字节 。
	 * 返回值：string类型的ip。
	 */
	public static String byteToIP(byte b1, byte b2, byte b3, byte b4){
		// Each byte is masked before formatting, so 0xC0 prints as 192 rather than -64.
		return DataTypeHelper.intToString((int)b1 & 0xFF) + "." + DataTypeHelper.intToString((int)b2 & 0xFF) + "." + DataTypeHelper.intToString((int)b3 & 0xFF) + "." + DataTypeHelper.intToString((int)b4 & 0xFF);
	}
	
	/**
	 * 功能：8字节double转string日期格式。
	 * 参数：8个字节 。
	 * 返回值：string类型的日期时间。
	 */
	public static String byteToDatetime(byte b1, byte b2, byte b3, byte b4, byte b5, byte b6, byte b7, byte b8){
		double dbTime = byteToDouble(b1, b2, b3, b4, b5, b6, b7, b8);
		// Zero or negative values become 0. The double is cast to whole milliseconds for
		// Date.setTime, which drops any fraction, and a NaN also casts to 0.
		if (dbTime <= 0){
			dbTime = 0;
		}
		
		Date date = new Date();
		date.setTime((long)dbTime);
		return DataTypeHelper.datetimeToString(date);
	}

}
