/*
 * Lists the student's purchased packages as pager tabs. onCreate sends MyPackagesList with the
 * type, the user id and whatever addParams adds. The reply is grouped by category name, with the
 * names kept in first-seen order. keep() publishes the data to static fields that the tab
 * fragments read, and the adapter asks tab() for one fragment per name. Subclasses change the
 * request, the storage and the fragment type through these three hooks.
 */
package com.calrilor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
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
import com.calrilor.model.MyPackagesListData;
import com.calrilor.tabs.mypurchase.MyPurchaseTabFragment;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The student's purchased packages of one type (and of one parent package when "course_id" is
 * given), as tabs, one per category name, plus "Others" for packages without a category.
 */
public class MyPackageListActivity extends AbstractActivity {

    /**
     * Static, read by MyPurchaseTabFragment; rebuilt on every successful MyPackagesList reply.
     */
    public static HashMap<String, ArrayList<MyPackagesListData.MyPackagesListBean>> mapMembership;
    public static MyPackagesListData packagesListData;
    ImageView iv_back;
    protected TextView tv_header_title;
    // The package type ("1" test series ... "6" membership), passed to the tabs as "from".
    protected String from = "";
    /**
     * Tab titles in the order the adapter shows them; each one is also a key of the map handed to
     * keep().
     */
    private ArrayList<String> courseList = new ArrayList<String>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_package_list);
        iv_back = findViewById(R.id.iv_back);
        tv_header_title = findViewById(R.id.tv_header_title);
        // The back icon only finishes this screen, unlike AboutUs, which reopens the dashboard.
        iv_back.setOnClickListener(view -> finish());
        Intent i = getIntent();
        from = i.getStringExtra("type");
        tv_header_title.setText(i.getStringExtra("title"));

        CallApi api = new CallApi(API.MyPackagesList);
        api.addReqParams("type", from);
        api.addReqParams("user_id", getUserId_2());
        // Here this sends "course_id", which is null when the extra is missing; the category
        // subclass sends nothing.
        addParams(api);
        processCallApi(api);
    }

    /** The parent package, when one is given. */
    protected void addParams(CallApi api) {
        api.addReqParams("course_id", getIntent().getStringExtra("course_id"));
    }

    /** Keeps the reply where this screen's tab pages read it. */
    protected void keep(MyPackagesListData data, HashMap<String, ArrayList<MyPackagesListData.MyPackagesListBean>> map) {
        packagesListData = data;
        mapMembership = map;
    }

    protected Fragment tab(String title) {
        return MyPurchaseTabFragment.getInstance(title, from);
    }

    @Override
    protected void onViewClick(View view) {
    }

    @Override
    protected void onApiCallSuccess(Object body, CallApi callApi) {
        // Hidden only once tabs are built.
        findViewById(R.id.tvEmptyView).setVisibility(View.VISIBLE);
        // Compares full resolved URLs, so replies from any other call made by this screen are
        // ignored.
        if (API.MyPackagesList.method.equals(callApi.networkActivity.method) && body != null) {
            try {
                JSONObject json = new JSONObject(body.toString());
                if (json.getInt("status") == 1) {
                    MyPackagesListData data = new GsonBuilder().serializeNulls().create().fromJson(body.toString(), MyPackagesListData.class);
                    HashMap<String, ArrayList<MyPackagesListData.MyPackagesListBean>> map = new HashMap<String, ArrayList<MyPackagesListData.MyPackagesListBean>>();
                    courseList.clear();
                    // Example: categories A, none, B, A give map {A:[1st,4th], Others:[2nd],
                    // B:[3rd]} and list [A, Others, B], which becomes [A, B, Others] below.
                    for (MyPackagesListData.MyPackagesListBean bean : data.getMyPackagesList()) {
                        // A null category and a category with a null name both land in "Others",
                        // as would a category really named "Others".
                        String name = bean.getCategory() == null || bean.getCategory().getName() == null ? "Others" : bean.getCategory().getName();
                        if (!map.containsKey(name)) {
                            map.put(name, new ArrayList<MyPackagesListData.MyPackagesListBean>());
                            courseList.add(name);
                        }
                        map.get(name).add(bean);
                    }
                    // Must run before the adapter is set, since the tab fragments read the static
                    // fields as they are created.
                    keep(data, map);
                    // "Others" always comes last.
                    if (courseList.remove("Others")) courseList.add("Others");
                    // With no packages the pager and tabs are never shown, and the empty view set
                    // visible above stays.
                    if (courseList.size() > 0) {
                        ViewPager viewPager = findViewById(R.id.view_pager);
                        // A fresh adapter on each reply, so the tabs always follow the current
                        // courseList.
                        viewPager.setAdapter(new TabsPagerAdapter(getSupportFragmentManager()));
                        TabLayout tab = findViewById(R.id.tabs);
                        tab.setupWithViewPager(viewPager);
                        viewPager.setVisibility(View.VISIBLE);
                        tab.setVisibility(View.VISIBLE);
                        findViewById(R.id.tvEmptyView).setVisibility(View.GONE);
                    }
                } else {
                    // getString throws when "msg" is missing; that is caught below and nothing is
                    // shown.
                    toast(json.getString("msg"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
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
            // Goes through the tab() hook, so a subclass supplies its own fragment without
            // changing the adapter.
            return tab(courseList.get(i));
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return courseList.get(position);
        }

        @Override
        public int getCount() {
            // Read live from courseList, which therefore must not change without a new adapter.
            return courseList.size();
        }
    }
}
