/*
 * Covers the device list and its add, edit and delete flows under Robolectric. Robolectric only
 * records started screens and never delivers their results on its own. So the helpers build
 * AddDeviceActivity and ModifyDeviceActivity from the list's next started intent and hand their
 * result code and intent back with receiveResult. DbDevice is used directly to seed rows and to
 * check what was stored. Row views are built from the adapter for a position.
 */
package com.melvotix.ruida.mainmodule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.melvotix.ruida.R;
import com.melvotix.ruida.RuidaAcsApplication;
import com.melvotix.ruida.database.DbDevice;
import com.melvotix.ruida.datadefines.DeviceInfo;
import com.melvotix.ruida.publicmodule.SetupActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class DevicesTest {

	private DeviceListActivity list;
	private DbDevice db;

	@Before
	public void openDeviceList() {
		// Set before the list is built, so it opens as for a logged-in user.
		RuidaAcsApplication.getUserInfo().setLogin(true);
		db = new DbDevice(RuntimeEnvironment.getApplication());
		list = Robolectric.buildActivity(DeviceListActivity.class).setup().get();
	}

	@After
	public void endApplication() {
		RuntimeEnvironment.getApplication().onTerminate();
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	private ListAdapter adapter() {
		return ((ListView) list.findViewById(R.id.devicelist__listview)).getAdapter();
	}

	private View row(int position) {
		// Builds a fresh row view for the position, so each call reflects the adapter's current
		// data.
		return adapter().getView(position, null, (ListView) list.findViewById(R.id.devicelist__listview));
	}

	private static String text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}

	private static void type(Activity screen, int id, String value) {
		((EditText) screen.findViewById(id)).setText(value);
	}

	private AddDeviceActivity openAdd() {
		list.findViewById(R.id.devicelist__button_adddevice).performClick();
		Intent intent = shadowOf(list).getNextStartedActivity();
		assertEquals(AddDeviceActivity.class.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(AddDeviceActivity.class, intent).setup().get();
	}

	private void addThroughScreen(String alias, String ip) {
		AddDeviceActivity add = openAdd();
		type(add, R.id.adddevice__edit_alias, alias);
		type(add, R.id.adddevice__edit_ip, ip);
		add.findViewById(R.id.adddevice__button_submit).performClick();
		assertTrue(add.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(add).getResultCode());
		// The add screen's result is handed to the list as the reply to its
		// startActivityForResult. The new row appears through this result, since a direct database
		// insert does not show until refresh.
		shadowOf(list).receiveResult(shadowOf(list).getNextStartedActivityForResult().intent,
				Activity.RESULT_OK, shadowOf(add).getResultIntent());
	}

	private ModifyDeviceActivity openEdit(int position) {
		row(position).findViewById(R.id.subview__listview_devicelist__imageview_edit).performClick();
		Intent intent = shadowOf(list).getNextStartedActivity();
		assertEquals(ModifyDeviceActivity.class.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(ModifyDeviceActivity.class, intent).setup().get();
	}

	private void submitEdit(ModifyDeviceActivity edit) {
		edit.findViewById(R.id.modifydevice__button_submit).performClick();
		// A refused edit keeps the screen open and has no result to deliver.
		if (edit.isFinishing()) {
			shadowOf(list).receiveResult(shadowOf(list).getNextStartedActivityForResult().intent,
					shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
		}
	}

	private AlertDialog askDelete(int position) {
		row(position).findViewById(R.id.subview__listview_devicelist__imageview_delete).performClick();
		// The delete icon opens a confirmation dialog; the latest dialog shown is the one for this
		// row.
		return (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
	}

	@Test
	public void addedDevicesShowAsRows() {
		addThroughScreen("Cutter A", "127.0.0.1");
		addThroughScreen("Cutter B", "10.0.0.9");

		assertEquals(2, adapter().getCount());
		View first = row(0);
		assertEquals("Cutter A", text(first, R.id.subview__listview_devicelist__text_alias));
		assertEquals("IP：", text(first, R.id.subview__listview_devicelist__text_ip_name));
		assertEquals("127.0.0.1", text(first, R.id.subview__listview_devicelist__text_ip));
		assertEquals(View.VISIBLE, first.findViewById(R.id.subview__listview_devicelist__view_top).getVisibility());
		// Only the first row shows its top view.
		assertEquals(View.GONE, row(1).findViewById(R.id.subview__listview_devicelist__view_top).getVisibility());
		assertEquals("10.0.0.9", text(row(1), R.id.subview__listview_devicelist__text_ip));
		assertEquals(View.GONE, list.findViewById(R.id.devicelist__listview_empty).getVisibility());
	}

	@Test
	public void refreshSetupAndRowTapOpenTheirTargets() {
		DeviceInfo info = new DeviceInfo();
		info.setAlias("Cutter A");
		info.setIp("127.0.0.1");
		db.updateDeviceInfo(info);
		// Inserting through DbDevice leaves the open list unchanged until the refresh button
		// reloads it.
		assertEquals(0, adapter().getCount());
		list.findViewById(R.id.selfmanageactivity__commonbutton_refresh).performClick();
		assertEquals(1, adapter().getCount());

		row(0).performClick();
		Intent main = shadowOf(list).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
		// The id is compared with the stored row because the database assigns it on insert.
		assertEquals(db.getDeviceList().get(0).getId(), main.getLongExtra("DeviceId", 0));
		assertEquals("127.0.0.1", main.getStringExtra("DeviceIp"));
		assertEquals("Cutter A", main.getStringExtra("DeviceAlias"));

		list.findViewById(R.id.devicelist__button_setup).performClick();
		assertEquals(SetupActivity.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void addRefusesEmptyFieldsAndAUsedIp() {
		addThroughScreen("Cutter A", "127.0.0.1");
		// Each case is refused with its own toast: an empty alias, an IP of only a space (which
		// counts as empty), and the IP already used by Cutter A.
		String[][] cases = {
				{"", "10.0.0.1", "请输入设备别名！"},
				{"Cutter B", " ", "请输入设备IP地址！"},
				{"Cutter B", "127.0.0.1", "该IP地址已被其它设备占用！请重新输入IP地址！"}};
		for (String[] c : cases) {
			AddDeviceActivity add = openAdd();
			type(add, R.id.adddevice__edit_alias, c[0]);
			type(add, R.id.adddevice__edit_ip, c[1]);
			add.findViewById(R.id.adddevice__button_submit).performClick();
			assertEquals(c[2], ShadowToast.getTextOfLatestToast());
			assertFalse(add.isFinishing());
		}
		// None of the refused submits stored anything.
		assertEquals(1, db.getDeviceList().size());
	}

	@Test
	public void editChangesTheRowInPlace() {
		addThroughScreen("Cutter A", "127.0.0.1");
		ModifyDeviceActivity edit = openEdit(0);
		assertEquals("Cutter A", ((EditText) edit.findViewById(R.id.modifydevice__edit_alias)).getText().toString());
		assertEquals("127.0.0.1", ((EditText) edit.findViewById(R.id.modifydevice__edit_ip)).getText().toString());

		type(edit, R.id.modifydevice__edit_alias, "Cutter Z");
		type(edit, R.id.modifydevice__edit_ip, "127.0.0.2");
		// The edit screen loads the stored values; after the submit, both the list row and the
		// database carry the new ones.
		submitEdit(edit);

		assertEquals("修改成功！", ShadowToast.getTextOfLatestToast());
		assertEquals("Cutter Z", text(row(0), R.id.subview__listview_devicelist__text_alias));
		assertEquals("127.0.0.2", text(row(0), R.id.subview__listview_devicelist__text_ip));
		assertEquals("127.0.0.2", db.getDeviceList().get(0).getIp());
	}

	@Test
	public void editUnchangedReturnsAndEditToAUsedIpIsRefused() {
		addThroughScreen("Cutter A", "127.0.0.1");
		addThroughScreen("Cutter B", "127.0.0.2");

		ModifyDeviceActivity unchanged = openEdit(0);
		// An unchanged submit is not refused as a duplicate of its own IP; it finishes and returns
		// the row's id.
		submitEdit(unchanged);
		assertTrue(unchanged.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(unchanged).getResultCode());
		assertEquals(db.getDeviceList().get(0).getId(), shadowOf(unchanged).getResultIntent().getLongExtra("DeviceId", 0));

		ModifyDeviceActivity used = openEdit(0);
		type(used, R.id.modifydevice__edit_ip, "127.0.0.2");
		submitEdit(used);
		assertFalse(used.isFinishing());
		assertEquals("该IP地址已被其它设备占用！请重新输入IP地址！", ShadowToast.getTextOfLatestToast());
		assertEquals("127.0.0.1", db.getDeviceList().get(0).getIp());
	}

	@Test
	public void deleteAsksFirstAndCancelKeepsTheDevice() {
		addThroughScreen("Cutter A", "127.0.0.1");
		addThroughScreen("Cutter B", "127.0.0.2");

		AlertDialog cancel = askDelete(0);
		assertEquals("取消", cancel.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
		cancel.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		// Dialog button clicks post their work to the main looper, so that work is run before
		// counting.
		idle();
		assertEquals(2, adapter().getCount());
		assertEquals(2, db.getDeviceList().size());

		long firstId = db.getDeviceList().get(0).getId();
		AlertDialog delete = askDelete(0);
		assertEquals("删除", delete.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
		delete.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertEquals(1, adapter().getCount());
		assertEquals("Cutter B", text(row(0), R.id.subview__listview_devicelist__text_alias));
		// After the confirmed delete, the row is gone from both the adapter and the database, and
		// Cutter B moves up to position 0.
		assertNull(db.getDeviceInfo(firstId));
	}

	@Test
	public void updateDeviceInfoInsertsForANewOrUnknownIdAndUpdatesAKnownOne() {
		DeviceInfo info = new DeviceInfo();
		info.setAlias("A");
		info.setIp("10.0.0.1");
		// A fresh DeviceInfo is inserted. Setting id 999, which no row has, inserts a second row
		// instead of failing, giving 2 rows.
		assertTrue(db.updateDeviceInfo(info));
		info.setId(999);
		info.setIp("10.0.0.2");
		assertTrue(db.updateDeviceInfo(info));
		ArrayList<DeviceInfo> rows = db.getDeviceList();
		assertEquals(2, rows.size());

		DeviceInfo known = rows.get(0);
		known.setAlias("B");
		// A row read back keeps its stored id, so saving it updates in place and the count stays
		// 2.
		assertTrue(db.updateDeviceInfo(known));
		assertEquals(2, db.getDeviceList().size());
		assertEquals("B", db.getDeviceInfo(known.getId()).getAlias());
		assertFalse(db.existDeviceIp("10.0.0.3"));
		assertTrue(db.existDeviceIp(" 10.0.0.2 "));
	}
}
