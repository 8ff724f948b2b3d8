/*
 * Sends command requests to a configurable HTTP server and turns the replies into typed response
 * objects. sendNetRequest checks the request, builds the full URL from the static server address
 * and port, and starts a SocketWorkThread whose SocketWorkThreadRunnable calls getServerData or
 * postServerData; the calling thread then polls the worker's finished flag in
 * getTotalResponseString until it is set or a time limit passes. The reply text is decoded and
 * handed to a response object made by CmdFactory for the request's command code, and a failed
 * check along the way gives null. serverIP and serverPort are static and shared by every request.
 */
package com.melvotix.ruida.clientsocket;

import com.melvotix.ruida.netinteraction.CmdFactory;
import com.melvotix.ruida.netinteraction.INetInteraction;
import com.melvotix.ruida.netinteraction.INetRequest;
import com.melvotix.ruida.netinteraction.INetResponse;

import telderex.encodedecode.EncodeDecode;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.DefaultHttpClient;

public final class ClientSocket
{
	//true:功能调试时用，使用假数据内容
	public static final boolean testUseFakeData = false;
	
	//需要配置-默认的服务器的IP地址及其端口
	public static final String DEFAULT_SERVER_IP = "http://server.example";
	public static final String DEFAULT_SERVER_PREURL = "";
	public static final int DEFAULT_SERVER_PORT = 80;

	//定义私有的服务器的IP地址及其端口
	private static String serverIP = DEFAULT_SERVER_IP;
	private static int serverPort = DEFAULT_SERVER_PORT;

	//设置服务器的IP(不包含端口号的IP地址)
	public static boolean setServerIP(String newServerIP)
	{
		boolean result = false;

		if (newServerIP == null)
		{
			result = false;
		}
		else
		{
			newServerIP = newServerIP.trim();
			// Blank input or a bare scheme falls back to the default address instead of being
			// rejected.
			if (newServerIP.equals("") || newServerIP.equalsIgnoreCase("http:") 
					|| newServerIP.equalsIgnoreCase("http:/") || newServerIP.equalsIgnoreCase("http://"))
			{
				newServerIP = DEFAULT_SERVER_IP;
			}

			if (newServerIP.length() < 7)
			{
				ClientSocket.serverIP = "http://" + newServerIP;
			}
			else if (newServerIP.length() == 7)
			{
				if (newServerIP.equalsIgnoreCase("http://"))
				{
					result = false;
					return result;
				}
				else
				{
					ClientSocket.serverIP = "http://" + newServerIP;
				}
			}
			else
			{
				if (newServerIP.substring(0, 7).equalsIgnoreCase("http://"))
				{
					ClientSocket.serverIP = "http://" + newServerIP.substring(7);
				}
				else
				{
					ClientSocket.serverIP = "http://" + newServerIP;
				}
			}
			result = true;
		}

		return result;
	}

	//获取服务器的IP(不包含端口号的IP地址)
	public static String getServerIP()
	{
		return serverIP;
	}

	//设置服务器的端口号
	public static boolean setServerPort(int newServerPort)
	{
		boolean result = false;

		// Accepts 0 through 65535; out-of-range values leave the current port unchanged and return
		// false.
		if (newServerPort < 0 || newServerPort > 65535)
		{
			result = false;
		}
		else
		{
			serverPort = newServerPort;
			result = true;
		}

		return result;
	}

	//获取服务器的端口号
	public static int getServerPort()
	{
		return serverPort;
	}

	//私有构造方法（用于去掉默认构造方法）
	private ClientSocket()
	{
	}

	//发送请求数据(每次请求最多等待约100秒，失败返回null)
	public static INetResponse sendNetRequest(INetRequest netRequest)
	{
		return sendNetRequest(netRequest, true);
	}
	
