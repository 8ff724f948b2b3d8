/*
 * Wraps one TCP socket for sending bytes or text and for reading newline-terminated text lines on
 * a background thread. setSocket closes any previous socket, signals the old reader to stop,
 * reports CONNECTED to the status listener and starts a new reader, which hands each line to the
 * data listener. The reader polls with a 5-second read timeout so it can notice stopFlag. For a
 * plain work socket it reports DISCONNECT and exits once the socket is closed or unconnected.
 * Sends are serialized by locking on the instance, and the reader thread uses the same socket
 * field.
 */
package telderex.sockets;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.Socket;
import java.net.SocketException;
import java.net.SocketTimeoutException;

public class WorkSocket extends BaseSocket {
	/**
	 * Shared between caller threads and the reader thread; null means there is no connection, and
	 * the reader clears it after closing a dropped socket.
	 */
	protected Socket socket = null;
	/**
	 * Current reader; each startDataThread call replaces it, so at most one reader is referenced
	 * at a time.
	 */
	protected MyDataThread dataThread = null;
	
	public WorkSocket(){
		socketType = BaseSocket.SOCKETTYPE_WORKSOCKET;
		socket = null;
	}
	
	/**
	 * Stores the socket only: no CONNECTED event is sent and no reader is started until
	 * startDataThread is called.
	 */
	public WorkSocket(Socket initSocket){
		socketType = BaseSocket.SOCKETTYPE_WORKSOCKET;
		socket = initSocket;
	}
	
	
	public void setSocket(final Socket newSocket){
		// The old reader is signalled before the old socket is closed and the new one is
		// installed.
		stopDataThread();
		if (socket != null){
			if (!socket.isClosed()){
				try {
					socket.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		socket = null;
		socket = newSocket;
		if (socket != null){
			// Status is set before the listener is called, so the listener sees CONNECTED if it
			// reads the status.
			socketStatus = BaseSocket.SOCKETSTATUS_CONNECTED;
			if (socketStatusListener != null)
				socketStatusListener.onSocketStatusChanged(BaseSocket.SOCKETSTATUS_CONNECTED);
			
			//start data thread
			startDataThread();
		}
	}
	
	public void startDataThread(){
		stopDataThread();
		if (socket != null){
			// run() reads the dataThread field when the thread starts; the field is assigned
			// before start(), so it reaches this new thread's function.
			dataThread = new MyDataThread(new Runnable() {
				public void run() {
					dataThread.dataThreadFunction();
				}
			});
			dataThread.start();
		}
	}
	
	/**
	 * This only sets the flag, waits one second and drops the reference, without joining. The
	 * thread exits at its next stopFlag check, after a read of up to 5 s and a 500 ms pause.
	 */
	protected void stopDataThread(){
		if (dataThread != null){
			dataThread.stopFlag = true;
			try {
				Thread.sleep(1000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			dataThread = null;
		}
	}
	
	//===========================================================
	public boolean sendData(byte []bufData, int dataLength){
		return sendData(bufData, 0, dataLength);
	}
	
	//===========================================================
	public boolean sendData(byte []bufData, int offset, int dataLength){
		boolean result = false;
		// Fast exit without the lock; the field is copied and rechecked inside the lock because
		// the reader thread may set it to null.
		if (socket == null) return result;
		synchronized (this) {
			Socket socketcopy = socket;
			if (socketcopy == null) return result;
			if (!socketcopy.isConnected()) return result;
			// Bounds example: a 10-byte buffer with offset 4 accepts a length of 6 (4+6=10) and
			// rejects 7 (4+7=11).
			if (bufData == null || dataLength <=0 || offset < 0 
					|| bufData.length == 0  || (offset + dataLength > bufData.length)) return result;
			OutputStream outputStream = null;
			try {
				outputStream = socketcopy.getOutputStream();
			} catch (IOException e) {
				e.printStackTrace();
			}
			if (outputStream != null){
				try {
					// Any write or flush failure is swallowed and leaves result false.
					outputStream.write(bufData, offset, dataLength);
					outputStream.flush();
					result = true;
				} catch (Exception e) {}
			}
		}
		return result;
	}
	
	//===========================================================
	public boolean sendData(String data){
		boolean result = false;
		// Null is treated as empty, and both return false without sending anything.
		if (data==null) data = "";
		if (data.equals("")) return result;
		
		// Encodes with the platform default charset.
		byte []bufData = data.getBytes();
		if (bufData != null){
			int dataLength = bufData.length;
			result = sendData(bufData, dataLength);
		}
		
		return result;
	}
	
	
	//==================================================================
	//Data Reader Thread
	//==================================================================
	public class MyDataThread extends Thread{
		public boolean stopFlag = false;
		private byte []bufPreData = null;
		
		public MyDataThread(){
			super();
			bufPreData = null;
			stopFlag = false;
		}
		
		public MyDataThread(Runnable runnable){
			super(runnable);
			bufPreData = null;
			stopFlag = false;
		}
		
		public MyDataThread(Runnable runnable, String threadName) {
			super(runnable, threadName);
			bufPreData = null;
			stopFlag = false;
		}
		
		public MyDataThread(String threadName) {
			super(threadName);
			stopFlag = false;
		}
		
		public MyDataThread(ThreadGroup group, Runnable runnable) {
			super(group, runnable);
			bufPreData = null;
			stopFlag = false;
		}
		
		public MyDataThread(ThreadGroup group, Runnable runnable,
				String threadName) {
			super(group, runnable, threadName);
			bufPreData = null;
			stopFlag = false;
		}
		
		public MyDataThread(ThreadGroup group, Runnable runnable,
				String threadName, long stackSize) {
			super(group, runnable, threadName, stackSize);
			bufPreData = null;
			stopFlag = false;
		}
		
		public MyDataThread(ThreadGroup group, String threadName) {
			super(group, threadName);
			bufPreData = null;
			stopFlag = false;
		}
		
		//===================================================
		public void dataThreadFunction(){
			bufPreData = null;
			if (socket != null){
				try {
					// The timeout makes readLine throw SocketTimeoutException every 5 s without
					// data, so the loop can recheck stopFlag and the socket state.
					socket.setSoTimeout(5000);
				} catch (SocketException e) {
					e.printStackTrace();
				}
			}
			BufferedReader bufReader = null;	// 整个线程用同一个读取器，缓冲的数据不丢
			while (!stopFlag){
				if (socket == null)
					break;
				// A closed or unconnected socket ends the thread. For a plain work socket it is also
				// closed and cleared, and DISCONNECT is reported.
				if (socket.isClosed() || !socket.isConnected()){
					//disconnected, must be reconnect
					if (socketType == BaseSocket.SOCKETTYPE_WORKSOCKET){
						// Only a socket still open is closed and cleared; an already closed one
						// keeps its reference.
						if (!socket.isClosed()){
							try{
								socket.close();
								socket = null;
							}
							catch (Exception ex){
								socket = null;
							}
						}
						socketStatus = BaseSocket.SOCKETSTATUS_DISCONNECT;
						if (socketStatusListener != null)
							socketStatusListener.onSocketStatusChanged(BaseSocket.SOCKETSTATUS_DISCONNECT);
					}
					// The thread ends here for every socket type, but only a work socket is closed
					// and reported.
					return;
				}
				if (bufPreData != null){
					if (bufPreData.length > 10000)
						bufPreData = null;
				}
				
				// read data
				InputStream inputStream = null;
				try {
					// One reader is created on the first pass and reused; on failure everything is
					// reset so the next pass builds a fresh reader.
					inputStream = socket.getInputStream();
					if (bufReader == null)
						bufReader = new BufferedReader(new InputStreamReader(inputStream));
				} catch (IOException e1) {
					e1.printStackTrace();
					inputStream = null;
					bufReader = null;
					bufPreData = null;
				}
				

				if (inputStream != null){
					try {
                        String tempReadLine;
                        // Each line is passed on without its terminator. Null means end of stream:
                        // the socket is closed, and the next pass reports it.
                        bufReader.mark(10000);
                        while ((tempReadLine = bufReader.readLine()) != null) {        //读一行数据readLine()系统自带的方法
                        	if (socketDataListener != null)
                        		socketDataListener.onSocketNewData(tempReadLine);
                        	bufReader.mark(10000);
                        }//end while                       
                        // Closing after end of stream sends the next pass into the disconnect
                        // branch above.
                        socket.close();
					} catch (SocketTimeoutException e) {
						// 读行超时：已读的半行退回缓冲区，下一轮接着读
						try {
							bufReader.reset();
						} catch (IOException e2) {
							// The next pass builds a new reader, and any characters buffered in
							// this one are lost.
							bufReader = null;
						}
					} catch (IOException e) {
						e.printStackTrace();
					}
				}//end inputStream != null (Have Data)
				
					try {
						// A 500 ms pause between passes; with the 5 s timeout, an idle loop pass
						// takes about 5.5 s.
						Thread.sleep(500);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
			}//end while (running)
		}
	}//end thread class
}
