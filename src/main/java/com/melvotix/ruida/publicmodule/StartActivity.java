/*
 * Runs the startup screen. onCreate loads any cached start and second images from storage, fetches
 * the shared setup and user objects, binds the views and builds a Handler whose message codes
 * route to doStart, callMain, checkImage, secondView, installNew, checkUpdate or the exit
 * notification. The Enter button marks the user as logged in and opens the device list, while
 * callMain and callGuide both open MainActivity and finish this screen. The update path runs from
 * updateVersion's dialog to a worker-thread download that reports to downhandler through
 * sendMessage, and ends in installApk. Each of the two cached images is a fixed-name PNG plus an
 * .ini file holding a name, and a load decodes the PNG only when that name is non-blank.
 */
package com.melvotix.ruida.publicmodule;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.melvotix.ruida.AndroidAppSetup;
import com.melvotix.ruida.R;
import com.melvotix.ruida.RuidaAcsApplication;
import com.melvotix.ruida.RuidaAcsNotify;
import com.melvotix.ruida.datadefines.UserInfo;
import com.melvotix.ruida.mainmodule.DeviceListActivity;
import com.melvotix.ruida.mainmodule.MainActivity;

import telderex.selfmanageactivity.SelfManageActivity;
import telderex.util.FileUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

/**
 * 启动画面主窗口.
 * <p>
 * 程序的启动画面主窗口。
 */
public class StartActivity extends SelfManageActivity {
	// //////////////////////////////////////////////////////////////
	// 常量定义

	/** 消息，执行开始处理. **/
	private static final int MESSAGE_RUN_DOSTART = 257;

	/** 消息，调用导航处理. **/
	private static final int MESSAGE_RUN_CALLGUIDE = 258;

	/** 消息，调用主处理. **/
	private static final int MESSAGE_RUN_CALLMAIN = 259;

	/** 消息，结束处理. **/
	private static final int MESSAGE_RUN_FINISH = 260;

	/** 消息，安装新程序. **/
	private static final int MESSAGE_RUN_INSTALLNEW = 261;

	/** 消息，检查更新. **/
	private static final int MESSAGE_RUN_CHECKUPDATE = 263;

	/** 消息，检查图片更新. **/
	private static final int MESSAGE_RUN_CHECKIMAGE = 264;

	/** 消息，显示第二个画面. **/
	private static final int MESSAGE_RUN_SECONDVIEW = 265;

	// ////////////////////////////////////////////////////////////
	// 成员变量

	/** 应用设置信息对象. **/
	private AndroidAppSetup appSetup = null;

	/** 用户信息对象. **/
	private UserInfo userInfo = null;

	/** 程序名普通字体. **/
	private TextView textName = null;

	/** 版本号普通字体. **/
	private TextView textVersion = null;

	/** 进入普通按钮. **/
	private Button buttonEnter = null;

	/**
	 * 判断是否需要导航. 本程序有导航，故设定为真.
	 **/
	private boolean needGuide = true;

	/** 消息处理器. **/
	private Handler handler = null;

	/** 更新的版本号. **/
	private String versionNew = "";

	/** 更新的版本的下载地址. **/
	private String versionUrl = "";

	/** 更新的版本的备注. **/
	private String versionRemark = "";

	/** 启动画面图片层. **/
	private LinearLayout layoutStartView = null;

	/** 启动画面图片图片框. **/
	private ImageView startImageView = null;

	/** 启动画面第二画面. **/
	private ImageView secondImageView = null;

	// ////////////////////////////////////////
	// 临时图片定义
	/** 启动画面缺省图片. **/
	private static Drawable startDefaultDrawable = null;

	/** 中国移动图片缺省图片. **/
	private static Drawable cmobileDefaultDrawable = null;

	/** 启动画面图片. **/
	private Drawable startDrawable = null;

	/** 中国移动图片. **/
	private Drawable cmobileDrawable = null;

	// ////////////////////////////////////////
	// 下载用新版本更新
	/** 进度条. **/
	private ProgressBar pb;

	/** 显示下载状态. **/
	private TextView tv;

	/** 更新地址. **/
	private String url = null;

	/** 文件长度. **/
	int fileSize = 0;

	/** 下载长度. **/
	int downloadSize = 0;

	/** 下载文件路径. **/
	private String filePath;

	/** 更新用布局. **/
	private View updateview;

	/** 下载处理. **/
	private static final int DOWNLOAD_PREPARE = 0;
	/** 下载处理. **/
	private static final int DOWNLOAD_WORK = 1;
	/** 下载处理. **/
	private static final int DOWNLOAD_OK = 2;
	/** 下载处理. **/
	private static final int DOWNLOAD_ERROR = 3;