	//发送请求数据(每次请求最多等待约9秒或100秒，失败返回null)
	public static INetResponse sendNetRequest(INetRequest netRequest, boolean uselongtime)
	{
		INetResponse netResponse = null;

		if (netRequest == null)
		{
			netResponse = null;
		}
		else
		{
			//客户端请求类的各属性的getter调用时得确保不为null，否则不能继续
			String requestUrl = netRequest.getRequestUrl();
			if (requestUrl == null)
			{
				return null;
			}
			requestUrl = requestUrl.trim();
			if (requestUrl.equals(""))
			{
				netResponse = null;
			}
			else
			{
				String totalRequestString;
				Map<String, String> paramsNameValue = netRequest.getParamsNameValue();
				if (paramsNameValue == null)
				{
					netResponse = null;
				}
				else
				{
					totalRequestString = netRequest.getTotalString();
					if (totalRequestString == null)
					{
						netResponse = null;
					}
					else if (totalRequestString.trim().equals(""))
					{
						netResponse = null;
					}
					else
					{
						int requestCmdCode;
						requestCmdCode = netRequest.getCmdCode();
						if (requestCmdCode == INetInteraction.NET_CMD_NONE)
						{
							netResponse = null;
						}
						else
						{
							SocketWorkThreadRunnable runnable = new SocketWorkThreadRunnable();
							SocketWorkThread thread = new SocketWorkThread(runnable, serverIP + ":" + serverPort + requestUrl, paramsNameValue, netRequest.isPost());
							runnable.setThread(thread);
							runnable.setUselongtime(uselongtime);
							thread.start();
	
							//把任何的unicode转utf-8编码的转义编码转成中文等
							String totalResponseString = EncodeDecode.fromEncodedUnicode_Json(getTotalResponseString(thread, uselongtime));
							if(totalResponseString == null)
							{
								netResponse = null;
							}
							else
							{
								totalResponseString = totalResponseString.trim();
								netResponse = CmdFactory
										.createNetResponse(requestCmdCode);
								if (netResponse == null)
								{
									netResponse = null;
								}
								else
								{
									boolean setTotalString = netResponse
											.setTotalString(totalResponseString);
									if (setTotalString != true)
									{
										netResponse = null;
									}
									else
									{
										int responseCmdCode = netResponse
												.getCmdCode();
										// Rejects a reply parsed into a response whose own command
										// code disagrees with the request, so callers only get
										// responses for the command they sent.
										if (responseCmdCode != requestCmdCode)
										{
											netResponse = null;
										}
									}
								}
							}
						}
					}
				}
			}
		}
		return netResponse;
	}

