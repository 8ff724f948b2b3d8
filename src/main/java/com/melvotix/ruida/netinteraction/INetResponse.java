/*
 * Extends the message contract with a reply's response code, error code and error text; the
 * constants are the keys of the reply JSON.
 */
package com.melvotix.ruida.netinteraction;

public interface INetResponse extends INetInteraction {
	
	public static final String STRING_NET_CMDKEY__RESULT = "result";
	public static final String STRING_NET_CMDKEY__ERRORCODE = "success";
	public static final String STRING_NET_CMDKEY__ERRORINFO = "message";
	public static final String STRING_NET_CMDKEY__DATA = "data";	
	
	public boolean isHasResponseCode();
	
	public int getResponseCode();
	
	public int getErrorCode();
	
	public String getErrorInfo();
	
	public String errorCodeToErrorInfo(int errorCode);
}
