/*
 * Text view built from an HTML string whose img tags are resolved to drawable resources by name
 * and scaled to a square matching the text size.
 */
package com.calrilor.common;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.Html;

import androidx.appcompat.widget.AppCompatTextView;

public class HtmlTextView extends AppCompatTextView {

    public HtmlTextView(Context context, String html)
    {
        super(context);
        DrawableImageGetter imageGetter = new DrawableImageGetter();
        this.setText(Html.fromHtml(html,imageGetter,null));
    }

    private class DrawableImageGetter implements Html.ImageGetter
    {
        @Override
        public Drawable getDrawable(String source) {

            Drawable drawable = null;

            Resources resources = getResources();
            // Returns 0 when no drawable has that name, which leaves drawable null.
            int id = resources.getIdentifier(source, "drawable", getContext().getPackageName());

            // Below API 21 no lookup is made, so every image resolves to null.
            if(id != 0 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                drawable = resources.getDrawable(id, HtmlTextView.this.getContext().getTheme());
            if (drawable == null) {
                return null;
            }


            int size = (int)HtmlTextView.this.getTextSize();

            // With a text size of 42px, the image is drawn at 42 by 42 pixels.
            drawable.setBounds(0, 0, size, size);

            return drawable;
        }

    }
}
