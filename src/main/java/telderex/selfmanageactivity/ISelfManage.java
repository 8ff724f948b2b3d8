package telderex.selfmanageactivity;

/**
 * 自管理界面接收通知的接口。ExApplication.fireActivityNotify 依次调用已登记的界面，
 * 第一个返回 true 的界面结束本次传递。
 */
public interface ISelfManage {
	boolean onSelfManageNotify(int notifyMessage, int param1, int param2, String paramString);
}
