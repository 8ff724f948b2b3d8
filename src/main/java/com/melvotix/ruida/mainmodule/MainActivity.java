/*
 * Runs the control screen for one networked device. It checks that the app-wide setup, the
 * logged-in user and the shared Device object exist, reads the device id, IP and alias from the
 * launching Intent, binds them into the Device, then starts a heartbeat thread and logs in. Each
 * on-screen pane reports press and release through its own touch listener; the handler brightens
 * or dims the pane's icon and passes a socket request to sendRequest, which runs it on a
 * background task only while the device is bound and logged in. finish() is also the early-exit
 * path of onCreate, so each of its cleanup steps skips itself when its object was never set. Login
 * state lives in the Device object and is read by the heartbeat loop, sendRequest and
 * refreshLoginStatus.
 */
package com.melvotix.ruida.mainmodule;

import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.melvotix.ruida.AndroidAppSetup;
import com.melvotix.ruida.R;
import com.melvotix.ruida.RuidaAcsApplication;
import com.melvotix.ruida.RuidaAcsNotify;
import com.melvotix.ruida.datadefines.DeviceInfo;
import com.melvotix.ruida.datadefines.UserInfo;
import com.melvotix.ruida.device.Device;
import com.melvotix.ruida.socketinteraction.ISocketRequest;
import com.melvotix.ruida.socketinteraction.SocketRequest_Border;
import com.melvotix.ruida.socketinteraction.SocketRequest_Cancel;
import com.melvotix.ruida.socketinteraction.SocketRequest_Fgap;
import com.melvotix.ruida.socketinteraction.SocketRequest_FixedFire_Down;
import com.melvotix.ruida.socketinteraction.SocketRequest_FixedFire_Up;
import com.melvotix.ruida.socketinteraction.SocketRequest_FollowOnOff;
import com.melvotix.ruida.socketinteraction.SocketRequest_Hello;
import com.melvotix.ruida.socketinteraction.SocketRequest_Location;
import com.melvotix.ruida.socketinteraction.SocketRequest_Login;
import com.melvotix.ruida.socketinteraction.SocketRequest_Logout;
import com.melvotix.ruida.socketinteraction.SocketRequest_Reset;
import com.melvotix.ruida.socketinteraction.SocketRequest_SpeedFastSlow;
import com.melvotix.ruida.socketinteraction.SocketRequest_StartPause;
import com.melvotix.ruida.socketinteraction.SocketRequest_Stop;
import com.melvotix.ruida.socketinteraction.SocketRequest_UMinus_Down;
import com.melvotix.ruida.socketinteraction.SocketRequest_UMinus_Up;
import com.melvotix.ruida.socketinteraction.SocketRequest_UPlus_Down;
import com.melvotix.ruida.socketinteraction.SocketRequest_UPlus_Up;
import com.melvotix.ruida.socketinteraction.SocketRequest_XMinus_Down;
import com.melvotix.ruida.socketinteraction.SocketRequest_XMinus_Up;
import com.melvotix.ruida.socketinteraction.SocketRequest_XPlus_Down;
import com.melvotix.ruida.socketinteraction.SocketRequest_XPlus_Up;
import com.melvotix.ruida.socketinteraction.SocketRequest_YMinus_Down;
import com.melvotix.ruida.socketinteraction.SocketRequest_YMinus_Up;
import com.melvotix.ruida.socketinteraction.SocketRequest_YPlus_Down;
import com.melvotix.ruida.socketinteraction.SocketRequest_YPlus_Up;
import com.melvotix.ruida.socketinteraction.SocketRequest_ZMinus_Down;
import com.melvotix.ruida.socketinteraction.SocketRequest_ZMinus_Up;
import com.melvotix.ruida.socketinteraction.SocketRequest_ZPlus_Down;
import com.melvotix.ruida.socketinteraction.SocketRequest_ZPlus_Up;

import telderex.datatypehelper.DataTypeHelper;
import telderex.selfmanageactivity.SelfManageActivity;

/*
 * 主窗口类。
 */
public class MainActivity extends SelfManageActivity {

	// 主窗口启动时，所需参数常量
	public static final String STRING_INTENT_DEVICEID = "DeviceId"; 
	/**
	 * Callers put the id in as a long extra and the IP and alias as string extras. onCreate
	 * finishes the screen unless the id is above 0 and the trimmed IP is non-empty.
	 */
	public static final String STRING_INTENT_DEVICEIP = "DeviceIp"; 
	public static final String STRING_INTENT_DEVICEALIAS = "DeviceAlias";
	
	// 透明度
	public static final float IMAGEALPHA_NORMAL = 0.2f;
	/**
	 * Every pane icon is set to 0.2 on release and to 1.0 on press, so the icon is bright only
	 * while a finger is down on its pane.
	 */
	public static final float IMAGEALPHA_PRESSED = 1.0f;

	// 全局设定，包括语言等
	private AndroidAppSetup appSetup;
	
	// 主窗口显示时，需要同步的用户登录信息
	private UserInfo userInfo;
	
	// 主窗口显示的设备
	private Device device;
	
	// 主窗口控窗的ID、IP、别名（即绑定的设备）
	private long intentDeviceId; 
	/**
	 * After onCreate passes its checks this is trimmed, never null and never empty, and it is
	 * copied into the DeviceInfo bound to the device.
	 */
	private String intentDeviceIp; 
	/**
	 * May be empty after trimming; in that case the title shows the IP instead.
	 */
	private String intentDeviceAlias; 

	// 产生心跳包的线程
	private MyHelloThread helloThread;
	
	// 界面元素
	private ImageView imageviewLogin;
	/**
	 * refreshLoginStatus keeps exactly one of the login and logout icons visible: logout only when
	 * the device is bound and logged in, login in every other case.
	 */
	private ImageView imageviewLogout;
	private TextView textTitle;
	private Button buttonBack;
	/**
	 * The three coordinate fields are blanked at startup, on a device-change notification and
	 * whenever new data arrives for an empty device.
	 */
	private TextView textCurrentCoordinates;
	private TextView textCoordinatesX;
	private TextView textCoordinatesY;
	private TextView textCoordinatesZ;
	
	/**
	 * Each control is a triple: the pane receives the touches, the image's alpha shows the pressed
	 * state, and the text is relabelled by refreshLanguage.
	 */
	private FrameLayout paneStartPause;	// 开始/暂停（透明度改变）
	private ImageView imageviewStartPause;
	private TextView textStartPause;
	
	private FrameLayout paneStop;	// 停止（透明度改变）
	private ImageView imageviewStop;
	private TextView textStop;
	
	private FrameLayout paneReset;	// 复位（透明度改变）
	private ImageView imageviewReset;
	private TextView textReset;
	
	private FrameLayout paneFollowOnOff;	// 跟随开关（透明度改变）
	private ImageView imageviewFollowOnOff;
	private TextView textFollowOnOff;
	
	private FrameLayout paneCancel;	// 删除（透明度改变）
	private ImageView imageviewCancel;
	private TextView textCancel;
	
	private FrameLayout paneFgap;	// 空跳（透明度改变）
	private ImageView imageviewFgap;
	private TextView textFgap;
	
	private FrameLayout paneFixedFire;	// 定点出光（透明度改变）
	private ImageView imageviewFixedFire;
	private TextView textFixedFire;
	
	private FrameLayout paneLocation;	// 定位（透明度改变）
	private ImageView imageviewLocation;
	private TextView textLocation;
	
	private FrameLayout paneBorder;	// 轮廓（透明度改变）
	private ImageView imageviewBorder;
	private TextView textBorder;
	
	private FrameLayout paneUPlus;	// U+（透明度改变）
	private ImageView imageviewUPlus;
	private TextView textUPlus;
	
	private FrameLayout paneYPlus;	// Y+（透明度改变）
	private ImageView imageviewYPlus;
	private TextView textYPlus;
	
	private FrameLayout paneZPlus;	// Z+（透明度改变）
	private ImageView imageviewZPlus;
	private TextView textZPlus;
	
