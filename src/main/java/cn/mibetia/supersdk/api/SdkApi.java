/*
 * Builds the parameter maps for each server call of the SDK and hands them to HttpRequest, with a
 * response handler that wraps the caller's ResponseCallback. Two senders do the sending:
 * sendProtocol reads the protocol value back out of the map, looks up its URL in ProtocolCache and
 * picks the encryption flag from it, while sendRequest takes the URL and flag from the caller.
 * Activation and init requests start from the device block that addCommonParams fills in, and
 * carry a signature from buildSign. The other requests set only the fields they need. Every method
 * reads static DeviceUtil state such as the server URL, packet id, cooperation, environment and
 * sign key at call time. Payment and collect-info calls also take the openid from LoginManager's
 * current login, so a login must exist before they run.
 */
package cn.mibetia.supersdk.api;

import android.content.Context;

import cn.mibetia.supersdk.http.HttpRequest;
import cn.mibetia.supersdk.net.HttpResponseListener;
import cn.mibetia.supersdk.util.CryptoUtil;
import cn.mibetia.supersdk.util.DeviceInfo;
import cn.mibetia.supersdk.util.DeviceUtil;
import cn.mibetia.supersdk.util.Logger2;
import cn.mibetia.supersdk.util.PreferenceHelper;
import cn.mibetia.supersdk.util.StringUtils;
import cn.mibetia.supersdk.open.CollectInfo;
import cn.mibetia.supersdk.open.PayInfo;
import cn.mibetia.supersdk.open.RoleBindInfo;
import cn.mibetia.supersdk.open.SuperGetValidateCodeType;
import cn.mibetia.supersdk.open.SuperLogin;
import cn.mibetia.supersdk.open.SuperRoleBindType;
import cn.mibetia.supersdk.response.ActivationResponseHandler;
import cn.mibetia.supersdk.response.BalanceResponseHandler;
import cn.mibetia.supersdk.response.InitResponseHandler;
import cn.mibetia.supersdk.response.LoginResponseHandler;
import cn.mibetia.supersdk.response.NoticeResponseHandler;
import cn.mibetia.supersdk.response.OrderResponseHandler;
import cn.mibetia.supersdk.response.PayCodeResponseHandler;
import cn.mibetia.supersdk.response.PhoneCodeResponseHandler;
import cn.mibetia.supersdk.response.ResponseCallback;
import cn.mibetia.supersdk.response.RoleBindResponseHandler;
import cn.mibetia.supersdk.response.SimpleResponseHandler;
import cn.mibetia.supersdk.response.VivoOrderResponseHandler;

import java.util.HashMap;
import java.util.Map;

/**
 * API实现类
 * 
 */
public class SdkApi {
	private static final String TAG = SdkApi.class.getSimpleName();// 日志标记

	/**
	 * Map key that sendProtocol reads back; its value must be a decimal integer string, or
	 * sendProtocol drops the request.
	 */
	private static final String PROTOCOL = "protocol";// 请求协议

	private static final String APP_ID = "appid";// 游戏ID
	private static final String PACKET_ID = "packetid";// 包ID
	private static final String COOPERATION_ID = "cooperationid";// 合作商ID
	private static final String SDK_VERSION_ID = "sdkversionid";// sdk版本号
	private static final String DEVICE_CODE = "devicecode";// 设备标识码
	private static final String PLAT = "plat";// 平台号
	private static final String MODEL = "model";// 手机型号
	private static final String SYSVERSION = "sysversion";// 手机系统版本号
	
	private static final String IMEI = "imei";// 手机IMEI
	private static final String IMSI = "imsi";// 手机IMSI

	private static final String MAC = "mac";// 手机mac地址
	private static final String RESOLUTION = "resolution";// 手机分辨率
	private static final String LANGUAGE = "language";// 手机语言

	/**
	 * Sent as the iosflag value by reportLogin and initSdk to mark the caller as Android.
	 */
	public static final String IOS_FLAG_OFF = "0";
	/**
	 * Map key under which reportSocialInfo sends its cptype argument.
	 */
	public static final String PLATFORM_ID = "platformid";

