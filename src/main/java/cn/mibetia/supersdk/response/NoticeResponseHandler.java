/*
 * Loads notice text into shared static state. A 200 status stores the content string in
 * DeviceUtil.noticeContent and signals success with a null response. Callers must therefore read
 * the notice from DeviceUtil, not from the onSuccess argument. Any other status reports code 0
 * with an empty message and never reads the error fields.
 */
package cn.mibetia.supersdk.response;

import android.content.Context;

import cn.mibetia.supersdk.net.HttpResponseListener;
import cn.mibetia.supersdk.util.DeviceUtil;
import cn.mibetia.supersdk.util.JsonUtils;
import cn.mibetia.supersdk.util.StringUtils;

import java.net.URLDecoder;

import org.json.JSONException;
import org.json.JSONObject;

public class NoticeResponseHandler implements HttpResponseListener {
	private ResponseCallback callback;
	private Context context;

	public NoticeResponseHandler(Context context, ResponseCallback callback) {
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
			if (200 == status) {
				// Each successful reply overwrites the previous notice held in the static field.
				DeviceUtil.noticeContent = JsonUtils.getString(jsonObj, "content");
				// The argument is null, so an onSuccess implementation must not dereference it for
				// this handler.
				callback.onSuccess(null);
			} else {
				// Here, code 0 with an empty message means a non-200 status. The server's error
				// details are not passed on.
				callback.onError(0, "");
			}
		} catch (JSONException e) {
			e.printStackTrace();
			// Invalid JSON or a missing status reports 2002, which is separate from the 0 used
			// above.
			callback.onError(2002,
					e.getMessage());
		}
	}

	@Override
	public void onFailure(int statusCode, Exception error) {
		callback.onError(statusCode, error.getMessage());
	}
}
