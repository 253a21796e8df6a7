/*
 * Shows a full-screen login screen inflated from the layout id in SdkCore.LayoutIds and wires its
 * buttons by the ids in SdkCore.ViewIds. The login button builds a SuperLogin from the device code
 * and hands it to LoginManager, which stores and persists it, then closes the screen. The back and
 * close buttons and the device back key just close it. The logo is hidden in landscape
 * orientation.
 */
package cn.mibetia.supersdk.activity;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.mibetia.supersdk.api.LoginManager;
import cn.mibetia.supersdk.util.DeviceInfo;
import cn.mibetia.supersdk.util.SdkCore;
import cn.mibetia.supersdk.open.SuperLogin;

/**
 * 用户Login
 *
 */
public class LoginActivity extends Activity implements View.OnClickListener {

    protected static final String TAG = LoginActivity.class.getSimpleName();

    public static final String EXTRA_INTENT_ACTIVE = "intent_active";
    private RelativeLayout rootView;
    private TextView ewanText;
    private TextView ewText;
    private Button loginButton;
    private Button closeButton;
    private Button backButton;
    private Button registerButton;
    private ImageView logoImage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

		/*设置隐藏系统窗口*/
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        LayoutInflater inflater = LayoutInflater.from(this);

        // The layout id must already have been set by SdkCore initialisation; inflating with no
        // parent means no container applies layout parameters to the root.
        rootView = (RelativeLayout) inflater.inflate(
                SdkCore.LayoutIds.loginLayout, null, false);

        setContentView(rootView);

        initViews();
        bindClickListeners();
    }


    protected void initViews() {
        // Every lookup uses an id from SdkCore.ViewIds, so the inflated layout must contain a view
        // for each of these ids.
        ewanText = rootView.findViewById(SdkCore.ViewIds.ewanText);
        ewText = rootView.findViewById(SdkCore.ViewIds.ewText);
        loginButton = rootView.findViewById(SdkCore.ViewIds.loginButton);
        backButton = rootView.findViewById(SdkCore.ViewIds.backButton);
        closeButton = rootView.findViewById(SdkCore.ViewIds.closeButton);
        registerButton = rootView.findViewById(SdkCore.ViewIds.registerButton);
        logoImage = rootView.findViewById(SdkCore.ViewIds.logoImage);

        Configuration mConfiguration = getResources().getConfiguration(); //获取设置的配置信息
        int ori = mConfiguration.orientation; //获取屏幕方向
        if (ori == Configuration.ORIENTATION_LANDSCAPE) {
            logoImage.setVisibility(View.GONE);
        }

        // Both labels show the same device code, each with a different prefix.
        ewanText.setText("Ewan" + DeviceInfo.getDeviceCode(this));
        ewText.setText("ew" + DeviceInfo.getDeviceCode(this));
    }

    private void bindClickListeners() {
        loginButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        registerButton.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        if (v.equals(loginButton)) {
            // The first and last arguments are the device code joined to itself, and the second is
            // "Ewan" plus the code; for a code "abc" these are "abcabc" and "Ewanabc". The empty
            // string keeps the join a string concatenation.
            SuperLogin login = new SuperLogin(
                    DeviceInfo.getDeviceCode(this) + "" + DeviceInfo.getDeviceCode(this),
                    "Ewan" + DeviceInfo.getDeviceCode(this), 0L, "", true, null, DeviceInfo.getDeviceCode(this) + "" + DeviceInfo.getDeviceCode(this)
            );
            // setLogin saves the login's toSave() form under the "user" preference and keeps the
            // object in the LoginManager singleton, so later getLogin calls return it without
            // reading preferences.
            LoginManager.getInstance().setLogin(this, login);
            finish();
        } else if (v.equals(backButton)) {
            finish();
        } else if (v.equals(closeButton)) {
            finish();
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Checking the repeat count makes a held back key close the screen only once, on its first
        // key event.
        if (KeyEvent.KEYCODE_BACK == keyCode && event.getRepeatCount() == 0) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