	private FrameLayout paneXMinus;	// X-（透明度改变）
	private ImageView imageviewXMinus;
	private TextView textXMinus;
	
	private FrameLayout paneSpeedFastSlow;	// 快慢速（透明度改变）
	private ImageView imageviewSpeedFastSlow;
	private TextView textSpeedFastSlow;
	
	private FrameLayout paneXPlus;	// X+（透明度改变）
	private ImageView imageviewXPlus;
	private TextView textXPlus;
			
	private FrameLayout paneUMinus;	// U-（透明度改变）
	private ImageView imageviewUMinus;
	private TextView textUMinus;
	
	private FrameLayout paneYMinus;	// Y-（透明度改变）
	private ImageView imageviewYMinus;
	private TextView textYMinus;
	
	private FrameLayout paneZMinus;	// Z-（透明度改变）
	private ImageView imageviewZMinus;
	private TextView textZMinus;
	
	/*
	 * Android界面对象创建相关事件。
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The base activity is set up first, so finish() can run safely from any of the early
		// returns below.
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity__main);
		
		// These fields are reset before any check. On an early exit, finish() then sees a null
		// device and a null thread, so its logout returns at once and stopHelloThread does
		// nothing.
		helloThread = null;	// 产生心跳包的线程对象
		
		intentDeviceId = 0;	// 主窗口控窗的ID、IP、别名（即绑定的设备）
		intentDeviceAlias = "";
		intentDeviceIp = "";
		
		device = null;	// 主窗口显示的设备
		
		// 主窗口显示时，需要同步的用户登录信息
		this.appSetup = RuidaAcsApplication.getAppSetup();
		// Both come from the application object and are shared with other screens; this screen
		// only reads them.
		this.userInfo = RuidaAcsApplication.getUserInfo();
		
		// 若同步数据非法，则退出
		if (this.appSetup == null || this.userInfo == null) 
		{
			// finish() is overridden below. This early exit still runs logout, thread stop and
			// device release, and each of them skips itself while the device and thread are null.
			this.finish();
			return;
		}
		
		// 检查用户是否已登录，若未登录，则退出
		if (!this.userInfo.isLogin()) {
			// A user who is not logged in at the app level never reaches device binding or the
			// heartbeat thread.
			this.finish();
			return;
		}
		
		// 取得设备控制器
		this.device = RuidaAcsApplication.getDevice();
		
		// 若设备控制器为空，则退出
		if (this.device == null) {
			// Every later step (binding, heartbeat, login, sending requests) dereferences this
			// Device, so the screen cannot work without it.
			this.finish();
			return;
		}		
		
		// 获取主窗算启动传入的参数值
		Intent intent = this.getIntent(); 
		// A null intent leaves the defaults in place: id 0 and an empty IP. These fail the check
		// below and close the screen.
		if (intent != null) 
		{
			// 主控窗绑定的设备
			if (intent.hasExtra(STRING_INTENT_DEVICEID)) {
				// A missing or non-long value falls back to 0, which is rejected below as an id
				// that is not positive.
				this.intentDeviceId = intent.getLongExtra(STRING_INTENT_DEVICEID, 0);
			}
			if (intent.hasExtra(STRING_INTENT_DEVICEIP)) {
				// getStringExtra can return null; the null is turned into an empty string below
				// before trim() is called.
				this.intentDeviceIp = intent.getStringExtra(STRING_INTENT_DEVICEIP);
			}
			if (intent.hasExtra(STRING_INTENT_DEVICEALIAS)) {
				this.intentDeviceAlias = intent.getStringExtra(STRING_INTENT_DEVICEALIAS);
			}
		}
		
		// 检查启动参数中的设备是否合法
		if (this.intentDeviceIp == null) {
			this.intentDeviceIp = "";
		}
		this.intentDeviceIp = this.intentDeviceIp.trim();
		if (this.intentDeviceAlias == null) {
			this.intentDeviceAlias = "";
		}
		this.intentDeviceAlias = this.intentDeviceAlias.trim();
		// Example: id 7 with IP "  " trims to "" and finishes; id 0 finishes whatever the IP is.
		// Only a positive id together with a non-blank IP goes on.
		if (this.intentDeviceId <= 0 || this.intentDeviceIp.equals("")) {
			this.finish();
			return;
		}
		
		// 初始化界面
		if (!this.initializeView()) {
			// initializeView returns false as soon as any expected view is missing, and the screen
			// then closes before any device work starts.
			this.finish();
			return;
		}
		
		// 校正界面
		if (this.intentDeviceAlias.equals("")) {
			// An empty alias falls back to the IP, so the title is never blank once the checks
			// above have passed.
			this.textTitle.setText(this.intentDeviceIp);
		} else {
			this.textTitle.setText(this.intentDeviceAlias);
		}
		// Order matters here. refreshView clears the device and binds it to this intent's id, IP
		// and alias before the heartbeat thread starts and before login sends its first request
		// through the device.
		this.refreshView();

		// 产生心跳包的线程
		this.startHelloThread();
		
		// 登录设备
		this.onClicked_Login();
	}

	/**
	 * Runs cleanup for both normal closing and the early exits of onCreate. It first requests
	 * logout (this can pause the calling thread for 200 ms), then stops the heartbeat thread (this
	 * pauses for 1000 ms), then empties the shared Device so the next screen starts unbound.
	 */
	@Override
	public void finish() {

		// 注销
		this.onClicked_Logout();
		
		// 停止心跳线程
		this.stopHelloThread();
		
		// 释放设备
		if (device != null)
			device.setEmpty();
		
		// The base finish runs last, after the device has been released.
		super.finish();
	}	

	/*
	 * Android界面按键相关事件。
	 */
	@Override
	public void onButtonClicked_SelfManageCommonButtonBack() {
		
		// Leaves back-button handling to the base activity; finish() above still performs the
		// logout and release when the screen closes.
		super.onButtonClicked_SelfManageCommonButtonBack();
	}
	
	/*
	 * 自定义主线程送过来的通知数据处理，比如处理设备更换情况、连接变化、状态变化等。
	 * 其他Activity想要接收处理这类通知，可重载此函数。
	 */
	@Override
	public boolean onSelfManageNotify(int notifyMessage, int param1, int param2, String param3) {

		// 根据不同通知消息分类处理
		switch (notifyMessage)
		{
		// Each case forwards only the parameters its handler uses; message codes not listed here
		// fall straight through to the base class.
		case RuidaAcsNotify.NOTIFY_MESSAGE_REFRESHLANGUAGE:	// 重新刷新语言
			this.refreshLanguage();
			break;
		
		case RuidaAcsNotify.NOTIFY_MESSAGE_DEVICECHANGED:	// 设备切换或者更新信息
			this.onNotifyDeviceChanged();
			break;

		case RuidaAcsNotify.NOTIFY_MESSAGE_DEVICESTATUSCHANGED:	// 设备状态更新包
			this.onNotifyDeviceStatusChanged(param3);
			break;
			
		case RuidaAcsNotify.NOTIFY_MESSAGE_DEVICENEWDATA:	// 设备新数据已经更新
			this.onNotifyDeviceNewData();
			break;
			
		case RuidaAcsNotify.NOTIFY_MESSAGE_CONNECTSTATUSCHANGED:	// 建立、断开、尝试连接、被动连接，设备发生变化
			this.onNotifyConnectStatusChanged(param1);
			break;
			
		case RuidaAcsNotify.NOTIFY_MESSAGE_DEVICELOGIN:	// 设备登录信息发生变更
			this.onNotifyDeviceLogin(param1, param2);
			break;
		}
		
		// The base class's handling and return value are always kept, whichever case matched.
		return super.onSelfManageNotify(notifyMessage, param1, param2, param3);
	}	


