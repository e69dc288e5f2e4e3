/*
 * Shows an exam's score card as two tabs, Result and Solution, plus a drawer on the end edge that
 * lists one row per solution item in the server reply. onCreate reads the student id and result id
 * from the MyPrefs preferences. A resultId intent extra can replace the stored result id, and both
 * ids are sent to the result API. onApiCallSuccess turns each solution entry into an
 * ExamSolutionModel and appends it to examSolutionModelList, the list the drawer adapter was built
 * over, then notifies that adapter. The toolbar menu icon opens and closes the drawer.
 */
package com.calrilor.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.GridView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;
import com.calrilor.R;
import com.calrilor.adapter.DrawerAdapterSolution;
import com.calrilor.common.CallApi;
import com.calrilor.constants.API;
import com.calrilor.fragment.Result;
import com.calrilor.fragment.Solution;
import com.calrilor.model.ExamSolutionModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ScoreCard extends AbstractActivity {
    public SharedPreferences sharedpreferences;
    public static final String MyPREFERENCES = "MyPrefs";
    /**
     * Static, so these are reachable through the class itself; each onCreate replaces the drawer,
     * list view and adapter held here.
     */
    public static DrawerLayout drawer;
    NavigationView navigationView2;
    public static GridView mDrawerList;

    public static DrawerAdapterSolution draweradapter;
    /**
     * Backing list for draweradapter. It starts empty and is only ever appended to, so it grows
     * with every successful result reply this instance receives.
     */
    List<ExamSolutionModel> examSolutionModelList = new ArrayList<>();

    String student_id,resultId;


    @Override
    public void onBackPressed() {
        // The activity is finished and the default back handling still runs, so the screen closes
        // either way.
        finish();
        super.onBackPressed();
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key finishes the activity here, and the event is still handed to
        // super.onKeyDown for default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            this.finish();
        }
        return super.onKeyDown(keyCode, event);
    }
    @Override
    protected void onApiCallSuccess(Object response, CallApi calledApi) {

        // Only replies to the result API are handled; the call is matched by its method name.
        if (API.result.method.equals(calledApi.networkActivity.method)) {
            if (response != null) {
                try {
                    JSONObject jsonresp = new JSONObject(response.toString());
                    // status is read as an int and then turned into text, so a status of 1 becomes
                    // "1" and any other number, such as 0, takes the toast branch.
                    String status = jsonresp.getInt("status") + "";
                    String msg = jsonresp.getString("msg");

                    if (status.equals("1")) {

                        // data must hold both Result and solution. getJSONObject and getJSONArray
                        // throw JSONException otherwise, which ends the parse before any row is
                        // added.
                        JSONObject data = jsonresp.getJSONObject("data");
                        JSONObject result = data.getJSONObject("Result");
                        JSONArray solution = data.getJSONArray("solution");

                        // Each entry needs an ExamStat and a Question object holding every key
                        // read below. A missing key throws JSONException, which leaves the rows
                        // already added in the list but skips the adapter notification.
                        for (int i = 0; i < solution.length(); i++) {

                            JSONObject solutionEntry = solution.getJSONObject(i);
                            JSONObject ExamStat = solutionEntry.getJSONObject("ExamStat");
                            JSONObject Question = solutionEntry.getJSONObject("Question");

                            // Arguments are positional: the ExamStat fields come first, then the
                            // Question fields, then Question hint and explanation a second time.
                            // Their order must match the ExamSolutionModel constructor.
                            ExamSolutionModel examSolutionModel = new ExamSolutionModel(ExamStat.getString("id"), ExamStat.getString("exam_result_id"), ExamStat.getString("exam_id"),ExamStat.getString("student_id"),ExamStat.getString("question_id"),ExamStat.getString("ques_no"),ExamStat.getString("options"),ExamStat.getString("attempt_time"),ExamStat.getString("opened"),ExamStat.getString("answered"),ExamStat.getString("review"),ExamStat.getString("option_selected"),ExamStat.getString("answer"),ExamStat.getString("true_false"),ExamStat.getString("fill_blank"),
                                    ExamStat.getString("correct_answer"),ExamStat.getString("marks"),ExamStat.getString("marks_obtained"),ExamStat.getString("ques_status"),ExamStat.getString("closed"),ExamStat.getString("user_id"),ExamStat.getString("checking_time"),ExamStat.getString("time_taken"),ExamStat.getString("bookmark"),ExamStat.getString("created"),ExamStat.getString("modified"),
                                    Question.getString("id"),Question.getString("qtype_id"),Question.getString("subject_id"),Question.getString("diff_id"),Question.getString("question"),Question.getString("option1"),Question.getString("option2"),Question.getString("option3"),Question.getString("option4"),Question.getString("option5"),Question.getString("option6"),
                                    Question.getString("marks"),Question.getString("negative_marks"),Question.getString("hint"),Question.getString("explanation"),Question.getString("answer"),Question.getString("true_false"),Question.getString("fill_blank"),Question.getString("status"),Question.getString("created"),Question.getString("modified"),
                                    Question.getString("hint"),Question.getString("explanation"));

                            examSolutionModelList.add(examSolutionModel);
                        }
                        // draweradapter is assigned in onCreate over examSolutionModelList, so
                        // this call is what makes the appended rows show in the drawer.
                        draweradapter.notifyDataSetChanged();



                    } else {
                        toast(msg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();

                }

            }
        }
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_score_card);

        Toolbar toolbar =  findViewById(R.id.toolbar);
        toolbar.setTitleTextColor(Color.WHITE);
        setSupportActionBar(toolbar);
        enableBackAndSetTitle(R.string.title_score_cart);


        sharedpreferences = getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);

        final SharedPreferences prefs = getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);

        SharedPreferences.Editor editor = prefs.edit();

        // Both ids default to an empty string when nothing was stored, and they are passed to
        // addReqParams unchanged.
        resultId = prefs.getString("result_id", "");
        student_id = prefs.getString("id", "");


        editor.apply();
        Intent i = getIntent();
        // A resultId extra, where one is given, names the result instead of the stored one.
        if (i != null && i.getStringExtra("resultId") != null) {
            resultId = i.getStringExtra("resultId");
        }

        // The request is queued before the view pager and drawer are set up; the reply handler
        // depends on draweradapter, which is created further down.
        CallApi calledApi = new CallApi(API.result);
        calledApi.addReqParams("id", student_id);
        calledApi.addReqParams("result_id", resultId);
        calledApi.processInBackground = true;
        processCallApi(calledApi);


        ViewPager viewPager = findViewById(R.id.viewpager);
        // setupViewPager fixes the tab order: Result at position 0 and Solution at position 1.
        setupViewPager(viewPager);
        TabLayout tabs = findViewById(R.id.tabs);
        // The same green is used for normal and selected tab text, so the selected tab is not
        // marked by its text color.
        tabs.setTabTextColors(Color.parseColor("#2caf2b"), Color.parseColor("#2caf2b"));
        tabs.setupWithViewPager(viewPager);


        drawer = findViewById(R.id.drawer_layout2);
        mDrawerList =  findViewById(R.id.left_drawer);

        // Built over examSolutionModelList, which is empty here and is filled by onApiCallSuccess.
        draweradapter = new DrawerAdapterSolution(examSolutionModelList);
        mDrawerList.setAdapter(draweradapter);

        navigationView2 =  findViewById(R.id.nav_view2);



    }

    @Override
    protected void onViewClick(View v) {

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // Inflates the menu that holds the drawer_image item handled in onOptionsItemSelected.
        getMenuInflater().inflate(R.menu.filter_icon, menu);
        return true;

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // drawer_image toggles the drawer on the END edge: an open drawer is closed and a closed
        // one is opened. Any other item goes to the default handling.
        switch (item.getItemId()) {
            case R.id.drawer_image:
                if (drawer.isDrawerOpen(GravityCompat.END)) {
                    drawer.closeDrawer(GravityCompat.END);
                } else {
                    drawer.openDrawer(GravityCompat.END);
                }
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    private void setupViewPager(ViewPager viewPager) {
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
        adapter.addFragment(new Result(), "Result");
        adapter.addFragment(new Solution(), "Solution");
        viewPager.setAdapter(adapter);
    }

    /**
     * Keeps fragments and titles in two parallel private lists. Only addFragment changes them and
     * it appends to both, so index i in one always matches index i in the other.
     */
    class ViewPagerAdapter extends FragmentPagerAdapter {
        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTitleList = new ArrayList<>();

        public ViewPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        @Override
        public Fragment getItem(int position) {
            // position must lie within 0 to getCount() minus 1; with the two pages added in
            // setupViewPager that means 0 or 1.
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        public void addFragment(Fragment fragment, String title) {
            mFragmentList.add(fragment);
            mFragmentTitleList.add(title);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mFragmentTitleList.get(position);
        }
    }
}
