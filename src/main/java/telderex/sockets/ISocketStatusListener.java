package telderex.sockets;

/**
 * 网络套接字状态改变的监听接口
 */
public interface ISocketStatusListener {
    //  处理新的套接字状态
    //  @param newStatus
    //      新的状态
    void onSocketStatusChanged(int newStatus);
}
