/*
 * Drives the EwanSuper extension functions by name through AirHost against a local SdkServer,
 * which records every form posted to it and is built with the sign key and a union app id. The SDK
 * singletons keep their state between tests, so setUp resets them and tearDown closes the host and
 * stops the current server. The init helper starts the server before calling EWAN_SUPER_INIT, and
 * most other functions need that call first. Results are checked in two ways: the events the host
 * collects as "<function> <payload>" strings, and the recorded request forms, filtered by their
 * "protocol" field.
 */
package cn.mibetia.supersdk.open;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.adobe.air.AndroidActivityWrapper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import air.com.shanyou.legend.ewan.uc.AirHost;
import cn.mibetia.supersdk.activity.NoticeActivity;
import cn.mibetia.supersdk.activity.UpdateActivity;
import cn.mibetia.supersdk.api.LoginManager;
import cn.mibetia.supersdk.api.ProtocolCache;
import cn.mibetia.supersdk.model.InitConfig;
import cn.mibetia.supersdk.util.DeviceUtil;
import cn.mibetia.supersdk.util.PreferenceHelper;
import cn.uc.gamesdk.UCGameSDK;
import sdkserver.SdkServer;

/**
 * The EwanSuper functions called by name through the extension's context, as the AIR host does.
 */
@RunWith(RobolectricTestRunner.class)
public class EwanSuperFunctionsTest {
    /**
     * Must equal the key passed to EWAN_SUPER_INIT; initWithWrongSignKeyFails passes another one
     * and gets code 114.
     */
    private static final String KEY = "sign-key-1";
    private static final String PHONE = "13800000000";

    private SdkServer server;
    private AirHost host;

    @Before
    public void setUp() throws Exception {
        // Each test starts uninitialised and unpaid, with no cached protocol URLs and no saved
        // login, whatever an earlier test left behind.
        SuperPlatform.getInstance().setInitSuc(false);
        UCGameSDK.defaultSDK().setPaid(false);
        ProtocolCache.clearCache();
        host = new AirHost(EwanSuperExtension.class.getName());
        LoginManager.getInstance().clearSession(host.activity);
        // A fresh server per test; it receives nothing until init or the test itself starts it.
        server = new SdkServer(KEY, "540001");
    }

    @After
    public void tearDown() {
        host.close();
        server.stop();
    }

    private void init() {
        server.start();
        // The arguments are app id, sign key, an Integer and a packet id; initChecksItsArguments
        // shows that passing "1" as a String sends no event and no request.
        host.call("EWAN_SUPER_INIT", "10001", KEY, 1, "packet-1");
    }

    private void initAndLogin() {
        init();
        host.call("EWAN_SUPER_LOGIN");
    }

    /**
     * Collects the value of key from each recorded form whose "protocol" matches, in the order the
     * forms arrived; a form without that key adds null.
     */
    private List<String> requests(String protocol, String key) {
        List<String> values = new ArrayList<>();
        for (Map<String, String> form : server.getRequests()) {
            if (protocol.equals(form.get("protocol"))) {
                values.add(form.get(key));
            }
        }
        return values;
    }

