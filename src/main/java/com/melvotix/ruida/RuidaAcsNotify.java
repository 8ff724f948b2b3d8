/*
 * Adds integer message codes to SelfManageNotify for use with fireActivityNotify. In the shown
 * code, only RuidaAcsApplication's device listener callbacks send any of them, and those use the
 * 21xx codes.
 */
package com.melvotix.ruida;

import telderex.selfmanageactivity.SelfManageNotify;

public class RuidaAcsNotify extends SelfManageNotify {
	//定义通用常量
	
	public static final int NOTIFY_MESSAGE_USER_CHANGE = 1001;			//用户资料发生综合变化
	
	public static final int NOTIFY_MESSAGE_USER_LOGOUT = 2002;			//用户退出登录
	
	public static final int NOTIFY_MESSAGE_REFRESHLANGUAGE = 8101;			//刷新语言界面
	
	//Device 发布的消息
	public static final int NOTIFY_MESSAGE_DEVICECHANGED = 2101;			//当设备变更时被调用
	public static final int NOTIFY_MESSAGE_CONNECTSTATUSCHANGED = 2102;	//当连接状态变化后被调用
	public static final int NOTIFY_MESSAGE_DEVICESTATUSCHANGED = 2103;	//当设备状态变化时被调用
	public static final int NOTIFY_MESSAGE_DEVICENEWDATA = 2104;			//当设备有新数据时被调用
	public static final int NOTIFY_MESSAGE_DEVICELOGIN = 2105;			//当登录状态发生变化时被调用
	
	//通知栏相关的消息
	public static final int NOTIFY_MESSAGE_REFRESH_NOTIFICATION = 10101;		//重新加载数据到 Notification
	public static final int NOTIFY_MESSAGE_REFRESH_NOTIFICATIONSHOW = 10102;	//将未显示的 Notification 刷新显示到通知栏
	public static final int NOTIFY_MESSAGE_REMOVE_NOTIFICATION = 10103;		//将一个 Notification 从通知栏移除
	
	public static final int NOTIFY_MESSAGE_SEARCHRESULT = 20101;		//当有搜索结果返回时被调用
	
}
