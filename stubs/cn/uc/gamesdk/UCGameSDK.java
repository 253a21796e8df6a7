// Stand-in for the UC game SDK's entry point (sign-in, billing, float button, user centre): a plain replacement so
// the project's code runs; not the real SDK. Every callback is answered at once, on the calling thread.
package cn.uc.gamesdk;

import android.app.Activity;
import android.content.Context;

import cn.uc.gamesdk.info.GameParamInfo;
import cn.uc.gamesdk.info.OrderInfo;
import cn.uc.gamesdk.info.PaymentInfo;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class UCGameSDK {
    private static final UCGameSDK sdk = new UCGameSDK();

    private boolean inited;
    private String sid;
    private boolean paid;
    private boolean floatButtonCreated;
    private String[] notifiedZone;
    private UCCallbackListener<String> logoutNotifyListener;
    private final Map<String, JSONObject> submittedData = new HashMap<String, JSONObject>();

    private UCGameSDK() {
    }

    public static UCGameSDK defaultSDK() {
        return sdk;
    }

    public void setOrientation(UCOrientation orientation) {
    }

    public void setLoginUISwitch(UCLoginFaceType type) {
    }

    // kept for logoutInUserCenter()
    public void setLogoutNotifyListener(UCCallbackListener<String> listener) throws UCCallbackListenerNullException {
        checkListener(listener);
        synchronized (this) {
            logoutNotifyListener = listener;
        }
    }

    // 0 for a positive game id, -2 otherwise
    public void initSDK(Context context, UCLogLevel level, boolean debug, GameParamInfo info,
                        UCCallbackListener<String> listener) throws UCCallbackListenerNullException {
        checkListener(listener);
        boolean ok = info != null && info.getGameId() > 0;
        synchronized (this) {
            inited = ok;
        }
        listener.callback(ok ? 0 : -2, ok ? "init ok" : "bad game id");
    }

    // -10 before a successful initSDK, else 0 with a new session id (getSid())
    public void login(Context context, UCCallbackListener<String> listener) throws UCCallbackListenerNullException {
        checkListener(listener);
        String newSid;
        synchronized (this) {
            if (!inited) {
                newSid = null;
            } else {
                sid = UUID.randomUUID().toString();
                newSid = sid;
            }
        }
        if (newSid == null) {
            listener.callback(-10, "not initialised");
        } else {
            listener.callback(0, "login ok");
        }
    }

    public synchronized String getSid() {
        return sid;
    }

    public void createFloatButton(Activity activity, UCCallbackListener<String> listener)
            throws UCCallbackListenerNullException, UCFloatButtonCreateException {
        checkListener(listener);
        synchronized (this) {
            if (!inited) {
                throw new UCFloatButtonCreateException("sdk not initialised");
            }
            floatButtonCreated = true;
        }
        listener.callback(0, null);
    }

    public synchronized void showFloatButton(Activity activity, double x, double y, boolean visible)
            throws UCFloatButtonCreateException {
        if (!floatButtonCreated) {
            throw new UCFloatButtonCreateException("float button not created");
        }
    }

    public synchronized void destoryFloatButton(Activity activity) {
        floatButtonCreated = false;
    }

    // -701 (window closed, unpaid) with null data, or 0 with the order once setPaid(true)
    public void pay(Context context, PaymentInfo info, UCCallbackListener<OrderInfo> listener)
            throws UCCallbackListenerNullException {
        checkListener(listener);
        boolean isPaid;
        synchronized (this) {
            isPaid = paid;
        }
        if (isPaid && info != null) {
            listener.callback(0, new OrderInfo(info.getCustomInfo(), info.getAmount(), 1, "stand-in pay"));
        } else {
            listener.callback(-701, null);
        }
    }

    public void enterUserCenter(Context context, UCCallbackListener<String> listener)
            throws UCCallbackListenerNullException {
        checkListener(listener);
        boolean ok;
        synchronized (this) {
            ok = inited;
        }
        listener.callback(ok ? 0 : -10, null);
    }

    // the exit dialog always answers "exit" (-702)
    public void exitSDK(Context context, UCCallbackListener<String> listener) {
        if (listener != null) {
            listener.callback(-702, null);
        }
    }

    public synchronized void notifyZone(String zoneName, String roleId, String roleName) {
        notifiedZone = new String[]{zoneName, roleId, roleName};
    }

    public synchronized void submitExtendData(String type, JSONObject data) {
        submittedData.put(type, data);
    }

    // 测试用: whether pay answers paid (0) instead of closed (-701)
    public synchronized void setPaid(boolean paid) {
        this.paid = paid;
    }

    // 测试用: the user logs out in UC's own user centre; the logout notify listener hears 0
    public void logoutInUserCenter() {
        UCCallbackListener<String> listener;
        synchronized (this) {
            sid = null;
            listener = logoutNotifyListener;
        }
        if (listener != null) {
            listener.callback(0, "logout ok");
        }
    }

    // 测试用: {zoneName, roleId, roleName} of the last notifyZone, or null
    public synchronized String[] getNotifiedZone() {
        return notifiedZone == null ? null : notifiedZone.clone();
    }

    // 测试用: the data last submitted under type, or null
    public synchronized JSONObject getSubmittedData(String type) {
        return submittedData.get(type);
    }

    private static void checkListener(UCCallbackListener<?> listener) throws UCCallbackListenerNullException {
        if (listener == null) {
            throw new UCCallbackListenerNullException("listener is null");
        }
    }
}