	/*
	 * 初始化界面元素。
	 */
	private boolean initializeView() {
		
		// The shared back button has to be set up before this screen's own views are looked up.
		if (!this.initializeSelfManageCommonButton()) {
			return false;
		}
		
        // 登录
		this.imageviewLogin = this.findViewById(R.id.main__imageview_login);
		if (this.imageviewLogin == null) {
			return false;
		}
		// A tap on the login icon re-runs the same login logic that onCreate triggers; if the
		// device is already logged in, it only shows the success toast again.
		this.imageviewLogin.setOnClickListener(
				new View.OnClickListener() {
					public void onClick(View v) {
						onClicked_Login();
						return;
					}
				});	
				
        // 注销
		this.imageviewLogout = this.findViewById(R.id.main__imageview_logout);
		if (this.imageviewLogout == null) {
			return false;
		}
		this.imageviewLogout.setOnClickListener(
				new View.OnClickListener() {
					public void onClick(View v) {
						onClicked_Logout();
						return;
					}
				});	
				
		// The title is filled in by onCreate after this method returns, with the alias or, if that
		// is empty, the IP.
		this.textTitle = this.findViewById(R.id.main__title);
		if (this.textTitle == null) {
			return false;
		}
		
		// Found by the shared layout id so that refreshLanguage can swap its background image
		// between the English and default drawables.
		this.buttonBack = this.findViewById(R.id.selfmanageactivity__commonbutton_back);
		if (this.buttonBack == null) {
			return false;
		}
		
		// Static label above the three coordinate values; it is relabelled by refreshLanguage.
		this.textCurrentCoordinates = this.findViewById(R.id.main__text_currentcoordinates);
		if (this.textCurrentCoordinates == null) {
			return false;
		}
		
		this.textCoordinatesX = this.findViewById(R.id.main__text_coordinates_x);
		if (this.textCoordinatesX == null) {
			return false;
		}
		
		this.textCoordinatesY = this.findViewById(R.id.main__text_coordinates_y);
		if (this.textCoordinatesY == null) {
			return false;
		}
		
		this.textCoordinatesZ = this.findViewById(R.id.main__text_coordinates_z);
		if (this.textCoordinatesZ == null) {
			return false;
		}
		
        // 开始/暂停（透明度改变）
		this.paneStartPause = this.findViewById(R.id.main__pane_startpause);
		if (this.paneStartPause == null) {
			return false;
		}
		// This listener shape is repeated for every pane: a press calls the pane's Down handler,
		// and a release or abort calls its Up handler.
		this.paneStartPause.setOnTouchListener(
				new View.OnTouchListener() {
					public boolean onTouch(View v, MotionEvent event) {

						// The raw action is matched against down, move, up, cancel and outside;
						// any other action value matches no case and changes nothing.
						int action = event.getAction();
						
						switch (action) {
						case MotionEvent.ACTION_DOWN:
							onAction_StartPause_Down();
							break;
						// Moves are ignored, so sliding a finger on a pane neither resends the
						// press request nor releases it.
						case MotionEvent.ACTION_MOVE:
							break;
						case MotionEvent.ACTION_UP:
						// Up, cancel and outside all end the press, so the icon dims (and a
						// release request is sent where the pane has one) even when the gesture is
						// aborted.
						case MotionEvent.ACTION_CANCEL:
						case MotionEvent.ACTION_OUTSIDE:
							onAction_StartPause_Up();
							break;
						}
						
						// Returning true consumes the down event, which keeps the rest of the
						// gesture coming to this pane; if down were not consumed, the Up handler
						// would never be called.
						return true;
					}});	

		// The image is looked up after its listener is attached, but a missing image still fails
		// the whole method, so a partly wired pane is never used.
		this.imageviewStartPause = this.findViewById(R.id.main__imageview_startpause);
		if (this.imageviewStartPause == null) {
			return false;
		}
		
		this.textStartPause = this.findViewById(R.id.main__text_startpause);
		if (this.textStartPause == null) {
			return false;
		}
		
        // 停止（透明度改变）
		this.paneStop = this.findViewById(R.id.main__pane_stop);
		if (this.paneStop == null) {
			return false;
		}
		// Stop pane: the request is sent on press only, and release only dims the icon.
		this.paneStop.setOnTouchListener(
				new View.OnTouchListener() {
					public boolean onTouch(View v, MotionEvent event) {

						int action = event.getAction();
						
						switch (action) {
						case MotionEvent.ACTION_DOWN:
							onAction_Stop_Down();
							break;
						case MotionEvent.ACTION_MOVE:
							break;
						case MotionEvent.ACTION_UP:
						case MotionEvent.ACTION_CANCEL:
						case MotionEvent.ACTION_OUTSIDE:
							onAction_Stop_Up();
							break;
						}
						
						return true;
					}});	

		this.imageviewStop = this.findViewById(R.id.main__imageview_stop);
		if (this.imageviewStop == null) {
			return false;
		}
		
		this.textStop = this.findViewById(R.id.main__text_stop);
		if (this.textStop == null) {
			return false;
		}
		
        // 复位（透明度改变）
		this.paneReset = this.findViewById(R.id.main__pane_reset);
		if (this.paneReset == null) {
			return false;
		}
		// Reset pane: the request is sent on press only.
		this.paneReset.setOnTouchListener(
				new View.OnTouchListener() {
					public boolean onTouch(View v, MotionEvent event) {

						int action = event.getAction();
						
						switch (action) {
						case MotionEvent.ACTION_DOWN:
							onAction_Reset_Down();
							break;
						case MotionEvent.ACTION_MOVE:
							break;
						case MotionEvent.ACTION_UP:
						case MotionEvent.ACTION_CANCEL:
						case MotionEvent.ACTION_OUTSIDE:
							onAction_Reset_Up();
							break;
						}
						
						return true;
					}});	

		this.imageviewReset = this.findViewById(R.id.main__imageview_reset);
		if (this.imageviewReset == null) {
			return false;
		}
		
		this.textReset = this.findViewById(R.id.main__text_reset);
		if (this.textReset == null) {
			return false;
		}
		
        // 跟随开关（透明度改变）
		this.paneFollowOnOff = this.findViewById(R.id.main__pane_followonoff);
		if (this.paneFollowOnOff == null) {
			return false;
		}
		// Follow on/off pane: one request per press, and each press sends the same request.
		this.paneFollowOnOff.setOnTouchListener(
				new View.OnTouchListener() {
					public boolean onTouch(View v, MotionEvent event) {

						int action = event.getAction();
						
						switch (action) {
						case MotionEvent.ACTION_DOWN:
							onAction_FollowOnOff_Down();
							break;
						case MotionEvent.ACTION_MOVE:
							break;
						case MotionEvent.ACTION_UP:
						case MotionEvent.ACTION_CANCEL:
						case MotionEvent.ACTION_OUTSIDE:
							onAction_FollowOnOff_Up();
							break;
						}
						
						return true;
					}});	

		this.imageviewFollowOnOff = this.findViewById(R.id.main__imageview_followonoff);
		if (this.imageviewFollowOnOff == null) {
			return false;
		}
		
		this.textFollowOnOff = this.findViewById(R.id.main__text_followonoff);
		if (this.textFollowOnOff == null) {
			return false;
		}
		
        // 删除（透明度改变）
		this.paneCancel = this.findViewById(R.id.main__pane_cancel);
		if (this.paneCancel == null) {
			return false;
		}
		// Cancel pane: the request is sent on press only.
		this.paneCancel.setOnTouchListener(
				new View.OnTouchListener() {
					public boolean onTouch(View v, MotionEvent event) {

						int action = event.getAction();
						
						switch (action) {
						case MotionEvent.ACTION_DOWN:
							onAction_Cancel_Down();
							break;
						case MotionEvent.ACTION_MOVE:
							break;
						case MotionEvent.ACTION_UP:
						case MotionEvent.ACTION_CANCEL:
						case MotionEvent.ACTION_OUTSIDE:
							onAction_Cancel_Up();
							break;
						}
						
						return true;
					}});	

		this.imageviewCancel = this.findViewById(R.id.main__imageview_cancel);
		if (this.imageviewCancel == null) {
			return false;
		}
		
		this.textCancel = this.findViewById(R.id.main__text_cancel);
		if (this.textCancel == null) {
			return false;
		}
		
        // 空跳（透明度改变）
		this.paneFgap = this.findViewById(R.id.main__pane_fgap);
		if (this.paneFgap == null) {
			return false;
		}
		// Fgap pane: the request is sent on press only.
		this.paneFgap.setOnTouchListener(
				new View.OnTouchListener() {
					public boolean onTouch(View v, MotionEvent event) {

						int action = event.getAction();
						
						switch (action) {
						case MotionEvent.ACTION_DOWN:
							onAction_Fgap_Down();
							break;
						case MotionEvent.ACTION_MOVE:
							break;
						case MotionEvent.ACTION_UP:
						case MotionEvent.ACTION_CANCEL:
						case MotionEvent.ACTION_OUTSIDE:
							onAction_Fgap_Up();
							break;
						}
						
						return true;
					}});	

		this.imageviewFgap = this.findViewById(R.id.main__imageview_fgap);
		if (this.imageviewFgap == null) {
			return false;
		}
		
		this.textFgap = this.findViewById(R.id.main__text_fgap);
		if (this.textFgap == null) {
			return false;
		}
		
        // 定点出光（透明度改变）
		this.paneFixedFire = this.findViewById(R.id.main__pane_fixedfire);
		if (this.paneFixedFire == null) {
			return false;
		}
		// Fixed-fire pane: one of the panes that sends a separate request on both press and
		// release.
		this.paneFixedFire.setOnTouchListener(
				new View.OnTouchListener() {
					public boolean onTouch(View v, MotionEvent event) {

						int action = event.getAction();
						
						switch (action) {
						case MotionEvent.ACTION_DOWN:
							onAction_FixedFire_Down();
							break;
						case MotionEvent.ACTION_MOVE:
							break;
						case MotionEvent.ACTION_UP:
						case MotionEvent.ACTION_CANCEL:
						case MotionEvent.ACTION_OUTSIDE:
							onAction_FixedFire_Up();
							break;
						}
						
						return true;
					}});	

		this.imageviewFixedFire = this.findViewById(R.id.main__imageview_fixedfire);
		if (this.imageviewFixedFire == null) {
			return false;
		}
		
		this.textFixedFire = this.findViewById(R.id.main__text_fixedfire);
		if (this.textFixedFire == null) {
			return false;
		}
		
        // 定位（透明度改变）
		this.paneLocation = this.findViewById(R.id.main__pane_location);
		if (this.paneLocation == null) {
			return false;
		}
		// Location pane: the request is sent on press only.
		this.paneLocation.setOnTouchListener(
				new View.OnTouchListener() {
					public boolean onTouch(View v, MotionEvent event) {

						int action = event.getAction();
						
						switch (action) {
						case MotionEvent.ACTION_DOWN:
							onAction_Location_Down();
							break;
						case MotionEvent.ACTION_MOVE:
							break;
						case MotionEvent.ACTION_UP:
						case MotionEvent.ACTION_CANCEL:
						case MotionEvent.ACTION_OUTSIDE:
							onAction_Location_Up();
							break;
						}
						
						return true;
					}});	

		this.imageviewLocation = this.findViewById(R.id.main__imageview_location);
		if (this.imageviewLocation == null) {
			return false;
		}
		
		this.textLocation = this.findViewById(R.id.main__text_location);
		if (this.textLocation == null) {
			return false;
		}
		
        // 轮廓（透明度改变）
		this.paneBorder = this.findViewById(R.id.main__pane_border);
		if (this.paneBorder == null) {
			return false;
		}
		// Border pane: the request is sent on press only.
		this.paneBorder.setOnTouchListener(
				new View.OnTouchListener() {
					public boolean onTouch(View v, MotionEvent event) {

						int action = event.getAction();
						
						switch (action) {
						case MotionEvent.ACTION_DOWN:
							onAction_Border_Down();
							break;
						case MotionEvent.ACTION_MOVE:
							break;
						case MotionEvent.ACTION_UP:
						case MotionEvent.ACTION_CANCEL:
						case MotionEvent.ACTION_OUTSIDE:
							onAction_Border_Up();
							break;
						}
						
						return true;
					}});	

		this.imageviewBorder = this.findViewById(R.id.main__imageview_border);
		if (this.imageviewBorder == null) {
			return false;
		}
		
		this.textBorder = this.findViewById(R.id.main__text_border);
		if (this.textBorder == null) {
			return false;
		}
		
        // U+（透明度改变）
		this.paneUPlus = this.findViewById(R.id.main__pane_uplus);
		if (this.paneUPlus == null) {
			return false;
		}
		// The eight axis panes from here on (U, X, Y, Z in both directions) each send a Down
		// request on press and an Up request on release or abort.
		this.paneUPlus.setOnTouchListener(
				new View.OnTouchListener() {
					public boolean onTouch(View v, MotionEvent event) {

						int action = event.getAction();
						
						switch (action) {
						case MotionEvent.ACTION_DOWN:
							onAction_UPlus_Down();
							break;
						case MotionEvent.ACTION_MOVE:
							break;
						case MotionEvent.ACTION_UP:
						case MotionEvent.ACTION_CANCEL:
						case MotionEvent.ACTION_OUTSIDE:
							onAction_UPlus_Up();
							break;
						}
						
						return true;
					}});	

		this.imageviewUPlus = this.findViewById(R.id.main__imageview_uplus);
		if (this.imageviewUPlus == null) {
			return false;
		}
		
		this.textUPlus = this.findViewById(R.id.main__text_uplus);
		if (this.textUPlus == null) {
			return false;
		}
		
        // Y+（透明度改变）
		this.paneYPlus = this.findViewById(R.id.main__pane_yplus);
		if (this.paneYPlus == null) {
			return false;
		}
		this.paneYPlus.setOnTouchListener(
				new View.OnTouchListener() {
					public boolean onTouch(View v, MotionEvent event) {

						int action = event.getAction();
						
						switch (action) {
						case MotionEvent.ACTION_DOWN:
							onAction_YPlus_Down();
							break;
						case MotionEvent.ACTION_MOVE:
							break;
						case MotionEvent.ACTION_UP:
						case MotionEvent.ACTION_CANCEL:
						case MotionEvent.ACTION_OUTSIDE:
							onAction_YPlus_Up();
							break;
						}
						
						return true;
					}});	

		this.imageviewYPlus = this.findViewById(R.id.main__imageview_yplus);
		if (this.imageviewYPlus == null) {
			return false;
		}
		
		this.textYPlus = this.findViewById(R.id.main__text_yplus);
		if (this.textYPlus == null) {
			return false;
		}
		
        // Z+（透明度改变）
		this.paneZPlus = this.findViewById(R.id.main__pane_zplus);
		if (this.paneZPlus == null) {
			return false;
		}
		this.paneZPlus.setOnTouchListener(
				new View.OnTouchListener() {
					public boolean onTouch(View v, MotionEvent event) {

						int action = event.getAction();
						
						switch (action) {
						case MotionEvent.ACTION_DOWN:
							onAction_ZPlus_Down();
							break;
						case MotionEvent.ACTION_MOVE:
							break;
						case MotionEvent.ACTION_UP:
						case MotionEvent.ACTION_CANCEL:
						case MotionEvent.ACTION_OUTSIDE:
							onAction_ZPlus_Up();
							break;
						}
						
						return true;
					}});	

		this.imageviewZPlus = this.findViewById(R.id.main__imageview_zplus);
		if (this.imageviewZPlus == null) {
			return false;
		}
		
		this.textZPlus = this.findViewById(R.id.main__text_zplus);
		if (this.textZPlus == null) {
			return false;
		}
		
        // X-（透明度改变）
		this.paneXMinus = this.findViewById(R.id.main__pane_xminus);
		if (this.paneXMinus == null) {
			return false;
		}
		this.paneXMinus.setOnTouchListener(
				new View.OnTouchListener() {
					public boolean onTouch(View v, MotionEvent event) {

						int action = event.getAction();
						
						switch (action) {
						case MotionEvent.ACTION_DOWN:
							onAction_XMinus_Down();
							break;
						case MotionEvent.ACTION_MOVE:
							break;
						case MotionEvent.ACTION_UP:
						case MotionEvent.ACTION_CANCEL:
						case MotionEvent.ACTION_OUTSIDE:
							onAction_XMinus_Up();
							break;
						}
						
						return true;
					}});	

		this.imageviewXMinus = this.findViewById(R.id.main__imageview_xminus);
		if (this.imageviewXMinus == null) {
			return false;
		}
		
		this.textXMinus = this.findViewById(R.id.main__text_xminus);
		if (this.textXMinus == null) {
			return false;
		}
		
        // 快慢速（透明度改变）
		this.paneSpeedFastSlow = this.findViewById(R.id.main__pane_speedfastslow);
		if (this.paneSpeedFastSlow == null) {
			return false;
		}
		// Speed pane: one request per press, and release only dims the icon.
		this.paneSpeedFastSlow.setOnTouchListener(
				new View.OnTouchListener() {
					public boolean onTouch(View v, MotionEvent event) {

						int action = event.getAction();
						
						switch (action) {
						case MotionEvent.ACTION_DOWN:
							onAction_SpeedFastSlow_Down();
							break;
						case MotionEvent.ACTION_MOVE:
							break;
						case MotionEvent.ACTION_UP:
						case MotionEvent.ACTION_CANCEL:
						case MotionEvent.ACTION_OUTSIDE:
							onAction_SpeedFastSlow_Up();
							break;
						}
						
						return true;
					}});	

		this.imageviewSpeedFastSlow = this.findViewById(R.id.main__imageview_speedfastslow);
		if (this.imageviewSpeedFastSlow == null) {
			return false;
		}
		
		this.textSpeedFastSlow = this.findViewById(R.id.main__text_speedfastslow);
		if (this.textSpeedFastSlow == null) {
			return false;
		}
		
        // X+（透明度改变）
		this.paneXPlus = this.findViewById(R.id.main__pane_xplus);
		if (this.paneXPlus == null) {
			return false;
		}
		this.paneXPlus.setOnTouchListener(
				new View.OnTouchListener() {
					public boolean onTouch(View v, MotionEvent event) {

						int action = event.getAction();
						
						switch (action) {
						case MotionEvent.ACTION_DOWN:
							onAction_XPlus_Down();
							break;
						case MotionEvent.ACTION_MOVE:
							break;
						case MotionEvent.ACTION_UP:
						case MotionEvent.ACTION_CANCEL:
						case MotionEvent.ACTION_OUTSIDE:
							onAction_XPlus_Up();
							break;
						}
						
						return true;
					}});	

		this.imageviewXPlus = this.findViewById(R.id.main__imageview_xplus);
		if (this.imageviewXPlus == null) {
			return false;
		}
		
		this.textXPlus = this.findViewById(R.id.main__text_xplus);
		if (this.textXPlus == null) {
			return false;
		}
		
        // U-（透明度改变）
		this.paneUMinus = this.findViewById(R.id.main__pane_uminus);
		if (this.paneUMinus == null) {
			return false;
		}
		this.paneUMinus.setOnTouchListener(
				new View.OnTouchListener() {
					public boolean onTouch(View v, MotionEvent event) {

						int action = event.getAction();
						
						switch (action) {
						case MotionEvent.ACTION_DOWN:
							onAction_UMinus_Down();
							break;
						case MotionEvent.ACTION_MOVE:
							break;
						case MotionEvent.ACTION_UP:
						case MotionEvent.ACTION_CANCEL:
						case MotionEvent.ACTION_OUTSIDE:
							onAction_UMinus_Up();
							break;
						}
						
						return true;
					}});	

		this.imageviewUMinus = this.findViewById(R.id.main__imageview_uminus);
		if (this.imageviewUMinus == null) {
			return false;
		}
		
		this.textUMinus = this.findViewById(R.id.main__text_uminus);
		if (this.textUMinus == null) {
			return false;
		}
		
        // Y-（透明度改变）
		this.paneYMinus = this.findViewById(R.id.main__pane_yminus);
		if (this.paneYMinus == null) {
			return false;
		}
		this.paneYMinus.setOnTouchListener(
				new View.OnTouchListener() {
					public boolean onTouch(View v, MotionEvent event) {

						int action = event.getAction();
						
						switch (action) {
						case MotionEvent.ACTION_DOWN:
							onAction_YMinus_Down();
							break;
						case MotionEvent.ACTION_MOVE:
							break;
						case MotionEvent.ACTION_UP:
						case MotionEvent.ACTION_CANCEL:
						case MotionEvent.ACTION_OUTSIDE:
							onAction_YMinus_Up();
							break;
						}
						
						return true;
					}});	

		this.imageviewYMinus = this.findViewById(R.id.main__imageview_yminus);
		if (this.imageviewYMinus == null) {
			return false;
		}
		
		this.textYMinus = this.findViewById(R.id.main__text_yminus);
		if (this.textYMinus == null) {
			return false;
		}
		
        // Z-（透明度改变）
		this.paneZMinus = this.findViewById(R.id.main__pane_zminus);
		if (this.paneZMinus == null) {
			return false;
		}
		this.paneZMinus.setOnTouchListener(
				new View.OnTouchListener() {
					public boolean onTouch(View v, MotionEvent event) {

						int action = event.getAction();
						
						switch (action) {
						case MotionEvent.ACTION_DOWN:
							onAction_ZMinus_Down();
							break;
						case MotionEvent.ACTION_MOVE:
							break;
						case MotionEvent.ACTION_UP:
						case MotionEvent.ACTION_CANCEL:
						case MotionEvent.ACTION_OUTSIDE:
							onAction_ZMinus_Up();
							break;
						}
						
						return true;
					}});	

		this.imageviewZMinus = this.findViewById(R.id.main__imageview_zminus);
		if (this.imageviewZMinus == null) {
			return false;
		}
		
		this.textZMinus = this.findViewById(R.id.main__text_zminus);
		if (this.textZMinus == null) {
			return false;
		}

		
		// Reached only when every view above was found and every listener attached.
		return true;
	}

