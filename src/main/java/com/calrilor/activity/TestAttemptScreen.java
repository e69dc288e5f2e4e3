/*
 * Runs one timed exam attempt. On creation it requests the exam's questions and builds a
 * TestAttemptModel list from the JSON reply. That list is shared by the swipeable question pager
 * and the question grid in the side drawer. Choosing, clearing or bookmarking an answer changes
 * the model in place, refreshes both adapters and reports the change to the server. Page scrolls
 * report which question is being attempted. The exam ends through the confirm dialog or when the
 * countdown runs out; both send the finish request, and a success reply closes the screen.
 */
package com.calrilor.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.navigation.NavigationView;
import com.calrilor.R;
import com.calrilor.activity.connection.ConnectionBuilder;
import com.calrilor.adapter.TestAttemptScreenAdapter;
import com.calrilor.common.AppController;
import com.calrilor.common.CallApi;
import com.calrilor.constants.API;
import com.calrilor.model.TestAttemptModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every server reply arrives in onApiCallSuccess, which picks the branch by comparing the call's
 * method with each API constant. Answer saves and resets use their own background tasks instead.
 */
public class TestAttemptScreen extends AbstractActivity {
    private ViewPager viewPager;
    TextView submit_test;
    LinearLayout review_latter;
    private String exam_id;
    private TestAttemptScreenAdapter mAdapter;
    Toolbar toolbar;
    /**
     * The pager adapter and the drawer grid adapter both hold this same list, so a change to a
     * model shows in both after notifyDataSetChanged.
     */
    List<TestAttemptModel> testList = new ArrayList<>();
    public SharedPreferences sharedpreferences;
    private ProgressDialog dialog;
    public static final String MyPREFERENCES = "MyPrefs";
    String msg;
    String duration;
    String resultId;
    TextView timer_countdown;
    /**
     * Set by onPageScrolled; the review toggle, bookMarkStatus and the finish request all read the
     * question at this index.
     */
    Integer currentposition = 0;
    /**
     * Cleared by a drawer grid tap so that the next onPageSelected skips its status update, and
     * set again on the next onPageScrolled.
     */
    boolean gridSelect = true;
    ImageView review_image;
    TextView review_latter_text;
    /**
     * Holds the action passed to submitExam; the examFinish handler opens the score card unless it
     * equals "Back", ignoring case.
     */
    String isSubmit;
    String student_id;

    DrawerLayout drawer;
    DrawerItemCustomAdapter draweradapter;
    NavigationView navigationView2;
    /**
     * Kept in a field so onDestroy can cancel it.
     */
    CountDownTimer countTimer;

