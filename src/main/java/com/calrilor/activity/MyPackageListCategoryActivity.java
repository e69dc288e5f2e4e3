package com.calrilor.activity;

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
import com.calrilor.tabs.mypurchase.MyPurchaseTabCategoryFragment;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The student's purchased packages of one type, as tabs, one per category name, plus "Others" for
 * packages without a category. Opening a package leads on to MyPackageListActivity.
 */
public class MyPackageListCategoryActivity extends AbstractActivity {

    /**
     * Static, read by MyPurchaseTabCategoryFragment; rebuilt on every successful MyPackagesList reply.
     */
    public static HashMap<String, ArrayList<MyPackagesListData.MyPackagesListBean>> mapMembership;
    public static MyPackagesListData packagesListData;
    ImageView iv_back;
    TextView tv_header_title;
    // The package type ("1" test series ... "6" membership), passed to the tabs as "from" and type_id.
    String from = "";
    private ArrayList<String> courseList = new ArrayList<String>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_package_list);
        iv_back = findViewById(R.id.iv_back);
        tv_header_title = findViewById(R.id.tv_header_title);
        iv_back.setOnClickListener(view -> finish());
        from = getIntent().getStringExtra("type");
        tv_header_title.setText(R.string.my_purchase_material);

        CallApi api = new CallApi(API.MyPackagesList);
        api.addReqParams("type", from);
        api.addReqParams("user_id", getUserId_2());
        processCallApi(api);
    }

    @Override
    protected void onViewClick(View view) {
    }

    @Override
    protected void onApiCallSuccess(Object body, CallApi callApi) {
        // Hidden only once tabs are built.
        findViewById(R.id.tvEmptyView).setVisibility(View.VISIBLE);
        if (API.MyPackagesList.method.equals(callApi.networkActivity.method) && body != null) {
            try {
                JSONObject json = new JSONObject(body.toString());
                if (json.getInt("status") == 1) {
                    packagesListData = new GsonBuilder().serializeNulls().create().fromJson(body.toString(), MyPackagesListData.class);
                    mapMembership = new HashMap<String, ArrayList<MyPackagesListData.MyPackagesListBean>>();
                    courseList.clear();
                    for (MyPackagesListData.MyPackagesListBean bean : packagesListData.getMyPackagesList()) {
                        String name = bean.getCategory() == null || bean.getCategory().getName() == null ? "Others" : bean.getCategory().getName();
                        if (!mapMembership.containsKey(name)) {
                            mapMembership.put(name, new ArrayList<MyPackagesListData.MyPackagesListBean>());
                            courseList.add(name);
                        }
                        mapMembership.get(name).add(bean);
                    }
                    // "Others" always comes last.
                    if (courseList.remove("Others")) courseList.add("Others");
                    if (courseList.size() > 0) {
                        ViewPager viewPager = findViewById(R.id.view_pager);
                        viewPager.setAdapter(new TabsPagerAdapter(getSupportFragmentManager()));
                        TabLayout tab = findViewById(R.id.tabs);
                        tab.setupWithViewPager(viewPager);
                        viewPager.setVisibility(View.VISIBLE);
                        tab.setVisibility(View.VISIBLE);
                        findViewById(R.id.tvEmptyView).setVisibility(View.GONE);
                    }
                } else {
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
            return MyPurchaseTabCategoryFragment.getInstance(courseList.get(i), from, from);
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