	/*
	 * 刷新界面。
	 */
	private void refreshView() {

		// 校正显示语言
		this.refreshLanguage();
		
		// The device is emptied before it is rebound, so no state from an earlier binding carries
		// over to this one.
		this.device.setEmpty();	// 清空设备
		
		// 更新设备坐标和状态等信息
		this.textCoordinatesX.setText("");
		// Coordinates are blanked until the first new-data notification fills them in.
		this.textCoordinatesY.setText("");
		this.textCoordinatesZ.setText("");

        // 构造设备信息，并赋予设备对象
		DeviceInfo deviceInfo = new DeviceInfo();
		// The DeviceInfo is built only from the values onCreate has validated: a positive id, a
		// non-blank IP and a possibly empty alias.
		deviceInfo.setId(this.intentDeviceId);
		deviceInfo.setIp(this.intentDeviceIp);
		deviceInfo.setAlias(this.intentDeviceAlias);
		// From here on the shared Device refers to this screen's device, and the heartbeat thread
		// and sendRequest act on it.
		device.setDevice(deviceInfo);
		
		// 刷新登录和注销的可视化
		this.refreshLoginStatus();
	}

	/*
	 * 校正显示语言。
	 */
	private void refreshLanguage() {

		// Only LANGUAGE_EN selects the _en resources; any other language value falls back to the
		// default resources in the else branch.
		if (this.appSetup.getLanguage() == AndroidAppSetup.LANGUAGE_EN)
		{
			// The back button's image carries its own text, so it is switched by drawable and not
			// by string.
			this.buttonBack.setBackgroundResource(R.drawable.ex_titlebackbutton_en);
			
			this.textCurrentCoordinates.setText(R.string.main__text_currentcoordinates_en);
			
			this.textStartPause.setText(R.string.main__text_startpause_en);
			this.textStop.setText(R.string.main__text_stop_en);
			this.textReset.setText(R.string.main__text_reset_en);
			this.textFollowOnOff.setText(R.string.main__text_followonoff_en);
			this.textCancel.setText(R.string.main__text_cancel_en);
			this.textFgap.setText(R.string.main__text_fgap_en);
			this.textFixedFire.setText(R.string.main__text_fixedfire_en);
			this.textLocation.setText(R.string.main__text_location_en);
			this.textBorder.setText(R.string.main__text_border_en);
			this.textUPlus.setText(R.string.main__text_uplus_en);
			this.textYPlus.setText(R.string.main__text_yplus_en);
			this.textZPlus.setText(R.string.main__text_zplus_en);
			this.textXMinus.setText(R.string.main__text_xminus_en);
			this.textSpeedFastSlow.setText(R.string.main__text_speedfastslow_en);
			this.textXPlus.setText(R.string.main__text_xplus_en);
			this.textUMinus.setText(R.string.main__text_uminus_en);
			this.textYMinus.setText(R.string.main__text_yminus_en);
			this.textZMinus.setText(R.string.main__text_zminus_en);
		}
		else
		{
			// Default-language branch; it sets the same set of views as the English branch, so
			// switching languages leaves no label untranslated.
			this.buttonBack.setBackgroundResource(R.drawable.ex_titlebackbutton);
			
			this.textCurrentCoordinates.setText(R.string.main__text_currentcoordinates);
			
			this.textStartPause.setText(R.string.main__text_startpause);
			this.textStop.setText(R.string.main__text_stop);
			this.textReset.setText(R.string.main__text_reset);
			this.textFollowOnOff.setText(R.string.main__text_followonoff);
			this.textCancel.setText(R.string.main__text_cancel);
			this.textFgap.setText(R.string.main__text_fgap);
			this.textFixedFire.setText(R.string.main__text_fixedfire);
			this.textLocation.setText(R.string.main__text_location);
			this.textBorder.setText(R.string.main__text_border);
			this.textUPlus.setText(R.string.main__text_uplus);
			this.textYPlus.setText(R.string.main__text_yplus);
			this.textZPlus.setText(R.string.main__text_zplus);
			this.textXMinus.setText(R.string.main__text_xminus);
			this.textSpeedFastSlow.setText(R.string.main__text_speedfastslow);
			this.textXPlus.setText(R.string.main__text_xplus);
			this.textUMinus.setText(R.string.main__text_uminus);
			this.textYMinus.setText(R.string.main__text_yminus);
			this.textZMinus.setText(R.string.main__text_zminus);
		}
	}

