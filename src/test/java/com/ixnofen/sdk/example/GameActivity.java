/*
 * A single Events subclass serves as the listener for both the agreement dialog and JZSDK. JZSDK's
 * init and onCreate run from the agree click, not from Activity.onCreate. So when Robolectric's
 * setup() resumes the Activity, JZSDK.onResume is called before JZSDK has been initialized.
 */
package com.ixnofen.sdk.example;

import android.app.Activity;
import android.os.Bundle;

import com.ixnofen.sdk.JZSDK;
import com.ixnofen.sdk.SDKParams;
import com.ixnofen.sdk.impl.dialog.SimpleAgreementDialog;

/**
 * A game's Activity: it shows the privacy agreement first, inits JZSDK once the player agrees,
 * and forwards its lifecycle to JZSDK. The JZ server's address comes in the intent's
 * "jzServerUrl".
 */
public class GameActivity extends Activity {

    public final Events events = new Events() {
        @Override
        public void onClickAgree() {
            super.onClickAgree();
            // getStringExtra gives null when the intent carries no "jzServerUrl" extra.
            SDKParams params = new SDKParams().put("appID", "10001").put("appkey", "example-key")
                    .put("orientation", "portrait").put("enableLog", "true")
                    .put("jzServerUrl", getIntent().getStringExtra("jzServerUrl"));
            JZSDK.getInstance().init(GameActivity.this, params, this);
            JZSDK.getInstance().onCreate();
        }

        @Override
        public void onClickNotAgree() {
            super.onClickNotAgree();
            // On this path JZSDK is never initialized, yet onPause and onDestroy are still
            // forwarded to it as the Activity closes.
            finish();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SimpleAgreementDialog dialog = new SimpleAgreementDialog(this, "用户协议与隐私政策", "https://example.com/privacy");
        dialog.setOnSimpleAgreementDialogListener(events);
        dialog.show();
    }

    @Override
    protected void onResume() {
        super.onResume();
        JZSDK.getInstance().onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        JZSDK.getInstance().onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        JZSDK.getInstance().onDestroy();
    }
}
