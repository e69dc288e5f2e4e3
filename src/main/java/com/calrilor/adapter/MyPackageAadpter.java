/*
 * Lists the user's packages, each row showing the package name, a paid or free badge and an image
 * loaded through ImageLoadUtils from the base path plus the photo name. Tapping the name or the
 * image starts MyPackageListDetailActivity with the package bean as "data", the base path as
 * "image_url" and the from value as "from".
 */
package com.calrilor.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calrilor.R;
import com.calrilor.activity.MyPackageListDetailActivity;
import com.calrilor.common.ImageLoadUtils;
import com.calrilor.model.MyPackagesListData;

import java.util.List;

public class MyPackageAadpter extends RecyclerView.Adapter<MyPackageAadpter.MyViewHolder> {


    /**
     * An Activity is kept so the detail screen can be started from a tap without extra intent
     * flags.
     */
    private final Activity mContext;





    /**
     * from is not read by this adapter; it is only passed through to the detail screen.
     */
    String image_path, from;
    List<MyPackagesListData.MyPackagesListBean> lst;


    public MyPackageAadpter(Activity context, List<MyPackagesListData.MyPackagesListBean> packageList, String image_path, String from) {
        mContext = context;
        this.lst = packageList;
        this.image_path = image_path;
        this.from = from;

    }


    public static class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView tvMemberName;
        public TextView tvCheckPaidUnPaid;

        public ImageView user_img;


        public MyViewHolder(View view) {
            super(view);
            tvMemberName = view.findViewById(R.id.tvMemberName);
            tvCheckPaidUnPaid = view.findViewById(R.id.tvCheckPaidUnPaid);
            user_img = view.findViewById(R.id.user_img);

        }
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.book_items_layout, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // Every shown value comes from the nested getPackage() bean.
        MyPackagesListData.MyPackagesListBean data = lst.get(position);

        holder.tvMemberName.setText(data.getPackage().getName());
        // Package type "p" marks a paid package
        if (data.getPackage().getPackage_type().equalsIgnoreCase("p")) {
            // The check ignores case, so "P" also counts as paid; any other value shows as free,
            // and a null type throws. Both branches set background and text, so a recycled row
            // never keeps the other state.
            holder.tvCheckPaidUnPaid.setBackgroundResource(R.drawable.paid_bg);
            holder.tvCheckPaidUnPaid.setText(R.string.check_status_paid);
        } else {
            holder.tvCheckPaidUnPaid.setBackgroundResource(R.drawable.unpaid_bg);
            holder.tvCheckPaidUnPaid.setText(R.string.check_status_free);
        }
        // No separator is added between base path and photo name.
        ImageLoadUtils.loadImage(image_path +data.getPackage().getPhoto(), holder.user_img);

        // The bean is read from lst at tap time using the bind-time position.
        holder.tvMemberName.setOnClickListener(v -> {
            Intent i = new Intent(mContext, MyPackageListDetailActivity.class);
            i.putExtra("data", lst.get(position));
            i.putExtra("image_url", image_path);
            i.putExtra("from", from);
            mContext.startActivity(i );

        });
        // Same extras as the name tap, in a different order, which does not change the Intent.
        holder.user_img.setOnClickListener(v -> {
            Intent i = new Intent(mContext, MyPackageListDetailActivity.class);
            i.putExtra("data", lst.get(position));
            i.putExtra("from", from);
            i.putExtra("image_url", image_path);
            mContext.startActivity(i );

        });
    }


    @Override
    public int getItemCount() {
        return lst.size();
    }

}
