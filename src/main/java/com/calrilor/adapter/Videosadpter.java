/*
 * Shows packages as rows from book_items_layout, each with a name, a paid or free label and a
 * photo. Tapping the name or the photo opens BookDetailActivity. The activity passed to the
 * constructor both builds and starts that Intent. The image path and the from string travel with
 * the tapped package as extras.
 */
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
import com.calrilor.activity.BookDetailActivity;
import com.calrilor.common.ImageLoadUtils;
import com.calrilor.model.PackagesListData;

import java.util.List;

public class Videosadpter  extends RecyclerView.Adapter<Videosadpter.MyViewHolder> {

    private Activity mContext;
    List<PackagesListData.PackageListBean> lst;
    String image_path;
    String from;
   public Videosadpter(Activity fragment, List<PackagesListData.PackageListBean> lst, String image_path, String from) {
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

        // A package_type of "p", in either case, gives the paid label on the first colour. Any
        // other value gives the free label on the second colour. A null type makes
        // equalsIgnoreCase throw NullPointerException.
        if(packageListBean.getPackage().getPackage_type().equalsIgnoreCase("p")){
            holder.tvCheckPaidUnPaid.setBackgroundColor(Color.parseColor("#fa6400"));
            holder.tvCheckPaidUnPaid.setText(R.string.check_status_paid);
        }
        else {
            holder.tvCheckPaidUnPaid.setBackgroundColor(Color.parseColor("#6caf24"));
            holder.tvCheckPaidUnPaid.setText(R.string.check_status_free);
        }

        // The photo address is the image path with the photo name appended directly, with no
        // separator added. For example, "img/" plus "a.jpg" gives "img/a.jpg", so any slash must
        // already be in image_path.
        ImageLoadUtils.loadImage(image_path+packageListBean.getPackage().getPhoto(), holder.user_img);
        // The lambda uses the position captured at bind time and calls lst.get only when tapped.
        // Passing the package as the "data" extra requires PackageListBean to be Parcelable or
        // Serializable for putExtra to accept it.
        holder.tvMemberName.setOnClickListener(v -> {
            Intent intent = new Intent(mContext, BookDetailActivity.class);
            intent.putExtra("data", lst.get(position));
            intent.putExtra("image_url",image_path);
            intent.putExtra("from",from);
            mContext.startActivity(intent);
        });
       // Builds the same Intent as a tap on the name; putting the extras in a different order does
       // not change what the detail screen receives.
       holder.user_img.setOnClickListener(v -> {
            Intent intent = new Intent(mContext, BookDetailActivity.class);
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
