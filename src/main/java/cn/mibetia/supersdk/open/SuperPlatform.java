/*
 * The singleton facade the game calls. Most methods first run the SuperSdk base version and then
 * forward to the SuperThirdSdk singleton, with SdkApi server requests placed around the channel
 * call. Init runs as a chain: the init-info request, then storing the config in LoginManager, then
 * channel init. Login, pay and enterPlatform reach the channel only once isInitSuc() holds. The
 * Activity given to init is kept for sendStatistics, which therefore sends nothing before init.
 * Share calls give the channel a wrapped listener that reports a successful share to the server.
 */
package cn.mibetia.supersdk.open;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;

import cn.mibetia.supersdk.api.LoginManager;
import cn.mibetia.supersdk.api.SdkApi;
import cn.mibetia.supersdk.model.BaseResponse;
import cn.mibetia.supersdk.model.InitConfig;
import cn.mibetia.supersdk.model.OrderResponse;
import cn.mibetia.supersdk.model.PhoneCodeResponse;
import cn.mibetia.supersdk.model.RoleBindResponse;
import cn.mibetia.supersdk.response.ResponseCallback;

/**
 * 对外开放的sdk接口：先做 SuperSdk 的检查，再交给第三方渠道 SuperThirdSdk
 */
public class SuperPlatform extends SuperSdk {

    private static SuperPlatform instance;
    /**
     * Set only in init and read only by sendStatistics; it stays null until init runs.
     */
    private Context context;
    private SuperLoginListener loginListener;
    private Bitmap sharePic;
    private String qqSharePicUrl;
    private String shareContent;

    private SuperPlatform() {
    }

    /**
     * Synchronized so that two threads calling it for the first time at once cannot each build an
     * instance.
     */
    public static synchronized SuperPlatform getInstance() {
        if (instance == null) {
            instance = new SuperPlatform();
        }
        return instance;
    }

    /**
     * 激活、获取初始化信息，再初始化第三方渠道；渠道初始化成功后检查更新和公告
     */
    @Override
    public void init(final Activity act, final InitInfo initInfo, final SuperInitListener initListener) {
        super.init(act, initInfo, initListener);
        // Kept because sendStatistics needs a Context, even for calls such as isHasPlatform that
        // receive none.
        context = act;
        // Channel init starts only from the success callback, after the InitConfig is stored in
        // LoginManager. A failed request therefore never reaches the channel.
        SdkApi.requestInitInfo(act, new ResponseCallback() {

            @Override
            public void onSuccess(BaseResponse response) {
                LoginManager.getInstance().setInitConfig(act, (InitConfig) response);
                SuperThirdSdk.getInstance().init(act, new SuperInitListener() {

                    @Override
                    public void callback(int code, String msg) {
                        // The caller always receives the channel's code, whether it succeeded or
                        // failed. postInitResult follows only for 100, the init-success code, and
                        // runs after the caller has been told.
                        initListener.callback(code, msg);
                        if (code == 100) {
                            postInitResult(act, initListener);
                        }
                    }
                });
            }

            @Override
            public void onError(int code, String msg) {
                // The server's own code and message are dropped; the caller sees only 114, init
                // failure.
                initListener.callback(114, SuperCode.getReason(114));
            }
        });
    }

    @Override
    public void login(Activity act, SuperLoginListener loginListener) {
        super.login(act, loginListener);
        // The listener is stored even when init has not succeeded, because this assignment comes
        // before the isInitSuc check.
        this.loginListener = loginListener;
        if (isInitSuc()) {
            SuperThirdSdk.getInstance().login(act, loginListener);
        }
    }

    /**
     * 最近一次登录的监听，切换账号时回调 117
     */
    public SuperLoginListener getLoginListener() {
        return loginListener;
    }

