/*
 * Lists coupons as cards, copying each coupon's name, code, description, discount amount, minimum
 * order amount, discount type and validity period into the row's text views. The list is held by
 * reference, so a caller that changes it must notify the adapter itself.
 */
package com.calrilor.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.calrilor.R;
import com.calrilor.activity.CouponCodeData;

import java.util.List;

public class CouponCodeAdapter extends RecyclerView.Adapter<CouponCodeAdapter.MyViewHolder> {


    List<CouponCodeData.CouponDetailBean> lst;
    String image_url;



    public static class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView tvname;
        public TextView tv_code;
        public TextView tv_min_amount;
        public TextView tv_discount_type;
        public TextView tv_discount_amount;
        public TextView tv_valid;
        public TextView tv_description;
        public RecyclerView recyclerViewExams;


        public MyViewHolder(View view) {
            super(view);
            tvname = view.findViewById(R.id.tvname);
            tv_code = view.findViewById(R.id.tv_code);
            tv_min_amount = view.findViewById(R.id.tv_min_amount);
            tv_discount_type = view.findViewById(R.id.tv_discount_type);
            tv_discount_amount = view.findViewById(R.id.tv_discount_amount);
            tv_valid = view.findViewById(R.id.tv_valid);
            tv_description = view.findViewById(R.id.tv_description);

        }
    }

    public CouponCodeAdapter(List<CouponCodeData.CouponDetailBean> lst, String image_url) {
        this.lst = lst;
        this.image_url = image_url;
    }

    @NonNull
    @Override
    public CouponCodeAdapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.coupon_code_item_list, parent, false);
        return new CouponCodeAdapter.MyViewHolder(view);

    }

    @Override
    public void onBindViewHolder(@NonNull CouponCodeAdapter.MyViewHolder holder, int position) {
        // Each value is read through getCoupon(), so a bean without a coupon throws
        // NullPointerException here.
        holder.tvname.setText(lst.get(position).getCoupon().getName());
        holder.tv_code.setText(lst.get(position).getCoupon().getCode());
        holder.tv_description.setText(lst.get(position).getCoupon().getDescription());
        // Both amounts get the rupee sign and a space in front, e.g. amount 50 shows as "₹ 50",
        // and a null amount shows as "₹ null".
        holder.tv_discount_amount.setText("₹ "+lst.get(position).getCoupon().getAmount());
        holder.tv_min_amount.setText("₹ "+lst.get(position).getCoupon().getMin_amount());
        // discount_type is shown exactly as the coupon returns it.
        holder.tv_discount_type.setText(lst.get(position).getCoupon().getDiscount_type());
        // Validity joins the start and end values with " To ", so a start of X and an end of Y
        // show as "X To Y".
        holder.tv_valid.setText(lst.get(position).getCoupon().getStart_date()+" To "+lst.get(position).getCoupon().getEnd_date());




    }

    @Override
    public int getItemCount() {
        return lst.size();
    }
}
