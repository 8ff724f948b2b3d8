/*
 * Settings screen that shows the current language and the installed version. Tapping these rows
 * opens SetupLanguageActivity or starts an update check. onCreate gets the shared app setup and
 * user info, closes unless both exist and the user is logged in, binds the views and fills their
 * text in the stored language. A language notification re-runs refreshLanguage. The update check
 * sends a NetRequest_GetAppVersion through ClientSocket inside an ActivityAsyncTask. If the server
 * version differs, it builds a target file path and starts UpdateActivity with that path and the
 * url.
 */
package com.melvotix.ruida.publicmodule;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.melvotix.ruida.AndroidAppSetup;
import com.melvotix.ruida.R;
import com.melvotix.ruida.RuidaAcsApplication;
import com.melvotix.ruida.RuidaAcsNotify;
import com.melvotix.ruida.clientsocket.ClientSocket;
import com.melvotix.ruida.datadefines.UserInfo;
import com.melvotix.ruida.netinteraction.INetInteraction;
import com.melvotix.ruida.netinteraction.INetRequest;
import com.melvotix.ruida.netinteraction.INetResponse;
import com.melvotix.ruida.netinteraction.NetRequest_GetAppVersion;
import com.melvotix.ruida.netinteraction.NetResponse_GetAppVersion;

import telderex.selfmanageactivity.SelfManageActivity;

import java.io.File;

/**
 * “设置”主界面，继承SelfManageActivity。
 */
public class SetupActivity extends SelfManageActivity {
	// ************************数据定义************************。
	private AndroidAppSetup appSetup = null; // Android端系统配置。
	private UserInfo userInfo = null; // 用户信息。

	private TextView textTitle = null;
	private Button buttonBack = null; // “返回”按钮。

	private TextView textLanguage_Name = null;
	private TextView textLanguage = null; // 语言。
	private ImageView imageviewLanguageArrow = null;
	private TextView textCheckUpdate_Name = null;
	private TextView textCheckUpdate = null; // 检查更新。
	private ImageView imageviewCheckUpdateArrow = null;

	// ************************重定义************************。
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// 设置标题栏、界面等。
		setContentView(R.layout.activity__setup);

		// 获取系统配置、用户数据。
		appSetup = RuidaAcsApplication.getAppSetup();
		userInfo = RuidaAcsApplication.getUserInfo();
		// Every later refresh and click handler uses these two objects, so the screen closes
		// before binding any view if either is missing.
		if (appSetup == null || userInfo == null) {
			finish();
			return;
		}

		// 如果用户没有登录，结束Activity。
		if (userInfo.isLogin() == false) {
			finish();
			return;
		}

		// 初始化界面元素。
		if (initializeView() == false) {
			finish();
			return;
		}

