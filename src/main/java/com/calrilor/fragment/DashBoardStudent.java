/*
 * Shows a student dashboard with a news pager, a block of exam statistics and a list of today's
 * exams, all filled from one dashboard request. onCreateView binds the views, builds the exam list
 * adapter over myExamList, sends the request with the stored user id and wires the row and
 * pager-button clicks. onApiCallSuccess parses the JSON reply: it fills updateList for the pager,
 * writes the stats into text views and refills myExamList. The row click handlers index into that
 * same list, and the size of updateList bounds the next and previous buttons.
 */
package com.calrilor.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.calrilor.R;
import com.calrilor.adapter.CurrentAffairsPagerAdapter;
import com.calrilor.adapter.MyExamAdapter;
import com.calrilor.adapter.TopExamadapter;
import com.calrilor.adapter.UpdatesAdapter;
import com.calrilor.common.CallApi;
import com.calrilor.constants.API;
import com.calrilor.dialog.ExamDetailDialog;
import com.calrilor.dialog.ExamInstructionDailog;
import com.calrilor.dialog.ResultSeeDailog;
import com.calrilor.model.MyExamModel;
import com.calrilor.model.UpdatesModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class DashBoardStudent extends AbstractFragment
        implements
        ExamDetailDialog.ExamDetailDialogInterface,
        ExamInstructionDailog.ExamInstructionDailogInterface,
        ResultSeeDailog.ResultSeeDailogInterface,
        View.OnClickListener {

    TextView total_exam_given,best_score,on,failed_in, average_percentage,your_rank,absent_exam;
    ViewPager view_pager;
    private UpdatesAdapter updatesAdapter;
    ImageView btn_next,btn_skip;
    RecyclerView recyclerViewExams, top_exam_recycler, top_update_recycler;
    TopExamadapter mAdapter;
    MyExamAdapter myExamAdapter;
    Toolbar dash_board_student;
    /**
     * Handed to TopExamadapter at creation; the response handler clears and refills this list in
     * place, then notifies that adapter, and every row click looks up its exam here by position.
     */
    List<MyExamModel> myExamList = new ArrayList<MyExamModel>();
    List<MyExamModel> myExamTypeList = new ArrayList<MyExamModel>();
    List<MyExamModel> myExamListDataServer = new ArrayList<MyExamModel>();
    /**
     * News entries from the latest successful response; its size is the upper bound checked before
     * the pager buttons move to another page.
     */
    List<UpdatesModel> updateList = new ArrayList<UpdatesModel>();
    CurrentAffairsPagerAdapter currentAffairsPagerAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {

        View myFragmentView = inflater.inflate(R.layout.fragment_dash_board_student, container, false);
        top_exam_recycler = myFragmentView.findViewById(R.id.top_exam_recycler);
        view_pager = myFragmentView.findViewById(R.id.view_pager);
        btn_next = myFragmentView.findViewById(R.id.btn_next);
        btn_skip = myFragmentView.findViewById(R.id.btn_skip);
        // my fragment components

        recyclerViewExams = myFragmentView.findViewById(R.id.recyclerViewExams);
        total_exam_given = myFragmentView.findViewById(R.id.total_exam_given);
        best_score = myFragmentView.findViewById(R.id.best_score);
        on = myFragmentView.findViewById(R.id.on);
        failed_in = myFragmentView.findViewById(R.id.failed_in);
        average_percentage = myFragmentView.findViewById(R.id.average_percentage);
        your_rank = myFragmentView.findViewById(R.id.your_rank);
        absent_exam = myFragmentView.findViewById(R.id.absent_exam);

        // "id" falls back to an empty string when absent and is sent as the dashboard request id.
        SharedPreferences pref = this.getActivity().getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        String id = pref.getString("id", "");
        pref.getString("email", "");
        pref.getString("name", "");
        pref.getString("address", "");
        pref.getString("phone", "");
        editor.commit();

        // The adapter starts over the still-empty list, so no exam rows appear until a response
        // with status 1 is parsed.
        mAdapter = new TopExamadapter(myExamList);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        top_exam_recycler.setLayoutManager(mLayoutManager);
        top_exam_recycler.setItemAnimator(new DefaultItemAnimator());
        top_exam_recycler.setAdapter(mAdapter);
        top_exam_recycler.setNestedScrollingEnabled(false);


        // One dashboard request carrying only the stored id; the stats, news and exams all come
        // from its reply.
        CallApi callApi = new CallApi(API.dashboard);
        callApi.addReqParams("id", id);
        processCallApi(callApi);

        // Each handler reads the tapped exam from myExamList by position and opens a dialog on the
        // activity's fragment manager under the tag "dialog", passing this fragment to the
        // dialog's getInstance.
        mAdapter.setRVItemClickListener(new TopExamadapter.RVItemClickListener() {
            @Override
            public void onMyExamClick(View view, int position) {
                MyExamModel exam = myExamList.get(position);

                ExamDetailDialog dialog =
                        ExamDetailDialog.getInstance(DashBoardStudent.this);
                Bundle bundle = new Bundle();
                bundle.putString("exam_id", exam.getId());
                dialog.setArguments(bundle);
                dialog.show(getActivity().getSupportFragmentManager(), "dialog");
                // Redraws every row after the detail dialog is shown, though the list itself is
                // not changed here.
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onAttemptExamClick(View view, int position) {
                MyExamModel exam = myExamList.get(position);

                ExamInstructionDailog dialog =
                        ExamInstructionDailog.getInstance(DashBoardStudent.this);
                Bundle bundle = new Bundle();
                bundle.putString("exam_id", exam.getId());
                bundle.putString("title", exam.getName());
                dialog.setArguments(bundle);
                dialog.show(getActivity().getSupportFragmentManager(), "dialog");

            }

            @Override
            public void onSeeResultClick(View view, int position) {
                MyExamModel exam = myExamList.get(position);
                ResultSeeDailog dialog = ResultSeeDailog.getInstance(DashBoardStudent.this);
                Bundle bundle = new Bundle();
                bundle.putString("title", exam.getName());
                bundle.putString("exam_id", exam.getId());
                dialog.setArguments(bundle);
                dialog.show(getActivity().getSupportFragmentManager(), "dialog");


            }
        });

        btn_next.setOnClickListener(this);
        btn_skip.setOnClickListener(this);

        return myFragmentView;
    }

    /**
     * Compares the clicked view by identity with the two pager buttons. With four news items on
     * page 2, next gives 3, which is below 4, so the pager moves; on page 3 next gives 4, which
     * fails the check, so the pager stays put.
     */
    @Override
    protected void onViewClick(View v){

        if (v ==btn_next) {
            int current = getItem(+1);
            if (current < updateList.size()) {
                // move to next screen
                view_pager.setCurrentItem(current);
            }
        }

        if (v ==btn_skip) {
            // move to previous screen
            int current = getItem(-1);
            if (current < updateList.size()) {
                view_pager.setCurrentItem(current);
            }
        }
    }

    /**
     * Only a reply with status 1 fills the screen. The steps run in a fixed order: news pager,
     * then stats, then exams. A missing key throws from the JSON getters, so the later steps never
     * run. For example, a reply without "exam_stats" still updates the pager, but the stats keep
     * their old text and the exam list stays empty.
     */
    @Override
    protected void onApiCallSuccess(Object response, CallApi api){

        // Cleared on every callback, before the null and status checks, so exam rows never carry
        // over from an earlier response; the list shows the clearing at once.
        myExamList.clear() ;
        mAdapter.notifyDataSetChanged();
        if (response != null) {

            try {
                JSONObject resObj = new JSONObject(response.toString());


                // Both "action" and "msg" must be present, since getString throws without them;
                // they are only logged.
                String action = resObj.getString("action");
                Integer status = resObj.getInt("status");
                Log.d("DashboardStudent", action+" "+resObj.getString("msg"));
                if(status == 1){
                    // Each news entry wraps its fields in a "News" object; the third model
                    // argument is always an empty string.
                    JSONArray newsArray = resObj.getJSONArray("newsList");
                    updateList.clear();
                    for(int i = 0; i<newsArray.length(); i++){
                        JSONObject newsEntry = newsArray.getJSONObject(i);
                        JSONObject news = newsEntry.getJSONObject("News");
                        UpdatesModel update = new UpdatesModel(news.getString("id"),
                                news.getString("news_title"),"",
                                news.getString("created"),
                                news.getString("modified"));
                        updateList.add(update);
                    }

                    // A new pager adapter is built on every successful reply, so the pager returns
                    // to its first page each time.
                    currentAffairsPagerAdapter = new CurrentAffairsPagerAdapter(getActivity(), updateList);
                    view_pager.setAdapter(currentAffairsPagerAdapter);
                    view_pager.setCurrentItem(0);

                    Log.e("Updates Size", "" + updateList.size());
                    currentAffairsPagerAdapter.notifyDataSetChanged();

                    JSONObject dataObject = resObj.getJSONObject("data");
                    JSONArray todayExamArray = dataObject.getJSONArray("today_exam");
                    JSONObject examEntry;
                    JSONObject examStats = dataObject.getJSONObject("exam_stats");

                    // Each statistic is read as a string and shown exactly as the server sent it,
                    // with no number formatting.
                    String total_exam = examStats.getString("total_exam_given");
                    String failed_exam = examStats.getString("failed_exam");
                    String total_absent = examStats.getString("user_total_absent");
                    String b_score = examStats.getString("best_score");
                    String b_score_date = examStats.getString("best_score_date");
                    String a_percent = examStats.getString("average_percent");
                    String ur_rank = examStats.getString("rank");

                    total_exam_given.setText(total_exam);
                    best_score.setText(b_score);
                    on.setText(b_score_date);
                    failed_in.setText(failed_exam);
                    average_percentage.setText(a_percent);
                    your_rank.setText(ur_rank);
                    absent_exam.setText(total_absent);

                    // Each today_exam entry wraps its fields in an "Exam" object; the twelve
                    // values go to the MyExamModel constructor in this order.
                    for(int i = 0; i<todayExamArray.length(); i++){
                        examEntry = todayExamArray.getJSONObject(i);
                        JSONObject exam = examEntry.getJSONObject("Exam");
                        MyExamModel myExam = new MyExamModel(exam.getString("id"),
                                exam.getString("type"),
                                exam.getString("name"),
                                exam.getString("start_date"),
                                exam.getString("end_date"),
                                exam.getString("paid_exam"),
                                exam.getString("amount"),
                                exam.getString("attempt_count"),
                                exam.getString("expiry"),
                                exam.getString("attempt"),
                                exam.getString("attempt_order"),
                                exam.getString("fexpiry_date"));
                        myExamList.add(myExam);
                    }
                    mAdapter.notifyDataSetChanged();

                }

            } catch (Exception e) {
                // Parse errors are only printed, so the user sees whatever the handler managed to
                // fill before the exception.
                e.printStackTrace();
            }

        }
    }

    /**
     * Passes each newly selected page index to addBottomDots.
     */
    ViewPager.OnPageChangeListener viewPagerPageChangeListener = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageSelected(int position) {
            addBottomDots(position);


        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    private void addBottomDots(int position) {

    }


    /**
     * Returns the current page plus the offset without clamping; onViewClick checks the result
     * only against the upper bound.
     */
    private int getItem(int i) {
        return view_pager.getCurrentItem() + i;
    }

    /**
     * Callback from the exam dialogs; it takes no action in this fragment.
     */
    @Override
    public void onAttemptClickEvent(String exam_id) {

    }

    /**
     * Callback from the instruction dialog; it takes no action in this fragment.
     */
    @Override
    public void onInstructionAttemptClickEvent(String exam_id) {

    }

    /**
     * Callback for dialog dismissal; the type argument is ignored here.
     */
    @Override
    public void onDismissDialogClickEvent(String type) {

    }


}
