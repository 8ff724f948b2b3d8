/*
 * Request for the database version, carrying a version string and a "Dept_main" value as JSON or
 * form parameters. The setters turn null into "" and trim, so both fields are never null, and
 * reset clears them.
 */
package com.melvotix.ruida.netinteraction;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class NetRequest_GetDatabaseVersion extends NetRequest {

	private static final String STRING_NET_CMDKEY_VERSION = "version";
	private static final String STRING_NET_CMDKEY_DEPTMAIN = "Dept_main";
	
	private String version = "";
	private String deptMain = "";
	
	public NetRequest_GetDatabaseVersion() {
		super();
		
		// Selects the server path "Api/getdatabaseversion".
		this.cmdCode = INetInteraction.NET_CMD_GETDATABASEVERSION;
		
		this.version = "";
		this.deptMain = "";
	}
	
	public void setVersion(String newVersion) {
		// Null becomes "" before trimming, so " 3.2 " is stored as "3.2" and null as "".
		this.version = newVersion;
		if (this.version == null) {
			this.version = "";
		}
		this.version = this.version.trim();
	}
	
	public String getVersion() {
		return this.version;
	}
	
	public void setDeptMain(String newDeptMain) {
		this.deptMain = newDeptMain;
		if (this.deptMain == null) {
			this.deptMain = "";
		}
		this.deptMain = this.deptMain.trim();
	}
	
	public String getDeptMain() {
		return this.deptMain;
	}
	
	@Override
	public String getTotalString() {
		String totalString = INetRequest.STRING_NETREQUEST_CMDXML_HEAD;
		
		try {
			JSONObject jsonTotal = new JSONObject();
		
			jsonTotal.put(STRING_NET_CMDKEY_VERSION, this.version);
			jsonTotal.put(STRING_NET_CMDKEY_DEPTMAIN, this.deptMain);
			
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
		
		// Same keys as the JSON body, for sending as form parameters.
		params.put(STRING_NET_CMDKEY_VERSION, this.version);
		params.put(STRING_NET_CMDKEY_DEPTMAIN, this.deptMain);
		
		return params;
	}
	
	@Override
	public void reset() {
		super.reset();
		
		this.version = "";
		this.deptMain = "";
	}
}
