/*
 * Loads the URL from the "url" extra only after getAppSettings has supplied the payment callback
 * address, then checks each page start against that address. When the callback appears and no
 * "from" extra was given, its query string decides the outcome. On a non-failed status, the
 * payment details are stored in CartDetailsActivity's static fields, and either way the screen
 * closes.
 */
package com.calrilor.activity;

import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Toast;

import com.calrilor.R;
import com.calrilor.common.CallApi;
import com.calrilor.constants.API;

import org.json.JSONObject;

public class Web_View extends AbstractActivity {

    /**
     * A non-empty "from" switches callback detection off; paymentURL is filled from the settings
     * response before any page loads.
     */
    String from, url_response,paymentURL;
    WebView WebView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.webview_layout);
        WebView = (WebView) findViewById(R.id.webview_layout);
        url_response = getIntent().getStringExtra("url");
        from = getIntent().getStringExtra("from");
        WebSettings webSettings = WebView.getSettings();
        webSettings.setBuiltInZoomControls(true);
        webSettings.setJavaScriptEnabled(true);

        // This is the nested WebViewClient declared below, not the android.webkit one, because the
        // simple name resolves to the inner class.
        WebView.setWebViewClient(new WebViewClient());

        SharedPreferences sharedpreferences = getSharedPreferences("MyPrefs", MODE_PRIVATE);
        String user_id = sharedpreferences.getString("id", "");

        CallApi callApi = new CallApi(API.getAppSettings);
        callApi.addReqParams("user_id", user_id);
        processCallApi(callApi);
    }

    @Override
    protected void onViewClick(View v) {

    }

    @Override
    protected void onApiCallSuccess(Object response, CallApi callApi) {
        // Only the app-settings reply is handled.
        if (API.getAppSettings.method.equals(callApi.networkActivity.method)) {

            if (response != null){
                try {
                    JSONObject jsonObject = new JSONObject(response.toString());
                    JSONObject dataObj = jsonObject.optJSONObject("data");
                    Log.d("TAG", "getAppSettings: "+response);
                   // Loading waits until here so that paymentURL is set before onPageStarted
                   // compares against it; a reply without a data object closes the screen with an
                   // error toast.
                   if (dataObj != null){
                       paymentURL = dataObj.optString("call_back_url");
                       WebView.loadUrl(url_response);
                   }
                   else {
                       onBackPressed();
                       toast("Something went wrong.");
                   }
                } catch (Exception e){
                    // Any failure in parsing or loading is only logged.
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back steps through page history while there is any; after that, the default handling
        // applies.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (WebView.canGoBack())) {
            WebView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public class WebViewClient extends android.webkit.WebViewClient {

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            Log.e("onPageStarted", url);
            // Detection runs only when no "from" tag was passed.
            if (from == null || from.isEmpty()) {
                if (url.contains(paymentURL)) {
                    // The callback URL carries the payment id and status as its first two query parameters
                    String[] strings = url.replace("?", "////").split("////");
                    // A URL without "?" gives a single part and goes on loading normally. A
                    // callback ending in ?id=42&status=Success splits into id=42 and
                    // status=Success, giving id "42" and status "Success".
                    if (strings.length > 1) {
                        String[] params = strings[1].split("&");
                        String[] id = params[0].split("=");
                        String[] status = params[1].split("=");
                        // A "Failed" status only shows a toast. Any other status sets
                        // CartDetailsActivity.success to "yes" and stores the id and status, and
                        // both branches then close the screen.
                        if (status[1].equals("Failed")) {
                            Toast.makeText(Web_View.this, "Failed", Toast.LENGTH_LONG).show();
                        } else {
                            CartDetailsActivity.success = "yes";
                            CartDetailsActivity.Payment_id = id[1];
                            CartDetailsActivity.payment_status = status[1];
                            Toast.makeText(Web_View.this, "" + status[1], Toast.LENGTH_LONG).show();
                        }
                        finish();
                    }
                }
            }
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Log.e("shouldOverideUrlLoading", url);
            // Every link is logged and then loaded in this same view.
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            Log.e("onPageFinished", url);
            super.onPageFinished(view, url);
        }
    }
}