	/*
	 * 刷新登录和注销的可视化。
	 */
	private void refreshLoginStatus() {

		// 检查设备，若为空则显示登录
		if (this.device == null) {
			// With no device object there is nothing to log out of, so only the login icon is
			// offered.
			this.imageviewLogin.setVisibility(View.VISIBLE);
			this.imageviewLogout.setVisibility(View.INVISIBLE);
		}
		else if (this.device.isEmpty()){
			this.imageviewLogin.setVisibility(View.VISIBLE);
			this.imageviewLogout.setVisibility(View.INVISIBLE);
		}
		else if (this.device.isLogin()){
			// The only case that shows logout: the device is bound and its login flag is set.
			this.imageviewLogout.setVisibility(View.VISIBLE);
			this.imageviewLogin.setVisibility(View.INVISIBLE);
		}
		else {
			this.imageviewLogin.setVisibility(View.VISIBLE);
			this.imageviewLogout.setVisibility(View.INVISIBLE);
		}
	}

	/*
	 * 登录。
	 */
	private void onClicked_Login() {

		// 检查设备
		if (this.device == null) {
			// Without a device object nothing is shown; onCreate never reaches this point with a
			// null device.
			return;
		}
		
		// 检查设备是否为空
		if (this.device.isEmpty())
		{
			// An unbound device cannot log in, so the icons are refreshed and a failure toast is
			// shown, and no request is sent.
			this.refreshLoginStatus();
        	
            if (this.appSetup.getLanguage() == AndroidAppSetup.LANGUAGE_EN) {
             	Toast.makeText(this, "Login Failed!", Toast.LENGTH_SHORT).show();
          	} else {
              	Toast.makeText(this, "登录失败！", Toast.LENGTH_SHORT).show();
          	}
		}
		else if (this.device.isLogin())
		{
			// Already logged in: the success toast is shown again and no second login request goes
			// out.
			this.refreshLoginStatus();
			
            if (this.appSetup.getLanguage() == AndroidAppSetup.LANGUAGE_EN) {
             	Toast.makeText(this, "Login Success!", Toast.LENGTH_SHORT).show();
          	} else {
              	Toast.makeText(this, "登录成功！", Toast.LENGTH_SHORT).show();
          	}
		}
		else
		{	
			// 匿名异步线程
			(new ActivityAsyncTask()
			{
				@Override
				protected Object onPrepareTask() 
				{
					return new Object();
				}
				
				@Override
				protected Object doTaskBackground(Object taskAction, Integer... params) 
				{
					// With a null taskAction the background step sends nothing and returns null,
					// so the result handler makes no change.
					if (taskAction == null)
						return null;
	            	
	                // 执行登录
	                Object requestResult = device.sendRequest(new SocketRequest_Login());
	                
	                // 检查返回值
	                if (requestResult == null) {
	                	
	                	// 登录失败
	                    if (appSetup.getLanguage() == AndroidAppSetup.LANGUAGE_EN) {
	                    	// The failure text is chosen by the same language setting as the
	                    	// toasts, and is returned as the task result.
	                    	return "Login Failed!";
	                	} else {
	                    	return "登录失败！";
	                	}
	                }
	                
	                // 登录成功
	                return requestResult;
				}
				
				@Override
				protected void onTaskObjectResult(Object taskResult) 
				{
					// A null result leaves the device's login flag and the icons unchanged and
					// shows no toast.
					if (taskResult != null)
					{
			        	// 登录成功
						device.setLogin(true);
						// 刷新登录和注销的可视化
						refreshLoginStatus();
						
			            // This toast is built on the activity (MainActivity.this) because it runs
			            // inside the anonymous task.
			            if (appSetup.getLanguage() == AndroidAppSetup.LANGUAGE_EN) {
			             	Toast.makeText(MainActivity.this, "Login Success!", Toast.LENGTH_SHORT).show();
			          	} else {
			              	Toast.makeText(MainActivity.this, "登录成功！", Toast.LENGTH_SHORT).show();
			          	}				
					}
				}
					
			}).execute(0);
		}
	}

