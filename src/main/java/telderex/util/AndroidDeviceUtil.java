/*
 * Static helpers return device identifiers: the Wi-Fi MAC address read from the wlan0 entry
 * through a shell command, and the telephony device ID and line-1 number from TelephonyManager.
 * Each returns an empty string instead of null when the context is missing, the value is absent or
 * an exception occurs.
 */
package telderex.util;

import android.content.Context;
import android.telephony.TelephonyManager;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.LineNumberReader;

public class AndroidDeviceUtil {
	
	//Get Mac Address
	public static String getMacAddress(){
		String macSerial = "";
		String str = "";
		try {
			// Runs a cat process and keeps only the first line of its output, trimmed; if there is
			// no output, the result stays empty.
			Process process = Runtime.getRuntime().exec("cat /sys/class/net/wlan0/address ");
			InputStreamReader ir = new InputStreamReader(process.getInputStream());
			LineNumberReader input = new LineNumberReader(ir);
			for (;str!=null;) {
				str = input.readLine();
				if (str != null) {
					macSerial = str.trim();// 去空格
					break;
				}
			}
			input.close();
			process.destroy();
		} catch (IOException ex) {
			ex.printStackTrace();
			macSerial = "";
		}
		return macSerial;
	}
	
	public static String getPhoneIMEI(Context pContext){
		String szImei = "";
		if (pContext == null) return szImei;
		try
		{
			// Any exception is caught, for example a SecurityException when the phone-state
			// permission is missing, and gives "".
			TelephonyManager telephonyManager = (TelephonyManager)pContext.getSystemService(android.content.Context.TELEPHONY_SERVICE); 
			if (telephonyManager == null)
				return szImei;
			szImei = telephonyManager.getDeviceId();	
			if (szImei == null)
				szImei = "";
		}
		catch (Exception ex){
			ex.printStackTrace();
			szImei = "";
		}
		return szImei;
	}
	
	/**  
	 * 取手机号码  
	 */
	public static String getPhoneNumber(Context pContext) {
		String phoneNumber = "";
		if (pContext == null)
			return phoneNumber;
				
		try {
			TelephonyManager phoneManager = (TelephonyManager) pContext.getSystemService(Context.TELEPHONY_SERVICE);
			if (phoneManager == null)
				return phoneNumber;				
			// A null number, which happens when the SIM does not provide one, is turned into "".
			phoneNumber = phoneManager.getLine1Number();
			if (phoneNumber == null)
				phoneNumber = "";
		} catch (Exception e) {
			phoneNumber = "";
		}
		return phoneNumber;
	}
}
