/*
 * Only tags a BaseSocket with the server type and adds no behaviour.
 */
package telderex.sockets;

/**
 * 服务TcpSocket套接字
 */
public class ServerSocket extends BaseSocket{
    public ServerSocket(){
        socketType = BaseSocket.SOCKETTYPE_SERVERSOCKET;    //  服务套接字类型
    }
}
