/*
 * Shows a fixed menu of six purchase categories, each with a label, an icon and a background
 * drawable, and opens the matching list screen when a row is tapped. The three arrays are parallel
 * and indexed by adapter position, so they must keep the same length and order. The row count
 * comes from the label array alone.
 */
package com.calrilor.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.calrilor.R;
import com.calrilor.activity.MyPackageListActivity;
import com.calrilor.activity.MyPackageListCategoryActivity;

public class PurchaseListAdpter extends RecyclerView.Adapter<PurchaseListAdpter.MyViewHolder> {


    private final Activity mContext;
    View itemView;

    public PurchaseListAdpter(Activity mContext) {
        this.mContext = mContext;
    }


    /**
     * Index i of lst, image_list and list_bg describes the same row. Adding a label without a
     * matching icon and background makes binding throw ArrayIndexOutOfBoundsException for that
     * row.
     */
    String[] lst = {"Test Series", "Study material", "Quiz", "Videos", "Books", "Membership"};
    int image_list[] =
            {R.drawable.text_papers, R.drawable.study_material, R.drawable.quiz, R.drawable.videos, R.drawable.books, R.drawable.membership};

    int[] list_bg = {R.drawable.test_ppr_bg, R.drawable.study_mat_bg, R.drawable.quiz_bg, R.drawable.videos_bg, R.drawable.books_bg, R.drawable.membership_bg};


    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.purchase_list_item_layout, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {

        holder.tvname.setText(lst[position]);
        holder.img_product.setImageDrawable(mContext.getResources().getDrawable(image_list[position]));
        holder.img_product.setBackground(mContext.getResources().getDrawable(list_bg[position]));

        // Each position maps to the type id sent to the next screen, and the ids do not follow
        // position order: 0 sends "1", 1 sends "2", 2 sends "4", 3 sends "5", 4 sends "3" and 5
        // sends "6". For example, tapping the third row, Quiz, sends type "4".
        holder.itemView.setOnClickListener(v -> {
            if (position==0){

                Intent intent = new Intent(mContext, MyPackageListCategoryActivity.class);
                intent.putExtra("type","1");
                mContext.startActivity(intent);
            }


            else if (position==1){
                Intent intent = new Intent(mContext, MyPackageListCategoryActivity.class);
                intent.putExtra("type","2");
                mContext.startActivity(intent);
            }
else if (position==2){
                Intent intent = new Intent(mContext, MyPackageListCategoryActivity.class);
                intent.putExtra("type","4");
                mContext.startActivity(intent);
            }

else if (position==3){
                Intent intent = new Intent(mContext, MyPackageListCategoryActivity.class);
                intent.putExtra("type","5");
                mContext.startActivity(intent);
            }


            else if (position==4){
                // The Books row is the only one that opens MyPackageListActivity instead of the
                // category screen, and the only one that also passes a title.
                Intent intent = new Intent(mContext, MyPackageListActivity.class);
                intent.putExtra("type","3");
                intent.putExtra("title","Books");
                mContext.startActivity(intent);
            }


            else if (position==5){
                Intent intent = new Intent(mContext, MyPackageListCategoryActivity.class);
                intent.putExtra("type","6");
                mContext.startActivity(intent);
            }

        });
    }

    @Override
    public int getItemCount() {
        return lst.length;
    }

    /**
     * Only the label, the row layout and the icon are looked up here; tvdescription and
     * recyclerViewExams stay null.
     */
    public static class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView tvname, tvdescription;
        public RecyclerView recyclerViewExams;
        LinearLayout ll_row;
        ImageView img_product;

        public MyViewHolder(View view) {
            super(view);

            tvname = view.findViewById(R.id.updates_title);
            ll_row = view.findViewById(R.id.ll_row);
            img_product = view.findViewById(R.id.img_product);


        }


    }
}
