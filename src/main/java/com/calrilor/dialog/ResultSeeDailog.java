/*
 * Shows a dialog listing one student's past results for one exam and lets the user open a score
 * card or start a new attempt. onCreateView reads the user id from the "MyPrefs" preferences and
 * reads the exam id and title from the fragment arguments. It then attaches an adapter over
 * resultSeeModelList and sends the request through processCallApi. onApiCallSuccess turns a
 * successful reply into ResultSeeModel entries appended to that same list, or shows the server
 * message and closes the dialog. Tapping a row hands the chosen result id on through shared
 * preferences rather than through the intent.
 */
package com.calrilor.dialog;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calrilor.R;
import com.calrilor.activity.ScoreCard;
import com.calrilor.activity.TestAttemptScreen;
import com.calrilor.adapter.ResultSeeDailogAdapter;
import com.calrilor.common.CallApi;
import com.calrilor.constants.API;
import com.calrilor.fragment.AbstractDialogFragment;
import com.calrilor.model.ResultSeeModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ResultSeeDailog extends AbstractDialogFragment {

    /**
     * Preferences file name; YTExtractorUtils opens a file with the same name, so both read and
     * write one store.
     */
    public static final String MyPREFERENCES = "MyPrefs";
    Button attempt_again;
    String exam_id;
    private ResultSeeDailogInterface callbackListener;
    public SharedPreferences sharedpreferences;
    /**
     * Filled by onApiCallSuccess and indexed by adapter position in the row click handler, so its
     * order must match the rows shown.
     */
    List<ResultSeeModel> resultSeeModelList= new ArrayList<>();
    ResultSeeDailogAdapter mAdapter;
    RecyclerView result_dailog;
    /**
     * Only the listener goes into the arguments, and Bundle needs it to be Serializable.
     * onCreateView also reads "exam_id" and "title" from this bundle, and each falls back to an
     * empty string unless it is added separately.
     */
    public static ResultSeeDailog getInstance(ResultSeeDailogInterface listener){
        ResultSeeDailog resultSeeDailog = new ResultSeeDailog();
        Bundle bundle = new Bundle();
        bundle.putSerializable("dialogInterface",listener);
        resultSeeDailog.setArguments(bundle);
        return resultSeeDailog;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title bar is removed because the layout has its own title TextView, which is filled
        // in onCreateView.
        setStyle(STYLE_NO_TITLE, 0);
    }
    @Override
    protected void onViewClick(View view) {

    }

    @Override
    protected void onApiCallSuccess(Object result, CallApi callApi) {
        // A reply with status 1 carries a "data" array in which each element holds a "Result"
        // object and an "Exam" object. The exam's name and duration are merged into each
        // ResultSeeModel. A missing key throws JSONException, which is only logged; entries parsed
        // before it stay in the list but the adapter is not notified.
        if (result != null) {
            try {
                JSONObject obj = new JSONObject(result.toString());
                obj.getString("action");
                Integer status = obj.getInt("status");
                String msg = obj.getString("msg");
                if (status == 1) {
                    JSONArray jsonArray = obj.getJSONArray("data");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        JSONObject examResult = jsonObject.getJSONObject("Result");
                        JSONObject exam = jsonObject.getJSONObject("Exam");
                        // Every field is read with getString, so numeric JSON values arrive in
                        // their string form; for example, a percent of 45.5 becomes "45.5".
                        ResultSeeModel resultSeeModel = new ResultSeeModel(examResult.getString("id"),examResult.getString("exam_id"),examResult.getString("student_id"),examResult.getString("start_time"),examResult.getString("end_time")
                                ,examResult.getString("resume_time"),examResult.getString("total_question"),examResult.getString("total_attempt"),examResult.getString("total_answered")
                                ,examResult.getString("total_marks"),examResult.getString("obtained_marks"),examResult.getString("result"),examResult.getString("percent")
                                ,examResult.getString("finalized_time"),examResult.getString("user_id"),exam.getString("name"),exam.getString("duration"));
                        resultSeeModelList.add(resultSeeModel);
                    }
                    // The list is never cleared, so each successful reply adds its rows after
                    // those already shown.
                    mAdapter.notifyDataSetChanged();
                }else{
                    Toast.makeText(getActivity(),msg,Toast.LENGTH_SHORT).show();
                    dismiss();
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        // Inflates through the activity's inflater with no parent view.
        View v = getActivity().getLayoutInflater().inflate(R.layout.fragment_result_see_dailog, null);

        sharedpreferences = getActivity().getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        Bundle bundle = getArguments();
        callbackListener = (ResultSeeDailogInterface) bundle.getSerializable("dialogInterface");
        attempt_again = v.findViewById(R.id.attempt_again);
        result_dailog = v.findViewById(R.id.result_dailog);
        ImageView close_popup = v.findViewById(R.id.close_popup);
        TextView title = v.findViewById(R.id.title);
        SharedPreferences sharedPreferences = getActivity().getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // The stored user id becomes the request's "id" parameter and is an empty string when
        // nothing was saved under "id".
        String id = sharedPreferences.getString("id", "");
        sharedPreferences.getString("email", "");
        sharedPreferences.getString("name", "");
        sharedPreferences.getString("address", "");
        sharedPreferences.getString("phone", "");
        editor.commit();

        // The adapter must exist before processCallApi runs, because onApiCallSuccess calls
        // mAdapter.notifyDataSetChanged.
        mAdapter = new ResultSeeDailogAdapter(resultSeeModelList);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        result_dailog.setLayoutManager(mLayoutManager);
        result_dailog.setItemAnimator(new DefaultItemAnimator());
        result_dailog.setAdapter(mAdapter);
        Bundle args = getArguments();
        exam_id = args.getString("exam_id", "");
        String m_title = args.getString("title", "");
        title.setText(m_title +" - Result ");
        // Asks the resultPerExam endpoint for this user's results on this exam; the user id and
        // the exam id are the only two parameters.
        CallApi callapi = new CallApi(API.resultPerExam);
        callapi.addReqParams("id", id);
        callapi.addReqParams("exam_id", exam_id);
        processCallApi(callapi);
        close_popup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        // The position indexes resultSeeModelList directly. commit writes synchronously, so
        // "result_id" is stored before ScoreCard starts.
        mAdapter.setRVItemClickListener(new ResultSeeDailogAdapter.RVItemClickListener() {
            @Override
            public void onUpdateClick(View v, int position) {
                SharedPreferences.Editor editor1 = sharedpreferences.edit();
                editor1.putString("result_id", resultSeeModelList.get(position).getId());
                editor1.commit();
                Intent intent = new Intent(getActivity(), ScoreCard.class);
                startActivity(intent);
            }
        });
        // Passes the same exam id on as an intent extra, then closes the dialog so it does not
        // remain behind the attempt screen.
        attempt_again.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), TestAttemptScreen.class);
                intent.putExtra("exam_id", exam_id);
                startActivity(intent);
                dismiss();
            }
        });
        return v;
    }
    /**
     * Extends Serializable so getInstance can place an instance in the arguments bundle.
     */
    public interface ResultSeeDailogInterface extends Serializable {
        void onInstructionAttemptClickEvent(String model);
    }
}
