/*
 * Logs whether a statistics request succeeded or failed and does nothing else; the error code and
 * message are dropped.
 */
package cn.mibetia.supersdk.open;

import cn.mibetia.supersdk.model.BaseResponse;
import cn.mibetia.supersdk.response.ResponseCallback;
import cn.mibetia.supersdk.util.Logger2;

class StatisticsCallback implements ResponseCallback {

    @Override
    public void onSuccess(BaseResponse response) {
        Logger2.i("superSdk", "SendStatistics success!!!");
    }

    @Override
    public void onError(int errorCode, String msg) {
        Logger2.i("superSdk", "SendStatistics fail!!!");
    }
}
