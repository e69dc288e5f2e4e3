/*
 * Inflates update_item_layout rows whose holder looks up a text view and a nested RecyclerView by
 * id. onBindViewHolder writes nothing into them, so each row stays as inflated. The activity and
 * the string list given to the constructor are stored in fields.
 */
package com.calrilor.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calrilor.R;
import com.calrilor.model.MyExamModel;

import java.util.ArrayList;
import java.util.List;

public class UpdateNewDesignAdapter extends RecyclerView.Adapter<UpdateNewDesignAdapter.MyViewHolder> {

    private List<MyExamModel> myExamModelList;
    private Activity mContext;
    List<String> lst;

    public UpdateNewDesignAdapter(Activity fragment, List<String> lst) {
        this.mContext = fragment;
        this.lst=lst;
    }
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.update_item_layout, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {

    }

    /**
     * Walks the parent's child list in order and keeps each child whose type equals the parent's
     * type, using equals. For example, a parent of type "A" with children typed A, B and A yields
     * the first and third children. An empty child list yields an empty list, and a null parent
     * type makes equals throw NullPointerException.
     */
    private List<MyExamModel> getMyExamModelList(MyExamModel myExamModel) {

        List<MyExamModel> myExamModeList=new ArrayList<>();

        for (int i=0;i<myExamModel.getMyExamModelList().size();i++){

            MyExamModel childExamModel= myExamModel.getMyExamModelList().get(i);

            if(myExamModel.getType().equals(childExamModel.getType())){
                myExamModeList.add(childExamModel);
            }

        }


        return myExamModeList;
    }

    @Override
    public int getItemCount() {
        // The count is a constant, so ten rows are laid out whatever lst holds.
        return 10;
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
}
