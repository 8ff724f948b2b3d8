/*
 * Gathers integer codes for device, security level, registration, OS, classification, sync and
 * hardware types, with static methods that turn a code into its Chinese display label. Every
 * method is a stateless lookup that falls back to the label "<未知>" for any code it does not list,
 * so callers always get a non-null string.
 */
package com.melvotix.ruida.datadefines;

//静态数据定义及其显示文字的转换
public class StaticDataDefines {
    //以下定义的无效值和默认值
    public static final int DEVTYPE_NONE = 0; //无效的设备类型
    public static final int DEVTYPE_DEFAULT = 0; //默认的设备类型

    public static final int SECLEVEL_NONE = 0; //无效的重要级别
    public static final int SECLEVEL_DEFAULT = 0; //默认的重要级别

    public static final int REGTYPE_NONE = -1; //无效的注册类型
    public static final int REGTYPE_DEFAULT = -1; //默认的注册类型

    public static final int OSTYPE_NONE = 0; //无效的操作系统类型
    public static final int OSTYPE_DEFAULT = 0; //默认的操作系统类型

    public static final int REGTYPE_AUTO = 0; //注册类型为：自动注册
    public static final int REGTYPE_MANUAL = 1; //注册类型为：手动注册

    public static final int CLASSIFICATIONSTATUS_NONE = -1; //无效的分类归属状态
    public static final int CLASSIFICATIONSTATUS_DEFAULT = -1; //默认的分类归属状态
    public static final int CLASSIFICATIONSTATUS_NOTNEED = 0; //不需要分类归属同步
    public static final int CLASSIFICATIONSTATUS_NEED = 1; //需要进行分类归属同步

    public static final int SYNCSTATUS_NONE = -1; //无效的同步状态
    public static final int SYNCSTATUS_DEFAULT = -1; //默认的同步状态
    public static final int SYNCSTATUS_FAILED = 0; //同步失败
    public static final int SYNCSTATUS_SUCCESS = 1; //同步成功

    public static final int HARDWARETYPE_NONE = -1; //无效的硬件类型
    public static final int HARDWARETYPE_DEFAULT = -1; //默认的硬件类型
    /**
     * Code 19 is the only hardware code with a named constant, and hardwareTypeToString matches
     * its case through it.
     */
    public static final int HARDWARETYPE_SOFTWARE = 19; //特殊硬件类型：软件

    /**
     * All members are static, so no instance is needed to use them.
     */
    public StaticDataDefines() {

    }

    /**
     * Only codes 1 to 8 and 20 have labels; DEVTYPE_NONE (0) and codes 9 to 19 fall to the default
     * branch, so for example 0 gives "<未知>".
     */
    public static String devTypeToString(int devType) {
        String result = "";
        switch (devType) {
            case 1:
                result = "台式机";
                break;
            case 2:
                result = "服务器";
                break;
            case 3:
                result = "笔记本电脑";
                break;
            case 4:
                result = "交换机";
                break;
            case 5:
                result = "路由器 ";
                break;
            case 6:
                result = "防火墙";
                break;
            case 7:
                result = "网络安全设备";
                break;
            case 8:
                result = "网络打印机";
                break;
            case 20:
                result = "其它设备";
                break;
            default:
                result = "<未知>";
                break;
        }

        return result;
    }

    /**
     * Ignores its argument and returns the unknown label for every level; osTypeToString below
     * does the same.
     */
    public static String secLevelToString(int secLevel) {
        return "<未知>";
    }

    public static String osTypeToString(int osType) {
        return "<未知>";
    }

    /**
     * REGTYPE_NONE (-1) is not a case, so an unset registration type shows as "<未知>", as does any
     * code other than 0 and 1.
     */
    public static String regTypeToString(int regType) {
        String result = "";

        switch (regType) {
            case REGTYPE_AUTO:
                result = "自动注册";
                break;
            case REGTYPE_MANUAL:
                result = "手工注册";
                break;
            default:
                result = "<未知>";
                break;
        }

        return result;
    }

    /**
     * Same pattern as regTypeToString, and syncStatusToString below matches it: 0 and 1 have
     * labels, while the -1 none value and anything else give the unknown label.
     */
    public static String classificationStatusToString(int classificationStatus) {
        String result = "";

        switch (classificationStatus) {
            case CLASSIFICATIONSTATUS_NOTNEED:
                result = "不需要同步";
                break;
            case CLASSIFICATIONSTATUS_NEED:
                result = "需要同步";
                break;
            default:
                result = "<未知>";
                break;
        }

        return result;
    }

    public static String syncStatusToString(int syncStatus) {
        String result = "";

        switch (syncStatus) {
            case SYNCSTATUS_FAILED:
                result = "同步失败";
                break;
            case SYNCSTATUS_SUCCESS:
                result = "同步成功";
                break;
            default:
                result = "<未知>";
                break;
        }

        return result;
    }

    /**
     * Covers the contiguous range 0 to 22, with 19 matched through HARDWARETYPE_SOFTWARE; -1
     * (HARDWARETYPE_NONE) and any code above 22 give "<未知>".
     */
    public static String hardwareTypeToString(int hardwareType) {
        String result = "";

        switch (hardwareType) {
            case 0:
                result = "CPU";
                break;
            case 1:
                result = "BIOS";
                break;
            case 2:
                result = "主板";
                break;
            case 3:
                result = "系统";
                break;
            case 4:
                result = "内存";
                break;
            case 5:
                result = "硬盘 ";
                break;
            case 6:
                result = "逻辑分区";
                break;
            case 7:
                result = "光驱";
                break;
            case 8:
                result = "网卡";
                break;
            case 9:
                result = "显卡";
                break;
            case 10:
                result = "声卡";
                break;
            case 11:
                result = "键盘";
                break;
            case 12:
                result = "鼠标";
                break;
            case 13:
                result = "显示器";
                break;
            case 14:
                result = "打印机";
                break;
            case 15:
                result = "电池";
                break;
            case 16:
                result = "调制解调器";
                break;
            case 17:
                result = "蓝牙";
                break;
            case 18:
                result = "摄像头";
                break;
            case HARDWARETYPE_SOFTWARE:
                result = "软件";
                break;
            case 20:
                result = "1394";
                break;
            case 21:
                result = "USB";
                break;
            case 22:
                result = "端口";
                break;
            default:
                result = "<未知>";
                break;
        }

        return result;
    }
}
