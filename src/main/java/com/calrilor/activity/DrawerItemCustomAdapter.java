/*
 * Renders a list of test-attempt questions as rows. Each row is labelled with the question number,
 * and its background, plus for some statuses its text color, depends on the question's status
 * code. The list given to the constructor is read directly on every getCount and getView call, so
 * changes to it appear after the hosting view refreshes. A tap on a row goes, with the row
 * position, to the single listener set through setRVItemClickListener, which must be set before
 * any row is tapped.
 */
package com.calrilor.activity;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calrilor.R;
import com.calrilor.common.AppController;
import com.calrilor.model.TestAttemptModel;

import java.util.List;

public class DrawerItemCustomAdapter extends BaseAdapter {
    List<TestAttemptModel> testList;
    /**
     * Static, so every adapter instance shares one inflater, replaced each time the constructor
     * runs; it is taken from the application context rather than an activity.
     */
    private static LayoutInflater inflater;
    private RVItemClickListener rVItemClickListener;

    public void setRVItemClickListener(RVItemClickListener listener) {
        this.rVItemClickListener = listener;
    }

    public interface RVItemClickListener {
        void onDrawerClickClick(View v, int position);
    }

    public DrawerItemCustomAdapter(List<TestAttemptModel> testList) {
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
        // Returns the position itself, boxed as an Integer, rather than the TestAttemptModel at
        // that position.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        Holder holder = new Holder();
        // A fresh row is inflated on each call and convertView is not consulted, so the Holder is
        // only used locally to fill this row.
        View rowView = inflater.inflate(R.layout.list_view_item_row, null);
        holder.gridlayout = rowView.findViewById(R.id.gridlayout);
        holder.text_grid = rowView.findViewById(R.id.text_grid);
        holder.gridlayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is captured when the row is built, so the listener receives the index
                // the row was bound to.
                rVItemClickListener.onDrawerClickClick(v, position);
            }
        });
        TestAttemptModel question = testList.get(position);
        // Codes "0" to "4" each pick a background drawable, and only "3" and "4" also set a text
        // color. A code outside that range leaves the label unset and the layout's default
        // background. A null questionStatus throws NullPointerException.
        if (question.questionStatus.equals("0")) {
            holder.text_grid.setText(question.getQues_no());
            holder.gridlayout.setBackgroundResource(R.drawable.rounded_button_pink);
        }
        else if (question.questionStatus.equals("1")) {
            holder.text_grid.setText(question.getQues_no());
            holder.gridlayout.setBackgroundResource(R.drawable.orange_round_button_full);
        }
        else if (question.questionStatus.equals("2")) {
            holder.text_grid.setText(question.getQues_no());
            holder.gridlayout.setBackgroundResource(R.drawable.voilet_round_button_full);
        }
        else if (question.questionStatus.equals("3")) {
            holder.text_grid.setText(question.getQues_no());
            holder.text_grid.setTextColor(Color.parseColor("#67C146"));
            holder.gridlayout.setBackgroundResource(R.drawable.rounded_button_green);
        }
        else if (question.questionStatus.equals("4")) {
            holder.text_grid.setText(question.getQues_no());
            holder.text_grid.setTextColor(Color.parseColor("#661fea"));
            holder.gridlayout.setBackgroundResource(R.drawable.rounded_button_border_voilet);
        }

        return rowView;
    }

    public class Holder {
        TextView text_grid;
        RelativeLayout gridlayout;
    }

}
