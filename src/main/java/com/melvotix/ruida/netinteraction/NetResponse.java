/*
 * Base class for JSON command responses. setTotalString clears state, parses the text as a JSON
 * object and reads its "success" and "message" keys into responseCode and errorInfo. Subclasses
 * set cmdCode and hasResponseCode in their constructors and read their own keys after this parse.
 * reset and errorCodeToErrorInfo are overridden by subclasses and called here through dynamic
 * dispatch, so a subclass's field clearing and error text take effect during the base parse.
 */
package com.melvotix.ruida.netinteraction;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 网络交互：应答数据类的基类。
 */
public abstract class NetResponse implements INetResponse {
	// ************************数据定义************************。
	protected int cmdCode = NET_CMD_NONE; // 后台命令代码。
	/**
	 * When true, subclasses run the base parse and read their own keys only after a success. When
	 * false, they mark the response successful and skip the base parse.
	 */
	protected boolean hasResponseCode = true; // 有没有返回错误码。

	protected int responseCode = NET_RESPONSECODE_FAILED; // 返回错误码，1表示执行命令成功。
	protected int errorCode = NET_ERRORCODE_OK; // 执行命令的错误代码，只有返回错误码不为1时才有值。
	protected String errorInfo = ""; // 执行命令的错误信息，只有返回错误码不为1时才有意义。

	// ************************存取方法************************。
	public int getCmdCode() {
		return cmdCode;
	}

	public int getCmdType() {
		return NET_CMDTYPE_RESPONSE;
	}

	public boolean isHasResponseCode() {
		return hasResponseCode;
	}

	public int getResponseCode() {
		return responseCode;
	}

	public int getErrorCode() {
		// Once the command succeeded, any leftover errorCode is hidden, so callers can test this
		// value alone.
		return responseCode == NET_RESPONSECODE_SUCCESS ? NET_ERRORCODE_OK : errorCode;
	}

	public String getErrorInfo() {
		return responseCode == NET_RESPONSECODE_SUCCESS ? "" : errorInfo;
	}

	public String getTotalString() {
		return "";
	}

	// ************************外部方法************************。
	public boolean setTotalString(String totalString) {
		// Returns false only for null or blank text, or for text that is not a JSON object. Any
		// parsed object gives true, even one whose "success" is false.
		boolean result = false;
		reset();

		String totalJsonString = trimHeadTail(totalString);
		if (totalJsonString == null) {
			return result;
		}
		totalJsonString = totalJsonString.trim();
		if (totalJsonString.equals("")) {
			return result;
		}

		// 0表示失败，1表示成功。
		responseCode = NET_RESPONSECODE_FAILED;
		errorCode = 0;
		errorInfo = "";
		try {
			JSONObject jsonTotal = new JSONObject(totalJsonString);
			// Without a non-null "success" key, the response stays failed with an empty errorInfo,
			// yet the method still returns true.
			if (jsonTotal.has("success") == true && jsonTotal.isNull("success") == false) {
				boolean isSuccess = jsonTotal.getBoolean("success");
				if (isSuccess == false) {
					responseCode = NET_RESPONSECODE_FAILED;
					if (jsonTotal.has("message") == true && jsonTotal.isNull("message") == false) {
						String message = jsonTotal.getString("message");
						message = message == null ? "" : message;
						errorInfo = message.trim();
					}
					// An absent or blank message falls back to errorCodeToErrorInfo(0), which
					// dispatches to the subclass. A failed login therefore reads "登录失败".
					if (errorInfo.equalsIgnoreCase("")) {
						errorInfo = errorCodeToErrorInfo(errorCode);
					}
				} else {
					responseCode = NET_RESPONSECODE_SUCCESS;
					errorCode = NET_ERRORCODE_OK;
					errorInfo = "";
				}
			}
			result = true;
		} catch (JSONException e) {
			// On a parse failure, state is cleared again and errorInfo gets a fixed text.
			reset();
			responseCode = NET_RESPONSECODE_FAILED;
			errorCode = 0;
			errorInfo = "异常";
			e.printStackTrace();
		}

		return result;
	}

	public void reset() {
		responseCode = NET_RESPONSECODE_FAILED;
		errorCode = 0;
		errorInfo = "";
	}

	// ************************静态方法************************。
	// 以空字符串代替null。
	public static String trimXml(String totalString) {
		return totalString == null ? "" : totalString;
	}

	// 以空字符串代替null。
	public static String trimHeadTail(String totalString) {
		return totalString == null ? "" : totalString;
	}

	// ************************虚拟方法************************。
	public String errorCodeToErrorInfo(int errorCode) {
		// Codes 0 and 1 get generic text here. Subclasses override this for those two codes and
		// call it for any other code, which is looked up through NetInteractionHelper.
		String errorInfo = "";
		switch (errorCode) {
		case 0:
			errorInfo = "失败";
			break;
		case 1:
			errorInfo = "成功";
			break;
		default:
			errorInfo = NetInteractionHelper.errorCodeToErrorInfo(errorCode);
			break;
		}
		return errorInfo;
	}

}
