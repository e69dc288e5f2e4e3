/*
 * Shows a read-only payment history, one row per transaction. Each row fills eight text views from
 * its bean: expiry date, package name, remarks, both transaction ids, payment date, amount and
 * payment source. Rows have no click handling, and the list given to the constructor is read
 * directly by position.
 */
package com.calrilor.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.calrilor.R;
import com.calrilor.model.PaymentHistoryData;

import java.util.List;

public class PaymentHistoryAdapter extends RecyclerView.Adapter<PaymentHistoryAdapter.MyViewHolder> {


    List<PaymentHistoryData.DataBean> lst;
    private Activity mContext;
    String image_url;


    public PaymentHistoryAdapter(Activity mContext, List<PaymentHistoryData.DataBean> lst) {
        this.mContext = mContext;
        this.lst = lst;
        this.image_url = image_url;
    }

    @NonNull
    @Override
    public PaymentHistoryAdapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.payment_history_item_list, parent, false);
        return new PaymentHistoryAdapter.MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull PaymentHistoryAdapter.MyViewHolder holder, int position) {

        holder.tv_expry_date.setText(lst.get(position).getExpiry_date());
        holder.tv_package_name.setText(lst.get(position).getPackage_name());
        // The remarks field is shown in the view named tv_description.
        holder.tv_description.setText(lst.get(position).getRemarks());
        holder.tvtransaction_id.setText(this.lst.get(position).getTransaction_id());
        holder.payment_gateway_txn_id.setText(this.lst.get(position).getPayment_gateway_txn_id());
        holder.payment_date.setText(this.lst.get(position).getPayment_date());
        // The amount is prefixed with the rupee sign and a space, so an amount of "500" shows as
        // "₹ 500". Because this is string concatenation, a null amount would show as "₹ null".
        holder.amount.setText("\u20B9 " + this.lst.get(position).getAmount());
        holder.payments_from.setText(this.lst.get(position).getPayments_from());

    }


    @Override
    public int getItemCount() {
        return lst.size();
    }

    /**
     * This holder is not static, so each instance keeps a reference to its adapter. Its
     * constructor looks up the eight text views once per inflated row.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        public TextView tv_expry_date, tv_package_name, tvtransaction_id, payment_gateway_txn_id, payment_date, payments_from, tv_description, amount;
        public RecyclerView recyclerViewExams;

        public MyViewHolder(View view) {
            super(view);

            tv_expry_date = view.findViewById(R.id.tv_expry_date);
            tv_package_name = view.findViewById(R.id.tv_package_name);

            tvtransaction_id = view.findViewById(R.id.tvtransaction_id);
            payment_gateway_txn_id = view.findViewById(R.id.payment_gateway_txn_id);
            payment_date = view.findViewById(R.id.payment_date);
            payments_from = view.findViewById(R.id.payments_from);
            tv_description = view.findViewById(R.id.tv_description);
            amount = view.findViewById(R.id.amount);


        }


    }
}