		// 刷新画面。
		refreshView();
	}

	@Override
	public boolean onSelfManageNotify(int notifyMessage, int param1, int param2, String paramString) {
		switch (notifyMessage) {
		// Only the language message is acted on here; every message is still passed on to the base
		// class.
		case RuidaAcsNotify.NOTIFY_MESSAGE_REFRESHLANGUAGE:
			// 刷新界面语言。
			refreshLanguage();
			break;
		}
		return super.onSelfManageNotify(notifyMessage, param1, param2, paramString);
	}

	// ************************内部方法************************。

	// 初始化界面元素。
	// 返回值：true表示成功，false表示失败。
	private boolean initializeView() {
		// “返回键”等。
		if (initializeSelfManageCommonButton() == false) {
			return false;
		}

		// textTitle。
		textTitle = findViewById(R.id.setup__title);
		if (textTitle == null) {
			return false;
		}

		// “返回”按钮。
		buttonBack = findViewById(R.id.selfmanageactivity__commonbutton_back);
		if (buttonBack == null) {
			return false;
		}

		// textLanguage_Name。
		textLanguage_Name = findViewById(R.id.setup__text_language_name);
		if (textLanguage_Name == null) {
			return false;
		}

		// textLanguage。
		textLanguage = findViewById(R.id.setup__text_language);
		if (textLanguage == null) {
			return false;
		}
		// The value text and its arrow share one handler, so a tap on either opens the language
		// screen.
		textLanguage.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				onClicked_Language();
			}
		});

		// imageviewLanguageArrow。
		imageviewLanguageArrow = findViewById(R.id.setup__imageview_languagearrow);
		if (imageviewLanguageArrow == null) {
			return false;
		}
		imageviewLanguageArrow.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				onClicked_Language();
			}
		});

		// textCheckUpdate_Name。
		textCheckUpdate_Name = findViewById(R.id.setup__text_checkupdate_name);
		if (textCheckUpdate_Name == null) {
			return false;
		}

		// textCheckUpdate。
		textCheckUpdate = findViewById(R.id.setup__text_checkupdate);
		if (textCheckUpdate == null) {
			return false;
		}
		textCheckUpdate.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				onClicked_CheckUpdate();
			}
		});

		// imageviewCheckUpdateArrow。
		imageviewCheckUpdateArrow = findViewById(R.id.setup__imageview_checkupdatearrow);
		if (imageviewCheckUpdateArrow == null) {
			return false;
		}
		imageviewCheckUpdateArrow.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				onClicked_CheckUpdate();
			}
		});

		return true;
	}

	// 刷新界面。
	private void refreshView() {
		// 刷新语言。
		refreshLanguage();

		// 版本号。
		String textString = "V " + RuidaAcsApplication.getVersionName();
		// The update row's value shows the installed version name prefixed with "V ".
		// refreshLanguage does not touch it, so it stays the same after a language change.
		textCheckUpdate.setText(textString);
	}

	// 刷新界面语言。
	private void refreshLanguage() {
		// 1表示英文。
		if (appSetup.getLanguage() == AndroidAppSetup.LANGUAGE_EN) {
			textTitle.setText(R.string.setup__title_en);
			buttonBack.setBackgroundResource(R.drawable.ex_titlebackbutton_en);
			textLanguage_Name.setText(R.string.setup__text_language_en);
			textLanguage.setText("English");
			textCheckUpdate_Name.setText(R.string.setup__text_checkupdate_en);
		} else {
			textTitle.setText(R.string.setup__title);
			buttonBack.setBackgroundResource(R.drawable.ex_titlebackbutton);
			textLanguage_Name.setText(R.string.setup__text_language);
			textLanguage.setText("中文");
			textCheckUpdate_Name.setText(R.string.setup__text_checkupdate);
		}
	}

	// ************************事件方法************************。

	private void onClicked_Language() {
		Intent intent = new Intent(this, SetupLanguageActivity.class);
		this.startActivity(intent);
	}

	// 在后台向服务器查询程序版本，失败时返回失败文字（由ActivityAsyncTask显示）。
	private void onClicked_CheckUpdate() {
		(new ActivityAsyncTask() {
			@Override
			protected Object onPrepareTask() {
				return new NetRequest_GetAppVersion();
			}

			@Override
			protected Object doTaskBackground(Object taskAction, Integer... params) {
				// The cast requires the object from onPrepareTask to be the request. A null reply
				// or any code other than success becomes a message string in the current language
				// instead of the response.
				INetResponse response = ClientSocket.sendNetRequest((INetRequest) taskAction);
				if (response == null || response.getResponseCode() != INetInteraction.NET_RESPONSECODE_SUCCESS) {
					return appSetup.getLanguage() == AndroidAppSetup.LANGUAGE_EN ? "Check update failed!" : "检查更新失败！";
				}
				return response;
			}

			@Override
			protected void onTaskObjectResult(Object taskResult) {
				// The cast requires the object returned by doTaskBackground to be a
				// NetResponse_GetAppVersion.
				NetResponse_GetAppVersion versionResponse = (NetResponse_GetAppVersion) taskResult;
				String url = versionResponse.getUrl();
				// Versions are compared as exact strings, so any difference, including a lower
				// server version, leads to the download path.
				if (versionResponse.getVersion().equals(RuidaAcsApplication.getVersionName())) {
					Toast.makeText(SetupActivity.this, appSetup.getLanguage() == AndroidAppSetup.LANGUAGE_EN ? "Already the latest version!" : "已是最新版本！", Toast.LENGTH_SHORT).show();
				} else if (url.equals("")) {
					Toast.makeText(SetupActivity.this, appSetup.getLanguage() == AndroidAppSetup.LANGUAGE_EN ? "Invalid download address!" : "无效的下载地址！", Toast.LENGTH_SHORT).show();
				} else {
					// 下载到更新目录，与StartActivity.updateVersion相同
					String filePath = appSetup.getBaseFolder();
					// With no base folder, the file is "update.apk" in the app's private SP_DIR
					// directory. Otherwise it goes in the temp update folder under the base
					// folder, named after the url's last path segment: "dl/app.apk" gives
					// "app.apk", and a url with no "/" is used whole.
					if (filePath.equals("")) {
						filePath = getDir(AndroidAppSetup.SP_DIR, Context.MODE_PRIVATE)
								.getAbsolutePath() + File.separator + "update.apk";
					} else {
						filePath += File.separator + AndroidAppSetup.tempUpdateFolder + File.separator + url.substring(url.lastIndexOf("/") + 1);
					}
					Intent intent = new Intent(SetupActivity.this, UpdateActivity.class);
					intent.putExtra(UpdateActivity.STRING_INTENT_URL, url);
					intent.putExtra(UpdateActivity.STRING_INTENT_FILEPATH, filePath);
					startActivity(intent);
				}
			}
		}).execute(0);
	}

}
