/*
 * Keeps the login, language and server settings in memory, and load and save move them to and from
 * one JSON string in the app's private SharedPreferences. Other methods work with external
 * storage: they build the settings folder path, read and write a settings file, and append to a
 * log file. load first resets every persisted field to its default, so a missing key keeps its
 * default and a parse error restores all of them. The SharedPreferences helpers get their Context
 * from RuidaAcsApplication.getInstance(), so load and save only work once that application object
 * exists. userStringId stays in memory only.
 */
package com.melvotix.ruida;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds the login, language and web service (server, port) settings. load and save keep them as
 * one JSON string under key SP_ITEM_SETUP in the SharedPreferences file SP_FILE_FILENAME.
 */
public class AndroidAppSetup {

	public static final String SP_FILE_FILENAME = "ruidaacs";
	public static final String SP_ITEM_SETUP = "setup";
	public static final String SP_DIR = "ruidaacs_dir";
	
	public static final String DATABASE_NAME = "RuidaAcs.db";//数据库文件
	public static final String ASSETS_DATABASE_NAME = "RuidaAcs.db";//内建数据库文件
	public static final boolean FORCE_OVERWRITE_DATABASE = false;//是否强行用新库文件覆盖用户库文件
	public static final String setupFileName = "ruidaacs.ini";//设置文件名称
	public static final String setupFilePath = "ruidaacs";//设置文件目录名称
	public static final String logFileName = "log.ini";//日志文件名称
	public static final String tempUpdateFolder = "update";//临时升级文件目录名称
	public static final String imageCacheFolder = "imagecache";//图片缓存目录名称
	public static final String localImagePath = "localimage";//本地图片目录名称
	public static final String localThumbnailPath = "thumbnail";//本地缩略图目录名称
	
	
	//设置数据的节点名称
	private static final String STRING_NODENAME_USERNAME = "username";//用户名
	private static final String STRING_NODENAME_USERID = "userid";//登录用户ID
	private static final String STRING_NODENAME_PASSWORD = "password";//登录用户密码
	private static final String STRING_NODENAME_AUTOUSERNAME = "autousername";//是否将用户名记入配置文件
	private static final String STRING_NODENAME_AUTOLOGIN = "autologin";//是否自动登录
	private static final String STRING_NODENAME_LANGUAGE = "language";//客户端语言文化
	private static final String STRING_NODENAME_SERVER = "server";//Server地址
	private static final String STRING_NODENAME_PORT = "port";//Server端口
	
	public static final String DEFAULT_SERVER_IP_NOHTTP = "203.0.113.1";//默认服务器地址(不含http://)
	public static final int DEFAULT_SERVER_PORT = 80;					//默认服务器端口

	
	private String userName = "";
	private long userId = 0;
	/**
	 * Neither load nor save touches this field, so it keeps whatever value was last set during the
	 * run.
	 */
	private String userStringId = "";
	private String password = "";
	private boolean autoUserName = true;
	private boolean autoLogin = true;
	/**
	 * load turns any value other than LANGUAGE_CN (0) or LANGUAGE_EN (1) into LANGUAGE_DEFAULT.
	 */
	private int language = 0;
	private String server = DEFAULT_SERVER_IP_NOHTTP;
	private int port = DEFAULT_SERVER_PORT;

	/**
	 * LANGUAGE_DEFAULT and LANGUAGE_CN share the value 0, so the default language is the CN one
	 * and the two can't be told apart at run time.
	 */
	public static final int LANGUAGE_DEFAULT = 0;
	public static final int LANGUAGE_CN = 0;
	public static final int LANGUAGE_EN = 1;
	
	/**
	 * server and port are not assigned here, so they keep their field initializers
	 * DEFAULT_SERVER_IP_NOHTTP and DEFAULT_SERVER_PORT (80).
	 */
	public AndroidAppSetup(){
		userName = "";
		userId = 0;
		userStringId = "";
		password = "";
		autoUserName = true;
		autoLogin = true;
		language = LANGUAGE_DEFAULT;
	}
	
	/**
	 * A null becomes "" and surrounding whitespace is trimmed, so getUserName never returns null;
	 * for example "  admin " is stored as "admin".
	 */
	public void setUserName(String newUserName) {
		userName = newUserName;
		if (userName == null)
			userName = "";
		userName = userName.trim();
	}

	public String getUserName() {
		return userName;
	}
	
