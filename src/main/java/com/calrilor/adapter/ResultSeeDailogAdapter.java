/*
 * Lists the attempts for one result. Each row shows the attempt start time, the obtained marks and
 * the total marks. Taps on a row's check-result area go to a listener set by the caller.
 */
package com.calrilor.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calrilor.R;
import com.calrilor.model.ResultSeeModel;

import java.util.List;

public class ResultSeeDailogAdapter extends RecyclerView.Adapter<ResultSeeDailogAdapter.MyViewHolder> {


    private List<ResultSeeModel> resultSeeModelList;


    private RVItemClickListener rVItemClickListener;

    /**
     * Must be set before any check-result tap, because onClick calls the listener without a null
     * check.
     */
    public void setRVItemClickListener(RVItemClickListener rVItemClickListener) {
        this.rVItemClickListener = rVItemClickListener;
    }

    public ResultSeeDailogAdapter(List<ResultSeeModel> resultSeeModelList) {
        this.resultSeeModelList = resultSeeModelList;
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.result_see_model, parent, false);

        return new MyViewHolder(itemView);
    }


    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {

        ResultSeeModel resultSeeModel = resultSeeModelList.get(position);
        holder.attempt_date.setText("Attempt Date : " + resultSeeModel.getStartTime());
        holder.your_score.setText(resultSeeModel.getObtained_marks());
        // Obtained and total marks sit in separate views that read as one figure. The total view
        // shows " / " followed by the total, for example " / 10", beside the obtained marks.
        holder.total_score.setText(" / " + resultSeeModel.getTotalMarks());
    }

    @Override
    public int getItemCount() {
        return resultSeeModelList.size();
    }


    public interface RVItemClickListener {
        void onUpdateClick(View view, int position);


    }

    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        /**
         * The holder is an inner class, so onClick can reach the adapter's listener field
         * directly.
         */
        TextView attempt_date, your_score, total_score;
        LinearLayout check_result;

        public MyViewHolder(View view) {
            super(view);
            your_score = view.findViewById(R.id.your_score);
            check_result = view.findViewById(R.id.check_result);
            attempt_date = view.findViewById(R.id.attempt_date);
            total_score = view.findViewById(R.id.total_score);


            check_result.setOnClickListener(this);


        }

        @Override
        public void onClick(View v) {

            int id = v.getId();
            // Only check_result is registered with this handler, so every click that reaches it
            // passes this test. The reported position may be NO_POSITION (-1) while the row is
            // being removed.
            if (id == R.id.check_result) {
                rVItemClickListener.onUpdateClick(v, getAdapterPosition());
            }


        }
    }


}
