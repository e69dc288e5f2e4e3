/*
 * Shows the web page at API.URL_BLOG in a WebView, under a header set to the job notification
 * string. A back image finishes the screen. A WebViewClient keeps every followed link in the same
 * WebView. It shows the progress bar from the start of each page load until that page finishes.
 * JavaScript is switched on before the first load.
 */
package com.calrilor.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.calrilor.R;
import com.calrilor.constants.API;

public class JobNewsActivity extends AppCompatActivity {

    TextView tv_header_title;
    ImageView iv_back;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.job_notification);

         iv_back = findViewById(R.id.iv_back);

        tv_header_title = findViewById(R.id.tv_header_title);
        tv_header_title.setText(R.string.job_notification);

        iv_back.setOnClickListener((View v) -> {
            finish();
        });

        ProgressBar pdBar = findViewById(R.id.progressBar);
        WebView wv = findViewById(R.id.web_view);
        // The bar is hidden only in onPageFinished. Errors reported to onReceivedError change
        // nothing on screen.
        wv.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                pdBar.setVisibility(View.VISIBLE);
            }

            // Loading the URL into this view and returning true means each link opens here and is
            // never handed to another app.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                view.loadUrl(url);
                return true;
            }
            @Override public void onPageFinished(WebView view, String url) {
                pdBar.setVisibility(View.GONE);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode,
                                        String description, String failingUrl) {

            }
        });

        // Set before loadUrl, so scripts on the first page already run.
        WebSettings webSettings = wv.getSettings();
        webSettings.setJavaScriptEnabled(true);
        wv.loadUrl(API.URL_BLOG);
    }
}
