/*
 * Lists the videos of one tab in a two-column grid, using static data held on VideosActivity. Only
 * the tab title is passed as an argument. onActivityCreated uses it as the key into
 * VideosActivity.mapMembership and gives that list and the shared image path to Videosadpter.
 * Unlike the membership tabs, the source tag is a constant rather than a value taken from the
 * arguments.
 */
package com.calrilor.tabs.videos;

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
import com.calrilor.activity.VideosActivity;
import com.calrilor.adapter.Videosadpter;

public class VideoTabFragment extends Fragment {

    private View view;
    private String title = "";

    RecyclerView recycler_view;
    LinearLayoutManager linearLayoutManager;
    Videosadpter videosadpter ;

    public static VideoTabFragment getInstance(String title){
        Bundle args = new Bundle();
        args.putString("title", title);
        // The title rides in the arguments bundle so it is kept if the framework recreates the
        // fragment.
        VideoTabFragment fragment = new VideoTabFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if(getArguments()!=null) {
            title = getArguments().getString("title");
            // Without a title the tab reads the "Others" entry; with no bundle at all the title
            // keeps its initial default.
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
        videosadpter = new Videosadpter(getActivity(), VideosActivity.mapMembership.get(title),
                VideosActivity.packagesListData.getImage_path(), "VideosActivity");
        recycler_view.setAdapter(videosadpter);
        // Only one of the message and the grid is visible: an empty list shows the message, and
        // any items show the grid.
        tvEmptyView.setVisibility(videosadpter.getItemCount() > 0 ? View.GONE : View.VISIBLE);
        recycler_view.setVisibility(videosadpter.getItemCount() != 0 ? View.VISIBLE : View.GONE);
    }
}
