/*
 * Shows home-screen test paper packages as cards, using the same item layout as the study material
 * adapters: an image, a name, a description stripped of tags and a paid/free badge. Tapping the
 * image opens BookDetailActivity with the TestPapersBean itself as "data", "from" set to
 * "TopTestPapersAdapter", and the image base path as "image_url". Every bound value comes from
 * each item's nested package and is read again on every bind.
 */
package com.calrilor.adapter;

import android.content.Context;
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
import com.calrilor.model.HomeData;

import java.util.List;

public class TopTestPapersAdapter extends RecyclerView.Adapter<TopTestPapersAdapter.GroceryViewHolder> {

    private List<HomeData.HomePackagesBean.TestPapersBean> testPapersList;
    Context context;
    /**
     * Prefix joined directly to each package's photo name.
     */
    String image_path;

    public TopTestPapersAdapter(List<HomeData.HomePackagesBean.TestPapersBean> testPapersList, Context context, String image_path) {
        this.testPapersList = testPapersList;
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

        // The photo path is built inline as image_path followed by the photo name, with nothing in
        // between.
        ImageLoadUtils.loadImage(image_path+testPapersList.get(position).getPackage().getPhoto(), holder.imageView);
        holder.txtview.setText(testPapersList.get(position).getPackage().getName());
        // Removes every <...> tag, matching as little as possible each time, so the text between
        // tags stays.
        String description = testPapersList.get(position).getPackage().getDescription().replaceAll("\\<.*?\\>", "");
        holder.tvSubTitle.setText(description);

        // The badge color and text are set in both branches, so a recycled card never keeps the
        // previous item's badge.
        if(testPapersList.get(position).getPackage().getPackage_type().equalsIgnoreCase("p")){
//                    Paid
            holder.tvCheckPaidUnPaid.setBackgroundColor(Color.parseColor("#fa6400"));
            holder.tvCheckPaidUnPaid.setText("Paid");
        } else {
//                    UnPaid
            holder.tvCheckPaidUnPaid.setBackgroundColor(Color.parseColor("#6caf24"));
            holder.tvCheckPaidUnPaid.setText("Free");
        }
        // The captured position is the one from this bind; the listener is replaced whenever the
        // holder is bound again.
        holder.imageView.setOnClickListener(view -> {

            Intent intent = new Intent(context, BookDetailActivity.class);

            intent.putExtra("data", testPapersList.get(position));

            // For the same target activity, this "from" value differs from the
            // "DStudyMaterialActivity" that TopStudyMaterial sends.
            intent.putExtra("from", "TopTestPapersAdapter");

            intent.putExtra("image_url", image_path);

            context.startActivity(intent);

        });

    }

    @Override
    public int getItemCount() {
        return testPapersList.size();
    }

    /**
     * The views are looked up once per holder and reused across binds.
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