	/**
	 * 设备激活获取激活码，已有激活码（key=activation）时不再请求
	 * 
	 * @param context
	 * @param responseCallback
	 */
	public static void activate(Context context,
			ResponseCallback responseCallback) {
		PreferenceHelper preferenceHelper = PreferenceHelper
				.getInstance(context);
		// A non-empty stored activation value ends the call here, and responseCallback is never
		// invoked in that case.
		if (!StringUtils.isEmpty(preferenceHelper.getString("activation"))) {
			Logger2.debug(TAG, "设备已经激活，不需要再次激活了");
			return;
		}

		Map<String, String> params = new HashMap<String, String>();
		// addCommonParams fills the same map it is given and returns it, so the reassignment keeps
		// the same object.
		params = addCommonParams(context, params);

		params.put(PROTOCOL, String.valueOf(ProtocolCache.PROTOCOL_120030));// 请求协议
		// The signature is built only from the app id and sign key, not from these params, so it
		// is the same for every request from one app.
		params.put("sign", buildSign(context));// 签名
		// Sent straight to DeviceUtil.serverUrl without encryption, bypassing ProtocolCache's URL
		// lookup.
		sendRequest(context, DeviceUtil.serverUrl, params, false,
				new ActivationResponseHandler(context, responseCallback));
	}

	/**
	 * 初始化游戏参数
	 * 
	 * @param context
	 * @param responseCallback
	 */
	public static void requestInitInfo(Context context,
			ResponseCallback responseCallback) {
		Map<String, String> params = new HashMap<String, String>();
		params = addCommonParams(context, params);

		params.put(PROTOCOL, String.valueOf(ProtocolCache.PROTOCOL_120031));
		params.put("appversion", DeviceInfo.getAppVersion(context));
		params.put("connecttype", DeviceInfo.getConnectType(context));// 网络类型
		params.put("sign", buildSign(context));// 签名
		// Unlike activate, init also sends the packet id from DeviceUtil and the app version and
		// connection type.
		params.put(PACKET_ID, DeviceUtil.packetId);

		sendRequest(context, DeviceUtil.serverUrl, params, false,
				new InitResponseHandler(context, responseCallback));
	}

	/**
	 * 玩家登录时上报用户信息
	 * 
	 * @param context
	 * @param superLogin
	 * @param responseCallback
	 */
	public static void reportLogin(Context context, SuperLogin superLogin,
			ResponseCallback responseCallback) {
		Map<String, String> params = new HashMap<String, String>();
		params = addCommonParams(context, params);

		params.put(PROTOCOL, String.valueOf(ProtocolCache.PROTOCOL_120032));// 请求协议
		params.put("username", superLogin.getUsername());// 用户名(即游戏帐号)
		params.put("nickname", superLogin.getNick());// 昵称(即游戏昵称)
		params.put("openid", superLogin.getOpenid());// openId
		params.put("token", superLogin.getToken());// token
		params.put("iosflag", IOS_FLAG_OFF);// 安卓
		// The timestamp comes from the SuperLogin object and is turned into a decimal string.
		params.put("time", String.valueOf(superLogin.getTimestamp()));// 时间戳

		// Goes through sendProtocol, so it is encrypted, because the protocol is neither 120030
		// nor 120031.
		sendProtocol(context, params, new LoginResponseHandler(context,
				responseCallback));
	}

	/**
	 * 用户提交充值金额等信息用于生成定单
	 * 
	 * @param context
	 * @param payInfo
	 * @param responseCallback
	 */
	public static void submitPay(Context context, PayInfo payInfo,
			ResponseCallback responseCallback) {
		Map<String, String> params = new HashMap<String, String>();
		params = addCommonParams(context, params);

		params.put(PROTOCOL, String.valueOf(ProtocolCache.PROTOCOL_120033));
		// The openid is taken from LoginManager's stored login, not from payInfo.
		params.put("openid", LoginManager.getInstance().getLogin(context).getOpenid());// openId

		params.put("appserverid", payInfo.getServerId());// 游戏内部服务区号
		// The price is multiplied by 100 and rounded to the nearest whole number, so 6.5 becomes
		// 650.
		params.put("paybill", String.valueOf(Math.round(payInfo.getPrice() * 100)));// 充值金额，以分为单位
		params.put("custominfo", payInfo.getCutsomInfo());// 游戏发货信息

		sendProtocol(context, params, new OrderResponseHandler(context,
				responseCallback));
	}

