/*
 * Lists VideoIdBean items as rows from video_list_item_layout, each showing a title, a description
 * and a YouTube thumbnail loaded through ImageLoadUtils. The OnItemClickListener passed to the
 * constructor is final and is bound to each row on every bind. As a result, the five controls (the
 * row itself, download, delete, offline play and cancel download) each report the bound item
 * itself rather than a position.
 */
package com.calrilor.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calrilor.R;
import com.calrilor.activity.VideoListActivity;
import com.calrilor.common.ImageLoadUtils;
import com.calrilor.model.VideoListDada;

import java.util.List;

public class VideoListYoutubeAdpter  extends RecyclerView.Adapter<VideoListYoutubeAdpter.MyViewHolder> {
    /**
     * Holds only the view inflated most recently in onCreateViewHolder. Each holder keeps its own
     * view through ViewHolder.itemView.
     */
    View itemView;
    List<VideoListDada.VideoIdBean> lst;
    String image_url;
    private final OnItemClickListener listener;

    public VideoListYoutubeAdpter(List<VideoListDada.VideoIdBean> lst, String image_url, OnItemClickListener listener) {
        this.lst=lst;
        this.image_url=image_url;
        this.listener = listener;

    }
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.video_list_item_layout, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        holder.tvname.setText(lst.get(position).getVideo().getTitle());
        // Listeners are reattached on every bind, so a recycled holder reports the item it now
        // shows, not the one it was first bound to.
        holder.bind(lst.get(position), listener);
        holder.tvdescription.setText(lst.get(position).getVideo().getDescription());
        // The thumbnail address is made by placing the video key, extracted from the link by
        // VideoListActivity.getVideoKeyFromURL, between the YouTube thumbnail path and the
        // "/0.jpg" file name. For example, a key of abc123 ends the address with "abc123/0.jpg".
        String image="https://img.youtube.com/vi/"+VideoListActivity.getVideoKeyFromURL(lst.get(position).getVideo().getLink())+"/0.jpg";
        ImageLoadUtils.loadImage(image, holder.img_product);


    }

    @Override
    public int getItemCount() {
        return lst.size();
    }


    /**
     * Declared static, so it holds no reference to the adapter and gets the listener only through
     * bind.
     */
    public static class MyViewHolder extends RecyclerView.ViewHolder  {

        public RecyclerView recyclerViewExams;
        public TextView tvname,tvdescription;
        ImageView img_product,img_download,img_dlt,img_play_offline;
        TextView tvCancelDownload;
        ProgressBar progressBarVideoDownload;
        public MyViewHolder(View view) {
            super(view);
            tvname = view.findViewById(R.id.tvname);
            tvdescription = view.findViewById(R.id.tvdescription);
            img_product = view.findViewById(R.id.img_product);
            img_download = view.findViewById(R.id.img_download);
            img_dlt = view.findViewById(R.id.img_dlt);
            img_play_offline = view.findViewById(R.id.img_play_offline);
            tvCancelDownload = view.findViewById(R.id.tvCancelDownload);
            progressBarVideoDownload = view.findViewById(R.id.progressBarVideoDownload);


        }

        public void bind(final VideoListDada.VideoIdBean item, final OnItemClickListener listener) {
            // Because the class is static, itemView here is the holder's own ViewHolder.itemView,
            // not the adapter's field of the same name.
            itemView.setOnClickListener(v -> listener.onItemClick(item));
            img_download.setOnClickListener(v -> listener.onDownloadClick(item));
            img_dlt.setOnClickListener(v -> listener.onLocalVideoDelete(item));
            img_play_offline.setOnClickListener(v -> listener.onOfflinePlayClick(item));
            tvCancelDownload.setOnClickListener(v -> listener.onClickCancelDownload(item));
        }

    }



    /**
     * One callback per row control, each given the item that was bound to the row.
     */
    public interface OnItemClickListener {
        void onItemClick(VideoListDada.VideoIdBean item);
        void  onDownloadClick(VideoListDada.VideoIdBean item);
        void  onLocalVideoDelete(VideoListDada.VideoIdBean item);
        void  onClickCancelDownload(VideoListDada.VideoIdBean item);
        void  onOfflinePlayClick(VideoListDada.VideoIdBean item);
    }
}
