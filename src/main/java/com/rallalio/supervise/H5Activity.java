/*
 * Shows a web page in a WebView under a title bar. startH5Activity puts the title and URL into
 * intent extras, and onCreate reads them back: it shows the title, loads the URL with JavaScript
 * enabled, and finishes when the back control is tapped.
 */
package com.rallalio.supervise;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Shows a web page (user agreement, privacy policy) under a title bar with a back control.
 */
public class H5Activity extends AppCompatActivity {

    /**
     * These keys are shared by startH5Activity and onCreate, so both sides must use the same
     * strings or the extras come back empty.
     */
    private static final String EXTRA_TITLE = "title";
    private static final String EXTRA_URL = "url";

    /**
     * A context that is not an Activity, such as the application context, gets
     * FLAG_ACTIVITY_NEW_TASK, because Android requires a new task to start an activity from
     * outside an activity.
     */
    public static void startH5Activity(Context context, String title, String url) {
        Intent intent = new Intent(context, H5Activity.class);
        intent.putExtra(EXTRA_TITLE, title);
        intent.putExtra(EXTRA_URL, url);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_h5);
        TextView tvTitle = findViewById(R.id.h5_title);
        tvTitle.setText(getIntent().getStringExtra(EXTRA_TITLE));
        findViewById(R.id.h5_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        WebView webView = findViewById(R.id.h5_web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        // Links inside the page open in this WebView instead of an outside browser.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra(EXTRA_URL));
    }
}
