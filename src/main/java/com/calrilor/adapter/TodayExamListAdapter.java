/*
 * Binds a list of MyExamModel exams into rows inflated from child_exam_list and passes taps on
 * three child views to a listener the host supplies. Each MyViewHolder registers itself on the
 * attempt button, the detail icon and the result area, and its onClick maps the tapped view's id
 * to one of the three RVItemClickListener callbacks, along with the row's current adapter
 * position. onBindViewHolder fills in the title, the date range and the remaining attempts. It
 * picks a paid or free icon from the static Exam.Package_type rather than from the exam, so every
 * row shows the same type. The listener must be set through setRVItemClickListener before any tap,
 * because onClick calls it directly.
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

public class TodayExamListAdapter extends RecyclerView.Adapter<TodayExamListAdapter.MyViewHolder> {

    /**
     * Kept by reference, so the list's size and contents at bind time decide what is drawn.
     */
    private List<MyExamModel> examList;
    private RVItemClickListener rVItemClickListener;
    public void setRVItemClickListener(RVItemClickListener rVItemClickListener){
        this.rVItemClickListener = rVItemClickListener;
    }
    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView exam_title, exam_fee,date_to_from, attempt_remaining,attempt_button;
        public ImageView exam_type,show_exam_detail;
        public LinearLayout see_result;
        public MyViewHolder(View view) {
            super(view);
            exam_title = view.findViewById(R.id.exam_title);
            exam_fee = view.findViewById(R.id.exam_fee);
            exam_type = view.findViewById(R.id.exam_type);
            date_to_from = view.findViewById(R.id.date_to_from);
            attempt_remaining = view.findViewById(R.id.attempt_remaining);
            attempt_button = view.findViewById(R.id.attempt_button);
            show_exam_detail = view.findViewById(R.id.show_exam_detail);
            see_result = view.findViewById(R.id.see_result);
            // All three views share this holder as their listener, so a single onClick handles
            // them and tells them apart by view id.
            show_exam_detail.setOnClickListener(this);
            attempt_button.setOnClickListener(this);
            see_result.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // getAdapterPosition is read at tap time, so it reflects the row's current place;
            // while an update is pending it can be -1 (RecyclerView.NO_POSITION), and that value
            // is passed on unchanged.
            switch (v.getId()){
                case R.id.attempt_button:
                    rVItemClickListener.onAttemptExamClick(v, getAdapterPosition());
                    break;
                case R.id.show_exam_detail:
                    rVItemClickListener.onMyExamClick(v, getAdapterPosition());
                    break;
                case R.id.see_result:
                    rVItemClickListener.onSeeResultClick(v, getAdapterPosition());
                    break;
            }
        }
    }


    public TodayExamListAdapter(List<MyExamModel> examList) {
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
        MyExamModel exam = examList.get(position);
        // Numbering is one-based: the item at position 0 is shown as "1. " followed by its name.
        holder.exam_title.setText((position+1)+". "+exam.getName());
        holder.date_to_from.setText(exam.getStartDate()+" to "+ exam.getEndDate());
        // Remaining attempts are the allowed count minus the used count; for example "3" and "1"
        // give 2. If either string fails to parse, the exception is logged and the row shows 0.
        int remaining =0;
        try{
            remaining = Integer.parseInt(exam.getAttemptCount())-Integer.parseInt(exam.getAttempt());
        }catch (Exception e){
            e.printStackTrace();
        }
        holder.attempt_remaining.setText("Attempt Remaining : "+remaining);
        // Package_type is a static field on Exam, so the same branch runs for every row; "p" in
        // either case counts as paid.
        if(Exam.Package_type.equalsIgnoreCase("P")) {
            holder.exam_type.setImageResource(R.drawable.paid);
            holder.exam_fee.setVisibility(View.GONE);
            holder.exam_fee.setText(exam.getAmount());
        }else {
            holder.exam_fee.setVisibility(View.GONE);
            holder.exam_type.setImageResource(R.drawable.free);
        }
    }

    @Override
    public int getItemCount() {
        return examList.size();
    }
    /**
     * Each callback receives the tapped child view and the adapter position of its row.
     */
    public interface RVItemClickListener {
        void onMyExamClick(View view, int position);
        void onAttemptExamClick(View view, int position);
        void onSeeResultClick(View view, int position);
    }
}
