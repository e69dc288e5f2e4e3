/*
 * Fetches the FAQ text from the server when the screen opens and shows it as formatted HTML.
 * onCreate sends the faq request, and onApiCallSuccess reads data.Content.main_content from the
 * reply. Every way back leads to the dashboard.
 */
package com.calrilor.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.calrilor.R;
import com.calrilor.common.CallApi;
import com.calrilor.constants.API;

import org.json.JSONException;
import org.json.JSONObject;

public class Faqs extends AbstractActivity {
    Toolbar faq_toolbar;
    TextView faq_text;

    @Override
    protected void onViewClick(View view) {
        switch (view.getId()) {
            // A view with id home opens the dashboard and closes this screen.
            case R.id.home:
                Intent home = new Intent(getApplicationContext(), NewDashboard.class);
                startActivity(home);
                finish();
                break;
        }
    }

    @Override
    protected void onApiCallSuccess(Object object, CallApi api) {
        // Only one request is made here, so the reply is not matched by API method; a null reply
        // leaves the text empty.
        if (object != null) {
            try {
                JSONObject jObject = new JSONObject(object.toString());
                int status = jObject.getInt("status");
                String msg = jObject.getString("msg");
                if (status == 1) {
                    // If any key along data, Content and main_content is missing, JSONException is
                    // thrown, printed, and the text stays as it was. A status other than 1 shows
                    // the server message instead.
                    JSONObject data = jObject.getJSONObject("data");
                    JSONObject content = data.getJSONObject("Content");
                    String main_content = content.getString("main_content");
                    // Html.fromHtml turns the markup into styled text, so tags in main_content are
                    // rendered rather than shown.
                    faq_text.setText(Html.fromHtml(main_content));
                } else {
                    Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onBackPressed() {
        startActivity(new Intent(getApplicationContext(), NewDashboard.class));
        finish();
        super.onBackPressed();
    }
    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The back key is consumed here and never reaches super.
            startActivity(new Intent(getApplicationContext(), NewDashboard.class));
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_faqs);
        faq_toolbar=findViewById(R.id.faq_toolbar);
        faq_text=findViewById(R.id.faq_text);
        faq_toolbar.setOnClickListener(this);
        faq_toolbar.setTitleTextColor(Color.WHITE);
        setSupportActionBar(faq_toolbar);
        enableBackAndSetTitle(R.string.title_faq);
        // Sent on each creation, so a recreated activity fetches the text again.
        CallApi callApi = new CallApi(API.faq);
        processCallApi(callApi);
    }
}
