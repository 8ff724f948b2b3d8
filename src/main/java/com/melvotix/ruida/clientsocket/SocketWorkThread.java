/*
 * Carries one request's URL, parameters and method into a worker thread and holds the result for
 * the caller that polls it. The runnable writes the response and then the finished flag; both are
 * volatile, so once the poller sees the flag set it also sees the response.
 */
package com.melvotix.ruida.clientsocket;

import java.util.Map;

public class SocketWorkThread extends Thread
{
	/**
	 * False until the runnable has stored a response; the polling caller reads it every 10 ms.
	 */
	private volatile boolean threadFinished;
	private String totalURL;
	private volatile String responseString;
	private boolean post;
	private Map<String, String> paramsNameValue;
	
	public SocketWorkThread(Runnable runnable, String initTotalURL, Map<String, String> initParamsNameValue, boolean initPost)
	{
		super(runnable);
		this.threadFinished = false;
		this.responseString = "";
		this.totalURL = initTotalURL;
		if(this.totalURL == null)
		{
			this.totalURL = "";
		}
		this.totalURL = this.totalURL.trim();
		this.paramsNameValue = initParamsNameValue;
		this.post = initPost;
	}

	//设置此线程是否已完成网络请求
	public void setThreadFinished(boolean newThreadFinished)
	{
		this.threadFinished = newThreadFinished;
	}
	
	//判断此线程是否已完成网络请求
	public boolean isThreadFinished(){
		return this.threadFinished;
	}
	
	//设置网络请求结果字符串
	public void setResponseString(String newResponseString){
		this.responseString = newResponseString;
		if(this.responseString == null)
		{
			this.responseString = "";
		}
		this.responseString = this.responseString.trim();
	}
	
	//获取网络请求结果字符串
	public String getResponseString(){
		return this.responseString;
	}

	public void setTotalURL(String newTotalURL)
	{
		this.totalURL = newTotalURL;
		if(this.totalURL == null)
		{
			this.totalURL = "";
		}
		this.totalURL = this.totalURL.trim();
	}
	
	public String getTotalURL(){
		return this.totalURL;
	}
	
	public void setParamsNameValue(Map<String, String> newParamsNameValue)
	{
		this.paramsNameValue = newParamsNameValue;
	}
	
	public Map<String, String> getParamsNameValue(){
		return this.paramsNameValue;
	}
	
	public boolean isPost()
	{
		return this.post;
	}
}
