/*
 * Shows a list of purchased package entries as cards, each with the package name, a paid or free
 * badge and a photo, and opens a detail screen when the name or photo is tapped. The caller
 * supplies the list along with an image base path, a source tag and a type id. The adapter keeps
 * all of these and forwards them to the detail activity, together with the tapped entry.
 */
package com.calrilor.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.calrilor.R;
import com.calrilor.activity.MyPackageListDetailCategoryActivity;
import com.calrilor.common.ImageLoadUtils;
import com.calrilor.model.MyPackagesListData;

import java.util.List;

public class MyPackageCategoryAadpter extends RecyclerView.Adapter<MyPackageCategoryAadpter.MyViewHolder> {

    /**
     * Both binding and gotoDetail use this list, and a tap looks the entry up again by position.
     * Replacing or shrinking the list without notifying the adapter can therefore make that lookup
     * hit the wrong entry or go out of range.
     */
    List<MyPackagesListData.MyPackagesListBean> lst;
    private final Activity mContext;
    String image_path;
    String from;
    String type_id;

    public MyPackageCategoryAadpter(Activity mContext, List<MyPackagesListData.MyPackagesListBean> lst, String image_path, String from, String type_id) {
        this.mContext = mContext;
        this.lst = lst;
        this.image_path = image_path;
        this.from = from;
        this.type_id = type_id;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.book_items_layout, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {

        MyPackagesListData.MyPackagesListBean myPackagesListBean = lst.get(position);

        holder.tvMemberName.setText(myPackagesListBean.getPackage().getName());
        // Only a package_type of "p", in any letter case, counts as paid. Every other value,
        // including an empty one, shows the free badge. A null package or package_type makes this
        // line throw.
        if (myPackagesListBean.getPackage().getPackage_type().equalsIgnoreCase("p")) {

            holder.tvCheckPaidUnPaid.setBackgroundResource(R.drawable.paid_bg);
            holder.tvCheckPaidUnPaid.setText(R.string.check_status_paid);

        } else {
            holder.tvCheckPaidUnPaid.setBackgroundResource(R.drawable.unpaid_bg);
            holder.tvCheckPaidUnPaid.setText(R.string.check_status_free);
        }

        // The photo name is appended to the base path with no separator, so image_path must
        // already end the way the URL prefix needs: "base/" plus "a.png" gives "base/a.png".
        ImageLoadUtils.loadImage(image_path + myPackagesListBean.getPackage().getPhoto(), holder.user_img);

        holder.tvMemberName.setOnClickListener(v -> gotoDetail(position));

        holder.user_img.setOnClickListener(v -> gotoDetail(position));

    }

    private void gotoDetail(int position) {

        Intent intent = new Intent(mContext, MyPackageListDetailCategoryActivity.class);
        // Passes the bound bean itself as the "data" extra, so it is serialized into the intent
        // rather than shared with the next screen.
        intent.putExtra("data", lst.get(position));
        intent.putExtra("from", from);
        intent.putExtra("image_url",image_path);
        intent.putExtra("type_id",type_id);
        mContext.startActivity(intent);

    }

    @Override
    public int getItemCount() {
        return lst.size();
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {

        public TextView tvMemberName, tvCheckPaidUnPaid;
        public ImageView user_img;

        public MyViewHolder(View view) {
            super(view);
            tvMemberName = view.findViewById(R.id.tvMemberName);
            tvCheckPaidUnPaid = view.findViewById(R.id.tvCheckPaidUnPaid);
            user_img = view.findViewById(R.id.user_img);

        }
    }
}
