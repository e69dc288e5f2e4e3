/*
 * Fetches the about text once when the screen is created and shows it as HTML in a single
 * TextView. The reply arrives through the base class's processCallApi, which has already handled a
 * status-201 sign-out before onApiCallSuccess runs. Status 1 renders the text, and any other
 * status shows the reply's message.
 */
package com.calrilor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.text.HtmlCompat;

import com.calrilor.R;
import com.calrilor.common.CallApi;
import com.calrilor.constants.API;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shows the organization's about text (HTML) from API.about_us. Back opens NewDashboard, as the
 * drawer finished it when opening this screen.
 */
public class AboutUs extends AbstractActivity {

    TextView about_us;
    Toolbar about_us_toolbar;

    @Override
    public void onBackPressed() {
        // No call to super, so leaving always opens a fresh dashboard instead of returning to
        // whatever screen is underneath.
        startActivity(new Intent(getApplicationContext(), NewDashboard.class));
        finish();
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The toolbar arrow goes through the same path, so both exits reach NewDashboard.
        onBackPressed();
        return true;
    }

    @Override
    protected void onViewClick(View view) {
    }

    @Override
    protected void onApiCallSuccess(Object object, CallApi api) {
        if (object != null) {
            try {
                JSONObject jobject = new JSONObject(object.toString());
                // A missing or non-numeric "status" throws JSONException, which is only logged and
                // leaves the text empty.
                if (jobject.getInt("status") == 1) {
                    String text = jobject.getJSONObject("data").getString("about_us");
                    about_us.setText(HtmlCompat.fromHtml(text, HtmlCompat.FROM_HTML_MODE_COMPACT));
                } else {
                    // optString gives "" when "msg" is absent, so the toast can be blank.
                    toast(jobject.optString("msg"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
        about_us = findViewById(R.id.about_us);
        about_us_toolbar = findViewById(R.id.about_us_toolbar);
        setSupportActionBar(about_us_toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("About Us");

        processCallApi(new CallApi(API.about_us));
    }
}
