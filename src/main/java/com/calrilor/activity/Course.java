/*
 * Lists courses from the courseList endpoint and opens one in CoursesActivity when tapped.
 * onCreate builds the adapter around the courseList field and sends the request. onApiCallSuccess
 * empties and refills that same list, then either shows the no-record text or refreshes the
 * adapter. The click listener reads courseList by position, so the list contents must match what
 * the adapter shows. Leaving by back, Up or the back key opens NewDashboard and finishes this
 * screen.
 */
package com.calrilor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calrilor.R;
import com.calrilor.adapter.CoursesAdapter;
import com.calrilor.common.CallApi;
import com.calrilor.constants.API;
import com.calrilor.model.CourseModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class Course extends AbstractActivity {

    private CoursesAdapter mAdapter;
    Toolbar course_toolbar;
    TextView no_record_found;

    /**
     * Never reassigned; onApiCallSuccess mutates it in place and the item click listener indexes
     * into it.
     */
    List<CourseModel> courseList = new ArrayList<>();


    @Override
    public void onBackPressed() {

        Intent intent = new Intent(getApplicationContext(), NewDashboard.class);
        startActivity(intent);
        finish();
        super.onBackPressed();

    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key also opens NewDashboard, finishes this screen, and is consumed.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent intent = new Intent(getApplicationContext(), NewDashboard.class);
            startActivity(intent);
            finish();
            return true;
        }


        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onViewClick(View view) {

    }

    @Override
    protected void onApiCallSuccess(Object object, CallApi callApi) {

        // Cleared at the start of every response, including a null one.
        courseList.clear();
        if (object != null) {
            try {
                JSONObject jobject = new JSONObject(object.toString());


                int status = jobject.getInt("status");
                String msg = jobject.getString("msg");

                if (status == 1) {

                    // Each array entry wraps its fields in a Content object, e.g.
                    // {"Content":{"id":"7","link_name":"Intro",...}} becomes
                    // CourseModel("7","Intro",created,modified).
                    JSONArray jsonArray = jobject.getJSONArray("courseList");

                    for (int i = 0; i < jsonArray.length(); i++) {


                        JSONObject row = jsonArray.getJSONObject(i);

                        JSONObject jsonObject = row.getJSONObject("Content");
                        String id = jsonObject.getString("id");
                        String link_name = jsonObject.getString("link_name");
                        String created = jsonObject.getString("created");
                        String modified = jsonObject.getString("modified");
                        CourseModel course = new CourseModel(id, link_name, created, modified);
                        courseList.add(course);

                    }

                    // With status 1 but an empty array, only the no-record view is shown and the
                    // adapter is not notified.
                    if (courseList.isEmpty()) {

                        no_record_found.setVisibility(View.VISIBLE);

                    } else {
                        no_record_found.setVisibility(View.GONE);
                        mAdapter.notifyDataSetChanged();
                    }
                } else {
                    // A non-success status shows the server's msg in the no-record view.
                    no_record_found.setVisibility(View.VISIBLE);
                    no_record_found.setText(msg);
                }

            } catch (Exception e) {
                // Any exception, JSON or otherwise, is only logged, and entries parsed before the
                // failing one stay in courseList.
                e.printStackTrace();
            }
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course);
        RecyclerView recyclerview = findViewById(R.id.course_recyclerview);
        no_record_found = findViewById(R.id.no_record_found);

        course_toolbar = findViewById(R.id.course_toolbar);
        setSupportActionBar(course_toolbar);
        enableBackAndSetTitle(R.string.title_course);

        // The adapter starts with the empty list; data appears once a response refills it.
        mAdapter = new CoursesAdapter(courseList);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
        recyclerview.setLayoutManager(mLayoutManager);
        recyclerview.setItemAnimator(new DefaultItemAnimator());
        recyclerview.setAdapter(mAdapter);

        mAdapter.notifyDataSetChanged();
        mAdapter.setRVItemClickListener((view, position) -> {

            // position is used as an index into courseList, and the id travels under the courseiD
            // key that CoursesActivity reads.
            CourseModel courseModel = courseList.get(position);
            Intent intent = new Intent(getApplicationContext(), CoursesActivity.class);
            intent.putExtra("courseiD", courseModel.getId());
            startActivity(intent);
        });

        CallApi api = new CallApi(API.courseList);
        processCallApi(api);

    }

}
