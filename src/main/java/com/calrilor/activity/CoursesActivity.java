/*
 * Shows one course's title, HTML body and modified date, fetched from the courses endpoint using
 * the id passed in the courseiD extra. onCreate binds the views and sends the request, and
 * onApiCallSuccess fills them. Back, Up and the back key finish this screen.
 */
package com.calrilor.activity;

import android.os.Bundle;
import android.text.Html;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.calrilor.R;
import com.calrilor.common.AppController;
import com.calrilor.common.CallApi;
import com.calrilor.constants.API;

import org.json.JSONException;
import org.json.JSONObject;

public class CoursesActivity extends AbstractActivity {

    Toolbar toolbar;
    TextView course_single_title, course_single_detail, single_date;


    @Override
    protected void onViewClick(View view) {

    }

    @Override
    protected void onApiCallSuccess(Object object, CallApi callApi) {

        if (object != null) {

            try {
                JSONObject jobject = new JSONObject(object.toString());

                int status = jobject.getInt("status");

                // courses is read before status is checked, so a response without it goes to the
                // catch block and no msg toast appears.
                JSONObject jsonObject = jobject.getJSONObject("courses");
                if (status == 1) {

                    String link_name = jsonObject.getString("link_name");
                    String main_content = jsonObject.getString("main_content");
                    String modified = jsonObject.getString("modified");

                    course_single_title.setText(link_name);
                    // main_content is HTML and is rendered as styled text rather than shown raw.
                    course_single_detail.setText(Html.fromHtml(main_content));
                    single_date.setText(modified);
                } else {

                    // getString throws if msg is missing, which also lands in the catch.
                    Toast.makeText(AppController.getInstance().getApplicationContext(), jobject.getString("msg"), Toast.LENGTH_SHORT).show();

                }

            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_courses);
        course_single_title = findViewById(R.id.course_single_title);
        course_single_detail = findViewById(R.id.course_single_detail);
        single_date = findViewById(R.id.single_date);


        toolbar = findViewById(R.id.toolbar_test_attempt);
        setSupportActionBar(toolbar);
        enableBackAndSetTitle(R.string.title_course_update);

        // Null when the activity is started without the courseiD extra.
        String courseiD = getIntent().getStringExtra("courseiD");


        CallApi api = new CallApi(API.courses);
        api.addReqParams("id", courseiD);
        processCallApi(api);


    }

    @Override
    public void onBackPressed() {

        // Back closes this screen, returning to the previous one.
        finish();
        super.onBackPressed();

    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The back key finishes this screen and then still passes the event to the default
            // handling, returning its result.
            finish();
        }

        return super.onKeyDown(keyCode, event);
    }
}
