/*
 * Shows the signed-in user's exam results. onCreate reads the stored user id from MyPrefs, binds
 * ResultAdapter to resulList and posts the id to the result-list endpoint. onApiCallSuccess turns
 * each entry's Result and Exam objects into ResultModel rows, or shows the no-record view. Row
 * actions open exam detail, exam instruction or result dialogs keyed by that row's exam id, and
 * back navigation returns to NewDashboard.
 */
package com.calrilor.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calrilor.R;
import com.calrilor.adapter.ResultAdapter;
import com.calrilor.common.CallApi;
import com.calrilor.constants.API;
import com.calrilor.dialog.ExamDetailDialog;
import com.calrilor.dialog.ExamInstructionDailog;
import com.calrilor.dialog.ResultSeeDailog;
import com.calrilor.model.ResultModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class Result extends AbstractActivity implements ExamDetailDialog.ExamDetailDialogInterface, ExamInstructionDailog.ExamInstructionDailogInterface, ResultSeeDailog.ResultSeeDailogInterface {
    Toolbar result_toolbar;
    RecyclerView result_recycler_view;
    /**
     * Shared with the adapter; it is cleared and refilled in place, so the adapter sees each new
     * reply.
     */
    List<ResultModel> resulList = new ArrayList<>();
    ResultAdapter mAdapter;
    TextView no_record_found;


    /**
     * Starts NewDashboard before finishing, so back lands on the dashboard rather than on whatever
     * screen lies beneath.
     */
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

    /**
     * Handles the back key itself and returns true without calling the superclass, which consumes
     * the key.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            startActivity(new Intent(getApplicationContext(), NewDashboard.class));
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onViewClick(View view) {

    }


    @Override
    protected void onApiCallSuccess(Object data, CallApi areq) {
        // Cleared first, so a repeated reply replaces the rows instead of adding to them.
        resulList.clear();
        if (data != null) {
            try {
                JSONObject obj = new JSONObject(data.toString());
                int status = obj.getInt("status");
                String msg = obj.getString("msg");
                if (status == 1) {
                    JSONArray jsonArray = obj.getJSONArray("data");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        // Each entry needs both a Result and an Exam object; a missing one throws,
                        // parsing stops, and the rows added so far stay in the list.
                        JSONObject Resultobj = jsonObject.getJSONObject("Result");
                        JSONObject Examobj = jsonObject.getJSONObject("Exam");

                        // All fields are read as strings; name, duration and passing_percent come
                        // from the Exam object and the rest from the Result object.
                        ResultModel resultModel = new ResultModel(
                                Resultobj.getString("id"),
                                Resultobj.getString("exam_id"),
                                Resultobj.getString("student_id"),
                                Resultobj.getString("start_time"),
                                Resultobj.getString("end_time"),
                                Resultobj.getString("resume_time"),
                                Resultobj.getString("total_question"),
                                Resultobj.getString("total_attempt"),
                                Resultobj.getString("total_answered"),
                                Resultobj.getString("total_marks"),
                                Resultobj.getString("obtained_marks"),
                                Resultobj.getString("result"),
                                Resultobj.getString("percent"),
                                Resultobj.getString("finalized_time"),
                                Resultobj.getString("user_id"),
                                Examobj.getString("name"),
                                Examobj.getString("duration"),
                                Examobj.getString("passing_percent")
                        );
                        resulList.add(resultModel);
                    }
                    // An empty data array shows the no-record view with its default text, while a
                    // status other than 1 shows the server's msg there instead.
                    if (resulList.isEmpty()) {
                        no_record_found.setVisibility(View.VISIBLE);
                    } else {
                        mAdapter.notifyDataSetChanged();
                        no_record_found.setVisibility(View.GONE);
                    }
                } else {
                    no_record_found.setVisibility(View.VISIBLE);
                    no_record_found.setText(msg);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_result);
        result_recycler_view = findViewById(R.id.result_recycler_view);
        result_toolbar = findViewById(R.id.result_toolbar);
        no_record_found = findViewById(R.id.no_record_found);

        setSupportActionBar(result_toolbar);
        enableBackAndSetTitle(R.string.title_result);
        SharedPreferences sharedPreferences = getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);

        // The user id saved at registration or login; when none is stored, an empty string is
        // sent.
        String sID = sharedPreferences.getString("id", "");


        mAdapter = new ResultAdapter(resulList);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(this);
        result_recycler_view.setLayoutManager(mLayoutManager);
        result_recycler_view.setItemAnimator(new DefaultItemAnimator());
        result_recycler_view.setAdapter(mAdapter);
        CallApi callApi = new CallApi(API.resultList);
        callApi.addReqParams("id", sID);
        processCallApi(callApi);
        // Each callback looks up its row in resulList by adapter position.
        mAdapter.setRVItemClickListener(new ResultAdapter.RVItemClickListener() {
            @Override
            public void onMyExamClick(View v, int position) {
                ResultModel information = resulList.get(position);
                // Each dialog gets this activity through getInstance as its callback target and
                // reads the exam id from its arguments.
                ExamDetailDialog examDetailDialog = ExamDetailDialog.getInstance(Result.this);
                Bundle args = new Bundle();
                args.putString("exam_id", information.getExam_id());
                examDetailDialog.setArguments(args);
                examDetailDialog.show(getSupportFragmentManager(), "dialog");
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onAttemptExamClick(View v, int position) {
                ResultModel examModel = resulList.get(position);
                ExamInstructionDailog examInstructionDailog = ExamInstructionDailog.getInstance(Result.this);
                Bundle args = new Bundle();
                args.putString("exam_id", examModel.getExam_id());
                args.putString("title", examModel.getName());
                examInstructionDailog.setArguments(args);
                examInstructionDailog.show(getSupportFragmentManager(), "dialog");
            }

            @Override
            public void onSeeResultClick(View v, int position) {
                ResultModel examModel = resulList.get(position);
                ResultSeeDailog resultSeeDailog = ResultSeeDailog.getInstance(Result.this);
                Bundle args = new Bundle();
                args.putString("title", examModel.getName());
                args.putString("exam_id", examModel.getExam_id());
                resultSeeDailog.setArguments(args);
                resultSeeDailog.show(getSupportFragmentManager(), "dialog");

            }
        });
    }


    /**
     * Callbacks from the three dialogs; this screen takes no action on them.
     */
    @Override
    public void onDismissDialogClickEvent(String strToSend) {

    }

    @Override
    public void onAttemptClickEvent(String strToSend) {

    }

    @Override
    public void onInstructionAttemptClickEvent(String strToReturn) {

    }

}
