/*
 * Sends SdkApi requests to a local SdkServer sharing the test's sign key and game id, and checks
 * both the fields the server recorded and the parsed answer given to the callback. setUp caches
 * the service URL as the protocol URL and stores a login, because pay requests carry its openid.
 * send wraps a request in a callback that keeps the success object or the error code, then idles
 * the main looper until one is set. Further tests cover an undecodable order parameter, a request
 * under the wrong key and an HTTP failure.
 */
package cn.mibetia.supersdk.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import cn.mibetia.supersdk.model.BalanceResponse;
import cn.mibetia.supersdk.model.BaseResponse;
import cn.mibetia.supersdk.model.InitConfig;
import cn.mibetia.supersdk.model.OrderResponse;
import cn.mibetia.supersdk.model.PayCodeResponse;
import cn.mibetia.supersdk.model.VivoOrderResponse;
import cn.mibetia.supersdk.open.PayInfo;
import cn.mibetia.supersdk.open.SuperLogin;
import cn.mibetia.supersdk.response.InitResponseHandler;
import cn.mibetia.supersdk.response.OrderResponseHandler;
import cn.mibetia.supersdk.response.ResponseCallback;
import cn.mibetia.supersdk.util.DeviceUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import sdkserver.SdkServer;

/** SdkApi's other requests reach the server and their handlers hand on the parsed answer. */
@RunWith(RobolectricTestRunner.class)
public class SdkApiTest {
    private static final String KEY = "sign-key";
    private static final String GAME = "540001";

    private final Context ctx = RuntimeEnvironment.getApplication();
    private final PayInfo pay = new PayInfo(6.5f, "s1", "gold", "60 gold", 60f, "custom");
    private SdkServer server;

