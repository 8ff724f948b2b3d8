/*
 * Holds a device's numeric ID, IP address and alias as a mutable value object. The string setters
 * normalise their input, and reset() restores the same empty state the constructor sets up; Device
 * extends it and reads the protected fields directly.
 */
package com.melvotix.ruida.datadefines;

public class DeviceInfo
{
    public static final int DEVICE_PORT = 50207; //设备端口号，注意不是APP的端口

    protected long id = 0; //设备ID号
    protected String ip = ""; //IP地址
    protected String alias = ""; //设备别名

    public DeviceInfo()
    {
        id = 0;
        ip = "";
        alias = "";
    }

    public void setId(long newId)
    {
        id = newId;
    }

    public long getId()
    {
        return id;
    }

    public void setIp(String newIp)
    {
        // Null becomes an empty string and whitespace is trimmed, so getIp never returns null;
        // setAlias follows the same rule.
        ip = newIp;
        if (ip == null)
            ip = "";
        ip = ip.trim();
    }

    public String getIp()
    {
        return ip;
    }

    public void setAlias(String newAlias)
    {
        alias = newAlias;
        if (alias == null)
            alias = "";
        alias = alias.trim();
    }

    public String getAlias()
    {
        return alias;
    }

    public void reset()
    {
        id = 0;
        ip = "";
        alias = "";
    }
}
