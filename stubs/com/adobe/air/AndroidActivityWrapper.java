/*
 * Stand-in for the AIR runtime's AndroidActivityWrapper; not the real runtime. The host hands it its
 * activity (setActivity) and reports the activity's state changes (onActivityStateChanged).
 */
package com.adobe.air;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public class AndroidActivityWrapper {

    public enum ActivityState {
        STARTED, RESTARTED, RESUMED, PAUSED, STOPPED, DESTROYED
    }

    private static AndroidActivityWrapper wrapper;
    private Activity activity;
    /**
     * Result listeners here are never called, and state listeners never get
     * onConfigurationChanged, unlike the AIR runtime, which passes them activity results and
     * configuration changes.
     */
    private final List<EwanSuperActivityResultCallBack> resultListeners = new ArrayList<>();
    private final List<EwanSuperStateChangeCallBack> stateListeners = new ArrayList<>();

    public static synchronized AndroidActivityWrapper GetAndroidActivityWrapper() {
        if (wrapper == null) {
            wrapper = new AndroidActivityWrapper();
        }
        return wrapper;
    }

    public Activity getActivity() {
        return activity;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void addActivityResultListener(EwanSuperActivityResultCallBack listener) {
        resultListeners.add(listener);
    }

    public void removeActivityResultListener(EwanSuperActivityResultCallBack listener) {
        resultListeners.remove(listener);
    }

    public void addActivityStateChangeListner(EwanSuperStateChangeCallBack listener) {
        stateListeners.add(listener);
    }

    public void removeActivityStateChangeListner(EwanSuperStateChangeCallBack listener) {
        stateListeners.remove(listener);
    }

    public void onActivityStateChanged(ActivityState state) {
        for (EwanSuperStateChangeCallBack listener : new ArrayList<>(stateListeners)) {
            listener.onActivityStateChanged(state);
        }
    }
}
