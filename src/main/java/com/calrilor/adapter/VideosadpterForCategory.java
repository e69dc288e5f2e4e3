package com.calrilor.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calrilor.R;
import com.calrilor.activity.BookDetailByCategoryActivity;
import com.calrilor.common.ImageLoadUtils;
import com.calrilor.model.PackagesListData;

import java.util.List;

/**
 * Lists packages as book_items_layout rows with the package name, a paid or free tag and a photo.
 * Tapping either the name or the photo starts BookDetailByCategoryActivity from the activity given
 * to the constructor. The tapped package is passed as "data", together with the stored image path
 * as "image_url" and the from string as "from".
 */
public class VideosadpterForCategory  extends RecyclerView.Adapter<VideosadpterForCategory.MyViewHolder> {

    private Activity mContext;
    List<PackagesListData.PackageListBean> lst;
    String image_path;
    String from;
   public VideosadpterForCategory(Activity fragment, List<PackagesListData.PackageListBean> lst, String image_path, String from) {
        this.mContext = fragment;
        this.lst=lst;
        this.image_path=image_path;
        this.from=from;
    }
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.book_items_layout, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {

        PackagesListData.PackageListBean packageListBean=lst.get(position);
        holder.tvMemberName.setText(packageListBean.getPackage().getName());

        // Only a package_type equal to "p", ignoring case, selects the paid text and the first
        // background colour. Every other value selects the free text and the second colour. A null
        // type throws NullPointerException from equalsIgnoreCase.
        if(packageListBean.getPackage().getPackage_type().equalsIgnoreCase("p")){
            holder.tvCheckPaidUnPaid.setBackgroundColor(Color.parseColor("#fa6400"));
            holder.tvCheckPaidUnPaid.setText(R.string.check_status_paid);
        }
        else {
            holder.tvCheckPaidUnPaid.setBackgroundColor(Color.parseColor("#6caf24"));
            holder.tvCheckPaidUnPaid.setText(R.string.check_status_free);
        }

        // The image path and the photo name are joined with nothing in between. For example,
        // "pics/" and "b.png" become "pics/b.png", so the path must supply its own trailing slash.
        ImageLoadUtils.loadImage(image_path+packageListBean.getPackage().getPhoto(), holder.user_img);
        // position is captured when the row is bound, and lst.get(position) runs on the tap. The
        // package goes into the Intent as "data", which compiles only if PackageListBean is
        // Parcelable or Serializable.
        holder.tvMemberName.setOnClickListener(v -> {
            Intent intent = new Intent(mContext, BookDetailByCategoryActivity.class);
            intent.putExtra("data", lst.get(position));
            intent.putExtra("image_url",image_path);
            intent.putExtra("from",from);
            mContext.startActivity(intent);
        });
       // Starts the same detail screen with the same three extras as the name tap; their insertion
       // order does not matter to the receiver.
       holder.user_img.setOnClickListener(v -> {
            Intent intent = new Intent(mContext, BookDetailByCategoryActivity.class);
            intent.putExtra("data", lst.get(position));
            intent.putExtra("from",from);
            intent.putExtra("image_url",image_path);
            mContext.startActivity(intent);
        });
    }

    @Override
    public int getItemCount() {
        return lst.size();
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {

        public TextView tvMemberName,tvCheckPaidUnPaid;
        public ImageView user_img;

        public MyViewHolder(View view) {
            super(view);
            tvMemberName = view.findViewById(R.id.tvMemberName);
            tvCheckPaidUnPaid = view.findViewById(R.id.tvCheckPaidUnPaid);
            user_img = view.findViewById(R.id.user_img);

        }
    }
}
