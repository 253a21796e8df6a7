/*
 * Adds the fields of an order reply to the base status fields: url, orderNum, method, parameter
 * and callbackUrl.
 */
package cn.mibetia.supersdk.model;

/**
 * 下单返回
 */
public class OrderResponse extends BaseResponse {
    /**
     * Plain strings with no checks; each getter returns null until its setter runs.
     */
    private String url;
    private String orderNum;
    private String method;
    private String parameter;
    private String callbackUrl;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getOrderNum() {
        return orderNum;
    }

    public void setOrderNum(String orderNum) {
        this.orderNum = orderNum;
    }

    public String getMethod() {
        return method;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public String getParameter() {
        return parameter;
    }

    public void setParameter(String parameter) {
        this.parameter = parameter;
    }

    public String getCallbackUrl() {
        return callbackUrl;
    }

    public void setCallbackUrl(String callbackUrl) {
        this.callbackUrl = callbackUrl;
    }
}
