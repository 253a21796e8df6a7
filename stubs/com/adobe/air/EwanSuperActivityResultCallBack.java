/*
 * Stand-in for the AIR runtime's activity-result listener type; not the real runtime.
 */
package com.adobe.air;

import android.content.Intent;

public interface EwanSuperActivityResultCallBack {
    void onActivityResult(int requestCode, int resultCode, Intent data);
}
