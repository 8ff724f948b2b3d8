/*
 * Login request carrying a user name and a password, sent as a JSON body or as form parameters
 * under the keys "username" and "password". The setters store "" for null, so both fields are
 * never null, and reset clears them for reuse.
 */
package com.melvotix.ruida.netinteraction;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class NetRequest_Login extends NetRequest {
	
	private static final String STRING_NET_CMDKEY_USERNAME = "username";
	
	private static final String STRING_NET_CMDKEY_PASSWORD = "password";
	
	private String userName = "";
	private String password = "";
	
	public NetRequest_Login() {
		super();
		
		// Selects the server path "Api/login".
		this.cmdCode = INetInteraction.NET_CMD_LOGIN;
		
		this.userName = "";
		this.password = "";
	}
	
	public void setUserName(String newUserName) {
		// The user name is trimmed, so " alice " is sent as "alice".
		this.userName = newUserName;
		if (this.userName == null) {
			this.userName = "";
		}
		this.userName = this.userName.trim();
	}
	
	public String getUserName() {
		return this.userName;
	}
	
	public void setPassword(String newPassword) {
		// Unlike the user name, the password is not trimmed, so leading and trailing spaces stay
		// part of it.
		this.password = newPassword;
		if (this.password == null) {
			this.password = "";
		}
	}
	
	public String getPassword() {
		return this.password;
	}
	
	@Override
	public String getTotalString() {
		String totalString = INetRequest.STRING_NETREQUEST_CMDXML_HEAD;
		
		try {
			JSONObject jsonTotal = new JSONObject();
		
			jsonTotal.put(STRING_NET_CMDKEY_USERNAME, this.userName);	
			jsonTotal.put(STRING_NET_CMDKEY_PASSWORD, this.password);
			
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
		params.put(STRING_NET_CMDKEY_USERNAME, this.userName);
		params.put(STRING_NET_CMDKEY_PASSWORD, this.password);
		
		return params;	
	}
	
	@Override
	public void reset() {
		super.reset();
		
		this.userName = "";
		this.password = "";
	}
}
