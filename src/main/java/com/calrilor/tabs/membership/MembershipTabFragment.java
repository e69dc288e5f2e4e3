/*
 * Lists the items of one membership tab in a two-column grid, taking them from static data on
 * MembershipActivity. getInstance stores the tab title and a source tag as arguments, and onCreate
 * reads them back. onActivityCreated looks the title up in MembershipActivity.mapMembership and
 * gives that list, the shared image path and the tag to Videosadpter. onActivityCreated runs after
 * onCreateView, so view is already inflated when it is searched.
 */
package com.calrilor.tabs.membership;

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
import com.calrilor.activity.MembershipActivity;
import com.calrilor.adapter.Videosadpter;

public class MembershipTabFragment extends Fragment {

    private View view;
    /**
     * These defaults are kept when no arguments bundle was set.
     */
    private String title = "", from = "";

    RecyclerView recycler_view;
    LinearLayoutManager linearLayoutManager;
    Videosadpter videosadpter ;

    public static MembershipTabFragment getInstance(String title, String from){
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("from", from);
        MembershipTabFragment fragment = new MembershipTabFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if(getArguments()!=null) {
            title = getArguments().getString("title");
            from = getArguments().getString("from");
            // Only the title gets a fallback: a tab created with a null title reads the list
            // stored under "Others".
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
        // MembershipActivity.packagesListData must already be non-null here, or getImage_path()
        // throws a NullPointerException.
        videosadpter = new Videosadpter(getActivity(),
                MembershipActivity.mapMembership.get(title), MembershipActivity.packagesListData.getImage_path(), from);
        recycler_view.setAdapter(videosadpter);
        // The two visibilities are opposites, so an empty list shows only the message and a
        // non-empty one shows only the grid.
        tvEmptyView.setVisibility(videosadpter.getItemCount() > 0 ? View.GONE : View.VISIBLE);
        recycler_view.setVisibility(videosadpter.getItemCount() != 0 ? View.VISIBLE : View.GONE);
    }
}
