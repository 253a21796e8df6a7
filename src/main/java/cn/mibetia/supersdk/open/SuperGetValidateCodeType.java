/*
 * Lists the two validation-code purposes with their numeric ids, bind 6 and getRewards 7. The
 * static lookup returns the same ids, or 0 for null.
 */
package cn.mibetia.supersdk.open;

public enum SuperGetValidateCodeType {

	bind(6), getRewards(7);

	int type = 1;

	private SuperGetValidateCodeType(int type) {
		this.type = type;
	}

	public int getValidateVodeType() {
		return type;
	}

	public static int getValidateVodeTypeId(
			SuperGetValidateCodeType validateCodeType) {
		if (validateCodeType == bind)
			return 6;
		else if (validateCodeType == getRewards)
			return 7;
		else
			return 0;
	}
}
