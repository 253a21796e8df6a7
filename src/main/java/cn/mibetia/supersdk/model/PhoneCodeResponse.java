/*
 * Adds the validateCode string returned by a phone code request to the base status fields.
 */
package cn.mibetia.supersdk.model;

/**
 * 手机验证码返回
 */
public class PhoneCodeResponse extends BaseResponse {
    private String validateCode;

    public String getValidateCode() {
        return validateCode;
    }

    public void setValidateCode(String validateCode) {
        this.validateCode = validateCode;
    }
}
