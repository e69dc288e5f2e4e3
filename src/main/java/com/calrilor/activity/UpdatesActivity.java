/*
 * Shows one news item fetched by id. onCreate reads the UpdateId extra set by the Updates list and
 * sends it as "id" with the news request. onApiCallSuccess then fills the title, the HTML-rendered
 * description and the modified date from the reply's news object, or toasts msg when status is not
 * 1.
 */
package com.calrilor.activity;

import android.os.Bundle;
import android.text.Html;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.calrilor.R;
import com.calrilor.common.CallApi;
import com.calrilor.constants.API;

import org.json.JSONException;
import org.json.JSONObject;

public class UpdatesActivity extends AbstractActivity {
    Toolbar toolbar;
    TextView update_single_title,update_single_detail,single_date;

    @Override
    public void onBackPressed() {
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

        // Finishes the screen and still passes the key on to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            finish();

        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onViewClick(View v) {
    }

    @Override
    protected void onApiCallSuccess(final Object response, CallApi apicall) {

        if (response != null) {
            try {
                JSONObject obj = new JSONObject(response.toString());
                int status = obj.getInt("status");
                final String msg = obj.getString("msg");
                // "news" is read before the status check; a failure reply without it still shows
                // its message.
                JSONObject json = obj.optJSONObject("news");
                if (status == 1) {
                    // All three values are read before any view is set, so a missing key throws
                    // and leaves every view unchanged.
                    String news_title = json.getString("news_title");
                    String news_desc = json.getString("news_desc");
                    // The date shown is the item's "modified" time, not its creation time.
                    String news_date = json.getString("modified");
                    update_single_title.setText(news_title);
                    // Html.fromHtml renders the description's markup as styled text rather than
                    // raw tags.
                    update_single_detail.setText(Html.fromHtml(news_desc));
                    single_date.setText(news_date);
                } else {
                    toast(msg);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_updates);
        update_single_title = findViewById(R.id.update_single_title);
        update_single_detail = findViewById(R.id.update_single_detail);
        single_date = findViewById(R.id.single_date);


        toolbar = findViewById(R.id.toolbar_test_attempt);
        setSupportActionBar(toolbar);
        enableBackAndSetTitle(R.string.title_updates);

        // Set by the click listener in the Updates list and sent as the request's "id".
        String update_id = getIntent().getStringExtra("UpdateId");

        CallApi apiCall = new CallApi(API.news);
        apiCall.addReqParams("id", update_id);
        processCallApi(apiCall);


    }
}
