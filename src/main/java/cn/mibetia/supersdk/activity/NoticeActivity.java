/*
 * Builds the announcement screen in code: text from the cached init config fills a scrolling area
 * above a full-width close button. The button and the back key both go through close(), which
 * reports code 500 to the init listener, if one is set, and then finishes the activity.
 */
package cn.mibetia.supersdk.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.mibetia.supersdk.api.LoginManager;
import cn.mibetia.supersdk.open.SuperInitListener;
import cn.mibetia.supersdk.open.SuperSdk;

/**
 * 公告：初始化配置中有公告时由SuperSdk打开，关闭后通知初始化监听500
 */
public class NoticeActivity extends Activity {

    private TextView contentTv;
    private Button closeBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before the setContentView at the end of onCreate, because Android rejects
        // window features requested after content is added.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);

        LinearLayout rootView = new LinearLayout(this);
        rootView.setOrientation(LinearLayout.VERTICAL);
        rootView.setPadding(20, 20, 20, 20);

        // 公告内容，过长时可滚动
        contentTv = new TextView(this);
        contentTv.setText(LoginManager.getInstance().getInitConfig(this).getContent());
        ScrollView scrollView = new ScrollView(this);
        scrollView.addView(contentTv);
        // Height 0 with weight 1 gives the scroll view all the height the button leaves, so long
        // text scrolls instead of pushing the button off screen.
        rootView.addView(scrollView, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));

        closeBtn = new Button(this);
        closeBtn.setText("关闭");
        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                close();
            }
        });
        rootView.addView(closeBtn, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        setContentView(rootView);
    }

    /**
     * 关闭公告，和没有公告时一样回调500
     */
    private void close() {
        // With no listener registered, the screen still closes; only the callback is skipped.
        SuperInitListener listener = SuperSdk.getInitListener();
        if (listener != null) {
            listener.callback(500, null);
        }
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A repeat count of 0 lets a held back key close only once. Returning true stops the
        // default back handling, which would finish without the callback.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            close();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
