/*
 * Parses a billing-code reply into a PayCodeResponse. After URL-decoding, a 200 status reads
 * mmappid, mmappkey and url, and builds one PayCode for each element of the billing array, in
 * array order. Success is reported only after the whole array has been read. Other statuses
 * forward only the error code, with an empty message. A missing billing array or a malformed
 * element raises JSONException and reports 2002, so no partial list reaches the caller.
 */
package cn.mibetia.supersdk.response;

import cn.mibetia.supersdk.model.PayCode;
import cn.mibetia.supersdk.model.PayCodeResponse;
import cn.mibetia.supersdk.net.HttpResponseListener;
import cn.mibetia.supersdk.util.JsonUtils;
import cn.mibetia.supersdk.util.StringUtils;

import java.net.URLDecoder;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PayCodeResponseHandler implements HttpResponseListener {
	private ResponseCallback callback;

	public PayCodeResponseHandler(ResponseCallback callback) {
		this.callback = callback;
	}

	@Override
	public void onResponse(String ret, Object statusCode) {
		if (!StringUtils.isEmpty(ret)) {
			try {
				// If decoding throws, parsing continues on the undecoded text.
				ret = URLDecoder.decode(ret, "UTF-8");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		JSONObject jsonObj = null;
		try {
			jsonObj = new JSONObject(ret);
			int status = jsonObj.getInt("status");
			PayCodeResponse resp = new PayCodeResponse();
			resp.setStatus(status);
			if (200 == status) {
				String mmappid = JsonUtils.getString(jsonObj, "mmappid");
				String mmappkey = JsonUtils.getString(jsonObj, "mmappkey");
				String mmurl = JsonUtils.getString(jsonObj, "url");
				// getJSONArray throws when billing is absent or is not an array, which ends in the
				// 2002 branch. An empty array gives an empty list and still reports success.
				JSONArray billingArr = jsonObj.getJSONArray("billing");
				ArrayList<PayCode> payCodes = new ArrayList<PayCode>();
				for (int i = 0; i < billingArr.length(); i++) {
					// Each element must be a JSON object. One bad element aborts the whole reply.
					JSONObject billObj = billingArr.getJSONObject(i);
					PayCode payCode = new PayCode();
					payCode.setCode(JsonUtils.getString(billObj, "code"));
					payCode.setPrice(JsonUtils.getInt(billObj, "price"));
					payCode.setName(JsonUtils.getString(billObj, "name"));
					payCodes.add(payCode);
				}
				resp.setMmAppId(mmappid);
				resp.setMmAppKey(mmappkey);
				resp.setUrl(mmurl);
				// The list is attached only once it is complete, together with the app id, key and
				// url read above.
				resp.setPayCodes(payCodes);

				callback.onSuccess(resp);
			} else {
				resp.setErrorCode(jsonObj.getInt("error"));
				// Only the numeric code is forwarded. The message is always empty for server
				// errors from this handler.
				callback.onError(resp.getErrorCode(), "");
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
