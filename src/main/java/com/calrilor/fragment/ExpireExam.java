/*
 * Lists the user's expired exams of one type and opens a detail or result dialog when a row is
 * tapped. onCreateView reads exam_type back from the arguments, binds the adapter to myExamList
 * and sends one expiredExam request with the stored user id, the type and Exam.package_id.
 * onApiCallSuccess clears and refills that same list from the reply's "exam" array, then notifies
 * the adapter. An empty array or a status other than 1 shows the no-record panel.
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

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calrilor.R;
import com.calrilor.activity.Exam;
import com.calrilor.adapter.ExpireExamListAdapter;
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

/**
 * The fragment passes itself to its dialogs as their callback target; the callback methods below
 * are empty.
 */
public class ExpireExam extends AbstractFragment implements
        ExamDetailDialog.ExamDetailDialogInterface,
        ExamInstructionDailog.ExamInstructionDailogInterface,
        ResultSeeDailog.ResultSeeDailogInterface {

    RecyclerView expire_exam_recyclerview;
    /**
     * Handed to the adapter in onCreateView and refilled in place by each reply.
     */
    List<MyExamModel> myExamList = new ArrayList<>();
    LinearLayout no_record_found;
    TextView no_record_error;
    String id;
    ExpireExamListAdapter mAdapter;
    boolean _areLecturesLoaded = false;
    String exam_type;

    /**
     * Fragments need a public no-argument constructor so the framework can recreate them.
     */
    public ExpireExam() {
    }

    /**
     * Only this constructor sets exam_type. It is kept in the arguments bundle too, so a fragment
     * rebuilt through the empty constructor reads it back in onCreateView.
     */
    public ExpireExam(String exam_type) {
        this.exam_type = exam_type;
        Bundle args = new Bundle();
        args.putString("exam_type", exam_type);
        setArguments(args);
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The flag flips only on the first visible call; the request itself is sent from
        // onCreateView.
        if (isVisibleToUser && !_areLecturesLoaded) {
            _areLecturesLoaded = true;

        }
    }

    @Override
    protected void onApiCallSuccess(Object result, CallApi callApi) {
        // The list is cleared first, so a null or failed reply ends with an empty list, which the
        // adapter is told about below.
        myExamList.clear();
        if (result != null) {
            try {


                JSONObject obj = new JSONObject(result.toString());
                // getString throws JSONException when "action" is missing, which skips the rest of
                // the parsing.
                Log.d("ExpireExam", obj.getString("action"));

                Integer status = obj.getInt("status");
                String msg = obj.getString("msg");
                if (status == 1) {
                    // Each element wraps its data in an "Exam" object; twelve fields are read as
                    // strings in the model constructor's order, and a missing one throws and ends
                    // the loop, keeping the entries read so far.
                    JSONArray jsonArray = obj.getJSONArray("exam");


                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject examEntry = jsonArray.getJSONObject(i);
                        JSONObject exam = examEntry.getJSONObject("Exam");
                        Log.d("ExamType", exam.getString("type"));
                        final MyExamModel model = new MyExamModel(exam.getString("id"), exam.getString("type"), exam.getString("name"), exam.getString("start_date"), exam.getString("end_date"), exam.getString("paid_exam"), exam.getString("amount"), exam.getString("attempt_count"), exam.getString("expiry"), exam.getString("attempt"), exam.getString("attempt_order"), exam.getString("fexpiry_date"));
                        myExamList.add(model);

                    }


                    // An empty "exam" array with status 1 also shows the panel.
                    if (myExamList.isEmpty()) {
                        no_record_found.setVisibility(View.VISIBLE);
                    } else {
                        no_record_found.setVisibility(View.GONE);

                    }


                } else {
                    // The server's msg is written to the panel only here; success leaves the error
                    // text as it was.
                    no_record_found.setVisibility(View.VISIBLE);
                    no_record_error.setText(msg);
                }


            } catch (Exception e) {
                // After an exception the list keeps the entries parsed before it, and the panel is
                // not changed.
                e.printStackTrace();
            }

        }
        // The adapter is told of every change, also of a cleared or partly filled list.
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Arguments take precedence; the field set by the constructor is used only when there are
        // no arguments.
        exam_type = getArguments() == null ? exam_type : getArguments().getString("exam_type");
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_expire_exam, container, false);

        expire_exam_recyclerview = view.findViewById(R.id.expire_exam_recyclerview);
        no_record_found = view.findViewById(R.id.no_record_found);
        no_record_error = view.findViewById(R.id.no_record_error);

        // This is the same "MyPrefs" file the login and dashboard screens use.
        SharedPreferences preferences = getActivity().getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        // An empty string when no user is stored; sent as the id parameter.
        id = preferences.getString("id", "");
        preferences.getString("email", "");
        preferences.getString("name", "");
        preferences.getString("address", "");
        preferences.getString("phone", "");
        editor.commit();
        mAdapter = new ExpireExamListAdapter(myExamList);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        expire_exam_recyclerview.setLayoutManager(mLayoutManager);
        expire_exam_recyclerview.setItemAnimator(new DefaultItemAnimator());
        expire_exam_recyclerview.setAdapter(mAdapter);

        Log.d("exam_type", exam_type);
        // The reply to this request is handled in onApiCallSuccess.
        CallApi callApi = new CallApi(API.expiredExam);
        callApi.addReqParams("id", id);
        callApi.addReqParams("exam_type", exam_type);
        callApi.addReqParams("package_id", Exam.package_id);
        processCallApi(callApi);

        mAdapter.setRVItemClickListener(new ExpireExamListAdapter.RVItemClickListener() {
            @Override
            public void onMyExamClick(View view, int position) {
                // The position indexes myExamList, the list given to the adapter; the exam id
                // reaches the dialog through its arguments under "exam_id".
                final MyExamModel model = myExamList.get(position);
                // getInstance gets this fragment so the dialog can call back through the
                // interfaces above.
                final ExamDetailDialog dialogFragment = ExamDetailDialog.getInstance(ExpireExam.this);
                Bundle bundle = new Bundle();
                bundle.putString("exam_id", model.getId());
                dialogFragment.setArguments(bundle);
                FragmentManager fm = getActivity().getSupportFragmentManager();
                dialogFragment.show(fm, "dialog");
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onAttemptExamClick(View view, int position) {
            }

            @Override
            public void onSeeResultClick(View view, int position) {
                // Same as the detail dialog, but with the result dialog; both are shown under the
                // tag "dialog".
                final MyExamModel model = myExamList.get(position);
                final ResultSeeDailog dialogFragment = ResultSeeDailog.getInstance(ExpireExam.this);
                Bundle bundle = new Bundle();
                bundle.putString("exam_id", model.getId());
                dialogFragment.setArguments(bundle);
                FragmentManager fm = getActivity().getSupportFragmentManager();
                dialogFragment.show(fm, "dialog");
            }
        });

        return view;
    }

    /**
     * Clicks are handled by the adapter listener, so this hook from the base class stays empty.
     */
    @Override
    protected void onViewClick(View v) {

    }

    @Override
    public void onInstructionAttemptClickEvent(String data) {


    }

    @Override
    public void onAttemptClickEvent(String data) {

    }

    @Override
    public void onDismissDialogClickEvent(String data) {


    }
}
