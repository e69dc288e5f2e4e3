/*
 * Builds a two-level list: each outer row shows an exam type and holds its own inner RecyclerView
 * of exams. On every bind the item's child exams are filtered to those of the same type and given
 * to a new TopExamadapter, with a new vertical LinearLayoutManager and default animator, so
 * nothing from a recycled row's earlier item is left in the inner list.
 */
package com.calrilor.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calrilor.R;
import com.calrilor.model.MyExamModel;

import java.util.ArrayList;
import java.util.List;

public class MyExamAdapter extends RecyclerView.Adapter<MyExamAdapter.MyViewHolder> {

    /**
     * Used only as the context for each inner layout manager.
     */
    private Activity mContext;
    private List<MyExamModel> myExamModelList;

    public MyExamAdapter(Activity mContext, List<MyExamModel> myExamModelList) {
        this.mContext = mContext;
        this.myExamModelList = myExamModelList;
    }


    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView textViewExamType;
        public RecyclerView recyclerViewExams;

        public MyViewHolder(View view) {
            super(view);
            textViewExamType = view.findViewById(R.id.textViewExamType);
            recyclerViewExams = view.findViewById(R.id.recyclerViewExams);
        }
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_myexam, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        MyExamModel item = myExamModelList.get(position);
        holder.textViewExamType.setText(item.getType());

        TopExamadapter examadapter = new TopExamadapter(getMyExamModelList(item));
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(mContext);
        holder.recyclerViewExams.setLayoutManager(mLayoutManager);
        holder.recyclerViewExams.setItemAnimator(new DefaultItemAnimator());
        holder.recyclerViewExams.setAdapter(examadapter);
    }

    // Collects the item's nested exams that share its type
    private List<MyExamModel> getMyExamModelList(MyExamModel item) {
        List<MyExamModel> myExamModelList = new ArrayList<>();
        // Keeps children in their original order: a parent of type "Mock" with children "Mock",
        // "Quiz", "Mock" yields the two "Mock" entries. The parent's type is the receiver of
        // equals, so a null parent type throws, while a child with a null type is just left out.
        for (int i = 0; i < item.getMyExamModelList().size(); i++) {
            MyExamModel childExamModel = item.getMyExamModelList().get(i);
            if (item.getType().equals(childExamModel.getType())) {
                myExamModelList.add(childExamModel);
            }
        }
        return myExamModelList;
    }


    @Override
    public int getItemCount() {
        // One outer row per model; the inner counts come from the filtered lists.
        return myExamModelList.size();
    }

}
