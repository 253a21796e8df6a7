/*
 * Asks a server for a resource's byte length with a HEAD request and turns every failure into -1.
 */
package cn.mibetia.supersdk.http;

import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Http工具
 */
public class HttpUtil {
    private static final int TIMEOUT = 15 * 1000;

    /**
     * Content-Length of a HEAD request; -1 when unknown or on error
     */
    public static long getContentLength(URL url) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) url.openConnection();
            conn.setRequestMethod("HEAD");
            // 不压缩，长度才是文件本身的长度
            conn.setRequestProperty("Accept-Encoding", "identity");
            conn.setConnectTimeout(TIMEOUT);
            conn.setReadTimeout(TIMEOUT);
            // Any status other than 200 gives -1 without reading a length.
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return -1;
            }
            // Returns -1 when the reply has no Content-Length header.
            return conn.getContentLengthLong();
        } catch (Exception e) {
            // Every exception ends as -1, including the one Android throws for network use on the
            // main thread, so callers must run this off the main thread to get a real length.
            e.printStackTrace();
            return -1;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
