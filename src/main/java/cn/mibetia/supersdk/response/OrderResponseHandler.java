/*
 * Handles an order-creation reply. The whole body is URL-decoded and parsed as JSON. On status 200
 * the url field is decoded a second time and parameter is decoded as well. The url, parameter,
 * ordernum, method and an optional callbackurl fill an OrderResponse that is passed to onSuccess.
 * Other statuses forward error and errorMsg, and parse failures give 2002.
 */
package cn.mibetia.supersdk.response;

import android.content.Context;

import cn.mibetia.supersdk.model.OrderResponse;
import cn.mibetia.supersdk.net.HttpResponseListener;
import cn.mibetia.supersdk.util.JsonUtils;
import cn.mibetia.supersdk.util.StringUtils;

import java.net.URLDecoder;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderResponseHandler implements HttpResponseListener {
	Context context;
	private ResponseCallback callback;

	public OrderResponseHandler(Context context, ResponseCallback callback) {
		this.context = context;
		this.callback = callback;
	}

	@Override
	public void onResponse(String ret, Object statusCode) {
		if (!StringUtils.isEmpty(ret)) {
			try {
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
			OrderResponse resp = new OrderResponse();
			resp.setStatus(status);
			if (200 == status) {
				String url = JsonUtils.getString(jsonObj, "url");
				if (!StringUtils.isEmpty(url)) {
					try {
						// The double decode unwraps a url that was encoded twice. For example,
						// %253A becomes %3A after the body decode and then : here. If this step
						// throws, the url decoded once is kept.
						url = URLDecoder.decode(url, "UTF-8");
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				resp.setUrl(url);
				resp.setOrderNum(JsonUtils.getString(jsonObj, "ordernum"));
				resp.setMethod(JsonUtils.getString(jsonObj, "method"));
				try {
					// parameter is also decoded a second time; if that throws it stays unset while
					// the order still succeeds.
					resp.setParameter(URLDecoder.decode(
							JsonUtils.getString(jsonObj, "parameter"), "UTF-8"));
				} catch (Exception e) {
					e.printStackTrace();
				}
				// has() is checked first, so a reply without callbackurl leaves that field at its
				// default.
				if (jsonObj.has("callbackurl")) {
					resp.setCallbackUrl(JsonUtils.getString(jsonObj, "callbackurl"));
				}
				callback.onSuccess(resp);
			} else {
				// A missing error or errorMsg here raises JSONException and is reported as 2002.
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
		// Transport failures forward the HTTP status code and the exception message unchanged.
		callback.onError(statusCode, error.getMessage());
	}
}