	/*
	 * 注销。
	 */
	private void onClicked_Logout() {

		// 检查设备
		if (this.device == null) {
			return;
		}
		
		// 检查设备是否为空
		if (this.device.isEmpty())
		{
			// An unbound device only has its login flag cleared; no logout request is sent.
			this.device.setLogin(false);	// 若设备已经为空，则设置为未登录
		}
		else
		{	
			// Only a logged-in device gets a logout request; in both cases the local flag is
			// cleared afterwards.
			if (this.device.isLogin())
			{
            	// 匿名异步线程，执行注销
    			(new ActivitySilentAsyncTask() {
    	             
    	            @Override
    	            protected Object onPrepareTask() {
    	            	// The result handler below is empty, so the logout reply is never
    	            	// examined.
    	            	return new Object();
    	            }  
    	            
    	            @Override
    	            protected Object doTaskBackground(Object taskAction, Integer... params){
    	            	if (taskAction == null) 
    	            		return null;
    	            	
    	                // 执行处理
    					return device.sendRequest(new SocketRequest_Logout());
    	            }

    	            @Override
    	            protected void onTaskObjectResult(Object taskResult) {
    	            }}).execute(0); 
    			
    			
    			// 等待注销指令发出
                try {
        			// The calling thread (the UI thread when called from a click or finish) pauses
        			// 200 ms before the flag is cleared. It does not wait for the request's reply.
        			Thread.sleep(200);
                } catch (Exception e) {
                }

				// 不论回复何种信息，都强制退出以防资源泄露
				this.device.setLogin(false);
				this.device.setLogin(false);
			}
			else
			{
				// Bound but not logged in: the flag is cleared with no network traffic.
				this.device.setLogin(false);
			}
		}
	}

