package com.melvotix.ruida.device;

//设备对象所需要的监听接口
public interface IDeviceListener
{
    //设备变化通知接口
    void onNotifyDeviceChanged();

    //设备连接状态变化通知接口
    void onNotifyConnectStatusChanged(int newConnectStatus);

    //设备状态变化通知接口
    void onNotifyDeviceStatusChanged(String newDeviceStatus);

    //设备新数据通知
    void onNotifyDeviceNewData();

    //设备登录的状态通知
    void onNotifyDeviceLogin(int oldLogin, int newLogin);
}
