/*
 * Shows study material entries in a RecyclerView. Each row shows a title and a description, both
 * turned from HTML into plain text, and a photo whose address is the image base string joined to
 * the item's photo name. Tapping the title, the description or the photo opens StudyPackageDetail.
 * That screen gets the tapped list entry as a serializable extra, plus the two base strings the
 * adapter was built with. The list and both base strings are set once in the constructor and read
 * again on every bind.
 */
package com.calrilor.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calrilor.R;
import com.calrilor.activity.StudyPackageDetail;
import com.calrilor.common.ImageLoadUtils;
import com.calrilor.model.StudyPackageData;

import java.util.List;

public class StudyPckageAdapter extends RecyclerView.Adapter<StudyPckageAdapter.MyViewHolder> {

    /**
     * Held by reference, so getItemCount and each bind read the caller's list as it stands at that
     * moment.
     */
    List<StudyPackageData.StudyMaterialsListBean> lst;
    private final Activity mContext;
    /**
     * image_url is the prefix for row photos; Pdf_path is not used for display here and is only
     * forwarded to the detail screen under "pdf_path".
     */
    String image_url,Pdf_path;

    public StudyPckageAdapter(Activity mContext, List<StudyPackageData.StudyMaterialsListBean> lst,
                              String image_url, String Pdf_path) {
        this.mContext = mContext;
        this.lst = lst;
        this.image_url=image_url;
        this.Pdf_path=Pdf_path;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.current_affairs_item_layout, parent, false);

        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, @SuppressLint("RecyclerView") int position) {

        // fromHtml parses tags and entities, and toString drops any styling, so "<b>Maths</b>
        // &amp; Science" shows as "Maths & Science".
        holder.tvname.setText(android.text.Html.fromHtml((lst.get(position).getStudyMaterial().getTitle())).toString());
        holder.tvdescription.setText(android.text.Html.fromHtml((lst.get(position).getStudyMaterial().getDescription())).toString());
        // Plain concatenation with no separator added, e.g. "base/img/" plus "a.png" gives
        // "base/img/a.png", so image_url must already end with any needed slash.
        ImageLoadUtils.loadImage(image_url + lst.get(position).getStudyMaterial().getPhoto(), holder.img_product);

        // The three listeners build the same intent; the detail screen gets the entry under
        // "data", and both base strings under "image_url" and "pdf_path".
        holder.tvname.setOnClickListener(view -> {
            Intent intent = new Intent(mContext, StudyPackageDetail.class);
            StudyPackageData.StudyMaterialsListBean sm=lst.get(position);
            Bundle b = new Bundle();
            b.putSerializable("data", sm);
            intent.putExtra("data", sm);
            intent.putExtra("image_url", image_url);
            intent.putExtra("pdf_path", Pdf_path);
            mContext.startActivity(intent);
        });


        holder.tvdescription.setOnClickListener(view -> {
            Intent intent = new Intent(mContext, StudyPackageDetail.class);
            StudyPackageData.StudyMaterialsListBean sm=lst.get(position);
            Bundle b = new Bundle();
            b.putSerializable("data", sm);
            intent.putExtra("data", sm);
            intent.putExtra("image_url", image_url);
            intent.putExtra("pdf_path", Pdf_path);
            mContext.startActivity(intent);
        });


        holder.img_product.setOnClickListener(view -> {
            Intent intent = new Intent(mContext, StudyPackageDetail.class);
            StudyPackageData.StudyMaterialsListBean sm=lst.get(position);
            Bundle b = new Bundle();
            b.putSerializable("data", sm);
            intent.putExtra("data", sm);
            intent.putExtra("image_url", image_url);
            intent.putExtra("pdf_path", Pdf_path);
            mContext.startActivity(intent);
        });

    }

    @Override
    public int getItemCount() {
        return lst.size();
    }

    /**
     * Looks up the three row views once per inflated row, so each bind only sets text, image and
     * listeners.
     */
    public static class MyViewHolder extends RecyclerView.ViewHolder {

        public RecyclerView recyclerViewExams;
        public TextView tvname, tvdescription;

        ImageView img_product;


        public MyViewHolder (View view) {
            super(view);
            tvname = view.findViewById(R.id.tvname);
            tvdescription = view.findViewById(R.id.tvdescription);
            img_product = view.findViewById(R.id.img_product);
        }
    }
}
