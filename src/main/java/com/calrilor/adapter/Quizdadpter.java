/*
 * Renders a fixed set of ten quiz cards from quiz_item_layout. Tapping any card starts
 * StartTestActivity with no extras. The list passed to the constructor is kept but drives neither
 * the row count nor the card contents.
 */
package com.calrilor.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.calrilor.R;
import com.calrilor.activity.StartTestActivity;
import com.calrilor.model.MyExamModel;

import java.util.ArrayList;
import java.util.List;

public class Quizdadpter extends RecyclerView.Adapter<Quizdadpter.MyViewHolder> {

    private Activity mContext;
    List<String> lst;
    private List<MyExamModel> myExamModelList;

    public Quizdadpter(Activity mContext, List<String> lst) {
        this.mContext = mContext;
        this.lst = lst;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.quiz_item_layout, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull Quizdadpter.MyViewHolder holder, int position) {


        // Binding only wires the tap. The holder's exam type text and nested list keep whatever
        // the layout defines.
        holder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, StartTestActivity.class);

                mContext.startActivity(intent);
            }
        });
    }

    /**
     * Keeps the children of the given model whose type equals the parent's type, in their original
     * order. For example, a parent of type "A" with children typed "A", "B", "A" yields the first
     * and third children. The parent's type must be non-null, because equals is called on it.
     */
    private List<MyExamModel> getMyExamModelList(MyExamModel myExamModel) {
        List<MyExamModel> myExamModelList = new ArrayList<>();
        for (int i = 0; i < myExamModel.getMyExamModelList().size(); i++) {
            MyExamModel childExamModel = myExamModel.getMyExamModelList().get(i);
            if (myExamModel.getType().equals(childExamModel.getType())) {
                myExamModelList.add(childExamModel);
            }
        }
        return myExamModelList;
    }


    @Override
    public int getItemCount() {
        // Always ten rows, whatever lst holds.
        return 10;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder{
        //ViewHolder class and its variables
        public TextView textViewExamType;
        public RecyclerView recyclerViewExams;
        public CardView cardView;

        public MyViewHolder(View view) {
            super(view);
            textViewExamType = view.findViewById(R.id.textViewExamType);
            recyclerViewExams = view.findViewById(R.id.recyclerViewExams);
            cardView = view.findViewById(R.id.card_view);
        }


    }
}