	public void setUserId(long newUserId) {
		userId = newUserId;
	}

	public long getUserId() {
		return userId;
	}
	
	/**
	 * Normalised the same way as the user name: null becomes "" and the value is trimmed.
	 */
	public void setUserStringId(String newUserStringId) {
		userStringId = newUserStringId;
		if (userStringId == null)
			userStringId = "";
		userStringId = userStringId.trim();
	}

	public String getUserStringId() {
		return userStringId;
	}
	
	/**
	 * A null becomes "", but unlike the user name the password is not trimmed, so leading and
	 * trailing spaces are kept.
	 */
	public void setPassword(String newPassword) {
		password = newPassword;
		if (password == null)
			password = "";
	}

	public String getPassword() {
		return password;
	}
	
	public void setAutoUserName(boolean newAutoUserName) {
		autoUserName = newAutoUserName;
	}
	public boolean getAutoUserName() {
		return autoUserName;
	}
	
	public void setAutoLogin(boolean newAutoLogin) {
		autoLogin = newAutoLogin;
	}
	public boolean getAutoLogin() {
		return autoLogin;
	}
	
	public void setLanguage(int newLanguage) {
		language = newLanguage;
	}

	public int getLanguage() {
		return language;
	}
	
	/**
	 * The value is stored as given, with no null check or trimming, and save writes it to the JSON
	 * unchanged.
	 */
	public void setServer(String newServer) {
		server = newServer;
	}

	public String getServer() {
		return server;
	}
	
	public void setPort(int newPort) {
		port = newPort;
	}

	public int getPort() {
		return port;
	}
	
	/**
	 * Returns "" when external storage is not mounted, otherwise the storage root plus
	 * setupFilePath, such as "<root>/ruidaacs"; the folder itself is not created here.
	 */
	public String getBaseFolder(){
		String fullPathString = "";
		String stateString = Environment.getExternalStorageState();
		if (stateString.equals(Environment.MEDIA_MOUNTED)) {
			fullPathString = Environment.getExternalStorageDirectory().toString() 
					+ File.separator + setupFilePath;
		}
		return fullPathString;
	}
	
	//从文件中读取设置数据
	public boolean load(){
		// Defaults are set before reading so that an empty store, or a key missing from the stored
		// JSON, leaves the default in place.
		userName = "";
		userId = 0;
		password = "";
		autoUserName = true;
		autoLogin = true;
		language = LANGUAGE_DEFAULT;
		server = DEFAULT_SERVER_IP_NOHTTP;
		port = DEFAULT_SERVER_PORT;
		
		// success is never changed below, so load returns true even when nothing was stored or the
		// JSON could not be parsed.
		boolean success = true;
		String totalString = readFromFile_SP();
		if (totalString == null)
			totalString = "";
		// A blank or whitespace-only stored string skips parsing entirely and keeps the defaults.
		totalString = totalString.trim();
		if (!totalString.equals("")){
			JSONObject jsonTotal;
			try {
				jsonTotal = new JSONObject(totalString);
				String stringAutoLogin;
				// Each key is read only when it is present and not JSON null, so a null value
				// keeps the default instead of throwing.
				if (jsonTotal.has(STRING_NODENAME_USERNAME) && !jsonTotal.isNull(STRING_NODENAME_USERNAME)) {
					userName = jsonTotal.getString(STRING_NODENAME_USERNAME);
				}
				if (jsonTotal.has(STRING_NODENAME_USERID) && !jsonTotal.isNull(STRING_NODENAME_USERID)) {
					userId = jsonTotal.getLong(STRING_NODENAME_USERID);
				}
				if (jsonTotal.has(STRING_NODENAME_PASSWORD) && !jsonTotal.isNull(STRING_NODENAME_PASSWORD)) {
					password = jsonTotal.getString(STRING_NODENAME_PASSWORD);
				}
				// save writes the two flags as the strings "true" and "false". Only "false",
				// compared after trimming and ignoring case, turns a flag off, so any other text,
				// such as "no", leaves it true.
				autoUserName = true;
				if (jsonTotal.has(STRING_NODENAME_AUTOUSERNAME) && !jsonTotal.isNull(STRING_NODENAME_AUTOUSERNAME)) {
					stringAutoLogin = jsonTotal.getString(STRING_NODENAME_AUTOUSERNAME);
					if (stringAutoLogin != null) {
						if (stringAutoLogin.trim().equalsIgnoreCase("false"))
							autoUserName = false;
					}
				}
				autoLogin = true;
				if (jsonTotal.has(STRING_NODENAME_AUTOLOGIN) && !jsonTotal.isNull(STRING_NODENAME_AUTOLOGIN)) {
					stringAutoLogin = jsonTotal.getString(STRING_NODENAME_AUTOLOGIN);
					if (stringAutoLogin != null) {
						if (stringAutoLogin.trim().equalsIgnoreCase("false"))
							autoLogin = false;
					}
				}
				if (jsonTotal.has(STRING_NODENAME_LANGUAGE) && !jsonTotal.isNull(STRING_NODENAME_LANGUAGE)) {
					// A value that can't be read as a number throws JSONException, which the catch
					// below turns into a full reset.
					language = jsonTotal.getInt(STRING_NODENAME_LANGUAGE);
				}
				if (jsonTotal.has(STRING_NODENAME_SERVER) && !jsonTotal.isNull(STRING_NODENAME_SERVER)) {
					server = jsonTotal.getString(STRING_NODENAME_SERVER);
				}
				if (jsonTotal.has(STRING_NODENAME_PORT) && !jsonTotal.isNull(STRING_NODENAME_PORT)) {
					port = jsonTotal.getInt(STRING_NODENAME_PORT);
				}
				
				// For example, a stored language of 5 becomes LANGUAGE_DEFAULT (0).
				if (language != LANGUAGE_EN && language != LANGUAGE_CN)
					language = LANGUAGE_DEFAULT;
				
				// With stored autologin "true" and autousername "false", both flags load as true,
				// so auto-login always comes with a remembered user name.
				if (autoLogin)
					autoUserName = true;
				
			} catch (JSONException e) {
				// Values already read from earlier keys are thrown away as well, so a bad port
				// resets the user name and every other field too.
				userName = "";
				userId = 0;
				password = "";
				autoUserName = true;
				autoLogin = true;
				language = LANGUAGE_DEFAULT;
				server = DEFAULT_SERVER_IP_NOHTTP;
				port = DEFAULT_SERVER_PORT;
				
				e.printStackTrace();
			}
		}
		return success;
	}
	
