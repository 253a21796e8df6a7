/*
 * Callback reporting success, or an error with an int code and message.
 */
package cn.mibetia.supersdk.open;

public interface SuperSendRoleBindDataListener
{

	void onSuccess();

	void onError(int paramInt, String paramString);
}
