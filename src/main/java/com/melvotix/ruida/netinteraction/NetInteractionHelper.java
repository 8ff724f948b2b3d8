/*
 * Converts between the numeric command codes and types of INetInteraction and their string forms,
 * and an error code to text.
 */
package com.melvotix.ruida.netinteraction;

import telderex.datatypehelper.DataTypeHelper;

/**
 * 此文件是网络交互相关功能助手,主要是处理网络相关命令, 与服务器相关交互逻辑
 * 服务器反馈错误码转换，命令字符串与int型指令转换，命令类型字符串与int型指令类型转换
 *
 */
public final class NetInteractionHelper {
	
	private NetInteractionHelper() {
	}
	
	/**
	 * Gives the server path for a code. For example, NET_CMD_LOGIN maps to "Api/login", and any
	 * unlisted code, like NET_CMD_NONE, gives "".
	 */
	public static String cmdCodeToString(int netCmdCode) {
		String stringNetCmdCode = "";
		
		switch (netCmdCode) {
		case INetInteraction.NET_CMD_NONE:
			stringNetCmdCode = "";
			break;
		case INetInteraction.NET_CMD_LOGIN:
			stringNetCmdCode = "Api/login";
			break;
		case INetInteraction.NET_CMD_GETAPPVERSION:
			stringNetCmdCode = "API.ashx";
			break;
		case INetInteraction.NET_CMD_GETDATABASEVERSION:
			stringNetCmdCode = "Api/getdatabaseversion";
			break;	
		}
			
		return stringNetCmdCode;
	}
	
	public static int cmdCodeFromString(String netCmdCodeString) {
		return INetInteraction.NET_CMD_NONE;
	}
	
	public static String errorCodeToErrorInfo(int errorCode) {
		return DataTypeHelper.intToString(errorCode);
	}
	
	/**
	 * Zero-padded to two digits: a type of 1 becomes "01".
	 */
	public static String cmdTypeToString(int netCmdType) {
		String stringNetCmdType = String.format("%02d", netCmdType);
		
		return stringNetCmdType;
	}
	
	/**
	 * Null, blank or non-numeric text yields NET_CMDTYPE_REQUEST (0), and " 1 " yields 1. Any
	 * other number, such as "7", passes through unchecked.
	 */
	public static int cmdTypeFromString(String netCmdTypeString) {
		int netCmdType = INetInteraction.NET_CMDTYPE_REQUEST;
		
		if (netCmdTypeString != null) {
			netCmdTypeString = netCmdTypeString.trim();
			
			if (!netCmdTypeString.equals("")) {
				try {
					netCmdType = Integer.parseInt(netCmdTypeString);
				} catch (NumberFormatException e) {
					e.printStackTrace();
				}
			}
		}
		
		return netCmdType;
	}
}
