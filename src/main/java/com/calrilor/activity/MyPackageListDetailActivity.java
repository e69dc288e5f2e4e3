/*
 * Detail page for one purchased package, built from intent extras without any API call. onCreate
 * binds the views and reads the extras, then init fills them from the bean's package: name, HTML
 * description, category title, prices, validity and image. init then picks the button state. The
 * click handler starts the screen for the package type, passing the package's ids.
 */
package com.calrilor.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.text.HtmlCompat;

import com.calrilor.R;
import com.calrilor.common.CallApi;
import com.calrilor.common.ImageLoadUtils;
import com.calrilor.model.MyPackagesListData;
import com.calrilor.model.PackagesListData;

/**
 * Shows one purchased package, passed in as the serializable "data" extra, and opens its contents
 * unless it is locked. "from" is the package type: "1" test series, "2" study material, "4" quiz,
 * "5" videos; books ("3") and membership ("6") have nothing to open.
 */
public class MyPackageListDetailActivity extends AbstractActivity {
    Toolbar edit_profile_toolbar;
    MyPackagesListData.MyPackagesListBean data;
    /**
     * from selects both the button label and the screen a tap opens; image_url is a prefix joined
     * to the package photo.
     */
    String from, image_url;
    TextView tv_add_card, tv_type, tv_expiry_date, tv_discountPreice, tv_tital, tv_actualPreice, tv_dec;
    LinearLayout ll_add_to_cart;
    ImageView edit_image_blank, img_cart;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_booksdetail);
        edit_profile_toolbar = findViewById(R.id.edit_profile_toolbar);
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

        edit_profile_toolbar.setTitleTextColor(Color.WHITE);
        setSupportActionBar(edit_profile_toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        Bundle bundle = getIntent().getExtras();
        image_url = bundle.getString("image_url");
        from = bundle.getString("from");
        // The extra must hold a MyPackagesListBean, or the cast throws ClassCastException.
        data = (MyPackagesListData.MyPackagesListBean) bundle.getSerializable("data");
        // init also reads the data field, so data has to be assigned first.
        init(data.getPackage());
    }

    /**
     * This screen makes no API calls, so there is nothing to handle.
     */
    @Override
    protected void onApiCallSuccess(Object response, CallApi mApi) {
    }

    @Override
    protected void onViewClick(View v) {
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The toolbar arrow acts as the default back press and simply closes this screen.
        onBackPressed();
        return true;
    }

    private void init(PackagesListData.PackageBean p) {
        tv_tital.setText(p.getName());
        tv_dec.setText(HtmlCompat.fromHtml(p.getDescription(), HtmlCompat.FROM_HTML_MODE_COMPACT));
        if (data.getCategory() != null) getSupportActionBar().setTitle(data.getCategory().getName());
        // The list price gets a currency sign and is struck through below, while the payable
        // amount is shown plain.
        tv_actualPreice.setText("\u20B9 " + p.getShow_amount());
        // ORs the strike flag into the existing flags, so the other paint flags are kept.
        tv_actualPreice.setPaintFlags(tv_actualPreice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        tv_discountPreice.setText("\u20B9 " + p.getAmount());
        // The raw day count gets a suffix, so 30 shows as "30 days".
        tv_expiry_date.setText(p.getExpiry_days() + " days");
        tv_type.setText("Product Description");
        // Plain concatenation, so image_url must end where the photo name begins.
        ImageLoadUtils.loadImage(image_url + p.getPhoto(), edit_image_blank);

        // The literal comes first, so a null lock_status counts as unlocked rather than throwing.
        boolean locked = "1".equalsIgnoreCase(p.getLock_status());
        boolean opens = "1".equals(from) || "2".equals(from) || "4".equals(from) || "5".equals(from);
        // Lock wins: a locked quiz shows "LOCKED" even though its type opens.
        if (locked) {
            tv_add_card.setText("LOCKED");
            img_cart.setImageResource(R.drawable.cart);
        } else if (opens) {
            tv_add_card.setText("Open");
            img_cart.setImageResource(R.drawable.start_now);
        } else {
            tv_add_card.setText("Purchased");
            img_cart.setImageResource(R.drawable.cart);
        }

        ll_add_to_cart.setOnClickListener(v -> {
            // Locked packages and types that open nothing ignore taps, since the listener is set
            // in every case.
            if (locked || !opens) return;
            Intent intent;
            // Types "1" and "4" fall through to Exam, with exam_type "exam" for type "1" and
            // "quiz" for type "4".
            if ("2".equals(from)) {
                intent = new Intent(this, StudyPackageActivity.class);
                // The extra key is spelled with a double underscore and must stay exactly so.
                intent.putExtra("study_materials__id", p.getStudy_material_id());
            } else if ("5".equals(from)) {
                intent = new Intent(this, VideoListActivity.class);
                intent.putExtra("video_id", p.getVideo_id());
            } else {
                intent = new Intent(this, Exam.class);
                intent.putExtra("user_id", getUserId_2());
                intent.putExtra("Package_type", p.getPackage_type());
                intent.putExtra("exam_type", "4".equals(from) ? "quiz" : "exam");
                intent.putExtra("package_id", p.getId());
            }
            startActivity(intent);
        });
    }
}
