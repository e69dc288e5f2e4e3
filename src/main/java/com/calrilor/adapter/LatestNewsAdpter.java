/*
 * Lists news items, each row showing the title and the description with HTML tags removed. Tapping
 * the title, the description or the image starts LatestNewsDetailActivity with the tapped item
 * under the "data" extra and the image base path under "image_url"; the three listeners build the
 * same Intent. The list and base path are held as given and read at bind and tap time.
 */
package com.calrilor.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calrilor.R;
import com.calrilor.activity.LatestNewsDetailActivity;
import com.calrilor.model.LatestNewsData;

import java.util.List;

public class LatestNewsAdpter extends RecyclerView.Adapter<LatestNewsAdpter.MyViewHolder> {

    /**
     * An Activity is kept so startActivity can launch the detail screen into the current task
     * without extra intent flags.
     */
    private final Activity mContext;
    List<LatestNewsData.NewsListBean> lst;
    /**
     * Not used for loading here; it is only handed on to the detail screen as the "image_url"
     * extra.
     */
    String image_url;

    public LatestNewsAdpter(Activity context, List<LatestNewsData.NewsListBean> newsList, String image_path) {
        this.mContext = context;
        this.lst = newsList;
        this.image_url = image_path;
    }



    public static class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView tvname, tvdescription;
        public RecyclerView recyclerViewExams;

        ImageView img_product;
        public MyViewHolder(View view) {
            super(view);
            tvname = view.findViewById(R.id.tvname);
            tvdescription = view.findViewById(R.id.tvdescription);
            img_product = view.findViewById(R.id.img_product);

        }
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.current_affairs_item_layout, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // Both title and description go through getNews(), so an item whose news part is null
        // fails at bind.
        holder.tvname.setText(lst.get(position).getNews().getNews_title());
        // Strip HTML tags from the description
        String desc =lst.get(position).getNews().getNews_desc().replaceAll("<.*?>","");
        // The non-greedy pattern turns "<b>Hi</b> there" into "Hi there". Entities such as &amp;
        // stay, and a tag broken across lines stays too, because . does not match line breaks.
        holder.tvdescription.setText(desc);

        // The lambda captures the bind-time position and reads lst at that index when tapped, so
        // the item sent is whatever sits there at the time of the tap.
        holder.tvname.setOnClickListener(v-> {
            Intent i = new Intent(mContext, LatestNewsDetailActivity.class);
            Bundle bundle = new Bundle();
            LatestNewsData.NewsListBean model = lst.get(position);
            bundle.putSerializable("data", model);
            // The bean goes in as a Serializable extra, so the detail screen receives a serialized
            // copy, not this list's object.
            i.putExtra("data", model);
            i.putExtra("image_url", image_url);
            mContext.startActivity(i);
        });

        // Same navigation as the title tap, for taps on the description.
        holder.tvdescription.setOnClickListener(v-> {
            Intent i = new Intent(mContext, LatestNewsDetailActivity.class);
            Bundle bundle = new Bundle();
            LatestNewsData.NewsListBean model = lst.get(position);
            bundle.putSerializable("data", model);
            i.putExtra("data", model);
            i.putExtra("image_url", image_url);
            mContext.startActivity(i);

        });

        // Same navigation again, for taps on the image.
        holder.img_product.setOnClickListener(v-> {
            Intent i = new Intent(mContext, LatestNewsDetailActivity.class);
            Bundle bundle = new Bundle();
            LatestNewsData.NewsListBean model = lst.get(position);
            bundle.putSerializable("data", model);
            i.putExtra("data", model);
            i.putExtra("image_url", image_url);
            mContext.startActivity(i);

           });


    }



    @Override
    public int getItemCount() {
        return lst.size();
    }
}
