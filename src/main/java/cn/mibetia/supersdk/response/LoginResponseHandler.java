/*
 * Handles the login reply. After URL-decoding and JSON parsing, status 200 copies openid,
 * timestamp, sign, token and extstr into a LoginResponse and reports success. Other statuses store
 * error and errorMsg on the response and forward them. JSON problems give code 2002, and transport
 * failures forward the HTTP status.
 */
package cn.mibetia.supersdk.response;

import android.content.Context;

import cn.mibetia.supersdk.model.LoginResponse;
import cn.mibetia.supersdk.net.HttpResponseListener;
import cn.mibetia.supersdk.util.JsonUtils;
import cn.mibetia.supersdk.util.StringUtils;

import java.net.URLDecoder;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginResponseHandler implements HttpResponseListener {
	Context context;
	private ResponseCallback callback;

	public LoginResponseHandler(Context context, ResponseCallback callback) {
		this.context = context;
		this.callback = callback;
	}

	@Override
	public void onResponse(String ret, Object statusCode) {
		if (!StringUtils.isEmpty(ret)) {
			try {
				// If decoding throws, the body is parsed in its raw form.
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
			LoginResponse resp = new LoginResponse();
			resp.setStatus(status);
			if (200 == status) {
				resp.setOpenId(JsonUtils.getString(jsonObj, "openid"));
				// The timestamp is read as a long, so a value past the int range, such as
				// 3000000000, is kept intact.
				resp.setTimestamp(JsonUtils.getLong(jsonObj, "timestamp"));
				resp.setSign(JsonUtils.getString(jsonObj, "sign"));
				resp.setToken(JsonUtils.getString(jsonObj, "token"));
				resp.setExtStr(JsonUtils.getString(jsonObj, "extstr"));
				callback.onSuccess(resp);
			} else {
				// A non-200 reply missing error or errorMsg ends in the 2002 branch instead of
				// reporting the server error.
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
		// The exception must be non-null, since its message is read without a check.
		callback.onError(statusCode, error.getMessage());
	}
}
