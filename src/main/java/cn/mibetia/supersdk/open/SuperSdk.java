/*
 * Abstract SDK base that a subclass extends. init validates the InitInfo, writes the sign key, app
 * id, packet id and server URL into static DeviceUtil fields, and sends an activation request. The
 * game-facing calls (login, pay, platform, logout, share, role binding and the lifecycle hooks)
 * mostly check their arguments and the init flag, while collectData and unionLogin talk to the
 * server through SdkApi. postInitResult stores a listener and context in static fields and posts
 * to mHandler, which opens the update or notice screen or reports code 500. showProgress and
 * dismissProgress share the progressDialog and activity fields and change them only inside
 * runnables posted to the main thread.
 */
package cn.mibetia.supersdk.open;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import cn.mibetia.supersdk.activity.NoticeActivity;
import cn.mibetia.supersdk.activity.UpdateActivity;
import cn.mibetia.supersdk.api.LoginManager;
import cn.mibetia.supersdk.api.SdkApi;
import cn.mibetia.supersdk.response.ResponseCallback;
import cn.mibetia.supersdk.model.BaseResponse;
import cn.mibetia.supersdk.model.LoginResponse;
import cn.mibetia.supersdk.util.DeviceUtil;
import cn.mibetia.supersdk.util.Logger2;
import cn.mibetia.supersdk.util.SdkCore;
import cn.mibetia.supersdk.util.StringUtils;

import java.io.BufferedReader;
import java.io.InputStreamReader;

/**
 * 对外开放的sdk接口 业务逻辑模块
 */
public abstract class SuperSdk {

    /**
     * Read by isInitSuc; only setInitSuc changes it, so init alone leaves it false.
     */
    private boolean initSuccess = false;
    /**
     * Created by showProgress and cleared by dismissProgress, both inside main-thread runnables,
     * so the dialog is only touched on the UI thread.
     */
    private ProgressDialog progressDialog;
    /**
     * The Activity last passed to showProgress, replaced by its parent when it is a child
     * activity.
     */
    private Activity activity;
    /**
     * Bound to the main looper, so runOnMainThread works from any thread, including network
     * callbacks.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * 执行初始化
     */
    public void init(final Activity act, final InitInfo initInfo, final SuperInitListener initListener) {
        // Each required argument is checked up front, so a missing value fails before any static
        // SDK state is written.
        if (act == null) {
            throw new NullPointerException("Activity parameter can't be null.");
        }
        if (initInfo == null) {
            throw new NullPointerException("InitInfo object can't be null.");
        }
        if (initListener == null) {
            throw new NullPointerException("UnionInitListener parameter can't be null.");
        }
        if (StringUtils.isEmpty(initInfo.getSignKey())) {
            throw new NullPointerException("signkey parameter can't be null.");
        }
        if (StringUtils.isEmpty(initInfo.getPacketid())) {
            throw new NullPointerException("packetid parameter can't be null.");
        }
        //初始化sdk
        SdkCore.init(act);
        //设置signkey
        DeviceUtil.signKey = initInfo.getSignKey();
        //设置appid
        DeviceUtil.setAppId(act, initInfo.getAppId());
        //判断包里是否有边玩id文件，优先边玩，如果没有，以传入的packetid为准
        String id = readPacketId(act.getApplicationContext());
        Logger2.log("initSdk", "id = " + id);
        // An empty result, which readPacketId also returns when the asset is missing or
        // unreadable, falls back to the packet id from InitInfo.
        if (StringUtils.isEmpty(id)) {
            DeviceUtil.packetId = initInfo.getPacketid();
        } else {
            DeviceUtil.packetId = id;
        }
        //根据调试模式设定的值选取环境
        switch (initInfo.getDebugMode()) {
            // Debug mode 0 picks the test server and 2 the development server. Any other value,
            // for example 1, falls to the default live server.
            case 0:
                DeviceUtil.serverUrl = "http://test.sdk.example/game-interface/service";
                break;
            case 2:
                DeviceUtil.serverUrl = "http://dev.sdk.example/game-interface/service";
                break;
            //现网环境
            default:
                DeviceUtil.serverUrl = "http://sdk.example/service";
                break;
        }

        // Both callbacks are empty, so the activation result is dropped. The initListener argument
        // is only null-checked in init and is never called here.
        SdkApi.activate(act, new ResponseCallback() {

            @Override
            public void onSuccess(BaseResponse response) {
            }

            @Override
            public void onError(int code, String msg) {
            }
        });
    }

    /**
     * 判断第三方渠道是否支持更换账号接口
     */
    public abstract boolean isHasSwitchAccount();

