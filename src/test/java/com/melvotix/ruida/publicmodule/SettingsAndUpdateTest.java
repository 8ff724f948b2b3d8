/*
 * Covers the settings screen, the language choice, and the update check and download under
 * Robolectric. Update checks go to WebServiceStandIn, whose address is saved through
 * AndroidAppSetup before the application is restarted so that it is used. Downloads go straight to
 * a URL. Results come from background work, so the tests wait with MainLooper.idleUntil for a
 * started screen, a toast or a finishing screen.
 */
package com.melvotix.ruida.publicmodule;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.melvotix.ruida.AndroidAppSetup;
import com.melvotix.ruida.MainLooper;
import com.melvotix.ruida.R;
import com.melvotix.ruida.RuidaAcsApplication;
import com.melvotix.ruida.database.DbDevice;
import com.melvotix.ruida.datadefines.DeviceInfo;
import com.melvotix.ruida.mainmodule.DeviceListActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.attribute.PosixFilePermissions;

import stubs.WebServiceStandIn;

@RunWith(RobolectricTestRunner.class)
public class SettingsAndUpdateTest {

	private static final File DATA = new File("stubs/webservice-data.properties");
	private WebServiceStandIn service;

	@Before
	public void logInUser() {
		// Login is set before every test, and again after each restart.
		RuidaAcsApplication.getUserInfo().setLogin(true);
	}

	@After
	public void endApplication() {
		RuntimeEnvironment.getApplication().onTerminate();
		if (service != null) {
			service.close();
		}
	}


	private static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	/** Saves the service's address in the settings and starts the application again. */
	private static void restartPointingAt(int port) {
		AndroidAppSetup setup = RuidaAcsApplication.getAppSetup();
		setup.setServer("127.0.0.1");
		setup.setPort(port);
		// onCreate after onTerminate loads the saved setup, which the language test also relies
		// on; login is then set again.
		setup.save();
		RuntimeEnvironment.getApplication().onTerminate();
		RuntimeEnvironment.getApplication().onCreate();
		RuidaAcsApplication.getUserInfo().setLogin(true);
	}

	private static int closedPort() throws Exception {
		// Binding port 0 and closing the socket at once yields a port with no listener, so
		// connecting to it fails.
		try (java.net.ServerSocket socket = new java.net.ServerSocket(0)) {
			return socket.getLocalPort();
		}
	}

	private SetupActivity checkForUpdate() {
		SetupActivity setup = Robolectric.buildActivity(SetupActivity.class).setup().get();
		// Tapping the version text starts the update check.
		setup.findViewById(R.id.setup__text_checkupdate).performClick();
		return setup;
	}

	@Test
	public void choosingEnglishSwitchesOpenScreensAndSurvivesARestart() throws Exception {
		DeviceInfo info = new DeviceInfo();
		info.setAlias("Cutter A");
		info.setIp("127.0.0.1");
		new DbDevice(RuntimeEnvironment.getApplication()).updateDeviceInfo(info);
		DeviceListActivity list = Robolectric.buildActivity(DeviceListActivity.class).setup().get();
		SetupActivity setup = Robolectric.buildActivity(SetupActivity.class).setup().get();
		// Chinese is the starting language, and the version text shows V 1.0.
		assertEquals("中文", text(setup, R.id.setup__text_language));
		assertEquals("V 1.0", text(setup, R.id.setup__text_checkupdate));
		setup.findViewById(R.id.setup__text_language).performClick();
		// SetupActivity only starts the language screen, so the test builds it from that intent.
		Intent next = shadowOf(setup).getNextStartedActivity();
		SetupLanguageActivity language = Robolectric.buildActivity(SetupLanguageActivity.class, next).setup().get();

		language.findViewById(R.id.setuplanguage__tablerow_lanen).performClick();

		// Choosing English relabels the language screen itself and the setup and device list
		// screens already open, including a newly built row.
		assertEquals("Language", text(language, R.id.setuplanguage__title));
		assertEquals("Setup", text(setup, R.id.setup__title));
		assertEquals("English", text(setup, R.id.setup__text_language));
		assertEquals("Check Update", text(setup, R.id.setup__text_checkupdate_name));
		assertEquals("Device List", text(list, R.id.devicelist__title));
		ListView rows = (ListView) list.findViewById(R.id.devicelist__listview);
		View row = rows.getAdapter().getView(0, null, rows);
		assertEquals("IP:", ((TextView) row.findViewById(R.id.subview__listview_devicelist__text_ip_name)).getText().toString());
		String saved = RuntimeEnvironment.getApplication().getSharedPreferences("ruidaacs", Context.MODE_PRIVATE)
				.getString("setup", "");
		// The setup is kept as JSON under key setup in the ruidaacs preferences, with English
		// stored as language 1.
		assertEquals(1, new JSONObject(saved).getInt("language"));

		RuntimeEnvironment.getApplication().onTerminate();
		RuntimeEnvironment.getApplication().onCreate();
		// A restart reads the saved language back, and a new start screen shows the English enter
		// label.
		assertEquals(AndroidAppSetup.LANGUAGE_EN, RuidaAcsApplication.getAppSetup().getLanguage());
		Activity start = Robolectric.buildActivity(StartActivity.class).setup().get();
		assertEquals("Enter", text(start, R.id.start__button_enter));
	}

