package com.melvotix.ruida.socketinteraction;

/**
 * 功能：<br>
 * 1 定义socket交互应答过程的一些基本方法；<br>
 * 2 定义socket交互应答过程的一些基本规则。
 */
public interface ISocketResponse extends ISocketInteraction{

	/**
	 * 功能：获得exection code。
	 * 参数：无。
	 * 返回值：exection code。
	 */
	public int getErrorCode();
	
	/**
	 * 功能：获得exection错误描述信息。
	 * 参数：无。
	 * 返回值：exection错误描述信息。
	 */
	public String getErrorInfo();
	
	/**
	 * 功能：根据应答结果，得得出是否应答OK。
	 * 参数：无。
	 * 返回值：true - 应答OK；false - 应答not OK。
	 */
	public boolean isResultOk();
	
}
