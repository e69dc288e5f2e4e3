/*
 * Binds MyExamModel exams into dashboard rows inflated from my_exam_top_dashboard_adapter, showing
 * the name, the date range, the remaining attempts, the fee or "Free", and the exam type. Each
 * MyViewHolder sends taps on the attempt area, the detail icon and the result area through its
 * onClick to the matching RVItemClickListener method, with the row's adapter position. When no
 * attempts remain, the attempt area is disabled and restyled, and a disabled view fires no click,
 * so no attempt callback is raised. The listener has to be set with setRVItemClickListener before
 * rows can be tapped.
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
import com.calrilor.model.MyExamModel;

import java.util.List;

public class TopExamadapter extends RecyclerView.Adapter<TopExamadapter.MyViewHolder> {

    private List<MyExamModel> examList;
    private RVItemClickListener rVItemClickListener;
    public void setRVItemClickListener(RVItemClickListener rVItemClickListener){
        this.rVItemClickListener = rVItemClickListener;
    }



    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        /**
         * Here exam_type is a TextView that shows the fee or "Free", and type shows the exam's
         * type.
         */
        public TextView exam_title,  date_to_from, attempt_remaining,type,exam_type;
        public LinearLayout attempt_button;
        public ImageView show_exam_detail;
        public LinearLayout see_result;
        public MyViewHolder(View view) {
            super(view);
            type = view.findViewById(R.id.type);
            exam_title = view.findViewById(R.id.exam_title);
            exam_type = view.findViewById(R.id.exam_type);
            date_to_from = view.findViewById(R.id.date_to_from);
            attempt_remaining = view.findViewById(R.id.attempt_remaining);
            attempt_button = view.findViewById(R.id.attempt_button);
            show_exam_detail = view.findViewById(R.id.show_exam_detail);
            see_result = view.findViewById(R.id.see_result);
            see_result.setOnClickListener(this);
            show_exam_detail.setOnClickListener(this);
            attempt_button.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // getAdapterPosition is read at tap time and can be -1 (RecyclerView.NO_POSITION)
            // while a layout update is pending.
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


    public TopExamadapter(List<MyExamModel> examList) {
        this.examList = examList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.my_exam_top_dashboard_adapter, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        MyExamModel exam = examList.get(position);
        // One-based numbering: position 2 shows "3. " before the name.
        holder.exam_title.setText((position+1)+". "+exam.getName());
        holder.date_to_from.setText(exam.getStartDate()+" to "+ exam.getEndDate());
        // Both counts must be numeric strings; a non-numeric value throws NumberFormatException
        // out of onBindViewHolder. Example: a count of "5" with "5" used gives 0.
        Integer remaining = Integer.parseInt(exam.getAttemptCount())-Integer.parseInt(exam.getAttempt());
        // remaining is an Integer compared with an int literal, so it is unboxed and compared by
        // value. Only exactly 0 disables the button; a negative result leaves it enabled.
        if(remaining==0){
            // Both branches set the background and the enabled state, because a recycled holder
            // keeps whatever the previous row left.
            holder.attempt_button.setBackgroundResource(R.drawable.disable_button_drawable);
            holder.attempt_button.setEnabled(false);
        }else {
            holder.attempt_button.setBackgroundResource(R.drawable.rounded_button_pink);
            holder.attempt_button.setEnabled(true);
        }
        holder.attempt_remaining.setText("Attempt Remaining : "+remaining);
        // Only the four-letter text "null" counts as free. Any other string, including an empty
        // one, is shown as the fee, and a real null from getAmount would throw here.
        if(exam.getAmount().equals("null")) {
            holder.exam_type.setText("Free");
        }
        else {
            holder.exam_type.setText(exam.getAmount());

        }
        holder.type.setText("Type : "+exam.getType());
        // Set on every bind, so a recycled holder always shows the type label.
        holder.type.setVisibility(View.VISIBLE);
    }

    @Override
    public int getItemCount() {
        return examList.size();
    }
    public interface RVItemClickListener {
        void onMyExamClick(View view, int position);
        void onAttemptExamClick(View view, int position);
        void onSeeResultClick(View view, int position);
    }
}