    /**
     * 判断第三方渠道是否支持平台充值入口接口
     */
    public abstract boolean isHasPlatform();

    /**
     * 判断第三方渠道是否支持第三方弹窗接口
     */
    public abstract boolean isHasThirdExitPopupDialog();

    /**
     * 判断第三方渠道是否支持分享面板接口
     */
    public abstract boolean isHasShareBoard();

    /**
     * 判断第三方渠道是否支持附近玩家接口
     */
    public abstract boolean isHasThirdNearbyUser();

    /**
     * 执行登录
     */
    public void login(final Activity act, SuperLoginListener loginListener) {
        if (act == null) {
            throw new NullPointerException("Activity parameter can't be null.");
        }
        if (loginListener == null) {
            throw new NullPointerException("UnionLoginListener parameter can't be null.");
        }

        // Code 104 is sent with a null login when init has not succeeded. The base method does
        // nothing more either way.
        if (!isInitSuc()) {
            loginListener.callback(104, null);
        }
    }

    /**
     * 支付
     */
    public void pay(final Activity act, Boolean fixedFlag, PayInfo payInfo, SuperPayListener unionPayListener) {
        if (act == null) {
            throw new NullPointerException("Activity parameter can't be null.");
        }
        if (payInfo == null) {
            throw new NullPointerException("Activity parameter can't be null.");
        }
        // Only logs the init flag. fixedFlag and the listener are not used in the base method.
        Logger2.log("UNionSDK", "isInitSuc()=" + isInitSuc());
    }

    /**
     * 进入平台
     */
    public void enterPlatform(final Activity act, SuperPlatformListener unionPlatformListener) {
        if (act == null) {
            throw new NullPointerException("Activity parameter can't be null.");
        }
        // A null listener is allowed, and the 104 failure is then skipped without notice. The
        // reason text comes from SuperCode.getReason for the same code.
        if (!isInitSuc()) {
            if (unionPlatformListener != null) {
                unionPlatformListener.callback(104, SuperCode.getReason(104));
            }
        }
    }

    /**
     * 退出登录
     */
    public void logout(final Activity act, SuperLogoutListener logoutListener) {
        // Only the Activity is checked. The listener is not used by the base method.
        if (act == null) {
            throw new NullPointerException("Activity parameter can't be null.");
        }
    }

    /**
     * 退出游戏 关闭SDK
     */
    public void exit(final Activity act) {
        // Only the null check happens in the base method.
        if (act == null) {
            throw new NullPointerException("Activity parameter can't be null.");
        }
    }

    /**
     * 提交数据收集
     */
    public void collectData(final Activity act, final CollectInfo collectInfo) {
        if (act == null) {
            throw new NullPointerException("Activity parameter can't be null.");
        }
        if (collectInfo == null) {
            throw new NullPointerException("CollectInfo parameter can't be null.");
        }

        Logger2.log("UNionSDK", "collectData");
        // Both outcomes are only logged, and nothing reaches the caller.
        SdkApi.reportCollectInfo(act, collectInfo, new ResponseCallback() {

            @Override
            public void onSuccess(BaseResponse response) {
                Logger2.log("UNionSDK", "collectData success!!!");
            }

            @Override
            public void onError(int code, String msg) {
                Logger2.log("UNionSDK", "collectData fail!!!");
            }
        });
    }

    /**
     * 判断SDK初始化是否成功
     *
     * @return true:成功，false:失败
     */
    public boolean isInitSuc() {
        return initSuccess;
    }

    /**
     * 设置SDK初始化标志
     */
    public void setInitSuc(boolean isSuc) {
        // login and enterPlatform read the flag this sets and report 104 while it is false.
        this.initSuccess = isSuc;
    }

    /**
     * Static, so it is shared by every SuperSdk instance. It is set only by postInitResult and
     * read by mHandler and the role-bind methods.
     */
    private static Context appContext;
    /**
     * Static listener that mHandler calls with 500 and that getInitListener exposes to code
     * outside this class.
     */
    private static SuperInitListener initListener;

    /**
     * 获取初始化监听
     */
    public static SuperInitListener getInitListener() {
        return initListener;
    }

    /**
     * 保存初始化监听和上下文，并发消息检查更新和公告
     */
    protected void postInitResult(final Context context, SuperInitListener initListener) {
        // Stores into static fields, so mHandler and getInitListener see the values after this
        // call returns. It must run before the role-bind methods, which throw while appContext is
        // null.
        SuperSdk.initListener = initListener;
        SuperSdk.appContext = context;
        Message msg = new Message();
        msg.what = 0;
        // what is set to 0, but handleMessage never reads it, so any message triggers the update
        // and notice check.
        mHandler.sendMessage(msg);
    }

