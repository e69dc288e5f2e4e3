/*
 * Shows the payment history for the user id stored in preferences, in a vertical list. onCreate
 * reads that id from "MyPrefs" and sends it in a myPaymentHistory request. Gson maps the reply
 * onto PaymentHistoryData, and when its status is 1 its data goes into a new
 * PaymentHistoryAdapter. Back, up and the back key open the dashboard and close this screen.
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

import com.google.gson.Gson;
import com.calrilor.R;
import com.calrilor.adapter.PaymentHistoryAdapter;
import com.calrilor.common.CallApi;
import com.calrilor.constants.API;
import com.calrilor.model.PaymentHistoryData;

public class HistoryActivity extends AbstractActivity {
    TextView about_us;
    Toolbar edit_profile_toolbar;
    PaymentHistoryAdapter paymentHistoryAdapter;
    RecyclerView recycler_view;
    String user_id;
    public SharedPreferences sharedpreferences;
    public static final String MyPREFERENCES = "MyPrefs" ;

    @Override
    protected void onViewClick(View view) {

        switch (view.getId()) {

            // A view with id home opens the dashboard and closes this screen.
            case R.id.home:
                Intent home = new Intent(getApplicationContext(), NewDashboard.class);
                startActivity(home);
                finish();
                break;
        }
    }


    @Override
    public void onBackPressed() {
            // The dashboard is started before finishing, so back always lands there.
            startActivity(new Intent(getApplicationContext(),NewDashboard.class));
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

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            startActivity(new Intent(getApplicationContext(),NewDashboard.class));
            finish();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }


    @Override
    protected void onApiCallSuccess(Object object, CallApi api) {

        // A null reply shows nothing. Gson maps the whole reply onto PaymentHistoryData by field
        // name, and no exception is caught here, so a reply Gson cannot parse propagates out of
        // this callback.
        if (object != null) {

            Gson gson =new Gson();
            PaymentHistoryData paymentHistoryData=gson.fromJson(object.toString(), PaymentHistoryData.class);
            // Any status other than 1 leaves the list empty and shows no message. Each success
            // replaces the adapter rather than updating the old one.
            if(paymentHistoryData.getStatus()==1)
            {
                paymentHistoryAdapter=new PaymentHistoryAdapter(HistoryActivity.this,paymentHistoryData.getData());
                recycler_view.setAdapter(paymentHistoryAdapter);

            }
            }
        }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.payment_history_activity);
        sharedpreferences = getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        // An empty string is sent as user_id when no id is stored.
        user_id=sharedpreferences.getString("id", "");
        edit_profile_toolbar=findViewById(R.id.edit_profile_toolbar);
        about_us=findViewById(R.id.about_us);
        edit_profile_toolbar.setOnClickListener(this);
        edit_profile_toolbar.setTitleTextColor(Color.WHITE);
        setSupportActionBar(edit_profile_toolbar);
        enableBackAndSetTitle(R.string.title_payment_history);
        recycler_view = findViewById(R.id.recycler_view);
        // LinearLayoutManager defaults to a vertical list.
        LinearLayoutManager linearLayoutManager=new LinearLayoutManager(HistoryActivity.this);
        recycler_view.setLayoutManager(linearLayoutManager);
        // Sent on each creation, so a recreated activity requests the history again.
        CallApi callApi = new CallApi(API.myPaymentHistory);
        callApi.addReqParams("user_id",user_id);
        processCallApi(callApi);
    }
}
