/*
 * Runs one HTTP exchange on a SocketWorkThread: reads the URL and parameters from the thread,
 * calls ClientSocket.postServerData or getServerData depending on the thread's method, and stores
 * the reply back on it. Every path with a thread set ends by marking it finished, storing "" as
 * the response on a bad URL, missing parameters or an exception, so the waiting caller does not
 * sit out its full timeout because of a failure here.
 */
package com.melvotix.ruida.clientsocket;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.Map;

public class SocketWorkThreadRunnable implements Runnable
{
	private SocketWorkThread thread;
	private boolean uselongtime;

	SocketWorkThreadRunnable()
	{
		super();
		this.thread = null;
		this.uselongtime = false;
	}

	public void run()
	{
		if (this.thread == null)
		{
		}
		else
		{
			this.thread.setThreadFinished(false);
			String urlString = null;
			URL url = null;
			Map<String, String> paramsNameValue = null;
			try
			{
				// The URL object only checks that the address parses; the request itself is made
				// from the string.
				url = new URL(this.thread.getTotalURL());
				urlString = this.thread.getTotalURL();
				paramsNameValue = this.thread.getParamsNameValue();
			}
			catch (MalformedURLException e)
			{
				e.printStackTrace();
				url = null;
				urlString = "";
				paramsNameValue = null;
			}
			if (url == null)
			{
				this.thread.setResponseString("");
				this.thread.setThreadFinished(true);
			}
			else
			{
				if (paramsNameValue == null)
				{
					this.thread.setResponseString("");
					this.thread.setThreadFinished(true);
				}
				else
				{
					try
					{
						String result;
						if (this.thread.isPost())
						{
							result = ClientSocket.postServerData(urlString, paramsNameValue);
						}
						else
						{
							result = ClientSocket.getServerData(urlString, paramsNameValue);
						}
						this.thread.setResponseString(result);
						this.thread.setThreadFinished(true);
					}
					catch(Exception e)
					{
						this.thread.setResponseString("");
						this.thread.setThreadFinished(true);
						e.printStackTrace();
					}
				}
			}
		}
	}

	public void setThread(SocketWorkThread newThread)
	{
		this.thread = newThread;
	}
	
	public void setUselongtime(boolean newUselongtime)
	{
		this.uselongtime = newUselongtime;
	}
}
