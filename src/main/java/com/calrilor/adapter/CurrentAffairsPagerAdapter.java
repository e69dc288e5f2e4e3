package com.calrilor.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.facebook.FacebookSdk;
import com.calrilor.R;
import com.calrilor.activity.UpdatesActivity;
import com.calrilor.model.UpdatesModel;

import java.util.List;

/**
 * Pages through news updates in a ViewPager, inflating a fresh view for each page with a title, an
 * optional HTML description and a hidden date row. Tapping a page opens the update screen with the
 * item's id. The inflated view itself is the page key, so isViewFromObject and destroyItem work on
 * that view directly. The two-argument constructor must be used: the no-argument one leaves the
 * list null, and getCount would then throw.
 */
public class CurrentAffairsPagerAdapter extends PagerAdapter {

    private RVItemClickListener rVItemClickListener;

    public void setRVItemClickListener(RVItemClickListener rVItemClickListener) {

        this.rVItemClickListener = rVItemClickListener;
    }


    Context mContext;
    LayoutInflater layoutInflater;
    List<UpdatesModel> updatesModelList;

    public interface RVItemClickListener {

        void onUpdateClick(View view, int position);
    }


    // Constructor
    public CurrentAffairsPagerAdapter() {

    }

    public CurrentAffairsPagerAdapter(Context context, List<UpdatesModel> updatesModelList) {
        mContext = context;
        this.updatesModelList = updatesModelList;
        // Logs the list size; a null list throws NullPointerException here.
        Log.e("SIze", updatesModelList.size() + "");
    }

    /**
     * Both branches return POSITION_NONE, so after notifyDataSetChanged every page is treated as
     * gone, destroyed and instantiated again, which shows edits to existing items.
     */
    @Override
    public int getItemPosition(@NonNull Object object) {
        int count = updatesModelList.size();
        if (count >= 0) {
            return POSITION_NONE;
        } else {
            return POSITION_NONE;
        }
    }


    @Override
    public int getCount() {
        return updatesModelList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        final UpdatesModel updatesModel;
        // The inflater is fetched again on each call and kept in the shared field.
        layoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View itemView = layoutInflater.inflate(R.layout.updates_adapter_desc, container, false);

        updatesModel = updatesModelList.get(position);
        LinearLayout linearLayoutDate = itemView.findViewById(R.id.linearLayoutDate);
        LinearLayout update_layout = itemView.findViewById(R.id.update_layout);
        TextView updates_title = itemView.findViewById(R.id.updates_title);
        TextView updates_desc = itemView.findViewById(R.id.updates_desc);
        TextView date = itemView.findViewById(R.id.date);
        updates_title.setText(updatesModel.getNewsTitle());

        // getNewsDesc must not be null. A non-empty description is rendered as HTML, and an empty
        // one hides the view so it takes no space.
        if (!updatesModel.getNewsDesc().isEmpty()) {
            updates_desc.setText(Html.fromHtml(updatesModel.getNewsDesc()));
            updates_desc.setVisibility(View.VISIBLE);
        } else {
            updates_desc.setText("");
            updates_desc.setVisibility(View.GONE);
        }

        // The date row is hidden even though its text is still set just below.
        linearLayoutDate.setVisibility(View.GONE);
        date.setText(updatesModel.getModified());

        update_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The intent is built with the SDK's application context but started from
                // mContext, and "UpdateId" carries the item's id.
                Intent intent = new Intent(FacebookSdk.getApplicationContext(), UpdatesActivity.class);
                intent.putExtra("UpdateId", updatesModel.getId());
                mContext.startActivity(intent);
            }
        });

        // The page is added to the container before it is returned, since the pager expects
        // instantiateItem to attach the view it hands back.
        container.addView(itemView);

        return itemView;
    }


}
