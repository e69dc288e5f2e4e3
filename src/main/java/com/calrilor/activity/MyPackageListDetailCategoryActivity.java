/*
 * Shows the details of one purchased package and lets the user open its contents. onCreate binds
 * the views and reads the image base URL, the "from" source code, the type id and a serialized
 * package bean from the intent extras. It then passes the package and category fields to init,
 * which fills the text, image and action button. The button's label, icon and click handling
 * depend first on the lock status and then on "from". onApiCallSuccess handles add-cart replies by
 * opening the cart on success and showing the server's message.
 */
package com.calrilor.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.calrilor.R;
import com.calrilor.common.CallApi;
import com.calrilor.common.ImageLoadUtils;
import com.calrilor.constants.API;
import com.calrilor.model.MyPackagesListData;

import org.json.JSONException;
import org.json.JSONObject;

public class MyPackageListDetailCategoryActivity extends AbstractActivity {
    Toolbar edit_profile_toolbar;
    String id;
    MyPackagesListData.MyPackagesListBean data;
    String from;
    String type_id;
    TextView tv_add_card, tv_type, tv_expiry_date, tv_discountPreice, tv_tital, tv_actualPreice, tv_dec;
    String image_url;
    LinearLayout ll_add_to_cart;
    ImageView edit_image_blank,img_cart;
    public SharedPreferences sharedpreferences;
    public static final String MyPREFERENCES = "MyPrefs" ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_booksdetail);
        edit_profile_toolbar = findViewById(R.id.edit_profile_toolbar);

        sharedpreferences = getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);

        // Reads the saved user id from the "MyPrefs" store, falling back to an empty string when
        // none is stored.
        id = sharedpreferences.getString("id","");

        tv_dec = findViewById(R.id.tv_dec);
        tv_actualPreice = findViewById(R.id.tv_actualPreice);
        tv_tital = findViewById(R.id.tv_tital);
        tv_discountPreice = findViewById(R.id.tv_discountPreice);
        tv_expiry_date = findViewById(R.id.tv_expiry_date);
        tv_type = findViewById(R.id.tv_type);
        tv_add_card = findViewById(R.id.tv_add_card);
        ll_add_to_cart = findViewById(R.id.ll_add_to_cart);
        edit_image_blank = findViewById(R.id.edit_image_blank);
        img_cart = findViewById(R.id.img_cart);

        edit_profile_toolbar.setOnClickListener(this);
        edit_profile_toolbar.setTitleTextColor(Color.WHITE);
        // The toolbar must be installed as the support action bar before getSupportActionBar is
        // used here and in init.
        setSupportActionBar(edit_profile_toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        // The launching intent must carry extras with image_url, from, type_id and a serializable
        // data bean; without them bundle or data is null and the calls below throw.
        Bundle bundle = getIntent().getExtras();
        image_url = bundle.getString("image_url");
        from = bundle.getString("from");
        type_id = bundle.getString("type_id");

        data = (MyPackagesListData.MyPackagesListBean) bundle.getSerializable("data");
        // init runs last because it reads the views, image_url, from, type_id and data, which are
        // all assigned above.
        init(data.getPackage().getId(),
                data.getPackage().getName(),
                data.getPackage().getDescription(),
                data.getCategory().getName(),
                data.getPackage().getShow_amount(),
                data.getPackage().getAmount(),
                data.getPackage().getExpiry_days(),
                data.getPackage().getLock_status(),
                data.getPackage().getPackage_type(),
                data.getPackage().getPhoto());
    }

    @Override
    protected void onApiCallSuccess(Object response, CallApi mApi) {
        // Only replies whose request method matches add_cart are handled here; replies to any
        // other call are ignored.
        if (API.add_cart.method.equals(mApi.networkActivity.method)) {
            if (null!=response){
                try {
                    // A missing "status" or "msg" key raises JSONException, which is caught below,
                    // so no toast is shown in that case.
                    JSONObject jsonObject = new JSONObject(response.toString());
                    int status = jsonObject.getInt("status");
                    String message = jsonObject.getString("msg");

                    // A status of 1 opens the cart screen; the server message is toasted whatever
                    // the status.
                    if (status == 1) {
                        startActivity(new Intent(MyPackageListDetailCategoryActivity.this,CartDetailsActivity.class));
                    }
                    Toast.makeText(MyPackageListDetailCategoryActivity.this, message, Toast.LENGTH_SHORT).show();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }  }
    }

    @Override
    protected void onViewClick(View v) {

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The toolbar's Up arrow behaves like Back, and returning true marks the navigation as
        // handled.
        onBackPressed();
        return true;
    }

    /**
     * Back closes the screen, and the event is reported as consumed.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return super.onKeyDown(keyCode, event);
        }
        onBackPressed();
        return true;
    }



    /**
     * Fills the detail view from the package fields. The price texts get a rupee prefix, and
     * validity becomes a day count, so "30" is shown as "30 days".
     */
    public void init(String id, String name, String decription, String type_name, String show_price,
                     String price, String validity, String lock_stutas, String type, String photo_url) {
        tv_tital.setText(name);

        // The single-argument Html.fromHtml is deprecated from Android N (API 24), so newer
        // devices use the compact-mode overload.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
            tv_dec.setText(Html.fromHtml(decription, Html.FROM_HTML_MODE_COMPACT));
        else tv_dec.setText(Html.fromHtml(decription));


        getSupportActionBar().setTitle(type_name);
        tv_actualPreice.setText("\u20B9 " + show_price);
        // OR-ing the flag keeps the existing paint flags while adding strike-through, so
        // show_price reads as the old price beside the discounted price.
        tv_actualPreice.setPaintFlags(tv_actualPreice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        tv_discountPreice.setText("\u20B9 " + price);
        tv_expiry_date.setText(validity + " days");
        tv_type.setText("Product Description");
        // The full image address is the base URL from the extras joined directly to the photo
        // path, with nothing inserted between them.
        ImageLoadUtils.loadImage(image_url + photo_url, edit_image_blank);
        // A lock status of "1", in any letter case, takes priority over the source, so locked
        // packages show LOCKED with the cart icon whatever "from" is.
        if (lock_stutas.equalsIgnoreCase("1")) {
            tv_add_card.setText("LOCKED");
            img_cart.setImageResource(R.drawable.cart);
        } else {


            // Sources "6" and "3" both show Purchased with the cart icon, and any other value
            // shows Open with the start_now icon; a null "from" would throw here.
            if (from.equalsIgnoreCase("6")) {
                tv_add_card.setText("Purchased");
                img_cart.setImageResource(R.drawable.cart);
            } else if (from.equalsIgnoreCase("3")) {
                tv_add_card.setText("Purchased");
                img_cart.setImageResource(R.drawable.cart);
            } else {
                tv_add_card.setText("Open");
                img_cart.setImageResource(R.drawable.start_now);
            }
        }


        // Locked packages and packages opened from source "6" do nothing on click
        ll_add_to_cart.setOnClickListener(v -> {
            if (lock_stutas.equalsIgnoreCase("1")) {
            } else {
                if (from.equalsIgnoreCase("6")) {
                } else {
                    // For source "3" the label reads Purchased, but a click still opens the list,
                    // since only "6" is excluded. The list screen receives type_id, the package
                    // name and the package id.
                    Intent intent = new Intent(MyPackageListDetailCategoryActivity.this, MyPackageListActivity.class);
                    intent.putExtra("type", type_id);
                    intent.putExtra("title", data.getPackage().getName());
                    intent.putExtra("course_id", data.getPackage().getId());
                    startActivity(intent);
                }
            }
        });

    }


}
