package com.calrilor.common;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.calrilor.constants.API;

/**
 * Loads each img source of the HTML into the TextView. The text first gets an empty placeholder;
 * once the image arrives the placeholder takes it and the text is set again to redraw.
 */
public class PicassoImageGetter implements Html.ImageGetter {

	private final TextView textView;
	private final Context context;

	public PicassoImageGetter(TextView textView, Context context) {
		this.textView = textView;
		this.context = context;
	}

	@Override
	public Drawable getDrawable(String source) {
		final PlaceHolder placeHolder = new PlaceHolder();
		// Root-relative sources such as "/img/a.png" are served from BaseDomain.
		String url = source.startsWith("/") ? API.BaseDomain + source : source;
		Glide.with(context).load(url).into(new CustomTarget<Drawable>() {
			@Override
			public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
				resource.setBounds(0, 0, resource.getIntrinsicWidth(), resource.getIntrinsicHeight());
				placeHolder.drawable = resource;
				placeHolder.setBounds(resource.getBounds());
				textView.setText(textView.getText());
			}

			@Override
			public void onLoadCleared(@Nullable Drawable placeholder) {
			}
		});
		return placeHolder;
	}

	private static class PlaceHolder extends Drawable {
		Drawable drawable;

		@Override
		public void draw(@NonNull Canvas canvas) {
			if (drawable != null) {
				drawable.draw(canvas);
			}
		}

		@Override
		public void setAlpha(int alpha) {
		}

		@Override
		public void setColorFilter(@Nullable ColorFilter colorFilter) {
		}

		@Override
		public int getOpacity() {
			return PixelFormat.TRANSLUCENT;
		}
	}
}
