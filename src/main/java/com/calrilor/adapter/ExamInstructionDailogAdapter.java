/*
 * RecyclerView adapter over exam history entries that inflates the exam history row layout for
 * each entry. The holder looks up only the serial-number view. Binding reads the row's model but
 * sets no view, so each row appears exactly as the layout defines it. The item count is the size
 * of the list passed to the constructor.
 */
package com.calrilor.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calrilor.R;
import com.calrilor.model.ExamHistoryModel;

import java.util.List;

public class ExamInstructionDailogAdapter extends RecyclerView.Adapter<ExamInstructionDailogAdapter.MyViewHolder> {

    private List<ExamHistoryModel> examHistory;


    public  class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView s_no;
        TextView attempt_date, total_question,
                total_time, mark_score, mark_percentage, my_time, result, attempt_question,
                correct_question, incorrect_question, my_rank, history_paper_count;

        public MyViewHolder(View view) {
            super(view);
            // This is the only view the holder looks up; the other TextView fields stay null.
            s_no = view.findViewById(R.id.sn_no);

        }
    }


    public ExamInstructionDailogAdapter(List<ExamHistoryModel> examHistory) {
        this.examHistory = examHistory;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.my_exam_history_adapter, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        final ExamHistoryModel exam = examHistory.get(position);

    }

    @Override
    public int getItemCount() {
        return examHistory.size();
    }
}