	//将设置数据保存至文件中
	public boolean save(){
		boolean success = false;
		String totalString = "";
		try {
			// This writes every key that load reads. userStringId is not stored.
			JSONObject jsonTotal = new JSONObject();
			jsonTotal.put(STRING_NODENAME_USERNAME, userName);
			jsonTotal.put(STRING_NODENAME_USERID, userId);
			jsonTotal.put(STRING_NODENAME_PASSWORD, password);
			// The booleans are written as strings to match the string comparison in load.
			if (autoUserName)
				jsonTotal.put(STRING_NODENAME_AUTOUSERNAME, "true");
			else
				jsonTotal.put(STRING_NODENAME_AUTOUSERNAME, "false");
			if (autoLogin)
				jsonTotal.put(STRING_NODENAME_AUTOLOGIN, "true");
			else
				jsonTotal.put(STRING_NODENAME_AUTOLOGIN, "false");
			jsonTotal.put(STRING_NODENAME_LANGUAGE, language);
			jsonTotal.put(STRING_NODENAME_SERVER, server);
			jsonTotal.put(STRING_NODENAME_PORT, port);
			totalString = jsonTotal.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// If building the JSON fails, totalString stays "", nothing is written and save returns
		// false.
		if (totalString == null)
			totalString = "";
		totalString = totalString.trim();
		if (!totalString.equals(""))
			success = writeToFile_SP(totalString);
		return success;
	}
	
	//读取配置文件信息
	//配置文件名称: setupFileName
	//配置文件路径: 外部存储根目录下的 setupFilePath 目录
	//返回文件读取的信息（string格式）
	private String readFromFile(){
		String content = "";

		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			String fullPathString = Environment.getExternalStorageDirectory().toString() + File.separator + setupFilePath + File.separator + setupFileName;
			File file = new File(fullPathString);
			if (file == null || !file.exists()) {
				content = "";
			}else{
				FileReader reader = null;
				try {
					reader = new FileReader(file);
					char[] buffer = new char[2048];
					int len = reader.read(buffer);
					if (len>0 && len < 2048){
						content = new String(buffer, 0, len);
						reader.close();
					}else{
						reader.close();
						content = "";
					}
				} catch (Exception e) {
					e.printStackTrace();
					if (reader !=null){
						try {
							reader.close();
							content = "";
						} catch (Exception e2) {
							e2.printStackTrace();
							content = "";
						}
					}
				}
			}
		}else{
			content = "";
		}
		return content;
	}
	