    /**
     * 提交登录
     */
    public void unionLogin(final Context context, final SuperLogin login, final SuperLoginListener superLoginListener) {
        // The dialog is shown before the request and dismissed in both callbacks. The context must
        // be an Activity because showProgress casts it.
        showProgress(context);
        SdkApi.reportLogin(context, login, new ResponseCallback() {

            @Override
            public void onSuccess(BaseResponse response) {
                dismissProgress();
                // A success whose response is not a LoginResponse dismisses the dialog but calls
                // no listener.
                if (response instanceof LoginResponse) {
                    LoginResponse responseLogin = (LoginResponse) response;
                    // Updates the login stored in LoginManager, not the argument, which this local
                    // shadows. The username is cleared, and the server's openid, timestamp, token
                    // and extra string are written before the login is saved back.
                    SuperLogin login = LoginManager.getInstance().getLogin(context);
                    login.setOpenid(responseLogin.getOpenId());
                    login.setTimestamp(responseLogin.getTimestamp());
                    login.setUsername("");
                    login.setToken(responseLogin.getToken());
                    login.setExtendparam(responseLogin.getExtStr());
                    LoginManager.getInstance().setLogin(context, login);
                    // 116 is the success code handed over with the saved login.
                    if (superLoginListener != null)
                        superLoginListener.callback(116, login);
                }
            }

            @Override
            public void onError(int code, String msg) {
                dismissProgress();
                Logger2.log("superSdk", "errorCode" + code);
                // The server error code is passed through unchanged with a null login.
                if (superLoginListener != null) superLoginListener.callback(code, null);
            }
        });
    }

    //**********Activiy生命周期方法*******
    public void onNewIntent(Intent newIntent) {
    }

    /**
     * Each lifecycle hook only rejects a null context. Overrides can add behaviour.
     */
    public void onCreate(Context context) {
        if (context == null) {
            throw new NullPointerException("Context parameter can't be null.");
        }
    }

    public void onResume(Context context) {
        if (context == null) {
            throw new NullPointerException("Context parameter can't be null.");
        }
    }

    public void onPause(Context context) {
        if (context == null) {
            throw new NullPointerException("Context parameter can't be null.");
        }
    }

    public void onStart(Context context) {
        if (context == null) {
            throw new NullPointerException("Context parameter can't be null.");
        }
    }

    public void onRestart(Context context) {
        if (context == null) {
            throw new NullPointerException("Context parameter can't be null.");
        }
    }

    public void onStop(Context context) {
        if (context == null) {
            throw new NullPointerException("Context parameter can't be null.");
        }
    }

    public void onDestroy(Context context) {
        if (context == null) {
            throw new NullPointerException("Context parameter can't be null.");
        }
    }

    /**
     * 切换账号
     */
    public void switchAccount(final Activity act) {
        if (act == null) {
            throw new NullPointerException("Activity parameter can't be null.");
        }
    }

    /**
     * 进入分享面板
     */
    public void enterShareBoardView(final Context context, int serverId, String customInfo, SuperShareListener shareListener) {
        if (context == null) {
            throw new NullPointerException("Context parameter can't be null.");
        }
    }

    /**
     * 进入摇一摇
     */
    public void registerShareShake(final Context context, int serverId, String customInfo, SuperShareListener shareListener) {
        if (context == null) {
            throw new NullPointerException("Context parameter can't be null.");
        }
    }

    /**
     * 退出摇一摇
     */
    public void unregisterShareShake(final Context context) {
        if (context == null) {
            throw new NullPointerException("Context parameter can't be null.");
        }
    }

    /**
     * 进入第三方附近玩家
     */
    public void entryThirdNearbyUser(final Context context, SuperNearbyUserListener superNearby) {
        if (context == null) {
            throw new NullPointerException("Context parameter can't be null.");
        }
    }

    /**
     * 获取短信验证验证码
     */
    public void getRoleBindValidateCode(final Context context, final String phone, SuperGetValidateCodeType type, SuperGetCodeListener roleBindListener) {
        // Checks the static appContext set by postInitResult, not the context argument. The method
        // therefore throws until postInitResult has run, even when a valid context is passed.
        if (appContext == null) {
            throw new NullPointerException("Context parameter can't be null.");
        }
    }

    /**
     * 提交角色绑定数据
     */
    public void sendRoleBindData(final Context context, RoleBindInfo roleBindInfo, SuperSendRoleBindDataListener roleBindListener) {
        // Same appContext precondition as getRoleBindValidateCode, and a RoleBindInfo is also
        // required.
        if (appContext == null) {
            throw new NullPointerException("Context parameter can't be null.");
        }
        if (roleBindInfo == null) {
            throw new NullPointerException("sendRoleBindData parameter can't be null.");
        }
    }

