/*
 * Turns callback status codes into short Chinese reason texts. SuperPlatform passes these as the
 * msg argument whenever it answers a listener itself.
 */
package cn.mibetia.supersdk.open;

/**
 * 回调状态码说明
 */
public class SuperCode {

    /**
     * This is a stateless lookup. An unlisted code, for example 0 or 105, returns the default text
     * rather than null, so callers can pass the result straight on.
     */
    public static String getReason(int code) {
        switch (code) {
            case -1:
                return "调用失败";
            case 100:
                return "初始化成功";
            case 104:
                return "SDK未初始化";
            case 108:
                return "支付成功";
            case 109:
                return "支付失败";
            case 110:
                return "登录已失效";
            case 114:
                return "初始化失败";
            case 115:
                return "登录失败";
            case 116:
                return "登录成功";
            case 117:
                return "切换账号";
            case 118:
                return "支付界面已关闭";
            case 119:
                return "分享成功";
            case 120:
                return "分享失败";
            case 121:
                return "取消分享";
            case 122:
                return "不支持该功能";
            case 123:
                return "退出成功";
            case 500:
                return "无更新和公告";
            case 506:
                return "确定";
            case 507:
                return "取消";
            default:
                return "未知状态";
        }
    }
}
