/*
 * Tests the client, accepted-connection and UDP socket wrappers against real loopback peers,
 * collecting the status codes and text lines they report through listeners. Each test sets its
 * listeners before calling connect, setSocket or initializeSocket, so events raised by those calls
 * reach the lists. It then drives the peer and polls with waitFor until the expected events have
 * arrived, then asserts on them.
 */
package telderex.sockets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.Socket;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class SocketsTest {

	@Test
	public void sendsReceivesLinesAndReportsThePeerGoing() throws Exception {
		// The listeners may add entries from the sockets' own threads while the test thread reads
		// the lists in waitFor, so the lists must allow concurrent use.
		List<String> lines = new CopyOnWriteArrayList<String>();
		List<Integer> statuses = new CopyOnWriteArrayList<Integer>();
		// Port 0 lets the system pick a free port, and the server is bound to loopback only;
		// getLocalPort then tells the client where to connect.
		try (java.net.ServerSocket server = new java.net.ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
			ClientSocket client = new ClientSocket();
			client.setSocketStatusListener(statuses::add);
			client.setSocketDataListener(lineListener(lines));
			client.setConnAddressPort("127.0.0.1", server.getLocalPort());
			client.connect();
			// The status is already CONNECTED before server.accept runs, because the pending
			// connection waits in the listen backlog.
			assertEquals(BaseSocket.SOCKETSTATUS_CONNECTED, client.getSocketStatus());

			Socket peer = server.accept();
			assertTrue(client.sendData("ping\n"));
			BufferedReader in = new BufferedReader(new InputStreamReader(peer.getInputStream()));
			// readLine ends at the trailing newline that sendData wrote and strips it, so the peer
			// sees exactly "ping".
			assertEquals("ping", in.readLine());

			PrintWriter out = new PrintWriter(peer.getOutputStream(), true);
			out.print("first\nsecond\n");
			out.flush();
			waitFor(() -> lines.size() >= 2);
			// Two lines sent in one write must come out as two separate string events, without
			// their newlines.
			assertEquals(List.of("first", "second"), lines);

			peer.close();
			// Closing the peer ends the client's input stream, and the client must report
			// DISCONNECT and keep it as its status.
			waitFor(() -> statuses.contains(BaseSocket.SOCKETSTATUS_DISCONNECT));
			assertEquals(BaseSocket.SOCKETSTATUS_DISCONNECT, client.getSocketStatus());
			client.disconnect();
		}
	}

	@Test
	public void workSocketKeepsALineSplitByAReadTimeoutAndReportsThePeerGoing() throws Exception {
		List<String> lines = new CopyOnWriteArrayList<String>();
		List<Integer> statuses = new CopyOnWriteArrayList<Integer>();
		// The peer connects before accept runs, so accept returns at once; try-with-resources
		// closes both sockets.
		try (java.net.ServerSocket server = new java.net.ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
				Socket peer = new Socket("127.0.0.1", server.getLocalPort())) {
			WorkSocket work = new WorkSocket();
			work.setSocketStatusListener(statuses::add);
			work.setSocketDataListener(lineListener(lines));
			work.setSocket(server.accept());

			// A line split across the read timeout must still arrive as the single string "hello",
			// so bytes read before a timed-out read must be kept.
			peer.getOutputStream().write("hel".getBytes());
			Thread.sleep(5500);	// past the reader's 5000 ms read timeout
			peer.getOutputStream().write("lo\n".getBytes());
			waitFor(() -> !lines.isEmpty());
			assertEquals(List.of("hello"), lines);

			peer.close();
			waitFor(() -> statuses.contains(BaseSocket.SOCKETSTATUS_DISCONNECT));
		}
	}

	@Test
	public void udpStatusFollowsThePeerSendingAndGoingSilent() throws Exception {
		List<Integer> statuses = new CopyOnWriteArrayList<Integer>();
		InetAddress local = InetAddress.getByName("127.0.0.1");
		try (DatagramSocket peer = new DatagramSocket(0, local)) {
			UdpSocket udp = new UdpSocket();
			udp.setSocketStatusListener(statuses::add);
			// The short timeout lets the drop to DISCONNECT after the single datagram happen well
			// inside waitFor's 10 second limit.
			udp.setUdpTimeout(500);
			assertTrue(udp.initializeSocket());
			udp.setConnAddressPort("127.0.0.1", peer.getLocalPort());
			// One datagram sent to the wrapper's own port should raise CONNECTED; with nothing
			// after it, the status should then fall to DISCONNECT.
			peer.send(new DatagramPacket(new byte[] {(byte) 0xCE}, 1, local, udp.socket.getLocalPort()));
			waitFor(() -> statuses.contains(BaseSocket.SOCKETSTATUS_CONNECTED));
			waitFor(() -> statuses.contains(BaseSocket.SOCKETSTATUS_DISCONNECT));
			// Comparing against the exact list checks that each status was reported once and in
			// this order.
			assertEquals(List.of(BaseSocket.SOCKETSTATUS_CREATE, BaseSocket.SOCKETSTATUS_CONNECTED,
					BaseSocket.SOCKETSTATUS_DISCONNECT), statuses);
			udp.releaseSocket(true);
		}
	}

	private static ISocketDataListener lineListener(List<String> lines) {
		return new ISocketDataListener() {
			public boolean onSocketNewData(byte[] dataBuf, int dataLength) {
				// Only the string form of each line is collected; raw-byte events are dropped.
				return false;
			}

			public boolean onSocketNewData(String strData) {
				return lines.add(strData);
			}
		};
	}

	private static void waitFor(java.util.function.BooleanSupplier condition) throws InterruptedException {
		// Polls every 50 ms for up to 10 seconds, then fails with an AssertionError instead of
		// letting the test hang.
		long deadline = System.currentTimeMillis() + 10000;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > deadline) {
				throw new AssertionError("condition not met in time");
			}
			Thread.sleep(50);
		}
	}
}
