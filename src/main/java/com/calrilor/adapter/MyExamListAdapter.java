/*
 * Lists exams with a numbered title, a date range, remaining attempts and a free or paid marker
 * with its fee. Taps on the detail icon, the attempt button and the result area all reach the
 * holder's onClick, which forwards them by view id to the listener given through
 * setRVItemClickListener along with the row's adapter position. That listener must be set before
 * any tap, since onClick calls it without checking for null.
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

public class MyExamListAdapter extends RecyclerView.Adapter<MyExamListAdapter.MyViewHolder> {

    /**
     * Null until setRVItemClickListener is called; it is shared by all holders.
     */
    private RVItemClickListener rVItemClickListener;
    private List<MyExamModel> examList;

    public void setRVItemClickListener(RVItemClickListener rVItemClickListener) {
        this.rVItemClickListener = rVItemClickListener;
    }

    public MyExamListAdapter(List<MyExamModel> examList) {
        this.examList = examList;
    }

    /**
     * The holder is its own click listener, wired once in the constructor so binding never
     * re-registers listeners.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView exam_title, exam_fee, date_to_from, attempt_remaining, attempt_button;
        public ImageView exam_type, show_exam_detail;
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

            show_exam_detail.setOnClickListener(this);
            attempt_button.setOnClickListener(this);
            see_result.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.show_exam_detail) {
                // getAdapterPosition can be RecyclerView.NO_POSITION (-1) while the row is being
                // removed or before layout, and that value is passed to the listener unchanged.
                rVItemClickListener.onMyExamClick(v, getAdapterPosition());
            } else if (id == R.id.attempt_button) {
                rVItemClickListener.onAttemptExamClick(v, getAdapterPosition());
            } else if (id == R.id.see_result) {
                rVItemClickListener.onSeeResultClick(v, getAdapterPosition());
            }
        }
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.child_exam_list, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        MyExamModel item = examList.get(position);
        // Numbering starts at one: position 2 with name "Algebra" shows "3. Algebra".
        holder.exam_title.setText((position+1) +". "+  item.getName());
        holder.date_to_from.setText(item.getStartDate() + " to " + item.getEndDate());
        // Both counts are strings; a null or non-numeric value throws NumberFormatException at
        // bind. An attempt count of "5" with "2" used gives 3 remaining.
        Integer rem_att = Integer.parseInt(item.getAttemptCount()) - Integer.parseInt(item.getAttempt());
        holder.attempt_remaining.setText("Attempt Remaining : " + rem_att);
        // An amount of "null" marks a free exam
        if (item.getAmount().equals("null")) {
            holder.exam_fee.setVisibility(View.GONE);
            holder.exam_type.setImageResource(R.drawable.free);
        } else {
            holder.exam_type.setImageResource(R.drawable.paid);
            // VISIBLE is set again here because holders are recycled and a free row may have
            // hidden this view.
            holder.exam_fee.setVisibility(View.VISIBLE);
            holder.exam_fee.setText(item.getAmount());
        }
    }


    @Override
    public int getItemCount() {
        return examList.size();
    }

    /**
     * One callback per clickable view in the row.
     */
    public interface RVItemClickListener {
        void onMyExamClick(View view, int position);

        void onAttemptExamClick(View view, int position);

        void onSeeResultClick(View view, int position);

    }
}
