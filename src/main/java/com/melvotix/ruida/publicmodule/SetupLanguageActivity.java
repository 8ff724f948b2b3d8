/*
 * Language picker with a Chinese row and an English row, each with an icon shown as selected or
 * normal. onCreate loads the two icon drawables once into static fields, closes unless the app
 * setup and user info exist and the user is logged in, binds the views, and sets title, back
 * button and icons from the stored language. Tapping the row that is not selected stores and saves
 * the new language, swaps the icons and fires the language-refresh notification. Both this class
 * and SetupActivity handle that notification in onSelfManageNotify.
 */
package com.melvotix.ruida.publicmodule;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TableRow;
import android.widget.TextView;

import com.melvotix.ruida.AndroidAppSetup;
import com.melvotix.ruida.R;
import com.melvotix.ruida.RuidaAcsApplication;
import com.melvotix.ruida.RuidaAcsNotify;
import com.melvotix.ruida.datadefines.UserInfo;

import telderex.selfmanageactivity.SelfManageActivity;

/**
 * “设置”-“语言”主界面，继承SelfManageActivity。
 */
public class SetupLanguageActivity extends SelfManageActivity {
	// ************************静态定义************************。
	private static Drawable DRAWABLE_LANGUAGE_SELECTED = null;
	private static Drawable DRAWABLE_LANGUAGE_NORMAL = null;

	// ************************数据定义************************。
	private AndroidAppSetup appSetup = null; // Android端系统配置。
	private UserInfo userInfo = null; // 用户信息。

	private TextView textTitle = null;
	private Button buttonBack = null; // “返回”按钮。

	private TableRow tablerowLanCn = null; // 中文。
	private ImageView imageviewLanCn = null;
	private TableRow tablerowLanEn = null; // 英文。
	private ImageView imageviewLanEn = null;

	// ************************重定义************************。
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// 设置标题栏、界面等。
		setContentView(R.layout.activity__setuplanguage);

		// 装载图片资源。
		if (DRAWABLE_LANGUAGE_SELECTED == null) {
			DRAWABLE_LANGUAGE_SELECTED = getResources().getDrawable(R.drawable.language_selected);
		}
		if (DRAWABLE_LANGUAGE_NORMAL == null) {
			DRAWABLE_LANGUAGE_NORMAL = getResources().getDrawable(R.drawable.language_normal);
		}

		// 获取系统配置、用户数据。
		appSetup = RuidaAcsApplication.getAppSetup();
		userInfo = RuidaAcsApplication.getUserInfo();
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
		// This refreshes only the title and back button. The icons are set separately by
		// refreshView and the click handlers.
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
		textTitle = findViewById(R.id.setuplanguage__title);
		if (textTitle == null) {
			return false;
		}

		// “返回”按钮。
		buttonBack = findViewById(R.id.selfmanageactivity__commonbutton_back);
		if (buttonBack == null) {
			return false;
		}

		// tablerowLanCn。
		tablerowLanCn = findViewById(R.id.setuplanguage__tablerow_lancn);
		if (tablerowLanCn == null) {
			return false;
		}
		// The whole row takes the tap; the icon views get no listener of their own here.
		tablerowLanCn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				onClicked_LanCn();
			}
		});

		// imageviewLanCn。
		imageviewLanCn = findViewById(R.id.setuplanguage__imageview_lancn);
		if (imageviewLanCn == null) {
			return false;
		}

		// tablerowLanEn。
		tablerowLanEn = findViewById(R.id.setuplanguage__tablerow_lanen);
		if (tablerowLanEn == null) {
			return false;
		}
		tablerowLanEn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				onClicked_LanEn();
			}
		});

		// imageviewLanEn。
		imageviewLanEn = findViewById(R.id.setuplanguage__imageview_lanen);
		if (imageviewLanEn == null) {
			return false;
		}

		return true;
	}

	// 刷新界面。
	private void refreshView() {
		// 刷新语言。
		refreshLanguage();

		// 刷新图标，1表示英文。
		if (appSetup.getLanguage() == AndroidAppSetup.LANGUAGE_EN) {
			imageviewLanCn.setImageDrawable(DRAWABLE_LANGUAGE_NORMAL);
			imageviewLanEn.setImageDrawable(DRAWABLE_LANGUAGE_SELECTED);
		} else {
			imageviewLanCn.setImageDrawable(DRAWABLE_LANGUAGE_SELECTED);
			imageviewLanEn.setImageDrawable(DRAWABLE_LANGUAGE_NORMAL);
		}
	}

	// 刷新界面语言。
	private void refreshLanguage() {
		// 1表示英文。
		if (appSetup.getLanguage() == AndroidAppSetup.LANGUAGE_EN) {
			textTitle.setText(R.string.setuplanguage__title_en);
			buttonBack.setBackgroundResource(R.drawable.ex_titlebackbutton_en);
		} else {
			textTitle.setText(R.string.setuplanguage__title);
			buttonBack.setBackgroundResource(R.drawable.ex_titlebackbutton);
		}

	}

	// ************************事件方法************************。

	// 0表示中文。
	private void onClicked_LanCn() {
		// Tapping the language that is already selected does nothing, so there is no save and no
		// notification.
		if (appSetup.getLanguage() != AndroidAppSetup.LANGUAGE_CN) {
			appSetup.setLanguage(AndroidAppSetup.LANGUAGE_CN);
			// The language is set and saved before notifying. The icons are swapped here because
			// refreshLanguage does not change them.
			appSetup.save();
			imageviewLanCn.setImageDrawable(DRAWABLE_LANGUAGE_SELECTED);
			imageviewLanEn.setImageDrawable(DRAWABLE_LANGUAGE_NORMAL);
			// 刷新界面语言。
			fireSelfManageNotify(RuidaAcsNotify.NOTIFY_MESSAGE_REFRESHLANGUAGE, 0, 0, "");
		}
	}

	// 1表示英文。
	private void onClicked_LanEn() {
		// Mirrors onClicked_LanCn for English: nothing happens when English is already selected.
		if (appSetup.getLanguage() != AndroidAppSetup.LANGUAGE_EN) {
			appSetup.setLanguage(AndroidAppSetup.LANGUAGE_EN);
			appSetup.save();
			imageviewLanEn.setImageDrawable(DRAWABLE_LANGUAGE_SELECTED);
			imageviewLanCn.setImageDrawable(DRAWABLE_LANGUAGE_NORMAL);
			// 刷新界面语言。
			fireSelfManageNotify(RuidaAcsNotify.NOTIFY_MESSAGE_REFRESHLANGUAGE, 0, 0, "");
		}
	}

}
