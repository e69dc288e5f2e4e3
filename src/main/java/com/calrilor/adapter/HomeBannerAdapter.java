/*
 * Binds a list of banner records to rows that each show one image, loaded with Glide from a URL
 * built by appending the banner's photo name to a base path fixed at construction. The adapter
 * keeps the caller's list itself, not a copy, so its current size is the row count and any change
 * to it is seen on the next count or bind.
 */
package com.calrilor.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.calrilor.R;
import com.calrilor.common.AppController;
import com.calrilor.model.HomeData;

import java.util.ArrayList;

public class HomeBannerAdapter extends RecyclerView.Adapter<HomeBannerAdapter.ViewHolder> {

    private final ArrayList<HomeData.HomePackagesBean.HomeBanners> list;
    private final String imagePath;

    public HomeBannerAdapter(ArrayList<HomeData.HomePackagesBean.HomeBanners> list, String imagePath) {
        this.list = list;
        this.imagePath = imagePath;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_home_banner_adapter, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(HomeBannerAdapter.ViewHolder holder, int position) {
        // A null entry is skipped, so a recycled holder keeps the image of whatever banner it
        // showed before.
        if (list.get(position) != null) {
            HomeData.HomePackagesBean.HomeBanners homeBanners = list.get(position);
            // Plain concatenation with no separator: a base of "img/" and a photo of "a.jpg" give
            // "img/a.jpg", so the base must end with its own slash.
            String url = imagePath + homeBanners.getPhoto();
            Glide.with(AppController.getInstance().getApplicationContext()).load(url).into(holder.imgBanner);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        ImageView imgBanner;
        TextView txtVideoTitle, txtVideoContent;

        public ViewHolder(View view) {
            super(view);
            imgBanner = view.findViewById(R.id.imgBanner);
            txtVideoTitle = view.findViewById(R.id.txtVideoTitle);
            txtVideoContent = view.findViewById(R.id.txtVideoContent);
        }
    }
}
