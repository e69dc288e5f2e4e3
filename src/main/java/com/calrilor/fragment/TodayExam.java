/*
 * Lists the exams of one type for the package held in Exam.package_id, fetched from API.todayExam,
 * and opens a dialog for each row action. onCreateView takes exam_type from the arguments, binds
 * TodayExamListAdapter to myExamList and sends the request; if exam_type or the package id is null
 * it finishes the host activity instead. onApiCallSuccess clears and refills that shared list, and
 * it switches the empty view on for an empty list or a failed status. Row clicks open the detail,
 * instruction or result dialog, each given the row's exam_id and this fragment as its listener.
 */
package com.calrilor.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calrilor.R;
import com.calrilor.activity.Exam;
import com.calrilor.adapter.TodayExamListAdapter;
import com.calrilor.common.CallApi;
import com.calrilor.constants.API;
import com.calrilor.dialog.ExamDetailDialog;
import com.calrilor.dialog.ExamInstructionDailog;
import com.calrilor.dialog.ResultSeeDailog;
import com.calrilor.model.MyExamModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class TodayExam extends AbstractFragment implements ExamDetailDialog.ExamDetailDialogInterface,ExamInstructionDailog.ExamInstructionDailogInterface,ResultSeeDailog.ResultSeeDailogInterface {
    RecyclerView today_exam_recyclerview;
    List<MyExamModel> myExamList = new ArrayList<>();
    TodayExamListAdapter mAdapter;
    LinearLayout  no_record_found;
    TextView  no_record_error;
    /**
     * Exam type sent as a request parameter; a null value stops the request.
     */
    String exam_type;
    /**
     * The system recreates the fragment through this constructor; exam_type then comes back from
     * the arguments that the other constructor stores.
     */
    public TodayExam() {
        // Required empty public constructor
    }
    /**
     * Stores exam_type in the field for immediate use and also in the arguments that onCreateView
     * reads.
     */
    public TodayExam(String exam_type) {
        this.exam_type=exam_type;
        Bundle args = new Bundle();
        args.putString("exam_type", exam_type);
        setArguments(args);
    }

    @Override
    protected void onViewClick(View view) {

    }

    @Override
    protected void onApiCallSuccess(Object result, CallApi callApi) {
        // Cleared first, so a null result still leaves an empty list, and the adapter refresh at
        // the end shows no rows.
        myExamList.clear();

        if (result != null) {
            Log.d("responseValues","response: "+result.toString());
            try {
                JSONObject jsonObject = new JSONObject(result.toString());
                Log.d("TodayExam","action "+jsonObject.getString("action"));
                int status = jsonObject.getInt("status");
                String msg = jsonObject.getString("msg");
                // Each entry must carry an "Exam" object with all twelve keys. Otherwise the
                // catch-all stops parsing and leaves a partial list, which the adapter then shows.
                if (status == 1) {
                    JSONArray exams = jsonObject.getJSONArray("exam");
                    for (int i = 0; i < exams.length(); i++) {
                        JSONObject exam = exams.getJSONObject(i).getJSONObject("Exam");
                        Log.d("ExamType","type: "+exam.getString("type"));
                        MyExamModel myExam = new MyExamModel(exam.getString("id"), exam.getString("type"), exam.getString("name"), exam.getString("start_date"), exam.getString("end_date"), exam.getString("paid_exam"), exam.getString("amount"), exam.getString("attempt_count"),exam.getString("expiry"),exam.getString("attempt"),exam.getString("attempt_order"),exam.getString("fexpiry_date"));


                        myExamList.add(myExam);
                    }
                    // An empty exam array shows the empty view.
                    if (myExamList.isEmpty()){
                        no_record_found.setVisibility(View.VISIBLE);
                    }else {
                        no_record_found.setVisibility(View.GONE);
                    }
                } else {
                    // A status other than 1 shows the empty view with the server's msg; the list
                    // stays empty because it was cleared above.
                    no_record_found.setVisibility(View.VISIBLE);
                    no_record_error.setText(msg);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        // The adapter is told of every change, also of a cleared or partly filled list.
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Arguments take priority when present; with no arguments the field set by the constructor
        // is kept.
        exam_type = getArguments() == null ? exam_type : getArguments().getString("exam_type");
       View  view=inflater.inflate( R.layout.fragment_today_exam, container, false);
        today_exam_recyclerview = view.findViewById(R.id.today_exam_recyclerview);
        no_record_found = view.findViewById(R.id.no_record_found);
        no_record_error = view.findViewById(R.id.no_record_error);
        SharedPreferences loginDetail = getActivity().getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = loginDetail.edit();
        // Logged-in student id, or an empty string if none is stored; the editor is applied
        // without any change.
        String id = loginDetail.getString("id", "");
        editor.apply();

        // The adapter holds this same list, which onApiCallSuccess clears and refills in place;
        // reassigning myExamList would detach it from the adapter.
        mAdapter = new TodayExamListAdapter(myExamList);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        today_exam_recyclerview.setLayoutManager(mLayoutManager);
        today_exam_recyclerview.setItemAnimator(new DefaultItemAnimator());
        today_exam_recyclerview.setAdapter(mAdapter);
        // Both values are request parameters; if either is missing, no request is sent and the
        // host activity is finished.
        if(exam_type!=null && Exam.package_id!=null) {
            Log.d("exam_type","exam type: "+exam_type);
            Log.d("package_id","package id: "+Exam.package_id);
            Log.d("id","id: "+id);
            CallApi callApi = new CallApi(API.todayExam);
            callApi.addReqParams("id", id);
            callApi.addReqParams("package_id", Exam.package_id);
            callApi.addReqParams("exam_type", exam_type);
            processCallApi(callApi);
        }
        else {
            getActivity().finish();
        }
        mAdapter.setRVItemClickListener(new TodayExamListAdapter.RVItemClickListener() {
            @Override
            public void onMyExamClick(View view, int position) {
                // position indexes myExamList, the same list the adapter renders.
                MyExamModel examModel = myExamList.get(position);
                // This fragment is passed as the dialog's listener, which it can be because it
                // implements the three dialog interfaces.
                ExamDetailDialog examDetailDialog=ExamDetailDialog.getInstance(TodayExam.this);
                Bundle args = new Bundle();
                args.putString("exam_id", examModel.getId());
                examDetailDialog.setArguments(args);
                // All three dialogs are shown under the same "dialog" tag.
                examDetailDialog.show(getActivity().getSupportFragmentManager(), "dialog");
                mAdapter.notifyDataSetChanged();
            }
            @Override
            public void onAttemptExamClick(View view, int position) {
                MyExamModel examModel = myExamList.get(position);
                ExamInstructionDailog examInstructionDailog=ExamInstructionDailog.getInstance(TodayExam.this);
                Bundle args = new Bundle();
                args.putString("exam_id", examModel.getId());
                // The instruction dialog also gets the exam name, as title.
                args.putString("title", examModel.getName());
                examInstructionDailog.setArguments(args);
                examInstructionDailog.show(getActivity().getSupportFragmentManager(), "dialog");
            }
            @Override
            public void onSeeResultClick(View view, int position) {
                MyExamModel examModel = myExamList.get(position);
                ResultSeeDailog resultSeeDailog=ResultSeeDailog.getInstance(TodayExam.this);
                Bundle args = new Bundle();
                args.putString("exam_id", examModel.getId());
                resultSeeDailog.setArguments(args);
               resultSeeDailog.show(getActivity().getSupportFragmentManager(), "dialog");
            }
        });
        return view;
    }

    /**
     * The three dialog callbacks take no action here.
     */
    @Override
    public void onAttemptClickEvent(String message) {
    }

    @Override
    public void onDismissDialogClickEvent(String message) {
    }

    @Override
    public void onInstructionAttemptClickEvent(String message) {
    }
}
