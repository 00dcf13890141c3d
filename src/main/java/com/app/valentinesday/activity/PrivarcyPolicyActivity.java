/*
 * Shows the privacy policy from a bundled HTML asset in a WebView with built-in zoom controls and
 * JavaScript enabled; it keeps no state and returns nothing to its caller.
 */
package com.app.valentinesday.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.app.valentinesday.R;

public class PrivarcyPolicyActivity extends AppCompatActivity {
    WebView policy;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ptivarcy_policy);

        policy = findViewById(R.id.policy);
        WebSettings webSetting = policy.getSettings();
        webSetting.setBuiltInZoomControls(true);
        webSetting.setJavaScriptEnabled(true);
        policy.loadUrl("file:///android_asset/test.html");
    }
}
