/*
 * Shows a full-screen payment page in a WebView for an order whose URL, parameters, callback
 * address, order number and HTTP method arrive as Intent extras. onCreate makes sure SdkCore's
 * layout ids are ready, builds the PayWebLayout, and then loads the page, either by GET with a
 * query string or by POST with the parameters as the body. Navigations inside the page stay in the
 * same WebView until one matches the callback address, which closes the activity. The layout's
 * back control and the device back key also close it.
 */
package cn.mibetia.supersdk.activity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;

import cn.mibetia.supersdk.util.SdkCore;
import cn.mibetia.supersdk.view.PayWebLayout;

import java.io.UnsupportedEncodingException;

/**
 * 支付宝充值Activity
 *
 */
public class AliPayActivity extends Activity {

    private static final String TAG = AliPayActivity.class.getSimpleName();
    private PayWebLayout contentLayout;
    private WebView webView;
    private Button backButton;
    /**
     * Keys for the Intent extras, all read once in initWebView; the method and callback extras are
     * dereferenced directly there, so a caller must supply them non-null.
     */
    public static final String EXTRA_URL = "url";
    public static final String EXTRA_PARAM = "param";
    public static final String EXTRA_CALLBACK = "callback";
    public static final String EXTRA_ORDER_NO = "orderno";
    public static final String EXTRA_METHOD = "method";
    /**
     * Compared against every URL the page navigates to; it is read from the extras before the
     * WebViewClient can see any navigation.
     */
    private String callbackUrl;
    private String orderNo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

		/*设置隐藏系统窗口*/
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The no-title request and full-screen flags have to come before setContentView, which is
        // why they run ahead of initWebView.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // A zero layout id is taken to mean SdkCore has not been initialised yet, so it is
        // initialised here; if the id is still not positive the activity closes, but finish() only
        // schedules the close and the rest of onCreate still runs.
        if (SdkCore.LayoutIds.loginLayout == 0) {
            SdkCore.init(this);
        }
        if (SdkCore.LayoutIds.loginLayout <= 0) {
            finish();
            release();
        }

        initWebView();
        setContentView(contentLayout);

        bindBackButton();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        release();
    }

    private void bindBackButton() {
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AliPayActivity.this.finish();
                release();
            }
        });
    }

    private void initWebView() {
        contentLayout = new PayWebLayout(this);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        contentLayout.setLayoutParams(layoutParams);
        contentLayout.getContentTv().setText("支付宝");
        backButton = contentLayout.getBackBtn();
        webView = contentLayout.getWebView();

        String payUrl = getIntent().getStringExtra(EXTRA_URL);
        String param = getIntent().getStringExtra(EXTRA_PARAM);
        callbackUrl = getIntent().getStringExtra(EXTRA_CALLBACK);
        orderNo = getIntent().getStringExtra(EXTRA_ORDER_NO);
        String method = getIntent().getStringExtra(EXTRA_METHOD);

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                boolean ret = false;

                // A URL counts as the callback when it begins with the callback address or is a
                // substring of it; with callback "done?ok", both "done?ok=1" and "done" match.
                if (url.startsWith(callbackUrl) || callbackUrl.contains(url)) {
                    // Closing is posted to the UI thread, so this WebView callback returns before
                    // the activity finishes.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            finish();
                            release();
                        }
                    });
                    // The default implementation returns false, so the WebView still loads the
                    // callback page while the activity is closing.
                    ret = super.shouldOverrideUrlLoading(view, url);
                } else {
                    // Every other navigation is loaded into this same WebView and reported as
                    // handled, so page links never open in an outside browser.
                    view.loadUrl(url);
                    ret = true;
                }
                return ret;
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                Log.i(TAG, "error=" + error.toString());
                // Any certificate error aborts the load instead of proceeding; the error is only
                // logged.
                handler.cancel();
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }
        });

		 /*按请求方式加载支付页面*/
        if (method.toLowerCase().equals("get")) {
            // For payUrl "pay" and param "a=1&b=2", this loads "pay?a=1&b=2".
            webView.loadUrl(payUrl + "?" + param);
        } else {
            try {
                // param is already the form, "a=1&b=2", as the GET branch sends it.
                webView.postUrl(payUrl,
                        param.getBytes("UTF-8")
                );
            } catch (UnsupportedEncodingException e) {
                // UTF-8 is a charset every Java platform must support, so this branch is not
                // expected to run; if it did, nothing would be loaded.
                e.printStackTrace();
            }
        }
    }

    private void release() {

    }

    public void onPayResult(String result) {
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key closes the payment page outright instead of stepping back through the
        // WebView history.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            release();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
