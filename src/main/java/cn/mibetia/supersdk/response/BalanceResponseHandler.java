/*
 * Parses a balance reply as JSON without URL-decoding it first. Status 200 yields a
 * BalanceResponse carrying the balance string. Any other status passes error and errorMsg to the
 * callback. Parse errors map to code 2002, and transport failures forward the HTTP status.
 */
package cn.mibetia.supersdk.response;

import android.content.Context;

import cn.mibetia.supersdk.model.BalanceResponse;
import cn.mibetia.supersdk.net.HttpResponseListener;
import cn.mibetia.supersdk.util.JsonUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class BalanceResponseHandler implements HttpResponseListener {

	private Context context;
	private ResponseCallback callback;

	public BalanceResponseHandler(Context context, ResponseCallback callback) {
		this.context = context;
		this.callback = callback;
	}

	@Override
	public void onResponse(String ret, Object statusCode) {

		JSONObject jsonObj = null;
		try {
			// A body that is not valid JSON throws here and is reported as 2002.
			jsonObj = new JSONObject(ret);
			// 提取信息
			int status = jsonObj.getInt("status");
			BalanceResponse resp = new BalanceResponse();
			resp.setStatus(status);
			if (200 == status) {
				// The balance stays a string, so no number parsing or range check happens in this
				// handler.
				resp.setBalance(JsonUtils.getString(jsonObj, "balance"));
				callback.onSuccess(resp);

			} else {
				// The error fields are only forwarded and are not stored on the response object.
				int code = jsonObj.getInt("error");
				String msg = jsonObj.getString("errorMsg");
				callback.onError(code, msg);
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
