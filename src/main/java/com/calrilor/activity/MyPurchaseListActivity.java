/*
 * Shows the user's purchased material in a three-column grid. onCreate reads the saved user id,
 * sets the header title, makes the back icon close the screen, and attaches a PurchaseListAdpter
 * to the RecyclerView.
 */
package com.calrilor.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calrilor.R;
import com.calrilor.adapter.PurchaseListAdpter;
import com.calrilor.common.CallApi;

public class MyPurchaseListActivity extends AbstractActivity {
    RecyclerView recycler_view;
    GridLayoutManager linearLayoutManager;
    String user_id;
    ImageView iv_back;
    PurchaseListAdpter purchaseAdapter;
    TextView tv_header_title;
    public SharedPreferences sharedpreferences;

    public static final String MyPREFERENCES = "MyPrefs";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_purchase_list_layout);

        recycler_view = findViewById(R.id.recycler_view);

        sharedpreferences = getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);

        // Falls back to an empty string when no id is saved in "MyPrefs".
        user_id = sharedpreferences.getString("id", "");
        iv_back = findViewById(R.id.iv_back);

        tv_header_title = findViewById(R.id.tv_header_title);
        tv_header_title.setText(R.string.my_purchase_material);

        iv_back.setOnClickListener(v -> finish());


        // The span count of 3 places three items in each row.
        linearLayoutManager = new GridLayoutManager(MyPurchaseListActivity.this,
                3);
        recycler_view.setLayoutManager(linearLayoutManager);
        recycler_view.setItemAnimator(new DefaultItemAnimator());
        // The adapter is built from the activity context alone; no list of items is passed to it
        // here.
        purchaseAdapter = new PurchaseListAdpter(MyPurchaseListActivity.this);
        recycler_view.setAdapter(purchaseAdapter);
    }

    @Override
    protected void onApiCallSuccess(Object response, CallApi api) {

    }

    @Override
    protected void onViewClick(View view) {

    }
}
