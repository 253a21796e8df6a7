package cn.mibetia.supersdk.response;

import android.content.Context;

import cn.mibetia.supersdk.model.OrderResponse;
import cn.mibetia.supersdk.net.HttpResponseListener;
import cn.mibetia.supersdk.util.JsonUtils;
import cn.mibetia.supersdk.util.StringUtils;

import java.net.URLDecoder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parses an order reply into an OrderResponse with url, order number, method, parameter and an
 * optional callbackurl.
 */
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
			OrderResponse rrd = new OrderResponse();
			rrd.setStatus(status);
			if (200 == status) {
				// url gets a second URL decode on top of the body decode, so escapes left after
				// the first pass are decoded again. If that throws, the once-decoded value is
				// kept.
				String url1 = JsonUtils.getString(jsonObj, "url");
				if (!StringUtils.isEmpty(url1)) {
					try {
						url1 = URLDecoder.decode(url1, "UTF-8");
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				rrd.setUrl(url1);
				rrd.setOrderNum(JsonUtils.getString(jsonObj, "ordernum"));
				rrd.setMethod(JsonUtils.getString(jsonObj, "method"));
				try {
					// parameter is also decoded a second time; if that throws it stays unset while
					// the order still succeeds.
					rrd.setParameter(URLDecoder.decode(
							JsonUtils.getString(jsonObj, "parameter"), "UTF-8"));
				} catch (Exception e) {
					e.printStackTrace();
				}
				// callbackurl is set only when the key is present, so otherwise the model keeps
				// its default.
				if (jsonObj.has("callbackurl")) {
					rrd.setCallbackUrl(JsonUtils.getString(jsonObj, "callbackurl"));
				}
				callback.onSuccess(rrd);
			} else {
				rrd.setErrorCode(jsonObj.getInt("error"));
				rrd.setErrorMsg(jsonObj.getString("errorMsg"));
				callback.onError(rrd.getErrorCode(), rrd.getErrorMsg());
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
