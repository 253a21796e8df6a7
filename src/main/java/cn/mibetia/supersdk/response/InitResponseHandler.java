/*
 * Handles the initialization reply and spreads its settings through the SDK. After URL-decoding
 * and JSON parsing, status 200 fills an InitConfig with URLs, update info, ids, keys, rate,
 * currency and flags. It then caches the base url for a fixed set of protocols and pushes the log
 * and itx flags into Logger2 and DeviceUtil, and only after that reports success. Other statuses
 * forward error and errorMsg. Parse failures give 2002.
 */
package cn.mibetia.supersdk.response;

import android.content.Context;

import cn.mibetia.supersdk.api.ProtocolCache;
import cn.mibetia.supersdk.model.InitConfig;
import cn.mibetia.supersdk.net.HttpResponseListener;
import cn.mibetia.supersdk.util.DeviceUtil;
import cn.mibetia.supersdk.util.JsonUtils;
import cn.mibetia.supersdk.util.Logger2;
import cn.mibetia.supersdk.util.StringUtils;

import java.net.URLDecoder;

import org.json.JSONException;
import org.json.JSONObject;

public class InitResponseHandler implements HttpResponseListener {
	Context context;
	private ResponseCallback callback;

	public InitResponseHandler(Context context, ResponseCallback callback) {
		this.context = context;
		this.callback = callback;
	}

	@Override
	public void onResponse(String ret, Object statusCode) {
		if (!StringUtils.isEmpty(ret)) {
			try {
				// On a decoding failure the undecoded body is parsed instead.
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
			InitConfig initConfig = new InitConfig();
			initConfig.setStatus(status);
			if (200 == status) {
				String content = JsonUtils.getString(jsonObj, "content");

				initConfig.setContent(content);
				initConfig.setUrl(JsonUtils.getString(jsonObj, "url"));
				initConfig.setUpdateUrl(JsonUtils.getString(jsonObj, "updateurl"));
				initConfig.setUpdateFlag(JsonUtils.getInt(jsonObj, "updateflag"));
				initConfig.setTipInfo(JsonUtils.getString(jsonObj, "tipinfo"));
				initConfig.setCallbackUrl(JsonUtils.getString(jsonObj, "callbackurl"));
				initConfig.setMerId(JsonUtils.getString(jsonObj, "merid"));
				initConfig.setUnionAppId(JsonUtils.getString(jsonObj, "unionappid"));
				initConfig.setUnionAppKey(JsonUtils.getString(jsonObj, "unionappkey"));
				initConfig.setRate(JsonUtils.getInt(jsonObj, "rate"));
				// The three flags arrive as integers. Any non-zero value, such as 2 or -1, becomes
				// true, and 0 becomes false.
				initConfig.setLogFlag(JsonUtils.getInt(jsonObj, "logflag") != 0);
				initConfig.setItxFlag(JsonUtils.getInt(jsonObj, "itx") != 0);
				initConfig.setBuoyFlag(JsonUtils.getInt(jsonObj, "buoyflag") != 0);
				initConfig.setNotice(JsonUtils.getInt(jsonObj, "notice"));
				initConfig.setCurrency(JsonUtils.getString(jsonObj, "currency"));
				initConfig.setNc(JsonUtils.getString(jsonObj, "nc"));
				initConfig.setGpUrl(JsonUtils.getString(jsonObj, "gpurl"));
				// The urls are cached before the callback runs, so code called from onSuccess can
				// already look them up in ProtocolCache.
				cacheProtocolUrls(initConfig);
				// These are global settings, so the latest successful init reply decides logging
				// and the itx behaviour for the whole SDK.
				Logger2.setLogFlag(initConfig.getLogFlag());
				DeviceUtil.setItxFlag(initConfig.getItxFlag());
				callback.onSuccess(initConfig);
			} else {
				// If error or errorMsg is missing on a non-200 reply, the result is a
				// JSONException and the 2002 path.
				initConfig.setErrorCode(jsonObj.getInt("error"));
				initConfig.setErrorMsg(jsonObj.getString("errorMsg"));
				callback.onError(initConfig.getErrorCode(), initConfig.getErrorMsg());
			}
		} catch (JSONException e) {
			e.printStackTrace();
			callback.onError(2002,
					e.getMessage());
		}
	}

	@Override
	public void onFailure(int statusCode, Exception error) {
		// error is dereferenced directly, so the network layer must pass a non-null exception.
		callback.onError(statusCode, error.getMessage());
	}

	// 以下协议都使用初始化返回的url
	public static void cacheProtocolUrls(InitConfig initConfig) {
		// A null config leaves the cache untouched. Otherwise each of the eleven protocol ids
		// below gets the same url from initConfig.
		if (initConfig != null) {
			// For another protocol to use the init url, it needs its own line in this list.
			ProtocolCache.putUrl(ProtocolCache.PROTOCOL_120032, initConfig.getUrl());
			ProtocolCache.putUrl(ProtocolCache.PROTOCOL_120033, initConfig.getUrl());
			ProtocolCache.putUrl(ProtocolCache.PROTOCOL_120034, initConfig.getUrl());
			ProtocolCache.putUrl(ProtocolCache.PROTOCOL_120035, initConfig.getUrl());
			ProtocolCache.putUrl(ProtocolCache.PROTOCOL_120036, initConfig.getUrl());
			ProtocolCache.putUrl(ProtocolCache.PROTOCOL_120027, initConfig.getUrl());
			ProtocolCache.putUrl(ProtocolCache.PROTOCOL_120037, initConfig.getUrl());
			ProtocolCache.putUrl(ProtocolCache.PROTOCOL_120038, initConfig.getUrl());
			ProtocolCache.putUrl(ProtocolCache.PROTOCOL_120039, initConfig.getUrl());
			ProtocolCache.putUrl(ProtocolCache.PROTOCOL_120040, initConfig.getUrl());
			ProtocolCache.putUrl(ProtocolCache.PROTOCOL_120041, initConfig.getUrl());
		}
	}
}
