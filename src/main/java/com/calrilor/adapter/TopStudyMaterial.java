/*
 * Lists home-screen study material packages as cards with an image, a name, a description stripped
 * of tags and a paid/free badge, and opens BookDetailActivity for the tapped card. Binding reads
 * every displayed field from each item's nested package, so each item must carry a package whose
 * description and type are non-null. The click handler passes the StudyMaterialBean itself as
 * "data", always with "from" set to "DStudyMaterialActivity", along with the image base path.
 */
package com.calrilor.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calrilor.R;
import com.calrilor.activity.BookDetailActivity;
import com.calrilor.common.ImageLoadUtils;
import com.calrilor.model.HomeData;

import java.util.List;

public class TopStudyMaterial extends RecyclerView.Adapter<TopStudyMaterial.GroceryViewHolder> {

    private List<HomeData.HomePackagesBean.StudyMaterialBean> studyMaterialList;
    Context context;
    /**
     * Base path prefixed to each photo name and forwarded as "image_url".
     */
    String image_path;

    public TopStudyMaterial(List<HomeData.HomePackagesBean.StudyMaterialBean> studyMaterialList, Context context, String image_path) {
        this.studyMaterialList = studyMaterialList;
        this.context = context;
        this.image_path = image_path;
    }

    @Override
    public GroceryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.view_top_study_item_layout, parent, false);

        return new GroceryViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(GroceryViewHolder holder, final int position) {

        // The photo path is a plain concatenation with no separator, so image_path has to end with
        // one if the photo names are bare.
        String path = image_path + studyMaterialList.get(position).getPackage().getPhoto();
        Log.e("TAG", "onBindViewHolder: " + path);
        ImageLoadUtils.loadImage(path, holder.imageView);
        holder.txtview.setText(studyMaterialList.get(position).getPackage().getName());
        // Strips tags non-greedily: "<b>New</b> notes" becomes "New notes".
        String description = studyMaterialList.get(position).getPackage().getDescription().replaceAll("\\<.*?\\>", "");
        holder.tvSubTitle.setText(description);
        // A case-insensitive "p" means paid; every other type, including an empty one, shows Free.
        if (studyMaterialList.get(position).getPackage().getPackage_type().equalsIgnoreCase("p")) {
//                    Paid
            holder.tvCheckPaidUnPaid.setBackgroundColor(Color.parseColor("#fa6400"));
            holder.tvCheckPaidUnPaid.setText("Paid");
        } else {
//                    UnPaid
            holder.tvCheckPaidUnPaid.setBackgroundColor(Color.parseColor("#6caf24"));
            holder.tvCheckPaidUnPaid.setText("Free");
        }
        // The listener is rebuilt on each bind and captures that bind's position, so it reads the
        // item at that index when tapped.
        holder.imageView.setOnClickListener(view -> {

            Intent intent = new Intent(context, BookDetailActivity.class);

            // putExtra with a bean compiles only against the Serializable or Parcelable overload,
            // so StudyMaterialBean must implement one of them.
            intent.putExtra("data", studyMaterialList.get(position));

            intent.putExtra("from", "DStudyMaterialActivity");

            intent.putExtra("image_url", image_path);

            context.startActivity(intent);

        });

    }

    @Override
    public int getItemCount() {
        return studyMaterialList.size();
    }

    /**
     * Uses the same view ids as the other top-item adapters, all from view_top_study_item_layout.
     */
    public static class GroceryViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        TextView txtview,tvCheckPaidUnPaid,tvSubTitle;

        public GroceryViewHolder(View view) {
            super(view);

            imageView = view.findViewById(R.id.idProductImage);
            txtview = view.findViewById(R.id.idProductName);
            tvSubTitle = view.findViewById(R.id.tvSubTitle);
            tvCheckPaidUnPaid = view.findViewById(R.id.tvCheckPaidUnPaid);
        }
    }
}
