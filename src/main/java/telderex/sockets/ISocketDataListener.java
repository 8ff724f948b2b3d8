package telderex.sockets;

/**
 * 接收网络数据的接口
 */
public interface ISocketDataListener {

    //  处理接收到的数据
    //  @param dataBuf
    //      接收到的数据
    //  @param dataLength
    //      数据的有效长度
    //  @return
    //      true为正常处理，false为异常或者没有处理
    boolean onSocketNewData(byte[] dataBuf, int dataLength);


    //  处理接收到的字符串数据
    //  @param strData
    //      接收到的字符串数据
    //  @return
    //      true为正常处理，false为异常或者没有处理
    boolean onSocketNewData(String strData);

}
