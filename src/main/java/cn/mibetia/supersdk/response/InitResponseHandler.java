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

/**
 * Parses the init reply into an InitConfig and applies its global switches before notifying the
 * caller.
 */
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
			InitConfig id = new InitConfig();
			id.setStatus(status);
			if (200 == status) {
				String content = JsonUtils.getString(jsonObj, "content");

				id.setContent(content);
				id.setUrl(JsonUtils.getString(jsonObj, "url"));
				id.setUpdateUrl(JsonUtils.getString(jsonObj, "updateurl"));
				id.setUpdateFlag(JsonUtils.getInt(jsonObj, "updateflag"));
				id.setTipInfo(JsonUtils.getString(jsonObj, "tipinfo"));
				id.setCallbackUrl(JsonUtils.getString(jsonObj, "callbackurl"));
				id.setMerId(JsonUtils.getString(jsonObj, "merid"));
				id.setUnionAppId(JsonUtils.getString(jsonObj, "unionappid"));
				id.setUnionAppKey(JsonUtils.getString(jsonObj, "unionappkey"));
				id.setRate(JsonUtils.getInt(jsonObj, "rate"));
				// logflag, itx and buoyflag are read as ints; any non-zero value means enabled.
				id.setLogFlag(JsonUtils.getInt(jsonObj, "logflag") != 0);
				id.setItxFlag(JsonUtils.getInt(jsonObj, "itx") != 0);
				id.setBuoyFlag(JsonUtils.getInt(jsonObj, "buoyflag") != 0);
				id.setNotice(JsonUtils.getInt(jsonObj, "notice"));
				id.setCurrency(JsonUtils.getString(jsonObj, "currency"));
				id.setNc(JsonUtils.getString(jsonObj, "nc"));
				id.setGpUrl(JsonUtils.getString(jsonObj, "gpurl"));
				// Order matters: the url table, log flag and itx flag are set before onSuccess, so
				// code run from the callback already sees them.
				logInitEvents(id);
				Logger2.setLogFlag(id.getLogFlag());
				DeviceUtil.setItxFlag(id.getItxFlag());
				callback.onSuccess(id);
			} else {
				// On a non-200 status no global state is touched; error and errorMsg must both be
				// present or 2002 is reported instead.
				id.setErrorCode(jsonObj.getInt("error"));
				id.setErrorMsg(jsonObj.getString("errorMsg"));
				callback.onError(id.getErrorCode(), id.getErrorMsg());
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

	// 以下协议都使用初始化返回的url
	public static void logInitEvents(InitConfig id) {
		// A null config is ignored. Every listed protocol id gets the single url from the init
		// reply.
		if (id != null) {
			ProtocolCache.putUrl(120032, id.getUrl());
			ProtocolCache.putUrl(120033, id.getUrl());
			ProtocolCache.putUrl(120034, id.getUrl());
			ProtocolCache.putUrl(120035, id.getUrl());
			ProtocolCache.putUrl(120036, id.getUrl());
			ProtocolCache.putUrl(120027, id.getUrl());
			ProtocolCache.putUrl(120037, id.getUrl());
			ProtocolCache.putUrl(120038, id.getUrl());
			ProtocolCache.putUrl(120039, id.getUrl());
			ProtocolCache.putUrl(120040, id.getUrl());
			ProtocolCache.putUrl(120041, id.getUrl());
		}
	}
}
