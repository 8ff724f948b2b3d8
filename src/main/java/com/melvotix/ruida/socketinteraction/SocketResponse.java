/*
 * Holds what a command response shares: the command code set by the subclass, a success flag and
 * an error code. setResult() fills the result, reset() clears it, and getErrorInfo() turns the
 * error code into text through SocketInteractionHelper.
 */
package com.melvotix.ruida.socketinteraction;

//基础响应信息规范
public abstract class SocketResponse implements ISocketResponse{
    protected int cmdCode = SOCKET_CMD_NONE;      //响应的命令码
    protected boolean resultOk = false;    //执行结果
    protected int errorCode = SOCKET_ERROR_OK;    //错误码
    
    public SocketResponse() {
        super();
        cmdCode = SOCKET_CMD_NONE;
        resultOk = false;
        errorCode = SOCKET_ERROR_OK;
    }

    public int getCmdCode() {
        return cmdCode;
    }

    @Override
    public int getCmdType() {
        return SOCKET_CMDTYPE_RESPONSE;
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
     * On success, newErrorCode is ignored and errorCode is forced to SOCKET_ERROR_OK, so an OK
     * result never carries an error code.
     */
    public void setResult(boolean newResultOk, int newErrorCode) {
        resultOk = newResultOk;
        if (resultOk) {
            errorCode = SOCKET_ERROR_OK;
        }
        else {
            errorCode = newErrorCode;
        }
    }
    /**
     * Clears only the result and the error; cmdCode is kept, so a reset object still answers the
     * same command.
     */
    public void reset() {
        resultOk = false;
        errorCode = SOCKET_ERROR_OK;
    }

    @Override
    public String errorCodeToString(int errorCode) {
        return SocketInteractionHelper.errorCodeToString(errorCode);
    }
}
