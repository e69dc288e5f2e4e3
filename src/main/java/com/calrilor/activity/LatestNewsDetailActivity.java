/*
 * Shows one news item handed over in the launching intent: its title, its description rendered
 * from HTML, and its modified time reformatted as day, full month name and year. The toolbar
 * becomes the action bar with back enabled and the latest news title. The up arrow and the back
 * key both go through onBackPressed, which keeps the default back behaviour. No API call is made,
 * so the callbacks are empty.
 */
package com.calrilor.activity;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.calrilor.R;
import com.calrilor.common.CallApi;
import com.calrilor.model.LatestNewsData;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class LatestNewsDetailActivity extends AbstractActivity {
    Toolbar edit_profile_toolbar;
    String image_url;

    @Override
    protected void onApiCallSuccess(Object responseObj, CallApi callApi) {

    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    @Override
    protected void onViewClick(View v) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_current_affirs_details);

        edit_profile_toolbar = findViewById(R.id.edit_profile_toolbar);
        TextView tv_dec = findViewById(R.id.tv_dec);
        TextView tv_Date = findViewById(R.id.tv_Date);
        TextView tv_tital = findViewById(R.id.tv_tital);

        edit_profile_toolbar.setOnClickListener(this);
        edit_profile_toolbar.setTitleTextColor(Color.WHITE);
        setSupportActionBar(edit_profile_toolbar);
        enableBackAndSetTitle(R.string.title_latest_news);



        // The intent must carry extras with a serializable NewsListBean under "data". If there are
        // no extras at all, bundle is null and the following lines throw.
        Bundle bundle = getIntent().getExtras();
        image_url = bundle.getString("image_url");
        LatestNewsData.NewsListBean latestNewsBean = (LatestNewsData.NewsListBean) bundle.getSerializable("data");
        tv_tital.setText(latestNewsBean.getNews().getNews_title());
        tv_dec.setText(latestNewsBean.getNews().getNews_desc());

        // API 24 and above use the overload that takes FROM_HTML_MODE_COMPACT, and older versions
        // use the one-argument form. Either way this replaces the plain text set just above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            tv_dec.setText(Html.fromHtml(latestNewsBean.getNews().getNews_desc(), Html.FROM_HTML_MODE_COMPACT));

        } else {
            tv_dec.setText(Html.fromHtml(latestNewsBean.getNews().getNews_desc()));
        }

        // The modified value is expected in the "yyyy-MM-dd HH:mm:ss" form, read in the device
        // locale; a missing or other date shows blank.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());

        Date inputDateTime = null;

        // Catching Exception rather than only ParseException also covers a null modified string.
        // Both cases leave inputDateTime null.
        try {
            //get Date from string
            inputDateTime = sdf.parse(latestNewsBean.getNews().getModified());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // With this pattern the day prints as two digits, the month as its full name in the device
        // language, and the year as four digits.
        SimpleDateFormat outputFormatter = new SimpleDateFormat("dd MMMM yyyy", Locale.getDefault());
            String outputDateTimeString = inputDateTime == null ? "" : outputFormatter.format(inputDateTime);


        tv_Date.setText(outputDateTimeString);
    }
    @Override
    public void onBackPressed(){
        super.onBackPressed();
    }

    /**
     * The toolbar's up arrow takes the same path as the system back action.
     */
    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    /**
     * The back key is treated as back and consumed. Returning true stops any further handling of
     * that key.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return super.onKeyDown(keyCode, event);
        }
        onBackPressed();
        return true;
    }


}
