/*
 * Request for the app version. It sends project_ID 0 and App_flag 1, both as strings, either as a
 * JSON body or as form parameters. The constructor and reset set these values, and no other code
 * here changes them.
 */
package com.melvotix.ruida.netinteraction;

import telderex.datatypehelper.DataTypeHelper;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class NetRequest_GetAppVersion extends NetRequest {
	
	private static final String STRING_NET_CMDKEY_PROJECTID = "project_ID";

	private static final String STRING_NET_CMDKEY_APPFLAG = "App_flag";
	
	private int projectId = 0;
	private int appFlag = 1;
	
	public NetRequest_GetAppVersion() {
		super();
		
		// Selects the server path "API.ashx" through NetRequest.getRequestUrl.
		this.cmdCode = INetInteraction.NET_CMD_GETAPPVERSION;
		
		this.projectId = 0;
		this.appFlag = 1;
	}
	
	@Override
	public String getTotalString() {
		String totalString = INetRequest.STRING_NETREQUEST_CMDXML_HEAD;
		
		try {
			JSONObject jsonTotal = new JSONObject();
		
			jsonTotal.put(STRING_NET_CMDKEY_PROJECTID, DataTypeHelper.intToString(this.projectId));
			jsonTotal.put(STRING_NET_CMDKEY_APPFLAG, DataTypeHelper.intToString(this.appFlag));
			
			totalString += jsonTotal.toString();
		} catch (JSONException e) {
			totalString = "";
		
			e.printStackTrace();
		}
		
		totalString += INetRequest.STRING_NETREQUEST_CMDXML_TAIL;
		
		return totalString;
	}
	
	@Override
	public Map<String, String> getParamsNameValue() {
		Map<String, String> params = new HashMap<String, String>();
		
		// Same keys and values as the JSON body, for sending as form parameters.
		params.put(STRING_NET_CMDKEY_PROJECTID, DataTypeHelper.intToString(this.projectId));
		params.put(STRING_NET_CMDKEY_APPFLAG, DataTypeHelper.intToString(this.appFlag));
		
		return params;
	}
	
	@Override
	public void reset() {
		super.reset();
		
		this.projectId = 0;
		this.appFlag = 1;
	}
}
