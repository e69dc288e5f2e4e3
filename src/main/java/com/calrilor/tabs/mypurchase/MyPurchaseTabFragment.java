/*
 * Displays one tab of purchased packages as a two-column grid, reading its data from static fields
 * on MyPackageListActivity. getInstance stores the tab title and a source tag as fragment
 * arguments, and onCreate copies them into fields before calling through to the superclass.
 * onActivityCreated then builds the grid and gives MyPackageAadpter three things: the list stored
 * under the title in mapMembership, the shared image path and the tag.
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
import com.calrilor.activity.MyPackageListActivity;
import com.calrilor.adapter.MyPackageAadpter;

public class MyPurchaseTabFragment extends Fragment {

    private View view;
    /**
     * These defaults remain if the fragment has no arguments bundle.
     */
    private String title = "", from = "";

    RecyclerView recycler_view;
    LinearLayoutManager linearLayoutManager;
    MyPackageAadpter packageAdapter ;

    public static MyPurchaseTabFragment getInstance(String title, String from){
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("from", from);
        MyPurchaseTabFragment fragment = new MyPurchaseTabFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if(getArguments()!=null) {
            title = getArguments().getString("title");
            from = getArguments().getString("from");
            // A null title becomes "Others", which is then the key used in mapMembership.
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
        // Two columns; a GridLayoutManager can sit in the LinearLayoutManager field because it
        // extends that class.
        linearLayoutManager = new GridLayoutManager(getActivity(),2);
        recycler_view.setLayoutManager(linearLayoutManager);
        recycler_view.setItemAnimator(new DefaultItemAnimator());
        TextView tvEmptyView = view.findViewById(R.id.tvEmptyView);
        packageAdapter = new MyPackageAadpter(getActivity(),
                MyPackageListActivity.mapMembership.get(title),
                MyPackageListActivity.packagesListData.getImage_path(), from);
        recycler_view.setAdapter(packageAdapter);
        // With 0 items only tvEmptyView shows; with 5 items only the grid shows.
        tvEmptyView.setVisibility(packageAdapter.getItemCount() > 0 ? View.GONE : View.VISIBLE);
        recycler_view.setVisibility(packageAdapter.getItemCount() != 0 ? View.VISIBLE : View.GONE);
    }
}
