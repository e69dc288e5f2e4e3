/*
 * Shows a leaderboard in the order of the list passed in: each row gets a rank from its position,
 * the name, the exam count and an average percentage. No sorting is done here, so the caller's
 * list order is the ranking.
 */
package com.calrilor.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calrilor.R;
import com.calrilor.model.LeaderBoardModel;

import java.util.ArrayList;
import java.util.List;

public class LeaderBoardAdapter extends RecyclerView.Adapter<LeaderBoardAdapter.MyViewHolder> {


    /**
     * The empty list is only a default; the constructor always replaces it with the argument.
     */
    List<LeaderBoardModel> leaderBoardModelList = new ArrayList<>();

    public LeaderBoardAdapter(List<LeaderBoardModel> leaderBoardModelList) {
        this.leaderBoardModelList = leaderBoardModelList;
    }


    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView leader_average_percentage, leader_name,exam_count;

        public MyViewHolder(View view) {
            super(view);
            leader_average_percentage = view.findViewById(R.id.leader_average_percentage);
            leader_name = view.findViewById(R.id.leader_name);
            exam_count = view.findViewById(R.id.exam_count);
        }
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.leader_board_adapter, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        LeaderBoardModel item = leaderBoardModelList.get(position);
        // Rank is position plus one with no space after the dot, so the first row reads "1.Name".
        holder.leader_name.setText((position+1) + "."+item.getName());
        holder.exam_count.setText(item.getExamGiven());
        // Points of 72.5 show as "Average Percentage : 72.5 %".
        holder.leader_average_percentage.setText("Average Percentage : " + item.getPoints() + " %");

    }


    @Override
    public int getItemCount() {
        return leaderBoardModelList.size();
    }

}
