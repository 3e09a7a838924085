/*
 * Shows the single web page whose address arrives in the "url" argument, which NewsFragment sets.
 * onCreateView configures the WebView for JavaScript, zoom and wide pages, and keeps the toolbar
 * progress bar visible until the page reports full progress. Downloads started by the page are
 * passed to another app through an ACTION_VIEW intent.
 */
package com.elnenex.Fragments;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.DownloadListener;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;

import com.elnenex.R;

public class News_webview extends Fragment {
    private View rootview;
    WebView news_webview;
    ProgressBar pd;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootview = inflater.inflate(R.layout.fragment_news_webview, container, false);
         pd = getActivity().findViewById(R.id.toolbar_progress_bar);
        pd.setVisibility(View.VISIBLE);
        news_webview = (WebView) rootview.findViewById(R.id.news_webview);
        // The fragment needs arguments containing "url"; if it is created without them,
        // getArguments() returns null and this line throws.
        String url =getArguments().getString("url");

        // A plain WebViewClient keeps followed links inside this WebView instead of handing them
        // to a browser.
        news_webview.setWebViewClient(new WebViewClient());
        news_webview.getSettings().setJavaScriptEnabled(true);
        news_webview.getSettings().setLoadWithOverviewMode(true);
        news_webview.getSettings().setBuiltInZoomControls(true);
        news_webview.getSettings().setDisplayZoomControls(false);
        news_webview.getSettings().setSupportZoom(true);
        news_webview.getSettings().setUseWideViewPort(true);
        news_webview.getSettings().setDefaultFontSize(12);
        // Compatibility mode lets the page load some insecure http resources while it is served
        // over https.
        news_webview.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        news_webview.loadUrl(url);

        news_webview.setWebChromeClient(new WebChromeClient() {
            public void onProgressChanged(WebView view, int newProgress) {
                // Hiding the bar more than once has no further effect, so it does not matter if
                // full progress is reported again.
                if (newProgress == 100) {

                    pd.setVisibility(View.GONE);
                }
            }
        });
        news_webview.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent,
                                        String contentDisposition,
                                        String mimetype, long contentLength) {
                Intent browserIntent = new Intent(Intent.ACTION_VIEW);
                browserIntent.setData(Uri.parse(url));
                try {
                    startActivity(browserIntent);
                } catch (ActivityNotFoundException e) {
                    // No installed app can open this link; the download is ignored.
                }
            }
        });
        return rootview;
    }
}
