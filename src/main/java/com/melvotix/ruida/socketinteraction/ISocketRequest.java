package com.melvotix.ruida.socketinteraction;

import telderex.sockets.ISocketDataListener;

/**
 * 功能：<br>
 * 1 定义socket交互请求过程的一些基本方法；<br>
 * 2 定义socket交互请求过程的一些基本规则。
 */
public interface ISocketRequest extends ISocketInteraction{

	/**
	 * 功能：根据具体应用，调整request的data。
	 * 参数：无。
	 * 返回值：没有。
	 */
	public void adjustRequestData();

	/**
	 * 功能：重置response。
	 * 参数：无。
	 * 返回值：没有。
	 */
	public void resetResponse();

	/**
	 * 功能：获得发送的data。
	 * 参数：无。
	 * 返回值：发送的data.
	 */
	public byte[] getRequestData();

	/**
	 * 功能：获得request data的大小（位数）值。
	 * 参数：无。
	 * 返回值：request data的大小（位数）值。
	 */
	public int getRequestDataSize();

	/**
	 * 功能：获得data listener。
	 * 参数：无
	 * 返回值：data listener。
	 */
	public ISocketDataListener getDataReceiver();

	/**
	 * 功能：获得response。
	 * 参数：无。
	 * 返回值：得到对象的Response。
	 */
	public ISocketResponse getResponse();
	
	/**
	 * 功能：调整假数据。
	 * 参数：无。
	 * 返回值：无。
	 */
	public void adjustFakeData();

}
