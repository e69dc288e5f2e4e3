/*
 * Shows one exam result for the student. It reads "result_id" and "id" from the "MyPrefs"
 * preferences, requests the result API, and fills eight text views from the reply's "Result",
 * "Exam" and "Student" objects. The request is sent once when the view is created and again 2000
 * ms later through a Handler. Each reply overwrites the same views, so the later reply replaces
 * what the earlier one showed. A status other than 1 shows the server's msg as a toast.
 */
package com.calrilor.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.calrilor.R;
import com.calrilor.common.CallApi;
import com.calrilor.constants.API;

import org.json.JSONException;
import org.json.JSONObject;

public class Result extends AbstractFragment {

    /**
     * All of these are bound in onCreateView and written only in onApiCallSuccess.
     */
    TextView result_user_name,result_user_score,result_user_rank,result_user_time_spend,result_test_name, correct,wrong,unattempt;

    boolean _areLecturesLoaded = false;
    String result_id,student_id;


    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_result, container, false);


        result_user_name = rootView.findViewById(R.id.result_user_name);
        result_user_score = rootView.findViewById(R.id.result_user_score);
        result_user_rank = rootView.findViewById(R.id.result_user_rank);
        result_user_time_spend = rootView.findViewById(R.id.result_user_time_spent);
        result_test_name = rootView.findViewById(R.id.result_test_name);
        correct = rootView.findViewById(R.id.correct);
        wrong = rootView.findViewById(R.id.wrong);
        unattempt = rootView.findViewById(R.id.unattempt);

        final SharedPreferences pref = getActivity().getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
        pref.edit();
        // Both keys fall back to empty strings when absent and are still sent as request
        // parameters.
        result_id = pref.getString("result_id", "");
        student_id = pref.getString("id", "");



        CallApi callApi = new CallApi(API.result);
        callApi.addReqParams("id",student_id);
        callApi.addReqParams("result_id",result_id);
        processCallApi(callApi);

        // Request the result once more after a short delay
        new Handler().postDelayed(new Runnable() {

            // Runs 2000 ms after posting, on the looper of the thread that created the Handler
            // (the one running onCreateView). It builds a fresh CallApi with the same two
            // parameters.
            @Override
            public void run() {
                if(result_user_name.getText() != null){
                    CallApi callApi = new CallApi(API.result);
                    callApi.addReqParams("id",student_id);
                    callApi.addReqParams("result_id",result_id);
                    processCallApi(callApi);
                }

            }

        }, 2000);


        return rootView;
    }

    @Override
    protected void onViewClick(View view) {

    }

    @Override
    protected void onApiCallSuccess(Object response, CallApi callApi) {
        if (response != null) {
            try {
                JSONObject jsonParser = new JSONObject(response.toString());
                jsonParser.getString("action");
                Integer status = jsonParser.getInt("status");
                String msg = jsonParser.getString("msg");
                // With status 1, "data" must hold "Result", "Exam" and "Student"; if any is
                // missing, getJSONObject throws and no view is updated.
                if (status == 1) {


                    JSONObject data = jsonParser.getJSONObject("data");
                    JSONObject result = data.getJSONObject("Result");
                    JSONObject exam = data.getJSONObject("Exam");
                    JSONObject student = data.getJSONObject("Student");

                    // These values are not kept, but each call still requires its key; one missing
                    // key throws and skips every setText below.
                    result.getString("id");
                    result.getString("exam_id");
                    result.getString("student_id");
                    String start_time    = result.getString("start_time");
                    result.getString("end_time");
                    result.getString("resume_time");
                    result.getString("total_question");
                    result.getString("total_attempt");
                    result.getString("total_answered");
                    String total_marks    = result.getString("total_marks");
                    String obtained_marks    = result.getString("obtained_marks");
                    result.getString("result");
                    result.getString("percent");
                    result.getString("finalized_time");
                    result.getString("user_id");
                    String time_spent    = result.getString("time_spent");
                    String correct_question    = result.getString("correct_question");
                    String incorrect_question    = result.getString("incorrect_question");
                    String unattempted_question    = result.getString("unattempted_question");
                    String total_attempted_student    = result.getString("total_attempted_student");
                    // The rank key is capitalised in the reply, unlike the other result fields.
                    String rank    = result.getString("Rank");
                    //====For Exam Result Data
                    String exam_name    = exam.getString("name");
                    String exam_duration    = exam.getString("duration");

                    //====For Student Result Data
                    String student_result_user_name    = student.getString("name");

                    result_user_name.setText(student_result_user_name);
                    // For example, obtained_marks "42" and total_marks "50" display as "42 / 50";
                    // rank "3" of total_attempted_student "120" below displays as "3 / 120".
                    result_user_score.setText(obtained_marks+" / "+total_marks);
                    result_user_rank.setText(rank+" / "+total_attempted_student);
                    result_user_time_spend.setText(time_spent+" / "+exam_duration);
                    // The exam name and start_time appear on two lines, with three spaces before
                    // the line break.
                    result_test_name.setText(exam_name+"   \n"+start_time);
                    unattempt.setText(unattempted_question+" unattempt");
                    correct.setText(correct_question+" correct");
                    wrong.setText(incorrect_question+" wrong");



                } else {

                    // Uses the hosting activity as the toast context.
                    Toast.makeText(getActivity(),msg, Toast.LENGTH_SHORT).show();

                }


            } catch (JSONException e) {
                // Only JSONException is caught; on failure the views keep whatever an earlier
                // reply set.
                e.printStackTrace();
            }

        }

    }


}
