/*
 * Connects the UC game SDK (UCGameSDK.defaultSDK()) to this SDK's listener interfaces: init
 * registers a logout notifier and starts UC, and login, pay, payFixed, enterPlatform and logout
 * call the matching UC methods, translate UC status codes into this SDK's codes and pass them to
 * the caller's listener. A successful init is recorded in SuperPlatform, and login, pay and
 * enterPlatform check that flag and answer 104 when it is not set. Lifecycle hooks and
 * switchAccount post a statistics request to the main thread through sendStatistics, each with its
 * own flag string, while the share methods only show local dialogs whose buttons choose the result
 * code. The logout listener and the pay success flag are instance state shared between a call and
 * the UC callbacks it triggers later.
 */
package cn.mibetia.supersdk.open;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import cn.mibetia.supersdk.api.LoginManager;
import cn.mibetia.supersdk.api.SdkApi;
import cn.mibetia.supersdk.model.BaseResponse;
import cn.mibetia.supersdk.model.OrderResponse;
import cn.mibetia.supersdk.model.PlatformType;
import cn.mibetia.supersdk.response.ResponseCallback;
import cn.mibetia.supersdk.util.DeviceUtil;
import cn.mibetia.supersdk.util.SdkCore;
import cn.mibetia.supersdk.util.Logger2;
import cn.mibetia.supersdk.util.MetaDataUtil;
import cn.mibetia.supersdk.util.StringUtils;
import cn.uc.gamesdk.UCCallbackListener;
import cn.uc.gamesdk.UCCallbackListenerNullException;
import cn.uc.gamesdk.UCFloatButtonCreateException;
import cn.uc.gamesdk.UCGameSDK;
import cn.uc.gamesdk.UCLogLevel;
import cn.uc.gamesdk.UCLoginFaceType;
import cn.uc.gamesdk.UCOrientation;
import cn.uc.gamesdk.info.GameParamInfo;
import cn.uc.gamesdk.info.OrderInfo;
import cn.uc.gamesdk.info.PaymentInfo;

import org.json.JSONObject;

/**
 * 九游（UC）sdk
 */
public class SuperThirdSdk {

    private static final String TAG = SuperThirdSdk.class.getSimpleName();
    /**
     * Created on the first getInstance call; access goes through the class lock because
     * getInstance is static synchronized.
     */
    private static SuperThirdSdk instance;
    private AlertDialog alertDialog;
    /**
     * Read from manifest meta-data in initUc and passed to initSDK as its debug flag.
     */
    private boolean debugMode = false;
    private boolean floatButtonShown = false;
    /**
     * Reset to false at the start of payUc and set true on a UC status 0; payUc answers 118 for
     * -701 only when this is already true, so 118 can only follow a success seen after the reset.
     * payFixed sets it on success but never clears it.
     */
    private boolean paySuccess = false;

    /**
     * Written by logout and read by the notifier that initUc registers; while it is null, UC
     * logout notifications are dropped.
     */
    SuperLogoutListener logoutListener;

    /**
     * Bound to the main looper, so runnables passed to postTask run on the UI thread whichever
     * thread calls sendStatistics.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    private SuperThirdSdk() {
    }

    /**
     * Creates the single instance on the first call and returns the same object afterwards.
     */
    public static synchronized SuperThirdSdk getInstance() {
        if (instance == null)
            instance = new SuperThirdSdk();
        // The platform type is set on every call, not only when the instance is created, so any
        // caller that reaches the singleton sets DeviceUtil.COOPERATION back to UcJiuyou.
        DeviceUtil.COOPERATION = PlatformType.UcJiuyou;

        return instance;
    }

    /**
     * Call this before login, pay or enterPlatform, because those check the init flag that
     * initUc's callback sets.
     */
    public void init(Activity act, SuperInitListener listener) {
        initUc(act, listener);
    }

