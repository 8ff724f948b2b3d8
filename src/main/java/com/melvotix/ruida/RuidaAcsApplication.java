/*
 * Sets up the app-wide objects at startup, hands them out through static getters, and passes
 * device events on as activity notifications. onCreate runs in a set order. It creates the Device
 * and the external folders, then the settings and user objects, and builds the module list. It
 * then loads the settings and gives their server and port to ClientSocket, copies the database
 * from assets, and finally starts the device socket, listener and hello thread. onTerminate and
 * exit both clear the device listener, release the device and null the fields. The static getters
 * cast getInstance() to this class and read its fields, so they return null before onCreate or
 * after teardown.
 */
package com.melvotix.ruida;

import android.os.Environment;

import com.melvotix.ruida.clientsocket.ClientSocket;
import com.melvotix.ruida.database.DatabaseHelper;
import com.melvotix.ruida.datadefines.ModuleInfo;
import com.melvotix.ruida.datadefines.UserInfo;
import com.melvotix.ruida.device.Device;
import com.melvotix.ruida.device.IDeviceListener;

import telderex.exapplication.ExApplication;

import java.io.File;

public class RuidaAcsApplication extends ExApplication implements IDeviceListener{

	//数据项列表
	private ModuleInfo[] moduleInfoArray = null;

	//当前程序设置类
	private AndroidAppSetup appSetup = null;
	
	//当前登录用户信息
	private UserInfo userInfo = null;

	private Device device = null;
	
	//构造函数
	public RuidaAcsApplication() {
		// Stores this object in the inherited instance field and, if no creator is set yet,
		// installs a RuidaAcsApplicationCreator, all before onCreate runs.
		super();
		if (creator == null)
			creator = new RuidaAcsApplicationCreator();
		instance = this;
	}
	
	//应用程序启动时执行的初始化
	@Override
	public void onCreate() {
		super.onCreate();
		
		device = new Device(this);

		//Init Paths
		createPath();

		appSetup = new AndroidAppSetup();
		userInfo = new UserInfo();

		//Init DataItems
		initializeModules();
		
		//Init Settings
		appSetup.load();
		// load has just run, so ClientSocket gets the saved server and port, or the defaults (port
		// 80) when nothing was saved or parsing failed.
		ClientSocket.setServerIP(appSetup.getServer());
		ClientSocket.setServerPort(appSetup.getPort());
		
		//Init database
		DatabaseHelper.initFromAssets(this);
		
		// The socket is set up before the listener is registered and before the hello thread
		// starts.
		device.initSocket();
		device.setDeviceListener(this);
		device.startHelloThread();
	}
	
	//应用程序正常结束时执行
	@Override
	public void onTerminate() {
		//Release Socket
		if (device != null) {
			// The listener is cleared first so that device events raised during shutdown are not
			// passed on. Setting device to null afterwards makes getDevice return null.
			device.setDeviceListener(null);
			device.setEmpty();
			device.stopHelloThread();
			device.releaseSocket();
			device = null;
		}
		appSetup = null;
		userInfo = null;
		super.onTerminate();
	}
	
	/**
	 * Runs the same teardown as onTerminate, then hands over to the inherited exit.
	 */
	@Override
	public void exit() {
		//Release Socket
		if (device != null) {
			device.setDeviceListener(null);
			device.setEmpty();
			device.stopHelloThread();
			device.releaseSocket();
			device = null;
		}
		appSetup = null;
		userInfo = null;
		super.exit();
	}

	//将Notify事件发布给其他模块
	@Override
	public void fireActivityNotify(int notifyMessage,
                                   int param1,
                                   int param2,
                                   String param3) {
		super.fireActivityNotify(notifyMessage, param1, param2, param3);
	}

	//获取当前程序设置类
	public static AndroidAppSetup getAppSetup(){
		// Returns null before onCreate or after onTerminate or exit, because both set appSetup to
		// null.
		RuidaAcsApplication tempApplication = 
				(RuidaAcsApplication)RuidaAcsApplication.getInstance();
		return tempApplication.appSetup;
	}
	
	//获取当前用户信息
	public static UserInfo getUserInfo(){
		RuidaAcsApplication tempApplication = 
				(RuidaAcsApplication)RuidaAcsApplication.getInstance();
		return tempApplication.userInfo;
	}

	public static Device getDevice(){
		RuidaAcsApplication tempApplication =
				(RuidaAcsApplication)RuidaAcsApplication.getInstance();
		return tempApplication.device;
	}
	//判断是否已登录
	public static boolean isUserLogin(){
		// A missing user object counts as not logged in.
		RuidaAcsApplication tempApplication = 
				(RuidaAcsApplication)RuidaAcsApplication.getInstance();
		UserInfo tempUserInfo = tempApplication.userInfo;
		if (tempUserInfo == null)
			return false;
		else
			return tempUserInfo.isLogin();
	}
	
