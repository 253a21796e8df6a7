package cn.mibetia.supersdk.open;

/**
 * 用户中心回调函数
 */
public interface SuperPlatformListener {

	/**
	 * 操作成功会回调这个方法
	 */
	void onSuccess(SuperLogin superLogin);

	/**
	 * 操作失败会回调这个方法
	 * 
	 * @param code
	 * @param msg
	 */
	void callback(int code, String msg);
}
