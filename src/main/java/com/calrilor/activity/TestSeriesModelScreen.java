/*
 * Shows a splash layout for three seconds, then opens LoginScreen and closes itself; the delay is
 * a Handler post that onDestroy cancels.
 */
package com.calrilor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;

import androidx.appcompat.app.AppCompatActivity;

import com.calrilor.R;

public class TestSeriesModelScreen extends AppCompatActivity {

    /**
     * Delay in milliseconds for postDelayed, so 3000 means three seconds.
     */
    private static int SPLASH_TIME_OUT = 3000;
    /**
     * Created while the activity is built on the main thread, so the posted runnable also runs on
     * the main thread.
     */
    private final Handler handler = new Handler();

    @Override
    public void onBackPressed() {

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

        // Back finishes the screen and then still passes the key on to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            finish();

        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_series_model_test);

        // The posted runnable is removed when the screen is destroyed, so LoginScreen does not open
        // after back has closed this screen.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {

                Intent iHome = new Intent(TestSeriesModelScreen.this, LoginScreen.class);

                startActivity(iHome);
                finish();
            }
        }, SPLASH_TIME_OUT);
    }

    @Override
    protected void onDestroy() {
        // Passing null removes every pending callback and message of this handler.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

}
