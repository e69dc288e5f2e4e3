/*
 * Lists news items and opens one in UpdatesActivity when tapped. onCreate attaches UpdatesAdapter
 * to updateList and sends the update-list request. onApiCallSuccess empties updateList, refills it
 * from the reply's newsList array, and then either refreshes the adapter or shows no_record_found,
 * which also carries the server message on failure. Back, from the key or the toolbar, starts
 * NewDashboard and finishes.
 */
package com.calrilor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calrilor.R;
import com.calrilor.adapter.UpdatesAdapter;
import com.calrilor.common.CallApi;
import com.calrilor.constants.API;
import com.calrilor.model.UpdatesModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class Updates extends AbstractActivity {
    TextView no_record_found;
    Toolbar update_toolbar;
    /**
     * The adapter holds this same instance, so the list is cleared and refilled in place and never
     * replaced.
     */
    List<UpdatesModel> updateList = new ArrayList<>();
    private UpdatesAdapter mAdapter;

    @Override
    protected void onViewClick(View view) {

    }

    @Override
    protected void onApiCallSuccess(final Object response, CallApi apicall) {
        // Cleared first, so each reply replaces the rows instead of adding to them.
        updateList.clear();
        if (response != null) {
            try {
                JSONObject obj = new JSONObject(response.toString());
                int status = obj.getInt("status");
                final String msg = obj.getString("msg");
                if (status == 1) {
                    UpdatesModel updatesModel;
                    JSONArray array = obj.getJSONArray("newsList");
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject data = array.getJSONObject(i);
                        // Each element wraps its fields under "News". A missing key throws, and
                        // the catch below takes any Exception, so a bad entry ends the loop while
                        // earlier rows stay in the list.
                        JSONObject object = data.getJSONObject("News");
                        updatesModel = new UpdatesModel(
                                object.getString("id"),
                                object.getString("news_title"),
                                object.getString("created"),
                                object.getString("modified"));

                        updateList.add(updatesModel);
                    }

                    // With status 1 and an empty newsList, the view shows its text from the
                    // layout, not msg.
                    if (updateList.isEmpty()) {
                        no_record_found.setVisibility(View.VISIBLE);
                    } else {
                        no_record_found.setVisibility(View.GONE);
                        mAdapter.notifyDataSetChanged();
                    }
                } else {
                    // no_record_found is a TextView on this screen, so msg replaces its text
                    // directly.
                    no_record_found.setVisibility(View.VISIBLE);
                    no_record_found.setText(msg);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_updates2);
        RecyclerView recyclerView = findViewById(R.id.updates_recyclerview);
        no_record_found = findViewById(R.id.no_record_found);

        update_toolbar = findViewById(R.id.update_toolbar);
        setSupportActionBar(update_toolbar);
        enableBackAndSetTitle(R.string.title_updates);

        mAdapter = new UpdatesAdapter(updateList);
        mAdapter.setRVItemClickListener((v, position) -> {

            // Only the id is passed; UpdatesActivity fetches the full item itself.
            final UpdatesModel updatesModel = updateList.get(position);
            Intent intent = new Intent(getApplicationContext(), UpdatesActivity.class);
            intent.putExtra("UpdateId", updatesModel.getId());
            startActivity(intent);

        });


        LinearLayoutManager layoutManager =new LinearLayoutManager(getApplicationContext());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(mAdapter);


        // The update-list request is sent with no parameters.
        processCallApi(new CallApi(API.updateList));



    }

    @Override
    public void onBackPressed() {

        // Opens the dashboard before finishing, so the dashboard is shown once this screen closes.
        startActivity(new Intent(getApplicationContext(), NewDashboard.class));

        finish();
        super.onBackPressed();
    }

    @Override
    public boolean onSupportNavigateUp() {

        onBackPressed();
        return true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Consumes back after opening the dashboard, so the default key handling is skipped.
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            startActivity(new Intent(getApplicationContext(), NewDashboard.class));

            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