    /**
     * 先向服务器下单，再用定单调起第三方支付
     */
    @Override
    public void pay(final Activity act, final Boolean fixedFlag, final PayInfo payInfo, final SuperPayListener payListener) {
        super.pay(act, fixedFlag, payInfo, payListener);
        // Unlike login, pay answers a caller who calls too early: it sends 104 with its reason and
        // returns without contacting the server.
        if (!isInitSuc()) {
            if (payListener != null) {
                payListener.callback(104, SuperCode.getReason(104));
            }
            return;
        }
        // payListener may be null. Each direct reply in this method is guarded, while the channel
        // receives the listener as it is.
        SdkApi.submitPay(act, payInfo, new ResponseCallback() {

            @Override
            public void onSuccess(BaseResponse response) {
                // fixedFlag chooses the channel entry point: payFixed gets the response cast to
                // OrderResponse, and pay gets the plain BaseResponse.
                if (fixedFlag) {
                    SuperThirdSdk.getInstance().payFixed(act, payInfo, payListener, (OrderResponse) response);
                } else {
                    SuperThirdSdk.getInstance().pay(act, payInfo, payListener, response);
                }
            }

            @Override
            public void onError(int code, String msg) {
                // Every server error, whatever its code, becomes 109, pay failure.
                if (payListener != null) {
                    payListener.callback(109, SuperCode.getReason(109));
                }
            }
        });
    }

    @Override
    public void enterPlatform(Activity act, SuperPlatformListener platformListener) {
        super.enterPlatform(act, platformListener);
        if (isInitSuc()) {
            SuperThirdSdk.getInstance().enterPlatform(act, platformListener);
            // Statistics are sent only after the channel call, and only when init has succeeded.
            sendStatistics("4");
        }
    }

    @Override
    public void logout(Activity act, SuperLogoutListener logoutListener) {
        super.logout(act, logoutListener);
        // Unlike login and pay, logout reaches the channel without an isInitSuc check.
        SuperThirdSdk.getInstance().logout(act, logoutListener);
        sendStatistics("5");
    }

    @Override
    public void collectData(Activity act, CollectInfo collectInfo) {
        super.collectData(act, collectInfo);
        SuperThirdSdk.getInstance().collectData(act, collectInfo);
    }

    @Override
    public void switchAccount(Activity act) {
        super.switchAccount(act);
        SuperThirdSdk.getInstance().switchAccount(act);
    }

    @Override
    public boolean isHasSwitchAccount() {
        sendStatistics("16");
        return SuperThirdSdk.getInstance().isHasSwitchAccount();
    }

    @Override
    public boolean isHasPlatform() {
        sendStatistics("15");
        return SuperThirdSdk.getInstance().isHasPlatform();
    }

    /**
     * 退出时使用渠道自己的退出弹窗
     */
    @Override
    public boolean isHasThirdExitPopupDialog() {
        return true;
    }

    @Override
    public boolean isHasShareBoard() {
        return true;
    }

    /**
     * 渠道没有附近玩家入口
     */
    @Override
    public boolean isHasThirdNearbyUser() {
        sendStatistics("21");
        return false;
    }

    @Override
    public void entryThirdNearbyUser(Context ctx, SuperNearbyUserListener nearbyUserListener) {
        super.entryThirdNearbyUser(ctx, nearbyUserListener);
        sendStatistics("22");
        if (nearbyUserListener != null) {
            // Answers at once with 122, feature not supported, without asking the channel.
            nearbyUserListener.callback(122, SuperCode.getReason(122));
        }
    }

    //**********Activiy生命周期方法*******
    @Override
    public void onCreate(Context ctx) {
        super.onCreate(ctx);
        // Each lifecycle hook runs the base version first and then the channel's, so both see
        // every Activity event in the same order.
        SuperThirdSdk.getInstance().onCreate(ctx);
    }

    @Override
    public void onResume(Context ctx) {
        super.onResume(ctx);
        SuperThirdSdk.getInstance().onResume(ctx);
    }

    @Override
    public void onPause(Context ctx) {
        super.onPause(ctx);
        SuperThirdSdk.getInstance().onPause(ctx);
    }

    @Override
    public void onStart(Context ctx) {
        super.onStart(ctx);
        SuperThirdSdk.getInstance().onStart(ctx);
    }

    @Override
    public void onRestart(Context ctx) {
        super.onRestart(ctx);
        SuperThirdSdk.getInstance().onRestart(ctx);
    }

    @Override
    public void onStop(Context ctx) {
        super.onStop(ctx);
        SuperThirdSdk.getInstance().onStop(ctx);
    }

    @Override
    public void onDestroy(Context ctx) {
        super.onDestroy(ctx);
        SuperThirdSdk.getInstance().onDestroy(ctx);
    }

    @Override
    public void enterShareBoardView(Context ctx, int serverId, String customInfo, SuperShareListener shareListener) {
        super.enterShareBoardView(ctx, serverId, customInfo, shareListener);
        // The channel receives a wrapped listener instead of the caller's, so a 119 result can be
        // reported before the caller hears of it.
        SuperThirdSdk.getInstance().enterShareBoardView(ctx, serverId, customInfo,
                reportShare(ctx, serverId, shareListener));
    }

