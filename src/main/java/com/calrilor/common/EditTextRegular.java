/*
 * Edit text that, from every constructor, sets a 14sp text size, left gravity and the DINPro
 * Regular typeface.
 */
package com.calrilor.common;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatEditText;

public class EditTextRegular extends AppCompatEditText {

	public EditTextRegular(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	public EditTextRegular(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public EditTextRegular(Context context) {
		super(context);
		init();
	}

	private void init() {
		setTextSize(14);
		setGravity(Gravity.LEFT);
		// The font is read from the app assets on each construction, so the file must exist under
		// assets/fonts.
		Typeface tf = Typeface.createFromAsset(getContext().getAssets(), "fonts/DINPro-Regular.otf");
		setTypeface(tf);
	}
}
