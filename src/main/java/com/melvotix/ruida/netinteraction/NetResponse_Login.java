/*
 * Parses the login reply. After the base parse confirms "success", the text is parsed again and
 * the top-level "dept_main" and "Dept_dic" strings are stored for getDeptMain and getDeptDic.
 */
package com.melvotix.ruida.netinteraction;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录应答数据类。
 */
public class NetResponse_Login extends NetResponse {
	// ************************静态定义************************。

	// JSON字符串字段名称定义。
	private static final String STRING_NET_CMDKEY_DEPTMAIN = "dept_main";
	private static final String STRING_NET_CMDKEY_DEPTDIC = "Dept_dic";

	// ************************数据定义************************。
	private String deptMain = "";
	private String deptDic = "";

	// ************************构造/析构************************。
	public NetResponse_Login() {
		cmdCode = INetInteraction.NET_CMD_LOGIN;
		hasResponseCode = true;

		deptMain = "";
		deptDic = "";
	}

	// ************************存取方法************************。
	public String getDeptMain() {
		return deptMain;
	}

	public String getDeptDic() {
		return deptDic;
	}

	// ************************外部方法************************。
	public boolean setTotalString(String totalString) {
		// Gives false only when the base parse fails. A login refused by the server still gives
		// true, so the caller decides by getResponseCode.
		boolean result = true;

		String trimmedString = trimXml(totalString);
		trimmedString = trimmedString.trim();
		// Both this reset and the one reached from the base parse run this class's override, so
		// deptMain and deptDic start empty on every call.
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
					// Key lookups are case-sensitive, so the keys must match "dept_main" and
					// "Dept_dic" as spelled. A missing or null key leaves the field empty.
					if (jsonData.has(STRING_NET_CMDKEY_DEPTMAIN) == true
							&& jsonData.isNull(STRING_NET_CMDKEY_DEPTMAIN) == false) {
						deptMain = jsonData.getString(STRING_NET_CMDKEY_DEPTMAIN);
					}
					if (jsonData.has(STRING_NET_CMDKEY_DEPTDIC) == true
							&& jsonData.isNull(STRING_NET_CMDKEY_DEPTDIC) == false) {
						deptDic = jsonData.getString(STRING_NET_CMDKEY_DEPTDIC);
					}
				}
			}
		} catch (JSONException e) {
			// A parse error at this stage empties both fields but keeps the success response code.
			deptMain = "";
			deptDic = "";
			e.printStackTrace();
		}

		return result;
	}

	public void reset() {
		super.reset();

		deptMain = "";
		deptDic = "";
	}

	// ************************虚拟方法************************。
	public String errorCodeToErrorInfo(int errorCode) {
		String errorInfo = "";
		switch (errorCode) {
		case 0:
			errorInfo = "登录失败";
			break;
		case 1:
			errorInfo = "登录成功";
			break;
		default:
			errorInfo = super.errorCodeToErrorInfo(errorCode);
			break;
		}
		return errorInfo;
	}

}
