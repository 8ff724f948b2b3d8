/*
 * Downloads a file from the URL given in the launching intent to the given file path, shows byte
 * progress, then passes the file to the system package installer. onCreate checks both extras,
 * binds the views and starts a worker thread that runs downloadFile. That thread never touches
 * views: it only posts message codes through sendMessage, and downhandler applies them on the
 * activity's thread. The worker and the handler share fileSize and downloadSize, and both success
 * and failure end the activity.
 */
package com.melvotix.ruida.publicmodule;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.melvotix.ruida.R;

import telderex.selfmanageactivity.SelfManageActivity;
import telderex.util.FileUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

public class UpdateActivity extends SelfManageActivity {
	
	// 涉及到的UI控件
	private View updateview = null;
	private TextView tv = null;
	private ProgressBar pb = null;
	// 其他变量
	public static final String STRING_INTENT_URL = "url";
	public static final String STRING_INTENT_FILEPATH = "filepath";
	private String url = null;
	private String filePath = null;
	private static final int DOWNLOAD_PREPARE = 0;
	private static final int DOWNLOAD_WORK = 1;
	private static final int DOWNLOAD_OK = 2;
	private static final int DOWNLOAD_ERROR = 3;
	/**
	 * Written by the download thread and read by downhandler to drive the progress bar; both go
	 * back to 0 on DOWNLOAD_OK or DOWNLOAD_ERROR.
	 */
	int fileSize = 0; 
	int downloadSize = 0;
	
