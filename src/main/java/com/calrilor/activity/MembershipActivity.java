/*
 * Shows packages in swipeable tabs. There is one tab per distinct course name, or per subject name
 * for other callers, plus a trailing Others tab. onCreate reads the caller's extras and the stored
 * user id, then requests the package list. onApiCallSuccess parses the reply, builds courseList
 * and the static mapMembership from tab name to packages, and attaches a pager and a tab bar.
 * TabsPagerAdapter reads courseList directly, so the list is filled before the adapter is set.
 * When the launch intent carries package_id, that package's detail screen opens once the list
 * arrives.
 */
package com.calrilor.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.GsonBuilder;
import com.calrilor.R;
import com.calrilor.common.CallApi;
import com.calrilor.constants.API;
import com.calrilor.model.CourseTabModel;
import com.calrilor.model.PackagesListData;
import com.calrilor.model.SubjectModel;
import com.calrilor.tabs.membership.MembershipTabFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;
import java.util.TreeSet;

import org.json.JSONException;
import org.json.JSONObject;

public class MembershipActivity extends AbstractActivity {

    public static final String MyPREFERENCES = "MyPrefs";
    public SharedPreferences sharedpreferences;
    /**
     * Static and keyed by the same names as courseList, which are the names each tab's fragment
     * receives; it is rebuilt from scratch on every successful list reply.
     */
    public static HashMap<String, ArrayList<PackagesListData.PackageListBean>> mapMembership;
    /**
     * Static copy of the last parsed reply, replaced on every PackagesList response, including
     * ones whose status is not 1.
     */
    public static PackagesListData packagesListData;
    ImageView iv_back;
    TextView tv_header_title;
    String user_id;
    /**
     * Overwritten in onCreate by the "class" extra. When it equals "MembershipActivity" in any
     * case, tabs come from course names, otherwise from subject names, and it is passed on to
     * every fragment and to the detail screen.
     */
    String from = "";
    private ArrayList<String> courseList;

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    @Override
    protected void onViewClick(View view) {
    }

