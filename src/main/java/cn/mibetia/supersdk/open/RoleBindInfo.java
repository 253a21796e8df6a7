/*
 * Holds the nine values of one role-binding request, built positionally by
 * EwanSuperSendRoleBindDataFunction and handed to SuperPlatform.sendRoleBindData. Only type,
 * server id, role name and validation code have setters. The other fields can be set only through
 * the nine-argument constructor.
 */
package cn.mibetia.supersdk.open;

public class RoleBindInfo {

	private SuperRoleBindType bindType;
	private String serverId;
	private String phoneNum;
	private String oldPhoneNum;
	private String openId;
	private String roleName;
	private String roleLevel;
	private String validateCode;
	private String customInfo;

	/**
	 * Leaves every field null. With no setters, the phone numbers, open id, role level and custom
	 * info stay null.
	 */
	public RoleBindInfo() {
	}

	public String getphoneNum() {
		return phoneNum;
	}

	public String getoldphoneNum() {
		return oldPhoneNum;
	}

	public String getOpenId() {
		return openId;
	}

	public String getRoleLevel() {
		return roleLevel;
	}

	public String getCustomInfo() {
		return customInfo;
	}

	/**
	 * Parameters go in this order: type, server id, new phone, old phone, open id, role name, role
	 * level, validation code, custom info. Swapping two strings still compiles, so the order must
	 * be kept by hand.
	 */
	public RoleBindInfo(SuperRoleBindType dataType, String serverid, String phonenum, String oldponenum, String openid,
			String rolename, String rolelevel, String code, String custominfo) {
		bindType = dataType;
		serverId = serverid;
		roleName = rolename;
		phoneNum = phonenum;
		openId = openid;
		roleLevel = rolelevel;
		validateCode = code;
		oldPhoneNum = oldponenum;
		customInfo = custominfo;
	}

	public SuperRoleBindType getType() {
		return bindType;
	}

	public void setType(SuperRoleBindType type) {
		this.bindType = type;
	}

	public String getServerid() {
		return serverId;
	}

	public void setServerid(String serverid) {
		this.serverId = serverid;
	}

	public String getRolename() {
		return roleName;
	}

	public void setRolename(String rolename) {
		this.roleName = rolename;
	}

	public String getValidateCode() {
		return validateCode;
	}

	public void setValidateCode(String validatecode) {
		this.validateCode = validatecode;
	}

}
