package com.calrilor.activity;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.calrilor.R;
import com.calrilor.common.CallApi;
import com.calrilor.model.MyPackagesListData;
import com.calrilor.tabs.mypurchase.MyPurchaseTabCategoryFragment;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The student's purchased packages of one type, as tabs, one per category name, plus "Others" for
 * packages without a category. Opening a package leads on to MyPackageListActivity.
 */
public class MyPackageListCategoryActivity extends MyPackageListActivity {

    /**
     * Static, read by MyPurchaseTabCategoryFragment; kept apart from MyPackageListActivity's, which
     * a package opened from here rebuilds.
     */
    public static HashMap<String, ArrayList<MyPackagesListData.MyPackagesListBean>> mapMembership;
    public static MyPackagesListData packagesListData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tv_header_title.setText(R.string.my_purchase_material);
    }

    @Override
    protected void addParams(CallApi api) {
    }

    @Override
    protected void keep(MyPackagesListData data, HashMap<String, ArrayList<MyPackagesListData.MyPackagesListBean>> map) {
        packagesListData = data;
        mapMembership = map;
    }

    @Override
    protected Fragment tab(String title) {
        return MyPurchaseTabCategoryFragment.getInstance(title, from, from);
    }
}
