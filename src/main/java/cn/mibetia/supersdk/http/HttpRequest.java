/*
 * Posts a form on a new thread per call and returns the outcome to a listener on the main looper.
 * send builds the form, may replace it with a single encrypted data field, and calls post. It then
 * turns a non-200 status into an error, and deliver picks onResponse or onFailure by whether an
 * error was set. The per-call Result is filled on the worker thread and read on the main thread
 * after Handler.post.
 */
package cn.mibetia.supersdk.http;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import cn.mibetia.supersdk.net.HttpResponseListener;
import cn.mibetia.supersdk.util.DeviceUtil;
import cn.mibetia.supersdk.util.StringUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * POST表单请求：在后台线程发送，结果回到主线程
 */
public class HttpRequest {

    /**
     * HTTP 200 -> onResponse(body, 200); other status -> onFailure(status, IOException);
     * empty or malformed url, I/O error -> onFailure(-1, e).
     * encryption: body is "data=" + Base64(AES/ECB/PKCS5Padding(form)), the key being the MD5
     * digest of DeviceUtil.signKey.
     */
    public void send(Context context, final String url, final Map<String, String> params,
                     final Map<String, String> headers, final Integer timeoutMillis,
                     final HttpResponseListener listener, String charset, final boolean encryption) {
        // The one charset used to encode values, to build the Content-Type header, to produce the
        // body bytes and to decode the reply.
        final String cs = charset == null ? "UTF-8" : charset;
        // Bound to the main looper rather than the caller's, so send works from any thread.
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {

            @Override
            public void run() {
                Result result = new Result();
                try {
                    String form = buildForm(params, cs);
                    if (encryption) {
                        // Base64 output can hold +, / and =. These become %2B, %2F and %3D, so the
                        // server receives the Base64 text unchanged.
                        form = "data=" + URLEncoder.encode(encrypt(form), cs);
                    }
                    post(url, form, headers, timeoutMillis, cs, result);
                    if (result.status != HttpURLConnection.HTTP_OK) {
                        result.error = new IOException("HTTP " + result.status + " from " + url);
                    }
                } catch (Exception e) {
                    // Reset because post may already have stored 200 before reading the body
                    // failed.
                    result.status = -1;
                    result.error = e;
                }
                // Runs on success and failure alike, so a non-null listener hears exactly once per
                // call.
                deliver(mainHandler, listener, result);
            }
        }).start();
    }

    /** status, and the body of a 200 reply or the error */
    private static class Result {
        int status = -1;
        String body;
        Exception error;
    }

    private static void post(String url, String form, Map<String, String> headers,
                             Integer timeoutMillis, String charset, Result result)
            throws IOException {
        if (StringUtils.isEmpty(url)) {
            throw new MalformedURLException("empty url");
        }
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        try {
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setUseCaches(false);
            conn.setRequestProperty("Content-Type",
                    "application/x-www-form-urlencoded; charset=" + charset);
            if (headers != null) {
                for (Map.Entry<String, String> header : headers.entrySet()) {
                    // Set after Content-Type, so a caller's Content-Type header replaces the
                    // default.
                    conn.setRequestProperty(header.getKey(), header.getValue());
                }
            }
            // A null timeout keeps the connection's defaults.
            if (timeoutMillis != null) {
                conn.setConnectTimeout(timeoutMillis);
                conn.setReadTimeout(timeoutMillis);
            }
            // The length is in bytes, not chars: in UTF-8, 中 is 1 char but 3 bytes.
            byte[] data = form.getBytes(charset);
            // Streams the body with exactly this Content-Length instead of buffering it; writing a
            // different byte count fails.
            conn.setFixedLengthStreamingMode(data.length);
            OutputStream out = conn.getOutputStream();
            try {
                out.write(data);
            } finally {
                out.close();
            }
            result.status = conn.getResponseCode();
            if (result.status == HttpURLConnection.HTTP_OK) {
                // Other statuses leave body null and their reply unread.
                result.body = readAll(conn.getInputStream(), charset);
            }
        } finally {
            conn.disconnect();
        }
    }

    private static void deliver(Handler handler, final HttpResponseListener listener,
                                final Result result) {
        // Without a listener the request is still sent; only the outcome is dropped.
        if (listener == null) {
            return;
        }
        handler.post(new Runnable() {

            @Override
            public void run() {
                // error stays null only when the status was 200.
                if (result.error == null) {
                    listener.onResponse(result.body, result.status);
                } else {
                    listener.onFailure(result.status, result.error);
                }
            }
        });
    }

    /**
     * k1=v1&k2=v2, values url-encoded; a null value is sent as ""
     */
    private static String buildForm(Map<String, String> params, String charset)
            throws IOException {
        // Keys go in as given and only values are encoded. For example, {name: a b, x: null} gives
        // name=a+b&x=, in the map's iteration order.
        StringBuilder form = new StringBuilder();
        if (params != null) {
            for (Map.Entry<String, String> param : params.entrySet()) {
                if (form.length() > 0) {
                    form.append('&');
                }
                String value = param.getValue() == null ? "" : param.getValue();
                form.append(param.getKey()).append('=').append(URLEncoder.encode(value, charset));
            }
        }
        return form.toString();
    }

    private static String encrypt(String form) throws Exception {
        String signKey = DeviceUtil.signKey == null ? "" : DeviceUtil.signKey;
        // The 16-byte MD5 digest of the sign key serves as a 128-bit AES key.
        byte[] key = MessageDigest.getInstance("MD5")
                .digest(signKey.getBytes(StandardCharsets.UTF_8));
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"));
        // The plaintext is always UTF-8, whatever charset send was given. PKCS5 pads to 16-byte
        // blocks, so 20 bytes encrypt to 32.
        byte[] encrypted = cipher.doFinal(form.getBytes(StandardCharsets.UTF_8));
        // Uses the standard alphabet with padding, which is why send URL-encodes the result.
        return Base64.getEncoder().encodeToString(encrypted);
    }

    private static String readAll(InputStream in, String charset) throws IOException {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int len;
            while ((len = in.read(buffer)) != -1) {
                bytes.write(buffer, 0, len);
            }
            // Decoded with the request charset, not with any charset the reply declares.
            return bytes.toString(charset);
        } finally {
            in.close();
        }
    }
}
