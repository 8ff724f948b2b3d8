/*
 * Central factory that turns a command type and command code into a concrete request or response
 * object, and forwards the string conversions of codes and types to NetInteractionHelper.
 * createNetInteraction dispatches on the type to createNetRequest or createNetResponse.
 */
package com.melvotix.ruida.netinteraction;

public final class CmdFactory {
	
	private CmdFactory() {
	}
	
	/**
	 * Returns null for a type other than NET_CMDTYPE_REQUEST or NET_CMDTYPE_RESPONSE.
	 */
	public static INetInteraction createNetInteraction(int netCmdType, int netCmdCode) {
		INetInteraction netInteraction = null;
		
		switch (netCmdType) {
		case INetInteraction.NET_CMDTYPE_REQUEST:
			netInteraction = createNetRequest(netCmdCode);
			break;
		case INetInteraction.NET_CMDTYPE_RESPONSE:
			netInteraction = createNetResponse(netCmdCode);
			break;
		}
		
		return netInteraction;
	}
	
	/**
	 * Only login, app version and database version have request classes; any other code, such as
	 * NET_CMD_REGISTER, yields null, so callers must check.
	 */
	public static INetRequest createNetRequest(int netCmdCode) {
		INetRequest netRequest = null;
		
		switch (netCmdCode) {
		case INetInteraction.NET_CMD_LOGIN:
			netRequest = new NetRequest_Login();
			break;
		case INetInteraction.NET_CMD_GETAPPVERSION:
			netRequest = new NetRequest_GetAppVersion();
			break;
		case INetInteraction.NET_CMD_GETDATABASEVERSION:
			netRequest = new NetRequest_GetDatabaseVersion();
			break;
		}
		
		return netRequest;
	}
	
	/**
	 * Mirrors createNetRequest for server replies, with the same three codes and null for the
	 * rest.
	 */
	public static INetResponse createNetResponse(int netCmdCode) {
		INetResponse netResponse = null;
		
		switch (netCmdCode) {
		case INetInteraction.NET_CMD_LOGIN:
			netResponse = new NetResponse_Login();
			break;
		case INetInteraction.NET_CMD_GETAPPVERSION:
			netResponse = new NetResponse_GetAppVersion();
			break;
		case INetInteraction.NET_CMD_GETDATABASEVERSION:
			netResponse = new NetResponse_GetDatabaseVersion();
			break;
		}
		
		return netResponse;
	}
	
	/**
	 * These helpers add no logic; they let callers use the factory alone.
	 */
	public static String cmdCodeToString(int netCmdCode) {
		return NetInteractionHelper.cmdCodeToString(netCmdCode);
	}
	
	public static int cmdCodeFromString(String netCmdCodeString) {
		return NetInteractionHelper.cmdCodeFromString(netCmdCodeString);
	}
	
	public static String cmdTypeToString(int netCmdType) {
		return NetInteractionHelper.cmdTypeToString(netCmdType);
	}
	
	public static int cmdTypeFromString(String netCmdTypeString) {
		return NetInteractionHelper.cmdTypeFromString(netCmdTypeString);
	}
}