    /* 三方初始化 */
    private void initUc(Activity act, final SuperInitListener listener) {

        Logger2.log(TAG, "initUcJiuyou-----------");

        GameParamInfo gameparaminfo = new GameParamInfo();
        gameparaminfo.setCpId(0);
        // The game id is the init config's union app id parsed as an int; a missing or non-numeric
        // value makes Integer.parseInt throw out of init before any UC call. The CP id and server
        // id are passed as 0.
        gameparaminfo.setGameId(Integer.parseInt(LoginManager.getInstance().getInitConfig(act).getUnionAppId()));
        gameparaminfo.setServerId(0);

        // set orientation
        UCOrientation uCOrientation = UCOrientation.LANDSCAPE;
        // Landscape is the default; only the exact meta-data value "portrait" switches to
        // portrait, so a missing value or "Portrait" stays landscape.
        String metaDataOrientation = MetaDataUtil.getMetaData(act, "EWAN_SUPERSDK_SCREENORIENTATION");
        if (metaDataOrientation != null && metaDataOrientation.equals("portrait")) {
            uCOrientation = UCOrientation.PORTRAIT;
        }
        UCGameSDK.defaultSDK().setOrientation(uCOrientation);
        UCGameSDK.defaultSDK().setLoginUISwitch(UCLoginFaceType.USE_WIDGET);

        // 读取调试模式
        debugMode = isDebugMode(act);
        try {
            // Registered before initSDK. If UC rejects the listener, the init listener receives
            // 115, but the initSDK call below still runs.
            UCGameSDK.defaultSDK().setLogoutNotifyListener(
                    new cn.uc.gamesdk.UCCallbackListener<String>() {
                        public void callback(int statuscode, String data) {
                            // Logout notifications go to the listener of the last logout call, if any.
                            // Any unlisted code falls to default and maps to 115, the same as -2.
                            if (logoutListener == null) {
                                return;
                            }
                            switch (statuscode) {
                                case -2:
                                    logoutListener.callback(115, SuperCode.getReason(115));
                                    break;
                                case -10:
                                    //sdk没有初始化
                                    logoutListener.callback(104, SuperCode.getReason(104));
                                    break;
                                case -11:
                                    logoutListener.callback(110, SuperCode.getReason(110));
                                    break;
                                // UC status 0 maps to 123, the same code logout sends after a
                                // completed exit.
                                case 0:
                                    logoutListener.callback(123, SuperCode.getReason(123));
                                    break;
                                default:
                                    logoutListener.callback(115, SuperCode.getReason(115));
                            }
                        }
                    });
        } catch (UCCallbackListenerNullException e1) {
            e1.printStackTrace();
            Logger2.log(TAG, "setLogoutNotifyListener--Exception = " + e1);
            listener.callback(115, SuperCode.getReason(115));
        }

        try {
            // initSDK answers asynchronously: UC code 0 sets SuperPlatform's init flag and answers
            // 100, and any other code answers 114. The log level is fixed at DEBUG, and the debug
            // flag read above is passed through.
            UCGameSDK.defaultSDK().initSDK(act, UCLogLevel.DEBUG, debugMode, gameparaminfo,
                    new cn.uc.gamesdk.UCCallbackListener<String>() {
                        public void callback(int code, String msg) {
                            if (code == 0) {
                                if (listener != null) {
                                    // 初始化表示成功
                                    SuperPlatform.getInstance().setInitSuc(true);
                                    listener.callback(100, SuperCode.getReason(100));
                                }
                            } else {
                                if (listener != null) {
                                    // 初始化表示失败
                                    listener.callback(114, SuperCode.getReason(114));
                                }
                            }
                        }
                    });
        } catch (UCCallbackListenerNullException e2) {
            // A rejected callback also counts as a failed init: the caller gets 114 and the init
            // flag stays unset.
            e2.printStackTrace();
            Logger2.log(TAG, "initUcJiuyou--Exception = " + e2);
            if (listener != null) {
                listener.callback(114, SuperCode.getReason(114));
            }
        }

    }

