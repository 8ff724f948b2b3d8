/*
 * Exchanges UDP datagrams with one peer and infers a link status from its traffic.
 * initializeSocket binds a DatagramSocket with a 1 s receive timeout, starts MyDataThread and
 * reports CREATE; releaseSocket stops the thread, closes the socket and sets NONE. The data thread
 * reads only once setConnAddressPort has given a peer, keeps datagrams whose source IP and port
 * match that peer, raises the status to CONNECTED on such a datagram, and drops it to DISCONNECT
 * after udpTimeout ms of silence. Each kept datagram goes to the private listener and then, if it
 * is refused, to the public one. sendData sends to the same peer from the caller's thread.
 */
package telderex.sockets;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.Date;

public class UdpSocket extends BaseSocket {

    protected final static int  DEFAULT_UDP_TIMEOUT = 10000;    //  默认的超时      10000毫秒
    /**
     * Size of the single receive buffer; DatagramSocket.receive discards any part of a datagram
     * beyond 1024 bytes.
     */
    protected final static int  RECEIVE_BUFFER_LENGTH = 1024;    //  默认的缓冲区大小


    protected DatagramSocket    socket = null;   //  Udp Socket
    protected MyDataThread      dataThread = null; //  接收数据线程
    /**
     * 0 turns the silence check off; setUdpTimeout maps negative values to 0.
     */
    protected long              udpTimeout = DEFAULT_UDP_TIMEOUT;       //  有连接地址保持的仍然在等待时间，0表示一直 单位是毫秒
    /**
     * 0 means no datagram from the peer since start or since the last peer change; otherwise the
     * wall-clock millis of the last matching datagram.
     */
    protected long              lastTime = 0;       //  数据接收时间，在有连接地址保持下，有效，其他没有用  单位是毫秒

    //  UdpSocket的接收数据线程类
    //  继承自Thread
    public  class  MyDataThread extends Thread{
        /**
         * Volatile so that stopDataThread's write on another thread is seen by the receive loop.
         */
        public volatile boolean  stopFlag = false;   //  是否停止线程

        public MyDataThread(){
            super();
            stopFlag = false;          //  线程停止标志
        }

        /**
         * startDataThread uses this form, passing a Runnable that calls dataThreadFunction through
         * the dataThread field.
         */
        public MyDataThread(Runnable r){
            super(r);
            stopFlag = false;          //  线程停止标志
        }

        public MyDataThread(Runnable target,String name){
            super(target,name);
            stopFlag = false;          //  线程停止标志
        }

        public MyDataThread(String name){
            super(name);
            stopFlag = false;          //  线程停止标志
        }

        public MyDataThread(ThreadGroup group,Runnable target){
            super(group,target);
            stopFlag = false;          //  线程停止标志
        }

        public MyDataThread(ThreadGroup group,Runnable target,String name){
            super(group,target,name);
            stopFlag = false;          //  线程停止标志
        }

        public MyDataThread(ThreadGroup group,Runnable target,String name,long stackSize){
            super(group,target,name,stackSize);
            stopFlag = false;          //  线程停止标志
        }

        public MyDataThread(ThreadGroup group,String name){
            super(group,name);
            stopFlag = false;          //  线程停止标志
        }

