/*
 * Supplies a RecyclerView with rows inflated from book_items_layout. Each holder looks up a type
 * label and a nested list, but binding leaves both as inflated. The row count is fixed rather than
 * taken from the stored list.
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
import com.calrilor.model.MyExamModel;

import java.util.ArrayList;
import java.util.List;

public class Booksadpter extends RecyclerView.Adapter<Booksadpter.MyViewHolder> {

    private Activity mContext;
    List<String> lst;
    private List<MyExamModel> myExamModelList;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView textViewExamType;
        public RecyclerView recyclerViewExams;

        public MyViewHolder(View view) {
            super(view);
            textViewExamType = view.findViewById(R.id.textViewExamType);
            recyclerViewExams = view.findViewById(R.id.recyclerViewExams);
        }
    }

    public Booksadpter(Activity mContext, List<String> lst) {
        this.mContext = mContext;
        this.lst = lst;
    }

    @NonNull
    @Override
    public Booksadpter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.book_items_layout, parent, false);
        return new Booksadpter.MyViewHolder(view);

    }

    @Override
    public void onBindViewHolder(@NonNull Booksadpter.MyViewHolder holder, int position) {

    }

    /**
     * Keeps the children of the given model whose type equals the parent's own type, in their
     * original order. For example, a parent of type "A" with children typed A, B, A yields the two
     * A children. A null parent type throws NullPointerException, and an empty child list gives an
     * empty result.
     */
    private List<MyExamModel> getMyExamModelList(MyExamModel myExamModel) {
        List<MyExamModel> myExamModels = new ArrayList<>();
        for (int i = 0; i < myExamModel.getMyExamModelList().size(); i++) {
            MyExamModel childExamModel = myExamModel.getMyExamModelList().get(i);
            if (myExamModel.getType().equals(childExamModel.getType())) {
                myExamModels.add(childExamModel);
            }
        }
        return myExamModels;
    }

    @Override
    public int getItemCount() {
        // Reports ten rows whatever the size of lst, so ten layouts are created even for an empty
        // list.
        return 10;
    }
}
