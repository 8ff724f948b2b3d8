/*
 * Shared contract and constants for all network messages: the two command types, the numeric
 * command codes, the response and error code values, and the methods every request and response
 * provides to give its type and code, serialize to or parse from text, and reset.
 */
package com.melvotix.ruida.netinteraction;

public interface INetInteraction {
	
	//发送的网络命令类型定义
	public static final int NET_CMDTYPE_REQUEST = 0;
	//接收到的服务器反馈数据类型定义
	public static final int NET_CMDTYPE_RESPONSE = 1;
	
	//命令请求编号定义
	public static final int NET_CMD_NONE = 0;
	
	/**
	 * Codes are grouped by hundreds. Of these, only login, app version and database version are
	 * built by CmdFactory and have a path in NetInteractionHelper.cmdCodeToString; the others get
	 * null and an empty path.
	 */
	public static final int NET_CMD_LOGIN = 101;                //登录
	public static final int NET_CMD_REGISTER = 102;             //注册
	public static final int NET_CMD_FINDPASSWORD = 104;         //找回密码
	public static final int NET_CMD_MODIFYPASSWORD = 103;       //修改密码
	public static final int NET_CMD_GETVERIFICATIONCODE = 105;  //获取验证码
	public static final int NET_CMD_LOGOUT = 106;               //登出
	public static final int NET_CMD_GETAPPVERSION = 107;        //获取程序版本
	public static final int NET_CMD_GETDATABASEVERSION = 108;   //获取数据库版本
	
	public static final int NET_CMD_GETLOGINSTATUS = 201;       //获取登录状态信息
	public static final int NET_CMD_GETUSERINFO = 202;          //获取用户信息
	public static final int NET_CMD_MODIFYUSERINFO = 203;       //修改用户信息
	public static final int NET_CMD_MODIFYUSERPASSWORD = 204;   //修改用户密码
	public static final int NET_CMD_ADDCOLLECT = 205;           //添加收藏
	public static final int NET_CMD_GETMYCOLLECTLIST = 206;     //获取我的收藏夹列表
	public static final int NET_CMD_GETMYVIDEOCOLLECTLIST = 207;//获取我的课程收藏夹列表
	public static final int NET_CMD_GETMYTEACHERCOLLECTLIST = 208; //获取我的老师收藏夹列表
	public static final int NET_CMD_GETHELPLIST = 209;          //获取帮助链接信息列表
	public static final int NET_CMD_ADDSUGGEST = 210;           //用户提交意见反馈
	public static final int NET_CMD_DELETECOLLECT = 211;        //删除收藏
	public static final int NET_CMD_GETISCOLLECT = 212;         //判断是否收藏
	
	public static final int NET_CMD_GETVIDEOLIST = 301;         //获取精品课程列表
	public static final int NET_CMD_GETVIDEOINFO = 302;         //获取视频详细信息
	public static final int NET_CMD_GETVIDEOSELECTLIST = 303;   //获取视频同级课程列表
	public static final int NET_CMD_GETMOREVIDEOLIST = 304;     //获取更多视频课程列表
	public static final int NET_CMD_GETLESSONLIST = 305;        //获取课程内容章节列表
	public static final int NET_CMD_GETLESSONINFO = 306;        //获取课程内容章节信息
	
	public static final int NET_CMD_ADDQA = 401;                //新增提问
	public static final int NET_CMD_GETMYQALIST = 402;          //获取我的问答列表
	public static final int NET_CMD_GETQAINFO = 403;            //获取问答信息
	public static final int NET_CMD_ADOPTANSWER = 404;          //采纳答案
	public static final int NET_CMD_REPLYQA = 405;              //回复问答问题
	
	public static final int NET_CMD_GETTEACHERLIST = 501;       //获取老师列表
	public static final int NET_CMD_GETTEACHERINFO = 502;       //获取老师信息
	public static final int NET_CMD_ADVANCECLASS = 503;         //自动排课
	public static final int NET_CMD_GETADVANCEDATE = 504;       //获取优秀档期
	
	public static final int NET_CMD_GETCONTACT = 901;           //获取联系人信息
	public static final int NET_CMD_GETTOKENQINIU = 902;        //获取七牛上传token
	public static final int NET_CMD_CALLBACKQINIU = 903;        //回调七牛
	public static final int NET_CMD_GETEVALUATELINK = 904;      //获取提交评价网址
	
	/**
	 * Response codes and error codes are separate fields, and each uses 1 for success.
	 */
	public static final int NET_RESPONSECODE_FAILED = 0;        //反馈code - 失败
	public static final int NET_RESPONSECODE_SUCCESS = 1;       //反馈code - 成功
	
	public static final int NET_ERRORCODE_OK = 1;               //错误码 - 正确
	
	/**
	 * Returns one of the NET_CMDTYPE_* values; every NetRequest returns NET_CMDTYPE_REQUEST.
	 */
	public int getCmdType();
	
	public int getCmdCode();
	
	/**
	 * Text form of the message; the request classes build a JSON object wrapped in the head and
	 * tail constants of INetRequest.
	 */
	public String getTotalString();
	
	/**
	 * Returns whether the text could be taken in; NetRequest always returns false.
	 */
	public boolean setTotalString(String totalString);
	
	/**
	 * Restores the object's default field values so it can be reused.
	 */
	public void reset();
}