    /* 登录 */
    public void login(Activity act, final SuperLoginListener listener) {

        // Without a network, only a toast is shown and the listener is never called. Otherwise an
        // unset init flag answers 104 at once. After a UC login success, a SuperLogin holding the
        // UC sid and the current time is stored in LoginManager and passed to
        // SuperPlatform.unionLogin, and the code that unionLogin returns decides what the caller
        // receives.
        Logger2.log(TAG, "login==== ");

        // getNetworkType returns -1 when there is no active, available network.
        if (getNetworkType(act) == -1) {
            Toast.makeText(act, "网络未连接，请检查网络设置！", Toast.LENGTH_LONG).show();
        } else {
            if (!SuperPlatform.getInstance().isInitSuc()) {
                if (listener != null) {
                    listener.callback(104, null);
                }
                return;
            }

            try {
                Logger2.log(TAG, "uc login==== ");

                // Only UC codes 0 and -10 are handled; for any other code the caller receives
                // nothing.
                UCGameSDK.defaultSDK().login(act, new cn.uc.gamesdk.UCCallbackListener<String>() {

                    public void callback(int code, String msg) {

                        if (code == 0) {
                            Logger2.log(TAG, "UC登入成功");

                            // Apart from the timestamp, the true flag and the UC sid, every field
                            // is an empty string, so the sid is the only UC credential passed on.
                            SuperLogin login = new SuperLogin("", "", System.currentTimeMillis(), "", true, "",
                                    UCGameSDK.defaultSDK().getSid());
                            LoginManager.getInstance().setLogin(act, login);
                            // Code 116 from unionLogin shows the UC float button and forwards the
                            // login, 115 forwards a null login, and any other code reaches no
                            // listener.
                            SuperPlatform.getInstance().unionLogin(act, login, new SuperLoginListener() {

                                @Override
                                public void callback(int code, SuperLogin login) {

                                    if (listener != null) {
                                        if (code == 116) {
                                            // The float button is created through a Handler on the
                                            // application's main looper, so the create and show
                                            // calls run on the main thread whichever thread
                                            // delivers the union callback.
                                            Handler uiHandler = new Handler(act.getApplicationContext().getMainLooper(), new Handler.Callback() {

                                                @Override
                                                public boolean handleMessage(Message message) {
                                                    try {
                                                        UCGameSDK.defaultSDK().createFloatButton(act,
                                                                new cn.uc.gamesdk.UCCallbackListener<String>() {
                                                                    public void callback(int statuscode, String data) {
                                                                    }
                                                                });

                                                        // Create and show failures are only printed; the
                                                        // caller still receives 116 below.
                                                        UCGameSDK.defaultSDK().showFloatButton(act, 100.0, 50.0, true);
                                                        floatButtonShown = true;

                                                    } catch (UCCallbackListenerNullException e1) {
                                                        e1.printStackTrace();
                                                    } catch (UCFloatButtonCreateException e1) {
                                                        e1.printStackTrace();
                                                    }

                                                    return false;
                                                }
                                            });
                                            // The message is queued, so listener.callback below
                                            // can run before the float button has been created.
                                            uiHandler.sendEmptyMessage(0);

                                            if (listener != null) {
                                                listener.callback(code, login);
                                            }

                                        } else if (code == 115) {
                                            if (listener != null) {
                                                listener.callback(code, null);
                                                Logger2.log(TAG, "登陸失敗------");
                                            }
                                        }
                                    }

                                }
                            });
                        }

                        // A UC -10 is answered with 104, the same code used when this SDK's own
                        // init flag is unset.
                        if (code == -10) {
                            Logger2.log(TAG, "UC没有初始化-----");

                            // sdk 没有初始化
                            listener.callback(104, null);

                        }
                    }
                });
            } catch (UCCallbackListenerNullException e) {
                // If UC rejects the callback, the caller receives 115 with a null login.
                e.printStackTrace();
                if (listener != null) {
                    listener.callback(115, null);// 失败
                    Logger2.log(TAG, "登陸異常---------");
                }
            }
        }
    }

    /* 充值 */
    public void pay(Activity act, PayInfo payInfo, SuperPayListener listener, BaseResponse response) {

        // Without a network, only a toast is shown and there is no callback. With the init flag
        // unset, the caller gets 104. The response must be an OrderResponse; any other
        // BaseResponse, null included, answers 109 without contacting UC.
        if (getNetworkType(act) == -1) {
            Toast.makeText(act, "网络未连接，请检查网络设置！", Toast.LENGTH_LONG).show();
        } else {
            if (!SuperPlatform.getInstance().isInitSuc()) {
                if (listener != null) {
                    listener.callback(104, SuperCode.getReason(104));
                }
                return;
            }

            if (response instanceof OrderResponse) {
                OrderResponse order = (OrderResponse) response;
                payUc(act, payInfo, listener, order);
            } else {
                listener.callback(109, SuperCode.getReason(109));
            }
        }


    }

