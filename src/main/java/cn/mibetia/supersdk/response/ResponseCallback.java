/*
 * Callback pair that the response handlers report to: a parsed response on success, or a code and
 * a message on failure.
 */
package cn.mibetia.supersdk.response;

import cn.mibetia.supersdk.model.BaseResponse;

public interface ResponseCallback {
	void onError(int errorCode, String msg);

	void onSuccess(BaseResponse responseData);
}
