/*
 * Binds a list of MyExamModel entries into rows inflated from child_exam_list, showing a numbered
 * title, a date range, the attempts left and a free or paid badge. Taps on three controls in each
 * row are handled by MyViewHolder and forwarded to the one RVItemClickListener given through
 * setRVItemClickListener, along with the row's adapter position. That listener is read only when a
 * click happens, so it must be set before any row can be tapped.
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

public class UpComingExamListAdapter extends RecyclerView.Adapter<UpComingExamListAdapter.MyViewHolder> {

    /**
     * Stored as passed, not copied, so the adapter reads the caller's list on every bind and
     * count; changes to it need a matching notify call on the adapter.
     */
    private List<MyExamModel> examList;

    private RVItemClickListener rVItemClickListener;

    public void setRVItemClickListener(RVItemClickListener rVItemClickListener) {
        this.rVItemClickListener = rVItemClickListener;
    }

    public UpComingExamListAdapter(List<MyExamModel> examList) {
        this.examList = examList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.child_exam_list, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        MyExamModel showExamModel = examList.get(position);

        // Numbering starts at 1: the item at position 0 is shown as "1. " followed by its name.
        holder.exam_title.setText((position + 1) + ". " + showExamModel.getName() );
        holder.date_to_from.setText( showExamModel.getStartDate() + " to "+ showExamModel.getEndDate());
        // Both counts arrive as strings and are parsed on every bind. For example, an attempt
        // count of "3" and an attempt of "1" give 2 remaining. A null or non-numeric value makes
        // parseInt throw NumberFormatException here.
        Integer remaining_attempt=Integer.parseInt(showExamModel.getAttemptCount())-Integer.parseInt(showExamModel.getAttempt());
        holder.attempt_remaining.setText( "Attempt Remaining : "+ remaining_attempt);
        // The badge comes from the static Exam.Package_type, which is shared by all rows rather
        // than read from the row's model, so every row gets the same icon. Any value other than
        // "P", in either case, selects the free icon.
        if (!Exam.Package_type.equalsIgnoreCase("P")) {
            holder.exam_fee.setVisibility(View.GONE);
            holder.exam_type.setImageResource(R.drawable.free);
        } else {
            holder.exam_type.setImageResource(R.drawable.paid);
            holder.exam_fee.setVisibility(View.GONE);
            holder.exam_fee.setText(showExamModel.getAmount());

        }
    }

    @Override
    public int getItemCount() {
        return examList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public TextView exam_fee, exam_title,date_to_from,attempt_remaining;
        public ImageView exam_type;
        public ImageView show_exam_detail;
        public TextView attempt_button;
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


            // The holder itself is the listener for all three controls, so click handlers are
            // attached once when the holder is created rather than on every bind.
            show_exam_detail.setOnClickListener(this);
            attempt_button.setOnClickListener(this);
            see_result.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Dispatches on the clicked view's id. getAdapterPosition is read at click time, so it
            // reflects moves made since binding. It can be RecyclerView.NO_POSITION (-1) while the
            // adapter is being updated.
            switch (v.getId()) {

                case R.id.show_exam_detail:
                    rVItemClickListener.onMyExamClick(v, getAdapterPosition());
                    break;
                case R.id.see_result:
                    rVItemClickListener.onSeeResultClick(v, getAdapterPosition());
                    break;
                case R.id.attempt_button:
                    rVItemClickListener.onAttemptExamClick(v, getAdapterPosition());

                    break;
            }
        }
    }

    /**
     * One callback per row control. Each receives the tapped view and the row's adapter position.
     */
    public interface RVItemClickListener {
        public void onMyExamClick(View v, int position);

        public void onAttemptExamClick(View v, int position);

        public void onSeeResultClick(View v, int position);
    }
}
