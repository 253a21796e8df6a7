/*
 * Handles a role-binding reply. After URL-decoding and JSON parsing, status 200 turns the integer
 * flag into a boolean on a RoleBindResponse and reports success. Other statuses forward error and
 * errorMsg. Parse failures give 2002, and transport failures forward the HTTP status.
 */
package cn.mibetia.supersdk.response;

import cn.mibetia.supersdk.model.RoleBindResponse;
import cn.mibetia.supersdk.net.HttpResponseListener;
import cn.mibetia.supersdk.util.JsonUtils;
import cn.mibetia.supersdk.util.StringUtils;

import java.net.URLDecoder;

import org.json.JSONException;
import org.json.JSONObject;

public class RoleBindResponseHandler implements HttpResponseListener {
	private ResponseCallback callback;

	public RoleBindResponseHandler(ResponseCallback callback) {
		this.callback = callback;
	}

	@Override
	public void onResponse(String ret, Object statusCode) {
		if (!StringUtils.isEmpty(ret)) {
			try {
				// If decoding throws, the body is parsed as it arrived.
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
			RoleBindResponse resp = new RoleBindResponse();
			resp.setStatus(status);
			if (200 == status) {
				// Any non-zero flag, such as 1 or -1, means true, and 0 means false.
				resp.setFlag(JsonUtils.getInt(jsonObj, "flag") != 0 ? true : false);
				callback.onSuccess(resp);
			} else {
				// Missing error or errorMsg fields on a non-200 reply lead to the 2002 branch.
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
		// The HTTP status becomes the error code, and the exception message becomes the text.
		callback.onError(statusCode, error.getMessage());
	}
}
