/*
 * Holds the notify codes the framework itself reacts to.
 */
package telderex.selfmanageactivity;

/**
 * 框架自身的通知代码。程序自己的代码在子类中定义，不得与这里的重复。
 */
public class SelfManageNotify {
	public static final int NOTIFY_MESSAGE_EXIT = 101;		//退出程序
}
