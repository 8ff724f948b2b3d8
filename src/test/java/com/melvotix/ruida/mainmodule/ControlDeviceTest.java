package com.melvotix.ruida.mainmodule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.melvotix.ruida.MainLooper;
import com.melvotix.ruida.R;
import com.melvotix.ruida.RuidaAcsApplication;
import com.melvotix.ruida.database.DbDevice;
import com.melvotix.ruida.datadefines.DeviceInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import stubs.ControllerStandIn;

@RunWith(RobolectricTestRunner.class)
public class ControlDeviceTest {

	private ControllerStandIn controller;
	private MainActivity main;

	@Before
	public void logInUser() {
		// Set before each test, so the screens opened below see a logged-in user.
		RuidaAcsApplication.getUserInfo().setLogin(true);
	}

	@After
	public void endApplication() {
		RuntimeEnvironment.getApplication().onTerminate();
		if (controller != null) {
			controller.close();
		}
	}

	private void startController() throws Exception {
		controller = new ControllerStandIn(DeviceInfo.DEVICE_PORT);
		controller.start();
	}

	private void openMain() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class);
		// Builds the intent a row tap would send, with id, address and alias; the alias becomes
		// the title.
		intent.putExtra(MainActivity.STRING_INTENT_DEVICEID, 1L);
		intent.putExtra(MainActivity.STRING_INTENT_DEVICEIP, "127.0.0.1");
		intent.putExtra(MainActivity.STRING_INTENT_DEVICEALIAS, "Cutter A");
		main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
	}


	private int visibility(int id) {
		return main.findViewById(id).getVisibility();
	}

	private void touch(String pane, int action) {
		// Panes are found by name, main__pane_ plus the table key, so the tables below can list
		// panes as strings.
		int id = main.getResources().getIdentifier("main__pane_" + pane, "id", main.getPackageName());
		long now = SystemClock.uptimeMillis();
		// A single event at (1, 1) is handed straight to the pane view.
		main.findViewById(id).dispatchTouchEvent(MotionEvent.obtain(now, now, action, 1, 1, 0));
	}

	private float alpha(String pane) {
		// Each pane's image is main__imageview_ plus the same key, and its alpha shows whether the
		// pane is lit.
		int id = main.getResources().getIdentifier("main__imageview_" + pane, "id", main.getPackageName());
		return main.findViewById(id).getAlpha();
	}

	private void logIn() throws Exception {
		startController();
		openMain();
		// The logout icon appears once the device has accepted the login, so this waits for a
		// completed login.
		MainLooper.idleUntil(() -> visibility(R.id.main__imageview_logout) == View.VISIBLE);
	}

	@Test
	public void opensWithTheAliasAndLogsIn() throws Exception {
		logIn();
		assertEquals("Cutter A", ((TextView) main.findViewById(R.id.main__title)).getText().toString());
		assertEquals(View.INVISIBLE, visibility(R.id.main__imageview_login));
		assertEquals("登录成功！", ShadowToast.getTextOfLatestToast());
		// The first frame the controller receives is CC.
		assertEquals("CC", controller.frames().get(0));
	}

	private void openRow(DeviceListActivity list, int position) {
		ListView rows = (ListView) list.findViewById(R.id.devicelist__listview);
		rows.getAdapter().getView(position, null, rows).performClick();
		main = Robolectric.buildActivity(MainActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
	}

	@Test
	public void anotherDeviceLogsInOnTheFirstTapAfterOneThatIsSilent() throws Exception {
		DbDevice db = new DbDevice(RuntimeEnvironment.getApplication());
		// Nothing answers at the first row's address, as the failure toast awaited below shows;
		// the second row uses the controller's address.
		String[][] devices = {{"Silent", "127.0.0.3"}, {"Laser Room 1", "127.0.0.1"}};
		for (String[] device : devices) {
			DeviceInfo info = new DeviceInfo();
			info.setAlias(device[0]);
			info.setIp(device[1]);
			db.updateDeviceInfo(info);
		}
		startController();
		DeviceListActivity list = Robolectric.buildActivity(DeviceListActivity.class).setup().get();
		// Rows come out in insertion order, so position 0 is the silent device.
		openRow(list, 0);
		MainLooper.idleUntil(() -> "登录失败！".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(View.VISIBLE, visibility(R.id.main__imageview_login));
		assertEquals(View.INVISIBLE, visibility(R.id.main__imageview_logout));
		main.findViewById(R.id.selfmanageactivity__commonbutton_back).performClick();

		openRow(list, 1);
		// There is no retry: the first open of the second row must reach the logged-in state.
		MainLooper.idleUntil(() -> visibility(R.id.main__imageview_logout) == View.VISIBLE);
		assertEquals("登录成功！", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void eachPaneSendsItsFrameAndLightsWhileHeld() throws Exception {
		logIn();
		String[][] panes = {
				{"startpause", "A5 50 06"}, {"stop", "A5 50 09"}, {"reset", "A5 50 5A"},
				{"followonoff", "A5 50 0F"}, {"cancel", "A5 50 07"}, {"fgap", "A5 50 12"},
				{"fixedfire", "A5 50 05", "A5 51 05"}, {"location", "A5 50 08"}, {"border", "A5 53 00"},
				{"uplus", "A5 50 0C", "A5 51 0C"}, {"yplus", "A5 50 03", "A5 51 03"},
				{"zplus", "A5 50 0A", "A5 51 0A"}, {"xminus", "A5 50 01", "A5 51 01"},
				{"speedfastslow", "A5 50 11"}, {"xplus", "A5 50 02", "A5 51 02"},
				{"uminus", "A5 50 0D", "A5 51 0D"}, {"yminus", "A5 50 04", "A5 51 04"},
				{"zminus", "A5 50 0B", "A5 51 0B"}};
		// The expected list starts from the frames already received, such as the login frame, so
		// the whole sequence is compared in order.
		List<String> expected = new ArrayList<String>(controller.frames());
		for (String[] pane : panes) {
			touch(pane[0], MotionEvent.ACTION_DOWN);
			assertEquals(1.0f, alpha(pane[0]), 0.001f);
			touch(pane[0], MotionEvent.ACTION_UP);
			assertEquals(0.2f, alpha(pane[0]), 0.001f);
			// One-frame rows send only on press. Two-frame rows send the second frame on release;
			// for example, xplus sends A5 50 02 and then A5 51 02.
			for (int i = 1; i < pane.length; i++) {
				expected.add(pane[i]);
			}
		}
		// Frames are sent off the main thread, so the test waits for the count before comparing
		// contents.
		MainLooper.idleUntil(() -> controller.frames().size() >= expected.size());
		assertEquals(expected, controller.frames());
	}

	@Test
	public void joggingXMovesTheShownCoordinate() throws Exception {
		logIn();
		TextView x = (TextView) main.findViewById(R.id.main__text_coordinates_x);
		TextView y = (TextView) main.findViewById(R.id.main__text_coordinates_y);
		// The first coordinate reply sets X to 0.0 before jogging starts.
		MainLooper.idleUntil(() -> "0.0".equals(x.getText().toString()));
		touch("xplus", MotionEvent.ACTION_DOWN);
		// X must reach 2.0 while the pane is held.
		MainLooper.idleUntil(() -> Float.parseFloat(x.getText().toString()) >= 2.0f);
		touch("xplus", MotionEvent.ACTION_UP);
		// The release frame is sent asynchronously, so the test waits for it before checking the
		// press frame and the one-decimal format.
		MainLooper.idleUntil(() -> controller.frames().contains("A5 51 02"));
		assertTrue(controller.frames().contains("A5 50 02"));
		assertTrue(x.getText().toString().matches("\\d+\\.\\d"));
		assertEquals("0.0", y.getText().toString());
	}

	@Test
	public void logoutSendsCdAndLoggedOutPanesSendNothing() throws Exception {
		logIn();
		main.findViewById(R.id.main__imageview_logout).performClick();
		MainLooper.idleUntil(() -> visibility(R.id.main__imageview_login) == View.VISIBLE);
		// CD is the frame logout sends; waiting for it makes the count below include it.
		MainLooper.idleUntil(() -> controller.frames().contains("CD"));
		int sent = controller.frames().size();

		touch("startpause", MotionEvent.ACTION_DOWN);
		touch("startpause", MotionEvent.ACTION_UP);
		// Gives any frame the taps might send time to arrive before the count is compared.
		Thread.sleep(300);
		assertEquals(sent, controller.frames().size());
		assertFalse(RuidaAcsApplication.getDevice().isLogin());
	}
}
