/*
 * Stand-in for the Adobe AIR runtime's FREContext (the host that loads the extension); not the real
 * runtime. The host gives it the activity through AndroidActivityWrapper and hears its status events.
 */
package com.adobe.fre;

import android.app.Activity;

import com.adobe.air.AndroidActivityWrapper;

import java.util.Map;

public abstract class FREContext {

    /**
     * The host's side of dispatchStatusEventAsync.
     */
    public interface StatusEventListener {
        void onStatusEvent(String code, String level);
    }

    private StatusEventListener statusEventListener;

    public abstract Map<String, FREFunction> getFunctions();

    public abstract void dispose();

    public Activity getActivity() {
        return AndroidActivityWrapper.GetAndroidActivityWrapper().getActivity();
    }

    public void setStatusEventListener(StatusEventListener listener) {
        this.statusEventListener = listener;
    }

    /**
     * Hands the event to the host at once; the host decides when ActionScript sees it.
     */
    public void dispatchStatusEventAsync(String code, String level) {
        if (statusEventListener != null) {
            statusEventListener.onStatusEvent(code, level);
        }
    }
}