    @Override
    protected void onViewClick(View view) {
        // Only the review toggle and the submit button register this activity as their click
        // listener, in onCreate.
        switch (view.getId()) {
            case R.id.review_latter:
                // Toggles the bookmark of the shown question. The new questionStatus depends on
                // whether an option is chosen; "0" is the posiotionSelect value onUnselectClick
                // uses for a cleared choice.
                if (testList.get(currentposition).bookMarkStatus) {
                    review_image.setImageDrawable(ContextCompat.getDrawable(AppController.getInstance().getApplicationContext(), R.drawable.check_round));
                    review_latter_text.setText("Review Later");

                    TestAttemptModel m = testList.get(currentposition);
                    // Unbookmarking: with no option chosen the status becomes "1", otherwise "0".
                    if (m.posiotionSelect.equals("0")) {
                        m.questionStatus = "1";
                        m.bookMarkStatus = false;
                        testList.set(currentposition, m);
                    } else {
                        m.questionStatus = "0";
                        m.bookMarkStatus = false;
                        testList.set(currentposition, m);
                    }
                    mAdapter.notifyDataSetChanged();
                    // The same examReviewAnswer call is sent for both mark and unmark, with no
                    // flag, so the server gets only the question number.
                    CallApi callApi = new CallApi(API.examReviewAnswer);
                    callApi.addReqParams("id", student_id);
                    callApi.addReqParams("exam_id", exam_id);
                    callApi.addReqParams("ques_no", m.getQues_no());
                    // processInBackground is set here and on the page-scroll calls, but not on
                    // examStart or examFinish.
                    callApi.processInBackground = true;
                    processCallApi(callApi);
                } else {
                    review_image.setImageDrawable(ContextCompat.getDrawable(AppController.getInstance().getApplicationContext(), R.drawable.check_box_marked));
                    review_latter_text.setText("Marked");
                    TestAttemptModel m = testList.get(currentposition);
                    // Bookmarking: with no option chosen the status becomes "2", otherwise "4",
                    // the same pair bookMarkStatus uses.
                    if (m.posiotionSelect.equals("0")) {
                        m.questionStatus = "2";
                        m.bookMarkStatus = true;
                        testList.set(currentposition, m);
                    } else {

                        m.questionStatus = "4";
                        m.bookMarkStatus = true;
                        testList.set(currentposition, m);
                    }
                    mAdapter.notifyDataSetChanged();
                    CallApi callApi = new CallApi(API.examReviewAnswer);
                    callApi.addReqParams("id", student_id);
                    callApi.addReqParams("exam_id", exam_id);
                    callApi.addReqParams("ques_no", m.getQues_no());
                    callApi.processInBackground = true;
                    processCallApi(callApi);
                }
                break;
            case R.id.submit_test:
                submitDialogShow("Are you Sure you want to submit test !", "Submit Exam", "Submit");
                break;
            default:
        }
    }

