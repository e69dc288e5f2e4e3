/*
 * Lists selectable groups in a RecyclerView; each row has a title and a checkbox that mirrors the
 * model's selected flag. A row is toggled by tapping its layout, not the checkbox. The holder
 * flips the model's flag and then passes the view, position and checkbox to the listener from
 * setRVItemClickListener, which must be set before any tap.
 */
package com.calrilor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calrilor.R;
import com.calrilor.model.GroupMOdel;

import java.util.List;

public class DropDownListAdapter extends RecyclerView.Adapter<DropDownListAdapter.MyViewHolder> {

    private List<GroupMOdel> mListItems;
    private LayoutInflater mInflater;
    private RVItemClickListener rVItemClickListener;

    public void setRVItemClickListener(RVItemClickListener rVItemClickListener) {
        this.rVItemClickListener = rVItemClickListener;
    }


    public DropDownListAdapter(Context context, List<GroupMOdel> itemList) {
        mListItems = itemList;
        mInflater = LayoutInflater.from(context);

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.drop_down_list_row, parent, false);
        return new MyViewHolder(itemView);
    }


    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        final GroupMOdel bean = mListItems.get(position);
        holder.tv.setText(bean.getTitle());
        // Set from the model on every bind, so a recycled row always shows its current item's
        // state.
        holder.chkbox.setChecked(bean.isSetSelected());

    }

    @Override
    public int getItemCount() {
        return mListItems.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView tv;
        CheckBox chkbox;
        LinearLayout linearLayout1;

        public MyViewHolder(View itemView) {
            super(itemView);
            tv = itemView.findViewById(R.id.SelectOption);
            chkbox = itemView.findViewById(R.id.checkbox);
            linearLayout1 = itemView.findViewById(R.id.linearLayout1);
            // The checkbox ignores taps, so every toggle goes through the row click and the model.
            chkbox.setClickable(false);
            linearLayout1.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            switch(view.getId()) {
                case R.id.linearLayout1:
                    // The flag is flipped before the listener runs, so the listener sees the new
                    // state. This method neither updates chkbox nor notifies the adapter, so the
                    // checkbox shows the new value on the next bind unless the listener changes
                    // it.
                    GroupMOdel currentItem = mListItems.get(getAdapterPosition());
                    if(currentItem.isSetSelected()){
                        currentItem.setSetSelected(false);
                    }else{
                        currentItem.setSetSelected(true);
                    }
                    rVItemClickListener.onSelectClick(view,getAdapterPosition(),chkbox);
                    break;


            }

        }
    }

    public interface RVItemClickListener{
        public void onSelectClick(View view, int adapterPosition, CheckBox chkbox);
    }



}