    /**
     * 查询角色绑定数据
     */
    public void queryRoleBindData(final Context context, final String roleName, final String serverId,
                                  final String openId, SuperQueryRoleBindDataListener roleBindListener) {
        // Same appContext precondition. The other arguments are not checked.
        if (appContext == null) {
            throw new NullPointerException("Context parameter can't be null.");
        }
    }

    /**
     * Only a null bitmap is rejected, and nothing is stored.
     */
    public void setSharePic(Bitmap bitmap) {
        if (bitmap == null) {
            throw new NullPointerException("bitmap parameter can't be null.");
        }
    }

    /**
     * The url is ignored, as is the content in setShareContent.
     */
    public void setQQSharePic(String url) {

    }

    public void setShareContent(String content) {

    }

    /**
     * Reads the asset file line by line and joins the lines without separators. A file holding abc
     * and 123 on two lines gives abc123.
     */
    private String readPacketId(Context context) {
        String filePath = "cw_packetid.txt";
        String resPacketString = "";
        try {
            InputStreamReader isr = new InputStreamReader(context.getResources()
                    .getAssets().open(filePath));
            BufferedReader br = new BufferedReader(isr);
            String line;
            while ((line = br.readLine()) != null) {
                resPacketString += line;
            }
            br.close();
        } catch (Exception e) {
            Logger2.log("initSdk", "Could not find " + filePath);
            resPacketString = "";
        }
        return resPacketString;
    }
    /**
     * Built with the no-argument Handler constructor, so it runs on the looper of the thread that
     * created this object. It reads the init config from LoginManager through the static
     * appContext.
     */
    Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // An update flag of 0 means no update screen. Then a non-zero notice value opens
            // NoticeActivity, and otherwise the listener gets 500 at once. Any non-zero update
            // flag opens UpdateActivity instead.
            if (LoginManager.getInstance().getInitConfig(appContext).getUpdateFlag() == 0) {
                if (LoginManager.getInstance().getInitConfig(appContext).getNotice() != 0) {
                    Intent intent = new Intent();
                    intent.setClass(appContext, NoticeActivity.class);
                    appContext.startActivity(intent);
                } else {
                    if (initListener != null) initListener.callback(500, null);
                }
            } else {
                Intent intent = new Intent();
                intent.setClass(appContext, UpdateActivity.class);
                appContext.startActivity(intent);
            }
        }
    };

    /**
     * Posts even when already on the main thread, so the runnable always runs later, in queue
     * order.
     */
    private void runOnMainThread(Runnable runnable) {
        mainHandler.post(runnable);
    }

    /**
     * 显示加载框
     */
    protected void showProgress(final Context context) {
        // Loads SdkCore when its layout ids are not ready, because the dialog style and drawable
        // ids used below come from it.
        if (SdkCore.LayoutIds.initFlag == 0) {
            SdkCore.init(context);
        }
        // Throws ClassCastException if the context is not an Activity.
        activity = (Activity) context;
        // Both runnables go through mainHandler. The previous dialog's dismissal is therefore
        // queued, and runs, before this dialog is created.
        dismissProgress();
        runOnMainThread(new Runnable() {

            @Override
            public void run() {
                // A child activity is swapped for its parent, so the dialog attaches to the
                // top-level activity.
                if (activity.isChild()) {
                    activity = activity.getParent();
                }
                if (activity != null || !activity.isFinishing() || !activity.isChild()) {
                    progressDialog = new ProgressDialog(activity, SdkCore.Styles.progressDialogStyle);
                    progressDialog.setMessage("正在加载...");
                    progressDialog.setIndeterminate(false);
                    progressDialog.setCancelable(false);
                    progressDialog.setIndeterminateDrawable(context.getResources().getDrawable(SdkCore.Drawables.progressDrawable));
                    // The dialog is shown only when the activity is present, not finishing and not
                    // a child. Otherwise it is built but stays hidden until dismissProgress clears
                    // it.
                    if (activity != null && !activity.isFinishing() && !activity.isChild()) {
                        progressDialog.show();
                    }
                }
            }
        });
    }


    /**
     * 关闭加载框
     */
    protected void dismissProgress() {
        runOnMainThread(new Runnable() {

            @Override
            public void run() {
                // Runs on the main thread after any pending showProgress runnable. The dialog is
                // dismissed and the field cleared, so a second dismiss finds null and skips it.
                if ((activity != null || !activity.isFinishing() || !activity.isChild())
                        && progressDialog != null) {
                    progressDialog.dismiss();
                    progressDialog = null;
                }
            }
        });
    }
}
