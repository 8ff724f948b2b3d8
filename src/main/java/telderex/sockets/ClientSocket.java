/*
 * Connects a TCP client to the peer given by setConnAddressPort and watches the link until it
 * drops or is closed. connect runs innerConnect, which first tears down any earlier connection
 * without an event, reports CONNECTING, opens the Socket, waits 500 ms, probes it with one urgent
 * byte, and on success reports CONNECTED, starts a MyConnectThread watcher and then the data
 * thread. The watcher probes every 700 ms and, when the socket is gone, closed, or the probe
 * fails, drops the socket and reports DISCONNECT on its own. disconnect goes through
 * innerDisconnect, which stops the data thread, flags the watcher, waits a second, closes the
 * socket and reports DISCONNECT unless told to stay silent.
 */
package telderex.sockets;

import java.io.IOException;
import java.net.Socket;

/**
 * 客户端TcpSocket套接字，继承WorkSocket
 * 
 * 增加了connect函数，外部调用connect后，创建Socket并完成了连接，
 * 则运行connectThread进行连接状态检测，并调用startDataThread启动dataThread监听数据。
 *
 * 如果断开连接（disconnect），则停止dataThread、connectThread，
 * 释放socket和相关资源。
 * 
 * 而且有连接状态检测，在断线时，会自动的disconnect。
 * 
 */
public class ClientSocket extends WorkSocket {
    /**
     * This is assigned in innerConnect and set back to null in innerDisconnect.
     */
    protected  MyConnectThread  connectThread = null;  //  连接线程

    //  ClientSocket的连接线程类
    //  继承自Thread
    public class MyConnectThread extends Thread {
        /**
         * Volatile so that the write made by innerDisconnect on the caller's thread is seen by the
         * watcher loop; nothing else sets it.
         */
        public volatile boolean  stopFlag = false;   //  是否停止线程

        public MyConnectThread(){
            super();
            stopFlag = false;          //  线程停止标志
        }

        /**
         * innerConnect uses this form, passing a Runnable that calls connectThreadFunction through
         * the connectThread field.
         */
        public MyConnectThread(Runnable r){
            super(r);
            stopFlag = false;          //  线程停止标志
        }

        public MyConnectThread(Runnable target,String name){
            super(target,name);
            stopFlag = false;          //  线程停止标志
        }

        public MyConnectThread(String name){
            super(name);
            stopFlag = false;          //  线程停止标志
        }

        public MyConnectThread(ThreadGroup group,Runnable target){
            super(group,target);
            stopFlag = false;          //  线程停止标志
        }

        public MyConnectThread(ThreadGroup group,Runnable target,String name){
            super(group,target,name);
            stopFlag = false;          //  线程停止标志
        }

        public MyConnectThread(ThreadGroup group,Runnable target,String name,long stackSize){
            super(group,target,name,stackSize);
            stopFlag = false;          //  线程停止标志
        }

        public MyConnectThread(ThreadGroup group,String name){
            super(group,name);
            stopFlag = false;          //  线程停止标志
        }


        //  连接线程函数
        private void connectThreadFunction(){
            // Leaves only by stopFlag or by one of the three break paths below, each of which
            // reports DISCONNECT before ending.
            while (!stopFlag) {

                // The socket was cleared on another thread, so only the data thread is stopped
                // before DISCONNECT is reported.
                if(socket == null){
                    stopDataThread();
                    socketStatus = BaseSocket.SOCKETSTATUS_DISCONNECT;  //  连接断开
                    if (socketStatusListener != null)
                        socketStatusListener.onSocketStatusChanged(BaseSocket.SOCKETSTATUS_DISCONNECT);
                    break;
                }
                // A socket closed locally, or one that never connected, ends the watch; a failing
                // close still clears the field.
                if(socket.isClosed() || !socket.isConnected()){
                    try{
                        stopDataThread();
                        socket.close();
                        socket = null;
                    }catch (Exception e){
                        socket = null;
                    }
                    socketStatus = BaseSocket.SOCKETSTATUS_DISCONNECT;  //  连接断开
                    if (socketStatusListener != null)
                        socketStatusListener.onSocketStatusChanged(BaseSocket.SOCKETSTATUS_DISCONNECT);
                    break;
                }

                try {
                    // Writes one byte of TCP urgent data as a liveness probe; an IOException from
                    // it is taken as a lost link.
                    socket.sendUrgentData(0);     //  发送紧急数据
                } catch (IOException e) {
                    if(!socket.isClosed()){
                        try {
                            socket.close();
                        } catch (IOException ex) {
                            ex.printStackTrace();
                        }
                    }
                    socket = null;
                    socketStatus = BaseSocket.SOCKETSTATUS_DISCONNECT;  //  连接断开
                    if (socketStatusListener != null)
                        socketStatusListener.onSocketStatusChanged(BaseSocket.SOCKETSTATUS_DISCONNECT);
                    break;
                }

                try {
                    // 700 ms between probes, shorter than the 1000 ms that innerDisconnect waits
                    // after setting stopFlag, so the loop normally sees the flag within that wait.
                    Thread.sleep(700);
                }catch (InterruptedException e) {
                    // An interrupt is only printed; the loop keeps going and still ends only
                    // through stopFlag or a break.
                    e.printStackTrace();
                }
            }
        }
    }
    
    public ClientSocket(){
        super();
        // Constructor of the TCP client: sets the client type and leaves socket and watcher empty
        // until connect.
        socketType = BaseSocket.SOCKETTYPE_CLIENTSOCKET;    //  客户端套接字类型
        socket = null;   //  Tcp Socket
        connectThread = null;  //  连接线程
    }

