package cn.mibetia.supersdk.open;

/**
 * onSuccess delivers the validation code; onError gives an error code and message.
 */
public interface SuperGetCodeListener {
	/**
	 * 获取验证码成功
	 * 
	 * @param validateCode
	 */
	void onSuccess(String validateCode);

	/**
	 * 获取验证码失败
	 * 
	 * @param code
	 * @param msg
	 */
	void onError(int code, String msg);

}