	/** 下载处理器. **/
	private Handler downhandler = new Handler() {
		// Runs on the thread that constructed the activity, because a Handler built with no
		// arguments binds to the creating thread's Looper. downloadFile posts here from its worker
		// thread through sendMessage, so the progress bar and text are updated here rather than on
		// the worker. fileSize and downloadSize are written by the worker and read here.
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case DOWNLOAD_PREPARE:
				// 准备
				pb.setVisibility(View.VISIBLE);
				// fileSize is the Content-Length that downloadFile has already checked is at least
				// 1, so the bar's maximum and the progress set below are both byte counts.
				pb.setMax(fileSize);
				break;
			case DOWNLOAD_WORK:
				// 刷新
				pb.setProgress(downloadSize);
				tv.setText(FileUtil.formatFileSize(downloadSize) + "/"
						+ FileUtil.formatFileSize(fileSize));
				break;
			case DOWNLOAD_OK:
				// 完成
				downloadSize = 0;
				fileSize = 0;
				installApk(getFilePath()); // 开始安装
				break;
			case DOWNLOAD_ERROR:
				// 失败
				downloadSize = 0;
				fileSize = 0;
				Toast.makeText(StartActivity.this, "下载失败", Toast.LENGTH_SHORT)
						.show();
				// 检查图片
				Message checkImageMsg = handler.obtainMessage();
				// On failure the start sequence continues with the image check on the main handler
				// instead of installing.
				checkImageMsg.what = MESSAGE_RUN_CHECKIMAGE;
				handler.sendMessage(checkImageMsg);
				break;
			default:
				break;
			}
			super.handleMessage(msg);
		}
	};

	// //////////////////////////////////////////////////////////////
	// 重载函数
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 设置视图
		setContentView(R.layout.activity__start);

		// Static fields keep their value across activity instances, so both defaults are cleared
		// on each create. initializeView then falls back to a null drawable when no cached image
		// was loaded.
		startDefaultDrawable = null;
		cmobileDefaultDrawable = null;

		// The cached images are read before any view is bound and are only applied to the image
		// views inside initializeView.
		startDrawable = loadLocalStartImage();
		cmobileDrawable = loadLocalCMobileImage();

		// 清除内容
		versionNew = "";
		versionUrl = "";
		versionRemark = "";

		// 获得应用信息对象
		appSetup = RuidaAcsApplication.getAppSetup();
		// 获得用户信息对象
		userInfo = RuidaAcsApplication.getUserInfo();

		// 初始化
		if (appSetup == null || userInfo == null) {
			// 初始化失败时自动退出
			onButtonClicked_SelfManageCommonButtonExit();
			// The exit call above ran while handler was still null, so it fired the exit
			// notification directly. Returning stops the rest of setup from using the missing
			// objects.
			return;
		}

		// 初始化视图
		if (!initializeView()) {
			// 初始化视图失败时退出
			onButtonClicked_SelfManageCommonButtonExit();
			return;
		}

		// needGuide is set true here, but doStart sets it to false before reading it, so the start
		// sequence routes to callMain.
		needGuide = true;

		// 启动消息
		handler = new Handler() {
			// Dispatches the startup message codes. MESSAGE_RUN_CALLGUIDE and MESSAGE_RUN_CALLMAIN
			// both run callMain, and MESSAGE_RUN_FINISH sends the exit notification.
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
				case MESSAGE_RUN_DOSTART:
					// 执行开始处理
					doStart();
					break;
				case MESSAGE_RUN_CALLGUIDE:
					// 调用导航处理
					callMain();
					break;
				case MESSAGE_RUN_CALLMAIN:
					// 调用主处理
					callMain();
					break;
				case MESSAGE_RUN_CHECKIMAGE:
					// 检查图片
					checkImage();
					break;
				case MESSAGE_RUN_SECONDVIEW:
					// 第二画面
					secondView();
					break;
				case MESSAGE_RUN_FINISH:
					// 需要退出本程序
					fireSelfManageNotify(RuidaAcsNotify.NOTIFY_MESSAGE_EXIT, 0, 0, "");
					break;
				case MESSAGE_RUN_INSTALLNEW:
					// 安装新的程序
					installNew();
					break;
				case MESSAGE_RUN_CHECKUPDATE:
					// 检查更新
					checkUpdate();
					break;
				default:
					break;
				}
			}
		};

		// 刷新视图
		refreshView();
	}

	// 按键处理
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is consumed by returning true without calling super, so the back key never closes
		// the startup screen. Every other key gets the default handling.
		boolean result = true;
		switch (keyCode) {

		case KeyEvent.KEYCODE_BACK:
			// 拦截返回键
			result = true;
			break;

		default:
			result = super.onKeyDown(keyCode, event);
			break;
		}

		return result;
	}

	// 按下返回按钮时的处理
	@Override
	public void onButtonClicked_SelfManageCommonButtonExit() {
		// 退出本程序（onCreate中初始化失败时消息处理还未建立，直接退出）
		if (handler == null) {
			fireSelfManageNotify(RuidaAcsNotify.NOTIFY_MESSAGE_EXIT, 0, 0, "");
			return;
		}
		// Once handler exists, exit is queued rather than fired at once, so it runs after any
		// message already waiting in the queue.
		Message msg = handler.obtainMessage();
		msg.what = MESSAGE_RUN_FINISH;
		handler.sendMessage(msg);
	}

	// 收到通知后的处理
	@Override
	public boolean onSelfManageNotify(int notifyMessage, int param1,
			int param2, String paramString) {
		// Only the language-refresh notification is handled here. Every notification, including
		// that one, is still passed to the superclass, and its return value is what this method
		// returns.
		switch (notifyMessage) {
		case RuidaAcsNotify.NOTIFY_MESSAGE_REFRESHLANGUAGE:
			// 语言切换
			refreshLanguage();
			break;
		}

		return super.onSelfManageNotify(notifyMessage, param1, param2,
				paramString);
	}

	// 初始化视图
	private boolean initializeView() {
		// The do/while(false) block lets each failed lookup break out with result still false, and
		// only reaching the end sets it true. The Enter listener is attached before the later
		// lookups, so it stays attached even if one of them fails and onCreate then exits.
		boolean result = false;
		do {
			// 程序名显示字体
			textName = findViewById(R.id.start__text_name);
			if (textName == null)
				break;

			// 版本号显示字体
			textVersion = findViewById(R.id.start__text_version);
			if (textVersion == null)
				break;

			// 进入按钮
			buttonEnter = findViewById(R.id.start__button_enter);
			if (buttonEnter == null)
				break;
			// 加入点击监听
			buttonEnter.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// 点击了进入按钮
					onButtonClicked_Enter();
				}
			});

			// 启动画面背景层
			layoutStartView = findViewById(R.id.start__layout_startview);
			if (layoutStartView == null)
				break;

			// 启动画面图片框
			startImageView = findViewById(R.id.start__imageview_startimageview);
			if (startImageView == null)
				break;

			// 第二画面图片框
			secondImageView = findViewById(R.id.start__imageview_secondimageview);
			if (secondImageView == null)
				break;

			// Falls back to startDefaultDrawable, which onCreate has set to null, so without a
			// cached start image the view shows nothing.
			if (startDrawable == null)
				startImageView.setImageDrawable(startDefaultDrawable);
			else
				startImageView.setImageDrawable(startDrawable);

			// The second image is set as the view's background rather than its image content, with
			// the same null fallback.
			if (cmobileDrawable == null)
				secondImageView.setBackgroundDrawable(cmobileDefaultDrawable);
			else
				secondImageView.setBackgroundDrawable(cmobileDrawable);

			// The download layout, progress bar and text are required as well, because
			// updateVersion and downhandler use them without null checks.
			updateview = findViewById(R.id.start__layout_download);
			if (updateview == null)
				break;

			pb = findViewById(R.id.start__progressbar_download);
			if (pb == null)
				break;

			tv = findViewById(R.id.start__text_download);
			if (tv == null)
				break;

			result = true;

		} while (false);

		return result;
	}

	// 刷新视图
	private void refreshView() {

		// 刷新语言
		refreshLanguage();

		// 刷新版本号
		String version = "V " + getVersionName();
		// getVersionName returns an empty string when the lookup fails, which gives just "V ". If
		// the package reports no version name, the concatenation gives "V null".
		textVersion.setText(version);
	}

	// 刷新语言
	private void refreshLanguage() {
		// 语言设置
		if (appSetup.getLanguage() == AndroidAppSetup.LANGUAGE_EN) {
			// 英语
			textName.setText(R.string.start__text_name_en);
			buttonEnter.setText(R.string.start__button_enter_en);
		} else {
			// 中国语
			textName.setText(R.string.start__text_name);
			// Every language value other than LANGUAGE_EN lands here and uses the Chinese strings.
			buttonEnter.setText(R.string.start__button_enter);
		}
	}

	// 调用执行开始处理
	private void callDoStart() {
		// Waits one second on a separate thread, so the screen stays visible without the main
		// thread sleeping, then hands control back through handler. handler must already exist
		// when the thread wakes. An interrupt only cuts the wait short, and the message is still
		// sent.
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					// 等待1000msec
					Thread.sleep(1000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}

				// 执行开始处理
				Message msg = handler.obtainMessage();
				msg.what = MESSAGE_RUN_DOSTART;
				handler.sendMessage(msg);
			}
		}).start();
	}

	// 执行开始处理
	private void doStart() {

		// 暂时没有导航
		needGuide = false;

		// needGuide was set false on the line above, so this always sends MESSAGE_RUN_CALLMAIN.
		Message msg = handler.obtainMessage();
		if (needGuide) {
			msg.what = MESSAGE_RUN_CALLGUIDE;
		} else {
			// 不需要显示导航
			msg.what = MESSAGE_RUN_CALLMAIN;
		}

		handler.sendMessage(msg);
	}

	// 进入按钮的处理
	private void onButtonClicked_Enter() {
		// 修改登录标志
		userInfo.setLogin(true);

		// The login flag is set before the device list opens. finish removes this screen from the
		// back stack, so pressing back in the device list does not return here.
		Intent intent = new Intent(this, DeviceListActivity.class);
		startActivity(intent);

		finish();
	}

	// 检查更新
	private void checkUpdate() {

		// 清除内容
		versionNew = "";
		versionUrl = "";
		versionRemark = "";

		// With this local flag false, the dialog is skipped and the sequence goes straight to the
		// image check. The version fields were just cleared, so updateVersion would show empty
		// text and take its empty-URL branch.
		boolean callUpdateVersion = false;

		if (callUpdateVersion) {
			updateVersion();
		} else {
			Message msg = handler.obtainMessage();
			msg.what = MESSAGE_RUN_CHECKIMAGE;
			handler.sendMessage(msg);
		}
	}

	// 调用导航
	private void callGuide() {
		// Opens the same MainActivity that callMain opens and also finishes this screen.
		Intent intent = new Intent(this, MainActivity.class);
		startActivity(intent);

		finish();
	}

	// 调用主画面
	private void callMain() {
		Intent intent = new Intent(this, MainActivity.class);
		startActivity(intent);

		finish();
	}

	// 检查更新图片
	private void checkImage() {
	}

	// 显示第二个画面
	private void secondView() {
		// Hides the start layer and shows the second image, then sleeps three seconds on the
		// thread that runs this handler before sending the next step. That step is chosen from
		// needGuide in the same way as in doStart.
		layoutStartView.setVisibility(View.GONE);
		secondImageView.setVisibility(View.VISIBLE);

		try {
			// 等待3000msec
			Thread.sleep(3000);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}

		Message msg = handler.obtainMessage();
		if (needGuide) {
			// 需要导航
			msg.what = MESSAGE_RUN_CALLGUIDE;
		} else {
			// 不需要导航
			msg.what = MESSAGE_RUN_CALLMAIN;
		}
		handler.sendMessage(msg);
	}

	// 版本更新
	private void installNew() {
		// 最后退出本程序
		fireSelfManageNotify(RuidaAcsNotify.NOTIFY_MESSAGE_EXIT, 0, 0, "");

	}

	// 新版本更新
	public void updateVersion() {

		// Builds a dialog from versionNew and versionRemark. Each outcome that does not start a
		// download (an empty URL, a missing private directory, the Cancel button or a cancel)
		// posts MESSAGE_RUN_CHECKIMAGE so the start sequence carries on.
		AlertDialog.Builder alert = new AlertDialog.Builder(
				StartActivity.this);
		alert.setTitle("软件升级")
				.setMessage(
						"发现新版本 V" + versionNew
								+ "，是否立即更新？\n\n" + versionRemark)
				.setPositiveButton("更新",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {

								// An empty versionUrl cannot be downloaded, so the dialog closes
								// and the sequence moves on to the image check.
								if (versionUrl.equals("")) {
									Toast.makeText(StartActivity.this,
											"无效的下载地址！", Toast.LENGTH_LONG).show();
									dialog.dismiss();

									Message msg = handler.obtainMessage();
									msg.what = MESSAGE_RUN_CHECKIMAGE;
									handler.sendMessage(msg);
								} else {
									// 下载安装新版本
									StartActivity.this.url = versionUrl;

									// 显示下载框
									updateview.setVisibility(View.VISIBLE);

									// With external storage mounted, the file goes into
									// <storage>/ruidaacs/update under the last path segment of the
									// URL, so a URL ending in /dl/app.apk gives app.apk. A URL
									// with no slash gives index -1 + 1 = 0, and the whole URL
									// becomes the file name.
									if (Environment.getExternalStorageState()
											.equals(Environment.MEDIA_MOUNTED)) {

										filePath = Environment
												.getExternalStorageDirectory()
												.toString()
												+ File.separator
												+ "ruidaacs"
												+ File.separator
												+ "update"
												+ File.separator
												+ url.substring(url
														.lastIndexOf("/") + 1);

										File tempFile = new File(filePath);

										// mkdir creates only one level, so ruidaacs is made before
										// its update subdirectory. If a directory is still
										// missing, opening the output file in downloadFile throws
										// and reports DOWNLOAD_ERROR.
										if (!tempFile.getParentFile()
												.getParentFile().exists()) {

											tempFile.getParentFile()
													.getParentFile().mkdir();
										}

										if (!tempFile.getParentFile().exists()) {

											tempFile.getParentFile().mkdir();
										}

									} else {

										// Without external storage the APK goes into the app's
										// private ruidaacs_dir directory as update.apk, and any
										// earlier copy is deleted first.
										File getfiledir = getDir(
												"ruidaacs_dir",
												Context.MODE_PRIVATE);

										// With no private directory there is nowhere to save the
										// file, so no download starts and the sequence continues
										// with the image check.
										if (getfiledir == null) {
											Toast.makeText(StartActivity.this,
													"无法自动更新!",
													Toast.LENGTH_LONG).show();

											Message msg = handler
													.obtainMessage();
											msg.what = MESSAGE_RUN_CHECKIMAGE;
											handler.sendMessage(msg);

											return;
										}

										filePath = getfiledir.getAbsolutePath()
												+ File.separator + "update.apk";

										File tempFile = new File(filePath);

										if (tempFile.exists()) {
											tempFile.delete();
										}
									}

									// The download does network and file I/O, so it runs on its
									// own thread and reports back only through sendMessage to
									// downhandler.
									Thread thread = new Thread(new Runnable() {
										@Override
										public void run() {
											downloadFile();
										}
									});
									thread.start();
								}
							}
						})
				.setNegativeButton("取消",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								// Declining the update dismisses the dialog and continues with the
								// image check.
								dialog.dismiss();

								Message msg = handler.obtainMessage();
								msg.what = MESSAGE_RUN_CHECKIMAGE;
								handler.sendMessage(msg);

								return;
							}
						});

		// 按键监听
		alert.setOnCancelListener(new DialogInterface.OnCancelListener() {
			// With setCancelable(false), the back key and outside touches do not cancel the
			// dialog, so this listener runs only when cancel() is called on it. It then continues
			// with the image check, like the Cancel button.
			@Override
			public void onCancel(DialogInterface dialog) {
				Message msg = handler.obtainMessage();
				msg.what = MESSAGE_RUN_CHECKIMAGE;
				handler.sendMessage(msg);

				return;
			}
		});

		// 禁止外部取消
		alert.setCancelable(false);

		alert.create().show();
	}

	// 获得版本名称
	private String getVersionName() {
		// Returns an empty string when the package manager or package info is missing or the
		// lookup throws, for example NameNotFoundException. Otherwise it returns the package's
		// versionName, which can itself be null.
		String versionName = "";
		try {
			PackageManager packageManager = this.getPackageManager();
			if (packageManager == null) {
				return versionName;
			}

			PackageInfo packInfo = packageManager.getPackageInfo(
					this.getPackageName(), 0);

			if (packInfo == null)
				return versionName;

			return packInfo.versionName;

		} catch (Exception e) {
			return versionName;
		}
	}

	// 下载Apk
	private void downloadFile() {
		try {
			// Uses the url and filePath fields, which the Update button handler sets before
			// starting this thread, so this method relies on that handler having run first.
			URL u = new URL(url);
			URLConnection conn = u.openConnection();

			// 设置连接超时为100秒
			conn.setConnectTimeout(100000);
			// 设置读取数据超时为100秒
			conn.setReadTimeout(100000);
			// 从服务器获取数据流
			InputStream is = conn.getInputStream();

			// getContentLength returns -1 when the server sends no length, so that case fails the
			// check below and reports DOWNLOAD_ERROR, as does a declared length of 0.
			fileSize = conn.getContentLength();

			if (fileSize < 1 || is == null) {
				sendMessage(DOWNLOAD_ERROR);
			} else {

				sendMessage(DOWNLOAD_PREPARE);

				int len;
				File file = new File(filePath);

				// 如果文件已经存在，则首先删除该文件
				if (file.exists()) {
					file.delete();
				}

				// The file is written from the start through a 1024-byte buffer, with a flush and
				// a progress message after each non-empty chunk.
				FileOutputStream fos = new FileOutputStream(filePath);
				byte[] bytes = new byte[1024];
				while (true) {
					len = is.read(bytes);
					if (len == -1) {
						// 读到文件末尾
						break;
					} else if (len == 0) {
						// 在连接成功、读取数据之前，存在空闲时间，跳过本次循环以重新读取。
						Thread.sleep(10);
					} else {
						fos.write(bytes, 0, len);
						fos.flush();

						// 更新下载长度
						downloadSize += len;

						sendMessage(DOWNLOAD_WORK);

						// Each non-empty chunk adds a 5 ms pause. A 2 MB body of 2097152 bytes
						// read in full 1024-byte chunks therefore spends at least 2048 × 5 ms,
						// about 10 seconds, in these sleeps alone.
						Thread.sleep(5);
					}
				}
				is.close();
				fos.close();

				// DOWNLOAD_OK is sent only after both streams are closed, so the installer is
				// handed the complete file.
				sendMessage(DOWNLOAD_OK);
			}

		} catch (Exception e) {
			// Any failure, including a timeout or an output file that cannot be opened, sends
			// DOWNLOAD_ERROR. downhandler then resets the counters and continues with the image
			// check.
			sendMessage(DOWNLOAD_ERROR);
			e.printStackTrace();
		}
	}

	// 获取文件路径
	public String getFilePath() {
		// Returns the path chosen in updateVersion. It is null until the Update button has set it.
		return filePath;
	}

	// 发送mess
	private void sendMessage(int what) {
		// 获取消息实例
		Message m = new Message();

		// 设置消息标志what，用来在处理时区分不同的来源
		m.what = what;

		// 发送消息
		downhandler.sendMessage(m);
	}

	// 安装收到的apk文件
	private void installApk(String filename) {

		// When external storage is not mounted, the file is in the private app directory and gets
		// chmod 777 through a child process. The process is started but not waited for, and if it
		// cannot be started, no install is attempted.
		if (!Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {

			String prog[] = { "chmod", "777", filename };

			// 调用了chmod，
			// 调用的进程用chmod设置临时文件的访问权限，允许外部的packageinstaller可以访问
			ProcessBuilder build = new ProcessBuilder(prog);
			try {
				build.start();
			} catch (IOException e) {
				e.printStackTrace();
				return;
			}
		}

		File file = new File(filename);

		// Asks the package installer to open the APK through a file Uri. FLAG_ACTIVITY_NEW_TASK
		// starts it in its own task, and this screen finishes right after.
		Intent intent = new Intent("android.intent.action.INSTALL_PACKAGE",
				Uri.fromFile(file));
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

		startActivity(intent);

		finish();
	}

	// 获得已经存在的移动图片
	private String getLocalCMobileImageFileName() {
		// Reads the stored name from imagefile.ini, either in <external>/ruidaacs or, when
		// external storage is not mounted, in the private ruidaacs_dir. A missing file, a missing
		// directory or a read error gives an empty string.
		String totalString = "";
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {

			String filePath = Environment.getExternalStorageDirectory()
					.toString()
					+ File.separator
					+ "ruidaacs"
					+ File.separator
					+ "imagefile.ini";

			File file = new File(filePath);
			if (!file.exists()) {
				return totalString;
			}

			FileReader in = null;
			try {
				in = new FileReader(file);
				char[] byt = new char[2048];
				int len = in.read(byt);
				// Only one read of up to 2048 chars is made, and exactly 2048 counts as too long.
				// A name of 2048 chars or more, or an empty file where read returns -1, therefore
				// gives an empty string.
				if (len > 0 && len < 2048) {
					totalString = new String(byt, 0, len);
					in.close();
				} else {
					in.close();
					totalString = "";
				}
			} catch (Exception e) {
				e.printStackTrace();
				totalString = "";
				if (in != null) {
					try {
						in.close();
					} catch (Exception e1) {
						e1.printStackTrace();
					}
				}
			}
		} else {

			File getfiledir = getDir("ruidaacs_dir",
					Context.MODE_PRIVATE);

			if (getfiledir == null) {
				return totalString;
			}

			String filePath = getfiledir.getAbsolutePath() + File.separator
					+ "imagefile.ini";

			File file = new File(filePath);
			if (!file.exists()) {
				return totalString;
			}

			FileReader in = null;
			try {
				in = new FileReader(file);
				char[] byt = new char[2048];
				int len = in.read(byt);
				if (len > 0 && len < 2048) {
					totalString = new String(byt, 0, len);
					in.close();
				} else {
					in.close();
					totalString = "";
				}
			} catch (Exception e) {
				e.printStackTrace();
				totalString = "";
				if (in != null) {
					try {
						in.close();
					} catch (Exception e1) {
						e1.printStackTrace();
					}
				}
			}
		}

		return totalString;
	}

	// 获得已经存在的启动图片
	private String getLocalStartImageFileName() {
		// Follows the same lookup and read rules as getLocalCMobileImageFileName, using
		// startimagefile.ini.
		String totalString = "";
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {

			String filePath = Environment.getExternalStorageDirectory()
					.toString()
					+ File.separator
					+ "ruidaacs"
					+ File.separator
					+ "startimagefile.ini";

			File file = new File(filePath);
			if (!file.exists()) {
				return totalString;
			}

			FileReader in = null;
			try {
				in = new FileReader(file);
				char[] byt = new char[2048];
				int len = in.read(byt);
				if (len > 0 && len < 2048) {
					totalString = new String(byt, 0, len);
					in.close();
				} else {
					in.close();
					totalString = "";
				}
			} catch (Exception e) {
				e.printStackTrace();
				totalString = "";
				if (in != null) {
					try {
						in.close();
					} catch (Exception e1) {
						e1.printStackTrace();
					}
				}
			}
		} else {

			File getfiledir = getDir("ruidaacs_dir",
					Context.MODE_PRIVATE);

			if (getfiledir == null) {
				return totalString;
			}

			String filePath = getfiledir.getAbsolutePath() + File.separator
					+ "startimagefile.ini";

			File file = new File(filePath);
			if (!file.exists()) {
				return totalString;
			}

			FileReader in = null;
			try {
				in = new FileReader(file);
				char[] byt = new char[2048];
				int len = in.read(byt);
				if (len > 0 && len < 2048) {
					totalString = new String(byt, 0, len);
					in.close();
				} else {
					in.close();
					totalString = "";
				}
			} catch (Exception e) {
				e.printStackTrace();
				totalString = "";
				if (in != null) {
					try {
						in.close();
					} catch (Exception e1) {
						e1.printStackTrace();
					}
				}
			}
		}

		return totalString;
	}

	// 读取已经存在的移动图片
	private Drawable loadLocalCMobileImage() {
		// The name from imagefile.ini only decides whether to load. The PNG read is ImageFile.png
		// in both storage branches, so any non-blank name enables it.
		BitmapDrawable bmpDraw = null;
		// 加载图片文件名称
		String savedImageFileName = getLocalCMobileImageFileName();
		if (savedImageFileName == null) {
			savedImageFileName = "";
		}

		if (savedImageFileName.trim().equals("")) {
			return bmpDraw;
		}

		String fullPath = "";
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {

			fullPath = Environment.getExternalStorageDirectory().toString()
					+ File.separator + "ruidaacs"
					+ File.separator + "image"
					+ File.separator
					+ "ImageFile.png";

			File tempFile = new File(fullPath);

			// mkdir makes one level at a time, so ruidaacs is created before ruidaacs/image. These
			// directories are created here even though this method only reads.
			if (!tempFile.getParentFile().getParentFile().exists()) {

				tempFile.getParentFile().getParentFile().mkdir();
			}

			if (!tempFile.getParentFile().exists()) {

				tempFile.getParentFile().mkdir();
			}

		} else {

			File getfiledir = getDir("ruidaacs_dir",
					Context.MODE_PRIVATE);

			if (getfiledir == null) {
				return bmpDraw;
			}

			fullPath = getfiledir.getAbsolutePath() + File.separator
					+ "ImageFile.png";
		}

		File tempFile = new File(fullPath);
		if (!tempFile.exists()) {
			return bmpDraw;
		}

		// decodeStream returns null for data it cannot decode. Like an IOException, that gives a
		// null result, and initializeView then uses its fallback.
		Bitmap bmp = null;
		try {
			FileInputStream fis = new FileInputStream(fullPath);
			bmp = BitmapFactory.decodeStream(fis);
			fis.close();
		} catch (IOException e) {
			bmp = null;
			e.printStackTrace();
		}

		if (bmp == null) {
			return bmpDraw;
		}

		bmpDraw = new BitmapDrawable(bmp);

		return bmpDraw;
	}

	// 读取已经存在的启动图片
	private Drawable loadLocalStartImage() {
		// Mirrors loadLocalCMobileImage, reading startimagefile.ini for the name check and
		// StartImageFile.png for the image.
		BitmapDrawable bmpDraw = null;
		// 加载图片文件名称
		String savedImageFileName = getLocalStartImageFileName();
		if (savedImageFileName == null) {
			savedImageFileName = "";
		}

		if (savedImageFileName.trim().equals("")) {
			return bmpDraw;
		}

		String fullPath = "";
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {

			fullPath = Environment.getExternalStorageDirectory().toString()
					+ File.separator + "ruidaacs"
					+ File.separator + "image"
					+ File.separator + "StartImageFile.png";

			File tempFile = new File(fullPath);

			if (!tempFile.getParentFile().getParentFile().exists()) {

				tempFile.getParentFile().getParentFile().mkdir();
			}

			if (!tempFile.getParentFile().exists()) {

				tempFile.getParentFile().mkdir();
			}

		} else {

			File getfiledir = getDir("ruidaacs_dir",
					Context.MODE_PRIVATE);

			if (getfiledir == null) {
				return bmpDraw;
			}

			fullPath = getfiledir.getAbsolutePath() + File.separator
					+ "StartImageFile.png";
		}

		File tempFile = new File(fullPath);
		if (!tempFile.exists()) {
			return bmpDraw;
		}

		Bitmap bmp = null;
		try {
			FileInputStream fis = new FileInputStream(fullPath);
			bmp = BitmapFactory.decodeStream(fis);
			fis.close();
		} catch (IOException e) {
			bmp = null;
			e.printStackTrace();
		}

		if (bmp == null) {
			return bmpDraw;
		}

		bmpDraw = new BitmapDrawable(bmp);

		return bmpDraw;
	}

	// 保存收到的新图片
	private void saveLocalCMobileImage(String imageFileName, Drawable drawable) {
		// The name is trimmed before both the empty check and the write to imagefile.ini, so "
		// a.png " is stored as "a.png".
		if (imageFileName == null) {
			imageFileName = "";
		}

		imageFileName = imageFileName.trim();

		if (imageFileName.equals("") || drawable == null) {
			return;
		}

		Bitmap bmp = null;
		try {
			// Renders the drawable at its intrinsic size into a new bitmap, using ARGB_8888 to
			// keep transparency when the drawable is not opaque and RGB_565 when it is. A drawable
			// with no intrinsic size reports -1, createBitmap then throws, and the catch turns
			// that into a quiet return.
			bmp = Bitmap
					.createBitmap(drawable.getIntrinsicWidth(),
							drawable.getIntrinsicHeight(),
							drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888
									: Bitmap.Config.RGB_565);
			Canvas canvas = new Canvas(bmp);
			drawable.setBounds(0, 0, drawable.getIntrinsicWidth(),
					drawable.getIntrinsicHeight());
			drawable.draw(canvas);
		} catch (Exception e) {
			bmp = null;
		}

		if (bmp == null) {
			return;
		}

		String fullPath = "";

		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {

			fullPath = Environment.getExternalStorageDirectory().toString()
					+ File.separator + "ruidaacs"
					+ File.separator + "image"
					+ File.separator + "ImageFile.png";

			File tempFile = new File(fullPath);

			if (!tempFile.getParentFile().getParentFile().exists()) {

				tempFile.getParentFile().getParentFile().mkdir();
			}

			if (!tempFile.getParentFile().exists()) {

				tempFile.getParentFile().mkdir();
			}

		} else {

			File getfiledir = getDir("ruidaacs_dir",
					Context.MODE_PRIVATE);

			if (getfiledir == null) {
				return;
			}

			fullPath = getfiledir.getAbsolutePath() + File.separator
					+ "ImageFile.png";
		}

		File tempFile = new File(fullPath);

		// Any older PNG is deleted and a new empty file is created before the bitmap is written
		// into it.
		if (tempFile.exists()) {
			tempFile.delete();
		}

		File file = new File(fullPath);

		try {
			file.createNewFile();
		} catch (Exception e1) {
			e1.printStackTrace();
			return;
		}

		FileOutputStream fileOS = null;

		try {
			fileOS = new FileOutputStream(file);
			// PNG is lossless, so the quality value of 100 does not change the output.
			bmp.compress(Bitmap.CompressFormat.PNG, 100, fileOS);

			fileOS.flush();
			fileOS.close();
		} catch (Exception e) {
			e.printStackTrace();
			if (fileOS != null) {
				try {
					fileOS.close();
				} catch (Exception e2) {
					e2.printStackTrace();
				}
			}
			return;
		}

		try {
			// The bitmap is recycled once written because nothing else holds it, and a failure
			// here is ignored. The name is written to imagefile.ini only after the PNG has been
			// saved, so any earlier return leaves the ini as it was.
			bmp.recycle();
		} catch (Exception e) {
		}

		// 覆盖写入文件
		saveLocalCMobileImageFileName(imageFileName);
	}

	// 保存收到的新图片
	private void saveLocalStartImage(String imageFileName, Drawable drawable) {
		// Performs the same steps as saveLocalCMobileImage, writing StartImageFile.png and then
		// startimagefile.ini.
		if (imageFileName == null) {
			imageFileName = "";
		}

		imageFileName = imageFileName.trim();

		if (imageFileName.equals("") || drawable == null) {
			return;
		}

		Bitmap bmp = null;
		try {
			bmp = Bitmap
					.createBitmap(drawable.getIntrinsicWidth(),
							drawable.getIntrinsicHeight(),
							drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888
									: Bitmap.Config.RGB_565);
			Canvas canvas = new Canvas(bmp);
			drawable.setBounds(0, 0, drawable.getIntrinsicWidth(),
					drawable.getIntrinsicHeight());
			drawable.draw(canvas);
		} catch (Exception e) {
			bmp = null;
		}

		if (bmp == null) {
			return;
		}

		String fullPath = "";

		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {

			fullPath = Environment.getExternalStorageDirectory().toString()
					+ File.separator + "ruidaacs"
					+ File.separator + "image"
					+ File.separator + "StartImageFile.png";

			File tempFile = new File(fullPath);

			if (!tempFile.getParentFile().getParentFile().exists()) {

				tempFile.getParentFile().getParentFile().mkdir();
			}

			if (!tempFile.getParentFile().exists()) {

				tempFile.getParentFile().mkdir();
			}

		} else {

			File getfiledir = getDir("ruidaacs_dir",
					Context.MODE_PRIVATE);

			if (getfiledir == null) {
				return;
			}

			fullPath = getfiledir.getAbsolutePath() + File.separator
					+ "StartImageFile.png";
		}

		File tempFile = new File(fullPath);

		if (tempFile.exists()) {
			tempFile.delete();
		}

		File file = new File(fullPath);

		try {
			file.createNewFile();
		} catch (Exception e1) {
			e1.printStackTrace();
			return;
		}

		FileOutputStream fileOS = null;

		try {
			fileOS = new FileOutputStream(file);
			bmp.compress(Bitmap.CompressFormat.PNG, 100, fileOS);

			fileOS.flush();
			fileOS.close();
		} catch (Exception e) {
			e.printStackTrace();
			if (fileOS != null) {
				try {
					fileOS.close();
				} catch (Exception e2) {
					e2.printStackTrace();
				}
			}
			return;
		}

		try {
			bmp.recycle();
		} catch (Exception e) {
		}

		// 覆盖写入文件
		saveLocalStartImageFileName(imageFileName);
	}

	// 保存收到的新文件名称
	private void saveLocalCMobileImageFileName(String newFileName) {

		// FileWriter opens without append, so each call replaces the whole file with newFileName.
		// On external storage the ruidaacs directory is created first; the private branch skips
		// that step because getDir creates its directory when it is missing.
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {

			String filePath = Environment.getExternalStorageDirectory()
					.toString()
					+ File.separator
					+ "ruidaacs"
					+ File.separator
					+ "imagefile.ini";

			File file = new File(filePath);
			if (!file.getParentFile().exists()) {
				file.getParentFile().mkdir();
			}

			if (!file.exists()) {
				try {
					file.createNewFile();
				} catch (Exception e) {
					e.printStackTrace();
					return;
				}
			}

			FileWriter out = null;
			try {
				out = new FileWriter(file);

				out.write(newFileName);
				out.close();

			} catch (Exception e) {
				e.printStackTrace();
				if (out != null) {
					try {
						out.close();
					} catch (Exception e2) {
						e2.printStackTrace();
					}
				}
			}
		} else {

			File getfiledir = getDir("ruidaacs_dir",
					Context.MODE_PRIVATE);

			if (getfiledir == null) {
				return;
			}

			String filePath = getfiledir.getAbsolutePath() + File.separator
					+ "imagefile.ini";

			File file = new File(filePath);
			if (!file.exists()) {
				try {
					file.createNewFile();
				} catch (Exception e) {
					e.printStackTrace();
					return;
				}
			}

			FileWriter out = null;
			try {
				out = new FileWriter(file);

				out.write(newFileName);
				out.close();

			} catch (Exception e) {
				e.printStackTrace();
				if (out != null) {
					try {
						out.close();
					} catch (Exception e2) {
						e2.printStackTrace();
					}
				}
			}
		}
	}

	// 保存收到的新文件名称
	private void saveLocalStartImageFileName(String newFileName) {

		// Does the same as saveLocalCMobileImageFileName, writing startimagefile.ini in the same
		// two places.
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {

			String filePath = Environment.getExternalStorageDirectory()
					.toString()
					+ File.separator
					+ "ruidaacs"
					+ File.separator
					+ "startimagefile.ini";

			File file = new File(filePath);
			if (!file.getParentFile().exists()) {
				file.getParentFile().mkdir();
			}

			if (!file.exists()) {
				try {
					file.createNewFile();
				} catch (Exception e) {
					e.printStackTrace();
					return;
				}
			}

			FileWriter out = null;
			try {
				out = new FileWriter(file);

				out.write(newFileName);
				out.close();

			} catch (Exception e) {
				e.printStackTrace();
				if (out != null) {
					try {
						out.close();
					} catch (Exception e2) {
						e2.printStackTrace();
					}
				}
			}
		} else {

			File getfiledir = getDir("ruidaacs_dir",
					Context.MODE_PRIVATE);

			if (getfiledir == null) {
				return;
			}

			String filePath = getfiledir.getAbsolutePath() + File.separator
					+ "startimagefile.ini";

			File file = new File(filePath);
			if (!file.exists()) {
				try {
					file.createNewFile();
				} catch (Exception e) {
					e.printStackTrace();
					return;
				}
			}

			FileWriter out = null;
			try {
				out = new FileWriter(file);

				out.write(newFileName);
				out.close();

			} catch (Exception e) {
				e.printStackTrace();
				if (out != null) {
					try {
						out.close();
					} catch (Exception e2) {
						e2.printStackTrace();
					}
				}
			}
		}
	}
}
