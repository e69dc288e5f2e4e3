/*
 * RecyclerView adapter for expired exams; each row shows a numbered title, a date range, the
 * remaining attempts and a free or paid icon. The holder hides the attempt button and the
 * see-result row. It forwards taps on the detail icon and the see-result row, with the holder's
 * adapter position, to the listener from setRVItemClickListener, which must be set before any tap.
 * The free or paid choice comes from the static Exam.Package_type, read at bind time. That value
 * must be set before binding, and it applies to every row alike.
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
import com.calrilor.activity.Exam;
import com.calrilor.model.MyExamModel;

import java.util.List;

public class ExpireExamListAdapter extends RecyclerView.Adapter<ExpireExamListAdapter.MyViewHolder> {

    private List<MyExamModel> examList;
    private RVItemClickListener rVItemClickListener;

    public void setRVItemClickListener(RVItemClickListener rVItemClickListener) {
        this.rVItemClickListener = rVItemClickListener;
    }


    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView date_to_from, attempt_remaining, exam_fee, exam_title, attempt_button;
        public ImageView exam_type, show_exam_detail;
        public LinearLayout see_result;

        public MyViewHolder(View view) {
            super(view);

            exam_fee = view.findViewById(R.id.exam_fee);
            exam_title = view.findViewById(R.id.exam_title);
            exam_type = view.findViewById(R.id.exam_type);
            date_to_from = view.findViewById(R.id.date_to_from);
            attempt_remaining = view.findViewById(R.id.attempt_remaining);
            attempt_button = view.findViewById(R.id.attempt_button);
            show_exam_detail = view.findViewById(R.id.show_exam_detail);
            see_result = view.findViewById(R.id.see_result);
            // INVISIBLE keeps the button's space in the layout, unlike GONE; the button is hidden
            // again on every bind.
            attempt_button.setVisibility(View.INVISIBLE);

            show_exam_detail.setOnClickListener(this);
            see_result.setOnClickListener(this);
            // With the row GONE, its listener attached above receives no taps while it stays
            // hidden.
            see_result.setVisibility(View.GONE);
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.show_exam_detail:
                    // getAdapterPosition gives the row's current position, which can differ from
                    // the position it was bound at after items move. It is NO_POSITION (-1) while
                    // the row is being removed.
                    rVItemClickListener.onMyExamClick(v,getAdapterPosition());
                    break;

                case R.id.see_result:
                    rVItemClickListener.onSeeResultClick(v,getAdapterPosition());
                    break;

            }
        }
    }


    public ExpireExamListAdapter(List<MyExamModel> examList) {
        this.examList = examList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.child_exam_list, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        final MyExamModel exam = examList.get(position);

        // Numbering starts at 1: position 0 shows "1. " before the name.
        holder.exam_title.setText((position + 1) + ". " + exam.getName());
        holder.date_to_from.setText(exam.getStartDate() + " to " + exam.getEndDate());
        // Both counts arrive as strings and must parse as integers, or parseInt throws
        // NumberFormatException. For example, an attempt count of "3" and attempts of "1" leave 2.
        Integer remaining_count = Integer.parseInt(exam.getAttemptCount()) - Integer.parseInt(exam.getAttempt());
        holder.attempt_button.setVisibility(View.INVISIBLE);

        holder.attempt_remaining.setText("Attempt Remaining : " + remaining_count);

        // Any package type other than "P", ignoring case, shows the free icon. The fee view is
        // hidden in both branches, and in the paid branch its text is still set to the amount.
        if (!Exam.Package_type.equalsIgnoreCase("P")) {
            holder.exam_fee.setVisibility(View.GONE);
            holder.exam_type.setImageResource(R.drawable.free);
        } else {
            holder.exam_type.setImageResource(R.drawable.paid);
            holder.exam_fee.setVisibility(View.GONE);
            holder.exam_fee.setText(exam.getAmount());
        }
    }

    @Override
    public int getItemCount() {
        return examList.size();
    }


    /**
     * The listener receives the tapped view and the holder's adapter position for each kind of row
     * action.
     */
    public interface RVItemClickListener{
        public void onSeeResultClick(View v, int adapterPosition);
        public void onMyExamClick(View v, int adapterPosition);
        public void onAttemptExamClick(View v, int adapterPosition);
    }
}
