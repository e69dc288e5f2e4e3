/*
 * Shows the solutions of one exam attempt as pages in a ViewPager and lets the student bookmark a
 * question. onCreateView reads the student id and result id from MyPrefs, sends the API.result
 * request and binds ExamSolutionAdapter to examSolutionModelList. onApiCallSuccess parses the
 * response into that same list and refreshes the adapter. Page scrolling updates currentposition,
 * which the bookmark button and the question counter both read. A bookmark click flips the entry's
 * flag, repaints the button and sends API.questionBookmark. Rows in ScoreCard's drawer jump the
 * pager to the matching page.
 */
package com.calrilor.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager.widget.ViewPager;

import com.calrilor.R;
import com.calrilor.activity.DrawerItemCustomAdapter;
import com.calrilor.activity.ScoreCard;
import com.calrilor.adapter.ExamSolutionAdapter;
import com.calrilor.common.AppController;
import com.calrilor.common.CallApi;
import com.calrilor.constants.API;
import com.calrilor.model.ExamSolutionModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Solution extends AbstractFragment {
    /**
     * Shared with ExamSolutionAdapter, which pages over this same list instance; parsed entries
     * are appended to it in place rather than replacing earlier ones.
     */
    List<ExamSolutionModel> examSolutionModelList = new ArrayList<>();
    private ExamSolutionAdapter mAdapter;
    private ViewPager viewPager;
    LinearLayout solution_bookmark;
    TextView solution_bookmark_text,question_countdown,solution_asked_friend;
    ImageView bookmark_image;
    /**
     * Index of the page that the bookmark button and the counter refer to; it stays 0 until the
     * first scroll callback.
     */
    Integer currentposition=0;
    /**
     * Read from MyPrefs when the view is created, with an empty string when a key is missing, and
     * sent as is with both requests.
     */
    String resultId,student_id;
    DrawerLayout drawer;
    public static final String MyPREFERENCES = "MyPrefs" ;
    public SharedPreferences sharedpreferences;
    private String exam_id;
    @Override
    protected void onViewClick(View view) {
        if (view.getId() == R.id.solution_bookmark) {
            ExamSolutionModel examSolutionModel=examSolutionModelList.get(currentposition);
            // Only the exact value "N" counts as not bookmarked; "Y" or any other value takes the
            // else branch and is set to "N".
            if(examSolutionModelList.get(currentposition).getBookmark().equals("N")){
                solution_bookmark_text.setTextColor(ContextCompat.getColor(AppController.getInstance().getApplicationContext(), R.color.purple));
                bookmark_image.setImageDrawable(ContextCompat.getDrawable(AppController.getInstance().getApplicationContext(), R.drawable.bookmark_active));
                examSolutionModel.setBookmark("Y");
            }else {
                solution_bookmark_text.setTextColor(ContextCompat.getColor(AppController.getInstance().getApplicationContext(), R.color.gray_color));
                bookmark_image.setImageDrawable(ContextCompat.getDrawable(AppController.getInstance().getApplicationContext(), R.drawable.bookmark));
                examSolutionModel.setBookmark("N");
            }
            // Pages are 0-based while ques_no counts from 1, so page index 4 is sent as ques_no 5.
            // The request carries only the position; the new Y/N value is kept locally in the
            // model.
            Integer quesnumber=currentposition+1;
            CallApi callApi = new CallApi(API.questionBookmark);
            callApi.addReqParams("id",student_id);
            callApi.addReqParams("result_id",resultId);
            callApi.addReqParams("ques_no",String.valueOf(quesnumber));
            // Set only on the bookmark call; the result request leaves this flag at its default.
            callApi.processInBackground = true;
            processCallApi(callApi);
        }
    }

    @Override
    protected void onApiCallSuccess(Object result, CallApi callApi) {
        // Responses are told apart by the method of the API entry that the call was built with.
        // The two checks are separate ifs, so each response is tested against both.
        if (API.result.method.equals(callApi.networkActivity.method) && result != null) {
            try {
                JSONObject jsonObject = new JSONObject(result.toString());
                String action = jsonObject.getString("action");
                Integer status = jsonObject.getInt("status");
                String msg = jsonObject.getString("msg");
                // With any other status nothing is added and the adapter is not refreshed.
                if (status == 1) {
                    JSONObject data = jsonObject.getJSONObject("data");
                    JSONObject examResult = data.getJSONObject("Result");
                    JSONArray solution_array = data.getJSONArray("solution");
                    String total_question = examResult.getString("total_question");
                    for (int i = 0; i < solution_array.length(); i++) {
                        JSONObject jsonObj = solution_array.getJSONObject(i);
                        // Each solution entry must hold an ExamStat object and a Question object
                        // carrying every key read below, or getString throws a JSONException and
                        // the loop stops.
                        JSONObject jsonObjStat = jsonObj.getJSONObject("ExamStat");
                        JSONObject jsonObjQuestion = jsonObj.getJSONObject("Question");
                        ExamSolutionModel exSolution = new ExamSolutionModel(jsonObjStat.getString("id"), jsonObjStat.getString("exam_result_id"), jsonObjStat.getString("exam_id"), jsonObjStat.getString("student_id"),jsonObjStat.getString("question_id"),jsonObjStat.getString("ques_no"),jsonObjStat.getString("options"),jsonObjStat.getString("attempt_time"),jsonObjStat.getString("opened"),jsonObjStat.getString("answered"),jsonObjStat.getString("review"),jsonObjStat.getString("option_selected"),jsonObjStat.getString("answer"),jsonObjStat.getString("true_false"),jsonObjStat.getString("fill_blank"),jsonObjStat.getString("correct_answer"),jsonObjStat.getString("marks"),jsonObjStat.getString("marks_obtained"),jsonObjStat.getString("ques_status"),jsonObjStat.getString("closed"),jsonObjStat.getString("user_id"),jsonObjStat.getString("checking_time"),jsonObjStat.getString("time_taken"),jsonObjStat.getString("bookmark"),jsonObjStat.getString("created"),jsonObjStat.getString("modified"),jsonObjQuestion.getString("id"),jsonObjQuestion.getString("qtype_id"),jsonObjQuestion.getString("subject_id"),jsonObjQuestion.getString("diff_id"),jsonObjQuestion.getString("question"),jsonObjQuestion.getString("option1"),jsonObjQuestion.getString("option2"),jsonObjQuestion.getString("option3"),jsonObjQuestion.getString("option4"),jsonObjQuestion.getString("option5"),jsonObjQuestion.getString("option6"),jsonObjQuestion.getString("marks"),jsonObjQuestion.getString("negative_marks"),jsonObjQuestion.getString("hint"),jsonObjQuestion.getString("explanation"),jsonObjQuestion.getString("answer"),jsonObjQuestion.getString("true_false"),jsonObjQuestion.getString("fill_blank"),jsonObjQuestion.getString("status"),jsonObjQuestion.getString("created"),jsonObjQuestion.getString("modified"),jsonObjQuestion.getString("hint"),jsonObjQuestion.getString("explanation"));
                        examSolutionModelList.add(exSolution);
                    }
                    // Paints the bookmark button for the entry at currentposition before the pager
                    // refresh; on the first load that is index 0.
                    bookMarkSttus();
                    mAdapter.notifyDataSetChanged();

                }

            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
        if (API.questionBookmark.method.equals(callApi.networkActivity.method) && result != null) {
            try {
                JSONObject jsonObject = new JSONObject(result.toString());
                String action = jsonObject.getString("action");
                Integer status = jsonObject.getInt("status");
                String msg = jsonObject.getString("msg");
                // A status of 1 needs no action because onViewClick has already switched the flag
                // and icon; any other status shows the server's msg as a toast.
                if (status != 1) {
                    Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view=inflater.inflate( R.layout.fragment_solution, container, false);
        viewPager = view.findViewById(R.id.solution_viewpager);
        solution_bookmark = view.findViewById(R.id.solution_bookmark);
        solution_bookmark_text = view.findViewById(R.id.solution_bookmark_text);
        bookmark_image = view.findViewById(R.id.bookmark_image);
        question_countdown = view.findViewById(R.id.question_countdown);
        solution_asked_friend = view.findViewById(R.id.solution_asked_friend);
        drawer=view.findViewById(R.id.drawer_layout2);
        solution_bookmark.setOnClickListener(this);
        sharedpreferences = getActivity().getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        SharedPreferences loginDetail = getActivity().getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = loginDetail.edit();
        // result_id selects the exam attempt whose solutions are loaded.
        resultId = loginDetail.getString("result_id", "");
        student_id = loginDetail.getString("id", "");
        editor.apply();
        // The response comes back through onApiCallSuccess, which fills the list that the adapter
        // created below is bound to.
        CallApi callApi = new CallApi(API.result);
        callApi.addReqParams("id",student_id);
        callApi.addReqParams("result_id",resultId);
        processCallApi(callApi);
        // ScoreCard holds the drawer and its adapter in static fields. A drawer row's position is
        // used directly as the pager index, so the drawer rows and the list entries must be in the
        // same order.
        ScoreCard.draweradapter.setRVItemClickListener(new DrawerItemCustomAdapter.RVItemClickListener() {
            @Override
            public void onDrawerClickClick(View view, int position) {

                viewPager.setCurrentItem(position);
                ScoreCard.drawer.closeDrawer(Gravity.END);

            }



        });
        // The adapter receives the list itself, so entries added later show after
        // notifyDataSetChanged without building a new adapter.
        mAdapter = new ExamSolutionAdapter(getActivity(),examSolutionModelList);
        viewPager.setAdapter(mAdapter);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // currentposition follows the scroll callback and then drives the bookmark button
                // and the counter.
                currentposition=position;
                bookMarkSttus();
                ExamSolutionModel model = examSolutionModelList.get(position);
                String ques_count=String.valueOf(examSolutionModelList.size());
                // The counter pairs the model's own ques_no with the list size: an entry with
                // ques_no 3 in a list of 25 shows "3 / 25".
                question_countdown.setText(model.getQues_no()+" / "+ques_count);

            }

            @Override
            public void onPageSelected(int position) {


            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        mAdapter.setRVItemClickListener(new ExamSolutionAdapter.RVItemClickListener() {
            @Override
            public void onItemNext(View view, int position) {
                viewPager.setCurrentItem(getItem2(+1), false);
            }

            @Override
            public void onPrevClick(View view, int position) {
                viewPager.setCurrentItem(getItem(+1), true);
            }
        });



        return view;
    }
    /**
     * Repaints the bookmark text and icon from the flag of the entry at currentposition; only "Y"
     * is shown as bookmarked.
     */
    public void bookMarkSttus(){
        ExamSolutionModel examSolutionModel=examSolutionModelList.get(currentposition);
        if(examSolutionModelList.get(currentposition).getBookmark().equals("Y")){
            solution_bookmark_text.setTextColor(Color.parseColor("#d96d02b9"));
            bookmark_image.setImageDrawable(ContextCompat.getDrawable(AppController.getInstance().getApplicationContext(), R.drawable.bookmark_active));
        }else {
            solution_bookmark_text.setTextColor(Color.parseColor("#828282"));
            bookmark_image.setImageDrawable(ContextCompat.getDrawable(AppController.getInstance().getApplicationContext(), R.drawable.bookmark));
        }
    }
    /**
     * Current page index moved forward by i: on page 3, getItem(+1) returns 4.
     */
    private int getItem(int i) {
        return viewPager.getCurrentItem() + i;
    }
    /**
     * Current page index moved back by i: on page 3, getItem2(+1) returns 2.
     */
    private int getItem2(int i) {
        return viewPager.getCurrentItem() - i;
    }
}
