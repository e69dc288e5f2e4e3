/*
 * Hosts three tabbed pages, Today, Upcoming and Expire, each a fragment built with the exam type
 * from the launching intent. onCreate reads "exam_type", "package_id" and "Package_type" from the
 * intent and titles the toolbar Exam or Quiz. It then fills the pager, styles the tab labels and
 * links the tabs to the pager. Back, up and the back key all open the dashboard with
 * FLAG_ACTIVITY_CLEAR_TOP and finish this screen. The click and API callbacks the base class
 * requires are empty here.
 */
package com.calrilor.activity;

import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.calrilor.R;
import com.calrilor.common.CallApi;
import com.calrilor.fragment.ExpireExam;
import com.calrilor.fragment.TodayExam;
import com.calrilor.fragment.UpComingExam;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class Exam extends AbstractActivity {

   String exam_type;
    /**
     * Static, so these hold the values from the most recently created Exam and can be read without
     * an instance; each onCreate overwrites them.
     */
    public static String package_id;
    public static String Package_type;
    /**
     * Keeps fragments and titles in two lists that addFragment fills together, so index i gives
     * both a page and its title. Pages must be added before the adapter is set on the pager.
     */
    static class ViewPagerAdapter extends FragmentPagerAdapter {
        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTitleList = new ArrayList<>();

        public ViewPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        @Override
        public Fragment getItem(int position) {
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

    @Override
    protected void onViewClick(View v) {
    }

    @Override
    protected void onApiCallSuccess(Object object, CallApi api) {
    }

    @Override
    public void onBackPressed() {
        Intent intent=new Intent(getApplicationContext(),NewDashboard.class);
        // FLAG_ACTIVITY_CLEAR_TOP clears any activities above an existing dashboard in the task
        // before showing it.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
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

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent intent=new Intent(getApplicationContext(),NewDashboard.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exam);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // requireNonNull fails at once if setSupportActionBar left no action bar.
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        exam_type = getIntent().getStringExtra("exam_type");
        package_id = getIntent().getStringExtra("package_id");
        Package_type = getIntent().getStringExtra("Package_type");
         // exam_type must be in the intent, or equalsIgnoreCase throws NullPointerException.
         // "exam" in any letter case gives the Exam title, and any other value, such as "quiz",
         // gives Quiz.
         if (exam_type.equalsIgnoreCase("exam"))
         {
             getSupportActionBar().setTitle("Exam");
         }
         else
         {
             getSupportActionBar().setTitle("Quiz");
         }

        ViewPager viewPager = findViewById(R.id.viewpager);
        setupViewPager(viewPager);

        TabLayout tabLayout = findViewById(R.id.tabs);
        tabLayout.addTab(tabLayout.newTab().setText("Today"));
        tabLayout.addTab(tabLayout.newTab().setText("Upcoming"));
        tabLayout.addTab(tabLayout.newTab().setText("Expire"));
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        // Reaches into the TabLayout's views. Child 0 is taken as the tab strip, each of its
        // children as a tab, and child 1 of a tab as its label; a different view structure throws
        // ClassCastException or NullPointerException. Each label is flipped vertically and shown
        // without forced capitals.
        LinearLayout linearLayout = (LinearLayout) ((LinearLayout) tabLayout.getChildAt(0)).getChildAt(0);
        TextView tabTextView = (TextView) linearLayout.getChildAt(1);
        tabTextView.setAllCaps(false);
        tabTextView.setScaleY(-1);
        LinearLayout linearLayout1 = (LinearLayout) ((LinearLayout) tabLayout.getChildAt(0)).getChildAt(1);
        TextView tabTextView1 = (TextView) linearLayout1.getChildAt(1);
        tabTextView1.setScaleY(-1);
        tabTextView1.setAllCaps(false);
        LinearLayout linearLayout2 = (LinearLayout) ((LinearLayout) tabLayout.getChildAt(0)).getChildAt(2);
        TextView tabTextView2 = (TextView) linearLayout2.getChildAt(1);
        tabTextView2.setScaleY(-1);
        tabTextView2.setAllCaps(false);
        // Dividers are added only when the strip is a LinearLayout: a 2 by 1 pixel drawable in the
        // ultra light gray color, with no padding, between tabs.
        View root = tabLayout.getChildAt(0);
        if (root instanceof LinearLayout) {
            ((LinearLayout)root).setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
            GradientDrawable drawable = new GradientDrawable();
            drawable.setColor(getResources().getColor(R.color.ultra_light_gray_color));
            drawable.setSize(2, 1);
            ((LinearLayout)root).setDividerPadding(0);
            ((LinearLayout)root).setDividerDrawable(drawable);
        }
        // Links tab selection and page swipes in both directions; tab labels then come from the
        // adapter's page titles.
        tabLayout.setupWithViewPager(viewPager);
    }

    private void setupViewPager(ViewPager viewPager) {
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
        // The order here fixes the tab order: Today at 0, Upcoming at 1, Expire at 2. Each page
        // gets the same exam_type.
        adapter.addFragment(new TodayExam(exam_type), "Today");
        adapter.addFragment(new UpComingExam(exam_type), "Upcoming");
        adapter.addFragment(new ExpireExam(exam_type), "Expire");
        viewPager.setAdapter(adapter);
    }
}
