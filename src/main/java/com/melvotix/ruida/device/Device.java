/*
 * Represents the single device the app currently talks to over UDP, adding connection, login and
 * coordinate state to the inherited ID, IP and alias. initSocket binds a local socket, setDevice
 * points it at the device's IP on DEVICE_PORT, and sendRequest sends a request and polls for its
 * reply under a lock. Incoming bytes reach onSocketNewData, which refreshes the hello timestamp
 * and the latest X, Y, Z and U coordinates; a background hello thread logs the device out after
 * five minutes without a hello. Login and new-data events are posted through Handlers and reach
 * the IDeviceListener on the Handlers' thread.
 */
package com.melvotix.ruida.device;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.melvotix.ruida.datadefines.DeviceInfo;
import com.melvotix.ruida.socketinteraction.ISocketRequest;
import com.melvotix.ruida.socketinteraction.ISocketResponse;
import com.melvotix.ruida.socketinteraction.SocketResponse_Coordinates;

import telderex.sockets.BaseSocket;
import telderex.sockets.ISocketDataListener;
import telderex.sockets.ISocketStatusListener;
import telderex.sockets.UdpSocket;

import java.util.Random;
import java.util.Timer;

//当前连接的设备对象
public class Device extends DeviceInfo implements ISocketDataListener, ISocketStatusListener {
    public static final boolean USEFAKECONNECT = false; //是否启用虚拟连接用于测试
    public static final boolean USEFAKEDATA = false; //是否启用虚拟数据用于测试

    public static final int DEVICE_CONNECTSTATUS_DISCONNECT = 0; //断开
    public static final int DEVICE_CONNECTSTATUS_CONNECTED = 1; //已连接
    public static final int DEVICE_CONNECTSTATUS_CONNECTING = 2; //正在连接
    public static final int APP_PORT = 40207;

    private Timer fakedataTimer = null; //虚拟数据的定时器
    private Context context = null; //运行的上下文
    /**
     * True until setDevice receives a non-null DeviceInfo; while it is set, the hello thread and
     * onSocketNewData do nothing.
     */
    private boolean empty = true; //当前是空的设备
    private int connectStatus = DEVICE_CONNECTSTATUS_DISCONNECT; //连接状态
    /**
     * Null before initSocket and after releaseSocket or a failed initialisation; sendRequest
     * returns null while it is null.
     */
    private UdpSocket udpSocket = null; //数据传输UdpSocket（要保证进行互斥访问，因为存在数据的主动接收和主动获取）
    private IDeviceListener deviceListener = null; //设备变化通知接口

    private boolean login = false; //是否已经登录
    /**
     * Updated by setLogin and by each 0xCE byte received; the hello thread compares it with the
     * clock.
     */
    private long helloTime = 0; //收到hello的时间，表示当前连接是否正常，采用离散的方式判定，一次间隔如果超过5分钟，则设备不在线
    private MyHelloThread helloThread = null; //定时hello检测的线程

    private Handler handlerLogin = null; //在login里面用来通知给界面的
    private Handler handlerNewData = null; //收到新数据之后做通知用的

    //新增的设备数据
    private boolean haveCoordinate = false; //是否有当前的坐标值可以用
    private float coordinateX = 0; //当前坐标值
    private float coordinateY = 0;
    private float coordinateZ = 0;
    private float coordinateU = 0;

    /**
     * The no-argument Handler constructor binds to the calling thread's Looper, so the device must
     * be created on a thread that has one. Login and data notifications then run on that thread,
     * even when they are raised from the socket or hello thread.
     */
    public Device(Context context) {
        this.context = context;
        empty = true;
        login = false;
        helloTime = 0;
        helloThread = null;
        connectStatus = DEVICE_CONNECTSTATUS_DISCONNECT;
        udpSocket = null;
        deviceListener = null;


        haveCoordinate = false; //是否有当前的坐标值可以用
        coordinateX = 0; //当前坐标值
        coordinateY = 0;
        coordinateZ = 0;
        coordinateU = 0;

        // The message carries no payload, because the new coordinates are already stored in the
        // fields; the handler only forwards the event to the listener.
        handlerNewData = new Handler() {
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                onNewData();
            }
        };

