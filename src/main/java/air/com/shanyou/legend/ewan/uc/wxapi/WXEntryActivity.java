/*
 * Subclass that reuses WXCallbackActivity unchanged under this package's wxapi path.
 */
package air.com.shanyou.legend.ewan.uc.wxapi;

import com.example.ewansocialsdk.weixin.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity {
}
