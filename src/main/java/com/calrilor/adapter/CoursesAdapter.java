package com.calrilor.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calrilor.R;
import com.calrilor.model.CourseModel;

import java.util.List;

/**
 * Lists course links with their modification text and forwards taps on a row to a listener the
 * caller sets. Each holder is its own click handler and looks the listener up at tap time, so the
 * listener may be set after the rows are built.
 */
public class CoursesAdapter extends RecyclerView.Adapter<CoursesAdapter.MyViewHolder> {

    public interface RVItemClickListener {

        void onUpdateClick(View view, int position);
    }


    private RVItemClickListener rVItemClickListener;

    public void setRVItemClickListener(RVItemClickListener rVItemClickListener) {

        this.rVItemClickListener = rVItemClickListener;
    }

    private List<CourseModel> courseList;

    /**
     * An inner, not static, class, so that onClick can reach the adapter's listener field.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView title, year, genre;

        public LinearLayout update_layout;
        public TextView updates_title;
        public TextView date;

        public MyViewHolder(View view) {
            super(view);
            update_layout = view.findViewById(R.id.update_layout);
            updates_title = view.findViewById(R.id.updates_title);
            date = view.findViewById(R.id.date);

            update_layout.setOnClickListener(this);

        }

        /**
         * getAdapterPosition gives the row's current position, which can be NO_POSITION (-1) while
         * the list is changing. A null listener throws NullPointerException.
         */
        @Override
        public void onClick(View view) {

            if (view.getId() == R.id.update_layout) {
                rVItemClickListener.onUpdateClick(view, getAdapterPosition());
            }

        }

    }


    public CoursesAdapter(List<CourseModel> courseList) {
        this.courseList = courseList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.updates_adapter, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        CourseModel course = courseList.get(position);
        // Only the title and date views are filled: the title shows the link name and the date
        // shows the modified value.
        holder.updates_title.setText(course.getLinkName());
        holder.date.setText(course.getModified());
    }

    @Override
    public int getItemCount() {
        return courseList.size();
    }
}
