/*
 * Loads the page given in the "url" extra with JavaScript enabled, and reports payment results
 * back through static fields of CartDetailsActivity. When a loaded page's address contains
 * API.URL_PAYMENT_STUDENT, its query string is parsed, the success flag and payment id are set
 * unless the message is "Failed", and the screen closes. Page scripts can also call
 * INTERFACE.processHTML with comma-separated text. That shows a result dialog, and closing the
 * dialog ends the screen.
 */
package com.calrilor.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.afollestad.materialdialogs.MaterialDialog;
import com.calrilor.R;
import com.calrilor.constants.API;

public class NewWebView extends AppCompatActivity {
    WebView WebView;
    String url;
    ProgressBar progressBar;
    String url_response, simple_dibs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web__view);
        WebView = findViewById(R.id.WebView);
        progressBar = findViewById(R.id.progressBar);
        progressBar.setVisibility(View.GONE);
        url_response = getIntent().getStringExtra("url");
        WebSettings webSettings = WebView.getSettings();
        webSettings.setBuiltInZoomControls(true);
        webSettings.setJavaScriptEnabled(true);
        // Registered before loadUrl, so the first page can already call INTERFACE.processHTML.
        WebView.addJavascriptInterface(new MyJavaScriptInterface(), "INTERFACE");
        WebView.loadUrl(url_response);
        WebView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {
                progressBar.setVisibility(View.GONE);
                Log.i("Contains", ("url"));
                // Everything after "?" is read as "first=value&second=message". For the query
                // "?a=77&b=Success", au[1] is "a=77&b=Success", so cmds[1] is "77" and msg is
                // "Success". The success flag is set and Payment_id becomes "77".
                if (url.contains(API.URL_PAYMENT_STUDENT)) {
                    String split = url.replace("?", "////");
                    String[] au = split.split("////");
                    String usr = au[1];
                    String newAu = usr;
                    String[] msgt = newAu.split("&");
                    String cmd = msgt[0];
                    String[] cmds = cmd.split("=");
                    String result = msgt[1];
                    String[] results = result.split("=");
                    String msg = results[1];
                    // Only the exact text "Failed" counts as failure; any other message marks the
                    // payment as successful.
                    if (!msg.equals("Failed")) {
                        CartDetailsActivity.success = "yes";
                        CartDetailsActivity.Payment_id = cmds[1];
                    }
                    // The screen closes after a matching URL whether or not the payment succeeded.
                    finish();
                    Log.i("Contains", ("Auth URL"));
                }

            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                progressBar.setVisibility(View.VISIBLE);
            }

        });


    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back steps through the page history first, and leaves the screen only when there is no
        // earlier page.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && WebView.canGoBack()) {
            WebView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public class MyJavaScriptInterface {

        @JavascriptInterface
        public void processHTML(String html) {
            Log.e("html_data", "" + html);
            // process the html as needed by the app
            if (html.contains("success")) {
                try {
                    String[] data = html.split(",");
                    Log.e("htmldata", html);
                    customDialog("Payment successfully!", data[1], data[2]);
                    Toast.makeText(NewWebView.this, "Payment successfully!", Toast.LENGTH_LONG).show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                try {
                    Log.e("htmldata", html);
                    String[] data = html.split(",");
                    customDialog("Payment failed!", data[1], data[2]);
                    Toast.makeText(NewWebView.this, "Payment failed!", Toast.LENGTH_LONG).show();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }
    }

    /**
     * Shows a non-cancelable result dialog. Its button closes the screen, and when the title is
     * the success text it also sets the success flag and clears Payment_id.
     */
    private void customDialog(String dibs, String i, String o) {
        final MaterialDialog dialog = new MaterialDialog.Builder(NewWebView.this)
                .cancelable(false)
                .customView(R.layout.blank_value_error, true)
                .show();
        Button retry = (Button) dialog.findViewById(R.id.retry);
        TextView title = (TextView) dialog.findViewById(R.id.title);
        TextView msg = (TextView) dialog.findViewById(R.id.msg);
        title.setText(dibs);
        msg.setText("Transaction id = " + i + "\n" + "OrderId = " + o);
        retry.setOnClickListener(view -> {
            if (dibs.equals("Payment successfully!")) {
                CartDetailsActivity.success = "yes";
                CartDetailsActivity.Payment_id = "";
            }
            finish();
            dialog.cancel();
        });
    }

}
