/*
 * Text view that drops null text instead of displaying it, renders HTML strings, and can draw a
 * horizontal strike line across its middle after normal drawing.
 */
package com.calrilor.common;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Build;
import android.text.Html;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

public class AppTextView extends AppCompatTextView {

	public Paint paint;
	public boolean addStrike = false;

	public AppTextView(Context context) {
		super(context);
	}

	public AppTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		if(isInEditMode()) {
			return;
		}
		init(attrs);
	}

	private void init(AttributeSet attrs) {

	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// The line runs at half the view height from the left to the right edge, so paint must be
		// assigned before addStrike is set to true.
		if (addStrike) {
			canvas.drawLine(0,
					getHeight()/2, getWidth(),
					getHeight()/2, paint);
		}
	}

	@Override
	public void setText(CharSequence text, TextView.BufferType type) {
		// A null value leaves the current text unchanged rather than clearing it.
		if(text == null) {
			return;
		}
		super.setText(text, type);
	}

	@SuppressWarnings("deprecation")
	public void setHTMLText(String text){
		// On API 24 and above the legacy flag is passed explicitly; a null string becomes empty
		// text.
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
			setText(text!=null ? Html.fromHtml(text, Html.FROM_HTML_MODE_LEGACY) : "");
		}else{
			setText(text!=null ? Html.fromHtml(text) : "");
		}
	}
}