	/**
	 * 带透传参数提交充值金额等信息用于生成定单
	 * 
	 * @param context
	 * @param payInfo
	 * @param extstr
	 * @param responseCallback
	 */
	public static void submitPayWithExtra(Context context, PayInfo payInfo,
			String extstr, ResponseCallback responseCallback) {
		// Sends the same fields and protocol as submitPay, plus the extstr pass-through value.
		Map<String, String> params = new HashMap<String, String>();
		params = addCommonParams(context, params);

		params.put(PROTOCOL, String.valueOf(ProtocolCache.PROTOCOL_120033));//请求协议
		params.put("openid", LoginManager.getInstance().getLogin(context).getOpenid());// openId

		params.put("appserverid", payInfo.getServerId());// 游戏内部服务区号
		params.put("paybill", String.valueOf(Math.round(payInfo.getPrice() * 100)));// 充值金额，以分为单位
		params.put("custominfo", payInfo.getCutsomInfo());// 游戏发货信息
		// extstr is the only field that differs from submitPay.
		params.put("extstr", extstr);// 透传参数

		sendProtocol(context, params, new OrderResponseHandler(context,
				responseCallback));
	}

	/**
	 * 提供玩家信息
	 * 
	 * @param context
	 * @param collectInfo
	 * @param responseCallback
	 */
	public static void reportCollectInfo(Context context,
			CollectInfo collectInfo, ResponseCallback responseCallback) {
		// Does not call addCommonParams, so the only device data sent is the app id, cooperation
		// id and device code.
		Map<String, String> params = new HashMap<String, String>();
		params.put(PROTOCOL, String.valueOf(ProtocolCache.PROTOCOL_120034));
		params.put("openid", LoginManager.getInstance().getLogin(context).getOpenid());// openId

		params.put(APP_ID, DeviceUtil.getAppId(context));
		params.put(COOPERATION_ID,
				String.valueOf(DeviceUtil.COOPERATION.getId()));// 合作商ID
		params.put(DEVICE_CODE, DeviceInfo.getDeviceCode(context));// 设备标识码
		// The data type is turned into a string with String.valueOf before it is sent as dataflag.
		params.put("dataflag", String.valueOf(collectInfo.getDataType()));// 数据标识
		params.put("serverid", collectInfo.getServerid());// 玩家当前的游戏服务器分区编号
		params.put("rolename", collectInfo.getRolename());// 玩家游戏角色名
		params.put("level", collectInfo.getRoleLevel());// 等级
		params.put("extend", collectInfo.getExtend());// 扩展字段

		sendProtocol(context, params, new SimpleResponseHandler(context,
				responseCallback));
	}

	/**
	 * 上报定单数据
	 * 
	 * @param context
	 * @param payInfo
	 * @param orderNum
	 * @param responseCallback
	 */
	public static void reportPayOrder(Context context, PayInfo payInfo,
			String orderNum, ResponseCallback responseCallback) {
		// Reports an order the cooperation side has already created. The amount is converted to
		// cents the same way as in submitPay.
		Map<String, String> params = new HashMap<String, String>();
		params.put(PROTOCOL, String.valueOf(ProtocolCache.PROTOCOL_120035));
		params.put("openid", LoginManager.getInstance().getLogin(context).getOpenid());// openId

		params.put(APP_ID, DeviceUtil.getAppId(context));
		params.put(COOPERATION_ID,
				String.valueOf(DeviceUtil.COOPERATION.getId()));// 合作商ID
		params.put("appserverid", payInfo.getServerId());// 游戏服务器id
		params.put("paybill", String.valueOf(Math.round(payInfo.getPrice() * 100)));// 充值金额，以分为单位
		// orderNum is passed through as given, with no check for null or empty.
		params.put("ordernum", orderNum);// 合作商定单号
		params.put("custominfo", payInfo.getCutsomInfo());// 游戏发货信息
		sendProtocol(context, params, new SimpleResponseHandler(context,
				responseCallback));
	}