    @Override
    public void registerShareShake(Context ctx, int serverId, String customInfo, SuperShareListener shareListener) {
        super.registerShareShake(ctx, serverId, customInfo, shareListener);
        SuperThirdSdk.getInstance().registerShareShake(ctx, serverId, customInfo,
                reportShare(ctx, serverId, shareListener));
    }

    @Override
    public void unregisterShareShake(Context ctx) {
        super.unregisterShareShake(ctx);
        SuperThirdSdk.getInstance().unregisterShareShake(ctx);
    }

    @Override
    public void setSharePic(Bitmap bitmap) {
        super.setSharePic(bitmap);
        sharePic = bitmap;
        sendStatistics("23");
    }

    @Override
    public void setQQSharePic(String url) {
        qqSharePicUrl = url;
    }

    @Override
    public void setShareContent(String content) {
        // Stored without a base call. The value is read later, when a successful share builds its
        // ShareInitCallback.
        shareContent = content;
        sendStatistics("25");
    }

    @Override
    public void getRoleBindValidateCode(Context ctx, String phone, SuperGetValidateCodeType type,
                                        final SuperGetCodeListener roleBindListener) {
        super.getRoleBindValidateCode(ctx, phone, type, roleBindListener);
        // The listener is used without a null check, so it must be non-null. On success, only the
        // code taken from the PhoneCodeResponse is passed on.
        SdkApi.sendValidateCode(ctx, phone, type, new ResponseCallback() {

            @Override
            public void onSuccess(BaseResponse response) {
                roleBindListener.onSuccess(((PhoneCodeResponse) response).getValidateCode());
            }

            @Override
            public void onError(int code, String msg) {
                roleBindListener.onError(code, msg);
            }
        });
    }

    @Override
    public void sendRoleBindData(Context ctx, RoleBindInfo roleBindInfo,
                                 final SuperSendRoleBindDataListener roleBindListener) {
        super.sendRoleBindData(ctx, roleBindInfo, roleBindListener);
        SdkApi.bindRole(ctx, roleBindInfo, new ResponseCallback() {

            @Override
            public void onSuccess(BaseResponse response) {
                roleBindListener.onSuccess();
            }

            @Override
            public void onError(int code, String msg) {
                roleBindListener.onError(code, msg);
            }
        });
    }

    /**
     * 成功时 code 为绑定标志：1 已绑定，0 未绑定
     */
    @Override
    public void queryRoleBindData(Context ctx, String roleName, String serverId, String openId,
                                  final SuperQueryRoleBindDataListener roleBindListener) {
        super.queryRoleBindData(ctx, roleName, serverId, openId, roleBindListener);
        SdkApi.reportRoleInfo(ctx, roleName, serverId, openId, new ResponseCallback() {

            @Override
            public void onSuccess(BaseResponse response) {
                // For example, a flag of true gives callback(1, "true") and false gives
                // callback(0, "false"). Errors use the same callback with the server's code and
                // message.
                boolean bound = ((RoleBindResponse) response).getFlag();
                roleBindListener.callback(bound ? 1 : 0, String.valueOf(bound));
            }

            @Override
            public void onError(int code, String msg) {
                roleBindListener.callback(code, msg);
            }
        });
    }

    /**
     * 分享成功后初始化社交 sdk 并上报分享
     */
    private SuperShareListener reportShare(final Context ctx, final int serverId, final SuperShareListener shareListener) {
        return new SuperShareListener() {

            @Override
            public void callback(int code, String msg) {
                // Only 119, share success, starts the social sdk init and the report; other codes
                // are just forwarded.
                if (code == 119) {
                    // ctx is cast to Activity, so share calls must pass an Activity. shareContent
                    // is read when the callback fires, not when the share began.
                    SdkApi.initSdk(ctx, SdkApi.buildSign(ctx), new ShareInitCallback((Activity) ctx, String.valueOf(serverId), shareContent));
                }
                if (shareListener != null) {
                    shareListener.callback(code, msg);
                }
            }
        };
    }

    /**
     * 渠道自己没有统计的接口，由这里统计
     */
    private void sendStatistics(String apiFlag) {
        if (context != null) {
            // The flag string is sent unchanged. The reply goes to a StatisticsCallback and never
            // reaches the caller.
            SdkApi.queryApi(context, apiFlag, new StatisticsCallback());
        }
    }
}
