/*
 * Starts the SDK's activities under Robolectric from Intents and checks what they show, how they
 * finish and what they store or report. Notice and update screens come from a real init against a
 * local SdkServer: the Intent the init started is taken from the host activity. Pay screens are
 * built from Intent extras. Helpers gather TextViews in layout order and idle the main looper
 * until a condition holds. Two shadows record WebView.postUrl and make getIdentifier return 0 for
 * every name.
 */
package cn.mibetia.supersdk.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import air.com.shanyou.legend.ewan.uc.wxapi.WXEntryActivity;
import cn.mibetia.supersdk.api.LoginManager;
import cn.mibetia.supersdk.model.InitConfig;
import cn.mibetia.supersdk.open.InitInfo;
import cn.mibetia.supersdk.open.SuperLogin;
import cn.mibetia.supersdk.open.SuperPlatform;
import cn.mibetia.supersdk.util.DeviceInfo;
import cn.mibetia.supersdk.util.DeviceUtil;
import cn.mibetia.supersdk.util.PreferenceHelper;
import cn.mibetia.supersdk.util.SdkCore;
import cn.mibetia.supersdk.view.PayWebLayout;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowResources;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import sdkserver.SdkServer;

/** Each screen started from an Intent as Android starts it: what it shows and what it leaves behind. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
    private static final String KEY = "screens-key";
    private final Context ctx = RuntimeEnvironment.getApplication();
    /**
     * Records, in order, every code the init callback passes, so a test checks both the codes and
     * their sequence, e.g. 100 then 500.
     */
    private final List<Integer> initCodes = Collections.synchronizedList(new ArrayList<Integer>());
    private SdkServer server;

    @After
    public void stopServer() {
        // Only tests that create a server leave this non-null.
        if (server != null) {
            server.stop();
        }
    }

    @Test
    public void loginClosesWithoutLoginOrStoresTheDeviceLogin() {
        SdkCore.init(ctx);
        // Clearing the stored login first means the screen starts with no user, so the first close
        // must leave the saved user empty.
        LoginManager.getInstance().setLogin(ctx, null);
        String code = DeviceInfo.getDeviceCode(ctx);
        Intent intent = new Intent(ctx, LoginActivity.class);

        LoginActivity closed = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
        assertEquals("Ewan" + code, ((TextView) closed.findViewById(SdkCore.ViewIds.ewanText)).getText().toString());
        assertEquals("ew" + code, ((TextView) closed.findViewById(SdkCore.ViewIds.ewText)).getText().toString());
        closed.findViewById(SdkCore.ViewIds.closeButton).performClick();
        assertTrue(closed.isFinishing());
        // An empty saved user shows the close button stored nothing.
        assertEquals("", PreferenceHelper.getInstance(ctx).getString("user"));

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
        login.findViewById(SdkCore.ViewIds.loginButton).performClick();
        assertTrue(login.isFinishing());
        // The stored text is parsed back through SuperLogin and also compared with LoginManager's
        // login, so the saved copy and the current login must agree; a device code abc gives
        // openid abcabc.
        SuperLogin saved = new SuperLogin(PreferenceHelper.getInstance(ctx).getString("user"));
        assertEquals(code + code, saved.getOpenid());
        assertEquals("Ewan" + code, saved.getUsername());
        assertEquals(code + code, LoginManager.getInstance().getLogin(ctx).getOpenid());
    }

    @Test
    public void aliPayGetLoadsThePageAndClosesOnTheCallbackUrl() {
        AliPayActivity pay = startPay("get");
        WebView web = payWebView(pay);
        // For the get method the param is appended after a question mark and the result is loaded.
        assertEquals("http://sdk.example/pay/order?ordernum=1&paybill=6", shadowOf(web).getLastLoadedUrl());

        // A URL other than the callback is loaded in the same WebView and the screen stays open;
        // the callback URL with a query added finishes it.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://sdk.example/pay/step2"));
        assertEquals("http://sdk.example/pay/step2", shadowOf(web).getLastLoadedUrl());
        assertFalse(pay.isFinishing());

        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://sdk.example/pay/notify?ok=1");
        assertTrue(pay.isFinishing());
    }

    @Test
    @Config(shadows = PostRecordingWebView.class)
    public void aliPayPostPostsTheParamAsItsFormAndClosesOnBackKey() {
        // The method is given upper-case here and lower-case in the get test, and both select
        // their path.
        AliPayActivity pay = startPay("POST");
        PostRecordingWebView web = Shadow.extract(payWebView(pay));
        assertEquals("http://sdk.example/pay/order", web.postedUrl);
        assertEquals("ordernum=1&paybill=6", new String(web.postedData));
        // The param goes only as the POST body, so no URL is loaded the plain way.
        assertNull(web.getLastLoadedUrl());

        // The back key is reported as handled and finishes the screen.
        assertTrue(pay.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertTrue(pay.isFinishing());
    }

    @Test
    @Config(shadows = NoSdkResources.class)
    public void aliPayClosesWhenTheLayoutIsMissing() {
        // Under NoSdkResources every lookup yields 0, so the id is still 0 afterwards and the
        // screen, with no layout, finishes itself.
        SdkCore.LayoutIds.loginLayout = 0;
        AliPayActivity pay = startPay("get");
        assertEquals(0, SdkCore.LayoutIds.loginLayout);
        assertTrue(pay.isFinishing());
    }

    @Test
    public void noticeFromInitShowsTheContentAndCloseGives500() throws Exception {
        // withNotice puts this text in the init answer; init then starts the notice screen from
        // the host.
        server = new SdkServer(KEY, "540001").withNotice("Server maintenance at 10:00");
        Intent intent = initAndTakeStartedScreen();
        assertEquals(NoticeActivity.class.getName(), intent.getComponent().getClassName());

        NoticeActivity notice = Robolectric.buildActivity(NoticeActivity.class, intent).setup().get();
        List<TextView> views = textViews(notice);
        assertEquals("Server maintenance at 10:00", views.get(0).getText().toString());
        // Init reports 100 before the screen closes; closing adds 500 after it.
        assertEquals(Arrays.asList(100), initCodes);
        views.get(1).performClick();
        assertTrue(notice.isFinishing());
        assertEquals(Arrays.asList(100, 500), initCodes);
    }

    @Test
    public void updateFromInitDownloadsTheFileAndCloseGives500() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        server = new SdkServer(KEY, "540001").withUpdate("Version 2 is out");
        Intent intent = initAndTakeStartedScreen();
        assertEquals(UpdateActivity.class.getName(), intent.getComponent().getClassName());

        UpdateActivity update = Robolectric.buildActivity(UpdateActivity.class, intent).setup().get();
        List<TextView> views = textViews(update); // tip, progress, update, close
        assertEquals("Version 2 is out", views.get(0).getText().toString());
        // Clicking update starts the download; await idles the main looper until the progress view
        // reads the finished text.
        views.get(2).performClick();
        await(() -> "下载完成".equals(views.get(1).getText().toString()));

        // The name is game plus the file's byte size, e.g. 65536 gives game65536.apk.
        File apk = new File(DeviceUtil.DOWNLOAD_PATH + "game65536.apk"); // the stand-in serves 64 KB
        assertEquals(64 * 1024, apk.length());
        // After the download the screen starts an ACTION_VIEW intent on the file's URI; the file
        // is then deleted so later tests start without it.
        Intent install = shadowOf(update).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals(Uri.fromFile(apk), install.getData());
        apk.delete();

        views.get(3).performClick();
        assertTrue(update.isFinishing());
        assertEquals(Arrays.asList(100, 500), initCodes);
    }

    @Test
    public void updateWithAFailingUrlShowsTheError() throws Exception {
        // External storage must read as mounted or the download folder cannot be made.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        server = new SdkServer(KEY, "540001");
        server.start();
        InitConfig config = new InitConfig();
        config.setUpdateFlag(1);
        config.setUpdateUrl("http://sdk.example/update/missing.apk");
        // The config is stored directly rather than through init, giving the screen an update flag
        // of 1 and a URL the server answers with 404.
        LoginManager.getInstance().setInitConfig(ctx, config);

        UpdateActivity update = Robolectric.buildActivity(UpdateActivity.class, new Intent(ctx, UpdateActivity.class)).setup().get();
        List<TextView> views = textViews(update);
        views.get(2).performClick();
        await(() -> views.get(1).getText().toString().startsWith("下载失败"));
        assertTrue(views.get(1).getText().toString().contains("HTTP 404"));
        // After a failure the text names the HTTP status and the update view is left enabled.
        assertTrue(views.get(2).isEnabled());
    }

    @Test
    public void wxEntryClosesOnItsIntent() {
        Intent intent = new Intent(ctx, WXEntryActivity.class).putExtra("reply", "from wechat");
        // Setup alone finishes this screen.
        assertTrue(Robolectric.buildActivity(WXEntryActivity.class, intent).setup().get().isFinishing());
    }

    private AliPayActivity startPay(String method) {
        // Every pay test uses the same order, varying only the method.
        Intent intent = new Intent(ctx, AliPayActivity.class)
                .putExtra(AliPayActivity.EXTRA_URL, "http://sdk.example/pay/order")
                .putExtra(AliPayActivity.EXTRA_PARAM, "ordernum=1&paybill=6")
                .putExtra(AliPayActivity.EXTRA_CALLBACK, "http://sdk.example/pay/notify")
                .putExtra(AliPayActivity.EXTRA_ORDER_NO, "1")
                .putExtra(AliPayActivity.EXTRA_METHOD, method);
        return Robolectric.buildActivity(AliPayActivity.class, intent).setup().get();
    }

    private static WebView payWebView(Activity pay) {
        // The PayWebLayout is the first child of the content frame.
        return ((PayWebLayout) ((ViewGroup) pay.findViewById(android.R.id.content)).getChildAt(0)).getWebView();
    }

    /** A real init against the server stand-in; returns the screen its check started. */
    private Intent initAndTakeStartedScreen() throws Exception {
        // The init uses the server's sign key; await idles until the host has a started activity
        // queued, which getNextStartedActivity then removes and returns.
        server.start();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        InitInfo info = new InitInfo();
        info.setAppId("10001");
        info.setSignKey(KEY);
        info.setDebugMode(1);
        info.setPacketid("packet-1");
        SuperPlatform.getInstance().init(host, info, (code, msg) -> initCodes.add(code));
        await(() -> shadowOf(host).peekNextStartedActivity() != null);
        return shadowOf(host).getNextStartedActivity();
    }

    private static List<TextView> textViews(Activity activity) {
        // Walks depth-first, so indexes follow layout order; a Button is a TextView, which is why
        // the update and close buttons appear in the list.
        List<TextView> out = new ArrayList<>();
        collect(activity.findViewById(android.R.id.content), out);
        return out;
    }

    private static void collect(View view, List<TextView> out) {
        if (view instanceof TextView) {
            out.add((TextView) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        // Polls every 20 ms for up to 10 s, idling the main looper each time so posted work runs;
        // the final assert fails the test if the condition never held.
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(done.getAsBoolean());
    }

    /** The WebView as under Robolectric, keeping what postUrl was given. */
    @Implements(WebView.class)
    public static class PostRecordingWebView extends ShadowWebView {
        /**
         * Stay null until the screen calls postUrl.
         */
        String postedUrl;
        byte[] postedData;

        @Implementation
        protected void postUrl(String url, byte[] data) {
            postedUrl = url;
            postedData = data;
        }
    }

    /** A build without the SDK's resources: every lookup by name finds nothing. */
    @Implements(Resources.class)
    public static class NoSdkResources extends ShadowResources {
        /**
         * Returning 0 for every name means the SDK finds no layout, view or other resource id.
         */
        @Implementation
        protected int getIdentifier(String name, String defType, String defPackage) {
            return 0;
        }
    }
}
