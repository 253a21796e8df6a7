/*
 * Checks only the status of a URL-decoded JSON reply. A status of 200 reports success with a
 * BaseResponse holding that status. Any other value forwards error and errorMsg. No other fields
 * are read, so any extra data in the reply is dropped. Parse failures give 2002, and transport
 * failures pass through the HTTP status and the exception message.
 */
package cn.mibetia.supersdk.response;

import android.content.Context;

import cn.mibetia.supersdk.model.BaseResponse;
import cn.mibetia.supersdk.net.HttpResponseListener;
import cn.mibetia.supersdk.util.StringUtils;

import java.net.URLDecoder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 数据解析只需要BaseResponse的时候使用该回调
 *
 */
public class SimpleResponseHandler implements HttpResponseListener {
	Context context;
	private ResponseCallback callback;

	public SimpleResponseHandler(Context context, ResponseCallback callback) {
		this.context = context;
		this.callback = callback;
	}

	@Override
	public void onResponse(String ret, Object statusCode) {
		if (!StringUtils.isEmpty(ret)) {
			try {
				// A failed decode leaves the text as received for parsing.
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
			// Only exactly 200 counts as success. Another 2xx value such as 201 goes to the error
			// branch.
			if (200 == status) {
				callback.onSuccess(resp);
			} else {
				// If the error fields are missing, JSONException is thrown and the catch reports
				// 2002.
				resp.setErrorCode(jsonObj.getInt("error"));
				resp.setErrorMsg(jsonObj.getString("errorMsg"));
				callback.onError(resp.getErrorCode(), resp.getErrorMsg());
			}
		} catch (JSONException e) {
			e.printStackTrace();
			// 2002 covers any reply that is not valid JSON or that lacks status.
			callback.onError(2002,
					e.getMessage());
		}
	}

	@Override
	public void onFailure(int statusCode, Exception error) {
		callback.onError(statusCode, error.getMessage());
	}
}
