/*
 * Shows packages in tabs, one per distinct course name plus a trailing Others tab. onCreate reads
 * type, title and class from the launch intent along with the stored user id, then requests the
 * package list. onApiCallSuccess parses the reply into the static packagesListData and fills
 * courseList and the static mapMembership from tab name to packages. It then attaches a pager and
 * tab bar whose adapter reads courseList live. A package_id extra opens that package's detail
 * screen once the list has arrived.
 */
package com.calrilor.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.util.Log;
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
import com.calrilor.tabs.membership.MembershipTabForCategoryFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;
import java.util.TreeSet;

import org.json.JSONException;
import org.json.JSONObject;

public class MembershipByCategoryActivity extends AbstractActivity {

    public static final String MyPREFERENCES = "MyPrefs";
    /**
     * Static and keyed by the tab names in courseList, which are the names each tab's fragment
     * receives; it is rebuilt on every successful reply.
     */
    public static HashMap<String, ArrayList<PackagesListData.PackageListBean>> mapMembership;
    public static PackagesListData packagesListData;
    public SharedPreferences sharedpreferences;
    ImageView iv_back;
    TextView tv_header_title;
    String user_id;
    /**
     * Set from the "class" extra. Unlike in MembershipActivity, it does not pick the tab source
     * here and is only passed to each fragment and to the detail screen.
     */
    String from = "";
    String type = "";
    private ArrayList<String> courseList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A recreated screen opened its package on the first load already.
        if (savedInstanceState != null) getIntent().removeExtra("package_id");
        setContentView(R.layout.quiz_list_layout);
        sharedpreferences = getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        user_id = sharedpreferences.getString("id", "");
        iv_back = findViewById(R.id.iv_back);
        tv_header_title = findViewById(R.id.tv_header_title);
        iv_back.setOnClickListener(view -> finish());
        Intent i = getIntent();
        type = i.getStringExtra("type");
        String title = i.getStringExtra("title");
        from = i.getStringExtra("class");
        tv_header_title.setText(title);

        courseList = new ArrayList<String>();

