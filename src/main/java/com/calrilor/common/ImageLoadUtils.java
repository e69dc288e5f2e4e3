/*
 * Loads images from a URL into an ImageView with Glide, showing the launcher icon while loading
 * and on error.
 */
package com.calrilor.common;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.calrilor.R;

public class ImageLoadUtils {

	public static void loadImage(String url, ImageView imageView){
		// The application context is taken from AppController, so the request is not bound to an
		// activity lifecycle.
		Glide.with(AppController.getInstance().getApplicationContext())
				.load(url)
				.apply(RequestOptions.placeholderOf(R.mipmap.ic_launcher)
						.error(R.mipmap.ic_launcher))
				.into(imageView);
	}

	public static void loadImageFitCenter(String url, ImageView imageView){
		// Same as loadImage, with the image scaled to fit inside the view.
		Glide.with(AppController.getInstance().getApplicationContext())
				.load(url)
				.fitCenter()
				.apply(RequestOptions.placeholderOf(R.mipmap.ic_launcher)
						.error(R.mipmap.ic_launcher))
				.into(imageView);
	}
}