    /**
     * Presses a button on the newest dialog, then settles the host so the callbacks have run
     * before the test reads events.
     */
    private void click(int button) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(button).performClick();
        host.settle();
    }

    @Test
    public void initActivatesLoadsConfigStartsUcThenHasNothingToShow() {
        init();
        // With no notice or update, init answers success (100) and then a second event, state 0
        // with code 500, meaning there is nothing to show.
        assertEquals(Arrays.asList("EWAN_SUPER_INIT state=1;code=100;msg=初始化成功",
                "EWAN_SUPER_INIT state=0;code=500;msg=null"), host.events);
        assertFalse(PreferenceHelper.getInstance(host.activity).getString("activation").isEmpty());
        assertEquals("http://sdk.example/service", ProtocolCache.getUrl(120033));
        assertEquals("540001", LoginManager.getInstance().getInitConfig(host.activity).getUnionAppId());
        // what LoginManager kept is what a restarted app reads back
        InitConfig saved = new InitConfig(PreferenceHelper.getInstance(host.activity).getString("test"));
        assertEquals("540001", saved.getUnionAppId());
        assertEquals("http://sdk.example/service", saved.getUrl());
        assertFalse(saved.getCallbackUrl().isEmpty());
    }

    @Test
    public void initWithNoticeOrUpdateOpensItsScreen() {
        // With a notice, NoticeActivity starts and only the success event arrives, so the 500
        // event is not sent.
        server.withNotice("server notice");
        init();
        assertEquals(NoticeActivity.class.getName(),
                shadowOf(host.activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals(1, host.events.size());

        // The first server is stopped here because tearDown stops only the one held in the field.
        server.stop();
        server = new SdkServer(KEY, "540001").withUpdate("new version");
        init();
        assertEquals(UpdateActivity.class.getName(),
                shadowOf(host.activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void initWithoutTheDebugModeMetaDataStillStartsUc() {
        // Removes the debug-mode meta-data from the app's package info before init runs.
        shadowOf(host.activity.getPackageManager()).getInternalMutablePackageInfo(host.activity.getPackageName())
                .applicationInfo.metaData.remove("EWAN_UC_JIUYOU_DEBUTMODE");
        init();
        assertEquals("EWAN_SUPER_INIT state=1;code=100;msg=初始化成功", host.events.get(0));
    }

    @Test
    public void initWithWrongSignKeyFails() {
        server.start();
        host.call("EWAN_SUPER_INIT", "10001", "other-key", 1, "packet-1");
        assertEquals(Arrays.asList("EWAN_SUPER_INIT state=0;code=114;msg=初始化失败"), host.events);
        assertFalse(SuperPlatform.getInstance().isInitSuc());
    }

    @Test
    public void initChecksItsArguments() {
        server.start();
        // An empty sign key makes the call throw a NullPointerException, and a String in place of
        // the Integer is ignored silently.
        assertThrows(NullPointerException.class, () -> host.call("EWAN_SUPER_INIT", "10001", "", 1, "packet-1"));
        host.call("EWAN_SUPER_INIT", "10001", KEY, "1", "packet-1");
        assertTrue(host.events.isEmpty());
        assertTrue(server.getRequests().isEmpty());
    }

    @Test
    public void loginSignsInWithUcAndReportsTheUnionLogin() {
        initAndLogin();
        // The UC stub makes a new session id at each login; it is posted as the token of protocol
        // 120032 and echoed in the login event.
        String sid = UCGameSDK.defaultSDK().getSid();
        String openid = LoginManager.getInstance().getLogin(host.activity).getOpenid();
        assertEquals(Arrays.asList(sid), requests("120032", "token"));
        assertFalse(openid.isEmpty());
        assertTrue(host.lastEvent(), host.lastEvent().startsWith(
                "EWAN_SUPER_LOGIN state=1;code=116;openid=" + openid + ";"));
        assertTrue(host.lastEvent().contains(";token=" + sid + ";"));
    }

    @Test
    public void loginBeforeInitAnswers104Once() {
        // Before init, login answers 104 exactly once and tries nothing else.
        host.call("EWAN_SUPER_LOGIN");
        assertEquals(Arrays.asList("EWAN_SUPER_LOGIN state=1;code=104"), host.events);
    }

    @Test
    public void switchAccountConfirmedTellsTheLoginListener() {
        initAndLogin();
        host.call("EWAN_SUPER_SWITCHACCOUNT");
        // The negative button confirms the switch, and the login listener then reports 117.
        click(DialogInterface.BUTTON_NEGATIVE);
        assertEquals("EWAN_SUPER_LOGIN state=1;code=117", host.lastEvent());
    }

    @Test
    public void payOrdersThenUcPaysCarryingTheOrderNumber() {
        initAndLogin();
        // Makes the UC stub answer pay with 0 and an order; unpaidPaySendsNoEvent covers the
        // default, -701 with no order.
        UCGameSDK.defaultSDK().setPaid(true);
        // For these arguments the order request (protocol 120033) carries paybill "600".
        host.call("EWAN_SUPER_PAY", 6, "s1", "gold", "60 gold", 60, "custom", false);
        assertEquals("EWAN_SUPER_PAY state=1;code=108;msg=支付成功", host.lastEvent());
        assertEquals(Arrays.asList("600"), requests("120033", "paybill"));

        // With the last argument true, a second order is posted and the pay still succeeds.
        host.call("EWAN_SUPER_PAY", 6, "s1", "gold", "60 gold", 60, "custom", true);
        assertEquals(2, requests("120033", "paybill").size());
        assertEquals("EWAN_SUPER_PAY state=1;code=108;msg=支付成功", host.lastEvent());
        // payFixed logs the order UC paid: its id is the order number UC was handed
        assertTrue(ShadowLog.getLogsForTag("SuperThirdSdk").stream()
                .anyMatch(log -> log.msg.matches("UcParams\\{ordernum=SO\\d+;.*")));
    }

    @Test
    public void unpaidPaySendsNoEvent() {
        initAndLogin();
        int before = host.events.size();
        // The order is still posted once, but a closed, unpaid UC window sends no event to the
        // host.
        host.call("EWAN_SUPER_PAY", 6, "s1", "gold", "60 gold", 60, "custom", false);
        assertEquals(1, requests("120033", "paybill").size());
        assertEquals(before, host.events.size());
    }

    @Test
    public void payBeforeInitOrWithAFailedOrderFails() {
        host.call("EWAN_SUPER_PAY", 6, "s1", "gold", "60 gold", 60, "custom", false);
        assertEquals("EWAN_SUPER_PAY state=0;code=104;msg=SDK未初始化", host.lastEvent());

        initAndLogin();
        // Changing the static sign key after init makes the order request fail, which is reported
        // as 109.
        DeviceUtil.signKey = "not-the-server-key";
        host.call("EWAN_SUPER_PAY", 6, "s1", "gold", "60 gold", 60, "custom", false);
        assertEquals("EWAN_SUPER_PAY state=0;code=109;msg=支付失败", host.lastEvent());
    }

    @Test
    public void platformLogoutAndCollectData() {
        host.call("EWAN_SUPER_PLATFORM");
        assertEquals("EWAN_SUPER_PLATFORM state=0;code=104;msg=SDK未初始化", host.lastEvent());

        initAndLogin();
        host.call("EWAN_SUPER_PLATFORM");
        // Opening the platform posts protocol 120036 with apiflag 4.
        assertTrue(requests("120036", "apiflag").contains("4"));

        // Collecting game data posts the role name under protocol 120034 and hands UC the zone as
        // {server name, role id, role name}.
        host.call("EWAN_SUPER_COLLECT_GAME_DATA", 1, "s1", "server one", "r1", "hero", "10", "ext");
        assertEquals(Arrays.asList("hero"), requests("120034", "rolename"));
        assertEquals(Arrays.asList("server one", "r1", "hero"), Arrays.asList(UCGameSDK.defaultSDK().getNotifiedZone()));

        host.call("EWAN_SUPER_LOGOUT");
        assertEquals("EWAN_SUPER_LOGOUT state=0;code=123;msg=退出成功", host.lastEvent());
        // Only the events after this point are compared, so the check sees just the one logout
        // event that the user-centre logout causes.
        int before = host.events.size();
        UCGameSDK.defaultSDK().logoutInUserCenter(); // reaches the logout listener, not the init listener
        host.settle();
        assertEquals(Arrays.asList("EWAN_SUPER_LOGOUT state=0;code=123;msg=退出成功"),
                host.events.subList(before, host.events.size()));
    }

    @Test
    public void logAndToast() {
        host.call("EWAN_SUPER_LOG", "from actionscript");
        host.call("EWAN_SUPER_TOAST", "hello");
        // ActionScript log lines reach logcat under the SuperAir tag.
        assertEquals("from actionscript", ShadowLog.getLogsForTag("SuperAir").get(0).msg);
        assertEquals("hello", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void isHasQueriesAndNearbyUser() {
        host.call("EWAN_SUPER_IS_HAS_PLATFORM");
        host.call("EWAN_SUPER_IS_HAS_SWITCHACCOUNT");
        host.call("EWAN_SUPER_IS_HAS_THIRD_EXIT_POPUP_DIALOG");
        host.call("EWAN_SUPER_IS_HAS_SHAREBOARD");
        host.call("EWAN_SUPER_IS_HAS_THIRD_NEARBYUSER");
        host.call("EWAN_SUPER_THIRD_NEARBYUSER");
        // Platform, switch account and nearby user are reported as absent (0), and the exit dialog
        // and share board as present (1); asking for nearby users answers 122.
        assertEquals(Arrays.asList("EWAN_SUPER_IS_HAS_PLATFORM state=1;isHasPlatform=0",
                "EWAN_SUPER_IS_HAS_SWITCHACCOUNT state=1;isHasSwitchAccount=0",
                "EWAN_SUPER_IS_HAS_THIRD_EXIT_POPUP_DIALOG state=1;isHasThirdExitPopupDialog=1",
                "EWAN_SUPER_IS_HAS_SHAREBOARD state=1;isHasShareBoard=1",
                "EWAN_SUPER_IS_HAS_THIRD_NEARBYUSER state=1;isHasThirdNearByUser=0",
                "EWAN_SUPER_THIRD_NEARBYUSER state=1;code=122;msg=不支持该功能"), host.events);
    }

    @Test
    public void lifecycleCallsAndStateChangesSendStatistics() {
        init();
        // "ONDESTORY" is spelled as the function name reads.
        for (String name : new String[]{"ONCREATE", "ONRESUME", "ONPAUSE", "ONSTART", "ONRESTART", "ONSTOP",
                "ONDESTORY"}) {
            host.call("EWAN_SUPER_" + name);
        }
        host.state(AndroidActivityWrapper.ActivityState.STOPPED);
        // The seven calls post apiflags 7 to 13 in call order, and the STOPPED state change posts
        // 12 again.
        assertEquals(Arrays.asList("7", "8", "9", "10", "11", "12", "13", "12"), requests("120036", "apiflag"));
    }

    @Test
    public void sharedContentIsReportedWhenTheShareSucceeds() {
        init();
        // Sharing succeeds after two positive clicks (119), and only then is the content posted
        // under protocol 100002 with server id 3, after a signed 100001 request.
        host.call("EWAN_SUPER_SETSHARE_CONTENT", "come and play");
        host.call("EWAN_SUPER_ENTER_SHAREBOARD", 3, "custom");
        click(DialogInterface.BUTTON_POSITIVE);
        click(DialogInterface.BUTTON_POSITIVE);
        assertEquals("EWAN_SUPER_ENTER_SHAREBOARD state=1;code=119;msg=分享成功", host.lastEvent());
        assertEquals(1, requests("100001", "sign").size());
        assertEquals(Arrays.asList("come and play"), requests("100002", "custominfo"));
        assertEquals(Arrays.asList("3"), requests("100002", "serverid"));
    }

    @Test
    public void shakeShareCancelledOrFailedIsNotReported() {
        init();
        host.call("EWAN_SUPER_REG_SHAKE_SHARE", 3, "custom");
        // A negative first click cancels the share (121); a positive then negative click fails it
        // (120); neither case posts 100001.
        click(DialogInterface.BUTTON_NEGATIVE);
        assertEquals("EWAN_SUPER_REG_SHAKE_SHARE state=1;code=121;msg=取消分享", host.lastEvent());
        host.call("EWAN_SUPER_REG_SHAKE_SHARE", 3, "custom");
        click(DialogInterface.BUTTON_POSITIVE);
        click(DialogInterface.BUTTON_NEGATIVE);
        assertEquals("EWAN_SUPER_REG_SHAKE_SHARE state=1;code=120;msg=分享失败", host.lastEvent());
        assertTrue(requests("100001", "sign").isEmpty());
    }

    @Test
    public void roleIsBoundWithTheValidateCodeAndQueried() {
        init();
        host.call("EWAN_FUNCTION_SUPER_GET_ROLE_BIND_CODE", PHONE, "bind");
        // The validate code is whatever follows "msg=" in the bind-code event.
        String code = host.lastEvent().replace("EWAN_FUNCTION_SUPER_GET_ROLE_BIND_CODE state=1;msg=", "");
        assertEquals(Arrays.asList(PHONE), requests("120037", "phone"));

        host.call("EWAN_FUNCTION_SUPER_QUERY_ROLE_BIND_DATA", "hero", "s1", "open-1");
        assertEquals("EWAN_FUNCTION_SUPER_QUERY_ROLE_BIND_DATA state=1;code=0;msg=false", host.lastEvent());
        // Appending "9" gives a wrong code, so the bind is refused with state 0; the real code
        // then binds, and the query turns from false to true.
        host.call("EWAN_FUNCTION_SUPER_SEND_ROLE_BIND_DATA", "bind", "s1", PHONE, "", "open-1", "hero", "10",
                code + "9", "custom");
        assertTrue(host.lastEvent(), host.lastEvent().startsWith("EWAN_FUNCTION_SUPER_SEND_ROLE_BIND_DATA state=0;code="));
        host.call("EWAN_FUNCTION_SUPER_SEND_ROLE_BIND_DATA", "bind", "s1", PHONE, "", "open-1", "hero", "10",
                code, "custom");
        assertEquals("EWAN_FUNCTION_SUPER_SEND_ROLE_BIND_DATA state=1", host.lastEvent());
        host.call("EWAN_FUNCTION_SUPER_QUERY_ROLE_BIND_DATA", "hero", "s1", "open-1");
        assertEquals("EWAN_FUNCTION_SUPER_QUERY_ROLE_BIND_DATA state=1;code=1;msg=true", host.lastEvent());
    }

    @Test
    public void dialogButtonsAnswer506And507() {
        // The negative button answers 506 and the positive one 507, both with an empty msg.
        host.call("EWAN_FUNCTION_SUPER_DIALOG", "title", "message", "OK", "Cancel");
        click(DialogInterface.BUTTON_NEGATIVE);
        host.call("EWAN_FUNCTION_SUPER_DIALOG", "title", "message", "OK", "Cancel");
        click(DialogInterface.BUTTON_POSITIVE);
        assertEquals(Arrays.asList("EWAN_FUNCTION_SUPER_DIALOG state=1;code=506;msg=",
                "EWAN_FUNCTION_SUPER_DIALOG state=1;code=507;msg="), host.events);
    }
}
