/*
 * Turns an HTTP reply into an activation result. A non-empty body is URL-decoded and then parsed
 * as JSON. A status of 200 stores the content string under the "activation" preference key and
 * then reports success with a BaseResponse. Any other status reports the server's error and
 * errorMsg. JSON failures report code 2002, and transport failures pass the HTTP status and the
 * exception message to the callback.
 */
package cn.mibetia.supersdk.response;

import android.content.Context;

import cn.mibetia.supersdk.model.BaseResponse;
import cn.mibetia.supersdk.net.HttpResponseListener;
import cn.mibetia.supersdk.util.JsonUtils;
import cn.mibetia.supersdk.util.PreferenceHelper;
import cn.mibetia.supersdk.util.StringUtils;

import java.net.URLDecoder;

import org.json.JSONException;
import org.json.JSONObject;

public class ActivationResponseHandler implements HttpResponseListener {
	private ResponseCallback callback;
	private Context context;

	public ActivationResponseHandler(Context context, ResponseCallback callback) {
		this.context = context;
		this.callback = callback;
	}

	@Override
	public void onResponse(String ret, Object statusCode) {
		if (!StringUtils.isEmpty(ret)) {
			try {
				// If decoding throws, the raw text is parsed as it is.
				ret = URLDecoder.decode(ret, "UTF-8");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		JSONObject jsonObj = null;
		try {
			jsonObj = new JSONObject(ret);
			// 提取信息
			int status = jsonObj.getInt("status");
			BaseResponse resp = new BaseResponse();
			resp.setStatus(status);
			if (200 == status) {

				String activation = JsonUtils.getString(jsonObj, "content");
				if (!StringUtils.isEmpty(activation)) {
					PreferenceHelper.getInstance(context).putString("activation", activation);
				} else {
					// An empty content still writes an empty string, so any activation value
					// stored earlier is replaced rather than kept.
					PreferenceHelper.getInstance(context).putString("activation", "");
				}
				callback.onSuccess(resp);
			} else {
				// If a non-200 reply lacks error or errorMsg, getInt or getString throws
				// JSONException and the catch below reports 2002 instead.
				resp.setErrorCode(jsonObj.getInt("error"));
				resp.setErrorMsg(jsonObj.getString("errorMsg"));
				callback.onError(resp.getErrorCode(), resp.getErrorMsg());
			}
		} catch (JSONException e) {
			e.printStackTrace();
			callback.onError(2002,
					e.getMessage());
		}
	}

	@Override
	public void onFailure(int statusCode, Exception error) {
		callback.onError(statusCode, error.getMessage());
	}
}
