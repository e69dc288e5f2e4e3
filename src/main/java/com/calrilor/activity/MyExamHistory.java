/*
 * Lists the user's past exam results. onCreate attaches a RecyclerView adapter over
 * examHistoryList and sends the stored user id to the exam_history API. onApiCallSuccess turns
 * each returned row's Result and Exam objects into an ExamHistoryModel, appends it and refreshes
 * the adapter, or shows the server's message when status is not 1. The toolbar's up arrow, the
 * back key and the back button each finish the screen.
 */
package com.calrilor.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calrilor.R;
import com.calrilor.adapter.MyExamHistoryAdapter;
import com.calrilor.common.CallApi;
import com.calrilor.constants.API;
import com.calrilor.model.ExamHistoryModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyExamHistory extends AbstractActivity {
    Toolbar toolbar;
    RecyclerView my_exam_list_recyclerview;
    TextView no_record_found;
    /**
     * The adapter is built over this list in onCreate. Replies append to it and never clear it, so
     * a second reply adds its rows after the first.
     */
    List<ExamHistoryModel> examHistoryList = new ArrayList<>();
    MyExamHistoryAdapter mAdapter;
    String id;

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
        // The back key finishes the screen, then still passes the event on to the default
        // handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onViewClick(View view) {
    }

    @Override
    protected void onApiCallSuccess(Object body, CallApi callApi) {
        // Every success reply is parsed here, whatever API it answers, since only exam_history is
        // requested.
        if (body != null) {
            try {

                JSONObject jsonObject = new JSONObject(body.toString());
                int status = jsonObject.getInt("status");
                String msg = jsonObject.getString("msg");
                if (status == 1) {
                    // Each row must hold "Result" and "Exam" objects with every key read below. A
                    // missing key throws; rows built before it stay in the list, and the adapter
                    // is not refreshed.
                    JSONArray dataArray = jsonObject.getJSONArray("data");
                    for (int i = 0; i < dataArray.length(); i++) {
                         ExamHistoryModel examHistory;
                        JSONObject row = dataArray.getJSONObject(i);
                        JSONObject resltObj = row.getJSONObject("Result");
                        JSONObject examObj = row.getJSONObject("Exam");
                        // The first argument is the row's position in this reply as text, "0" for
                        // the first row.
                        examHistory = new ExamHistoryModel(
                                String.valueOf(i),
                                resltObj.getString("id"),
                                resltObj.getString("exam_id"),
                                resltObj.getString("student_id"),
                                resltObj.getString("start_time"),
                                resltObj.getString("end_time"),
                                resltObj.getString("resume_time"),
                                resltObj.getString("total_question"),
                                resltObj.getString("total_attempt"),
                                resltObj.getString("total_answered"),
                                resltObj.getString("total_marks"),
                                resltObj.getString("obtained_marks"),
                                resltObj.getString("result"),
                                resltObj.getString("percent"),
                                resltObj.getString("finalized_time"),
                                resltObj.getString("user_id"),
                                examObj.getString("name"));
                        examHistoryList.add(examHistory);
                    }
                    // An empty data array shows the no-record view with its existing text, since
                    // msg is not set on this path.
                    if (examHistoryList.isEmpty()) {
                        no_record_found.setVisibility(View.VISIBLE);

                    } else {
                        no_record_found.setVisibility(View.GONE);
                        mAdapter.notifyDataSetChanged();

                    }
                } else {
                    // A status other than 1 shows the server's msg both in the no-record view and
                    // as a toast.
                    no_record_found.setVisibility(View.VISIBLE);
                    no_record_found.setText(msg);
                    Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_exam_history);
        toolbar = findViewById(R.id.exam_history_tool);
        my_exam_list_recyclerview = findViewById(R.id.my_exam_list);
        no_record_found = findViewById(R.id.no_record_found);
        setSupportActionBar(toolbar);
        enableBackAndSetTitle(R.string.title_my_exam_history);

        // The adapter is attached before the request is sent, so the reply only has to fill the
        // list and notify.
        mAdapter = new MyExamHistoryAdapter(examHistoryList);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
        my_exam_list_recyclerview.setLayoutManager(mLayoutManager);
        my_exam_list_recyclerview.setItemAnimator(new DefaultItemAnimator());
        my_exam_list_recyclerview.setAdapter(mAdapter);

        SharedPreferences sharedPreferences = getApplicationContext().getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
        // The user id comes from the "MyPrefs" file's "id" key, defaults to an empty string, and
        // is sent as the request's id parameter.
        id = sharedPreferences.getString("id", "");

        CallApi api = new CallApi(API.exam_history);
        api.addReqParams("id", id);
        processCallApi(api);

    }
}
