/*
 * Shows one row per past exam attempt, filling the exam name, the start time and labeled lines for
 * total questions, marks scored, percentage and result from the model's public fields. The list is
 * kept as passed in, so its size is the row count.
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

public class MyExamHistoryAdapter extends RecyclerView.Adapter<MyExamHistoryAdapter.MyViewHolder> {


    private List<ExamHistoryModel> examHistory;

    public MyExamHistoryAdapter(List<ExamHistoryModel> examHistory) {
        this.examHistory = examHistory;
    }


    public class MyViewHolder extends RecyclerView.ViewHolder {
        /**
         * All view lookups happen once here, when the holder is made, so binding a recycled row
         * only sets text.
         */
        TextView history_paper_count, my_rank, total_time, my_time;
        TextView attempt_date, total_question, attempt_question, correct_question, incorrect_question, mark_score, mark_percentage, result;
        public TextView s_no;

        public MyViewHolder(View view) {
            super(view);
            s_no = view.findViewById(R.id.sn_no);
            history_paper_count = view.findViewById(R.id.history_paper_count);
            my_rank = view.findViewById(R.id.my_rank);
            total_time = view.findViewById(R.id.total_time);
            my_time = view.findViewById(R.id.my_time);
            attempt_date = view.findViewById(R.id.attempt_date);
            total_question = view.findViewById(R.id.total_question);
            attempt_question = view.findViewById(R.id.attempt_question);
            correct_question = view.findViewById(R.id.correct_question);
            incorrect_question = view.findViewById(R.id.incorrect_question);
            mark_score = view.findViewById(R.id.mark_score);
            mark_percentage = view.findViewById(R.id.mark_percentage);
            result = view.findViewById(R.id.result);

        }
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.my_exam_history_adapter, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        ExamHistoryModel item = examHistory.get(position);
        holder.history_paper_count.setText(item.examName);
        // startTime is shown as stored, with no date formatting here.
        holder.attempt_date.setText(item.startTime);
        // String concatenation turns any field value into text, so a null value shows as "null"
        // after the label.
        holder.total_question.setText("Total Question : " + item.totalQuestion);
        holder.mark_score.setText("Mark Score : " + item.obtainedMarks);
        // A percent of 80 shows as "Mark Percent : 80 %".
        holder.mark_percentage.setText("Mark Percent : " + item.percent + " %");
        holder.result.setText("Result : "+item.result);
    }


    @Override
    public int getItemCount() {
        // The size is read from the shared list each time, so changes to that list need a notify
        // call before RecyclerView shows them.
        return examHistory.size();
    }

}
