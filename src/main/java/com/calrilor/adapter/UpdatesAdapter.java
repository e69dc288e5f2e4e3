/*
 * Shows UpdatesModel items as numbered rows from update_item_layout, each with the news title and
 * the modified value. A tap on a row's update_layout is passed through the holder to the
 * RVItemClickListener set with setRVItemClickListener, together with the row's adapter position.
 * That listener is only read when a click happens, so it must be set before rows are tapped.
 */
package com.calrilor.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calrilor.R;
import com.calrilor.model.UpdatesModel;

import java.util.List;

public class UpdatesAdapter extends RecyclerView.Adapter<UpdatesAdapter.MyViewHolder> {

    private List<UpdatesModel> updatesList;
    private RVItemClickListener rVItemClickListener;

    public void setRVItemClickListener(RVItemClickListener rVItemClickListener) {
        this.rVItemClickListener = rVItemClickListener;
    }

    public UpdatesAdapter(List<UpdatesModel> updatesList) {
        this.updatesList = updatesList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.update_item_layout, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        final UpdatesModel updates = updatesList.get(position);
        holder.updates_title.setText(updates.getNewsTitle());
        // Concatenating with "" turns the number into a String. A bare int would call
        // setText(int), which treats it as a resource id. Position 4 is shown as "5".
        holder.tvCount.setText("" + (position + 1));
        holder.date.setText(updates.getModified());
    }

    @Override
    public int getItemCount() {
        return updatesList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public TextView title, genre, year , updates_title,tvCount,date;
        public LinearLayout update_layout;

        public MyViewHolder(View view) {
            super(view);
            update_layout = view.findViewById(R.id.update_layout);
            updates_title = view.findViewById(R.id.updates_title);
            tvCount = view.findViewById(R.id.tvCount);
            date = view.findViewById(R.id.date);
            // The holder registers itself once when created, so onClick below is the only click
            // path out of a row.
            update_layout.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The position is read at click time, so it follows any moves since binding. It can be
            // NO_POSITION (-1) while the adapter is mid-update.
            switch (v.getId()) {
                case R.id.update_layout:
                    rVItemClickListener.onUpdateClick(v, getAdapterPosition());
                    break;

            }
        }

    }

    public interface RVItemClickListener {
        public void onUpdateClick(View v, int position);

    }

}
