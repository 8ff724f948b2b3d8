/*
 * Collects a device alias and IP address from the user and stores them as a new device record
 * through DbDevice. onCreate checks that the shared setup and user objects exist and that the user
 * is logged in, then binds the views, applies the current language and clears both fields. The
 * submit listener checks the trimmed alias, then the trimmed IP, then whether any stored device
 * already uses that IP. Only if all of these pass does it write the record. On success it returns
 * RESULT_OK with its launching intent and closes, which DeviceListActivity answers by reloading
 * its list.
 */
package com.melvotix.ruida.mainmodule;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.melvotix.ruida.AndroidAppSetup;
import com.melvotix.ruida.R;
import com.melvotix.ruida.RuidaAcsApplication;
import com.melvotix.ruida.RuidaAcsNotify;
import com.melvotix.ruida.database.DbDevice;
import com.melvotix.ruida.datadefines.DeviceInfo;
import com.melvotix.ruida.datadefines.UserInfo;

import telderex.selfmanageactivity.SelfManageActivity;

public class AddDeviceActivity extends SelfManageActivity {
	
	
	
	/**
	 * Application-wide objects read once in onCreate; the language in appSetup is queried at every
	 * use, so a change made elsewhere shows up on the next refresh or message.
	 */
	private AndroidAppSetup appSetup = null;
	private UserInfo userInfo = null;
	
