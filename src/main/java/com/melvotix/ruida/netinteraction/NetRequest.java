/*
 * Base class for outgoing requests: POST by default, URL built from the command code, empty JSON
 * body and no form parameters. Subclasses set cmdCode in their constructor and override the body,
 * the parameters and reset.
 */
package com.melvotix.ruida.netinteraction;

import java.util.HashMap;
import java.util.Map;

public abstract class NetRequest implements INetRequest {
	
	protected boolean post;
	
	protected int cmdCode;
	
	public NetRequest() {
		this.post = true;
		this.cmdCode = NET_CMD_NONE;
	}
	
	@Override
	public int getCmdType() {
		return NET_CMDTYPE_REQUEST;
	}

	@Override
	public int getCmdCode() {
		return this.cmdCode;
	}
	
	@Override
	public String getTotalString() {
		String totalString = INetRequest.STRING_NETREQUEST_CMDXML_HEAD;
		
		totalString += "{}";
		
		return totalString;
	}

	@Override
	public boolean setTotalString(String totalString) {
		return false;
	}
	
	@Override
	public String getRequestUrl() {
		// For example, NET_CMD_LOGIN gives "/Api/login"; a code without a path gives just "/".
		return "/" + NetInteractionHelper.cmdCodeToString(this.cmdCode);
	}
	
	@Override
	public boolean isPost() {
		return this.post;
	}
	
	@Override
	public Map<String, String> getParamsNameValue() {
		// A new map on each call, so callers may change it freely.
		Map<String, String> params = new HashMap<String, String>();
		params.clear();
		
		return params;
	}
	
	@Override
	public void reset() {
	}
}
