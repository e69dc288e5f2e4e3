/*
 * Shows each video as a row with a thumbnail and a title. The thumbnail URL is the fixed thumbnail
 * base from the API constants followed by the model's photo field, and Glide loads it through the
 * application context rather than the row's context.
 */
package com.calrilor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.calrilor.R;
import com.calrilor.common.AppController;
import com.calrilor.constants.API;
import com.calrilor.model.VideoModel;

import java.util.ArrayList;

public class HomeVideoAdapter extends RecyclerView.Adapter<HomeVideoAdapter.ViewHolder> {

    private Context mContext;
    private ArrayList<VideoModel> list;

    public HomeVideoAdapter(Context mContext, ArrayList<VideoModel> list) {
        this.mContext = mContext;
        this.list = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.home_video_row, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Null entries bind nothing, leaving a recycled row's previous thumbnail and title in
        // place.
        if (list.get(position) != null) {
            VideoModel videoModel = list.get(position);
            // No separator is added, so API.URL_THUMB_URL must end where the photo name begins.
            String url = API.URL_THUMB_URL + videoModel.photo;
            Glide.with(AppController.getInstance().getApplicationContext()).load(url).into(holder.imvVideoImage);

            // Prefixing "" makes a null title show as the text "null" instead of passing null to
            // setText.
            holder.txtVideoTitle.setText("" + videoModel.title);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        ImageView imvVideoImage;
        TextView txtVideoTitle;

        public ViewHolder(View view) {
            super(view);
            imvVideoImage = view.findViewById(R.id.imvVideoImage);
            txtVideoTitle = view.findViewById(R.id.txtVideoTitle);
        }
    }
}
