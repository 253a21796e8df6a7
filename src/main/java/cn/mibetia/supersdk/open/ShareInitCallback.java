/*
 * Handles the result of a share-init request. On success it sets DeviceUtil.isSharing, then
 * reports the share through SdkApi.reportSocialInfo using the activity, key and content given to
 * the constructor, and clears the flag when that report finishes, whether it succeeds or fails. On
 * failure it only logs and leaves isSharing as it was.
 */
package cn.mibetia.supersdk.open;

import android.app.Activity;

import cn.mibetia.supersdk.api.SdkApi;
import cn.mibetia.supersdk.response.ResponseCallback;
import cn.mibetia.supersdk.model.BaseResponse;
import cn.mibetia.supersdk.util.DeviceUtil;
import cn.mibetia.supersdk.util.Logger2;

class ShareInitCallback implements ResponseCallback {
    private final Activity activity;
    private final String shareKey;
    private final String shareContent;

    ShareInitCallback(Activity activity, String shareKey, String shareContent) {
        this.activity = activity;
        this.shareKey = shareKey;
        this.shareContent = shareContent;
    }

    @Override
    public void onSuccess(BaseResponse shareInitResponse) {
        // Set before the report and cleared in both of the report's outcomes, so it stays true
        // only while reportSocialInfo has not answered yet.
        DeviceUtil.isSharing = true;
        Logger2.i("superSdk", "shareInit success!!!");
        SdkApi.reportSocialInfo(activity, "1234567890",
                shareKey, "1", shareContent,
                new ResponseCallback() {
                    @Override
                    public void onSuccess(BaseResponse baseResponse) {
                        Logger2.i("superSdk", "submitShareResult success!!!");
                        DeviceUtil.isSharing = false;
                    }

                    @Override
                    public void onError(int errorCode, String msg) {
                        Logger2.i("superSdk", "submitShareResult fail!!!");
                        DeviceUtil.isSharing = false;
                    }
                });
    }

    @Override
    public void onError(int errorCode, String msg) {
        Logger2.i("superSdk", "shareInit fail!!!");
    }
}
