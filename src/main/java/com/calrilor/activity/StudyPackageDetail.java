/*
 * Downloads one study material's PDF and displays it in a PDFView, under a toolbar whose up arrow
 * closes the screen, as does the hardware back key. onCreate reads the serialized list entry and
 * the base paths from the intent and builds the PDF URL. It then runs an AsyncTask that opens the
 * stream off the main thread and hands it to the viewer on the main thread, with a progress bar
 * shown meanwhile. The activity also acts as the viewer's page-change, load and page-error
 * listener. It is also an Html.ImageGetter, whose placeholder drawables LoadImage can later swap
 * for downloaded bitmaps.
 */
package com.calrilor.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LevelListDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.appcompat.widget.Toolbar;

import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;
import com.github.barteksc.pdfviewer.listener.OnPageErrorListener;
import com.github.barteksc.pdfviewer.scroll.DefaultScrollHandle;
import com.calrilor.R;
import com.calrilor.common.CallApi;
import com.calrilor.model.StudyPackageData;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public class StudyPackageDetail extends AbstractActivity implements Html.ImageGetter, OnPageChangeListener, OnLoadCompleteListener, OnPageErrorListener {


    private static final String TAG = "StudyPackageDetail";
    Toolbar edit_profile_toolbar;

    PDFView pdfView;
    String image_url;
    String pdf_path;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_study_details);
        edit_profile_toolbar = findViewById(R.id.edit_profile_toolbar);
         ProgressBar progressBarStudyMatrial = findViewById(R.id.progressBarStudyMatrial);
        pdfView = findViewById(R.id.pdfView);
        ImageView iv_st_img = findViewById(R.id.edit_image_blank);

        edit_profile_toolbar.setOnClickListener(this);
        edit_profile_toolbar.setTitleTextColor(Color.WHITE);
        edit_profile_toolbar.setTitleTextColor(Color.WHITE);
        setSupportActionBar(edit_profile_toolbar);
        enableBackAndSetTitle(R.string.title_study_material);

        String pdf = "";
        Bundle bundle = getIntent().getExtras();
        image_url = bundle.getString("image_url");
        pdf_path = bundle.getString("pdf_path");
        // The data extra must hold a StudyMaterialsListBean, as the list screen puts it; otherwise
        // the cast or the getStudyMaterial call throws.
        pdf = ((StudyPackageData.StudyMaterialsListBean) bundle.getSerializable("data")).getStudyMaterial().getPdf();
              // A null file name becomes empty so the URL does not end in "null".
              if(pdf == null) pdf ="";

               // The URL is plain concatenation, so the base path must carry its own trailing
               // separator: "base/" plus "unit1.pdf" gives "base/unit1.pdf".
               String url = pdf_path+pdf;

        // Download the PDF in the background and show it once the stream is open
        new AsyncTask<Void, Void, InputStream> () {
            @Override

            protected void onPreExecute() {
                super.onPreExecute();
                progressBarStudyMatrial.setVisibility(View.VISIBLE);
            }

            @Override
            protected InputStream doInBackground(Void... voids) {
                InputStream inputStream = null;
                try {
                    // This runs on a worker thread. Any IOException, including a malformed URL,
                    // leaves the stream null for onPostExecute to report.
                    inputStream = new URL(url).openStream();

                } catch (IOException e) {
                    e.printStackTrace();
                }
                return  inputStream;

            }
            // This runs on the main thread, so it may touch the progress bar and the PDFView; the
            // bar is hidden whether or not the download worked.
            protected void onPostExecute(InputStream in) {
                super.onPostExecute(in);
                progressBarStudyMatrial.setVisibility(View.GONE);
                if (in != null) {
                    pdfView.fromStream(in)
                            .defaultPage(0)
                            .onPageChange(StudyPackageDetail.this)
                            .enableAnnotationRendering(true)
                            .onLoad(StudyPackageDetail.this)
                            .scrollHandle(new DefaultScrollHandle(StudyPackageDetail.this))
                            .spacing(10) // in dp

                            .onPageError(StudyPackageDetail.this)
                            .load();
                }
                else {
                    toast("Error loading pdf");
                }
            }

        }.execute();
    }



    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The toolbar's up arrow behaves exactly like the back key.
        onBackPressed();
        return true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Only the back key is taken over, and it is consumed by returning true; every other key
        // keeps its default handling.
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return super.onKeyDown(keyCode, event);
        }
        onBackPressed();
        return true;
    }

    @Override
    protected void onViewClick(View v) {

    }

    @Override
    protected void onApiCallSuccess(Object response, CallApi api) {

    }




    /**
     * Returns at once with a level-list drawable whose level 0 is the launcher icon, sized to the
     * icon's intrinsic bounds, so Html layout has a size before any real image exists. The source
     * string is not read here.
     */
    @Override
    public Drawable getDrawable(String source) {
        LevelListDrawable d = new LevelListDrawable();
        Drawable empty = getResources().getDrawable(R.mipmap.ic_launcher);
        d.addLevel(0, 0, empty);
        d.setBounds(0, 0, empty.getIntrinsicWidth(), empty.getIntrinsicHeight());

        return d;
    }

    /**
     * Fetches an image and installs it as level 1 of a given LevelListDrawable, replacing that
     * drawable's placeholder.
     */
    class LoadImage extends AsyncTask<Object, Void, Bitmap> {

        private LevelListDrawable mDrawable;

        @Override
        protected Bitmap doInBackground(Object... args) {
            // The arguments must be the image URL string and then the LevelListDrawable, in that
            // order; other types fail these casts.
            String source = (String) args[0];
            mDrawable = (LevelListDrawable) args[1];

            Log.d("doInBackground", "doInBackground " + source);
            try {
                InputStream is = new URL(source).openStream();
                // decodeStream returns null for data that is not a decodable image, which
                // onPostExecute treats like a failed download.
                return BitmapFactory.decodeStream(is);
            } catch (IOException e) {
                e.printStackTrace();
                return null;
            }
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {

            Log.d("onPostExecute", "onPostExecute drawable " + mDrawable);
            Log.d("onPostExecute", "onPostExecute bitmap " + bitmap);

            // With no bitmap the drawable stays on its placeholder level. Otherwise its bounds are
            // resized to the bitmap's pixel size before it switches to level 1.
            if (bitmap != null) {
                BitmapDrawable d = new BitmapDrawable(bitmap);
                mDrawable.addLevel(1, 1, d);
                mDrawable.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
                mDrawable.setLevel(1);
            }
        }
    }

    @Override
    public void onPageChanged(int page, int pageCount) {
        Log.d(TAG, "onPageChanged: "+ page+" = "+pageCount);
    }

    @Override
    public void loadComplete(int page) {

    }

    @Override
    public void onPageError(int page, Throwable t) {
        // Page render failures reach the user as a toast with the exception's message; the failing
        // page number is not shown.
        toast("Error: " + t.getLocalizedMessage());
    }
}