	/**
	 * 按apiflag向服务器查询接口
	 * 
	 * @param context
	 * @param apiflag
	 * @param responseCallback
	 */
	public static void queryApi(Context context, String apiflag,
			ResponseCallback responseCallback) {
		// The smallest request: only the protocol, the app id and the caller's apiflag.
		Map<String, String> params = new HashMap<String, String>();
		params.put(PROTOCOL, String.valueOf(ProtocolCache.PROTOCOL_120036));
		params.put(APP_ID, DeviceUtil.getAppId(context));
		params.put("apiflag", apiflag);
		sendProtocol(context, params, new SimpleResponseHandler(context,
				responseCallback));
	}

	/**
	 * 初始化sdk
	 * 
	 * @param context
	 * @param sign
	 * @param resposeCallback
	 */
	public static void initSdk(Context context, String sign,
			ResponseCallback resposeCallback) {
		Map<String, String> params = new HashMap<String, String>();
		// Uses the literal protocol "100001" and an explicit URL instead of ProtocolCache, and the
		// caller supplies the sign instead of buildSign.
		params.put(PROTOCOL, "100001");
		params.put(PLAT, DeviceInfo.getPlatform());
		params.put(DEVICE_CODE, DeviceInfo.getDeviceCode(context));
		params.put("appversion", DeviceInfo.getAppVersion(context));
		params.put(MODEL, DeviceInfo.getModel());
		// The SDK version id is the same fixed 120 that addCommonParams and the phone and role
		// requests send.
		params.put(SDK_VERSION_ID, String.valueOf(120));
		params.put("sdkversion", "1.0.0");
		params.put(SYSVERSION, DeviceInfo.getSysVersion());
		params.put(APP_ID, DeviceUtil.getAppId(context));
		params.put(IMEI, DeviceInfo.getImei(context));
		params.put(IMSI, DeviceInfo.getImsi(context));
		params.put(MAC, DeviceInfo.getMacAddress(context));

		params.put("iosflag", IOS_FLAG_OFF);
		params.put("sign", sign);
		params.put("packetname", context.getPackageName());
		// An ENVIRONMENT value of exactly 1 selects the first URL, and any other value selects the
		// second.
		if (DeviceUtil.ENVIRONMENT == 1) {// 外网
			sendRequest(context, "http://interface.socialsdk.example/social",
					params, false, new NoticeResponseHandler(context,
							resposeCallback));
		} else {// 测试
			sendRequest(context, "http://test.sdk.example/SocialSdkInterface/social",
					params, false, new NoticeResponseHandler(context,
							resposeCallback));
		}
	}

	/**
	 * 提交查询qq余额
	 * 
	 * @param context
	 * @param txOpenId
	 * @param platformId
	 * @param platformKey
	 * @param payToken
	 * @param openKey
	 * @param zoneId
	 *            游戏方分区id
	 * @param flag
	 * @param responseCallback
	 */
	public static void queryTxInfo(Context context, String txOpenId,
			String platformId, String platformKey, String payToken,
			String openKey, String zoneId, int flag,
			ResponseCallback responseCallback) {
		// Queries the balance through sendProtocol, so it is encrypted. Here the flag argument
		// becomes wxqq, whereas requestTxPay sends its flag as txflag.
		Map<String, String> params = new HashMap<String, String>();
		params.put(PROTOCOL, String.valueOf(ProtocolCache.PROTOCOL_120041));
		params.put("openid", txOpenId);
		params.put(APP_ID, DeviceUtil.getAppId(context));
		params.put(COOPERATION_ID,
				String.valueOf(DeviceUtil.COOPERATION.getId()));// 合作商ID
		params.put("pfkey", platformKey);// 请求码
		params.put("paytoken", payToken);// 令牌
		params.put("openkey", openKey);// 参数用于校验用户身份信息
		params.put("pf", platformId);// 平台id
		params.put("zoneid", zoneId);// 分区id
		params.put("wxqq", String.valueOf(flag));// 微信或qq
		sendProtocol(context, params, new BalanceResponseHandler(context,
				responseCallback));
	}