        CallApi api = new CallApi(API.PackagesList);
        // Only type and user_id are sent; no course_id goes with this request.
        api.addReqParams("type", type);
        api.addReqParams("user_id", user_id);
        processCallApi(api);

    }

    @Override
    protected void onViewClick(View view) {
    }

    @Override
    protected void onApiCallSuccess(Object body, CallApi callApi) {
        // Shown first so that a reply for another API, a null body, a status other than 1 or a
        // JSON error leaves the empty view up; only the success path hides it.
        findViewById(R.id.tvEmptyView).setVisibility(View.VISIBLE);
        if (API.PackagesList.method.equals(callApi.networkActivity.method)) {
            if (body != null) {
                try {
                    String json1 = body.toString();
                    // Parsed twice: as a JSONObject for status and msg, and by Gson into the typed
                    // list the tabs use.
                    JSONObject json = new JSONObject(json1);
                    packagesListData = new GsonBuilder().serializeNulls().create().fromJson(json1, PackagesListData.class);
                    int status = json.getInt("status");
                    String msg = json.getString("msg");
                    // Cleared before the status check so names never accumulate across replies.
                    courseList.clear();
                    if (status == 1) {
                        // Example: courses "Tax", null and "TAX" yield courseList ["Tax",
                        // "Others"].
                        Set<String> names = new TreeSet<String>(String.CASE_INSENSITIVE_ORDER);
                        names.add("Others");

                        for (PackagesListData.PackageListBean packageListBean : packagesListData.getPackageList()) {
                            // The null check matters because String.CASE_INSENSITIVE_ORDER cannot
                            // compare null, so adding a null name to this set would throw.
                            for (CourseTabModel course : packageListBean.getCourse()) {

                                // Null course names never become tabs. The duplicate check ignores
                                // case, as the matching below does; a course named Others shares
                                // the trailing "Others" tab.
                                if (course.getCoursename() != null)
                                    if (names.add(course.getCoursename())) {
                                        courseList.add(course.getCoursename());
                                    }
                            }
                        }
                        // Appended last so the Others tab is always found at index size() - 1
                        // below.
                        courseList.add("Others");


                        mapMembership = new HashMap<String, ArrayList<PackagesListData.PackageListBean>>();
                        Set<String> otherIds = new HashSet<String>();
                        ArrayList<PackagesListData.PackageListBean> otherCatPackage = new ArrayList<PackagesListData.PackageListBean>();

                        for (String tabName : courseList) {
                            ArrayList<PackagesListData.PackageListBean> finalList = new ArrayList<PackagesListData.PackageListBean>();

                            for (PackagesListData.PackageListBean packageListBean : packagesListData.getPackageList()) {

                                if (packageListBean.getCourse().size() > 0) {
                                    for (CourseTabModel course : packageListBean.getCourse()) {
                                        // equalsIgnoreCase returns false for a null name, so a
                                        // package whose only course is unnamed matches no tab.
                                        // Because it has a course, it is not sent to Others
                                        // either.
                                        if (tabName.equalsIgnoreCase(course.getCoursename())) {

                                            finalList.add(packageListBean);
                                        }
                                    }
                                } else {
                                    // Packages without a course are collected once for the "Others" tab
                                    String id = packageListBean.getPackage().getId();
                                    // The tab loop revisits each course-less package once per tab,
                                    // so with four tabs it would be queued four times without this
                                    // id check.
                                    if (!otherIds.contains(id)) {
                                        otherIds.add(id);
                                        otherCatPackage.add(packageListBean);
                                    }

                                }
                            }
                            mapMembership.put(tabName, finalList);

                        }


                        // Counts only the course-less packages, before the Others course's
                        // packages are prepended.
                        Log.e("TAG", "onApiCallSuccessOthers: " + otherCatPackage.size());

                        // The Others course's packages lead the course-less ones in that tab.
                        otherCatPackage.addAll(0, mapMembership.get(courseList.get(courseList.size() - 1)));
                        // An empty Others list removes that tab from courseList; mapMembership
                        // still holds an empty "Others" entry that the pager no longer shows.
                        if (otherCatPackage.size() == 0) {
                            courseList.remove(courseList.size() - 1);
                        } else {
                            mapMembership.put(courseList.get(courseList.size() - 1), otherCatPackage);
                        }

                        // Created only after courseList holds its final names, since getCount
                        // reads its size.
                        TabsPagerAdapter tabsPagerAdapter = new com.calrilor.activity.MembershipByCategoryActivity.TabsPagerAdapter(getSupportFragmentManager());
                        ViewPager viewPager = findViewById(R.id.view_pager);
                        viewPager.setAdapter(tabsPagerAdapter);
                        TabLayout tab = findViewById(R.id.tabs);
                        TextView noRecord = findViewById(R.id.tvEmptyView);
                        tab.setupWithViewPager(viewPager);
                        viewPager.setVisibility(View.VISIBLE);
                        tab.setVisibility(View.VISIBLE);
                        noRecord.setVisibility(View.GONE);

                        // The instanceof check guards the cast. When the tab bar's first child is
                        // a LinearLayout, a 2 by 1 px gray divider, padded 10 px at its ends,
                        // separates neighbouring tabs.
                        View root = tab.getChildAt(0);
                        if (root instanceof LinearLayout) {
                            ((LinearLayout) root).setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
                            GradientDrawable drawable = new GradientDrawable();
                            drawable.setColor((getResources().getColor(R.color.gray_color)));
                            drawable.setSize(2, 1);
                            ((LinearLayout) root).setDividerPadding(10);
                            ((LinearLayout) root).setDividerDrawable(drawable);
                        }

                        Intent intent = getIntent();
                        // There is no break, so every package with this id starts its own detail
                        // screen, carrying the bean, the image path and from; with no match only
                        // the tabs appear.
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
                        // The server's msg is toasted and the empty view stays visible.
                        toast(msg);
                    }
                } catch (
                        JSONException e) {
                    // A JSON error stops here, with no tabs built and the empty view shown.
                    e.printStackTrace();

                }
            }
        }
    }

    /* Tab Adapter Class */
    public class TabsPagerAdapter extends FragmentPagerAdapter {

        public TabsPagerAdapter(FragmentManager fm) {
            super(fm);

        }

        @Override
        public Fragment getItem(int i) {

            // The fragment gets only the tab name and from; the packages under that name are in
            // the static mapMembership.
            return MembershipTabForCategoryFragment.getInstance(courseList.get(i), from);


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
