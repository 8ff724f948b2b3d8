/*
 * Shared vocabulary for the socket exchange: command codes, result codes, the request/response
 * type flag and the fake-data bases, plus the four methods that every request and response
 * provides. SocketRequest and the response classes implement it, and SocketInteractionHelper turns
 * the result codes into text.
 */
package com.melvotix.ruida.socketinteraction;

/**
 * 功能：<br>
 * 1 定义socket交互过程的一些基本量；<br>
 * 2 定义socket交互过程的一些基本算法；<br>
 * 3 定义socket交互过程的一些基本标准。
 */
public interface ISocketInteraction {

	/**
	 * socket（交互）命令代号。
	 */
	public static final int SOCKET_CMD_NONE = 0;
	/**
	 * The high byte groups the codes: 0x01 for these three, 0x02 for the 0x0201 to 0x0209 run,
	 * 0x03 for the button pairs and 0x0A for coordinates.
	 */
	public static final int SOCKET_CMD_HELLO = 0x0101;
	public static final int SOCKET_CMD_LOGIN = 0x0102;
	public static final int SOCKET_CMD_LOGOUT = 0x0103;
	public static final int SOCKET_CMD_STARTPAUSE = 0x0201;  
	public static final int SOCKET_CMD_STOP = 0x0202; 
	public static final int SOCKET_CMD_RESET = 0x0203;
	public static final int SOCKET_CMD_FOLLOWONOFF = 0x0204;
	public static final int SOCKET_CMD_CANCEL = 0x0205;
	public static final int SOCKET_CMD_FGAP = 0x0206;
	public static final int SOCKET_CMD_LOCATION = 0x0207;
	public static final int SOCKET_CMD_BORDER = 0x0208;
	public static final int SOCKET_CMD_SPEEDFASTSLOW = 0x0209;
	/**
	 * Each button comes as a pair where the UP code is the DOWN code plus one, for example 0x0301
	 * and 0x0302; the axis pairs are not in axis order, so look them up by name.
	 */
	public static final int SOCKET_CMD_FIXEDFIRE_DOWN = 0x0301;
	public static final int SOCKET_CMD_FIXEDFIRE_UP = 0x0302;
	public static final int SOCKET_CMD_XPLUS_DOWN = 0x030F;
	public static final int SOCKET_CMD_XPLUS_UP = 0x0310;
	public static final int SOCKET_CMD_XMINUS_DOWN = 0x0311;
	public static final int SOCKET_CMD_XMINUS_UP = 0x0312;
	public static final int SOCKET_CMD_YPLUS_DOWN = 0x030B;
	public static final int SOCKET_CMD_YPLUS_UP = 0x030C;
	public static final int SOCKET_CMD_YMINUS_DOWN = 0x030D;
	public static final int SOCKET_CMD_YMINUS_UP = 0x030E;
	public static final int SOCKET_CMD_ZPLUS_DOWN = 0x0307;
	public static final int SOCKET_CMD_ZPLUS_UP = 0x0308;
	public static final int SOCKET_CMD_ZMINUS_DOWN = 0x0309;
	public static final int SOCKET_CMD_ZMINUS_UP = 0x030A;
	public static final int SOCKET_CMD_UPLUS_DOWN = 0x0303;
	public static final int SOCKET_CMD_UPLUS_UP = 0x0304;
	public static final int SOCKET_CMD_UMINUS_DOWN = 0x0305;
	public static final int SOCKET_CMD_UMINUS_UP = 0x0306;
	public static final int SOCKET_CMD_COORDINATES = 0x0A01;
	
	/**
	 * socket（交互）命令错误代号。
	 */
	public static final int SOCKET_ERROR_OK = 0x00;
	/**
	 * Failure codes fill the top of the byte range, 0xFC to 0xFF.
	 * SocketInteractionHelper.errorCodeToString gives each a fixed text and formats any other
	 * value with its number.
	 */
	public static final int SOCKET_ERROR_CRCBAD = 0xFC;
	public static final int SOCKET_ERROR_TIMEOUT = 0xFD;
	public static final int SOCKET_ERROR_EXCEPTION = 0xFE;
	public static final int SOCKET_ERROR_UNKNOWN = 0xFF;
	
	/**
	 * socket（交互）命令类型。
	 */
	public static final int SOCKET_CMDTYPE_REQUEST = 0x00;
	/**
	 * getCmdType returns one of these two values; SocketRequest always reports REQUEST.
	 */
	public static final int SOCKET_CMDTYPE_RESPONSE = 0x01;
	
	/**
	 * socket（交互）fake（假数据）标准。
	 */
	public static final int FAKEDATA_ERRORCODE_BASE = 0x0A;
	public static final int FAKEDATA_ERRORRATE_BASE = 0x08;
	
	/**
	 * 功能：重置对象。
	 * 参数：无。
	 * 返回值：没有。
	 */
	public void reset();
	
	/**
	 * 功能：得到对象的命令代号。
	 * 参数：无。
	 * 返回值：命令代号。
	 */
	public int getCmdCode();
	
	/**
	 * 功能：得到对象的命令类型。
	 * 参数：无。
	 * 返回值：命令类型。
	 */
	public int getCmdType();
	
	/**
	 * 功能：得到错误描述。
	 * 参数：错误码。
	 * 返回值：错误描述。
	 */
	public String errorCodeToString(int errorCode);
		
}
