/*
 * Loads one address from the starting intent into a WebView with JavaScript on. A spinner is shown
 * from each page start until that page finishes. Fileopen_Activity reuses this behaviour
 * unchanged.
 */
package com.elnenex;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Shows the page or file of the "url" extra in a WebView, titled by the "module" extra.
 */
public class Lmsfileopen_Activity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lmsfileopen);
        setTitle(getIntent().getStringExtra("module"));
        final ProgressBar progressBar = findViewById(R.id.progressBar_cyclic);
        WebView webView = findViewById(R.id.view_browser);
        webView.getSettings().setJavaScriptEnabled(true);
        // With a WebViewClient set, link clicks load inside this WebView. Its callbacks toggle the
        // spinner for every page, redirects included.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                progressBar.setVisibility(View.GONE);
            }
        });
        // Loaded only once, in onCreate. The title and address come from the intent that started
        // the activity.
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
