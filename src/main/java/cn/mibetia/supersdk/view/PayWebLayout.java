/*
 * Builds a vertical screen in code: a horizontal title bar with a back button and a title, and
 * below it a WebView. Callers reach the three views through the getters to set the title, wire the
 * button and load pages.
 */
package cn.mibetia.supersdk.view;

import android.content.Context;
import android.view.Gravity;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 充值页面布局：上面是标题栏（返回按钮和标题），下面是WebView
 */
public class PayWebLayout extends LinearLayout {

    private Button backBtn;
    private TextView contentTv;
    private WebView webView;

    public PayWebLayout(Context context) {
        super(context);
        setOrientation(VERTICAL);

        // 标题栏
        LinearLayout titleBar = new LinearLayout(context);
        titleBar.setOrientation(HORIZONTAL);
        titleBar.setGravity(Gravity.CENTER_VERTICAL);

        backBtn = new Button(context);
        backBtn.setText("返回");
        titleBar.addView(backBtn, new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT));

        // The title takes the rest of the bar, centred.
        contentTv = new TextView(context);
        contentTv.setGravity(Gravity.CENTER);
        // Width 0 with weight 1 means the title's width comes only from the space the wrap-content
        // button leaves over.
        titleBar.addView(contentTv, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));

        addView(titleBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        // WebView 占满剩余空间
        webView = new WebView(context);
        // Height 0 with weight 1 means the WebView's height comes only from what the wrap-content
        // title bar leaves.
        addView(webView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
    }

    public TextView getContentTv() {
        return contentTv;
    }

    public Button getBackBtn() {
        return backBtn;
    }

    public WebView getWebView() {
        return webView;
    }
}
