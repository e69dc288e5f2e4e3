/*
 * Shows cart entries as rows with a name, a discounted price, a struck-through original price and
 * a product image, and forwards taps on a row's remove control to a listener the caller sets. The
 * caller owns the list and decides when to call removeItem. That call shrinks the list and rebinds
 * every row, so each listener's captured position matches the list again.
 */
package com.calrilor.adapter;

import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.calrilor.R;
import com.calrilor.common.ImageLoadUtils;
import com.calrilor.model.CardDetailData;

import java.util.List;

public class CartDetialAdpter extends RecyclerView.Adapter<CartDetialAdpter.MyViewHolder> {


    public interface RVItemClickListener {

        void onRemoveItem(View view, int position);
    }
    List<CardDetailData.CartDetailBean> lst;
    String image_url;

    private RVItemClickListener rVItemClickListener;

    public void setRVItemClickListener(RVItemClickListener rVItemClickListener) {

        this.rVItemClickListener = rVItemClickListener;
    }

    /**
     * Drops index i from the shared list, so i must lie in 0..size-1. notifyDataSetChanged rebinds
     * all rows, which refreshes the positions captured by the remove listeners.
     */
    public void removeItem(int i) {

        lst.remove(i);
        notifyDataSetChanged();

    }


    public static class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView tvname;
        public TextView tv_discountPreice;
        public TextView tv_actualPreice;
        public TextView tvCheckRemove;
        public RecyclerView recyclerViewExams;
        ImageView img_product;
        CardView card_view;

        public MyViewHolder(View view) {
            super(view);
            tvname = view.findViewById(R.id.tvname);
            tv_discountPreice = view.findViewById(R.id.tv_discountPreice);
            tv_actualPreice = view.findViewById(R.id.tv_actualPreice);
            img_product = view.findViewById(R.id.img_product);
            card_view = view.findViewById(R.id.card_view);
            tvCheckRemove = view.findViewById(R.id.tvCheckRemove);

        }
    }

    public CartDetialAdpter(List<CardDetailData.CartDetailBean> lst, String image_url) {
        this.lst = lst;
        this.image_url = image_url;
    }

    @NonNull
    @Override
    public CartDetialAdpter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.cart_detial_item_layout, parent, false);
        return new CartDetialAdpter.MyViewHolder(view);

    }

    @Override
    public void onBindViewHolder(@NonNull CartDetialAdpter.MyViewHolder holder, int position) {
        holder.tvname.setText(lst.get(position).getPackage().getName());
        // amount is shown as the price paid and show_amount as the crossed-out original price,
        // both with the rupee sign in front.
        holder.tv_discountPreice.setText("₹ " + lst.get(position).getPackage().getAmount());
        holder.tv_actualPreice.setText("₹ " + lst.get(position).getPackage().getShow_amount());
        // The strike-through flag is OR-ed into the existing paint flags, so other text styling is
        // kept.
        holder.tv_actualPreice.setPaintFlags(holder.tv_actualPreice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        // The photo value is appended to the base URL as is, so image_url must end with whatever
        // separator the photo path lacks, e.g. "base/" + "a.png".
        ImageLoadUtils.loadImage(image_url + lst.get(position).getPackage().getPhoto(), holder.img_product);


        // position is captured at bind time. The listener must be set before a tap, otherwise the
        // call throws NullPointerException.
        holder.tvCheckRemove
                .setOnClickListener(view -> rVItemClickListener.onRemoveItem(view, position));

    }



    @Override
    public int getItemCount() {
        return lst.size();
    }
}
