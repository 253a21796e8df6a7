/*
 * Maps each role-binding action to a numeric id: bind 1, changeBindPhone 2, getRewards 3.
 * getRoleBindTypeId returns the same ids, or 0 when given null.
 */
package cn.mibetia.supersdk.open;

public enum SuperRoleBindType {

	bind(1), changeBindPhone(2), getRewards(3);

	int type = 1;

	private SuperRoleBindType(int type) {
		this.type = type;
	}

	public int getRoleBindType() {
		return type;
	}

	public static int getRoleBindTypeId(SuperRoleBindType roleBindType) {
		if (roleBindType == bind)
			return 1;
		else if (roleBindType == changeBindPhone)
			return 2;
		else if (roleBindType == getRewards)
			return 3;
		else
			return 0;
	}

}
