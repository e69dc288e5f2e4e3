/*
 * Shows one category of purchased packages as a two-column grid in a tab. Three arguments go into
 * the bundle through getInstance and are read back in onCreate: the tab title, a source tag and a
 * type id. When the activity is created, the title selects a list from the static
 * MyPackageListCategoryActivity.mapMembership. That list, the shared image path, the tag and the
 * type id are then passed to MyPackageCategoryAadpter.
 */
package com.calrilor.tabs.mypurchase;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calrilor.R;
import com.calrilor.activity.MyPackageListCategoryActivity;
import com.calrilor.adapter.MyPackageCategoryAadpter;

public class MyPurchaseTabCategoryFragment extends Fragment {

    private View view;
    /**
     * type_id is read only to be handed on to the adapter; nothing in this class checks it.
     */
    private String title = "", from = "", type_id = "";

    RecyclerView recycler_view;
    LinearLayoutManager linearLayoutManager;
    MyPackageCategoryAadpter packageAdapter ;

    public static MyPurchaseTabCategoryFragment getInstance(String title, String from, String type_id){
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("from", from);
        args.putString("type_id", type_id);
        MyPurchaseTabCategoryFragment fragment = new MyPurchaseTabCategoryFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if(getArguments()!=null) {
            title = getArguments().getString("title");
            from = getArguments().getString("from");
            // Bundle.getString returns null for a missing key, so type_id and from can be null;
            // only title is replaced below.
            type_id = getArguments().getString("type_id");
            if(title == null){
                title = "Others";
            }
        }
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.layout_tab_list_fragment,container,false);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        recycler_view = view.findViewById(R.id.rvTabs);
        linearLayoutManager = new GridLayoutManager(getActivity(),2);
        recycler_view.setLayoutManager(linearLayoutManager);
        recycler_view.setItemAnimator(new DefaultItemAnimator());
        TextView tvEmptyView = view.findViewById(R.id.tvEmptyView);
        // The lookup key is the title after the fallback, so a null title reads the "Others"
        // entry.
        packageAdapter = new MyPackageCategoryAadpter(getActivity(),
                MyPackageListCategoryActivity.mapMembership.get(title),
                MyPackageListCategoryActivity.packagesListData.getImage_path(), from, type_id);
        recycler_view.setAdapter(packageAdapter);
        // Zero items shows the empty message and hides the grid; any positive count does the
        // reverse.
        tvEmptyView.setVisibility(packageAdapter.getItemCount() > 0 ? View.GONE : View.VISIBLE);
        recycler_view.setVisibility(packageAdapter.getItemCount() != 0 ? View.VISIBLE : View.GONE);
    }
}
