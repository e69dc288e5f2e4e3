/*
 * Shows home-screen study material packages as cards with an image, a name, a description stripped
 * of tags and a paid/free badge, and opens BookDetailByCategoryActivity when the image is tapped.
 * The click handler works out what kind of package the item is by checking, in a fixed order,
 * which package id string is non-empty, and sends that label as the "from" extra. Except for study
 * material items, the item is converted to PackagesListData.PackageListBean by writing it to JSON
 * with Gson and reading it back, so only fields with matching JSON names carry over. The image
 * base path given to the constructor is prefixed to each photo name and is also forwarded as
 * "image_url".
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

import com.google.gson.Gson;
import com.calrilor.R;
import com.calrilor.activity.BookDetailByCategoryActivity;
import com.calrilor.common.ImageLoadUtils;
import com.calrilor.model.HomeData;
import com.calrilor.model.PackagesListData;

import java.io.Serializable;
import java.util.List;

public class TopCoursesMaterialAdapter extends RecyclerView.Adapter<TopCoursesMaterialAdapter.GroceryViewHolder> {

    private List<HomeData.HomePackagesBean.StudyMaterialBean> studyMaterialList;
    Context context;
    /**
     * Base path that each package photo name is appended to; it is also passed on to the detail
     * screen.
     */
    String image_path;

    public TopCoursesMaterialAdapter(List<HomeData.HomePackagesBean.StudyMaterialBean> studyMaterialList, Context context, String image_path) {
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

        // Plain concatenation with no separator added: a base of "base/" and a photo of "a.png"
        // give "base/a.png".
        String path = image_path+studyMaterialList.get(position).getPackage().getPhoto();
        Log.e("TAG", "onBindViewHolder: "+path);
        ImageLoadUtils.loadImage(path, holder.imageView);
        holder.txtview.setText(studyMaterialList.get(position).getPackage().getName());
        // The non-greedy pattern removes each tag separately, so "<p>Hi</p> there" becomes "Hi
        // there" without swallowing the text between tags.
        String description = studyMaterialList.get(position).getPackage().getDescription().replaceAll("\\<.*?\\>", "");
        holder.tvSubTitle.setText(description);
        // A package type of "p" in either case marks the package as paid; any other value shows
        // the Free badge. Both branches set the color and the text, so a recycled card never keeps
        // the previous badge.
        if(studyMaterialList.get(position).getPackage().getPackage_type().equalsIgnoreCase("p")){
//                    Paid
            holder.tvCheckPaidUnPaid.setBackgroundColor(Color.parseColor("#fa6400"));
            holder.tvCheckPaidUnPaid.setText("Paid");
        } else {
//                    UnPaid
            holder.tvCheckPaidUnPaid.setBackgroundColor(Color.parseColor("#6caf24"));
            holder.tvCheckPaidUnPaid.setText("Free");
        }
        // The lambda captures the bind-time position and reads whatever item is at that index when
        // the image is tapped.
        holder.imageView.setOnClickListener(view -> {
            HomeData.HomePackagesBean.StudyMaterialBean studyMaterial = studyMaterialList.get(position);

            String from = "";
            // The cast throws ClassCastException if the bean is not Serializable; the cast value
            // is what the study material branch puts into the intent.
            Serializable serializable = (Serializable)studyMaterial;

            Gson gson = new Gson();
            String json = gson.toJson(serializable);
            // Round trip through JSON: Gson writes the study material bean's fields and reads them
            // into a PackageListBean. Only fields whose JSON names match are filled, and the rest
            // keep their defaults.
            PackagesListData.PackageListBean packageListBean = gson.fromJson(json, PackagesListData.PackageListBean.class);


            boolean isDStudyMaterialActivity = false;
            // Ids are checked in the order video, test series, study material, book, quiz, and the
            // first non-empty one wins, so an item with both a video id and a quiz id is labelled
            // VideosActivity. Each id checked must be non-null, because length() is called on it.
            if(studyMaterialList.get(position).getPackage().getVideo_package_id().length() > 0){
                from = "VideosActivity";
            }else if(studyMaterialList.get(position).getPackage().getTest_series_package_id().length() > 0){
                from = "TestPapersActivity";
            }else if(studyMaterialList.get(position).getPackage().getStudy_material_package_id().length() > 0){
                from = "DStudyMaterialActivity";
                isDStudyMaterialActivity = true;
            }else if(studyMaterialList.get(position).getPackage().getBook_package_id().length() > 0){
                from = "Booksactivity";
            }else if(studyMaterialList.get(position).getPackage().getQuiz_package_id().length() > 0){
                from = "QuizActivityNew";
            }else {
                from = "Prime Membership";
            }
            Log.e("TAG", "onBindViewHolder: "+from+" = "+json);
            Intent intent = new Intent(context, BookDetailByCategoryActivity.class);
            // Study material items pass the original bean and all others pass the converted
            // PackageListBean, so the receiver gets a different class depending on "from".
            if(isDStudyMaterialActivity){
                intent.putExtra("data", serializable);
            }else {
                intent.putExtra("data", packageListBean);
            }
            intent.putExtra("from", from);
            intent.putExtra("image_url", image_path);
            context.startActivity(intent);
        });
    }

    @Override
    public int getItemCount() {
        return studyMaterialList.size();
    }

    /**
     * Holds the four views of view_top_study_item_layout that onBindViewHolder fills in.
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
