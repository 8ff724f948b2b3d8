package com.melvotix.ruida.socketinteraction;

//基础响应信息规范
public abstract class SocketResponse implements ISocketResponse{
    protected int cmdCode = 0;      //响应的命令码
    protected boolean resultOk = false;    //执行结果
    protected int errorCode = 0;    //错误码
    
    public SocketResponse() {
        super();
        cmdCode = 0;
        resultOk = false;
        errorCode = 0;
    }

    public int getCmdCode() {
        return cmdCode;
    }

    @Override
    public int getCmdType() {
        return 1;
    }

    @Override
    public boolean isResultOk() {
        return resultOk;
    }

    public int getErrorCode() {
        return errorCode;
    }
    public String getErrorInfo() {
        return this.errorCodeToString(errorCode);
    }
    
    /**
     * On success errorCode is forced to 0 and newErrorCode ignored, so getErrorInfo reflects only
     * failures.
     */
    public void setResult(boolean newResultOk, int newErrorCode) {
        resultOk = newResultOk;
        if (resultOk) {
            errorCode = 0;
        }
        else {
            errorCode = newErrorCode;
        }
    }
    /**
     * Clears the result but keeps cmdCode, so a reset response still identifies its command.
     */
    public void reset() {
        resultOk = false;
        errorCode = 0;
    }

    @Override
    public String errorCodeToString(int errorCode) {
        return SocketInteractionHelper.errorCodeToString(errorCode);
    }
}
