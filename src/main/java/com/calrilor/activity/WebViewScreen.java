/*
 * Shows the address stored under "website" in MyPrefs inside a WebView, with a toolbar and a
 * progress bar that is visible while each page loads. Every link opens in the same WebView. Back
 * walks its history first, then opens NewDashboard and closes this screen.
 */
package com.calrilor.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.calrilor.R;

public class WebViewScreen extends AppCompatActivity {

    WebView web_view_test;
    Toolbar web_view_toolbar;
    private ProgressBar progressBar;

    public class myWebClient extends WebViewClient {

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // Shown from page start until onPageFinished hides it.
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Each link is loaded here instead of being handed to another app; returning true
            // tells the WebView the load was handled.
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            progressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBackPressed() {
        if (web_view_test.canGoBack()) {
            web_view_test.goBack();
        } else {
            startActivity(new Intent(getApplicationContext(), NewDashboard.class));
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view_screen);

        web_view_toolbar = findViewById(R.id.web_view_toolbar);
        web_view_test = findViewById(R.id.web_view_test);
        progressBar = findViewById(R.id.progressBar);

        setSupportActionBar(web_view_toolbar);
        if(getSupportActionBar()!= null){
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setTitle("WebSite");
        }

        SharedPreferences sharedpreferences = getApplicationContext().getSharedPreferences("MyPrefs", MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedpreferences.edit();
        // The address comes only from preferences; the intent supplies no URL.
        String url = sharedpreferences.getString("website","");
        editor.apply();
        Bundle b = getIntent().getExtras();
        if (b!=null){
            // A "payment" extra only adds a notice toast; the same stored address is loaded either
            // way.
            if (b.getString("payment")!=null) {
                Toast.makeText(this, "Payment is Active in Website", Toast.LENGTH_SHORT).show();
            }
        }

        web_view_test.setWebViewClient(new myWebClient());
        web_view_test.getSettings().setJavaScriptEnabled(true);
        web_view_test.getSettings().setJavaScriptEnabled(true);
        web_view_test.loadUrl(url);



    }

    @Override
    public boolean onSupportNavigateUp() {
        // The toolbar's up arrow follows the same path as back.
        onBackPressed();
        return true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (keyCode) {
                // The back key is consumed here, so pressing it runs the same
                // history-then-dashboard handling as onBackPressed.
                case KeyEvent.KEYCODE_BACK:
                    if (web_view_test.canGoBack()) {
                        web_view_test.goBack();
                    } else {
                        startActivity(new Intent(getApplicationContext(), NewDashboard.class));
                        finish();
                    }
                    return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }
}