    /**
     * Builds a PaymentInfo with continuous pay disabled and server id 0. It passes the order
     * number through as custom info, the init config's callback URL as the notify URL, and
     * PayInfo's price unchanged as the amount.
     */
    private void payUc(Activity act, PayInfo payInfo, SuperPayListener listener, OrderResponse order) {
        Logger2.log(TAG, "UcPay---------");
        // 启动支付SDK
        Logger2.log(TAG, "getSid() = " + UCGameSDK.defaultSDK().getSid());

        PaymentInfo pinfo = new PaymentInfo();
        pinfo.setAllowContinuousPay(false);
        pinfo.setCustomInfo(order.getOrderNum());// 透传参数
        pinfo.setServerId(0);
        pinfo.setAmount(payInfo.getPrice());
        pinfo.setNotifyUrl(LoginManager.getInstance().getInitConfig(act).getCallbackUrl());
        // Cleared before each payment so that the -701 branch only sees a success reported after
        // this point.
        paySuccess = false;
        try {
            // UC results are mapped as follows: -10 answers 104, 0 sets paySuccess and answers
            // 108, and -701 answers 118 only if a 0 came first. Every other code, and -701 without
            // an earlier success, reaches no listener.
            UCGameSDK.defaultSDK().pay(act.getApplicationContext(), pinfo,
                    new cn.uc.gamesdk.UCCallbackListener() {
                        @Override
                        public void callback(int code, Object result) {
                            handlePayResult(code, (OrderInfo) result);
                        }

                        public void handlePayResult(int statudcode, OrderInfo orderInfo) {
                            if (statudcode == -10) {
                                // -10：sdk没有初始化
                                Logger2.log(TAG, "UC hava not init~");
                                if (listener != null) {
                                    listener.callback(104, SuperCode.getReason(104));
                                }
                            } else if (statudcode == 0) {
                                // statuscode = 0，表示支付成功
                                paySuccess = true;
                                listener.callback(108, SuperCode.getReason(108));
                            } else if ((statudcode == -701) && paySuccess) {
                                listener.callback(118, SuperCode.getReason(118));

                            }

                        }

                    }
            );
        } catch (Exception e2) {
            // Any exception thrown by pay, not only the listener exception, answers 109.
            e2.printStackTrace();
            if (listener != null) {
                listener.callback(109, SuperCode.getReason(109));
            }
        }

    }

    /* 定額充值 */
    public void payFixed(Activity act, PayInfo payInfo, SuperPayListener listener, final OrderResponse order) {

        // 充值

        if (getNetworkType(act) == -1) {
            // Without a network the caller gets no callback, only this toast.
            Toast.makeText(act, "网络未连接，请检查网络设置！", Toast.LENGTH_LONG).show();
        } else {
            // Unlike pay, this path does not check the init flag or reset paySuccess. order must
            // be non-null because its order number is read below. The PayInfo fields are only
            // logged here, and only the price reaches UC.
            Logger2.log(TAG, "ProductName" + payInfo.getProductName());
            Logger2.log(TAG, "ProductDesc" + payInfo.getProductDesc());
            Logger2.log(TAG, "Price" + payInfo.getPrice());
            Logger2.log(TAG, "Goods" + payInfo.getGoods());
            Logger2.log(TAG, "ServerId" + payInfo.getServerId());

            // 启动支付SDK
            Logger2.log(TAG, "getSid() = " + UCGameSDK.defaultSDK().getSid());

            PaymentInfo pinfo = new PaymentInfo();
            pinfo.setAllowContinuousPay(false);
            pinfo.setCustomInfo(order.getOrderNum());// 透传参数
            pinfo.setServerId(0);
            pinfo.setAmount(payInfo.getPrice());
            pinfo.setNotifyUrl(LoginManager.getInstance().getInitConfig(act).getCallbackUrl());
            try {
                UCGameSDK.defaultSDK().pay(act.getApplicationContext(), pinfo,
                        new cn.uc.gamesdk.UCCallbackListener() {
                            @Override
                            public void callback(int code, Object result) {
                                handlePayResult(code, (OrderInfo) result);
                            }

                            public void handlePayResult(int statudcode, OrderInfo orderInfo) {
                                // Only -10 and 0 are handled. On 0 it answers 108 before logging
                                // UC's order id, amount and pay way; -701 and every other code
                                // reach no listener.
                                if (statudcode == -10) {
                                    // -10：sdk没有初始化
                                    Logger2.log(TAG, "UC hava not init~");
                                    if (listener != null) {
                                        listener.callback(104, SuperCode.getReason(104));
                                    }
                                } else if (statudcode == 0) {

                                    // statuscode = 0，表示支付成功
                                    Logger2.log(TAG, " Uc pay success");
                                    paySuccess = true;
                                    listener.callback(108, SuperCode.getReason(108));

                                    if (null != orderInfo) {
                                        String ordered = orderInfo.getOrderId();
                                        float amount = orderInfo.getOrderAmount();
                                        int payWay = orderInfo.getPayWay();
                                        String payWayName = orderInfo.getPayWayName();
                                        Log.i(TAG, "UcParams{ordernum=" + ordered + ";amount=" + amount + ";payWay=" + payWay + ";payWayName=" + payWayName + "}");
                                    }
                                }

                            }

                        }
                );
            } catch (Exception e2) {
                // A failure answers 109 with a null reason, whereas payUc sends SuperCode's
                // reason.
                Logger2.log(TAG, " Uc PAY_ERR = " + e2);
                e2.printStackTrace();
                if (listener != null) {
                    listener.callback(109, null);
                }
            }

        }
    }

