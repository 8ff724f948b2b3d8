/*
 * Lets a logged-in user edit the alias and IP address of one stored device, chosen by the long id
 * passed in the "DeviceId" intent extra. onCreate checks the app setup, the login state and the
 * id, then binds the views, and refreshView loads the device through DbDevice and fills the
 * fields. Submitting trims and validates the input and skips the write when nothing changed.
 * Otherwise it rejects an IP already used by another device, saves the record, and returns
 * RESULT_OK with the device id. A language-change notification relabels every view.
 */
package com.melvotix.ruida.mainmodule;

import android.app.Activity;
import android.content.Intent;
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

public class ModifyDeviceActivity extends SelfManageActivity {

	/**
	 * Intent extra key used twice: it carries the id of the device to edit on entry, and the id of
	 * the edited device in the result.
	 */
	public static final String STRING_INTENT_DEVICEID = "DeviceId";

	//应用设置
	private AndroidAppSetup appSetup = null;
	//用户信息
	private UserInfo userInfo = null;

	private TextView textTitle = null;
	private Button buttonBack = null;

	private TextView textAlias = null;
	private EditText editAlias = null;

	private TextView textIp = null;
	private EditText editIp = null;

	private Button buttonSubmit = null;

	/**
	 * Stays 0 when the extra is missing, and onCreate finishes for any value <= 0.
	 */
	private long intentId = 0;
	/**
	 * The values as loaded from the database. Submit compares the trimmed input against these to
	 * detect "no change" and to skip the IP uniqueness check when the IP is kept.
	 */
	private String initAlias = "";
	private String initIp = "";

