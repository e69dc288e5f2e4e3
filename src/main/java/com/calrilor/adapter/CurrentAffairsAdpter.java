package com.calrilor.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.calrilor.R;
import com.calrilor.activity.CurrentAffirsDetailActivity;
import com.calrilor.common.ImageLoadUtils;
import com.calrilor.model.CurrentAffairsListData;

import java.util.List;

/**
 * Lists current-affairs items with a title, a plain-text description cut from HTML and an image,
 * and opens a detail screen when any of the three is tapped. The bean and the base image URL go to
 * that screen as intent extras under "data" and "image_url".
 */
public class CurrentAffairsAdpter extends RecyclerView.Adapter<CurrentAffairsAdpter.MyViewHolder> {
    List<CurrentAffairsListData.CurrentAffairsListBean> lst;
    String image_url;

    /**
     * Kept as an Activity because startActivity is called on it without a new-task flag.
     */
    private final Activity mContext;

    public static class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView tvname;
        public TextView tvdescription;

        public RecyclerView recyclerViewExams;
        ImageView img_product;

        public MyViewHolder(View view) {
            super(view);
            tvname = view.findViewById(R.id.tvname);
            tvdescription = view.findViewById(R.id.tvdescription);
            img_product = view.findViewById(R.id.img_product);
        }
    }

    public CurrentAffairsAdpter(Activity mContext, List<CurrentAffairsListData.CurrentAffairsListBean> lst, String image_url) {
        this.mContext = mContext;
        this.lst = lst;
        this.image_url = image_url;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.current_affairs_item_layout, parent, false);
        return new CurrentAffairsAdpter.MyViewHolder(view);

    }

    @Override
    public void onBindViewHolder(@NonNull CurrentAffairsAdpter.MyViewHolder holder, int position) {
        // Each bean must carry a current-affairs object, or these getters throw
        // NullPointerException.
        holder.tvname.setText(lst.get(position).getCurrentAffairs().getCurrent_url_title());
        String html = lst.get(position).getCurrentAffairs().getCurrent_url_desc();
        // The non-greedy pattern removes each tag on its own. For example, "<p>Hi
        // <b>there</b></p>" becomes "Hi there". Entities such as &amp; are left as they are, and a
        // null description throws NullPointerException.
        String text = html.replaceAll("<.*?>", "");
        holder.tvdescription.setText(text);
        // The image URL is the base plus the photo value, joined with no separator added.
        ImageLoadUtils.loadImage(image_url + lst.get(position).getCurrentAffairs().getPhoto(), holder.img_product);

        // All three tap handlers build the same intent. position is captured when the row is
        // bound, so it stays right only while the list is not changed without a rebind.
        holder.tvname.setOnClickListener(view -> {
            Intent intent = new Intent(mContext, CurrentAffirsDetailActivity.class);
            CurrentAffairsListData.CurrentAffairsListBean currentAffairsListBean = lst.get(position);
            Bundle bundle = new Bundle();
            // putSerializable requires the bean to be Serializable. The same bean is also placed
            // on the intent directly under "data".
            bundle.putSerializable("data", currentAffairsListBean);
            intent.putExtra("data", currentAffairsListBean);
            // The base image URL is passed on as well, so the opened screen gets both the bean and
            // the prefix for its photo.
            intent.putExtra("image_url", image_url);
            mContext.startActivity(intent);
        });

        holder.tvdescription.setOnClickListener(view -> {
            Intent intent = new Intent(mContext, CurrentAffirsDetailActivity.class);
            CurrentAffairsListData.CurrentAffairsListBean currentAffairsListBean = lst.get(position);
            Bundle bundle = new Bundle();
            bundle.putSerializable("data", currentAffairsListBean);
            intent.putExtra("data", currentAffairsListBean);
            intent.putExtra("image_url", image_url);
            mContext.startActivity(intent);
        });
        holder.img_product.setOnClickListener(view -> {
            Intent intent = new Intent(mContext, CurrentAffirsDetailActivity.class);
            CurrentAffairsListData.CurrentAffairsListBean currentAffairsListBean = lst.get(position);
            Bundle bundle = new Bundle();
            bundle.putSerializable("data", currentAffairsListBean);
            intent.putExtra("data", currentAffairsListBean);
            intent.putExtra("image_url", image_url);
            mContext.startActivity(intent);
        });

    }


    @Override
    public int getItemCount() {
        return lst.size();
    }
}