	//初始化数据项列表
	private boolean initializeModules(){

		// Every slot gets a new ModuleInfo before the MAIN and OTHER entries are filled in, so any
		// other slots are non-null but keep their default values. The method returns true on every
		// path.
		boolean result = false;
		this.moduleInfoArray = null;
		this.moduleInfoArray = new ModuleInfo[ModuleInfo.MODULEINFO_MODULECOUNT];
		for (int i=0; i<ModuleInfo.MODULEINFO_MODULECOUNT; i++){
			this.moduleInfoArray[i] = new ModuleInfo();
		}

		// Each of the two entries gets its own array position as its index, and both use the
		// launcher icon.
		this.moduleInfoArray[ModuleInfo.MODULEINFO_INDEX_MAIN].setIndex(ModuleInfo.MODULEINFO_INDEX_MAIN);
		this.moduleInfoArray[ModuleInfo.MODULEINFO_INDEX_MAIN].setName("mainmodule");
		this.moduleInfoArray[ModuleInfo.MODULEINFO_INDEX_MAIN].setShowName("星海切割");
		this.moduleInfoArray[ModuleInfo.MODULEINFO_INDEX_MAIN].setImage(
				this.getResources().getDrawable(R.drawable.ic_launcher));
		this.moduleInfoArray[ModuleInfo.MODULEINFO_INDEX_OTHER].setIndex(ModuleInfo.MODULEINFO_INDEX_OTHER);
		this.moduleInfoArray[ModuleInfo.MODULEINFO_INDEX_OTHER].setName("othermodule");
		this.moduleInfoArray[ModuleInfo.MODULEINFO_INDEX_OTHER].setShowName("其他");
		this.moduleInfoArray[ModuleInfo.MODULEINFO_INDEX_OTHER].setImage(
				this.getResources().getDrawable(R.drawable.ic_launcher));



		result = true;
		return result;
	}
	
	//获取数据项列表实例
	public static ModuleInfo[] getModuleInfoArray() {
		ModuleInfo[] infoArray = null;
		RuidaAcsApplication tempApplication = 
				(RuidaAcsApplication)RuidaAcsApplication.getInstance();
		// Returns the application's own array, so changes made by a caller are seen by all other
		// callers.
		infoArray = tempApplication.moduleInfoArray;
		return infoArray;
	}
	
	//==================子程序=================
	
	//创建目录
	public static void createPath(){
		// Does nothing when external storage is not mounted. Because mkdir makes one level at a
		// time, the settings folder must be created before its update subfolder.
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			String fullPathString = Environment.getExternalStorageDirectory().toString() + File.separator + AndroidAppSetup.setupFilePath;
			File dirFile = new File(fullPathString);
			if (!dirFile.exists()){
				dirFile.mkdir();
			}
			fullPathString = Environment.getExternalStorageDirectory().toString() + File.separator + AndroidAppSetup.setupFilePath + File.separator + AndroidAppSetup.tempUpdateFolder;
			dirFile = new File(fullPathString);
			if (!dirFile.exists()){
				dirFile.mkdir();
			}
		}
	}
	
	//当设备变更时被调用
	@Override
	public void onNotifyDeviceChanged() {
		// Each listener callback maps to one RuidaAcsNotify code. Callbacks with no data send
		// zeros and "".
		fireActivityNotify(RuidaAcsNotify.NOTIFY_MESSAGE_DEVICECHANGED, 0, 0, "");
	}

	//当设备状态变化时被调用
	//这个指的是设备状态字串发生变化
	@Override
	public void onNotifyDeviceStatusChanged(String newDeviceStatus) {
		// The new status string goes in param3.
		fireActivityNotify(RuidaAcsNotify.NOTIFY_MESSAGE_DEVICESTATUSCHANGED, 0, 0, newDeviceStatus);
	}

	//当连接状态变化后被调用
	@Override
	public void onNotifyConnectStatusChanged(int newConnectStatus) {
		// The new connect status goes in param1.
		fireActivityNotify(RuidaAcsNotify.NOTIFY_MESSAGE_CONNECTSTATUSCHANGED, newConnectStatus, 0, "");
	}

	//当设备有新数据时被调用
	@Override
	public void onNotifyDeviceNewData() {
		fireActivityNotify(RuidaAcsNotify.NOTIFY_MESSAGE_DEVICENEWDATA, 0, 0, "");
	}

	//当登录状态发生变化时被调用
	@Override
	public void onNotifyDeviceLogin(int oldLogin, int newLogin) {
		// The old and new login values go in param1 and param2, in that order.
		fireActivityNotify(RuidaAcsNotify.NOTIFY_MESSAGE_DEVICELOGIN, oldLogin, newLogin, "");
	}
}
