/*
 * Shows one current-affairs item whose data arrives in the intent rather than from a request, so
 * onApiCallSuccess does nothing. onCreate reads the image base path and a serialized
 * CurrentAffairsListBean from the extras, then fills the title, HTML description, photo and a
 * reformatted date. Back, Up and the back key use the default back behaviour.
 */
package com.calrilor.activity;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.calrilor.R;
import com.calrilor.common.CallApi;
import com.calrilor.common.ImageLoadUtils;
import com.calrilor.model.CurrentAffairsListData;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class CurrentAffirsDetailActivity extends AbstractActivity {


    Toolbar edit_profile_toolbar;
    String image_url;


    @Override
    protected void onApiCallSuccess(Object object, CallApi callApi) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_current_affirs_details);

        edit_profile_toolbar = findViewById(R.id.edit_profile_toolbar);

        TextView tv_dec = findViewById(R.id.tv_dec);
        TextView tv_Date = findViewById(R.id.tv_Date);
        TextView tv_tital = findViewById(R.id.tv_tital);
        ImageView edit_image_blank = findViewById(R.id.edit_image_blank);

        edit_profile_toolbar.setOnClickListener(this);
        edit_profile_toolbar.setTitleTextColor(Color.WHITE);

        setSupportActionBar(edit_profile_toolbar);
        enableBackAndSetTitle(R.string.title_current_affairs);


        Bundle bundle = getIntent().getExtras();

        // getExtras returns null when no extras were passed, so the activity must be started with
        // image_url and data or this line fails.
        image_url = bundle.getString("image_url");

        // data must hold a serialized CurrentAffairsListBean; any other type fails the cast.
        CurrentAffairsListData.CurrentAffairsListBean currentAffairsListBean = (CurrentAffairsListData.CurrentAffairsListBean) bundle.getSerializable("data");


        tv_tital.setText(currentAffairsListBean.getCurrentAffairs().getCurrent_url_title());
        // This plain text is replaced at once by the HTML-rendered version below.
        tv_dec.setText(currentAffairsListBean.getCurrentAffairs().getCurrent_url_desc());
        // From Android N onward, the two-argument fromHtml with compact mode is used; older
        // versions use the one-argument form.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
            tv_dec.setText(Html.fromHtml(currentAffairsListBean.getCurrentAffairs().getCurrent_url_desc(), Html.FROM_HTML_MODE_COMPACT));
        } else {
            tv_dec.setText(Html.fromHtml(currentAffairsListBean.getCurrentAffairs().getCurrent_url_desc()));
        }

        // The image address is image_url followed directly by the photo name, e.g. "img/" and
        // "a.jpg" give "img/a.jpg".
        ImageLoadUtils.loadImage(image_url + currentAffairsListBean.getCurrentAffairs().getPhoto(), edit_image_blank);

        // modified is expected as yyyy-MM-dd HH:mm:ss. It is shown as day, full month name and
        // year, with the month name in the device's default locale; a missing or other date shows
        // blank.
        @SuppressLint("SimpleDateFormat") SimpleDateFormat inSDF = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        Date mDate = null;
        try {
            mDate = inSDF.parse(currentAffairsListBean.getCurrentAffairs().getModified());
        } catch (Exception e) {
            // A parse failure is only logged and leaves mDate null.
            e.printStackTrace();
        }
        @SuppressLint("SimpleDateFormat") SimpleDateFormat outSDF = new SimpleDateFormat("dd MMMM yyyy", Locale.getDefault());
        tv_Date.setText(mDate == null ? "" : outSDF.format(mDate));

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
