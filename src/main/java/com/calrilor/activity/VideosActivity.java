/*
 * Fetches the user's packages of type "5" and builds one tab per distinct course name, plus a
 * final "Others" tab for packages with no course. The parsed response and the course-to-packages
 * map are kept in public static fields, and each tab's fragment is created from its course name
 * alone. When the launching intent carries "package_id", the matching package's detail screen
 * opens once the list has loaded.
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

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.calrilor.R;
import com.calrilor.common.CallApi;
import com.calrilor.constants.API;
import com.calrilor.model.CourseTabModel;
import com.calrilor.model.PackagesListData;
import com.calrilor.tabs.videos.VideoTabFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class VideosActivity extends AbstractActivity {
    public static final String MyPREFERENCES = "MyPrefs";

    public SharedPreferences sharedpreferences;
    String user_id;
    TextView tv_header_title;
    ImageView iv_back;
    /**
     * Tab titles in display order; the pager adapter reads this list directly, so its size and
     * order define the tabs.
     */
    private ArrayList<String> courseList;
    /**
     * Replaced on each successful response; because it is static, it outlives this activity
     * instance.
     */
    public static PackagesListData packagesListData;
    /**
     * Maps each tab title to the packages shown under it; rebuilt from scratch on each successful
     * response.
     */
    public static HashMap<String, ArrayList<PackagesListData.PackageListBean>> mapMembership;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A recreated screen opened its package on the first load already.
        if (savedInstanceState != null) getIntent().removeExtra("package_id");
        setContentView(R.layout.videos_list_layout);

        sharedpreferences = getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);

        user_id = sharedpreferences.getString("id", "");

        iv_back = findViewById(R.id.iv_back);
        tv_header_title = findViewById(R.id.tv_header_title);
        tv_header_title.setText(R.string.title_videos);
        iv_back.setOnClickListener(v -> VideosActivity.this.finish());
        courseList = new ArrayList<>();

        CallApi callApi = new CallApi(API.PackagesList);
        callApi.addReqParams("type", "5");
        callApi.addReqParams("user_id", user_id);
        processCallApi(callApi);
    }

    @Override
    protected void onViewClick(View v) {

    }

    @Override
    protected void onApiCallSuccess(Object response, CallApi callApi) {
        if (API.PackagesList.method.equals(callApi.networkActivity.method)) {
            if (response != null) {
                try {
                    // An empty "Subject" string is turned into an empty object so Gson can map it
                    String jsonStr = response.toString().replaceAll("\"Subject\":\"\"", "\"Subject\": {}");
                    JSONObject jsonObject = new JSONObject(jsonStr);
                    Gson gson = new Gson();
                    packagesListData = gson.fromJson(jsonStr, PackagesListData.class);
                    int status = jsonObject.getInt("status");
                    String msg = jsonObject.getString("msg");
                    // Cleared before the status check, so a non-success response also leaves it
                    // empty.
                    courseList.clear();

                    if (status == 1) {

                        // Collects every course name from every package, duplicates included.
                        for (int i = 0 ; i < packagesListData.getPackageList().size() ; i++)
                        {
                            PackagesListData.PackageListBean data = packagesListData.getPackageList().get(i);

                            for (CourseTabModel ob: data.getCourse())
                            {
                                courseList.add(ob.getCoursename());
                            }
                        }


                        if (courseList.size() > 0 ) {
                            // LinkedHashSet drops repeats while keeping first-seen order, so
                            // [Math, Physics, Math] becomes [Math, Physics]. "Others" is appended
                            // next, so the list is never empty, and a response with no courses
                            // yields just ["Others"].
                            Set<String> set = new LinkedHashSet<>(courseList);
                            courseList.clear();
                            courseList.addAll(set);
                        }
                        courseList.add ( "Others" );



                        mapMembership = new HashMap<>();
                        // Shared across all course iterations. The inner loop visits every package
                        // once per course name, and this set of package ids keeps a course-less
                        // package from being added to the Others list more than once.
                        final Set<String> set = new HashSet<>();
                        ArrayList<PackagesListData.PackageListBean> membershipOtherObj = new ArrayList<>();
                        for (String courseName:courseList){
                            ArrayList<PackagesListData.PackageListBean> membershipObj = new ArrayList<>();
                            for (PackagesListData.PackageListBean packageListBean:packagesListData.getPackageList()){
                                if (packageListBean.getCourse().size()>0 ) {
                                    for (CourseTabModel courseTabModel : packageListBean.getCourse()) {
                                        // Names are compared ignoring case, and a package is added
                                        // once per matching course entry. For example, packages A
                                        // [Math, Physics], B [Math] and C [] give Math→[A,B],
                                        // Physics→[A] and Others→[C].
                                        if (courseName.equalsIgnoreCase(courseTabModel.getCoursename())) {
                                            membershipObj.add(packageListBean);
                                        }
                                    }
                                }
                                else
                                {
                                    String key = packageListBean.getPackage().getId();
                                    if (!set.contains(key)) {
                                        set.add(key);
                                        membershipOtherObj.add(packageListBean);
                                    }
                                }
                            }
                            mapMembership.put(courseName,membershipObj);

                        }
                        // The last entry is always "Others", so this overwrites whatever the loop
                        // stored under that name with the course-less packages.
                        mapMembership.put(courseList.get(courseList.size()-1),membershipOtherObj);


                        // Pager and tabs are wired only after courseList is final, because the
                        // adapter reads its count and titles from that list.
                        TabsPagerAdapter sectionsPagerAdapter = new TabsPagerAdapter(this, VideosActivity.this.getSupportFragmentManager());
                        ViewPager viewPager = findViewById(R.id.view_pager);
                        viewPager.setAdapter(sectionsPagerAdapter);
                        TabLayout tabs = findViewById(R.id.tabs);
                        tabs.setupWithViewPager(viewPager);

                        // The first child of TabLayout is taken as the strip holding the tab
                        // views; the instanceof check skips the styling if it is anything else.
                        View slidingTabStrip = tabs.getChildAt(0);

                        if (slidingTabStrip instanceof LinearLayout) {
                            ((LinearLayout) slidingTabStrip).setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
                            final GradientDrawable drawable = new GradientDrawable();
                            drawable.setColor(getResources().getColor(R.color.gray_color));
                            // A 2×1 px gray drawable serves as the divider between tabs, inset 10
                            // px at each end.
                            drawable.setSize(2, 1);
                            ((LinearLayout) slidingTabStrip).setDividerPadding(10);
                            ((LinearLayout) slidingTabStrip).setDividerDrawable(drawable);
                        }


                        Intent intent = getIntent();
                        if (intent.hasExtra("package_id")) {
                            String package_id = intent.getStringExtra("package_id");
                            // Every package whose id equals the extra opens BookDetailActivity
                            // with that package, the shared image path and a "from" tag.
                            for (int i = 0; i < packagesListData.getPackageList().size(); i++) {
                                String packageID = packagesListData.getPackageList().get(i).getPackage().getId();

                                if (packageID.equals(package_id)) {

                                    Intent intent1 = new Intent(VideosActivity.this, BookDetailActivity.class);
                                    intent1.putExtra("data", packagesListData.getPackageList().get(i));
                                    intent1.putExtra("image_url", packagesListData.getImage_path());
                                    intent1.putExtra("from", "VideosActivity");
                                    startActivity(intent1);
                                }
                            }
                        }


                    } else {
                        toast(msg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Serves one VideoTabFragment per entry in courseList, titled with the same name.
     */
    public class TabsPagerAdapter extends FragmentPagerAdapter {


        public TabsPagerAdapter(Context context, FragmentManager fm) {
            super(fm);
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            // Only the course name is passed; the packages for that course sit in the static
            // mapMembership under the same key.
            return VideoTabFragment.getInstance(courseList.get(position));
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
