/*
 * Shows the questions header, and when the back icon is tapped it opens a full-screen popup dialog
 * instead of closing the screen.
 */
package com.calrilor.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.calrilor.R;

public class StartTestActivity extends AppCompatActivity {

    ImageView iv_back;

    TextView tv_header_title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.start_questions_layout);

        iv_back = findViewById(R.id.iv_back);
        tv_header_title = findViewById(R.id.tv_header_title);

        tv_header_title.setText(R.string.title_questions);

        iv_back.setOnClickListener(v -> {
            customAddReviewDialog();
        });
    }

    void customAddReviewDialog() {

        // The dialog fills the window with a transparent background and can be dismissed with back
        // or a touch outside it. No view inside it is wired up here.
        Dialog dialog = new Dialog(this, R.style.Theme_Dialog);
        dialog.setContentView(R.layout.filter_custom_popup_layout);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.getWindow().setLayout(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT);

        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);

        dialog.show();

    }
}