	/**
	 * Uses the same environment-based URL choice as initSdk, but with protocol "100002" and
	 * encryption switched on.
	 */
	public static void reportSocialInfo(Context context, String openid,
			String serid, String cptype, String custominfo,
			ResponseCallback responseCallback) {
		Map<String, String> params = new HashMap<String, String>();
		params.put(PROTOCOL, "100002");
		params.put(PLATFORM_ID, cptype);
		params.put(APP_ID, DeviceUtil.getAppId(context));
		params.put("openid", openid);
		params.put("serverid", serid);
		params.put(DEVICE_CODE, DeviceInfo.getDeviceCode(context));// 设备标识码
		params.put("custominfo", custominfo);

		// As in initSdk, only the value 1 selects the first URL.
		if (DeviceUtil.ENVIRONMENT == 1) {// 外网
			sendRequest(context, "http://interface.socialsdk.example/social",
					params, true,
					new SimpleResponseHandler(context, responseCallback));
		} else {// 测试
			sendRequest(context, "http://test.sdk.example/SocialSdkInterface/social",
					params, true,
					new SimpleResponseHandler(context, responseCallback));
		}
	}

	/**
	 * Adds nothing to the caller's map, not even a protocol or device fields, and sends it
	 * unencrypted to the given URL. The handler also receives the URL.
	 */
	public static void sendVivoRequest(Context context,
			HashMap<String, String> params, String url,
			ResponseCallback responseCallback) {
		sendRequest(context, url, params, false,
				new VivoOrderResponseHandler(context, url, responseCallback));
	}

	/**
	 * 通过合作商信息，向服务器请求该合作商的信息
	 * 
	 * @param context
	 * @param cpType
	 * @param gameId
	 * @param channelId
	 * @param responseCallback
	 */
	public static void requestCooperationInfo(Context context, int cpType,
			String gameId, String channelId, ResponseCallback responseCallback) {
		// The cooperation id comes from the cpType argument rather than DeviceUtil.COOPERATION,
		// and the packet id comes from channelId.
		Map<String, String> params = new HashMap<String, String>();
		// 请求协议
		params.put("protocol", String.valueOf(ProtocolCache.PROTOCOL_120027));
		params.put(COOPERATION_ID, String.valueOf(cpType));// 合作商编号
		params.put(APP_ID, gameId);
		params.put(PACKET_ID, channelId);
		params.put("devicecode", DeviceInfo.getDeviceCode(context));
		// These debug lines log the raw arguments under fixed key labels, not the map contents.
		Logger2.debug(TAG, "protocol_key=120027");
		Logger2.debug(TAG, "cooperationid_key=" + cpType);
		Logger2.debug(TAG, "appid_key=" + gameId);
		Logger2.debug(TAG, "packetid_key=" + channelId);
		// This handler, like those for the phone-code and role-info requests, is built without the
		// context.
		sendProtocol(context, params, new PayCodeResponseHandler(
				responseCallback));
	}

