/*
 * Holds the state shared by the socket kinds: which kind it is, its link status, how received data
 * is delivered, the local and peer endpoints, and three listener slots. Subclasses set socketType
 * in their constructors, write socketStatus and the endpoint fields directly, and call the
 * listeners themselves. This class only stores these values and hands them out, with the type,
 * status and data-mode codes defined as int constants.
 */
package telderex.sockets;

/**
 * 网络套接字基类
 */
public class BaseSocket {
    /**
     * Type codes for socketType; ServerSocket sets 1, ClientSocket 3 and UdpSocket 4 in their
     * constructors.
     */
    public static final int  SOCKETTYPE_NONE         = 0;  //  没有
    public static final int  SOCKETTYPE_SERVERSOCKET = 1;  //  服务套接字
    public static final int  SOCKETTYPE_WORKSOCKET   = 2;  //  工作套接字
    public static final int  SOCKETTYPE_CLIENTSOCKET = 3;  //  客户端套接字
    public static final int  SOCKETTYPE_UDPSOCKET    = 4;  //  UDP client socket

    /**
     * Status codes used both for socketStatus and as the argument of onSocketStatusChanged;
     * UdpSocket moves through NONE, CREATE, CONNECTED and DISCONNECT, while ClientSocket reports
     * CONNECTING, CONNECTED and DISCONNECT.
     */
    public static final int  SOCKETSTATUS_NONE        = 0;  //  没有
    public static final int  SOCKETSTATUS_CREATE      = 1;  //  已经创建
    public static final int  SOCKETSTATUS_CONNECTED   = 2;  //  已连接
    public static final int  SOCKETSTATUS_CONNECTING  = 3;  //  正在连接
    public static final int  SOCKETSTATUS_DISCONNECT  = 4;  //  连接断开
    public static final int  SOCKETSTATUS_LISTENING   = 5;  //  服务正在监听

    /**
     * Data modes for socketDataType: in mode 0 UdpSocket passes listeners the byte array with a
     * valid length, and in mode 1 it passes a decoded String.
     */
    public static final int  SOCKETDATATYPE_BYTEBUFFER  = 0;  //  数据类型是字节缓冲区
    public static final int  SOCKETDATATYPE_STRINGLINE  = 1;  //  数据类型是一行字符串

    /**
     * Read by UdpSocket.initializeSocket to choose what to bind to; ClientSocket never sets these.
     */
    protected String           localAddress = ""; //  本地的地址，偶然应用
    protected int              localPort    = 0;  //  本地的端口，偶然应用
    /**
     * Peer endpoint; the subclass setters keep the address trimmed and non-null and the port
     * within 0 to 65535, where an empty address or port 0 means no peer is set.
     */
    protected String           connAddress  = "";    //  相连接对方的地址
    protected int              connPort     = 0;     //  相连接对方的端口
    protected int              socketStatus = 0;     //  套接字状态
    protected int              socketType   = 0;     //  套接字类型
    protected int              socketDataType   = 0; //  接收数据类型
    protected ISocketStatusListener   socketStatusListener = null;  //  套接字状态监听器
    protected ISocketDataListener     socketDataListener = null;    //  套接字数据监听器
    /**
     * UdpSocket offers each datagram to this listener first; socketDataListener gets it only when
     * this one is null or returns false.
     */
    protected ISocketDataListener     socketPrivateDataListener = null;    //  套接字内部数据监听器

    /**
     * Starts with no type, NONE status and byte-buffer mode; each subclass constructor then
     * overwrites socketType.
     */
    public BaseSocket(){
        socketType             = BaseSocket.SOCKETTYPE_NONE;  //  套接字类型没有
        socketStatus           = BaseSocket.SOCKETSTATUS_NONE;  //  套接字状态没有
        socketStatusListener   = null;  //  没有设置
        socketDataListener     = null;  //  没有设置
        socketPrivateDataListener = null;    //  套接字内部数据监听器
        socketDataType         = BaseSocket.SOCKETDATATYPE_BYTEBUFFER;   //  接收的数据类型为bytebuffer

        localAddress             = "";    //  本地的地址
        localPort                = 0;     //  本地的端口
        connAddress                = "";    //  相连接对方的地址
        connPort                = 0;     //  相连接对方的端口
    };

    
    //  获取套接字类型
    //  @retrun
    //      套接字类型
    public int    getSocketType(){
        return socketType;
    }

    //  获取套接字状态
    //  @retrun
    //      套接字状态
    public int  getSocketStatus(){
        return socketStatus;
    }

    //  设置套接字接收的数据类型
    //  @param newSocketDataType
    //      数据类型
    public void  setSocketDataType(int newSocketDataType) {
        // Any code other than 0 or 1 falls back to byte-buffer mode, e.g. passing 7 stores 0.
        socketDataType = newSocketDataType;
        if (socketDataType != BaseSocket.SOCKETDATATYPE_BYTEBUFFER && socketDataType != BaseSocket.SOCKETDATATYPE_STRINGLINE)
            socketDataType =  BaseSocket.SOCKETDATATYPE_BYTEBUFFER;
    }
    
    //  获取套接字接收的数据类型
    //  @retrun
    //      数据类型
    public int  getSocketDataType() {
        return socketDataType;
    }

    //  设置套接字状态改变的监听器
    //  @param newSocketStatusListener
    //      通知接口
    public void setSocketStatusListener(ISocketStatusListener newSocketStatusListener) {
        // ClientSocket and UdpSocket check for null before each notification, so passing null
        // turns status events off.
        socketStatusListener = newSocketStatusListener;
    }

    //  获取套接字状态改变的监听器
    //  @retrun
    //      通知接口
    public ISocketStatusListener getSocketStatusListener() {
        return socketStatusListener;
    }

    //  设置套接字数据接收的监听器
    //  @param newSocketDataListener
    //      通知接口
    public void setSocketDataListener(ISocketDataListener newSocketDataListener) {
        socketDataListener = newSocketDataListener;
    }

    //  获取套接字数据接收的监听器
    //  @retrun
    //      通知接口
    public ISocketDataListener getSocketDataListener() {
        return socketDataListener;
    }

    //  设置套接字数据接收的监听器（内部用）
    //  @param newSocketPrivateDataListener
    //      通知接口
    public void setSocketPrivateDataListener(ISocketDataListener newSocketPrivateDataListener) {
        socketPrivateDataListener = newSocketPrivateDataListener;
    }

    //  获取套接字数据接收的监听器（内部用）
    //  @retrun
    //      通知接口
    public ISocketDataListener getSocketPrivateDataListener() {
        return socketPrivateDataListener;
    }
    
    
    
    //  获取本地的地址（服务套接字或者UDP套接字）
    //  @retrun
    //      地址
    public String getLocalAddress(){
        // UdpSocket binds to this address only when a local port above 0 is also set.
        return localAddress;
    }

    //  获取本地的端口号（服务套接字或者UDP套接字）
    //  @retrun
    //      端口号
    public int getLocalPort(){
        return localPort;
    }

    //  获取相连接对方的地址（在客户端时才有用）
    //  @retrun
    //      地址
    public String getConnAddress(){
        return connAddress;
    }

    //  获取相连接对方的端口号（在客户端时才有用）
    //  @retrun
    //      端口号
    public int getConnPort(){
        return connPort;
    }

}
