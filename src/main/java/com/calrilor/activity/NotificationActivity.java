/*
 * Shows a read-only list of notifications that the launching screen passes in as a serializable
 * list under the intent extra "data". Each entry is drawn by NotificationAdapter in a vertical
 * RecyclerView. Every way of leaving shown here (the back key, the toolbar up arrow and a click on
 * the home view) starts NewDashboard and finishes this screen, so the user never returns to
 * whatever opened it. The screen sends no API requests of its own, so its success callback has
 * nothing to handle.
 */
package com.calrilor.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calrilor.R;
import com.calrilor.adapter.NotificationAdapter;
import com.calrilor.common.CallApi;
import com.calrilor.model.NotificationData;

import java.util.ArrayList;

public class NotificationActivity extends AbstractActivity
{
    public SharedPreferences sharedpreferences;
    TextView about_us;
    String user_id;
    Toolbar about_us_toolbar;
    RecyclerView recycler_view;
    private ArrayList<NotificationData.DataBean> databeen;
    /**
     * Name of the private preferences file; the user id is read from it under key "id", with an
     * empty string when absent.
     */
    public  static  final  String MyPREFERENCES ="MyPrefs";

    @Override
    protected void onViewClick(View view)
    {
        switch (view.getId())
        {
            case R.id.home:
                startActivity(new Intent(getApplicationContext(), NewDashboard.class));
                finish();
                break;
        }
    }
    @Override
    public void onBackPressed()
    {
        startActivity(new Intent(getApplicationContext(), NewDashboard.class));
        finish();
        super.onBackPressed();
    }
    public boolean onSupportNavigateUp()
    {
        onBackPressed();
        return true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // Returning true consumes the back key, so super.onKeyDown is not reached for it and only
        // the dashboard navigation above runs.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            startActivity(new Intent(getApplicationContext(), NewDashboard.class));
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onApiCallSuccess(Object response, CallApi callApi)
    {

    }

    @Override
    protected void onCreate(final Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.notification_activity);
        sharedpreferences = getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        user_id=sharedpreferences.getString("id","");
        about_us_toolbar=findViewById(R.id.edit_profile_toolbar);
        about_us=findViewById(R.id.about_us);
        about_us_toolbar.setOnClickListener(this);
        about_us_toolbar.setTitleTextColor(Color.WHITE);
        setSupportActionBar(about_us_toolbar);
        enableBackAndSetTitle(R.string.title_notification);
        recycler_view=findViewById(R.id.recycler_view);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        recycler_view.setLayoutManager(mLayoutManager);
        // The launching intent must carry extras: getExtras() returns null otherwise and this line
        // throws. The cast assumes the "data" value is an ArrayList of DataBean.
        databeen = (ArrayList<NotificationData.DataBean>) getIntent().getExtras().getSerializable("data");
        NotificationAdapter adapter =new NotificationAdapter(this, databeen);
        recycler_view.setAdapter(adapter);
    }
}
