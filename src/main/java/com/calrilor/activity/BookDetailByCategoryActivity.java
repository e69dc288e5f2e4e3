/*
 * Builds the same package detail page as BookDetailActivity from the launching Intent's "from",
 * "image_url" and "data" extras. Each content action here opens MembershipActivity, passing a
 * course id, a title, the source name as "class" and a numeric "type" string. The type follows the
 * source: "1" for test papers, dashboard and top papers, "2" for either study material source, "4"
 * for quiz and "5" for videos. Only a paid "p" package that is unpaid or has an unlisted source
 * posts add_cart, handled in onApiCallSuccess.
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
import com.calrilor.model.HomeData;
import com.calrilor.model.PackagesListData;

import org.json.JSONException;
import org.json.JSONObject;

import static android.text.Html.FROM_HTML_MODE_COMPACT;

public class BookDetailByCategoryActivity extends AbstractActivity {
    Toolbar edit_profile_toolbar;
    ImageView edit_image_blank, img_cart;
    TextView tv_dec, tv_actualPreice, tv_tital, tv_discountPreice, tv_expiry_date, tv_type, tv_add_card;
    LinearLayout ll_add_to_cart, ll_validity;
    /**
     * from picks the model field filled in onCreate and the branch the action button follows.
     */
    String image_url, id, from;
    /**
     * Name of the preferences file from which onCreate reads the "id" entry, the user id sent with
     * cart requests.
     */
    public static final String MyPREFERENCES = "MyPrefs";
    /**
     * Only one of data, Studydata and datapaper is set per launch, chosen by from in onCreate.
     */
    PackagesListData.PackageListBean data;
    public SharedPreferences sharedpreferences;
    HomeData.HomePackagesBean.StudyMaterialBean Studydata;
    HomeData.HomePackagesBean.TestPapersBean datapaper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_booksdetail);
        edit_profile_toolbar = findViewById(R.id.edit_profile_toolbar);
        sharedpreferences = getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        // With no stored id, the cart request sends an empty user_id.
        id = sharedpreferences.getString("id", "");
        tv_dec = findViewById(R.id.tv_dec);
        tv_actualPreice = findViewById(R.id.tv_actualPreice);
        tv_tital = findViewById(R.id.tv_tital);
        tv_discountPreice = findViewById(R.id.tv_discountPreice);
        tv_expiry_date = findViewById(R.id.tv_expiry_date);
        tv_type = findViewById(R.id.tv_type);
        tv_add_card = findViewById(R.id.tv_add_card);
        ll_add_to_cart = findViewById(R.id.ll_add_to_cart);
        ll_validity = findViewById(R.id.ll_validity);
        edit_image_blank = findViewById(R.id.edit_image_blank);
        img_cart = findViewById(R.id.img_cart);

        edit_profile_toolbar.setOnClickListener(this);
        edit_profile_toolbar.setTitleTextColor(Color.WHITE);
        // Has to precede the getSupportActionBar calls here and in init.
        setSupportActionBar(edit_profile_toolbar);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
        Bundle bundle = getIntent().getExtras();
        image_url = bundle.getString("image_url");
        from = bundle.getString("from");
        // Booksactivity only hides the validity row and still falls to the default branch below.
        if (from.equals("Booksactivity")) ll_validity.setVisibility(View.GONE);
        // The model class is picked by source: "DStudyMaterialActivity" gives StudyMaterialBean;
        // "DashBoard" or "TopTestPapersAdapter" give TestPapersBean; anything else gives
        // PackageListBean.
        if (from.equals("DStudyMaterialActivity")) {
            Studydata = (HomeData.HomePackagesBean.StudyMaterialBean) bundle.getSerializable("data");
            init(Studydata.getPackage().getPayment_status(), Studydata.getPackage().getId(), Studydata.getPackage().getName(), Studydata.getPackage().getDescription(),
                    Studydata.getCategory().getName(), Studydata.getPackage().getShow_amount(), Studydata.getPackage().getAmount(), Studydata.getPackage().getExpiry_days(),
                    Studydata.getPackage().getLock_status(), Studydata.getPackage().getPackage_type(), Studydata.getPackage().getPhoto());
        } else if (from.equals("DashBoard") || from.equals("TopTestPapersAdapter")) {
            datapaper = (HomeData.HomePackagesBean.TestPapersBean) bundle.getSerializable("data");
            init(datapaper.getPackage().getPayment_status(), datapaper.getPackage().getId(), datapaper.getPackage().getName(), datapaper.getPackage().getDescription(),
                    datapaper.getCategory().getName(), datapaper.getPackage().getShow_amount(), datapaper.getPackage().getAmount(), datapaper.getPackage().getExpiry_days(),
                    datapaper.getPackage().getLock_status(), datapaper.getPackage().getPackage_type(), datapaper.getPackage().getPhoto());

        } else {
            // Default model; most MembershipActivity extras below read id and name from this
            // field.
            data = (PackagesListData.PackageListBean) bundle.getSerializable("data");
            init(data.getPackage().getPayment_status(), data.getPackage().getId(), data.getPackage().getName(), data.getPackage().getDescription(),
                    data.getCategory().getName(), data.getPackage().getShow_amount(), data.getPackage().getAmount(), data.getPackage().getExpiry_days(),
                    data.getPackage().getLock_status(), data.getPackage().getPackage_type(), data.getPackage().getPhoto());
        }
    }

    /**
     * Empty: the action button's listener is set in init instead.
     */
    @Override
    protected void onViewClick(View v) {
    }

    @Override
    protected void onApiCallSuccess(Object result, CallApi callApi) {
        // Handles only the add_cart reply. Status 1 opens the cart, and msg is toasted for any
        // status. A JSONException from a missing key or bad body is only logged.
        if (API.add_cart.method.equals(callApi.networkActivity.method) && result != null) {
            try {
                JSONObject jsonObject = new JSONObject(result.toString());
                int status = jsonObject.getInt("status");
                String msg = jsonObject.getString("msg");
                if (status == 1) {
                    startActivity(new Intent(this, CartDetailsActivity.class));
                }
                Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up navigation reuses back handling and reports itself handled.
        onBackPressed();
        return true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the back key is handled here; all others go to the superclass.
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return super.onKeyDown(keyCode, event);
        }
        onBackPressed();
        return true;
    }

    /**
     * Sets texts and the button from string fields. lock_status and paymentStatus mean set when
     * equal to "1", and Type is checked against "p" ignoring case. All three must be non-null
     * because methods are called on them.
     */
    public void init(String paymentStatus, String packageId, String name, String description, String course_name, String show_amount, String amount, String expiry_days, String lock_status, String Type, String photo) {
        tv_tital.setText(name);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            tv_dec.setText(Html.fromHtml(description, FROM_HTML_MODE_COMPACT));  //for 24 api and more
        } else {
            tv_dec.setText(Html.fromHtml(description)); //or for older api
        }
        getSupportActionBar().setTitle(course_name);
        // show_amount is shown struck through as the list price and amount as the price to pay;
        // e.g. "500" and "350" show "₹ 500" crossed out and "₹ 350".
        tv_actualPreice.setText("₹ " + show_amount);
        tv_actualPreice.setPaintFlags(tv_actualPreice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        tv_discountPreice.setText("₹ " + amount);
        tv_expiry_date.setText(expiry_days + " days");
        tv_type.setText("Product Description");
        // The photo name is appended to image_url; e.g. "base/" and "a.png" load "base/a.png".
        ImageLoadUtils.loadImage(image_url + photo, edit_image_blank);
        // Lock outranks payment, and payment outranks type. The labels here read "Open" where
        // BookDetailActivity shows "Start Now"; e.g. payment "1" from "VideosActivity" shows
        // "Open".
        if (lock_status.equalsIgnoreCase("1")) {
            tv_add_card.setText("LOCKED");
            img_cart.setImageResource(R.drawable.cart);
        } else if (paymentStatus.equalsIgnoreCase("1")) {
            if (from.equalsIgnoreCase("MembershipActivity")) {
                tv_add_card.setText("Purchased");
                img_cart.setImageResource(R.drawable.cart);

            } else {
                tv_add_card.setText("Open");
                img_cart.setImageResource(R.drawable.start_now);
            }
        } else {
            if (Type.equalsIgnoreCase("p")) {
                tv_add_card.setText("Add to cart(buy now)");
                img_cart.setImageResource(R.drawable.cart);
            } else {
                tv_add_card.setText("Open");
                img_cart.setImageResource(R.drawable.start_now);
            }
        }
        // Clicks on a locked package do nothing. Otherwise the captured init arguments and from
        // pick one branch.
        ll_add_to_cart.setOnClickListener(view -> {
            if (!lock_status.equalsIgnoreCase("1")) {
                if (Type.equalsIgnoreCase("p")) {
                    if (from.equalsIgnoreCase("MembershipActivity") && paymentStatus.equals("1") ) {
                        // already purchased through a membership: nothing to do
                    } else {
                        // For "p" packages with payment "1", each listed source opens
                        // MembershipActivity; an unpaid package or an unlisted source falls to the
                        // cart request at the end.
                        if (from.equalsIgnoreCase("TestPapersActivity") && paymentStatus.equals("1")) {
                            Intent j = new Intent(this, MembershipActivity.class);
                            // Taken from data rather than the packageId argument; for this source
                            // both hold the same package id.
                            j.putExtra("course_id", data.getPackage().getId());
                            j.putExtra("title", "" + data.getPackage().getName());
                            j.putExtra("class", from);
                            j.putExtra("type", "1");
                            startActivity(j);

                        } else if (from.equalsIgnoreCase("QuizActivityNew") && paymentStatus.equals("1")) {
                            Intent j = new Intent(this, MembershipActivity.class);
                            j.putExtra("course_id", data.getPackage().getId());
                            j.putExtra("title", "" + data.getPackage().getName());
                            j.putExtra("class", from);
                            j.putExtra("type", "4");
                            startActivity(j);
                        } else if (from.equalsIgnoreCase("VideosActivity") && paymentStatus.equals("1")) {
                            Intent j = new Intent(this, MembershipActivity.class);
                            j.putExtra("course_id", data.getPackage().getId());
                            // Videos use a fixed string resource as the title, unlike the free
                            // video branch below, which passes the package name.
                            j.putExtra("title", getString(R.string.title_videos));
                            j.putExtra("class", from);
                            j.putExtra("type", "5");
                            startActivity(j);
                        } else if ((from.equalsIgnoreCase("TopTestPapersAdapter") || from.equalsIgnoreCase("DashBoard")) && paymentStatus.equals("1")) {
                            // the package of this source is held in datapaper, not in data
                            Intent j = new Intent(this, MembershipActivity.class);
                            j.putExtra("course_id", packageId);
                            j.putExtra("title", "" + name);
                            j.putExtra("class", from);
                            j.putExtra("type", "1");
                            startActivity(j);
                        } else if (from.equalsIgnoreCase("DStudyMaterialActivity") && paymentStatus.equals("1")) {
                            // Studydata holds this source's package; the StudyMaterialActivity
                            // branch reads the same fields from data.
                            Intent j = new Intent(this, MembershipActivity.class);
                            j.putExtra("course_id", Studydata.getPackage().getId());
                            j.putExtra("title", "" + Studydata.getPackage().getName());
                            j.putExtra("class", from);
                            j.putExtra("type", "2");
                            startActivity(j);
                        } else if (from.equalsIgnoreCase("StudyMaterialActivity") && paymentStatus.equals("1")) {
                            Intent j = new Intent(this, MembershipActivity.class);
                            j.putExtra("course_id", data.getPackage().getId());
                            j.putExtra("title", "" + data.getPackage().getName());
                            j.putExtra("class", from);
                            j.putExtra("type", "2");
                            startActivity(j);

                        } else {
                            // Reached for an unpaid "p" package or any source not listed above;
                            // the reply arrives in onApiCallSuccess.
                            CallApi callApi = new CallApi(API.add_cart);
                            callApi.addReqParams("user_id", id);
                            callApi.addReqParams("package_id", packageId);
                            processCallApi(callApi);
                        }
                    }
                } else {
                    // For non-"p" packages a source not listed here, such as
                    // MembershipActivity or Booksactivity, leaves the click without effect.
                    if (from.equalsIgnoreCase("TestPapersActivity") || from.equalsIgnoreCase("TopTestPapersAdapter") || from.equalsIgnoreCase("DashBoard")) {
                        // packageId and name come from data or datapaper, whichever was loaded
                        Intent j = new Intent(this, MembershipActivity.class);
                        j.putExtra("course_id", packageId);
                        j.putExtra("title", "" + name);
                        j.putExtra("class", from);
                        j.putExtra("type", "1");
                        startActivity(j);

                    } else if (from.equals("DStudyMaterialActivity")) {
                        // Case-sensitive, matching the test onCreate uses before filling
                        // Studydata.
                        Intent j = new Intent(this, MembershipActivity.class);
                        j.putExtra("course_id", Studydata.getPackage().getId());
                        j.putExtra("title", "" + Studydata.getPackage().getName());
                        j.putExtra("class", from);
                        j.putExtra("type", "2");
                        startActivity(j);

                    } else if (from.equalsIgnoreCase("StudyMaterialActivity")) {
                        // The free study-material path sends type "2", as the paid one does.
                        Intent j = new Intent(this, MembershipActivity.class);
                        j.putExtra("course_id", data.getPackage().getId());
                        j.putExtra("title", "" + data.getPackage().getName());
                        j.putExtra("class", from);
                        j.putExtra("type", "2");
                        startActivity(j);
                    } else if (from.equalsIgnoreCase("VideosActivity")) {
                        // The free video path titles the page with the package name, while the
                        // paid one uses the videos string resource; both send type "5".
                        Intent j = new Intent(this, MembershipActivity.class);
                        j.putExtra("course_id", data.getPackage().getId());
                        j.putExtra("title", "" + data.getPackage().getName());
                        j.putExtra("class", from);
                        j.putExtra("type", "5");
                        startActivity(j);

                    } else if (from.equalsIgnoreCase("QuizActivityNew")) {
                        // The free quiz path sends type "4", the same as the paid quiz branch.
                        Intent j = new Intent(this, MembershipActivity.class);
                        j.putExtra("course_id", data.getPackage().getId());
                        j.putExtra("title", "" + data.getPackage().getName());
                        j.putExtra("class", from);
                        j.putExtra("type", "4");
                        startActivity(j);
                    }
                }
            }
        });

    }
}