    @Override
    protected void onApiCallSuccess(Object response, CallApi callApi) {
        // A status of 1 builds one model per entry of data.userExamQuestion. Any other status
        // shows the server's msg. A missing key throws JSONException, which the catch below only
        // prints, so the list may stay partly filled.
        if (API.examStart.method.equals(callApi.networkActivity.method)) {
            if (response != null) {
                try {
                    JSONObject jsonObject = new JSONObject(response.toString());
                    int status = jsonObject.getInt("status");
                    if (jsonObject.has("msg"))
                        msg = jsonObject.getString("msg");
                    if (status == 1) {
                        duration = jsonObject.getString("duration");
                        JSONObject data = jsonObject.getJSONObject("data");
                        String exam_id = data.getString("exam_id");
                        JSONArray userExamQuestions = data.getJSONArray("userExamQuestion");
                        for (int i = 0; i < userExamQuestions.length(); i++) {
                            JSONObject questionRow = userExamQuestions.getJSONObject(i);
                            JSONObject examStat = questionRow.getJSONObject("ExamStat");
                            JSONObject exam = questionRow.getJSONObject("Exam");
                            JSONObject question = questionRow.getJSONObject("Question");
                            JSONObject subject = question.getJSONObject("Subject");
                            JSONObject qtype = question.getJSONObject("Qtype");
                            TestAttemptModel m;
                            // Each model combines the row's ExamStat fields with the Exam
                            // negative_marking flag, the Question fields, the Subject name and the
                            // Qtype type, in the order the TestAttemptModel constructor takes
                            // them.
                            m = new TestAttemptModel(
                                    examStat.getString("id"),
                                    examStat.getString("correct_answer"),
                                    examStat.getString("exam_result_id"),
                                    examStat.getString("answered"),
                                    examStat.getString("ques_no"),
                                    examStat.getString("option_selected"),
                                    examStat.getString("true_false"),
                                    examStat.getString("fill_blank"),
                                    examStat.getString("marks"),
                                    examStat.getString("review"),
                                    examStat.getString("options"),
                                    examStat.getString("opened"),
                                    examStat.getString("answer"),
                                    exam.getString("negative_marking"),
                                    subject.getString("subject_name"),
                                    question.getString("id"),
                                    question.getString("question"),
                                    question.getString("option1"),
                                    question.getString("option2"),
                                    question.getString("option3"),
                                    question.getString("option4"),
                                    question.getString("option5"),
                                    question.getString("option6"),
                                    question.getString("negative_marks"),
                                    question.getString("answer"),
                                    question.getString("true_false"),
                                    question.getString("fill_blank"),
                                    question.getString("hint"),
                                    qtype.getString("type")
                            );
                            testList.add(m);
                        }
                        // duration is parsed as an int and passed to CountDownTimer as
                        // milliseconds, ticking once a second. A non-numeric value throws and is
                        // caught below, after the questions are already added but before any
                        // adapter refresh.
                        Integer time = Integer.valueOf(duration);
                        countTimer = new CountDownTimer(time, 1000) {

                            public void onTick(long millisUntilFinished) {
                                // Example: 3725000 ms left gives 3725 s, so seconds = 3725 % 60 =
                                // 5, minutes = 62 % 60 = 2 and hours = 1, shown as "01 : 02 : 05".
                                // Hours wrap at 24.
                                long seconds = (int) ((millisUntilFinished / 1000) % 60);
                                long minutes = (int) ((millisUntilFinished / (1000 * 60)) % 60);
                                long hours = (int) ((millisUntilFinished / (1000 * 60 * 60)) % 24);
                                //to showing timer in TextView
                                timer_countdown.setText(String.format("%02d", hours) + " : " + String.format("%02d", minutes) + " : " + String.format("%02d", seconds));
                            }

                            // When time runs out the exam is finished without a dialog, using the
                            // shown question's exam_result_id. That id is also stored under
                            // "result_id" in MyPrefs. isSubmit is still null on this path unless a
                            // submit was tried, so a success reply leads to ScoreCard.
                            public void onFinish() {
                                TestAttemptModel m = testList.get(currentposition);
                                resultId = m.getExam_result_id();
                                SharedPreferences.Editor editor = sharedpreferences.edit();
                                editor.putString("result_id", resultId);
                                editor.apply();
                                CallApi callApi = new CallApi(API.examFinish);
                                callApi.addReqParams("id", student_id);
                                callApi.addReqParams("exam_id", exam_id);
                                callApi.addReqParams("result_id", m.getExam_result_id());
                                processCallApi(callApi);

                                timer_countdown.setText("00:00");
                            }
                        }.start();
                        // Must run after the list is filled, because bookMarkStatus reads testList
                        // at currentposition.
                        bookMarkStatus();
                        draweradapter.notifyDataSetChanged();
                        mAdapter.notifyDataSetChanged();

                    } else {
                        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else if (API.examSave.method.equals(callApi.networkActivity.method)) {
            draweradapter.notifyDataSetChanged();
            mAdapter.notifyDataSetChanged();
        } else if (API.examResetAnswer.method.equals(callApi.networkActivity.method)) {
            draweradapter.notifyDataSetChanged();
            mAdapter.notifyDataSetChanged();
        } else if (API.examAttemptTime.method.equals(callApi.networkActivity.method)) {
            draweradapter.notifyDataSetChanged();
        } else if (API.examReviewAnswer.method.equals(callApi.networkActivity.method)) {
            draweradapter.notifyDataSetChanged();
            mAdapter.notifyDataSetChanged();
        } else if (API.examFinish.method.equals(callApi.networkActivity.method)) {
            // A status of 1 opens ScoreCard unless the submit came from the back path ("Back"),
            // then closes this screen in both cases. Any other status shows msg and the attempt
            // stays open.
            if (response != null) {
                try {
                    Log.e("TestAttemptResponse", response.toString());
                    JSONObject jsonObject = new JSONObject(response.toString());
                    // getString throws if "action" is missing, so a reply without it skips the
                    // status check and only the adapter refresh below runs.
                    String action = jsonObject.getString("action");
                    int status = jsonObject.getInt("status");
                    if (jsonObject.has("msg"))
                        msg = jsonObject.getString("msg");
                    Log.e("TestAttemptScreen", action + " " + msg);
                    if (status == 1) {
                        if (!"Back".equalsIgnoreCase(isSubmit)) {
                            startActivity(new Intent(getApplicationContext(), ScoreCard.class));
                        }
                        finish();
                    } else {
                        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            draweradapter.notifyDataSetChanged();
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Order matters: the views and adapters must exist before the examStart request, because
        // its reply fills testList and refreshes both adapters.
        setContentView(R.layout.activity_test_attempt_screen);
        toolbar = findViewById(R.id.toolbar_test_attempt);

        viewPager = findViewById(R.id.test_attempt_pager);
        submit_test = findViewById(R.id.submit_test);
        timer_countdown = findViewById(R.id.timer_countdown);
        review_latter = findViewById(R.id.review_latter);
        review_image = findViewById(R.id.review_image);
        review_latter_text = findViewById(R.id.review_latter_text);

        sharedpreferences = getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        toolbar.setTitleTextColor(Color.WHITE);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle("");
        drawer = findViewById(R.id.drawer_layout2);
        GridView mDrawerList = findViewById(R.id.left_drawer);
        // The drawer grid uses the same testList instance as the pager adapter created below.
        draweradapter = new DrawerItemCustomAdapter(testList);
        mDrawerList.setAdapter(draweradapter);
        navigationView2 = findViewById(R.id.nav_view2);
        // A grid tap jumps the pager to that question and closes the drawer on the end side.
        // gridSelect is cleared first so that the resulting onPageSelected does not change the
        // status of the previous question.
        draweradapter.setRVItemClickListener((view, position) -> {
            gridSelect = false;
            mAdapter.notifyDataSetChanged();
            viewPager.setCurrentItem(position);
            drawer.closeDrawer(GravityCompat.END);
        });

        SharedPreferences mSharedPreferences = getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        // The student id saved under "id" in MyPrefs is sent with every request; it defaults to an
        // empty string when absent.
        student_id = mSharedPreferences.getString("id", "");
        editor.apply();

        // get the intent from previous activity and fetch the data
        Intent intent = getIntent();
        if (intent != null) {
            // exam_id stays null if the intent has no "exam_id" extra, and that null is passed to
            // every request.
            exam_id = intent.getStringExtra("exam_id");
        }
        // The action bar is set a second time here, with the title "Questions" replacing the empty
        // title set above.
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle("Questions");
        mAdapter = new TestAttemptScreenAdapter(this, testList);
        viewPager.setAdapter(mAdapter);
        mAdapter.setRVItemClickListener(new TestAttemptScreenAdapter.RVItemClickListener() {
            @Override
            public void onItemClick(View v, int position, String optionName, String optionId) {
                // Choosing an option stores its name in posiotionSelect. A question with status
                // "2" becomes "4"; every other status becomes "0". The choice is then sent with
                // SaveExam as (ques_no, optionId, optionName).
                TestAttemptModel m = testList.get(position);
                if (m.questionStatus.equals("2")) {
                    m.posiotionSelect = optionName;
                    m.questionStatus = "4";
                    testList.set(position, m);
                } else {
                    m.posiotionSelect = optionName;
                    m.questionStatus = "0";
                    testList.set(position, m);
                }
                mAdapter.notifyDataSetChanged();
                new SaveExam().execute(m.getQues_no(), optionId, optionName);
            }

            @Override
            public void onUnselectClick(View view, int position) {
                // Both branches do the same thing: clearing a choice sets posiotionSelect to "0"
                // and the status to "2", whatever the earlier status, then asks the server to
                // reset that answer.
                TestAttemptModel m = testList.get(position);
                if (m.questionStatus.equals("2")) {
                    m.posiotionSelect = "0";
                    m.questionStatus = "2";
                    testList.set(position, m);
                } else {
                    m.posiotionSelect = "0";
                    m.questionStatus = "2";
                    testList.set(position, m);
                }
                mAdapter.notifyDataSetChanged();
                new ExamResetAnswer().execute(m.getQues_no());
            }

            @Override
            public void onLeftClick(View view, int position) {
                // Stepping back jumps without animation, while stepping forward scrolls smoothly;
                // ViewPager clamps an index that is out of range.
                viewPager.setCurrentItem(viewPager.getCurrentItem() - 1, false);
            }

            @Override
            public void onRightClick(View view, int position) {
                viewPager.setCurrentItem(viewPager.getCurrentItem() + 1, true);
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            // Holds the positionOffset from the previous onPageScrolled call so the next call can
            // tell the swipe direction.
            float tempPositionOffset = 0;

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                currentposition = position;

                bookMarkStatus();
                gridSelect = true;
                // scrolling forward reports the move to the next question, otherwise the first one
                if (tempPositionOffset < positionOffset) {
                    // When the offset grows, the current question and the one after it are
                    // reported; for example, ques_no "3" sends current_ques_no "3" and ques_no
                    // "4". A ques_no that is not numeric throws NumberFormatException here.
                    TestAttemptModel m = testList.get(position);
                    Integer nextQuesNo = Integer.parseInt(m.getQues_no());
                    nextQuesNo++;
                    CallApi callApi = new CallApi(API.examAttemptTime);
                    callApi.addReqParams("id", student_id);
                    callApi.addReqParams("exam_id", exam_id);
                    callApi.addReqParams("current_ques_no", m.getQues_no());
                    callApi.addReqParams("ques_no", String.valueOf(nextQuesNo));
                    callApi.processInBackground = true;
                    processCallApi(callApi);
                } else {
                    // Any call whose offset is not larger than the last one, including a settled
                    // page with offset 0, reports question 1 as both current and next.
                    CallApi callApi = new CallApi(API.examAttemptTime);
                    callApi.addReqParams("id", student_id);
                    callApi.addReqParams("exam_id", exam_id);
                    callApi.addReqParams("current_ques_no", "1");
                    callApi.addReqParams("ques_no", "1");
                    callApi.processInBackground = true;
                    processCallApi(callApi);
                }
                tempPositionOffset = positionOffset;
                Log.d("eric", "position " + position + ";  " +
                        "positionOffset " + positionOffset + ";  " +
                        "positionOffsetPixels " + positionOffsetPixels + ";");
            }

            @Override
            public void onPageSelected(int position) {
                if (gridSelect) {
                    if (position != 0) {
                        TestAttemptModel m = testList.get(position - 1);
                        if (m.posiotionSelect.equals("0") && !testList.get(currentposition).bookMarkStatus) {
                            m.questionStatus = "1";
                        }
                    } else {
                        TestAttemptModel m = testList.get(position);
                        if (m.posiotionSelect.equals("0") && !testList.get(currentposition).bookMarkStatus) {
                            m.questionStatus = "1";
                        }
                    }
                }
            }


            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // The list is still empty here; it is filled in the examStart reply.
        mAdapter.notifyDataSetChanged();
        CallApi callApi = new CallApi(API.examStart);
        callApi.addReqParams("id", student_id);
        callApi.addReqParams("exam_id", exam_id);
        processCallApi(callApi);
        review_latter.setOnClickListener(this);
        submit_test.setOnClickListener(this);
    }

    /**
     * Offsets the pager's current index by i, forward here and backward in getItem2.
     */
    private int getItem(int i) {
        return viewPager.getCurrentItem() + i;
    }

    private int getItem2(int i) {
        return viewPager.getCurrentItem() - i;
    }

    /**
     * The filter_icon menu supplies the drawer_image item that onOptionsItemSelected uses to open
     * and close the question grid.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.filter_icon, menu);
        return true;
    }


    /**
     * The drawer_image item toggles the question drawer on the end side. Other items go to the
     * default handling.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.drawer_image) {
            mAdapter.notifyDataSetChanged();
            if (drawer.isDrawerOpen(Gravity.END)) {
                drawer.closeDrawer(Gravity.END);
            } else {
                drawer.openDrawer(Gravity.END);
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Makes the review button match the bookmark flag of the question at currentposition. For a
     * bookmarked question it also sets the status to "2" with no option chosen or "4" with one.
     * The non-bookmarked branch leaves the model unchanged. testList must hold currentposition, or
     * get throws.
     */
    public void bookMarkStatus() {
        if (testList.get(currentposition).bookMarkStatus) {
            review_image.setImageDrawable(ContextCompat.getDrawable(AppController.getInstance().getApplicationContext(), R.drawable.check_box_marked));
            review_latter_text.setText("Marked");
            TestAttemptModel m = testList.get(currentposition);
            if (m.posiotionSelect.equals("0")) {
                m.questionStatus = "2";
                testList.set(currentposition, m);
            } else {
                m.questionStatus = "4";
                testList.set(currentposition, m);
            }
        } else {
            review_image.setImageDrawable(ContextCompat.getDrawable(AppController.getInstance().getApplicationContext(), R.drawable.check_round));
            review_latter_text.setText("Review Later");
            TestAttemptModel m = testList.get(currentposition);
            if (m.posiotionSelect.equals("0")) {
                testList.set(currentposition, m);
            } else {
                testList.set(currentposition, m);
            }
        }
    }

    /**
     * Back never leaves directly; it asks for confirmation and submits with the "Back" action, so
     * a successful finish closes the screen without opening ScoreCard.
     */
    @Override
    public void onBackPressed() {
        submitDialogShow("Are you Sure you want to submit test !", "Submit Exam", "Back");
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    @Override
    protected void onDestroy() {
        // a timer still counting when the screen closes would finish the exam a second time
        if (countTimer != null) {
            countTimer.cancel();
        }
        super.onDestroy();
    }

    /**
     * Consumes the back key (returns true) and shows the same dialog as onBackPressed; other keys
     * use the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            submitDialogShow("Are you Sure you want to submit test !", "Submit Exam", "Back");
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * Records the action for the examFinish handler, then finishes the exam with the
     * exam_result_id of the question now shown and stores that id under "result_id". With no
     * questions loaded, the screen closes and shows a toast, and no request is sent.
     */
    public void submitExam(String action) {
        isSubmit = action;
        try {
            if (testList.size() > 0) {
                TestAttemptModel m = testList.get(currentposition);
                resultId = m.getExam_result_id();
                SharedPreferences.Editor editor = sharedpreferences.edit();
                editor.putString("result_id", resultId);
                editor.apply();
                CallApi callApi = new CallApi(API.examFinish);
                callApi.addReqParams("id", student_id);
                callApi.addReqParams("exam_id", exam_id);
                callApi.addReqParams("result_id", m.getExam_result_id());
                processCallApi(callApi);
            } else {
                finish();
                toast("Something went wrong, Please try again.");
            }
        } catch (Exception e){
            e.printStackTrace();
            toast("Something went wrong, Please try again.");
        }
    }

    /**
     * Yes runs submitExam with the given action, either "Submit" or "Back"; No only dismisses the
     * dialog. The second setIcon call replaces the launcher icon with the alert icon.
     */
    public void submitDialogShow(String text, String mTitle, final String action) {
        AlertDialog.Builder mBuilder = new AlertDialog.Builder(this)
                .setTitle(mTitle)
                .setMessage(text)
                .setIcon(R.mipmap.ic_launcher)
                .setPositiveButton(android.R.string.yes, (dialog, which) -> {
                    submitExam(action);
                    dialog.cancel();
                })
                .setNegativeButton(android.R.string.no, null);
        mBuilder.setIcon(android.R.drawable.ic_dialog_alert);
        mBuilder.show();
    }

    /**
     * Yes finishes the exam the same way submitExam does for the shown question, without recording
     * an action in isSubmit.
     */
    public void alert() {

        AlertDialog.Builder builder = new AlertDialog.Builder(getApplicationContext());
        builder.setMessage("Are you Sure you want to submit test !");
        builder.setCancelable(true);
        builder.setPositiveButton("Yes", (dialog, which) -> {
            TestAttemptModel m = testList.get(currentposition);
            resultId = m.getExam_result_id();
            SharedPreferences.Editor editor = sharedpreferences.edit();
            editor.putString("result_id", resultId);
            editor.apply();

            CallApi callApi = new CallApi(API.examFinish);
            callApi.addReqParams("id", student_id);
            callApi.addReqParams("exam_id", exam_id);
            callApi.addReqParams("result_id", m.getExam_result_id());
            processCallApi(callApi);
            dialog.cancel();
        });
        builder.setNegativeButton("No", (dialog, which) -> dialog.cancel());
        builder.create();
    }

    /**
     * Posts one chosen answer to BaseUrl + "examSave" while a non-cancelable progress dialog
     * covers the screen. The parsed status and msg are kept in fields so onPostExecute can read
     * them on the UI thread.
     */
    class SaveExam extends AsyncTask<String, Void, String> {
        String respo;
        int status;
        String URL = API.BaseUrl + "examSave";
        String response = "";
        String msg = "";

        @Override
        protected void onPreExecute() {
            // The dialog is stored in the activity field, so each new SaveExam replaces the
            // reference held by the one before it.
            dialog = new ProgressDialog(TestAttemptScreen.this);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setIndeterminate(true);
            dialog.setCancelable(false);
            dialog.show();
            // setContentView is called after show, once the dialog's window exists, so the custom
            // my_progress layout replaces the default spinner.
            dialog.setContentView(
                    R.layout.my_progress);

            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... arg0) {

            HashMap<String, String> map = new HashMap<String, String>();
            String question_no = arg0[0];
            String optionId = arg0[1];
            String optionName = arg0[2];
            map.put("id", student_id);
            map.put("exam_id", exam_id);
            map.put("ques_no", question_no);
            // The option is sent under the key the adapter passes as optionId, with optionName as
            // its value. Arguments ("3", k, v) give the fields id, exam_id, ques_no=3 and k=v.
            map.put(optionId, optionName);

            response = new ConnectionBuilder().methodPost(URL, map);
            System.out.println(response);

            if (response != null) {
                try {
                    Log.e("response", response);

                    JSONObject jsonObject = new JSONObject(response);
                    // Read only so that a reply without "action" throws and skips the status and
                    // msg parsing.
                    jsonObject.getString("action");
                    status = jsonObject.getInt("status");

                    msg = jsonObject.getString("msg");

                    if (status != 1) {
                        dialog.dismiss();
                        Toast.makeText(TestAttemptScreen.this, msg, Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return null;
        }

        //on getting result
        @Override
        protected void onPostExecute(String result) {
            // dismiss the progress dialog
            super.onPostExecute(result);
            // The dialog is dismissed in both branches. If the request or parse failed, status
            // keeps its default of 0 and msg stays "", so an empty toast is shown.
            if (status == 1) {
                dialog.dismiss();
            } else {
                dialog.dismiss();
                Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
            }
        }

    }

    /**
     * Asks BaseUrl + "examResetAnswer" to clear the answer for one question number, with no
     * progress dialog. A status other than 1 shows msg, which is still null when the reply was
     * missing or could not be parsed.
     */
    class ExamResetAnswer extends AsyncTask<String, Void, String> {
        String respo;
        int status;
        String URL = API.BaseUrl + "examResetAnswer";
        String response = "";
        String msg;

        @Override
        protected void onPreExecute() {

            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... arg0) {

            HashMap<String, String> map = new HashMap<String, String>();
            String question_no = arg0[0];

            map.put("id", student_id);
            map.put("exam_id", exam_id);
            map.put("ques_no", question_no);


            response = new ConnectionBuilder().methodPost(URL, map);
            System.out.println(response);

            if (response != null) {
                try {

                    JSONObject jsonObject = new JSONObject(response);
                    // A missing "action" key throws here, leaving status at 0 and msg null.
                    jsonObject.getString("action");
                    status = jsonObject.getInt("status");
                    msg = jsonObject.getString("msg");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return null;
        }

        //on getting result
        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            if (status != 1) {
                Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
            }
        }

    }

}