	// 事件
	private Handler downhandler = new Handler() {
		// A Handler built with no arguments runs on the thread that created it, here the
		// activity's, so every view update for the download goes through this switch.
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case DOWNLOAD_PREPARE:
				pb.setVisibility(View.VISIBLE);
				// The bar's maximum is the content length, so progress is counted in bytes: for a
				// 2,048,000 byte file, 1,024,000 bytes written puts the bar at half.
				pb.setMax(fileSize);
				break;
			case DOWNLOAD_WORK:
				pb.setProgress(downloadSize);
				tv.setText(FileUtil.formatFileSize(downloadSize) + "/"
						+ FileUtil.formatFileSize(fileSize));
				break;
			case DOWNLOAD_OK:
				fileSize = 0;
				downloadSize = 0;
				// Counters are cleared before the installer is launched, and the activity then
				// closes.
				installApk(getFilePath());
				finish();
				break;
			case DOWNLOAD_ERROR:
				fileSize = 0;
				downloadSize = 0;
				Toast.makeText(UpdateActivity.this, "下载失败", Toast.LENGTH_SHORT).show();
				finish();
				break;
			default:
			}
			super.handleMessage(msg);
		}
	};
	
	@Override
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity__update);
		
		// reset screen width
		WindowManager wm = this.getWindowManager();
        Display display = wm.getDefaultDisplay();
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = display.getWidth();  
        getWindow().setAttributes(params);

		Intent i = getIntent();
		if (i != null) {
			if (i.hasExtra(STRING_INTENT_URL)) {
				this.url = i.getStringExtra(STRING_INTENT_URL);
			}
			if (i.hasExtra(STRING_INTENT_FILEPATH)) {
				this.filePath = i.getStringExtra(STRING_INTENT_FILEPATH);
			}
		}
		// Both extras are required: a missing or blank url or filePath, such as " ", trims to ""
		// and the activity closes before any view or thread is set up.
		boolean bOk = false;
		if (url == null) {
			url = "";
		}
		url = url.trim();
		if (filePath == null) {
			filePath = "";
		}
		filePath = filePath.trim();
		if (!url.equals("") && !filePath.equals("")) {
			bOk = true;
		}
		if (!bOk) {
			finish();
			return;
		}
		
		// The views must be found before the download starts, because downhandler dereferences pb
		// and tv on its first message.
		if (!initializeView()) {
			finish();
			return;
		}else{
			refreshView();
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = false;

		switch (keyCode) {
		// Back is consumed without calling super, so it cannot close the screen while the file is
		// downloading; other keys get the default handling.
		case KeyEvent.KEYCODE_BACK:
			result = true;
			break;
		default:
			result = super.onKeyDown(keyCode, event);
			break;
		}

		return result;
	}

	/**
	 * 功能：初始化界面控件。
	 * 参数：无。
	 * 返回值：true - 成功；false - 失败。
	 */
	private boolean initializeView(){
		
		updateview = this.findViewById(R.id.update__layout_download);
		if (updateview == null) {
			return false;
		}
		
		pb = this.findViewById(R.id.update__progressbar_download);
		if (pb == null) {
			return false;
		}
		
		tv = this.findViewById(R.id.update__text_download);
		if (tv == null) {
			return false;
		}
		
		return true;
	}
	
	/**
	 * 功能：刷新界面data。
	 * 参数：无。
	 * 返回值：无。
	 */
	private void refreshView(){
		// The network read runs on its own thread; results come back only through sendMessage.
		Thread downloadThread = new Thread(new Runnable() {
			@Override
			public void run() {
				downloadFile();
			}
		});
		
		downloadThread.start();   	
	}
	
	/**
	 * 功能：下载。
	 * 参数：无。
	 * 返回值：无。
	 */
	private void downloadFile(){
		try {
			URL downloadUrl = new URL(url);
			URLConnection ucon = downloadUrl.openConnection();
			// Both timeouts are 100000 ms, that is 100 seconds.
			ucon.setConnectTimeout(100000);
			ucon.setReadTimeout(100000);
			InputStream is = ucon.getInputStream();
						
			fileSize = ucon.getContentLength();
			// getContentLength returns -1 when the length is unknown, so a reply without a usable
			// length ends as a failure before any file is written.
			if (fileSize < 1 || is == null) {
				sendMessage(DOWNLOAD_ERROR);
				return;
			}
			
			sendMessage(DOWNLOAD_PREPARE);
			
			File apkFile = new File(filePath);
			// Any file already at the path is deleted, and the new stream starts from empty.
			if (apkFile.exists()) {
				apkFile.delete();
			}
			FileOutputStream fos = new FileOutputStream(filePath);
			
			byte[] buf = new byte[1024];
			int len = -1;
			// Reads 1024-byte chunks. Each non-empty chunk is written, counted and reported with
			// DOWNLOAD_WORK, followed by a 5 ms pause; a zero-byte read waits 10 ms and tries
			// again.
			while ((len = is.read(buf)) != -1) {
				if (len != 0) {
					fos.write(buf, 0, len);
					fos.flush();
					downloadSize += len;
					
					sendMessage(DOWNLOAD_WORK);

					Thread.sleep(5);
				} else {
					Thread.sleep(10);
				}
			}
			is.close();
			fos.close();

			sendMessage(DOWNLOAD_OK);

		} catch (Exception e) {
			sendMessage(DOWNLOAD_ERROR);
			e.printStackTrace();
		}
	}
	
	/**
	 * 功能：得到下载文件名称（含绝对路径）。
	 * 参数：无。
	 * 返回值：得到下载文件名称（含绝对路径）。
	 */
	public String getFilePath(){
		return this.filePath;
	}
	
	private void sendMessage(int what){
		Message message = new Message();
		message.what = what;
		downhandler.sendMessage(message);
	}
	
	/**
	 * 更新完成后，安装应用程序
	 * 
	 * @param filename
	 */
	private void installApk(String filename) {
		// If external storage is not mounted, the file's mode is set to 644 first; when the chmod
		// process cannot be started, the method returns without installing.
		if (!Environment.getExternalStorageState().equals(
				android.os.Environment.MEDIA_MOUNTED)) {
			String command[] = { "chmod", "644", filename };	// 安装程序可读，其他应用不可写
			ProcessBuilder builder = new ProcessBuilder(command);
			try {
				builder.start();
			} catch (IOException e1) {
				e1.printStackTrace();
				return;
			}
		}
		File file = new File(filename);
		Intent intent = new Intent(Intent.ACTION_INSTALL_PACKAGE,
				Uri.fromFile(file));
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		this.startActivity(intent);
		this.finish();
	}
}
