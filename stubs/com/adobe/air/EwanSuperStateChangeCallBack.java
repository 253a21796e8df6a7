/*
 * Stand-in for the AIR runtime's activity-state listener type; not the real runtime.
 */
package com.adobe.air;

import android.content.res.Configuration;

public interface EwanSuperStateChangeCallBack {
    void onActivityStateChanged(AndroidActivityWrapper.ActivityState state);

    void onConfigurationChanged(Configuration newConfig);
}