	/*
	 * 启动心跳包线程。
	 */
	public void startHelloThread() {
		
		// 停止心跳包线程
		this.stopHelloThread();
		
		// 启动线程
		this.helloThread = new MyHelloThread(new Runnable(){
			// The thread's run goes through the helloThread field to the loop in
			// helloThreadFunction, so the loop's stopFlag is the flag on this same thread object.
			public void run() {
				helloThread.helloThreadFunction();
			}});
		// Only one heartbeat thread is referenced at a time, because stopHelloThread ran first and
		// signalled any previous one.
		this.helloThread.start();
	}

	/*
	 * 关闭心跳包线程。
	 */
	public void stopHelloThread() {
		
		// Calling this with no thread running does nothing, which is what finish() relies on
		// during an early exit.
		if (this.helloThread != null) {
			
			// The stop is only a request; the loop sees it at its next check, which comes at most
			// one 500 ms sleep later unless a send is in progress.
			this.helloThread.stopFlag = true;
			
	        try {
				// The caller waits a fixed 1000 ms, which covers two 500 ms sleep slices. The
				// thread is not joined, so nothing here confirms that it has ended.
				Thread.sleep(1000);
	        } catch (InterruptedException e) {
				e.printStackTrace();
			}
			
			// The reference is dropped after the wait, so a later startHelloThread creates a fresh
			// thread.
			helloThread = null;
		}
	}

	/*
	 * 心跳包线程。
	 */
	public class MyHelloThread extends Thread {
		
		// 停止线程标记
		public volatile boolean stopFlag;

		/**
		 * Every constructor mirrors a Thread constructor and starts with stopFlag false, so a new
		 * thread runs until it is asked to stop.
		 */
		public MyHelloThread()
		{
			super();
			
			this.stopFlag = false;
		}

		public MyHelloThread(Runnable target)
		{
			super(target);
			
			this.stopFlag = false;
		}

		public MyHelloThread(Runnable target, String name)
		{
			super(target, name);
			
			this.stopFlag = false;
		}

		public MyHelloThread(String name)
		{
			super(name);
			
			this.stopFlag = false;
		}

		public MyHelloThread(ThreadGroup group, Runnable target)
		{
			super(group, target);
			
			this.stopFlag = false;
		}

		public MyHelloThread(ThreadGroup group, Runnable target, String name)
		{
			super(group, target, name);
			
			this.stopFlag = false;
		}

		public MyHelloThread(ThreadGroup group, Runnable target, String name, long stackSize)
		{
			super(group, target, name, stackSize);
			
			this.stopFlag = false;
		}

		public MyHelloThread(ThreadGroup group, String name)
		{
			super(group, name);
			
			this.stopFlag = false;
		}
		
		// 心跳包线程
		public void helloThreadFunction() {
			
			// A single request object is reused for every heartbeat instead of a new one being
			// created each time.
			SocketRequest_Hello socketRequest_Hello = new SocketRequest_Hello();
			
			// The loop ends only through stopFlag; being interrupted does not stop it.
			while (!this.stopFlag)
			{
				// 检查设备
				if (!device.isEmpty() && device.isLogin()) {
					// Heartbeats go out only while the device is bound and logged in; at other
					// times the loop just keeps waiting.
					device.sendRequest(socketRequest_Hello);
				}
				
	        	// 休息一段时间
				for (int i = 0; i < 120; i++) {
					// The flag is checked before each 500 ms slice. 120 slices make about 60 s
					// between heartbeats, and a stop request returns within one slice.
					if (this.stopFlag) return;	// 已请求停止线程
					try {
						Thread.sleep(500);
					} catch (InterruptedException e) {
						// An interrupt is logged and the wait carries on with the next slice.
						e.printStackTrace();
					}
		        }
			}
		}
	}

	/*
	 * 自定义主线程送过来的通知数据处理，比如处理设备更换情况、连接变化、状态变化等。
	 */
	// 设备切换或者更新信息
	public void onNotifyDeviceChanged() {
		
		// 刷新设备
		this.textCoordinatesX.setText("");
		// All three fields are blanked, so values from the previous device are not shown until new
		// data arrives.
		this.textCoordinatesY.setText("");
		this.textCoordinatesZ.setText("");
	}

	// 设备状态更新包
	public void onNotifyDeviceStatusChanged(String deviceStatus) {}

	// 设备新数据已经更新
	public void onNotifyDeviceNewData() {
		
		// 刷新界面元素显示
		if (device.isEmpty()) 
		{
			// An unbound device shows blank coordinates and not stale numbers.
			this.textCoordinatesX.setText("");
			this.textCoordinatesY.setText("");
			this.textCoordinatesZ.setText("");
		}
		else
		{
			// The values are read from the device and formatted by DataTypeHelper.floatToString1
			// before display.
			this.textCoordinatesX.setText(DataTypeHelper.floatToString1(device.getCoordinateX()));
			this.textCoordinatesY.setText(DataTypeHelper.floatToString1(device.getCoordinateY()));
		}
	}

	// 建立、断开、尝试连接、被动连接，设备发生变化
	public void onNotifyConnectStatusChanged(int connectStatus) {}

	// 设备登录信息发生变更
	public void onNotifyDeviceLogin(int oldLogin, int newLogin) {
		
		// The icons are refreshed for every login change, whichever direction it goes.
		this.refreshLoginStatus();
		
		// 由登录变为非登录，即退出登录
		if (oldLogin == 1 && newLogin == 0) {

            // A toast appears only for a change from 1 to 0; a change from 0 to 1 only updates the
            // icons.
            if (this.appSetup.getLanguage() == AndroidAppSetup.LANGUAGE_EN) {
             	Toast.makeText(MainActivity.this, "Logout!", Toast.LENGTH_SHORT).show();
          	} else {
              	Toast.makeText(MainActivity.this, "退出登录！", Toast.LENGTH_SHORT).show();
          	}		
		}
	}
	
	/*
	 * 开始/暂停（透明度改变）
	 */
	private void onAction_StartPause_Down() {
		
		// The icon is brightened before the request is passed on, so the pane reacts visually even
		// when sendRequest drops the request because the device is unbound or not logged in.
		this.imageviewStartPause.setAlpha(IMAGEALPHA_PRESSED);
		
		// 发送指令
		this.sendRequest(new SocketRequest_StartPause());
	}
	/**
	 * Start/pause has no release request; lifting the finger only dims the icon.
	 */
	private void onAction_StartPause_Up() {
		this.imageviewStartPause.setAlpha(IMAGEALPHA_NORMAL);
	}

	/*
	 * 停止（透明度改变）
	 */
	private void onAction_Stop_Down() {
		
		this.imageviewStop.setAlpha(IMAGEALPHA_PRESSED);
		
		// 发送指令
		this.sendRequest(new SocketRequest_Stop());
	}
	private void onAction_Stop_Up() {
		this.imageviewStop.setAlpha(IMAGEALPHA_NORMAL);
	}

	/*
	 * 复位（透明度改变）
	 */
	private void onAction_Reset_Down() {
		
		this.imageviewReset.setAlpha(IMAGEALPHA_PRESSED);
		
		// 发送指令
		this.sendRequest(new SocketRequest_Reset());
	}
	private void onAction_Reset_Up() {
		this.imageviewReset.setAlpha(IMAGEALPHA_NORMAL);
	}

	/*
	 * 跟随开关（透明度改变）
	 */
	private void onAction_FollowOnOff_Down() {
		
		this.imageviewFollowOnOff.setAlpha(IMAGEALPHA_PRESSED);
		
		// 发送指令
		this.sendRequest(new SocketRequest_FollowOnOff());
	}
	private void onAction_FollowOnOff_Up() {
		this.imageviewFollowOnOff.setAlpha(IMAGEALPHA_NORMAL);
	}