	@Test
	public void anotherVersionStartsTheUpdateWithItsUrlAndFile() throws Exception {
		service = new WebServiceStandIn(0, DATA);
		service.start();
		restartPointingAt(service.port());
		SetupActivity setup = checkForUpdate();
		// The update screen starts only after the version reply arrives.
		MainLooper.idleUntil(() -> shadowOf(setup).peekNextStartedActivity() != null);
		Intent update = shadowOf(setup).getNextStartedActivity();
		assertEquals(UpdateActivity.class.getName(), update.getComponent().getClassName());
		// The download URL combines the saved server, its port and the file name the service lists
		// for the new version.
		assertEquals("http://127.0.0.1:" + service.port() + "/download/update-1.1.apk",
				update.getStringExtra(UpdateActivity.STRING_INTENT_URL));
		// The target path ends in update.apk, wherever the screen places it.
		assertTrue(update.getStringExtra(UpdateActivity.STRING_INTENT_FILEPATH).endsWith("update.apk"));
	}

	@Test
	public void theSameVersionOrNoServiceSaySo() throws Exception {
		File data = File.createTempFile("webservice", ".properties");
		// A service reporting version 1.0, the same as the V 1.0 shown, produces the
		// already-latest toast.
		Files.writeString(data.toPath(), "app.version=1.0\napp.file=update-1.0.apk\n");
		service = new WebServiceStandIn(0, data);
		service.start();
		restartPointingAt(service.port());
		checkForUpdate();
		MainLooper.idleUntil(() -> "已是最新版本！".equals(ShadowToast.getTextOfLatestToast()));

		// Pointing at a port with no listener produces the check-failed toast and starts no update
		// screen.
		restartPointingAt(closedPort());
		SetupActivity setup = checkForUpdate();
		MainLooper.idleUntil(() -> "检查更新失败！".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(null, shadowOf(setup).peekNextStartedActivity());
	}

	private UpdateActivity download(String url, File target) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), UpdateActivity.class);
		intent.putExtra(UpdateActivity.STRING_INTENT_URL, url);
		intent.putExtra(UpdateActivity.STRING_INTENT_FILEPATH, target.getAbsolutePath());
		return Robolectric.buildActivity(UpdateActivity.class, intent).setup().get();
	}

	@Test
	public void updateDownloadsTheFileThenStartsTheInstall() throws Exception {
		service = new WebServiceStandIn(0, DATA);
		service.start();
		File target = File.createTempFile("update", ".apk");
		UpdateActivity update = download("http://127.0.0.1:" + service.port() + "/download/update-1.1.apk", target);
		// The update screen finishes itself once the download is done and the install has been
		// started.
		MainLooper.idleUntil(update::isFinishing);

		byte[] served = Files.readAllBytes(new File("stubs/update-1.1.apk").toPath());
		assertArrayEquals(served, Files.readAllBytes(target.toPath()));
		ProgressBar bar = (ProgressBar) update.findViewById(R.id.update__progressbar_download);
		// Progress counts bytes, so max and progress both equal the served length.
		assertEquals(served.length, bar.getMax());
		assertEquals(served.length, bar.getProgress());
		// formatFileSize shows both sizes in KB with two decimals, since the file lies between 1
		// KB and 1 MB.
		assertEquals("2.85KB/2.85KB", text(update, R.id.update__text_download));
		Intent install = shadowOf(update).getNextStartedActivity();
		// The install is requested with ACTION_INSTALL_PACKAGE on a file URI of the target.
		assertEquals(Intent.ACTION_INSTALL_PACKAGE, install.getAction());
		assertEquals(Uri.fromFile(target), install.getData());
		Thread.sleep(1000);	// the chmod that the install starts without external storage runs on its own
		assertEquals("rw-r--r--", PosixFilePermissions.toString(Files.getPosixFilePermissions(target.toPath())));
	}

	@Test
	public void aFailedDownloadSaysSoAndCloses() throws Exception {
		UpdateActivity update = download("http://127.0.0.1:" + closedPort() + "/update.apk",
				File.createTempFile("update", ".apk"));
		MainLooper.idleUntil(update::isFinishing);
		// A refused connection shows the download-failed toast, closes the screen and starts no
		// install.
		assertEquals("下载失败", ShadowToast.getTextOfLatestToast());
		assertEquals(null, shadowOf(update).getNextStartedActivity());
	}
}
