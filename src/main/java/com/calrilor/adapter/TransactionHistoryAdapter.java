/*
 * Renders a list of TransactionHistoryModel entries as rows showing a serial number, amount,
 * balance, date and amount type, and reports taps on each row's view icon. MyViewHolder registers
 * itself as the icon's click listener and forwards each tap, with the row's current adapter
 * position, to RVItemClickListener.onTransactionClick. The listener must be set with
 * setRVItemClickListener before any icon is tapped, because onClick calls it directly.
 */
package com.calrilor.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calrilor.R;
import com.calrilor.model.TransactionHistoryModel;

import java.util.List;

public class TransactionHistoryAdapter extends RecyclerView.Adapter<TransactionHistoryAdapter.MyViewHolder> {

    private List<TransactionHistoryModel> transactionHistoryModelList;
    /**
     * A single listener receives the icon taps from every holder.
     */
    private RVItemClickListener rVItemClickListener;
    public void setRVItemClickListener(RVItemClickListener rVItemClickListener){
        this.rVItemClickListener = rVItemClickListener;
    }
    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView transaction_date_time,  transection_sn,transection_amount, transection_type,transection_balance;
        public ImageView transection_view;
        public MyViewHolder(View view) {
            super(view);
            transaction_date_time = view.findViewById(R.id.transaction_date_time);
            transection_sn = view.findViewById(R.id.transection_sn);
            transection_amount = view.findViewById(R.id.transection_amount);
            transection_type = view.findViewById(R.id.transection_type);
            transection_balance = view.findViewById(R.id.transection_balance);
            transection_view = view.findViewById(R.id.transection_view);
            // Only the view icon is clickable; the row itself registers no listener.
            transection_view.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The id check limits the callback to the icon, even though onClick is the generic
            // View handler.
            if(v.getId()==R.id.transection_view){
                // getAdapterPosition gives the row's place at tap time and can be -1
                // (RecyclerView.NO_POSITION) while an update is pending.
                rVItemClickListener.onTransactionClick(v, getAdapterPosition());
            }
        }
    }


    public TransactionHistoryAdapter(List<TransactionHistoryModel> transactionHistoryModelList) {
        this.transactionHistoryModelList = transactionHistoryModelList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.transaction_history_adapter, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        TransactionHistoryModel thm = transactionHistoryModelList.get(position);
        // The serial number is one-based with a trailing dot: position 0 shows "1.".
        holder.transection_sn.setText((position+1)+".");
        // Amount, balance, date and type are shown exactly as the model returns them, with no
        // formatting here.
        holder.transection_amount.setText(thm.getAmount());
        holder.transection_balance.setText(thm.getBalance());
        holder.transaction_date_time.setText(thm.getDate());
        holder.transection_type.setText(thm.getAmount_type());
    }

    @Override
    public int getItemCount() {
        return transactionHistoryModelList.size();
    }
    public interface RVItemClickListener {
        /**
         * Receives the tapped icon view and the row's adapter position.
         */
        void onTransactionClick(View view, int position);
    }
}