    @Before
    public void setUp() {
        server = new SdkServer(KEY, GAME);
        server.start();
        // The sign key and app id are static settings shared by every request, so they must match
        // the server before any send.
        DeviceUtil.signKey = KEY;
        DeviceUtil.setAppId(ctx, GAME);
        InitConfig config = new InitConfig();
        config.setUrl("http://sdk.example/service");
        // Requests go to the URL cached here, which is how the last test can route a query to a
        // missing page.
        InitResponseHandler.cacheProtocolUrls(config);
        // The stored login supplies openid open1, which pay requests send.
        LoginManager.getInstance().setLogin(ctx, new SuperLogin("open1", "user1", 0L, "", true, null, "tok"));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Sends one request and runs the main looper until its callback came: a BaseResponse or the error code. */
    private Object send(Consumer<ResponseCallback> request) throws InterruptedException {
        // A one-element array lets the anonymous callback hand back a result; null means nothing
        // has come yet.
        Object[] answer = new Object[1];
        request.accept(new ResponseCallback() {
            @Override
            public void onError(int errorCode, String msg) {
                answer[0] = errorCode;
            }

            @Override
            public void onSuccess(BaseResponse responseData) {
                answer[0] = responseData;
            }
        });
        // Idles every 10 ms for up to 10 s so callbacks posted to the main looper can run.
        for (long end = System.currentTimeMillis() + 10000; answer[0] == null && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertNotNull("no callback", answer[0]);
        return answer[0];
    }

    private Map<String, String> lastRequest() {
        List<Map<String, String>> requests = server.getRequests();
        // The server keeps requests in arrival order, so the last belongs to the latest send.
        return requests.get(requests.size() - 1);
    }

    @Test
    public void eachRequestReachesTheServerAndItsCallback() throws Exception {
        PayCodeResponse codes = (PayCodeResponse) send(cb -> SdkApi.requestCooperationInfo(ctx, 7, GAME, "p1", cb));
        // Each lastRequest check refers to the send just above it.
        assertEquals("120027", lastRequest().get("protocol"));
        assertEquals("p1", lastRequest().get("packetid"));
        assertEquals(2, codes.getPayCodes().size());
        assertEquals("30000000000102", codes.getPayCodes().get(1).getCode());
        assertEquals(600, codes.getPayCodes().get(1).getPrice());

        assertEquals(200, ((BaseResponse) send(cb -> SdkApi.reportPayOrder(ctx, pay, "SO1", cb))).getStatus());
        assertEquals("120035", lastRequest().get("protocol"));
        assertEquals("SO1", lastRequest().get("ordernum"));
        assertEquals("open1", lastRequest().get("openid"));
        assertEquals("650", lastRequest().get("paybill")); // cents of 6.5, on every pay path

        send(cb -> SdkApi.submitPay(ctx, pay, cb));
        assertEquals("650", lastRequest().get("paybill"));

        OrderResponse order = (OrderResponse) send(cb -> SdkApi.submitPayWithExtra(ctx, pay, "extra", cb));
        assertEquals("120033", lastRequest().get("protocol"));
        assertEquals("extra", lastRequest().get("extstr"));
        assertEquals("650", lastRequest().get("paybill"));
        assertTrue(order.getOrderNum().startsWith("SO"));
        // The order URL embeds the number the server just issued, so both are read from one
        // response.
        assertEquals("http://sdk.example/pay/order?ordernum=" + order.getOrderNum(), order.getUrl());

        BalanceResponse balance = (BalanceResponse) send(cb ->
                SdkApi.queryTxInfo(ctx, "tx1", "pf", "pfkey", "paytoken", "openkey", "z1", 1, cb));
        assertEquals("120041", lastRequest().get("protocol"));
        // For this query the tx1 argument is what goes out as openid, not the stored open1.
        assertEquals("tx1", lastRequest().get("openid"));
        assertEquals("100", balance.getBalance());

        assertEquals(200, ((BaseResponse) send(cb -> SdkApi.requestTxPay(ctx, 6.5f, "SO2", "tx1", "pf", "pfkey",
                "paytoken", "openkey", 1, "z1", 2, "7", cb))).getStatus());
        assertEquals("120040", lastRequest().get("protocol"));
        assertEquals("SO2", lastRequest().get("ordernum"));
        assertEquals("650", lastRequest().get("paybill"));

        HashMap<String, String> vivo = new HashMap<>();
        vivo.put("orderAmount", "600");
        VivoOrderResponse vivoOrder = (VivoOrderResponse) send(cb ->
                SdkApi.sendVivoRequest(ctx, vivo, "http://sdk.example/vivo/order", cb));
        // The recorded request equals the map exactly, so nothing is added to a vivo request.
        assertEquals(vivo, lastRequest());
        assertTrue(vivoOrder.getVivoOrder().startsWith("VIVO"));
        // Seven sends, one recorded request each.
        assertEquals(7, server.getRequests().size());
    }

    @Test
    public void anOrderWhoseParameterCannotBeDecodedAgainStillSucceeds() throws Exception {
        // The raw JSON goes straight to the handler; rate=50% is not valid percent-encoding, yet
        // the order still succeeds with its number.
        OrderResponse order = (OrderResponse) send(cb -> new OrderResponseHandler(ctx, cb)
                .onResponse("{\"status\":200,\"ordernum\":\"SO1\",\"parameter\":\"rate=50%\"}", 200));
        assertEquals("SO1", order.getOrderNum());
    }

    @Test
    public void aServerErrorReachesOnErrorWithTheServersCode() throws Exception {
        DeviceUtil.signKey = "another-key"; // the server cannot decrypt the request and answers 1003
        assertEquals(1003, send(cb -> SdkApi.reportPayOrder(ctx, pay, "SO1", cb)));
        // A request the server cannot read is not recorded.
        assertTrue(server.getRequests().isEmpty());
    }

    @Test
    public void aFailedBalanceQueryReachesOnErrorWithTheFailuresCode() throws Exception {
        InitConfig config = new InitConfig();
        config.setUrl("http://sdk.example/update/missing"); // the server answers 404 there
        InitResponseHandler.cacheProtocolUrls(config);
        // The HTTP status itself, 404, reaches onError as the code.
        assertEquals(404, send(cb -> SdkApi.queryTxInfo(ctx, "tx1", "pf", "pfkey", "paytoken", "openkey", "z1", 1, cb)));
    }
}
