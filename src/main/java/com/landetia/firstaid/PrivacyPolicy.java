/*
 * Activity that shows the bundled privacy_policy.html asset in a WebView after setting its layout,
 * keeping no state and wiring no controls.
 */
package com.landetia.firstaid;

import android.os.Bundle;
import android.webkit.WebView;

public class PrivacyPolicy extends android.support.v7.app.AppCompatActivity{
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy_policy);
        WebView wvPrivacyPolicy = (WebView) findViewById(R.id.wvPrivacyPolicy);
        wvPrivacyPolicy.loadUrl("file:///android_asset/privacy_policy.html");
    }
}
