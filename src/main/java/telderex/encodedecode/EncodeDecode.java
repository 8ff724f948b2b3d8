/*
 * Converts text for transport: it URL-encodes form values as UTF-8 and turns backslash-u hex
 * escapes from server replies into characters.
 */
package telderex.encodedecode;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class EncodeDecode {

	//表单值的URL编码（UTF-8），null 作为 ""
	public static String toURLEncode(String value) {
		if (value == null) {
			return "";
		}
		try {
			return URLEncoder.encode(value, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			return value;
		}
	}

	//把服务器回复中的 \\uXXXX 转义换成对应的字符；转义的反斜杠 \\\\ 原样保留
	public static String fromEncodedUnicode_Json(String value) {
		if (value == null) {
			return null;
		}
		StringBuilder sb = new StringBuilder(value.length());
		int i = 0;
		while (i < value.length()) {
			char c = value.charAt(i);
			// This case is checked first, so a doubled backslash before u0041 stays literal, while
			// a single backslash, u, 0041 becomes A. An escape cut short by the end of the string
			// is copied as it is.
			if (c == '\\' && i + 1 < value.length() && value.charAt(i + 1) == '\\') {
				sb.append("\\\\");
				i += 2;
			} else if (c == '\\' && i + 5 < value.length() && value.charAt(i + 1) == 'u'
					&& value.substring(i + 2, i + 6).matches("[0-9a-fA-F]{4}")) {
				sb.append((char) Integer.parseInt(value.substring(i + 2, i + 6), 16));
				i += 6;
			} else {
				sb.append(c);
				i++;
			}
		}
		return sb.toString();
	}
}
