/*
 * Blank test screen that only shows its layout and sets up the base class's common buttons.
 */
package com.melvotix.ruida.publicmodule;

import android.os.Bundle;

import com.melvotix.ruida.R;

import telderex.selfmanageactivity.SelfManageActivity;

/**
 * 空白测试界面。
 */
public class Test1Activity extends SelfManageActivity {
	// ************************重定义************************。
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity__test1);

		// 初始化SelfManageActivity中的按钮等。
		if (initializeSelfManageCommonButton() == false) {
			finish();
			return;
		}
	}

}