        /**
         * Loops until stopFlag is set or the socket field is cleared; each pass checks for
         * silence, resolves the peer, waits up to a second for one datagram, filters and delivers
         * it, then pauses 20 ms.
         */
        public void   dataThreadFunction() {
            // Allocated once and reused, so the array given to listeners is overwritten by the
            // next datagram; a listener that keeps data must copy it.
            byte[] buffer = new byte[RECEIVE_BUFFER_LENGTH];
            DatagramPacket  packet = null;

            while(!stopFlag){
                // releaseSocket clears this field after stopping the thread, so this is a second
                // way out of the loop.
                if(socket == null) break;

                // With no peer set nothing is read at all; the thread just idles in 100 ms steps.
                if(connAddress.equals("") || connPort <= 0){
                    try{
                        sleep(100);
                    }catch(InterruptedException e){
                        e.printStackTrace();
                    }
                    continue;
                }
                // 有连接地址，定时检查
                if(udpTimeout > 0){
                    long    curTime = new Date().getTime();
                    // Silence check: with udpTimeout 10000, lastTime 5000 and curTime 16000 the
                    // gap is 11000 > 10000, so a CONNECTED socket turns DISCONNECT. lastTime 0
                    // (nothing heard yet) and a clock that ran backwards count as timed out too. A
                    // CREATE status is left as it is.
                    if(lastTime == 0 ||
                            (curTime < lastTime) || (curTime - lastTime) > udpTimeout){
                        // 超时
                        if(socketStatus == BaseSocket.SOCKETSTATUS_CONNECTED){
                            // The event is sent once, on the change from CONNECTED; later passes
                            // find DISCONNECT and stay quiet.
                            socketStatus = BaseSocket.SOCKETSTATUS_DISCONNECT;
                            if (socketStatusListener != null)
                                socketStatusListener.onSocketStatusChanged(BaseSocket.SOCKETSTATUS_DISCONNECT);
                        }
                    }
                }
                // 得到远程地址
                InetAddress addr = null;
                try {
                    // The peer name is resolved on every pass and again for each datagram, so a
                    // name may cause lookups each time.
                    addr = InetAddress.getByName(connAddress);
                } catch (UnknownHostException e) {
                    addr = null;
                    e.printStackTrace();
                }catch (Exception e){
                    addr = null;
                    e.printStackTrace();
                }
                // An unresolvable peer skips the receive, so nothing is read until the name
                // resolves.
                if(addr == null){
                    // 地址解析失败，等待
                    try{
                        sleep(100);
                    }catch(InterruptedException e){
                        e.printStackTrace();
                    }
                    continue;
                }

                //  接收数据
                packet = new DatagramPacket(buffer, buffer.length);
                try {
                    // This waits at most the 1000 ms receive timeout set in initializeSocket, so
                    // stopFlag and the silence check above are seen at least once a second.
                    // Closing the socket in releaseSocket makes receive throw and lets the loop
                    // end.
                    socket.receive(packet);
                    // The peer is resolved again after the wait, so a peer changed by
                    // setConnAddressPort during the receive already applies to this datagram.
                    addr = InetAddress.getByName(connAddress);   // 按收到时的对方地址判断
                    // 有数据到来，判断地址
                    byte[] receiveData = packet.getData();
                    int receiveLen = packet.getLength();
                    InetAddress fromInetAddress = packet.getAddress();    //  对方的地址
                    int fromPort = packet.getPort();            //  对方的端口号

                    // Datagrams without a source, with port 0, or with no payload are dropped
                    // without an event.
                    if (fromInetAddress != null && fromPort > 0 && receiveData != null && receiveLen > 0) {
                        // Source is matched by its textual IP against the resolved peer and by its
                        // port against connPort; any other sender is dropped and does not refresh
                        // lastTime.
                        if(fromInetAddress.getHostAddress() != null &&
                                fromInetAddress.getHostAddress().equals(addr.getHostAddress()) &&
                                fromPort == connPort &&
                                receiveData.length >= receiveLen){
                            // 正常的远程地址
                            lastTime = new Date().getTime();
                            // A CREATE or DISCONNECT status is raised to CONNECTED here.
                            if(socketStatus == BaseSocket.SOCKETSTATUS_DISCONNECT || socketStatus == BaseSocket.SOCKETSTATUS_CREATE){
                                // 恢复连接
                                socketStatus = BaseSocket.SOCKETSTATUS_CONNECTED;
                                // Only the move into CONNECTED is reported; further datagrams
                                // while CONNECTED send no status event.
                                if (socketStatusListener != null)
                                    socketStatusListener.onSocketStatusChanged(BaseSocket.SOCKETSTATUS_CONNECTED);
                            }

                            //无论怎样都会发出事件
                            if(socketDataType == BaseSocket.SOCKETDATATYPE_STRINGLINE){
                                //  作为数据行来处理
                                String  strData = null;
                                try{
                                    // Decodes with the platform default charset; the whole
                                    // datagram becomes one String and is not split into lines.
                                    strData = new String(receiveData, 0, receiveLen);
                                }catch(Exception e){
                                    strData = null;
                                    e.printStackTrace();
                                }
                                if(strData != null){
                                    if(socketPrivateDataListener != null){
                                        // E.g. if the private listener returns true, the public
                                        // listener never sees this datagram; if it returns false,
                                        // the public listener gets the same string.
                                        if(!socketPrivateDataListener.onSocketNewData(strData) && socketDataListener != null)
                                            socketDataListener.onSocketNewData(strData);
                                    }else if(socketDataListener != null)
                                        socketDataListener.onSocketNewData(strData);
                                }
                            }else{
                                // Same order as for strings; listeners receive the whole shared
                                // buffer and must use receiveLen, not the array length.
                                if(socketPrivateDataListener != null){
                                    if(!socketPrivateDataListener.onSocketNewData(receiveData,receiveLen) && socketDataListener != null)
                                        socketDataListener.onSocketNewData(receiveData,receiveLen);
                                }else if(socketDataListener != null)
                                    socketDataListener.onSocketNewData(receiveData,receiveLen);
                            }
                        }
                    }

                } catch (SocketTimeoutException e) {
                    //  超时内没有数据，回到循环开头再检查
                } catch (IOException e) {
                    // SocketTimeoutException is caught above, so only other I/O failures reach
                    // here; after releaseSocket closes the socket, a pending receive fails here
                    // and the next pass exits on stopFlag or a null socket.
                    e.printStackTrace();
                }catch (Exception e) {
                    e.printStackTrace();
                }

                try{
                    // Short pause between datagrams; received data is read at most about once per
                    // 20 ms plus processing.
                    sleep(20);
                }catch(InterruptedException e){
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Constructor of the UDP socket: sets the UDP type, the 10000 ms default silence limit and no
     * datagram heard yet.
     */
    public UdpSocket(){
        socketType = BaseSocket.SOCKETTYPE_UDPSOCKET;    //  Udp  client socket 类型
        udpTimeout = DEFAULT_UDP_TIMEOUT;       //  有连接地址保持的仍然在等待时间，0表示一直
        lastTime = 0;
    }

    //  设置相连接对方的地址
    //  @param newConnAddress
    //      对方的地址
    //  @param newConnPort
    //      对方的端口号
    public void setConnAddressPort(String newConnAddress, int newConnPort){
        // Old values are kept so that the status is touched only when the peer really changes.
        String  oldConnAddress = connAddress;
        int     oldConnPort = connPort;

        connAddress =  newConnAddress;
        connPort = newConnPort;

        if(connAddress == null) connAddress = "";
        connAddress = connAddress.trim();
        // Same normalising as ClientSocket: null becomes empty and a port outside 0 to 65535
        // becomes 0, which stops both receiving and sending.
        if(connPort < 0 || connPort > 0xffff) connPort = 0;

        // Setting the same trimmed address and port again does nothing.
        if((!connAddress.equals(oldConnAddress)) || connPort != oldConnPort){
            // 参数发生了变化

            if(socketStatus == BaseSocket.SOCKETSTATUS_CONNECTED) {
                // Only a CONNECTED socket is demoted, and lastTime is reset so the new peer must
                // send before the status rises to CONNECTED again.
                socketStatus = BaseSocket.SOCKETSTATUS_DISCONNECT;
                lastTime = 0;
                if (socketStatusListener != null)
                    socketStatusListener.onSocketStatusChanged(socketStatus);
            }
        }
    }

    //  设置本地地址
    public void setLocalAddress(String newLocalAddress) {
        // Takes effect at the next initializeSocket, not on a socket already bound.
        localAddress =  newLocalAddress;
        if(localAddress == null) localAddress = "";
        localAddress = localAddress.trim();
    }

    //  设置本地端口
    public void setLocalPort(int  newLocalPort){
        localPort = newLocalPort;
        // Out-of-range ports become 0, which makes initializeSocket bind to a port the system
        // picks.
        if(localPort < 0 || localPort > 0xffff) localPort = 0;
    }

    //  设置UDP超时时间
    public void setUdpTimeout(long newUdpTimeout){
        udpTimeout = newUdpTimeout;
        // E.g. -5 becomes 0, which disables the silence check.
        if(udpTimeout < 0) udpTimeout = 0;
    }

    //  获取UDP超时时间
    public long  getUdpTimeout(){
        return  udpTimeout;
    }

    //  初始化套接字
    public boolean initializeSocket(){
        // Returns true only when a socket was bound; on failure the status stays NONE and no event
        // is sent.
        boolean  result = false;

        // Silent release, so the listener sees CREATE next rather than a NONE event.
        releaseSocket(true);

        socketStatus = BaseSocket.SOCKETSTATUS_NONE;

        try{
            // A local address is used only together with a port above 0; an address with port 0 is
            // ignored and any port is bound.
            if(!localAddress.equals("") && localPort > 0){
                socket = new DatagramSocket(localPort, InetAddress.getByName(localAddress));
            }else if(localPort > 0){
                socket = new DatagramSocket(localPort);
            }else
                socket = new DatagramSocket();
            // The 1000 ms receive timeout keeps the data thread from blocking forever, so it can
            // check stopFlag and the silence limit.
            socket.setSoTimeout(1000);  //  接收最多等待1秒

        } catch (SocketException e) {
            socket = null;
            e.printStackTrace();
        } catch (UnknownHostException e) {
            socket = null;
            e.printStackTrace();
        }catch (Exception e){
            socket = null;
            e.printStackTrace();
        }

        if(socket != null){
            // The data thread is started before the status is set to CREATE and the event is sent.
            startDataThread();
            socketStatus = BaseSocket.SOCKETSTATUS_CREATE;
            if(socketStatusListener != null)
                socketStatusListener.onSocketStatusChanged(socketStatus);
            result = true;
        }

        return result;
    }

    //  释放套接字
    public void releaseSocket( boolean notSendStatus){
        // The thread is stopped first, with its one-second wait, and only then is the socket
        // closed.
        stopDataThread();

        if(socket != null){
            socket.close();
            socket = null;
        }

        // Sets NONE even when no socket was held; the event is skipped when notSendStatus is true.
        socketStatus = BaseSocket.SOCKETSTATUS_NONE;
        if(!notSendStatus && socketStatusListener != null)
            socketStatusListener.onSocketStatusChanged(socketStatus);
    }

    //  运行工作线程
    public void startDataThread(){
        // Replaces any running thread, paying stopDataThread's one-second wait, and does nothing
        // if no socket is bound.
        stopDataThread();
        if(socket == null) return;

        // run reads the dataThread field when it starts rather than a captured reference.
        dataThread = new MyDataThread(new Runnable(){
            @Override
            public void run(){
                dataThread.dataThreadFunction();
            }
        });

        dataThread.start();
    }

    //  停顿工作线程
    protected void stopDataThread(){

        if(dataThread != null){
            // The thread is not joined; the 1000 ms sleep matches the receive timeout so the loop
            // usually sees the flag before the field is cleared.
            dataThread.stopFlag = true;

            try{
                Thread.sleep(1000);
            }catch(InterruptedException e){
                e.printStackTrace();
            }

            dataThread = null;
        }
    }

    //  发送数据
    //  @param bufData
    //      存放要发送数据数据的缓冲区
    //  @param  dataLength
    //       数据的有效长度
    //  @return
    //       true发送成功，false发送失败
    public boolean sendData(byte[] bufData, int dataLength){
        // Sends from offset 0.
        return sendData(bufData,0,dataLength);
    }

    /**
     * Returns false without sending when no socket or peer is set, the peer does not resolve, or
     * the range is invalid.
     */
    public boolean sendData(byte[] bufData, int offset, int dataLength){
        boolean  result = false;

        // Quick checks before taking the lock; the socket is checked again inside it.
        if(socket == null)   return false;
        if(connAddress.equals("") || connPort <= 0) return false;

        // Calls on the same object run one at a time; the local copy keeps one socket reference
        // for the whole send.
        synchronized(this) {
            DatagramSocket  socketcopy = socket;

            if(socketcopy == null) return false;
            // 得到远程地址
            InetAddress addr = null;
            try {
                // The peer is resolved on every send.
                addr = InetAddress.getByName(connAddress);
            } catch (UnknownHostException e) {
                addr = null;
                e.printStackTrace();
            }catch (Exception e){
                addr = null;
                e.printStackTrace();
            }

            if(addr == null) return false;

            // Range rules: offset at least 0, length at least 1, and offset plus length within the
            // array, e.g. offset 2 and length 5 on a 6-byte array gives 7 > 6 and returns false.
            if(bufData == null || dataLength <= 0 || offset < 0) return false;
            if(bufData.length <= 0) return false;
            if( offset+ dataLength > bufData.length) return false;
            try{
                // Any exception from building or sending the packet is printed and turned into
                // false.
                socketcopy.send(new DatagramPacket(bufData, offset, dataLength, addr, connPort));
            }catch (IOException e){
                e.printStackTrace();
                return false;
            }catch (Exception e){
                e.printStackTrace();
                return false;
            }

            result = true;
        }

        return result;
    }


    //  发送数据
    //  @param data
    //      要发送的数据 字符串
    public boolean sendData(String data) {
        // Encodes with the platform default charset; null or empty text returns false without
        // sending.
        byte[] bufData = null;
        boolean  result = false;

        if(data == null) data = "";
        if(!data.equals("")){
            bufData = data.getBytes();
            if(bufData != null){
                int dataLength = bufData.length;
                result = sendData(bufData, dataLength);
            }
        }

        return result;
    }
}
