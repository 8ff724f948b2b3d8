/*
 * Sends login and database version requests through ClientSocket to WebServiceStandIn, which
 * answers from stubs/webservice-data.properties, and parses response texts directly. These are
 * plain JUnit tests. Each one starts the service and points ClientSocket's static address at it.
 */
package com.melvotix.ruida.netinteraction;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.melvotix.ruida.clientsocket.ClientSocket;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.io.File;

import stubs.WebServiceStandIn;

public class WebServiceTest {

	private WebServiceStandIn service;

	@Before
	public void startService() throws Exception {
		// Port 0 lets the system pick a free port, which service.port() reports.
		service = new WebServiceStandIn(0, new File("stubs/webservice-data.properties"));
		service.start();
		ClientSocket.setServerIP("127.0.0.1");
		// ClientSocket's address is static, so it is set again before every test.
		ClientSocket.setServerPort(service.port());
	}

	@After
	public void stopService() {
		service.close();
	}

	private static NetResponse_Login login(String user, String password) {
		NetRequest_Login request = (NetRequest_Login) CmdFactory.createNetRequest(INetInteraction.NET_CMD_LOGIN);
		request.setUserName(user);
		request.setPassword(password);
		// CmdFactory builds the request for the login code, and the reply is cast to the matching
		// response class.
		return (NetResponse_Login) ClientSocket.sendNetRequest(request);
	}

	@Test
	public void loginAnswersDepartmentsOrTheFailure() {
		NetResponse_Login right = login("operator", "laser123");
		assertEquals(1, right.getResponseCode());
		assertEquals("cutting", right.getDeptMain());
		assertEquals("cutting,engraving", right.getDeptDic());

		NetResponse_Login wrong = login("operator", "wrong");
		assertEquals(0, wrong.getResponseCode());
		assertEquals("用户名或密码错误", wrong.getErrorInfo());
		// A failed login carries the server's error text and an empty department.
		assertEquals("", wrong.getDeptMain());
	}

	@Test
	public void databaseVersionIsTheDepartments() {
		NetRequest_GetDatabaseVersion request = new NetRequest_GetDatabaseVersion();
		request.setDeptMain("cutting");
		NetResponse_GetDatabaseVersion response = (NetResponse_GetDatabaseVersion) ClientSocket.sendNetRequest(request);
		assertEquals(1, response.getResponseCode());
		assertEquals("3", response.getVersion());
	}

	@Test
	public void noServiceGivesNull() throws Exception {
		service.close();
		// With the service closed there is no answer, and the call returns null.
		assertNull(ClientSocket.sendNetRequest(new NetRequest_GetAppVersion(), false));
	}

	@Test
	public void responsesParseFailuresAndRefuseText() {
		NetResponse_GetAppVersion response = new NetResponse_GetAppVersion();
		assertTrue(response.setTotalString("{\"success\":false,\"message\":\" busy \"}"));
		assertEquals(0, response.getResponseCode());
		// The message is trimmed: " busy " becomes "busy".
		assertEquals("busy", response.getErrorInfo());

		assertTrue(response.setTotalString("{\"success\":false}"));
		// Without a message, the response falls back to its own failure text.
		assertEquals("获取客户端新版本信息失败", response.getErrorInfo());

		// Text that is not JSON is refused, leaving the fallback error text and an empty version.
		assertFalse(response.setTotalString("error"));
		assertEquals("异常", response.getErrorInfo());
		assertEquals("", response.getVersion());
	}
}
