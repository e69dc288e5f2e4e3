/*
 * Shows coupon details and a list of coupons requested from the coupon_detail endpoint with type
 * "book". onCreate sets up the toolbar and a vertical list, then sends the request.
 * onApiCallSuccess reads status and msg from a JSONObject and, separately, maps the same body with
 * Gson to CouponCodeData for the header image and the list. Back, Up and the back key all use the
 * default back behaviour.
 */
package com.calrilor.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.calrilor.R;
import com.calrilor.adapter.CouponCodeAdapter;
import com.calrilor.common.CallApi;
import com.calrilor.common.ImageLoadUtils;
import com.calrilor.constants.API;

import org.json.JSONException;
import org.json.JSONObject;

public class CouponCodeDetailActivity extends AbstractActivity {

    Toolbar edit_profile_toolbar;


    RecyclerView recycler_view;


    /**
     * Replaced with a new adapter on every successful response rather than updated.
     */
    CouponCodeAdapter couponAdapter;

    ImageView edit_image_blank;


    @Override
    protected void onApiCallSuccess(Object object, CallApi callApi) {
        // Responses whose method differs from coupon_detail's are ignored.
        if (API.coupon_detail.method.equals(callApi.networkActivity.method)) {

            if (object != null) {
                try {


                    JSONObject jobject = new JSONObject(object.toString());

                    Gson gson = new Gson();


                    CouponCodeData couponCodeData;
                    // The body is parsed twice: Gson fills CouponCodeData with the view data,
                    // while the JSONObject supplies status and msg.
                    couponCodeData = gson.fromJson(object.toString(), CouponCodeData.class);

                    int status = jobject.getInt("status");
                    // getString throws if msg is missing, even when status is 1, so nothing on
                    // screen changes in that case.
                    String msg = jobject.getString("msg");

                    if (status == 1) {


                        // image_path is used both for the header image and as a value the adapter
                        // receives along with the coupon list.
                        ImageLoadUtils.loadImage(couponCodeData.getImage_path(), edit_image_blank);
                        couponAdapter = new CouponCodeAdapter(couponCodeData.getCoupon_detail(), couponCodeData.getImage_path());

                        recycler_view.setAdapter(couponAdapter);

                    } else {
                        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();

                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.coupon_code_activity);

        edit_profile_toolbar = findViewById(R.id.edit_profile_toolbar);

        recycler_view = findViewById(R.id.recycler_view);
        edit_profile_toolbar.setOnClickListener(this);
        edit_profile_toolbar.setTitleTextColor(Color.WHITE);

        setSupportActionBar(edit_profile_toolbar);
        // getSupportActionBar can be null, so the Up arrow and title are set only when an action
        // bar exists.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setTitle("Coupon Code");

        }


        recycler_view = findViewById(R.id.recycler_view);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(this);
        // The layout manager is set before any data arrives; the adapter is attached later, in
        // onApiCallSuccess.
        recycler_view.setLayoutManager(mLayoutManager);
        edit_image_blank = findViewById(R.id.edit_image_blank);

        CallApi api = new CallApi(API.coupon_detail);
        // type is fixed to "book"; no other filter is sent.
        api.addReqParams("type", "book");
        processCallApi(api);


    }

    @Override
    protected void onViewClick(View view) {

    }

    @Override
    public void onBackPressed() {

        super.onBackPressed();

    }

    @Override
    public boolean onSupportNavigateUp() {
        // The Up arrow takes the same path as back and is reported as handled.
        onBackPressed();
        return true;

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key runs the back handling and is reported as consumed.
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return super.onKeyDown(keyCode, event);
        }
        onBackPressed();
        return true;

    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }
}
