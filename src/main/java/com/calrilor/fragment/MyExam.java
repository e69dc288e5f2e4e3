/*
 * Lists the signed-in student's exams, fetched from the server with the student id stored in the
 * "MyPrefs" preferences. onCreateView finds the views, attaches an adapter over the shared
 * myExamList, registers row click handlers and then sends the list request through processCallApi.
 * onApiCallSuccess parses the reply, refills myExamList in place and switches the "no record"
 * panel on or off. Each of the three row actions opens a different dialog, passing the clicked
 * exam's id. The handlers look up rows by position in myExamList, so that list must stay in the
 * same order the adapter shows.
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
import com.calrilor.adapter.MyExamListAdapter;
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

public class MyExam extends AbstractDialogFragment implements ExamDetailDialog.ExamDetailDialogInterface, ExamInstructionDailog.ExamInstructionDailogInterface, ResultSeeDailog.ResultSeeDailogInterface {

    /**
     * Shared by mAdapter and the click handlers; it is cleared and refilled in place rather than
     * replaced, so the adapter always holds this same instance.
     */
    List<MyExamModel> myExamList = new ArrayList<>();
    private MyExamListAdapter mAdapter;

    private RecyclerView my_exam_recyclerview;
    LinearLayout no_record_found;
    TextView no_record_error;
    /**
     * Read from preferences in onCreateView and sent as the "id" request parameter.
     */
    String id;

    public MyExam() {
    }

    /**
     * Becomes true the first time the fragment is shown to the user and is never reset here.
     */
    boolean _areLecturesLoaded = false;
    String type;

    /**
     * Stores the given type; the no-argument constructor leaves type null.
     */
    public MyExam(String type) {
        this.type = type;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Only the first change to visible sets the flag; later hide and show cycles leave it
        // true.
        if (isVisibleToUser && !_areLecturesLoaded) {
            _areLecturesLoaded = true;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_my_exam, container, false);

        my_exam_recyclerview = rootView.findViewById(R.id.my_exam_recyclerview);
        no_record_found = rootView.findViewById(R.id.no_record_found);
        no_record_error = rootView.findViewById(R.id.no_record_error);

        final SharedPreferences pref = getActivity().getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();

        // Falls back to an empty string when no id is stored, and the request is then sent with
        // that empty id.
        id = pref.getString("id", "");
        pref.getString("email", "");
        pref.getString("name", "");
        pref.getString("address", "");
        pref.getString("phone", "");

        editor.commit(); // commit changes


        mAdapter = new MyExamListAdapter(myExamList);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        my_exam_recyclerview.setLayoutManager(mLayoutManager);
        my_exam_recyclerview.setItemAnimator(new DefaultItemAnimator());
        my_exam_recyclerview.setAdapter(mAdapter);

        // Each callback uses position as an index into myExamList, so it relies on the adapter
        // showing that list in its own order.
        mAdapter.setRVItemClickListener(new MyExamListAdapter.RVItemClickListener() {
            @Override
            public void onMyExamClick(View view, int position) {
                MyExamModel exam = myExamList.get(position);
                // Passes this fragment, which implements ExamDetailDialogInterface, to the dialog
                // factory; the exam is identified only by "exam_id" in the arguments.
                ExamDetailDialog dialog = ExamDetailDialog.getInstance(MyExam.this);
                Bundle args = new Bundle();
                args.putString("exam_id", exam.getId());
                dialog.setArguments(args);
                dialog.show(getActivity().getSupportFragmentManager(), "dialog");
                mAdapter.notifyDataSetChanged();

            }

            @Override
            public void onAttemptExamClick(View view, int position) {
                MyExamModel exam = myExamList.get(position);
                ExamInstructionDailog dialog = ExamInstructionDailog.getInstance(MyExam.this);
                Bundle args = new Bundle();
                // Unlike the other two dialogs, the instruction dialog also gets the exam name
                // under "title".
                args.putString("exam_id", exam.getId());
                args.putString("title", exam.getName());
                dialog.setArguments(args);
                dialog.show(getActivity().getSupportFragmentManager(), "dialog");

            }

            @Override
            public void onSeeResultClick(View view, int position) {
                MyExamModel exam = myExamList.get(position);
                ResultSeeDailog dialog = ResultSeeDailog.getInstance(MyExam.this);
                Bundle args = new Bundle();
                args.putString("exam_id", exam.getId());
                dialog.setArguments(args);
                dialog.show(getActivity().getSupportFragmentManager(), "dialog");
            }
        });


        // Built once per view creation; the server's answer is handled in onApiCallSuccess.
        CallApi callApi = new CallApi(API.myExamList);
        callApi.addReqParams("id",id);

        processCallApi(callApi);
        return rootView;
    }

    @Override
    protected void onViewClick(View view) {

    }

    @Override
    protected void onApiCallSuccess(Object response, CallApi callApi) {

        // Cleared first so that a repeated response replaces the earlier entries rather than
        // adding duplicates.
        myExamList.clear();
        if (response != null) {
            try {
                JSONObject jsonParser = new JSONObject(response.toString());
                String action = jsonParser.getString("action");
                Log.d("MyExam",action);
                Integer status = jsonParser.getInt("status");
                String msg = jsonParser.getString("msg");
                // Only status 1 carries an "exam" array; any other status shows the empty panel
                // with the server's msg text.
                if (status == 1) {
                    JSONArray examArray = jsonParser.getJSONArray("exam");

                    for (int i = 0; i < examArray.length(); i++) {
                        JSONObject jsonobject = examArray.getJSONObject(i);
                        // Each array element wraps its fields in an "Exam" object. If any of the
                        // twelve keys is missing, getString throws, control jumps to the catch,
                        // and the remaining items and the visibility update are skipped.
                        JSONObject exam = jsonobject.getJSONObject("Exam");
                        Log.d("ExamType",exam.getString("type"));
                        MyExamModel myExam = new MyExamModel(exam.getString("id"), exam.getString("type"),
                                exam.getString("name"), exam.getString("start_date"),
                                exam.getString("end_date"), exam.getString("paid_exam"),
                                exam.getString("amount"), exam.getString("attempt_count"),
                                exam.getString("expiry"), exam.getString("attempt"),
                                exam.getString("attempt_order"), exam.getString("fexpiry_date"));
                        myExamList.add(myExam);

                    }
                    // An empty array with status 1 shows the panel but leaves no_record_error's
                    // text as it was.
                    if (myExamList.isEmpty()) {
                        no_record_found.setVisibility(View.VISIBLE);
                    } else {
                        no_record_found.setVisibility(View.GONE);
                        mAdapter.notifyDataSetChanged();

                    }
                } else {
                    no_record_found.setVisibility(View.VISIBLE);
                    no_record_error.setText(msg);
                }
            } catch (Exception e) {
                // Parse failures are only printed; the views keep their earlier state.
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onDismissDialogClickEvent(String result) {

    }

    @Override
    public void onAttemptClickEvent(String result) {
        System.out.println(result);

    }

    @Override
    public void onInstructionAttemptClickEvent(String result) {
    }
}
