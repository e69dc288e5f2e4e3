/*
 * Shows the student's payment history as a list and opens a detail dialog for a tapped row.
 * onCreate binds the views, reads the student id from the MyPrefs file, attaches the adapter to
 * the shared transectionList and sends the payment-history request. onApiCallSuccess turns each
 * entry of the reply's data array into a TransactionHistoryModel, appends it to that list and
 * refreshes the adapter, or shows the no-record panel. Back, from both the key and the toolbar,
 * opens NewDashboard before finishing.
 */
package com.calrilor.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calrilor.R;
import com.calrilor.adapter.TransactionHistoryAdapter;
import com.calrilor.common.CallApi;
import com.calrilor.constants.API;
import com.calrilor.dialog.PaymentDetailDailog;
import com.calrilor.model.TransactionHistoryModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TransactionHistory extends AbstractActivity implements PaymentDetailDailog.PaymentDetailDailogInterface {

    RecyclerView transaction_history_recycler_view;
    /**
     * The adapter holds this same list. Rows are appended in onApiCallSuccess and read by position
     * in the click listener, so the adapter has to be notified after each change.
     */
    List<TransactionHistoryModel> transectionList = new ArrayList<>();
    Toolbar transection_history_toolbar;
    TextView no_record_error;
    LinearLayout no_record_found;

    TransactionHistoryAdapter mAdapter;


    @Override
    public void onBackPressed() {

        // Starts the dashboard before finishing, so the dashboard is shown once this screen
        // closes.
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

        // Returning true consumes the key after opening the dashboard, so the default key handling
        // is skipped.
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            startActivity(new Intent(getApplicationContext(), NewDashboard.class));

            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onApiCallSuccess(final Object response, CallApi apicall) {
        // No request type is checked here; any reply that reaches this activity is parsed as
        // payment history.
        if (response != null) {
            try {
                JSONObject obj = new JSONObject(response.toString());
                int status = obj.getInt("status");
                final String msg = obj.getString("msg");
                if (status == 1) {
                    TransactionHistoryModel transectionModel;
                    JSONArray array = obj.getJSONArray("data");
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject data = array.getJSONObject(i);
                        // Each array element wraps its fields in a "Transactionhistory" object.
                        // Every listed key must be present, or getString throws and the rest of
                        // the array is skipped.
                        JSONObject object = data.getJSONObject("Transactionhistory");
                        transectionModel = new TransactionHistoryModel(object.getString("id"),
                                object.getString("student_id"),
                                object.getString("in_amount"),
                                object.getString("out_amount"),
                                object.getString("balance"),
                                object.getString("date"),
                                object.getString("type"),
                                object.getString("remarks"),
                                object.getString("user_id"),
                                object.getString("amount"),
                                object.getString("amount_type"));
                        transectionList.add(transectionModel);
                    }
                    // With status 1 and an empty data array, the panel shows but no_record_error
                    // keeps its text from the layout.
                    if (transectionList.isEmpty()) {
                        no_record_found.setVisibility(View.VISIBLE);
                    } else {
                        no_record_found.setVisibility(View.GONE);
                        mAdapter.notifyDataSetChanged();
                    }
                } else {
                    // A failure status shows the server's msg inside the no-record panel.
                    no_record_found.setVisibility(View.VISIBLE);
                    no_record_error.setText(msg);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onViewClick(View v) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transection_history);
        transaction_history_recycler_view = findViewById(R.id.transaction_history_recycler_view);
        transection_history_toolbar = findViewById(R.id.transection_history_toolbar);
        no_record_found = findViewById(R.id.no_record_found);
        no_record_error = findViewById(R.id.no_record_error);

        no_record_error = findViewById(R.id.no_record_error);

        setSupportActionBar(transection_history_toolbar);
        enableBackAndSetTitle(R.string.title_trasncation_history);

        // Same preference file and key as the other screens; an empty id is sent if nothing was
        // stored.
        String student_id = getApplicationContext().getSharedPreferences("MyPrefs", Context.MODE_PRIVATE).getString("id", "");
        mAdapter = new TransactionHistoryAdapter(transectionList);

        // Builds the dialog arguments from the tapped row: the model as a Parcelable and a
        // one-based serial number, so position 0 shows as "1".
        mAdapter.setRVItemClickListener((v, position) -> {
            final TransactionHistoryModel transactionHistoryModel = transectionList.get(position);
            PaymentDetailDailog paymentDetailDailog = PaymentDetailDailog.getInstance(TransactionHistory.this);

            Bundle bundle = new Bundle();
            bundle.putParcelable("transection_model", transactionHistoryModel);
            bundle.putString("sn", String.valueOf(position + 1));

            paymentDetailDailog.setArguments(bundle);
            paymentDetailDailog.show(getSupportFragmentManager(), "dialog");
            mAdapter.notifyDataSetChanged();
        });


        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getApplicationContext());
        transaction_history_recycler_view.setLayoutManager(linearLayoutManager);
        transaction_history_recycler_view.setItemAnimator(new DefaultItemAnimator());
        transaction_history_recycler_view.setAdapter(mAdapter);
        // The payment-history request carries the student id under the "id" key.
        CallApi apicall = new CallApi(API.payment_history);
        apicall.addReqParams("id", student_id);

        processCallApi(apicall);


    }

    /**
     * Left empty, so the dialog's callback has no effect on this screen.
     */
    @Override
    public void onDismissDialogClickEvent(String message) {

    }
}
