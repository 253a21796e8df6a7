/*
 * Redeclares both ResponseCallback methods with the same signatures, so an instance can be used
 * wherever a ResponseCallback is expected.
 */
package cn.mibetia.supersdk.response;

import cn.mibetia.supersdk.model.BaseResponse;

public interface StrictResponseCallback extends ResponseCallback {
	void onSuccess(BaseResponse responseData);

	void onError(int errorCode, String msg);
}
