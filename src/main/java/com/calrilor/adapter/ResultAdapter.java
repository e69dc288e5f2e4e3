/*
 * Lists exam results, one row per ResultModel, showing a numbered name, the passing percent and
 * the duration. Taps on a row's buttons go to a listener set by the caller. The holder registers
 * itself as click handler for three child views, routes each click by view id, and reports the
 * holder's current adapter position.
 */
package com.calrilor.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calrilor.R;
import com.calrilor.model.ResultModel;

import java.util.List;

public class ResultAdapter extends RecyclerView.Adapter<ResultAdapter.MyViewHolder> {

    private List<ResultModel> resultModelList;

    private RVItemClickListener rVItemClickListener;

    /**
     * Must be called before any row is tapped, because the click handler calls the listener
     * without a null check.
     */
    public void setRVItemClickListener(RVItemClickListener rVItemClickListener) {
        this.rVItemClickListener = rVItemClickListener;
    }

    public ResultAdapter(List<ResultModel> resultModelList) {
        this.resultModelList = resultModelList;

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.my_exam_attempt_adapter, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {

        ResultModel resultModel = resultModelList.get(position);
        // Evaluated left to right, so position + 1 is added as numbers before the strings are
        // joined. Position 0 with the name "Algebra" shows "1. Algebra".
        holder.exam_title.setText(position + 1 + ". " + resultModel.getName());
        holder.date_to_from.setText("Passing Percent : " + resultModel.getPassing_percent() + " %");
        holder.attempt_remaining.setText("Duration: " + resultModel.getDuration() + " minutes");
    }

    @Override
    public int getItemCount() {
        return resultModelList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public TextView exam_title, exam_type, date_to_from, attempt_remaining;
        public LinearLayout attempt_button;
        public ImageView show_exam_detail;
        public LinearLayout see_result;

        public MyViewHolder(View view) {
            super(view);
            exam_title = view.findViewById(R.id.exam_title);
            exam_type = view.findViewById(R.id.exam_type);
            date_to_from = view.findViewById(R.id.date_to_from);
            attempt_remaining = view.findViewById(R.id.attempt_remaining);
            attempt_button = view.findViewById(R.id.attempt_button);
            show_exam_detail = view.findViewById(R.id.show_exam_detail);
            see_result = view.findViewById(R.id.see_result);
            // The attempt button and exam type are hidden for every row. In this list the attempt
            // callback therefore fires only if something makes the button visible again.
            attempt_button.setVisibility(View.GONE);
            exam_type.setVisibility(View.GONE);

            show_exam_detail.setOnClickListener(this);
            attempt_button.setOnClickListener(this);
            see_result.setOnClickListener(this);

        }

        /**
         * getAdapterPosition returns RecyclerView.NO_POSITION (-1) while a row is being removed or
         * a layout is pending, so listeners should check the position before using it as an index.
         */
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.show_exam_detail:
                    rVItemClickListener.onMyExamClick(v, getAdapterPosition());
                    break;
                case R.id.attempt_button:
                    rVItemClickListener.onAttemptExamClick(v, getAdapterPosition());
                    break;

                case R.id.see_result:
                    rVItemClickListener.onSeeResultClick(v, getAdapterPosition());
            }
        }
    }

    /**
     * Each callback receives the tapped child view and the row's adapter position.
     */
    public interface RVItemClickListener {
        void onMyExamClick(View view, int position);

        void onAttemptExamClick(View view, int position);

        void onSeeResultClick(View view, int position);
    }


}
