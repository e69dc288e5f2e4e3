/*
 * Shows one grid cell per exam-solution question, coloured by how the question was answered. The
 * constructor stores the list and fetches a LayoutInflater from the application context into a
 * static field, so all instances share the inflater fetched last. getView builds each cell and
 * picks its background from the selected and correct answers. It forwards cell taps, with the row
 * position, to the listener passed to setRVItemClickListener, which must be set before any cell is
 * tapped.
 */
package com.calrilor.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calrilor.R;
import com.calrilor.activity.DrawerItemCustomAdapter;
import com.calrilor.common.AppController;
import com.calrilor.model.ExamSolutionModel;

import java.util.List;

public class DrawerAdapterSolution extends BaseAdapter{
    /**
     * Static, so it is shared by all instances and replaced each time the constructor runs.
     */
    private static LayoutInflater inflater = null;
    List<ExamSolutionModel> testList;

    private DrawerItemCustomAdapter.RVItemClickListener rVItemClickListener;

    public void setRVItemClickListener(DrawerItemCustomAdapter.RVItemClickListener rVItemClickListener) {
        this.rVItemClickListener = rVItemClickListener;
    }

    // Constructor
    public DrawerAdapterSolution(List<ExamSolutionModel> testList) {

        this.testList = testList;
        inflater = (LayoutInflater) AppController.getInstance().getApplicationContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    }


    @Override
    public int getCount() {
        return testList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the boxed position, not the model at that position.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public class Holder {
        TextView text_grid;
        RelativeLayout gridlayout;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A new row and Holder are built on every call; convertView is never consulted, so no row
        // is reused.
        Holder holder = new Holder();
        View rowView;
        rowView = inflater.inflate(R.layout.list_view_item_row, null);
        holder.gridlayout = rowView.findViewById(R.id.gridlayout);
        holder.text_grid = rowView.findViewById(R.id.text_grid);
        holder.gridlayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is captured as final, so the tap reports the row this view was built
                // for.
                rVItemClickListener.onDrawerClickClick(v,position);
            }
        });
        final ExamSolutionModel examSolutionModel = testList.get(position);
        // The literal text "null" counts as no selection and gives a gray background with black
        // text. Otherwise a selection equal to the correct answer gives pink and any other gives
        // red; for example, selected "2" with correct "3" gives red. Those two branches leave the
        // text colour as the layout sets it.
        if (examSolutionModel.getOption_selected().equals("null")) {
            holder.text_grid.setText(examSolutionModel.getQues_no());
            holder.gridlayout.setBackgroundResource(R.drawable.rounded_button_gray);
            holder.text_grid.setTextColor(Color.parseColor("#000000"));
        } else {
            if (examSolutionModel.getOption_selected().equals(examSolutionModel.getCorrect_answer())) {
                holder.text_grid.setText(examSolutionModel.getQues_no());
                holder.gridlayout.setBackgroundResource(R.drawable.rounded_button_pink);
            } else {
                holder.text_grid.setText(examSolutionModel.getQues_no());
                holder.gridlayout.setBackgroundResource(R.drawable.rounded_button_red);
            }

        }

        return rowView;
    }

    /**
     * Declares a drawer-click callback that takes the tapped view and the row position.
     */
    public interface RVItemClickListener{
        public  void onDrawerClickClick(View view, int pos);

    }

}
