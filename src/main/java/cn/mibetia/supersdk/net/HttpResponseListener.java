/*
 * A pair of callbacks that HttpRequest invokes on the main thread, once per request.
 */
package cn.mibetia.supersdk.net;

/**
 * Http请求结果回调，在主线程调用
 */
public interface HttpResponseListener {
    /**
     * statusCode is an Object; HttpRequest passes the Integer 200.
     */
    void onResponse(String ret, Object statusCode);

    void onFailure(int statusCode, Exception error);
}
