/*
 * Extends the message contract with what sending needs: the URL path, the HTTP method and form
 * parameters.
 */
package com.melvotix.ruida.netinteraction;

import java.util.Map;

public interface INetRequest extends INetInteraction {

	public static final String STRING_NETREQUEST_CMDXML_HEAD = "";	
	
	public static final String STRING_NETREQUEST_CMDXML_TAIL = "";
		
	public static final String STRING_NET_CMDKEY__CMD = "cmd";
	
	public String getRequestUrl();
	
	public boolean isPost();
	
	public Map<String, String> getParamsNameValue();
}
