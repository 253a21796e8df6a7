/*
 * Parses the reply to a phone verification-code request. The URL-decoded JSON with status 200
 * yields a PhoneCodeResponse holding the validatecode string. Other statuses carry error and
 * errorMsg to the callback. Parse errors map to 2002, and transport failures forward the HTTP
 * status and the exception message.
 */
package cn.mibetia.supersdk.response;

import cn.mibetia.supersdk.model.PhoneCodeResponse;
import cn.mibetia.supersdk.net.HttpResponseListener;
import cn.mibetia.supersdk.util.JsonUtils;
import cn.mibetia.supersdk.util.StringUtils;

import java.net.URLDecoder;

import org.json.JSONException;
import org.json.JSONObject;

public class PhoneCodeResponseHandler implements HttpResponseListener {
	private ResponseCallback callback;

	public PhoneCodeResponseHandler(ResponseCallback callback) {
		this.callback = callback;
	}

	@Override
	public void onResponse(String ret, Object statusCode) {
		if (!StringUtils.isEmpty(ret)) {
			try {
				// If this decode throws, the original text is parsed unchanged.
				ret = URLDecoder.decode(ret, "UTF-8");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		JSONObject jsonObj = null;
		try {
			jsonObj = new JSONObject(ret);
			int status = jsonObj.getInt("status");
			PhoneCodeResponse resp = new PhoneCodeResponse();
			resp.setStatus(status);
			if (200 == status) {
				// The code is kept as a string, so a value such as "0123" keeps its leading zero.
				resp.setValidateCode(JsonUtils.getString(jsonObj, "validatecode"));
				callback.onSuccess(resp);
			} else {
				// If a non-200 reply lacks these fields, the result is the 2002 path and not the
				// server's error.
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
		// The exception is read without a null check.
		callback.onError(statusCode, error.getMessage());
	}
}