    /* 进入平台 */
    public void enterPlatform(final Activity act, final SuperPlatformListener listener) {

        // Needs the init flag, like login and pay. The user-center callback ignores its result, so
        // the listener only hears about a missing init (104) or a rejected callback (-1).
        if (!SuperPlatform.getInstance().isInitSuc()) {
            if (listener != null) {
                listener.callback(104, SuperCode.getReason(104));
            }
            return;
        }

        try {
            UCGameSDK.defaultSDK().enterUserCenter(act,
                    new cn.uc.gamesdk.UCCallbackListener<String>() {
                        public void callback(int statucode, String dumpdata) {
                        }
                    });
        } catch (UCCallbackListenerNullException e) {
            e.printStackTrace();

            if (listener != null) {
                listener.callback(-1, SuperCode.getReason(-1));
            }

        }
    }

    /* 登出 */
    public void logout(final Activity act, final SuperLogoutListener listener) {
        Logger2.log(TAG, "logout -----------------------");
        // Saved before either branch so that the notifier registered in initUc reports later UC
        // logout events to this listener.
        logoutListener = listener;

        String need_exit = MetaDataUtil.getMetaData(act, "SUPERSDK_NEED_EXIT");
        // When the meta-data SUPERSDK_NEED_EXIT is exactly "true", the UC exit dialog is skipped
        // and 123 is answered at once. Otherwise exitSDK runs only when a listener is given, so a
        // null listener makes logout do nothing beyond saving it.
        if (need_exit != null && need_exit.equals("true")) {
            Logger2.log(TAG, "only logout ---------------");
            // only logout, not call finish Activity
            if (listener != null) {
                listener.callback(123, SuperCode.getReason(123));
            }
        } else {
            if (listener != null) {
                Log.i(TAG, "logout 第三方退出 ----------------------------");

                //调用sdk
                UCGameSDK.defaultSDK().exitSDK(act, new cn.uc.gamesdk.UCCallbackListener<String>() {
                    @Override
                    public void callback(int code, String msg) {
                        Log.i(TAG, "UC退出回调 -----------------------");

                        // Only -702 does anything: it destroys the float button and sends 123.
                        // -703 and all other codes send nothing.
                        if (-703 == code) {
                            // 取消退出
                        } else if (-702 == code) {
                            // 退出
                            act.runOnUiThread(new Runnable() {
                                public void run() {

                                    UCGameSDK.defaultSDK().destoryFloatButton(act);
                                    if (listener != null) {
                                        Log.i(TAG, "退出成功 -----------------------");
                                        listener.callback(123, SuperCode.getReason(123));
                                    }
                                }
                            });
                        }
                    }

                });
            }
        }
    }

    /* 退出 */
    public void exit(final Activity act) {
        // Only logs; the UC exit flow is handled in logout.
        Logger2.log(TAG, "exit ---- ");

        Log.i(TAG, "exit 第三方退出 ----------------------------");

    }

