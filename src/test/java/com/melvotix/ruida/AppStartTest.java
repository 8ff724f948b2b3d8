/*
 * Follows the first-run path under Robolectric: finds the launcher screen through the package
 * manager, checks its texts, taps enter and follows the started intent to an empty device list.
 * The second test relies on the base class wiring the back button to finish.
 */
package com.melvotix.ruida;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.melvotix.ruida.database.DbDevice;
import com.melvotix.ruida.mainmodule.DeviceListActivity;
import com.melvotix.ruida.publicmodule.Test1Activity;
import com.melvotix.ruida.publicmodule.Test2Activity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

	@After
	public void endApplication() {
		// Terminates the application after every test, so whatever onTerminate releases does not
		// carry into the next test.
		RuntimeEnvironment.getApplication().onTerminate();
	}

	@SuppressWarnings("unchecked")
	@Test
	public void launcherShowsSplashAndEnterOpensEmptyDeviceList() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		// The launch intent comes from the manifest's launcher entry, so the test follows
		// whichever screen is declared there.
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		Class<? extends Activity> launcher =
				(Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
		// setup() takes the screen through create, start, resume and visible, so its views are
		// laid out.
		Activity start = Robolectric.buildActivity(launcher, launch).setup().get();

		assertEquals("星海切割", ((TextView) start.findViewById(R.id.start__text_name)).getText().toString());
		assertEquals("V 1.0", ((TextView) start.findViewById(R.id.start__text_version)).getText().toString());
		TextView enter = (TextView) start.findViewById(R.id.start__button_enter);
		assertEquals("进入", enter.getText().toString());

		enter.performClick();
		// Tapping enter logs the user in, finishes the start screen and starts the device list.
		assertTrue(RuidaAcsApplication.isUserLogin());
		assertTrue(start.isFinishing());
		Intent next = shadowOf(start).getNextStartedActivity();
		assertEquals(DeviceListActivity.class.getName(), next.getComponent().getClassName());

		DeviceListActivity list = Robolectric.buildActivity(DeviceListActivity.class, next).setup().get();
		assertEquals(0, ((ListView) list.findViewById(R.id.devicelist__listview)).getAdapter().getCount());
		// With no devices the plain empty layout shows and the _en one stays gone.
		assertEquals(View.VISIBLE, list.findViewById(R.id.devicelist__listview_empty).getVisibility());
		assertEquals(View.VISIBLE, list.findViewById(R.id.devicelist__layout_listview_empty).getVisibility());
		assertEquals(View.GONE, list.findViewById(R.id.devicelist__layout_listview_empty_en).getVisibility());
		// null would mean the query failed: TB_Device came from the asset database
		assertNotNull(new DbDevice(list).getDeviceList());
	}

	@Test
	public void testScreensCloseWithTheirBackButton() {
		for (Class<? extends Activity> screen : java.util.List.of(Test1Activity.class, Test2Activity.class)) {
			Activity activity = Robolectric.buildActivity(screen).setup().get();
			// Both test screens carry the base class's back button, whose listener calls finish.
			activity.findViewById(R.id.selfmanageactivity__commonbutton_back).performClick();
			assertTrue(activity.isFinishing());
		}
	}
}
