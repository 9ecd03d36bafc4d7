package com.eldatix.clean.util;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

public class ImageHelper {

	public static void displayImageWithNoDefalutPicId(ImageView imageView, String url, Context context) {
		try {
			// Glide.with throws for a destroyed activity. Load failures are ignored here.
			Glide.with(context).load(url).into(imageView);
		} catch (Exception e) {
		}
	}

	public static void displayImage(ImageView imageView, String url, int placeholderId, Context context) {
		try {
			Glide.with(context).load(url).placeholder(placeholderId).into(imageView);
		} catch (Exception e) {
			Logger.d(Logger.TAG, "devlog", "ImageHelper displayImage: " + e.toString());
		}
	}

	public static void displayImageWithNoCacheNoPlaceHolder(ImageView imageView, String url, Context context) {
		try {
			// Skips both memory and disk caches, so every call fetches the URL again.
			Glide.with(context).load(url).skipMemoryCache(true).dontAnimate()
					.diskCacheStrategy(DiskCacheStrategy.NONE).into(imageView);
		} catch (Exception e) {
		}
	}

	public static void displayImageAD2(ImageView imageView, String url, int placeholderId, Context context) {
		try {
			Glide.with(context).load(url).placeholder(placeholderId).into(imageView);
		} catch (Exception e) {
		}
	}


}
