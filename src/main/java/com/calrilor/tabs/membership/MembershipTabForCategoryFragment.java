/*
 * Shows the membership items of one category as a two-column grid in a tab. The factory puts the
 * tab title and a source tag in the arguments, and onCreate copies them to fields.
 * onActivityCreated then uses the title as the key into the static
 * MyMembershipByCategoryActivity-style map on MembershipByCategoryActivity.mapMembership, and
 * passes that list, the shared image path and the tag to VideosadpterForCategory. Those static
 * fields must be filled before this view is built.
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
import com.calrilor.activity.MembershipByCategoryActivity;
import com.calrilor.adapter.VideosadpterForCategory;

public class MembershipTabForCategoryFragment extends Fragment {

    private View view;
    private String title = "", from = "";

    RecyclerView recycler_view;
    LinearLayoutManager linearLayoutManager;
    VideosadpterForCategory videosadpter;

    /**
     * The arguments travel in the bundle so they survive the framework recreating the fragment.
     */
    public static MembershipTabForCategoryFragment getInstance(String title, String from){
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("from", from);
        MembershipTabForCategoryFragment fragment = new MembershipTabForCategoryFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if(getArguments()!=null) {
            title = getArguments().getString("title");
            from = getArguments().getString("from");
            // A null title falls back to the "Others" key; from gets no fallback and may stay
            // null.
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
        // A GridLayoutManager is a LinearLayoutManager, so it fits the field; the 2 sets two
        // columns.
        linearLayoutManager = new GridLayoutManager(getActivity(),2);
        recycler_view.setLayoutManager(linearLayoutManager);
        recycler_view.setItemAnimator(new DefaultItemAnimator());
        TextView tvEmptyView = view.findViewById(R.id.tvEmptyView);
        videosadpter = new VideosadpterForCategory(getActivity(),
                MembershipByCategoryActivity.mapMembership.get(title),
                MembershipByCategoryActivity.packagesListData.getImage_path(), from);
        recycler_view.setAdapter(videosadpter);
        // Exactly one of the empty message and the grid shows: 0 items shows tvEmptyView, 3 items
        // shows the grid.
        tvEmptyView.setVisibility(videosadpter.getItemCount() > 0 ? View.GONE : View.VISIBLE);
        recycler_view.setVisibility(videosadpter.getItemCount() != 0 ? View.VISIBLE : View.GONE);
    }
}
