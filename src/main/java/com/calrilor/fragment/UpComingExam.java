/*
 * Lists the upcoming exams of one type for the package held in Exam.package_id, fetched from
 * API.upcomingExam. onCreateView restores exam_type from the arguments, reads the student id from
 * MyPrefs, binds UpComingExamListAdapter to myExamList and sends the request on each view
 * creation. onApiCallSuccess clears and refills that shared list, then switches the empty view on
 * for an empty list or a failed status. Of the row actions, only a tap on the exam opens a dialog,
 * the detail dialog given the row's exam_id.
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
import com.calrilor.adapter.UpComingExamListAdapter;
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

public class UpComingExam extends  AbstractFragment implements ExamDetailDialog.ExamDetailDialogInterface, ExamInstructionDailog.ExamInstructionDailogInterface, ResultSeeDailog.ResultSeeDailogInterface{

    RecyclerView upcoming_exam_recyclerview;
    List<MyExamModel> myExamList = new ArrayList<>();
    UpComingExamListAdapter mAdapter;
    boolean areLecturesLoaded = false;
    LinearLayout  no_record_found;
    TextView  no_record_error;
    /**
     * id is the logged-in student id read from MyPrefs, with an empty string if none is stored.
     */
    String exam_type,id;
    public UpComingExam() {
        // Required empty public constructor
    }
    /**
     * exam_type is also kept in the arguments, so a fragment that the system recreates still has it
     * in onCreateView, where it is logged unchecked and Log.d rejects a null message.
     */
    public UpComingExam(String exam_type) {
      this.exam_type=exam_type;
        Bundle args = new Bundle();
        args.putString("exam_type", exam_type);
        setArguments(args);
    }
    /**
     * Only delegates to the superclass; a change of visibility does not reload the list.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    protected void onViewClick(View view) {

    }

    @Override
    protected void onApiCallSuccess(Object result, CallApi callApi) {
        // Cleared before parsing, so a null result still ends with an empty list and a refreshed
        // adapter.
        myExamList.clear();

        if (result != null) {
            try {
                JSONObject jsonObject = new JSONObject(result.toString());
                Log.d("UpCommingExam",""+jsonObject.getString("action"));
                Integer status = jsonObject.getInt("status");
                String msg = jsonObject.getString("msg");
                if (status == 1) {
                    JSONArray exams = jsonObject.getJSONArray("exam");
                    for (int i = 0; i < exams.length(); i++) {
                        // Each entry must carry an "Exam" object with all twelve keys, or the
                        // catch block ends parsing with the list only partly filled.
                        JSONObject exam = exams.getJSONObject(i).getJSONObject("Exam");
                        Log.d("ExamType",""+exam.getString("type"));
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
                    // A status other than 1 shows the empty view with the server's msg over the
                    // cleared list.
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
        // Arguments take priority when present; otherwise the field set by the constructor is
        // kept.
        exam_type = getArguments() == null ? exam_type : getArguments().getString("exam_type");
        View view=inflater.inflate( R.layout.fragment_up_coming_exam, container, false);

        upcoming_exam_recyclerview = view.findViewById(R.id.upcoming_exam_recyclerview);
        no_record_found = view.findViewById(R.id.no_record_found);
        no_record_error = view.findViewById(R.id.no_record_error);
        SharedPreferences loginDetail = getActivity().getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = loginDetail.edit();
        id = loginDetail.getString("id", "");
        String email = loginDetail.getString("email", "");
        String name = loginDetail.getString("name", "");
        String address = loginDetail.getString("address", "");
        String phone = loginDetail.getString("phone", "");
        editor.commit();

        // The adapter shares myExamList with onApiCallSuccess, which fills it in place, so the
        // list must not be reassigned.
        mAdapter = new UpComingExamListAdapter(myExamList);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        upcoming_exam_recyclerview.setLayoutManager(mLayoutManager);
        upcoming_exam_recyclerview.setItemAnimator(new DefaultItemAnimator());
        upcoming_exam_recyclerview.setAdapter(mAdapter);
        Log.d("exam_type",exam_type);
        // Unlike the today list, the request goes out without a null check on exam_type or
        // Exam.package_id.
        CallApi callApi = new CallApi(API.upcomingExam);
        callApi.addReqParams("id",id);
        callApi.addReqParams("package_id",Exam.package_id);
        callApi.addReqParams("exam_type",exam_type);

        processCallApi(callApi);
        // Only the exam tap opens a dialog; the attempt and see-result handlers are empty here.
        mAdapter.setRVItemClickListener(new UpComingExamListAdapter.RVItemClickListener() {
            @Override
            public void onMyExamClick(View view, int position) {
                MyExamModel examModel = myExamList.get(position);
                // This fragment serves as the dialog's listener through ExamDetailDialogInterface.
                ExamDetailDialog examDetailDialog=ExamDetailDialog.getInstance(UpComingExam.this);
                Bundle args = new Bundle();
                args.putString("exam_id", examModel.getId());
                examDetailDialog.setArguments(args);
                examDetailDialog.show(getActivity().getSupportFragmentManager(), "dialog");
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onAttemptExamClick(View view, int position) {

            }

            @Override
            public void onSeeResultClick(View view, int position) {

            }
        });

        return view;
    }

    /**
     * The dialog callbacks take no action here.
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