	/**
	 * Null when the id matched no stored device; submit then refuses to save.
	 */
	private DeviceInfo deviceInfo = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity__modifydevice);

		this.intentId = 0;
		this.initAlias = "";
		this.initIp = "";

		this.deviceInfo = null;

		appSetup = RuidaAcsApplication.getAppSetup();
		userInfo = RuidaAcsApplication.getUserInfo();

		// Later methods use appSetup and the views without null checks, so the screen closes here
		// rather than fail later.
		if (appSetup == null || userInfo == null) {
			finish();
			return;
		}

		//如果没有登录,退出
		if (!userInfo.isLogin()) {
			finish();
			return;
		}

		Intent intent = getIntent();
		// getLongExtra falls back to 0, which the check below treats as "no device".
		if (intent != null && intent.hasExtra(STRING_INTENT_DEVICEID)) {
			this.intentId = intent.getLongExtra(STRING_INTENT_DEVICEID, 0);
		}

		if (this.intentId <= 0) {
			finish();
			return;
		}

		// initializeView stops at the first missing view; refreshView would otherwise dereference
		// a null field.
		if (!initializeView()) {
			finish();
			return;
		}

		refreshView();
	}

	@Override
	public boolean onSelfManageNotify(int what, int arg1, int arg2, String obj) {
		// Only the language notification is handled here; every notification, including that one,
		// is still passed to the superclass and its result returned.
		switch (what) {
		//语言切换通知
		case RuidaAcsNotify.NOTIFY_MESSAGE_REFRESHLANGUAGE:
			refreshLanguage();
			break;
		}

		return super.onSelfManageNotify(what, arg1, arg2, obj);
	}

	private boolean initializeView() {
		// The shared title-bar buttons must be set up first; the back button looked up below
		// belongs to that shared layout.
		if (!initializeSelfManageCommonButton()) {
			return false;
		}

		textTitle = findViewById(R.id.modifydevice__title);
		if (textTitle == null) {
			return false;
		}

		buttonBack = findViewById(R.id.selfmanageactivity__commonbutton_back);
		if (buttonBack == null) {
			return false;
		}

		textAlias = findViewById(R.id.modifydevice__text_alias);
		if (textAlias == null) {
			return false;
		}

		editAlias = findViewById(R.id.modifydevice__edit_alias);
		if (editAlias == null) {
			return false;
		}

		textIp = findViewById(R.id.modifydevice__text_ip);
		if (textIp == null) {
			return false;
		}

		editIp = findViewById(R.id.modifydevice__edit_ip);
		if (editIp == null) {
			return false;
		}

		buttonSubmit = findViewById(R.id.modifydevice__button_submit);
		if (buttonSubmit == null) {
			return false;
		}
		buttonSubmit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onButtonClicked_Submit();
			}
		});

		return true;
	}

	/**
	 * Sets the labels first, then reloads the device and resets the remembered initial values, so
	 * that a missing device leaves initAlias and initIp empty.
	 */
	private void refreshView() {
		refreshLanguage();

		DbDevice dbDevice = new DbDevice(this);

		this.initAlias = "";
		this.initIp = "";
		this.deviceInfo = null;

		deviceInfo = dbDevice.getDeviceInfo(intentId);
		// Device not found: clear and disable both fields and the submit button so nothing can be
		// saved, and tell the user in the current language.
		if (deviceInfo == null) {
			editAlias.setText("");
			editIp.setText("");

			editAlias.setEnabled(false);
			editIp.setEnabled(false);

			buttonSubmit.setEnabled(false);

			if (appSetup.getLanguage() == AndroidAppSetup.LANGUAGE_EN) {
				Toast.makeText(this, "Error，Device not exist！", Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(this, "信息错误，设备不存在！", Toast.LENGTH_SHORT).show();
			}
		} else {
			this.initAlias = deviceInfo.getAlias();
			this.initIp = deviceInfo.getIp();

			editAlias.setEnabled(true);
			editIp.setEnabled(true);

			editAlias.setText(deviceInfo.getAlias());
			editIp.setText(deviceInfo.getIp());

			buttonSubmit.setEnabled(true);
		}
	}

	/**
	 * Chooses the English string and drawable resources when the language is LANGUAGE_EN, and the
	 * default resources for any other value.
	 */
	private void refreshLanguage() {
		if (appSetup.getLanguage() == AndroidAppSetup.LANGUAGE_EN) {
			textTitle.setText(R.string.modifydevice__title_en);
			buttonBack.setBackgroundResource(R.drawable.ex_titlebackbutton_en);

			textAlias.setText(R.string.modifydevice__text_alias_en);
			editAlias.setHint(R.string.modifydevice__edit_alias_hint_en);

			textIp.setText(R.string.modifydevice__text_ip_en);
			editIp.setHint(R.string.modifydevice__edit_ip_hint_en);

			buttonSubmit.setText(R.string.modifydevice__button_submit_en);
		} else {
			textTitle.setText(R.string.modifydevice__title);
			buttonBack.setBackgroundResource(R.drawable.ex_titlebackbutton);

			textAlias.setText(R.string.modifydevice__text_alias);
			editAlias.setHint(R.string.modifydevice__edit_alias_hint);

			textIp.setText(R.string.modifydevice__text_ip);
			editIp.setHint(R.string.modifydevice__edit_ip_hint);

			buttonSubmit.setText(R.string.modifydevice__button_submit);
		}
	}

	/**
	 * Checks run in order: device present, alias non-empty, IP non-empty, unchanged, IP free,
	 * write. Each failure shows a toast and leaves the screen open.
	 */
	private void onButtonClicked_Submit() {
		if (this.deviceInfo == null) {
			if (appSetup.getLanguage() == AndroidAppSetup.LANGUAGE_EN) {
				Toast.makeText(this, "Error，Device not exist！", Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(this, "信息错误，设备不存在！", Toast.LENGTH_SHORT).show();
			}
			return;
		}

		String tempAlias = editAlias.getText().toString();
		if (tempAlias == null) {
			tempAlias = "";
		}
		// Surrounding spaces are dropped, for example " Lab 1 " becomes "Lab 1", so input made
		// only of spaces counts as empty below.
		tempAlias = tempAlias.trim();

		String tempIp = editIp.getText().toString();
		if (tempIp == null) {
			tempIp = "";
		}
		tempIp = tempIp.trim();

		// The alias is checked before the IP, so only the first empty field gets focus.
		if (tempAlias.equals("")) {
			editAlias.requestFocus();
			if (appSetup.getLanguage() == AndroidAppSetup.LANGUAGE_EN) {
				Toast.makeText(this, "Please enter device alias！", Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(this, "请输入设备别名！", Toast.LENGTH_SHORT).show();
			}
			return;
		}

		if (tempIp.equals("")) {
			editIp.requestFocus();
			if (appSetup.getLanguage() == AndroidAppSetup.LANGUAGE_EN) {
				Toast.makeText(this, "Please enter device ip address！", Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(this, "请输入设备IP地址！", Toast.LENGTH_SHORT).show();
			}
			return;
		}

		// Nothing changed: no database write, but the caller still gets RESULT_OK with the id,
		// just as after a save. For example, stored alias "A" with input " A " takes this path.
		if (tempAlias.equals(initAlias) && tempIp.equals(initIp)) {
			Intent intent = getIntent();
			intent.putExtra(STRING_INTENT_DEVICEID, deviceInfo.getId());
			this.setResult(Activity.RESULT_OK, getIntent());
			finish();
			return;
		}

		DbDevice dbDevice = new DbDevice(this);
		// Only a changed IP is looked up; an unchanged IP would match this device's own record.
		if (!tempIp.equals(initIp) && dbDevice.existDeviceIp(tempIp)) {
			editIp.requestFocus();
			if (appSetup.getLanguage() == AndroidAppSetup.LANGUAGE_EN) {
				Toast.makeText(this, "This ip address has been used,Please enter another ip address！", Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(this, "该IP地址已被其它设备占用！请重新输入IP地址！", Toast.LENGTH_SHORT).show();
			}
			return;
		}

		// The in-memory record is changed before the write. If the write fails the screen stays
		// open, and initAlias and initIp still hold the loaded values for the next try.
		deviceInfo.setAlias(tempAlias);
		deviceInfo.setIp(tempIp);

		if (!dbDevice.updateDeviceInfo(deviceInfo)) {
			if (appSetup.getLanguage() == AndroidAppSetup.LANGUAGE_EN) {
				Toast.makeText(this, "Failed！", Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(this, "修改失败！", Toast.LENGTH_SHORT).show();
			}
			return;
		} else {
			if (appSetup.getLanguage() == AndroidAppSetup.LANGUAGE_EN) {
				Toast.makeText(this, "Success！", Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(this, "修改成功！", Toast.LENGTH_SHORT).show();
			}
		}

		// The result reuses the launching intent with the device id put into it.
		Intent intent = getIntent();
		intent.putExtra(STRING_INTENT_DEVICEID, deviceInfo.getId());
		this.setResult(Activity.RESULT_OK, getIntent());
		finish();
	}
}