	/*
	 * 删除（透明度改变）
	 */
	private void onAction_Cancel_Down() {
		
		this.imageviewCancel.setAlpha(IMAGEALPHA_PRESSED);
		
		// 发送指令
		this.sendRequest(new SocketRequest_Cancel());
	}
	private void onAction_Cancel_Up() {
		this.imageviewCancel.setAlpha(IMAGEALPHA_NORMAL);
	}

	/*
	 * 空跳（透明度改变）
	 */
	private void onAction_Fgap_Down() {
		
		this.imageviewFgap.setAlpha(IMAGEALPHA_PRESSED);
		
		// 发送指令
		this.sendRequest(new SocketRequest_Fgap());
	}
	private void onAction_Fgap_Up() {
		this.imageviewFgap.setAlpha(IMAGEALPHA_NORMAL);
	}

	/*
	 * 定点出光（透明度改变）
	 */
	private void onAction_FixedFire_Down() {
		
		this.imageviewFixedFire.setAlpha(IMAGEALPHA_PRESSED);
		
		// 发送指令
		this.sendRequest(new SocketRequest_FixedFire_Down());
	}
	/**
	 * The release sends its own request, paired with the press request above; a cancelled gesture
	 * also ends up here.
	 */
	private void onAction_FixedFire_Up() {
		this.imageviewFixedFire.setAlpha(IMAGEALPHA_NORMAL);
		
		// 发送指令
		this.sendRequest(new SocketRequest_FixedFire_Up());
	}

	/*
	 * 定位（透明度改变）
	 */
	private void onAction_Location_Down() {
		
		this.imageviewLocation.setAlpha(IMAGEALPHA_PRESSED);
		
		// 发送指令
		this.sendRequest(new SocketRequest_Location());
	}
	private void onAction_Location_Up() {
		this.imageviewLocation.setAlpha(IMAGEALPHA_NORMAL);
	}

	/*
	 * 轮廓（透明度改变）
	 */
	private void onAction_Border_Down() {
		
		this.imageviewBorder.setAlpha(IMAGEALPHA_PRESSED);
		
		// 发送指令
		this.sendRequest(new SocketRequest_Border());
	}
	private void onAction_Border_Up() {
		this.imageviewBorder.setAlpha(IMAGEALPHA_NORMAL);
	}

	/*
	 * U+（透明度改变）
	 */
	private void onAction_UPlus_Down() {
		
		this.imageviewUPlus.setAlpha(IMAGEALPHA_PRESSED);
		
		// 发送指令
		this.sendRequest(new SocketRequest_UPlus_Down());
	}
	/**
	 * The U+ release request is sent after the icon dims, and it is sent even if the gesture was
	 * cancelled or left the pane.
	 */
	private void onAction_UPlus_Up() {
		this.imageviewUPlus.setAlpha(IMAGEALPHA_NORMAL);

		// 发送指令
		this.sendRequest(new SocketRequest_UPlus_Up());
	}

	/*
	 * Y+（透明度改变）
	 */
	private void onAction_YPlus_Down() {
		
		this.imageviewYPlus.setAlpha(IMAGEALPHA_PRESSED);
		
		// 发送指令
		this.sendRequest(new SocketRequest_YPlus_Down());
	}
	private void onAction_YPlus_Up() {
		this.imageviewYPlus.setAlpha(IMAGEALPHA_NORMAL);

		// 发送指令
		this.sendRequest(new SocketRequest_YPlus_Up());
	}

	/*
	 * Z+（透明度改变）
	 */
	private void onAction_ZPlus_Down() {
		
		this.imageviewZPlus.setAlpha(IMAGEALPHA_PRESSED);
		
		// 发送指令
		this.sendRequest(new SocketRequest_ZPlus_Down());
	}
	private void onAction_ZPlus_Up() {
		this.imageviewZPlus.setAlpha(IMAGEALPHA_NORMAL);

		// 发送指令
		this.sendRequest(new SocketRequest_ZPlus_Up());
	}

	/*
	 * X-（透明度改变）
	 */
	private void onAction_XMinus_Down() {
		
		this.imageviewXMinus.setAlpha(IMAGEALPHA_PRESSED);
		
		// 发送指令
		this.sendRequest(new SocketRequest_XMinus_Down());
	}
	private void onAction_XMinus_Up() {
		this.imageviewXMinus.setAlpha(IMAGEALPHA_NORMAL);

		// 发送指令
		this.sendRequest(new SocketRequest_XMinus_Up());
	}

	/*
	 * 快慢速（透明度改变）
	 */
	private void onAction_SpeedFastSlow_Down() {
		
		this.imageviewSpeedFastSlow.setAlpha(IMAGEALPHA_PRESSED);
		
		// 发送指令
		this.sendRequest(new SocketRequest_SpeedFastSlow());
	}
	/**
	 * Speed toggling sends nothing on release.
	 */
	private void onAction_SpeedFastSlow_Up() {
		this.imageviewSpeedFastSlow.setAlpha(IMAGEALPHA_NORMAL);
	}

	/*
	 * X+（透明度改变）
	 */
	private void onAction_XPlus_Down() {
		
		this.imageviewXPlus.setAlpha(IMAGEALPHA_PRESSED);
		
		// 发送指令
		this.sendRequest(new SocketRequest_XPlus_Down());
	}
	private void onAction_XPlus_Up() {
		this.imageviewXPlus.setAlpha(IMAGEALPHA_NORMAL);

		// 发送指令
		this.sendRequest(new SocketRequest_XPlus_Up());
	}

	/*
	 * U-（透明度改变）
	 */
	private void onAction_UMinus_Down() {
		
		this.imageviewUMinus.setAlpha(IMAGEALPHA_PRESSED);
		
		// 发送指令
		this.sendRequest(new SocketRequest_UMinus_Down());
	}
	private void onAction_UMinus_Up() {
		this.imageviewUMinus.setAlpha(IMAGEALPHA_NORMAL);

		// 发送指令
		this.sendRequest(new SocketRequest_UMinus_Up());
	}

	/*
	 * Y-（透明度改变）
	 */
	private void onAction_YMinus_Down() {
		
		this.imageviewYMinus.setAlpha(IMAGEALPHA_PRESSED);
		
		// 发送指令
		this.sendRequest(new SocketRequest_YMinus_Down());
	}
	private void onAction_YMinus_Up() {
		this.imageviewYMinus.setAlpha(IMAGEALPHA_NORMAL);

		// 发送指令
		this.sendRequest(new SocketRequest_YMinus_Up());
	}

	/*
	 * Z-（透明度改变）
	 */
	private void onAction_ZMinus_Down() {
		
		this.imageviewZMinus.setAlpha(IMAGEALPHA_PRESSED);
		
		// 发送指令
		this.sendRequest(new SocketRequest_ZMinus_Down());
	}
	private void onAction_ZMinus_Up() {
		this.imageviewZMinus.setAlpha(IMAGEALPHA_NORMAL);

		// 发送指令
		this.sendRequest(new SocketRequest_ZMinus_Up());
	}
	
	/*
	 * 发送指令。
	 */
	private void sendRequest(final ISocketRequest request) {

		// 检查设备
		if (request == null || this.device.isEmpty() || !this.device.isLogin())
			return;
		
    	// 匿名异步线程
		(new ActivitySilentAsyncTask() {
            // Reached only when the request is non-null and the device is bound and logged in;
            // otherwise the request is dropped without any message. Each call starts its own
            // silent task.
            @Override
            protected Object onPrepareTask() {
            	return new Object();
            }  
            
            @Override
            protected Object doTaskBackground(Object taskAction, Integer... params){
            	// With a null taskAction nothing is sent.
            	if (taskAction == null) 
            		return null;
            	
                // 执行处理
				device.sendRequest(request);
				
				// The request's own result is discarded, and the empty result handler below
				// ignores this placeholder.
				return new Object();
            }

            @Override
            protected void onTaskObjectResult(Object taskResult) {
            }}).execute(0); 
	}
}