    //  设置相连接对方的地址
    //  @param newConnAddress
    //      对方的地址
    //  @param newConnPort
    //      对方的端口号
    public void setConnAddressPort(String newConnAddress, int newConnPort){
        connAddress =  newConnAddress;
        connPort = newConnPort;

        // A null address becomes empty and the port is clamped, e.g. 70000 becomes 0; either case
        // makes the next connect return early. Changing these does not reconnect by itself.
        if(connAddress == null) connAddress = "";
        connAddress = connAddress.trim();
        if(connPort < 0 || connPort > 0xffff) connPort = 0;
    }

    //  连接到指定的地址和端口
    public void connect(){
        // Blocks the caller: with an earlier connection live, innerDisconnect waits 1000 ms, the
        // Socket constructor blocks until it connects or fails, and a 500 ms pause follows, so a
        // successful reconnect takes at least 1.5 s.
        innerConnect();
    }
    
   
    //  断开连接，并发送状态
    public void disconnect(){
        // Reports DISCONNECT only when a socket is still held; see innerDisconnect.
        disconnect(false);
    }

    //  断开连接
    //  @param notSendStatus
    //       是否不发送状态
    public void disconnect(boolean notSendStatus){
        innerDisconnect(notSendStatus);
    }


    //  连接到指定的地址和端口
    //  功能：断开原来的连接，然后连接到指定的地址和端口，并且启动接收数据的线程
    private void innerConnect(){
        // Silent teardown, so the listener's next event for this attempt is CONNECTING rather than
        // a DISCONNECT from the old link.
        innerDisconnect(true);

        // With no address or no port this returns without an event. The status stays as
        // innerDisconnect left it.
        if(connAddress.equals("") || connPort <= 0) return;

        // CONNECTING is reported before the blocking connect, so the listener learns of the
        // attempt while it is still in progress.
        socketStatus = BaseSocket.SOCKETSTATUS_CONNECTING;
        if(socketStatusListener != null)
            socketStatusListener.onSocketStatusChanged( socketStatus);

        try {
            // Resolves the host and connects in one call, throwing on an unknown host or a refused
            // or unreachable peer; the outer catch turns that into DISCONNECT.
            socket = new Socket(connAddress, connPort);

            if(socket == null){
                socketStatus = BaseSocket.SOCKETSTATUS_DISCONNECT;
                if(socketStatusListener != null)
                    socketStatusListener.onSocketStatusChanged( socketStatus);
                return;
            }

            // Waits half a second before checking the socket state and probing it; an interrupt
            // here also lands in the outer catch.
            Thread.sleep(500);
            if(socket.isClosed()  || !socket.isConnected()) {
                if(!socket.isClosed()){
                    try {
                        socket.close();
                    } catch (Exception e) {
                    }
                }
                socket = null;
                socketStatus = BaseSocket.SOCKETSTATUS_DISCONNECT;
                if(socketStatusListener != null)
                    socketStatusListener.onSocketStatusChanged( socketStatus);
                return ;
            }
            try {
                // Same urgent-byte probe as the watcher, so a peer that accepts and then drops at
                // once is reported as DISCONNECT rather than CONNECTED.
                socket.sendUrgentData(0);     //  发送紧急数据
            } catch (IOException e) {
                if(!socket.isClosed()){
                    try {
                        socket.close();
                    } catch (IOException ex) {
                        ex.printStackTrace();
                    }
                }
                socket = null;
                socketStatus = BaseSocket.SOCKETSTATUS_DISCONNECT;
                if(socketStatusListener != null)
                    socketStatusListener.onSocketStatusChanged( socketStatus);
                return;
            }
        }catch(Exception e){
            // Any failure in the attempt closes whatever socket was created, clears it, and
            // reports DISCONNECT.
            e.printStackTrace();
            if(socket != null){
                if(!socket.isClosed()) {
                    try {
                        socket.close();
                    } catch (IOException ex) {
                        ex.printStackTrace();
                    }
                }
                socket = null;
            }
            socketStatus = BaseSocket.SOCKETSTATUS_DISCONNECT;
            if(socketStatusListener != null)
                socketStatusListener.onSocketStatusChanged( socketStatus);
            return ;
        }

        // Reached only after the Socket was created, is still open and connected after 500 ms, and
        // took the probe.
        socketStatus = BaseSocket.SOCKETSTATUS_CONNECTED;
        if(socketStatusListener != null)
            socketStatusListener.onSocketStatusChanged( socketStatus);

        // run reads the connectThread field when it starts rather than a captured reference.
        connectThread = new MyConnectThread(new Runnable(){
            @Override
            public void run(){
                connectThread.connectThreadFunction();
            }
        });

        // The watcher is started before the data thread.
        connectThread.start();
        startDataThread();
    }

    /**
     * The status changes only while a socket is held: if the watcher already dropped the socket
     * and reported DISCONNECT, a later disconnect() sends no second event and leaves the status as
     * it is.
     */
    protected void innerDisconnect(boolean notSendStatus){
        stopDataThread();

        if(connectThread != null){
            // The watcher is not joined; setting the flag and sleeping 1000 ms gives its 700 ms
            // loop a chance to see the flag before the field is cleared.
            connectThread.stopFlag = true;
            try{
                Thread.sleep(1000);
            }catch(InterruptedException e){
                e.printStackTrace();
            }
            connectThread = null;
        }

        if(socket != null){
            // A close failure is only printed; the field is still cleared and DISCONNECT still
            // set.
            if(!socket.isClosed()) {
                try{
                    socket.close();
                }catch(IOException e){
                    e.printStackTrace();
                }
            }
            socket = null;
            socketStatus = BaseSocket.SOCKETSTATUS_DISCONNECT;  //  连接断开
            if(!notSendStatus && socketStatusListener != null)
                socketStatusListener.onSocketStatusChanged(BaseSocket.SOCKETSTATUS_DISCONNECT);

        }
    }
}
