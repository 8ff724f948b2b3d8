/*
 * Parses the reply to the app-version query. The base parse checks "success"; only on success is
 * the same text parsed again, copying top-level "version" and "url" strings into the fields behind
 * the getters.
 */
package com.melvotix.ruida.netinteraction;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取客户端新版本信息应答数据类。
 */
public class NetResponse_GetAppVersion extends NetResponse {
	// ************************静态定义************************。

	// JSON字符串字段名称定义。
	private static final String STRING_NET_CMDKEY_VERSION = "version";
	private static final String STRING_NET_CMDKEY_URL = "url";

	// ************************数据定义************************。
	private String version = "";
	private String url = "";

	// ************************构造/析构************************。
	public NetResponse_GetAppVersion() {
		cmdCode = INetInteraction.NET_CMD_GETAPPVERSION;
		hasResponseCode = true;

		version = "";
		url = "";
	}

	// ************************存取方法************************。
	public String getVersion() {
		return version;
	}

	public String getUrl() {
		return url;
	}

	// ************************外部方法************************。
	public boolean setTotalString(String totalString) {
		// Returns false only when the base parse rejects the text. A server-reported failure still
		// returns true, so callers must check getResponseCode before using version or url.
		boolean result = true;

		String trimmedString = trimXml(totalString);
		trimmedString = trimmedString.trim();
		// This reset and the one inside the base parse both reach this class's override, so
		// version and url are emptied before any parsing.
		reset();

		if (hasResponseCode == true) {
			if (super.setTotalString(trimmedString) == false) {
				return false;
			}
			// 1表示成功。
			if (responseCode != INetInteraction.NET_RESPONSECODE_SUCCESS) {
				return result;
			}
		} else {
			responseCode = INetInteraction.NET_RESPONSECODE_SUCCESS;
		}

		String totalJsonString = trimHeadTail(trimmedString);
		if (totalJsonString == null) {
			return result;
		}
		totalJsonString = totalJsonString.trim();
		if (totalJsonString.equals("")) {
			return result;
		}

		try {
			JSONObject jsonTotal = new JSONObject(totalJsonString);
			if (jsonTotal != null) {
				JSONObject jsonData = jsonTotal;
				if (jsonData != null) {
					// Both keys are read at the top level beside "success". A missing or null key
					// leaves its field empty.
					if (jsonData.has(STRING_NET_CMDKEY_VERSION) == true
							&& jsonData.isNull(STRING_NET_CMDKEY_VERSION) == false) {
						version = jsonData.getString(STRING_NET_CMDKEY_VERSION);
					}
					if (jsonData.has(STRING_NET_CMDKEY_URL) == true && jsonData.isNull(STRING_NET_CMDKEY_URL) == false) {
						url = jsonData.getString(STRING_NET_CMDKEY_URL);
					}
				}
			}
		} catch (JSONException e) {
			// A later parse error empties both fields but leaves responseCode at success.
			version = "";
			url = "";
			e.printStackTrace();
		}

		return result;
	}

	public void reset() {
		super.reset();

		version = "";
		url = "";
	}

	// ************************虚拟方法************************。
	public String errorCodeToErrorInfo(int errorCode) {
		String errorInfo = "";
		switch (errorCode) {
		case 0:
			errorInfo = "获取客户端新版本信息失败";
			break;
		case 1:
			errorInfo = "获取客户端新版本信息成功";
			break;
		default:
			errorInfo = super.errorCodeToErrorInfo(errorCode);
			break;
		}
		return errorInfo;
	}

}