    @Override
    protected void onApiCallSuccess(Object body, CallApi callApi) {
        // Shown first so that a reply for another API, a null body, a status other than 1 or a
        // JSON error all leave the empty view up; only the full success path below hides it.
        findViewById(R.id.tvEmptyView).setVisibility(View.VISIBLE);

        if (API.PackagesList.method.equals(callApi.networkActivity.method)) {
            if (body != null) {
                try {
                    String json1 = body.toString();
                    // The body is parsed twice: as a JSONObject for status and msg, and by Gson
                    // into the typed package list used everywhere else.
                    JSONObject json = new JSONObject(json1);
                    packagesListData = new GsonBuilder().serializeNulls().create().fromJson(json1, PackagesListData.class);
                    int status = json.getInt("status");
                    String msg = json.getString("msg");
                    // Cleared before the status check so names never pile up across replies; with
                    // a status other than 1 it simply stays empty.
                    courseList.clear();
                    if (status == 1) {
                        // Example: courses "Law", "law" and "Tax" give courseList ["Law", "Tax",
                        // "Others"], with the first spelling met naming the tab.
                        Set<String> names = new TreeSet<String>(String.CASE_INSENSITIVE_ORDER);
                        names.add("Others");
                        // Tabs are built from course names or subject names depending on the caller
                        for (PackagesListData.PackageListBean packageListBean : packagesListData.getPackageList()) {
                            if (from.equalsIgnoreCase("MembershipActivity")) {
                                for (CourseTabModel course : packageListBean.getCourse()) {

                                    // The duplicate check ignores case, as the matching below
                                    // does, so "Law" and "law" share one tab; a name Others
                                    // shares the trailing "Others" tab.
                                    if (names.add(course.getCoursename())) {
                                        courseList.add(course.getCoursename());

                                    }


                                }
                            } else {
                                for (SubjectModel subject : packageListBean.getSubject()) {
                                    if (names.add(subject.getSubjectname())) {
                                        courseList.add(subject.getSubjectname());
                                    }

                                }

                            }
                        }
                        // Appended after the loop so "Others" is always the last entry, the one
                        // read later at index size() - 1.
                        courseList.add("Others");

                        mapMembership = new HashMap<String, ArrayList<PackagesListData.PackageListBean>>();

                        Set<String> otherIds = new HashSet<String>();
                        ArrayList<PackagesListData.PackageListBean> otherList = new ArrayList<PackagesListData.PackageListBean>();

                        // Every package is tested against every tab, so a package with courses
                        // "Law" and "Tax" appears in both tabs.
                        for (String tabName : courseList) {
                            ArrayList<PackagesListData.PackageListBean> finalList = new ArrayList<PackagesListData.PackageListBean>();
                            for (PackagesListData.PackageListBean packageListBean : packagesListData.getPackageList()) {
                                if (from.equalsIgnoreCase("MembershipActivity")) {


                                    if (packageListBean.getCourse().size() > 0) {
                                        for (CourseTabModel course : packageListBean.getCourse()) {
                                            if (tabName.equalsIgnoreCase(course.getCoursename())) {
                                                finalList.add(packageListBean);
                                            }
                                        }
                                    } else {
                                        String id = packageListBean.getPackage().getId();
                                        // The tab loop visits each course-less package once per
                                        // tab, so with three tabs it would be queued three times
                                        // without this id check.
                                        if (!otherIds.contains(id)) {
                                            otherIds.add(id);
                                            otherList.add(packageListBean);
                                        }

                                    }
                                } else {


                                    if (packageListBean.getSubject().size() > 0) {
                                        for (SubjectModel course : packageListBean.getSubject()) {
                                            if (tabName.equalsIgnoreCase(course.getSubjectname())) {
                                                finalList.add(packageListBean);
                                            }
                                        }
                                    } else {
                                        // Packages without a subject are collected once for the "Others" tab
                                        String id = packageListBean.getPackage().getId();
                                        if (!otherIds.contains(id)) {
                                            otherIds.add(id);
                                            otherList.add(packageListBean);
                                        }
                                    }

                                }
                            }

                            // "Others" first gets the packages of a course or subject named
                            // Others here (none, mostly), and the course-less ones join below.
                            mapMembership.put(tabName, finalList);
                        }

                        // The Others course's or subject's packages lead the rest in that tab.
                        otherList.addAll(0, mapMembership.get(courseList.get(courseList.size() - 1)));
                        // With nothing for Others the tab is dropped from courseList;
                        // mapMembership keeps an empty "Others" entry, but the pager no longer
                        // shows that tab.
                        if (otherList.size() == 0) {
                            courseList.remove(courseList.size() - 1);
                        } else {
                            mapMembership.put(courseList.get(courseList.size() - 1), otherList);
                        }


                        // Built only now, after courseList holds its final names, since the
                        // adapter reports that list's size as the page count.
                        TabsPagerAdapter tabsPagerAdapter = new com.calrilor.activity.MembershipActivity.TabsPagerAdapter(MembershipActivity.this, getSupportFragmentManager());
                        ViewPager viewPager = findViewById(R.id.view_pager);
                        viewPager.setAdapter(tabsPagerAdapter);
                        TabLayout tab = findViewById(R.id.tabs);
                        tab.setupWithViewPager(viewPager);

                        viewPager.setVisibility(View.VISIBLE);
                        tab.setVisibility(View.VISIBLE);
                        findViewById(R.id.tvEmptyView).setVisibility(View.GONE);

                        // The instanceof check guards the cast. When the tab bar's first child is
                        // a LinearLayout, a gray divider 2 px wide and 1 px high, padded 10 px at
                        // its ends, is drawn between neighbouring tabs.
                        View root = tab.getChildAt(0);
                        if (root instanceof LinearLayout) {
                            ((LinearLayout) root).setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
                            GradientDrawable drawable = new GradientDrawable();
                            drawable.setColor((getResources().getColor(R.color.gray_color)));
                            drawable.setSize(2, 1);
                            ((LinearLayout) root).setDividerPadding(10);
                            ((LinearLayout) root).setDividerDrawable(drawable);
                        }

                        // A match opens the detail screen with the package bean, the reply's image
                        // path and from. There is no break, so every package with that id starts
                        // one; with no match only the tabs appear.
                        Intent intent = getIntent();
                        if (intent.hasExtra("package_id")) {
                            String id = intent.getStringExtra("package_id");
                            for (int i = 0; i < packagesListData.getPackageList().size(); i++) {
                                if (packagesListData.getPackageList().get(i).getPackage().getId().equals(id)) {
                                    Intent detail = new Intent(this, BookDetailActivity.class);
                                    detail.putExtra("data", packagesListData.getPackageList().get(i));
                                    detail.putExtra("image_url", packagesListData.getImage_path());
                                    detail.putExtra("from", from);
                                    startActivity(detail);
                                }
                            }
                        }
                    } else {
                        // The server's msg is toasted, and the empty view set at the top stays
                        // visible.
                        toast(msg);
                    }
                } catch (
                        JSONException e) {
                    // A JSON error ends handling here, leaving the empty view shown and no tabs
                    // built.
                    e.printStackTrace();

                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A recreated screen opened its package on the first load already.
        if (savedInstanceState != null) getIntent().removeExtra("package_id");
        setContentView(R.layout.quiz_list_layout);
        sharedpreferences = getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        // The user id is read from the "MyPrefs" file and "id" key, the same pair MyExamHistory
        // reads, and defaults to an empty string.
        user_id = sharedpreferences.getString("id", "");
        iv_back = findViewById(R.id.iv_back);
        tv_header_title = findViewById(R.id.tv_header_title);
        iv_back.setOnClickListener(view -> finish());
        Intent i = getIntent();
        String type = i.getStringExtra("type");
        String title = i.getStringExtra("title");
        String course_id = i.getStringExtra("course_id");
        from = i.getStringExtra("class");
        tv_header_title.setText(title);

        // Created before the request is sent, because the reply handler clears and fills it.
        courseList = new ArrayList<String>();

        CallApi api = new CallApi(API.PackagesList);
        api.addReqParams("type", type);
        api.addReqParams("user_id", user_id);
        api.addReqParams("course_id", course_id);
        processCallApi(api);

    }

    /* Tab Adapter Class */
    public class TabsPagerAdapter extends FragmentPagerAdapter {

        public TabsPagerAdapter(Context context, FragmentManager fm) {
            super(fm);

        }

        @Override
        public Fragment getItem(int i) {

            // A page's fragment gets only its tab name and from; the packages under that name live
            // in the static mapMembership.
            return MembershipTabFragment.getInstance(courseList.get(i), from);


        }


        @Override
        public CharSequence getPageTitle(int position) {

            return courseList.get(position);
        }

        @Override
        public int getCount() {
            return courseList.size();
        }


    }

}