	private TextView textTitle = null;
	private Button buttonBack = null;
	private TextView textAlias = null;
	private EditText editAlias = null;
	private TextView textIp = null;
	private EditText editIp = null;
	private Button buttonSubmit = null;
	


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity__adddevice);
		
		appSetup = RuidaAcsApplication.getAppSetup();
		userInfo = RuidaAcsApplication.getUserInfo();
		
		if(appSetup == null || userInfo == null) {
			finish();
			return;
		}
		
		if(!userInfo.isLogin()) {
			finish();
			return;
		}
		
		if(!initializeView()) {
			finish();
			return;
		}
		refreshView();
		return;
	}
	
	
	@Override
	public boolean onSelfManageNotify(int notifyMessage, int param1, int param2, String paramString) {
		switch(notifyMessage) {
		case RuidaAcsNotify.NOTIFY_MESSAGE_REFRESHLANGUAGE:
			refreshLanguage();
			break;
		}
		return super.onSelfManageNotify(notifyMessage, param1, param2, paramString);
	}
	
	
	/**
	 * Returns false at the first view missing from the layout, and onCreate then finishes. The
	 * back button is fetched only so refreshLanguage can swap its background; only submit gets a
	 * listener here.
	 */
	private boolean initializeView() {
		
		if(!initializeSelfManageCommonButton()) {
			return false;
		}
		
		textTitle = findViewById(R.id.adddevice__title);
		if(textTitle == null) {
			return false;
		}
		
		buttonBack = findViewById(R.id.selfmanageactivity__commonbutton_back);
		if(buttonBack == null) {
			return false;
		}
		
		textAlias = findViewById(R.id.adddevice__text_alias);
		if(textAlias == null) {
			return false;
		}
		editAlias = findViewById(R.id.adddevice__edit_alias);
		if(editAlias == null) {
			return false;
		}
		
		textIp = findViewById(R.id.adddevice__text_ip);
		if(textIp == null) {
			return false;
		}
		editIp = findViewById(R.id.adddevice__edit_ip);
		if(editIp == null) {
			return false;
		}
		
		buttonSubmit = findViewById(R.id.adddevice__button_submit);
		if(buttonSubmit == null) {
			return false;
		}
		
		buttonSubmit.setOnClickListener(new View.OnClickListener()
		{ 
			@Override
			public void onClick(View arg0) { 
				onButtonClicked_Submit(); 
			} 
		}); 
		return true;
		
	}
	/**
	 * Relabels the screen and empties both fields.
	 */
	private void refreshView() {
		refreshLanguage();
		editAlias.setText("");
		editIp.setText("");
	}
	private void refreshLanguage() {
		// language 1 selects the English resources
		if(appSetup.getLanguage() == AndroidAppSetup.LANGUAGE_EN) {
			textTitle.setText(R.string.adddevice__title_en);
			buttonBack.setBackgroundResource(R.drawable.ex_titlebackbutton_en);
			textAlias.setText(R.string.adddevice__text_alias_en);
			editAlias.setHint(R.string.adddevice__edit_alias_hint_en);
			textIp.setText(R.string.adddevice__text_ip_en);
			editIp.setHint(R.string.adddevice__edit_ip_hint_en);
			buttonSubmit.setText(R.string.adddevice__button_submit_en);
			
		} else {
			textTitle.setText(R.string.adddevice__title);
			buttonBack.setBackgroundResource(R.drawable.ex_titlebackbutton);
			textAlias.setText(R.string.adddevice__text_alias);
			editAlias.setHint(R.string.adddevice__edit_alias_hint);
			textIp.setText(R.string.adddevice__text_ip);
			editIp.setHint(R.string.adddevice__edit_ip_hint);
			buttonSubmit.setText(R.string.adddevice__button_submit);
			
		}
	}
	

	private void onButtonClicked_Submit() {
		String tempAlias = editAlias.getText().toString();
		if(tempAlias == null) tempAlias = "";
		tempAlias = tempAlias.trim();
		
		String tempIp = editIp.getText().toString();
		if(tempIp == null) tempIp = "";
		tempIp = tempIp.trim();
		
		if(tempAlias.equals("")) {
			editAlias.requestFocus();
			if(appSetup.getLanguage() == AndroidAppSetup.LANGUAGE_EN) {
				Toast.makeText(this, "Please enter device alias！", Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(this, "请输入设备别名！", Toast.LENGTH_SHORT).show();
			}
			return;
		}
		if(tempIp.equals("")) {
			editIp.requestFocus();
			if(appSetup.getLanguage() == AndroidAppSetup.LANGUAGE_EN) {
				Toast.makeText(this, "Please enter device ip address！", Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(this, "请输入设备IP地址！", Toast.LENGTH_SHORT).show();
			}
			return;
		}
		
		// The duplicate lookup compares the trimmed IP exactly, so the same address typed with
		// different spacing inside it is treated as a different address.
		DbDevice dbDevice = new DbDevice(this);
		if(dbDevice.existDeviceIp(tempIp)) {
			editIp.requestFocus();
			if(appSetup.getLanguage() == AndroidAppSetup.LANGUAGE_EN) {
				Toast.makeText(this, "This ip address has been used,Please enter another ip address！", 
						Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(this, "该IP地址已被其它设备占用！请重新输入IP地址！", Toast.LENGTH_SHORT).show();
			}
			return;
		}
		
		// The new DeviceInfo gets only an alias and an IP before it is handed to updateDeviceInfo;
		// a false return leaves the screen open with the user's input intact.
		DeviceInfo deviceInfo = new DeviceInfo();
		deviceInfo.setAlias(tempAlias);
		deviceInfo.setIp(tempIp);
		if(!dbDevice.updateDeviceInfo(deviceInfo)) {
			if(appSetup.getLanguage() == AndroidAppSetup.LANGUAGE_EN) {
				Toast.makeText(this, "Failed！", Toast.LENGTH_SHORT).show();
			} else {	
				Toast.makeText(this, "添加失败！", Toast.LENGTH_SHORT).show();
			}
			return;
		}
		
		if(appSetup.getLanguage() == AndroidAppSetup.LANGUAGE_EN) {
			Toast.makeText(this, "Success！", Toast.LENGTH_SHORT).show();
		} else {	
			Toast.makeText(this, "添加成功！", Toast.LENGTH_SHORT).show();
		}
		// RESULT_OK is what the caller's REQUEST_CODE_ADD branch checks before it reloads its
		// device list.
		this.setResult(RESULT_OK, getIntent());
		finish();
		return;
	}
	
	
}