	//将应用程序配置信息保存至文件中
	//配置文件名称: setupFileName
	//配置文件路径: 外部存储根目录下的 setupFilePath 目录
	//写入文件数据：totalString（string格式）
	//返回是否写入成功
	private boolean writeToFile(String totalString){
		boolean success = false;

		if ((totalString == null) || (totalString.trim().equals(""))){
			success = false;
		}else{
			if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
				String fullPathString = Environment.getExternalStorageDirectory().toString() + File.separator + setupFilePath + File.separator + setupFileName;
				File file = new File(fullPathString);
				if (!file.getParentFile().exists())
				{ 
					file.getParentFile().mkdir();
				}
				if (file != null) {
					if (!file.exists()) {
						try {
							file.createNewFile();
						} catch (Exception e1) {
							e1.printStackTrace();
							return false;
						}
					}
					FileWriter writer = null;
					try {
						writer = new FileWriter(file);
						writer.write(totalString.trim());
						writer.close();
						success = true;
					} catch (Exception e) {
						e.printStackTrace();
						if (writer !=null){
							try {
								writer.close();
							} catch (Exception e2) {
								e2.printStackTrace();
							}
						}
					}
				}
			}
		}
		return success;
	}
	
	//读取配置文件信息（用 Android Share Preferences 方式）
	private String readFromFile_SP(){
		String totalString = "";
		try {
			SharedPreferences sp = RuidaAcsApplication.getInstance().getSharedPreferences(SP_FILE_FILENAME, Context.MODE_PRIVATE);
			if (sp != null){
				// If the key has never been written, this returns the default "".
				totalString = sp.getString(SP_ITEM_SETUP, "");
				if (totalString == null)
					totalString = "";
			}else{
				totalString = "";
			}
		} catch (Exception e) {
			e.printStackTrace();
			totalString = "";
		}
		return totalString;
	}
	
	//将应用程序配置信息保存至文件中（用 Android Share Preferences 方式）
	private boolean writeToFile_SP(String totalString){
		boolean success = false;
		if (totalString == null)
			totalString = "";
		totalString = totalString.trim();
		if (!totalString.equals("")){
			try {
				SharedPreferences sp = RuidaAcsApplication.getInstance().getSharedPreferences(SP_FILE_FILENAME, Context.MODE_PRIVATE);
				if (sp != null){
					SharedPreferences.Editor editor = sp.edit();
					editor.putString(SP_ITEM_SETUP, totalString);
					// commit writes to storage synchronously and returns whether that write
					// succeeded; the method's result follows it.
					if (editor.commit())
						success = true;
					else
						success = false;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return success;
	}
	
	//记录日志
	//日志文件名称: logFileName = "log.ini"
	//日志文件路径: 外部存储根目录下的 setupFilePath 目录
	//返回是否写入成功
	public static boolean writeLog(String content){
		boolean success = false;
		if (content == null){
			success = false;
		}else{
			if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
				String fullPathString = Environment.getExternalStorageDirectory().toString() + File.separator + setupFilePath + File.separator + logFileName;
				File file = new File(fullPathString);
				// mkdir creates only this last folder level, which sits directly under the storage
				// root.
				if (!file.getParentFile().exists())
				{ 
					file.getParentFile().mkdir();
				}
				// An existing file is opened in append mode. A newly created file is opened in
				// overwrite mode, which has the same effect because the file is empty.
				boolean isfileexists = false;
				if (file != null) {
					if (!file.exists()) {
						isfileexists = false;
						try {
							file.createNewFile();
						} catch (Exception e1) {
							e1.printStackTrace();
							return false;
						}
					}else{
						isfileexists = true;
					}
					FileWriter writer = null;
					try {
						if (isfileexists)
							writer = new FileWriter(file, true);
						else
							writer = new FileWriter(file);
						writer.write("\r\n"+content);
						writer.close();
						success = true;
					} catch (Exception e) {
						e.printStackTrace();
						if (writer !=null){
							try {
								writer.close();
							} catch (Exception e2) {
								e2.printStackTrace();
							}
						}
					}
				}
			}
		}

		return success;
	}

}
