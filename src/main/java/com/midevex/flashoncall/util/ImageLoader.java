/*
 * Loads images through Glide. Each DisplayImage call starts an asynchronous load and shows ic_stub
 * until the image arrives.
 */
package com.midevex.flashoncall.util;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.midevex.flashoncall.R;

/** Loads an app's image from its url into a view, through Glide. */
public class ImageLoader {
	private final Context context;

	public ImageLoader(Context context) {
		this.context = context;
	}

	public void DisplayImage(String url, ImageView imageView) {
		// When the context is an activity, Glide ties the load to that activity's lifecycle.
		Glide.with(context).load(url).placeholder(R.drawable.ic_stub).into(imageView);
	}
}