    /* 收集角色数据 */
    public void collectData(Activity act, CollectInfo info) {

        // notifyZone receives the server name, role id and role name; the extended data below
        // repeats them and adds the level and the server id for the loginGameRole event.
        UCGameSDK
                .defaultSDK()
                .notifyZone(info.getServerName(), info.getRoleId(), info.getRolename());

        // 增加游戏数据上报功能的接口调用
        try {
            // JSON and submit failures are printed and swallowed, so the caller never learns of
            // them, and notifyZone above has already run.
            JSONObject jsonExData = new JSONObject();

            jsonExData.put("roleId", info.getRoleId()); // 角色 ID
            jsonExData.put("roleName", info.getRolename()); // 角色名
            jsonExData.put("roleLevel", info.getRoleLevel());                 // 角色等级
            jsonExData.put("zoneId", info.getServerid());                   // 区服 ID
            jsonExData.put("zoneName", info.getServerName());           // 区服名

            UCGameSDK.defaultSDK().submitExtendData("loginGameRole", jsonExData);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Always false for this class.
     */
    public boolean isHasPlatform() {
        return false;
    }

    /**
     * Always false for this class.
     */
    public boolean isHasSwitchAccount() {
        return false;
    }

    public void onCreate(Context ctx) {
        Logger2.log("superthirdsdk", "onCreate------------------");

        // Each lifecycle hook logs and posts one statistics request with its own flag, from "7"
        // for onCreate to "13" for onDestroy. The context is cast to Activity, so any other
        // context throws ClassCastException.
        sendStatistics((Activity) ctx, "7", null);
    }

    public void onResume(Context ctx) {
        Logger2.log("superthirdsdk", "onResume------------------");
        // SdkCore.init runs on every resume, before the statistics request is posted.
        SdkCore.init(ctx);
        sendStatistics((Activity) ctx, "8", null);

    }

    public void onPause(Context ctx) {
        Logger2.log("superthirdsdk", "onPause------------------");
        sendStatistics((Activity) ctx, "9", null);

    }

    public void onStart(Context ctx) {
        Logger2.log("superthirdsdk", "onStart------------------");
        sendStatistics((Activity) ctx, "10", null);

    }

    public void onRestart(Context ctx) {
        Logger2.log("superthirdsdk", "onRestart------------------");
        sendStatistics((Activity) ctx, "11", null);

    }

    public void onStop(Context ctx) {
        Logger2.log("superthirdsdk", "onStop------------------");
        sendStatistics((Activity) ctx, "12", null);

    }

    public void onDestroy(Context ctx) {
        Logger2.log("superthirdsdk", "onDestroy------------------");
        sendStatistics((Activity) ctx, "13", null);

    }

    /**
     * 切換賬號 通知上層
     */
    public void switchAccount(final Activity act) {
        // The positive button, labelled cancel, only dismisses. The negative button, labelled
        // confirm, sends 117 with a null login to SuperPlatform's login listener when one is set.
        AlertDialog.Builder builder1 = new AlertDialog.Builder(act)
                .setTitle("切换账号")
                .setMessage("是否切换账号？")
                .setCancelable(false)
                .setPositiveButton("取消",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                dialog.dismiss();
                            }
                        })

                .setNegativeButton("确定",
                        new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {

                                if (SuperPlatform.getInstance().getLoginListener() != null) {
                                    SuperPlatform.getInstance().getLoginListener().callback(117, null);
                                }
                            }
                        }

                );

        builder1.create().show();

