/*
 * Handles an order reply that uses respCode in place of status. After URL-decoding and JSON
 * parsing, a respCode of 200 yields a VivoOrderResponse with vivoOrder and vivoSignature, which is
 * reported as success. Other codes forward only the error code, with an empty message. Parse
 * failures, including a missing respCode, give 2002.
 */
package cn.mibetia.supersdk.response;

import android.content.Context;

import cn.mibetia.supersdk.model.VivoOrderResponse;
import cn.mibetia.supersdk.net.HttpResponseListener;
import cn.mibetia.supersdk.util.JsonUtils;
import cn.mibetia.supersdk.util.StringUtils;

import java.net.URLDecoder;

import org.json.JSONException;
import org.json.JSONObject;

public class VivoOrderResponseHandler implements HttpResponseListener {
	Context context;
	private ResponseCallback callback;
	private String vivoUrl;

	public VivoOrderResponseHandler(Context context, String vivoUrl,
			ResponseCallback callback) {
		this.context = context;
		// The constructor stores vivoUrl, but onResponse does not read it.
		this.vivoUrl = vivoUrl;
		this.callback = callback;
	}

	@Override
	public void onResponse(String ret, Object statusCode) {
		if (!StringUtils.isEmpty(ret)) {
			try {
				// If decoding throws, the raw reply is parsed instead.
				ret = URLDecoder.decode(ret, "UTF-8");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		JSONObject jsonObj = null;
		try {
			jsonObj = new JSONObject(ret);
			// 提取信息
			int status = jsonObj.getInt("respCode");
			VivoOrderResponse vivoOrderNumResponse = new VivoOrderResponse();
			// respCode is stored through setStatus, so callers read it as the status, as with the
			// other responses.
			vivoOrderNumResponse.setStatus(status);
			if (200 == status) {
				vivoOrderNumResponse.setVivoOrder(JsonUtils.getString(jsonObj,
						"vivoOrder"));
				vivoOrderNumResponse.setVivoSignature(JsonUtils.getString(jsonObj,
						"vivoSignature"));
				callback.onSuccess(vivoOrderNumResponse);
			} else {
				// error must be present on a non-200 reply. Otherwise JSONException ends in 2002.
				vivoOrderNumResponse.setErrorCode(jsonObj
						.getInt("error"));
				// The server message is not read, so the error text is always empty here.
				callback.onError(vivoOrderNumResponse.getErrorCode(), "");
			}
		} catch (JSONException e) {
			e.printStackTrace();
			callback.onError(2002,
					e.getMessage());
		}
	}

	@Override
	public void onFailure(int statusCode, Exception error) {
		// Transport failures report the HTTP status and the exception message, whatever respCode
		// would have been.
		callback.onError(statusCode, error.getMessage());
	}
}
