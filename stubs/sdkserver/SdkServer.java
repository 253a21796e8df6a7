// Stand-in for the SDK's game server (the *.sdk.example and *.socialsdk.example urls): a plain replacement so the
// project's code runs; not the real server. A JDK HttpServer on 127.0.0.1, reached through the JVM's proxy
// settings, that answers every protocol SdkApi sends from the request and its own state.
package sdkserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class SdkServer {
    public static final String UPDATE_URL = "http://sdk.example/update/game.apk";
    private static final String UPDATE_PATH = "/update/game.apk";
    private static final int UPDATE_SIZE = 64 * 1024;
    private static final String CALLBACK_URL = "http://sdk.example/pay/notify";

    private final String signKey;
    private final String gameId;
    private String tipInfo;
    private String notice;
    private HttpServer server;

    private final List<Map<String, String>> requests = new ArrayList<Map<String, String>>();
    private final Map<String, String> validateCodes = new HashMap<String, String>(); // phone -> code
    private final Set<String> boundRoles = new HashSet<String>(); // rolename|serverid|openid
    private final SecureRandom random = new SecureRandom();
    private int orderCount;

    public SdkServer(String signKey, String gameId) {
        this.signKey = signKey;
        this.gameId = gameId;
    }

    // offer an update with this tip (before start)
    public SdkServer withUpdate(String tipInfo) {
        this.tipInfo = tipInfo;
        return this;
    }

    // offer a notice with this content (before start)
    public SdkServer withNotice(String content) {
        this.notice = content;
        return this;
    }

    public void start() {
        try {
            server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        server.createContext("/", this::handle);
        server.start();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(getPort()));
        System.setProperty("http.nonProxyHosts", "");
    }

    // stops the server and drops the proxy settings that still point at it
    public void stop() {
        if (server == null) {
            return;
        }
        if (String.valueOf(getPort()).equals(System.getProperty("http.proxyPort"))) {
            System.clearProperty("http.proxyHost");
            System.clearProperty("http.proxyPort");
            System.clearProperty("http.nonProxyHosts");
        }
        server.stop(0);
        server = null;
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    // each decoded form received, in order
    public synchronized List<Map<String, String>> getRequests() {
        return new ArrayList<Map<String, String>>(requests);
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            URI uri = ex.getRequestURI();
            if (uri.getPath() != null && uri.getPath().startsWith("/update/")) {
                serveUpdate(ex, uri.getPath());
                return;
            }
            String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            Map<String, String> form = parseForm(body);
            String answer;
            if (form != null && form.size() == 1 && form.containsKey("data")) {
                form = decrypt(form.get("data"));
            }
            if (form == null) {
                answer = error("status", 1003, "cannot read or decrypt the request").toString();
            } else {
                synchronized (this) {
                    requests.add(Collections.unmodifiableMap(form));
                }
                String url = uri.isAbsolute() ? uri.toString()
                        : "http://" + ex.getRequestHeaders().getFirst("Host") + uri;
                answer = answer(form, url).toString();
            }
            // BalanceResponseHandler parses the body as it comes; the others URL-decode it first
            if (form == null || !"120041".equals(form.get("protocol"))) {
                answer = enc(answer);
            }
            byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", "text/plain; charset=UTF-8");
            ex.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(bytes);
            }
        } finally {
            ex.close();
        }
    }

    private synchronized JSONObject answer(Map<String, String> f, String url) {
        String protocol = f.get("protocol");
        if (protocol == null) {
            // vivo 下单
            String order = "VIVO" + (++orderCount) + System.currentTimeMillis();
            return json("respCode", 200, "vivoOrder", order, "vivoSignature", md5(order + "|" + signKey));
        }
        String sign = f.get("sign");
        if (sign != null && !sign.equals(md5(f.get("appid") + "|" + signKey))) {
            return error("status", 1002, "wrong sign");
        }
        String role = f.get("rolename") + "|" + f.get("serverid") + "|" + f.get("openid");
        switch (protocol) {
            case "120030":
                return json("status", 200, "content", md5(f.get("devicecode") + "|" + gameId));
            case "120031":
                boolean update = tipInfo != null;
                return json("status", 200, "url", url, "unionappid", gameId, "callbackurl", CALLBACK_URL,
                        "logflag", 1, "updateflag", update ? 1 : 0, "updateurl", update ? UPDATE_URL : "",
                        "tipinfo", update ? tipInfo : "", "notice", notice != null ? 1 : 0,
                        "content", notice != null ? notice : "");
            case "120032":
                String token = nz(f.get("token"));
                String openid = md5(token);
                long timestamp = System.currentTimeMillis();
                return json("status", 200, "openid", openid, "timestamp", timestamp,
                        "sign", md5(openid + "|" + timestamp + "|" + signKey), "token", token,
                        "extstr", nz(f.get("extstr")));
            case "120033":
                String orderNum = "SO" + System.currentTimeMillis() + (++orderCount);
                return json("status", 200, "ordernum", orderNum,
                        "url", enc("http://sdk.example/pay/order?ordernum=" + orderNum), "method", "post",
                        "parameter", enc("ordernum=" + orderNum + "&paybill=" + nz(f.get("paybill"))),
                        "callbackurl", CALLBACK_URL);
            case "120034":
            case "120035":
            case "120036":
            case "120040":
            case "100002":
                return json("status", 200);
            case "120037":
                String code = String.format("%06d", random.nextInt(1000000));
                validateCodes.put(f.get("phone"), code);
                return json("status", 200, "validatecode", code);
            case "120038":
                String kept = validateCodes.get(f.get("phone"));
                if (kept == null || !kept.equals(f.get("validatecode"))) {
                    return error("status", 1004, "wrong validate code");
                }
                boundRoles.add(role);
                return json("status", 200);
            case "120039":
                return json("status", 200, "flag", boundRoles.contains(role) ? 1 : 0);
            case "120041":
                return json("status", 200, "balance", "100");
            case "120027":
                JSONArray billing = new JSONArray();
                billing.put(json("code", "30000000000101", "price", 100, "name", "60 gold"));
                billing.put(json("code", "30000000000102", "price", 600, "name", "360 gold"));
                return json("status", 200, "mmappid", "mm" + gameId, "mmappkey", md5(gameId + "|mm"),
                        "url", "http://sdk.example/pay/mm", "billing", billing);
            case "100001":
                return json("status", 200, "content", notice != null ? notice : "");
            default:
                return error("status", 1001, "unknown protocol " + protocol);
        }
    }

    private void serveUpdate(HttpExchange ex, String path) throws IOException {
        if (!UPDATE_PATH.equals(path)) {
            ex.sendResponseHeaders(404, -1);
            return;
        }
        ex.getResponseHeaders().set("Content-Type", "application/vnd.android.package-archive");
        if ("HEAD".equals(ex.getRequestMethod())) {
            ex.getResponseHeaders().set("Content-Length", String.valueOf(UPDATE_SIZE));
            ex.sendResponseHeaders(200, -1);
            return;
        }
        byte[] body = new byte[UPDATE_SIZE];
        for (int i = 0; i < body.length; i++) {
            body[i] = (byte) i;
        }
        ex.sendResponseHeaders(200, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    // reverses HttpRequest's encryption: base64 -> AES/ECB/PKCS5Padding with MD5(signKey) -> form; null when bad
    private Map<String, String> decrypt(String data) {
        try {
            byte[] key = MessageDigest.getInstance("MD5").digest(signKey.getBytes(StandardCharsets.UTF_8));
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"));
            byte[] plain = cipher.doFinal(Base64.getDecoder().decode(data));
            return parseForm(new String(plain, StandardCharsets.UTF_8));
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            return null;
        }
    }

    // x-www-form-urlencoded (UTF-8); null when malformed
    private static Map<String, String> parseForm(String body) {
        Map<String, String> form = new LinkedHashMap<String, String>();
        for (String pair : body.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            try {
                form.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
            } catch (IllegalArgumentException e) {
                return null;
            }
        }
        return form;
    }

    private static JSONObject error(String statusKey, int code, String msg) {
        return json(statusKey, 400, "error", code, "errorMsg", msg);
    }

    private static JSONObject json(Object... keysAndValues) {
        try {
            JSONObject o = new JSONObject();
            for (int i = 0; i < keysAndValues.length; i += 2) {
                o.put((String) keysAndValues[i], keysAndValues[i + 1]);
            }
            return o;
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    private static String enc(String s) {
        return URLEncoder.encode(s, StandardCharsets.UTF_8);
    }

    private static String nz(String s) {
        return s == null ? "" : s;
    }

    private static String md5(String s) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }
}