	/**
	 * 提交用户绑定的手机号，获取手机验证码
	 * 
	 * @param context
	 * @param phoneNum
	 *            绑定手机号码
	 * @param getValidateVodeType
	 *            验证码类型枚举值
	 * @param responseCallback
	 */
	public static void sendValidateCode(Context context, String phoneNum,
			SuperGetValidateCodeType getValidateVodeType,
			ResponseCallback responseCallback) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("protocol", String.valueOf(ProtocolCache.PROTOCOL_120037));
		params.put(APP_ID, DeviceUtil.getAppId(context));
		params.put(COOPERATION_ID,
				String.valueOf(DeviceUtil.COOPERATION.getId()));// 合作商ID
		params.put("devicecode", DeviceInfo.getDeviceCode(context));// 设备标识码
		params.put(SDK_VERSION_ID, String.valueOf(120));
		params.put("phone", phoneNum);
		// The enum is mapped to its numeric id and turned into a string by appending an empty
		// string.
		params.put("type", SuperGetValidateCodeType
				.getValidateVodeTypeId(getValidateVodeType) + ""); // 验证码类型
		sendProtocol(context, params, new PhoneCodeResponseHandler(
				responseCallback));
	}

	/**
	 * 提交手机与角色的绑定信息
	 * 
	 * @param context
	 * @param roleBindInfo
	 * @param responseCallback
	 */
	public static void bindRole(Context context,
			RoleBindInfo roleBindInfo, ResponseCallback responseCallback) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("protocol", String.valueOf(ProtocolCache.PROTOCOL_120038));
		params.put(APP_ID, DeviceUtil.getAppId(context));
		params.put(COOPERATION_ID,
				String.valueOf(DeviceUtil.COOPERATION.getId()));// 合作商ID
		params.put("devicecode", DeviceInfo.getDeviceCode(context));// 设备标识码
		params.put(SDK_VERSION_ID, String.valueOf(120));
		params.put("phone", roleBindInfo.getphoneNum());
		params.put("rolename", roleBindInfo.getRolename());
		params.put("serverid", roleBindInfo.getServerid());
		params.put("openid", roleBindInfo.getOpenId());
		// 角色绑定类型
		params.put("type", SuperRoleBindType.getRoleBindTypeId(roleBindInfo.getType()) + "");
		params.put("validatecode", roleBindInfo.getValidateCode());// 账号绑定时提交的验证码
		params.put("oldphone", roleBindInfo.getoldphoneNum());// 上次绑定的手机号
		params.put("level", roleBindInfo.getRoleLevel());// 玩家当前等级
		params.put("custominfo", roleBindInfo.getCustomInfo());// 透传参数
		sendProtocol(context, params, new SimpleResponseHandler(context,
				responseCallback));
	}

	/**
	 * Sends the same identity fields as bindRole, without phone, validate code or level, and its
	 * response goes to RoleBindResponseHandler.
	 */
	public static void reportRoleInfo(Context context, String rolename,
			String serverid, String openId, ResponseCallback responseCallback) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("protocol", String.valueOf(ProtocolCache.PROTOCOL_120039));
		params.put(APP_ID, DeviceUtil.getAppId(context));
		params.put(COOPERATION_ID,
				String.valueOf(DeviceUtil.COOPERATION.getId()));// 合作商ID
		params.put("devicecode", DeviceInfo.getDeviceCode(context));// 设备标识码
		params.put(SDK_VERSION_ID, String.valueOf(120));
		params.put("rolename", rolename);
		params.put("serverid", serverid);
		params.put("openid", openId);
		sendProtocol(context, params, new RoleBindResponseHandler(
				responseCallback));
	}

	/**
	 * 当为微信或qq余额支付，提交充值需要参数
	 * 
	 * @param context
	 * @param price
	 * @param orderNum
	 * @param txOpenId
	 * @param platformId
	 * @param platformKey
	 * @param payToken
	 * @param openKey
	 * @param flag
	 * @param zoneId
	 * @param channel
	 * @param cpType
	 * @param responseCallback
	 */
	public static void requestTxPay(Context context, float price,
			String orderNum, String txOpenId, String platformId,
			String platformKey, String payToken, String openKey, int flag,
			String zoneId, int channel, String cpType,
			ResponseCallback responseCallback) {
		// The cooperation id is the cpType string argument, sent as given instead of being read
		// from DeviceUtil.
		Map<String, String> params = new HashMap<String, String>();
		params.put(PROTOCOL, String.valueOf(ProtocolCache.PROTOCOL_120040));
		params.put(APP_ID, DeviceUtil.getAppId(context));
		params.put(COOPERATION_ID, cpType);
		params.put("ordernum", orderNum);
		params.put("openid", txOpenId);
		// The float price becomes whole cents, so 12.5 becomes 1250.
		params.put("paybill", String.valueOf(Math.round(price * 100)));
		params.put("pfkey", platformKey);
		params.put("paytoken", payToken);
		params.put("openkey", openKey);
		params.put("pf", platformId);
		params.put("txflag", String.valueOf(flag));// 支付业务类别
		params.put("zoneid", zoneId);
		// channel fills wxqq and flag fills txflag, so the two int arguments must not be swapped.
		params.put("wxqq", String.valueOf(channel));// 微信或qq
		sendProtocol(context, params, new SimpleResponseHandler(context,
				responseCallback));
	}

	/**
	 * Writes fourteen device and app fields into the given map and returns that same map. Any
	 * values the caller already stored under these keys are overwritten, which is why callers add
	 * their own fields afterwards.
	 */
	private static Map<String, String> addCommonParams(Context context,
			Map<String, String> params) {
		params.put(APP_ID, DeviceUtil.getAppId(context));
		params.put(COOPERATION_ID,
				String.valueOf(DeviceUtil.COOPERATION.getId()));
		params.put(PLAT, DeviceInfo.getPlatform());
		params.put(DEVICE_CODE, DeviceInfo.getDeviceCode(context));
		params.put(LANGUAGE, DeviceInfo.getLanguage());
		params.put(SDK_VERSION_ID, String.valueOf(120));
		params.put(MODEL, DeviceInfo.getModel());
		params.put(SYSVERSION, DeviceInfo.getSysVersion());
		params.put(IMEI, DeviceInfo.getImei(context));
		params.put(IMSI, DeviceInfo.getImsi(context));
		params.put(MAC, DeviceInfo.getMacAddress(context));
		params.put(RESOLUTION, DeviceInfo.getResolution(context));
		return params;
	}

	/**
	 * Joins the app id and the sign key with a pipe, for example "1001|" followed by the key, and
	 * returns CryptoUtil's digest of that string.
	 */
	public static String buildSign(Context context) {
		StringBuilder origin = new StringBuilder();
		origin.append(DeviceUtil.getAppId(context)).append("|")
				.append(DeviceUtil.signKey);
		// Only the digest leaves this method, and the combined string containing the key is never
		// logged.
		String sign = CryptoUtil.digest(origin.toString());
		// 只记录签名结果，不记录签名密钥
		Logger2.debug(TAG, "签名=" + sign);
		return sign;
	}

	/**
	 * 通过协议号自动完成配置,并根据协议号判断需不需要加密
	 * 
	 * @param params
	 */
	private static void sendProtocol(Context context,
			Map<String, String> params, HttpResponseListener responseHandler) {
		// protocol and encryption are both assigned inside the try, so the send below can only run
		// when parsing succeeded.
		int protocol;
		boolean encryption;
		try {
			// A missing protocol entry also throws NumberFormatException here, because parseInt
			// rejects null.
			protocol = Integer.parseInt(params.get(PROTOCOL));
			Logger2.debug(TAG, "请求协议=" + protocol + " ProtocolUrl"
					+ ProtocolCache.getUrl(protocol));
			encryption = true;
			// The activation and init protocol numbers turn encryption off, and every other
			// protocol is sent encrypted.
			if (ProtocolCache.PROTOCOL_120030 == protocol || ProtocolCache.PROTOCOL_120031 == protocol) {// 激活和初始化协议不需要加密
				encryption = false;
			}
		} catch (NumberFormatException e) {
			// The request is dropped silently: nothing is sent and the handler is never called.
			return;
		}
		// The URL is looked up in ProtocolCache a second time here, after the lookup used for the
		// log line.
		new HttpRequest().send(context, ProtocolCache.getUrl(protocol),
				params, null, null, responseHandler, "UTF-8", encryption);
	}

	/**
	 * A thin wrapper that creates a new HttpRequest for each call and always uses UTF-8. The URL
	 * and encryption flag are taken as given.
	 */
	private static void sendRequest(Context context, String url,
			Map<String, String> params, boolean encryption,
			HttpResponseListener responseHandler) {
		new HttpRequest().send(context, url, params, null, null,
				responseHandler, "UTF-8", encryption);
	}

}
