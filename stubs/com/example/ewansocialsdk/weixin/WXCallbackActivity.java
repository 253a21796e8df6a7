// Stand-in for the social SDK's WeChat callback Activity: a plain replacement so the project's code runs; not the
// real SDK. There is no WeChat reply to hand on here, so it takes its intent and closes itself.
package com.example.ewansocialsdk.weixin;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class WXCallbackActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handleIntent(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        handleIntent(intent);
    }

    private void handleIntent(Intent intent) {
        finish();
    }
}
