// Stand-in for the laser-cutter controller (a device, not rebuilt here): a small UDP program that
// lets the app's device code run against this machine. It is not the controller's firmware.
// Run: java stubs/ControllerStandIn.java [port]   (127.0.0.1, port 50207 by default)
//
// It prints every frame it receives, answers login 0xCC with 0xCC and heartbeat 0xCE with 0xCE,
// takes 0xCD as logout, and while logged in moves its head as the jog keys say (A5 50 xx starts
// an axis, A5 51 xx stops it; X-:01 X+:02 Y+:03 Y-:04) and pushes the position every 100 ms as
// A5 68 + 5 bytes X + 5 bytes Y (7 bits a byte, most significant first, thousandths of a mm).
package stubs;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketAddress;
import java.util.ArrayList;
import java.util.List;

public class ControllerStandIn {
	public static final int DEFAULT_PORT = 50207;
	private static final int STEP = 1000; // thousandths of a mm a tick while an axis moves

	private final DatagramSocket socket;
	private final List<String> frames = new ArrayList<String>();
	private volatile SocketAddress client = null;
	private volatile boolean running = true;
	private int x = 0, y = 0, moveX = 0, moveY = 0;

	public ControllerStandIn(int port) throws Exception {
		socket = new DatagramSocket(port, InetAddress.getByName("127.0.0.1"));
	}

	public static void main(String[] args) throws Exception {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
		new ControllerStandIn(port).start();
		System.out.println("controller stand-in on 127.0.0.1:" + port);
	}

	public void start() {
		new Thread(this::receive).start();
		new Thread(this::push).start();
	}

	public void close() {
		running = false;
		socket.close();
	}

	/** The frames received so far, as hex text such as "A5 50 02". */
	public synchronized List<String> frames() {
		return new ArrayList<String>(frames);
	}

	private void receive() {
		byte[] buffer = new byte[1024];
		while (running) {
			DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
			try {
				socket.receive(packet);
			} catch (Exception e) {
				return;
			}
			StringBuilder hex = new StringBuilder();
			for (int i = 0; i < packet.getLength(); i++) {
				hex.append(i > 0 ? " " : "").append(String.format("%02X", buffer[i] & 0xFF));
			}
			System.out.println("controller stand-in got " + hex);
			synchronized (this) {
				frames.add(hex.toString());
				handle(buffer, packet.getLength(), packet.getSocketAddress());
			}
		}
	}

	private void handle(byte[] data, int length, SocketAddress from) {
		int first = data[0] & 0xFF;
		if (length == 1 && first == 0xCC) {
			client = from;
			send(new byte[] {(byte) 0xCC}, from);
		} else if (length == 1 && first == 0xCE) {
			send(new byte[] {(byte) 0xCE}, from);
		} else if (length == 1 && first == 0xCD) {
			client = null;
			moveX = 0;
			moveY = 0;
		} else if (length == 3 && first == 0xA5 && (data[1] == 0x50 || data[1] == 0x51)) {
			int speed = data[1] == 0x50 ? STEP : 0;
			switch (data[2]) {
			case 0x01: moveX = -speed; break;
			case 0x02: moveX = speed; break;
			case 0x03: moveY = speed; break;
			case 0x04: moveY = -speed; break;
			default: break;
			}
		}
	}

	private void push() {
		while (running) {
			try {
				Thread.sleep(100);
			} catch (InterruptedException e) {
				return;
			}
			SocketAddress to = client;
			if (to == null) {
				continue;
			}
			byte[] frame = new byte[12];
			synchronized (this) {
				x += moveX;
				y += moveY;
				frame[0] = (byte) 0xA5;
				frame[1] = 0x68;
				put7(frame, 2, x);
				put7(frame, 7, y);
			}
			send(frame, to);
		}
	}

	private static void put7(byte[] frame, int offset, int value) {
		for (int i = 0; i < 5; i++) {
			frame[offset + i] = (byte) ((value >> (7 * (4 - i))) & 0x7F);
		}
	}

	private void send(byte[] data, SocketAddress to) {
		try {
			socket.send(new DatagramPacket(data, data.length, to));
		} catch (Exception e) {
			System.out.println("controller stand-in could not send: " + e);
		}
	}
}