        // arg1 is the old login state and arg2 the new one, each 1 or 0 as packed by setLogin.
        handlerLogin = new Handler() {
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg != null) {
                    onLogin(msg.arg1, msg.arg2);
                }
            }
        };
    }

    public void setContext(Context newContext) {
        context = newContext;
    }

    public Context getContext() {
        return context;
    }

    /**
     * Stops any thread held in helloThread first, so repeated calls leave one running checker
     * referenced by the field.
     */
    public void startHelloThread() {
        stopHelloThread();

        helloThread = new MyHelloThread(new Runnable() {
            public void run() {
                helloThread.helloThreadFunction();
            }
        });
        helloThread.start();
    }

    /**
     * Does not join the thread: it sets the flag and sleeps 1000 ms, twice the 500 ms check
     * interval, so the loop normally sees the flag and exits within that wait. The caller blocks
     * for the full second.
     */
    public void stopHelloThread() {
        if (helloThread != null) {
            helloThread.stopFlag = true; //这里设置了之后，线程判定结束需要等待一段时间

            //下面完成等待时间
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            helloThread = null;
        }
    }

    /**
     * Logging in sets helloTime to now, so the five-minute timeout counts from the login; logging
     * out zeroes it. A message is posted even when the state does not change, e.g. setLogin(false)
     * while already logged out sends arg1=0, arg2=0.
     */
    public void setLogin(boolean newLogin) {
        boolean oldLogin = login;

        //这里需要特殊处理，如果是登录成功，则将当前时间设为收到hello的时间来进行系统处理
        if (newLogin) {
            helloTime = System.currentTimeMillis();
        } else {
            helloTime = 0;
        }

        login = newLogin;

        //发送登录通知
        Message msg = handlerLogin.obtainMessage();
        if (oldLogin)
            msg.arg1 = 1;
        else
            msg.arg1 = 0;
        if (login)
            msg.arg2 = 1;
        else
            msg.arg2 = 0;
        handlerLogin.sendMessage(msg);
    }

    public boolean isLogin() {
        return login;
    }

    public boolean isEmpty() {
        return empty;
    }

    public int getConnectStatus() {
        return connectStatus;
    }

    public UdpSocket getUdpSocket() {
        return udpSocket;
    }

    public void setDeviceListener(IDeviceListener newDeviceListener) {
        deviceListener = newDeviceListener;
    }

    public IDeviceListener getDeviceListener() {
        return deviceListener;
    }

    /**
     * Must run before setDevice for the device address to take effect, because the new socket
     * starts with an empty address and port 0. If initializeSocket fails, the socket is released
     * again and udpSocket stays null.
     */
    public void initSocket() {
        if (udpSocket != null)
            releaseSocket();

        udpSocket = new UdpSocket();
        udpSocket.setLocalPort(APP_PORT);
        udpSocket.setSocketDataType(BaseSocket.SOCKETDATATYPE_BYTEBUFFER); //原始数据

        udpSocket.setConnAddressPort("", 0); //初始时不连接
        udpSocket.setUdpTimeout(0); //不设置监控

        udpSocket.setSocketStatusListener(this);
        udpSocket.setSocketDataListener(this);
        udpSocket.setSocketPrivateDataListener(null); //目前没有私有的通道需要用到

        if (!udpSocket.initializeSocket())
            releaseSocket();
    }

    /**
     * Detaches all three listeners and clears the address before releasing the socket; with no
     * socket, it only leaves the field null.
     */
    public void releaseSocket() {
        if (udpSocket != null) {
            udpSocket.setSocketStatusListener(null);
            udpSocket.setSocketDataListener(null);
            udpSocket.setSocketPrivateDataListener(null);

            udpSocket.setConnAddressPort("", 0);
            udpSocket.releaseSocket(true);
        }

        udpSocket = null;
    }

    public void connect() {
    }

    public void disconnect() {
    }

    /**
     * A non-null argument copies the ID, IP and alias, clears old coordinates and forces a logout.
     * It then notifies the listener directly on the calling thread, unlike login and data events,
     * which go through Handlers.
     */
    public void setDevice(DeviceInfo deviceInfo) {
        //这里就是将当前设备设为指定的设备，传入空对象时将当前设备置空。
        if (deviceInfo == null) {
            setEmpty();
        } else {
            id = deviceInfo.getId();
            ip = deviceInfo.getIp();
            alias = deviceInfo.getAlias();

            //下面是扩展的设备数据初始化
            haveCoordinate = false; //是否有当前的坐标值可以用
            coordinateX = 0; //当前坐标值
            coordinateY = 0;
            coordinateZ = 0;
            coordinateU = 0;

            empty = false;

            helloTime = 0;
            setLogin(false);

            if (udpSocket != null)
                udpSocket.setConnAddressPort(ip, DEVICE_PORT);

            onDeviceChanged();
        }
    }

    public void setEmpty() {
        empty = true;

        helloTime = 0;
        setLogin(false);


        //下面是基本信息的重置
        id = 0;
        ip = "";
        alias = "";

        //下面是业务扩展的设备数据重置
        haveCoordinate = false; //是否有当前的坐标值可以用
        coordinateX = 0; //当前坐标值
        coordinateY = 0;
        coordinateZ = 0;
        coordinateU = 0;

        empty = true;

        if (udpSocket != null)
            udpSocket.setConnAddressPort("", 0);

        onDeviceChanged();
    }


    public float getCoordinateX() {
        return coordinateX;
    }

    public float getCoordinateY() {
        return coordinateY;
    }

    public float getCoordinateZ() {
        return coordinateZ;
    }

    public float getCoordinateU() {
        return coordinateU;
    }

    public boolean getHasCoordinate() {
        return haveCoordinate;
    }

    private void onDeviceChanged() {
        if (deviceListener != null)
            deviceListener.onNotifyDeviceChanged();
    }

    private void onConnectStatus(int newConnectStatus) {
        connectStatus = newConnectStatus;

        if (deviceListener != null)
            deviceListener.onNotifyConnectStatusChanged(connectStatus);
    }

    private void onDeviceStatus(String newDeviceStatus) {
        //目前不需要处理
    }

    private void onNewData() {
        //当前收到新的数据
        if (deviceListener != null)
            deviceListener.onNotifyDeviceNewData();
    }

    private void onLogin(int oldLogin, int newLogin) {
        //登录状态变化通知
        if (deviceListener != null)
            deviceListener.onNotifyDeviceLogin(oldLogin, newLogin);
    }

    /**
     * Builds either a one-byte hello (one time in five, when nextInt(5) returns 1) or a 12-byte
     * frame laid out as onSocketNewData expects. The frame holds the two header bytes, a zero,
     * four random bytes, a zero and four more random bytes, each random value in 0 to 126.
     */
    private static byte[] makeFakeData() {
        byte[] result = new byte[12];

        Random rand = new Random();

        if (rand.nextInt(5) == 1) {
            result = new byte[]{(byte) 0xCE};
        } else {
            int index = 0;

            result[index++] = (byte) 0xA5;
            result[index++] = (byte) 0x68;
            result[index++] = 0;

            result[index++] = (byte) rand.nextInt(127);
            result[index++] = (byte) rand.nextInt(127);
            result[index++] = (byte) rand.nextInt(127);
            result[index++] = (byte) rand.nextInt(127);

            result[index++] = 0;

            result[index++] = (byte) rand.nextInt(127);
            result[index++] = (byte) rand.nextInt(127);
            result[index++] = (byte) rand.nextInt(127);
            result[index++] = (byte) rand.nextInt(127);
        }

        return result;
    }

    //处理函数（发送和接收）
    public ISocketResponse sendRequest(ISocketRequest request) {
        ISocketResponse result = null;

        if (request == null)
            return result;

        //进行加锁访问......
        synchronized (this)
        {
            if (this.udpSocket == null) {
                result = null;
            }
            else
            {
                //先设置应答数据接收，如果出现异常，则可以简单进行处理
                try
                {
                    //添加数据接收，通过私有接口的方式处理。
                    if (request.getDataReceiver() != null)
                    {
                        try
                        {
                            udpSocket.setSocketPrivateDataListener(request.getDataReceiver());
                        }
                        catch (Exception e)
                        {}
                    }

                    // Adjusting and resetting run before the send, so getResponse cannot return a
                    // reply left over from an earlier exchange.
                    request.adjustRequestData(); //修正请求数据
                    request.resetResponse(); //重置相应结果

                    int tempSize = request.getRequestDataSize();
                    if (udpSocket.sendData(request.getRequestData(), tempSize) == false)
                        result = null;
                    else
                    {
                        // Without a receiver nothing can deliver a response, so the method returns
                        // null even when the send succeeds.
                        if (request.getDataReceiver() != null)
                        {
                            // Polls getResponse every 10 ms up to 50 times, so a reply that
                            // arrives within about 500 ms is returned and a later one yields null.
                            for (int i = 0; i < 50; i ++)
                            {
                                //最多50次，每次10毫秒，约500毫秒超时
                                try
                                {
                                    Thread.sleep(10);
                                }
                                catch (Exception e)
                                {}

                                result = request.getResponse();
                                if (result != null)
                                    break;
                            }
                        }
                        else
                            result = null;
                    }
                }
                catch (Exception e)
                {
                    try
                    {
                        udpSocket.setSocketPrivateDataListener(null);
                    }
                    catch (Exception ex)
                    {}
                    e.printStackTrace();
                    result = null;
                    return result;
                }

                //清除数据接收，通过私有接口的方式处理。
                try
                {
                    udpSocket.setSocketPrivateDataListener(null);
                }
                catch (Exception e)
                {}
            }
        }

        return result;
    }

    //Socket状态变化通知
    public void onSocketStatusChanged(int newSocketStatus) {
        switch (newSocketStatus) {
            case BaseSocket.SOCKETSTATUS_NONE:
            case BaseSocket.SOCKETSTATUS_CREATE:
            case BaseSocket.SOCKETSTATUS_DISCONNECT:
                onConnectStatus(DEVICE_CONNECTSTATUS_DISCONNECT);
                break;
            case BaseSocket.SOCKETSTATUS_CONNECTED: //已经连接
                onConnectStatus(DEVICE_CONNECTSTATUS_CONNECTED);
                break;
            default:
                onConnectStatus(DEVICE_CONNECTSTATUS_DISCONNECT);
                break;
        }
    }

    //连接成功之后，通过这个函数获取相应的数据
    public boolean onSocketNewData(byte[] bufData, int dataLength) {
        //注意：下面只针对收到的数据是属于byte类型的数据反馈
        if (isEmpty() || !isLogin()
                || bufData == null || dataLength <= 0 || bufData.length <= 0
                || bufData.length < dataLength) {
            // Data is ignored unless a non-empty device is logged in and dataLength fits inside
            // bufData, so hello bytes alone never log a device in.
            return false;
        }

        // Scans byte by byte: a 0xCE byte refreshes helloTime, and a frame of at least 12
        // remaining bytes starting A5 68 is handed to SocketResponse_Coordinates from the byte
        // after the header; other bytes are skipped one at a time. Example: 13 bytes [CE, A5, 68,
        // ten more] update helloTime at index 0, parse the frame at index 1 and end at index 13.
        int index = 0;
        while (index < dataLength) {
            if (bufData[index] == (byte) 0xCE) {
                helloTime = System.currentTimeMillis();
                index++;
            } else {
                if (dataLength - index >= 12) {
                    if (bufData[index + 0] == (byte) 0xA5 && bufData[index + 1] == (byte) 0x68) {
                        index += 2;

                        //下面判定是否为坐标数据
                        SocketResponse_Coordinates response_Coordinates = new SocketResponse_Coordinates();
                        if (response_Coordinates.setData(bufData, index, dataLength)) {
                            coordinateX = response_Coordinates.getCoordinateX();
                            coordinateY = response_Coordinates.getCoordinateY();
                            coordinateZ = response_Coordinates.getCoordinateZ();
                            coordinateU = response_Coordinates.getCoordinateU();
                            haveCoordinate = true;

                            //发送通知
                            Message msg = handlerNewData.obtainMessage();
                            handlerNewData.sendMessage(msg);
                        }

                        // Skips the 10 payload bytes after the header whether or not setData
                        // accepted them, so a 12-byte frame is consumed as a unit.
                        index += 10;
                    } else {
                        index++;
                    }
                } else {
                    index++;
                }
            }
        }

        return false;
    }

    //连接成功之后，通过这个函数获取相应的数据，这里是针对字串型数据的反馈
    public boolean onSocketNewData(String data) {
        //目前只处理byte类型的数据反馈
        return false;
    }


    //需要定时进行交互操作，可以由这个类进行处理
    public class MyHelloThread extends Thread {
        /**
         * volatile, so the flag written by stopHelloThread on another thread is seen by the loop.
         */
        public volatile boolean stopFlag = false;

        public MyHelloThread() {
            stopFlag = false;
        }

        public MyHelloThread(Runnable runnable) {
            super(runnable);
            stopFlag = false;
        }

        public MyHelloThread(Runnable runnable, String threadName) {
            super(runnable, threadName);
            stopFlag = false;
        }

        public MyHelloThread(String threadName) {
            super(threadName);
            stopFlag = false;
        }

        public MyHelloThread(ThreadGroup group, Runnable runnable) {
            super(group, runnable);
            stopFlag = false;
        }

        public MyHelloThread(ThreadGroup group, Runnable runnable, String threadName) {
            super(group, runnable, threadName);
            stopFlag = false;
        }

        public MyHelloThread(ThreadGroup group, Runnable runnable, String threadName, long stackSize) {
            super(group, runnable, threadName, stackSize);
            stopFlag = false;
        }

        public MyHelloThread(ThreadGroup group, String threadName) {
            super(group, threadName);
            stopFlag = false;
        }

        //隔一段时间判定一次hello
        public void helloThreadFunction() {
            //每500毫秒进行一次监测，超时间隔为5分钟
            long maxSpan = 5 * 60 * 1000;
            while (!stopFlag) {
                // Checks only while a non-empty device is logged in. A clock that moved backwards
                // resets helloTime to now instead of producing a negative span. Otherwise a span
                // of 300000 ms or more, e.g. helloTime 1000 and now 301000, calls setLogin(false),
                // which also zeroes helloTime and posts a logout message.
                if (!empty && login) {
                    long cur = System.currentTimeMillis();
                    if (cur < helloTime) {
                        helloTime = cur;
                    } else if ((cur - helloTime) >= maxSpan) {
                        // 超过5分钟没有收到hello，设备不在线
                        setLogin(false);
                    }
                }

                try {
                    // This 500 ms sleep sets both the check interval and how long stopHelloThread
                    // must wait for the loop to notice stopFlag.
                    Thread.sleep(500);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }


    }
}