	//获取返回的完整的字符串
	@SuppressWarnings("deprecation")
	private static String getTotalResponseString(SocketWorkThread thread, boolean uselongtime)
	{
		String responseString = "";

		if (thread == null)
		{
		}
		else
		{
			int times;
			
			if(uselongtime)
			{
				times = 10000;
			}
			else
			{
				times = 900;
			}
			for (int i = 0; i < times; i++)
			{
				try
				{
					Thread.sleep(10);
					if (thread.isThreadFinished() == true)
					{
						responseString = thread.getResponseString();
						if (responseString == null)
						{
							responseString = "";
						}
						responseString = responseString.trim();
						break;
					}
				}
				catch (InterruptedException e)
				{
					e.printStackTrace();
					responseString = "";
					break;
				}
			}
			
			//强制结束仍在运行的线程
			try
			{
				// A worker still running after the wait is stopped so it does not outlive the
				// request.
				if(thread.isAlive())
				{
					thread.stop();
				}
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}

		return responseString;
	}

	/**
	 * 向指定URL地址发送GET请求方法
	 * 
	 * @param url
	 *            发送请求的 URL 地址
	 * @param params
	 *            请求参数，请求参数由name1,value1类似{"name1":"value1"}的map集合组成
	 * @return URL所代表远程资源的响应结果
	 */
	public static String getServerData(String url, Map<String, String> params)
	{
		// 构建请求参数
		StringBuilder sb = new StringBuilder();
		if (params != null)
		{
			// Builds a query string ending in "&", e.g. {"id":"7"} gives "?id=7&"; values are
			// URL-encoded, keys are not.
			sb.append("?");
			for (Map.Entry<String, String> e : params.entrySet())
			{
				sb.append(e.getKey());
				sb.append("=");
				sb.append(EncodeDecode.toURLEncode(e.getValue()));
				sb.append("&");
			}
		}
		// 创建Connection连接
		String result = EMPTY_STRING_DATA;
		HttpUriRequest request = new HttpGet(url + (sb == null ? "" : sb.toString()));
		// 设置headers，请求完返回是否要保持链接
		request.setHeader("Connection", "Keep-Alive");
		HttpClient httpclient = new DefaultHttpClient();
		HttpResponse response;
		try
		{
			response = httpclient.execute(request);
		}
		catch (ClientProtocolException e1)
		{
			e1.printStackTrace();
			return result;
		}
		catch (IOException e1)
		{
			e1.printStackTrace();
			return result;
		}
		if (response == null)
		{
			result = EMPTY_STRING_DATA;
		}
		else
		{
			HttpEntity entity = response.getEntity();
			if (entity == null)
			{
				result = EMPTY_STRING_DATA;
			}
			else
			{
				try
				{
					BufferedReader in = new BufferedReader(new InputStreamReader(
							entity.getContent()));
					String line = null;
					while ((line = in.readLine()) != null)
					{
						result += line;
					}
					in.close();
				}
				catch (Exception e)
				{
					System.out.println("发送 GET 请求出现异常！" + e);
					e.printStackTrace();
					result = ERROR_STRING_DATA;
				}
			}
		}
		return result;
	}

	/**
	 * 向指定URL地址发送POST请求方法
	 * 
	 * @param url
	 *            发送请求的 URL 地址
	 * @param params
	 *            请求参数，请求参数由name1,value1类似{"name1":"value1"}的map集合组成
	 * @return URL所代表远程资源的响应结果
	 */
	public static String postServerData(String url, Map<String, String> params)
	{
		PrintWriter out = null;
		BufferedReader in = null;
		String result = EMPTY_STRING_DATA;
		// 构建请求参数
		StringBuilder sb = new StringBuilder();
		if (params != null)
		{
			for (Map.Entry<String, String> e : params.entrySet())
			{
				sb.append(e.getKey());
				sb.append("=");
				sb.append(EncodeDecode.toURLEncode(e.getValue()));
				sb.append("&");
			}
		}
		// 发送请求参数到服务端
		try
		{
			URL realUrl = new URL(url);
			// 打开和URL之间的连接
			HttpURLConnection conn = (HttpURLConnection) realUrl.openConnection();
			// 设置通用的请求属性
			conn.setRequestProperty("connection", "Keep-Alive");
			// 发送POST请求必须设置如下两行
			conn.setDoInput(true);
			conn.setDoOutput(true);
			// 获取URLConnection对象对应的输出流
			conn.setRequestMethod("POST");
			out = new PrintWriter(conn.getOutputStream());
			// 发送请求参数
			out.print(sb == null ? "" : sb.toString());
			// flush输出流的缓冲
			out.flush();
			// 定义BufferedReader输入流来读取URL的响应
			in = new BufferedReader(new InputStreamReader((InputStream) conn
					.getContent()));
			String line = null;
			while ((line = in.readLine()) != null)
			{
				result += line;
			}
		}
		catch (Exception e)
		{
			System.out.println("发送 POST 请求出现异常！" + e);
			e.printStackTrace();
			result = ERROR_STRING_DATA;
		}
		// 使用finally块来关闭输出流、输入流
		finally
		{
			try
			{
				if (out != null)
				{
					out.close();
				}
				if (in != null)
				{
					in.close();
				}
			}
			catch (IOException ex)
			{
				ex.printStackTrace();
				result = ERROR_STRING_DATA;
			}
		}
		return result;
	}
	
	/**
	 * Returned by getServerData and postServerData as the empty and failure markers; the worker
	 * thread stores them as its response.
	 */
	private static String EMPTY_STRING_DATA = "";
	private static String ERROR_STRING_DATA = "error";
}
