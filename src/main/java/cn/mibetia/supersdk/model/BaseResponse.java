/*
 * Holds the status, error code and error message shared by server replies; every *Response class
 * in this package extends it.
 */
package cn.mibetia.supersdk.model;

/**
 * 服务器返回的基本数据
 */
public class BaseResponse {
    private int status;
    /**
     * InitConfig saves and reads this value under the JSON key error.
     */
    private int errorCode;
    private String errorMsg;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }
}