        // Flag "14" is posted as soon as the dialog is shown, whatever the user then chooses.
        sendStatistics(act, "14", null);


    }

    /**
     * 进入分享面板
     */
    public void enterShareBoardView(final Context ctx, int serverId, String customInfo, final SuperShareListener listener) {
        // Choosing share opens showShareResult, and choosing cancel answers 121.
        Logger2.log("superthirdsdk", "enterShareBoardView------------------");
        // 分享代码，分享结果填充到界面上
        AlertDialog.Builder builder1 = new AlertDialog.Builder(ctx)
                .setTitle("分享面板")
                .setMessage("是否分享？")
                .setCancelable(false)
                .setPositiveButton("分享", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // ctx is cast to Activity here, so the share path needs an Activity
                        // context.
                        showShareResult((Activity) ctx, listener);
                    }
                })
                .setNegativeButton("取消",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (listener != null) {
                                    listener.callback(121, "取消分享");
                                }
                            }
                        }

                );

        builder1.create().show();

    }

    /**
     * 注册分享摇一摇
     */
    public void registerShareShake(final Context ctx, int serverId, String customInfo, final SuperShareListener listener) {
        // Same dialog flow as enterShareBoardView, with a different title.
        Logger2.log("superthirdsdk", "registerShareShake------------------");

        AlertDialog.Builder builder1 = new AlertDialog.Builder(ctx)
                .setTitle("摇一摇分享面板")
                .setMessage("是否分享？")
                .setCancelable(false)
                .setPositiveButton("分享", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        showShareResult((Activity) ctx, listener);
                    }
                })
                .setNegativeButton("取消",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (listener != null) {
                                    listener.callback(121, "取消分享");
                                }
                            }
                        }

                );

        builder1.create().show();

    }

    /**
     * 注销摇一摇分享
     */
    public void unregisterShareShake(final Context ctx) {
        // Shows a notice dialog whose only button dismisses it.
        Logger2.log("superthirdsdk", "unregisterCwShareShake------------------");

        AlertDialog.Builder builder1 = new AlertDialog.Builder(ctx)
                .setTitle("注销摇一摇分享")
                .setMessage("已注销")
                .setCancelable(false)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
        ;
        builder1.create().show();

    }


    /**
     * Returns true only when every char passes Character.isDigit. An empty string therefore
     * returns true, full-width digits count, and "-5" or "1.5" return false; null throws
     * NullPointerException.
     */
    public boolean isNumeric(String str) {
        // 逐个字符判断是否都是数字
        for (int i = 0; i < str.length(); i++) {
            if (!Character.isDigit(str.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    private void postTask(Runnable runnable) {
        // Always queues the runnable, so it runs later even when called from the main thread.
        mainHandler.post(runnable);
    }

    private void sendStatistics(final Activity act, final String apiFlag, SuperPayListener listener) {
        // The request goes through SdkApi.queryApi with the event flag, and its result is only
        // logged, so a failed report is neither retried nor passed to the caller.
        postTask(new Runnable() {
            @Override
            public void run() {
                SdkApi.queryApi(act, apiFlag, new ResponseCallback() {
                    @Override
                    public void onSuccess(BaseResponse response) {
                        Logger2.log("superSdk", "SendStatistics success!!!");
                    }

                    @Override
                    public void onError(int errorCode, String msg) {
                        Logger2.log("superSdk", "SendStatistics fail!!!");
                    }
                });
            }
        });
    }

    /**
     * 分享結果
     */
    private void showShareResult(Activity act, final SuperShareListener listener) {

        // The user picks the outcome: the positive button answers 119 and the negative 120. The
        // dialog is not cancelable, so one of the two is always chosen.
        AlertDialog.Builder builder1 = new AlertDialog.Builder(act)
                .setTitle("分享")
                .setMessage("请选择分享结果")
                .setCancelable(false)
                .setPositiveButton("share sucees", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        if (listener != null) {
                            listener.callback(119, "分享成功");
                        }
                    }
                })
                .setNegativeButton("share fail",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (listener != null) {
                                    listener.callback(120, "分享失败");
                                }
                            }
                        }

                );

        builder1.create().show();
    }


    /**
     * 获取当前网络类型，无可用网络时返回 -1
     */
    private static int getNetworkType(Context context) {
        // -1 also covers a failing service lookup because every exception is swallowed. Otherwise
        // the ConnectivityManager type of the active network is returned, for example TYPE_MOBILE
        // 0 or TYPE_WIFI 1; callers only compare the result with -1.
        int netType = -1;
        try {
            ConnectivityManager connMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = connMgr.getActiveNetworkInfo();
            if ((info != null) && info.isAvailable()) {
                netType = info.getType();
            }
        } catch (Exception e) {
        }
        return netType;
    }

    UCCallbackListener<String> unusedCallback = new UCCallbackListener<String>() {

        @Override
        public void callback(int statuscode, String data) {
            switch (statuscode) {
                default:
                    break;
            }

        }
    };


    private boolean isDebugMode(Context ctx) {
        try {
            ApplicationInfo appInfo = ctx.getPackageManager()
                    .getApplicationInfo(ctx.getPackageName(),
                            PackageManager.GET_META_DATA);
            // The value is read through toString, so integer and string meta-data both work. A
            // missing value, or one StringUtils.isEmpty treats as empty, gives false; "0" gives
            // false; any other integer, such as 1 or -1, gives true. A non-integer such as "true"
            // makes parseInt throw NumberFormatException, which the catch below does not handle.
            Object value = appInfo.metaData == null ? null : appInfo.metaData.get("EWAN_UC_JIUYOU_DEBUTMODE");
            String modeValue = value == null ? null : value.toString();
            if (StringUtils.isEmpty(modeValue))
                return false;

            int mode = Integer.parseInt(modeValue);
            if (mode == 0) {
                return false;
            } else {
                return true;
            }
        } catch (PackageManager.NameNotFoundException e) {
            // If the package lookup fails, the default false is returned.
            e.printStackTrace();
        }
        return false;
    }

}
