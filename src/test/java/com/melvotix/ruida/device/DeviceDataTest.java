/*
 * Checks how coordinate frames are parsed on their own and how Device takes them from socket data.
 * SocketResponse_Coordinates reads ten bytes after a given offset. Device is fed the same frame
 * between 0xCE bytes, first while not logged in and then while logged in.
 */
package com.melvotix.ruida.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.melvotix.ruida.RuidaAcsApplication;
import com.melvotix.ruida.datadefines.DeviceInfo;
import com.melvotix.ruida.socketinteraction.SocketResponse_Coordinates;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DeviceDataTest {

	// A5 68, X = 1.000 mm (00 00 00 07 68), Y = -2.500 mm in 7-bit two's complement
	private static final byte[] FRAME = {(byte) 0xA5, 0x68, 0, 0, 0, 0x07, 0x68,
			0x7F, 0x7F, 0x7F, 0x6C, 0x3C};

	@After
	public void endApplication() {
		RuntimeEnvironment.getApplication().onTerminate();
	}

	@Test
	public void coordinatesAreReadFromFiveSevenBitBytesEach() {
		SocketResponse_Coordinates response = new SocketResponse_Coordinates();
		// Offset 2 skips the two header bytes and leaves exactly the ten bytes that hold X and Y.
		assertTrue(response.setData(FRAME, 2, FRAME.length));
		assertEquals(1.0f, response.getCoordinateX(), 0.0001f);
		assertEquals(-2.5f, response.getCoordinateY(), 0.0001f);
		// fewer than ten bytes after the offset: refused and cleared
		assertFalse(response.setData(FRAME, 3, FRAME.length));
		assertEquals(0.0f, response.getCoordinateX(), 0.0f);
	}

	@Test
	public void deviceTakesCoordinatesBetweenHeartbeatsOnlyWhileLoggedIn() {
		Device device = RuidaAcsApplication.getDevice();
		byte[] data = new byte[14];
		data[0] = (byte) 0xCE;
		System.arraycopy(FRAME, 0, data, 1, FRAME.length);
		data[13] = (byte) 0xCE;

		DeviceInfo info = new DeviceInfo();
		info.setId(1);
		info.setIp("127.0.0.1");
		device.setDevice(info);
		device.onSocketNewData(data, data.length);
		// Before setLogin(true), the same data leaves the device without a coordinate.
		assertFalse(device.getHasCoordinate());

		device.setLogin(true);
		device.onSocketNewData(data, data.length);
		// The coordinate shows up only after the main looper's queued work has run.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(device.getHasCoordinate());
		assertEquals(1.0f, device.getCoordinateX(), 0.0001f);
		assertEquals(-2.5f, device.getCoordinateY(), 0.0001f);

		// a cut-off frame is skipped
		device.setDevice(info);
		device.setLogin(true);
		// The device is set again and logged in, then fed only the first 11 bytes of FRAME, with
		// no 0xCE bytes around them.
		device.onSocketNewData(FRAME, 11);
		assertFalse(device.getHasCoordinate());
	}
}
