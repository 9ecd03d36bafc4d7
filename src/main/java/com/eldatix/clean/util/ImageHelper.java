package com.eldatix.clean.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.BitmapImageViewTarget;

import java.io.File;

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

	/** 图片加载结果 (key 为广告位、链接或资源). */
	public interface onResLoadListner {
		void onLoadSuccess(String key);

		void onLoadFail(String key);
	}

	/** 本地资源图, 内存里保存原图省去重复解码. */
	public static void setLocalResource(Context context, ImageView imageView, int resId) {
		try {
			Glide.with(context).load(resId).dontAnimate().into(imageView);
		} catch (Exception e) {
			imageView.setImageResource(resId);
		}
	}

	/** 大图按 RGB_565 解码, 减少内存. */
	public static void setSoftDrawable(Context context, ImageView imageView, int resId) {
		try {
			Glide.with(context).load(resId).asBitmap().format(DecodeFormat.PREFER_RGB_565).dontAnimate().into(imageView);
		} catch (Exception e) {
			imageView.setImageResource(resId);
		}
	}

	public static void displayImageNoAnim(ImageView imageView, String url, int placeholderId, Context context) {
		try {
			Glide.with(context).load(url).placeholder(placeholderId).dontAnimate().into(imageView);
		} catch (Exception e) {
		}
	}

	/** 相册缩略图: 按给定宽高解码, 不带动画. */
	public static void displayAlbumFileNoAnim(ImageView imageView, File file, Context context, int width, int height) {
		try {
			Glide.with(context).load(file).override(width, height).centerCrop().dontAnimate().into(imageView);
		} catch (Exception e) {
		}
	}

	public static void displayAlbumFileNoAnim(ImageView imageView, String uri, Context context, int width, int height) {
		try {
			Glide.with(context).load(uri).override(width, height).centerCrop().dontAnimate().into(imageView);
		} catch (Exception e) {
		}
	}

	/** 按图片宽高比调整 ImageView 的高度 (宽度铺满), 加载失败时显示 errorId. */
	public static void modifyPictureHeight(Context context, final ImageView imageView, String url, int placeholderId, int errorId) {
		try {
			Glide.with(context).load(url).asBitmap().placeholder(placeholderId).error(errorId)
					.into(new BitmapImageViewTarget(imageView) {
						@Override
						protected void setResource(Bitmap resource) {
							super.setResource(resource);
							int width = imageView.getWidth();
							if (resource != null && width > 0 && resource.getWidth() > 0) {
								android.view.ViewGroup.LayoutParams params = imageView.getLayoutParams();
								params.height = width * resource.getHeight() / resource.getWidth();
								imageView.setLayoutParams(params);
							}
						}
					});
		} catch (Exception e) {
		}
	}

	/** 圆形图片. */
	public static void displayImageCircle(final ImageView imageView, String url, int placeholderId, Context context) {
		try {
			Glide.with(context).load(url).asBitmap().placeholder(placeholderId).centerCrop()
					.into(new BitmapImageViewTarget(imageView) {
						@Override
						protected void setResource(Bitmap resource) {
							android.support.v4.graphics.drawable.RoundedBitmapDrawable circle =
									android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory.create(imageView.getResources(), resource);
							circle.setCircular(true);
							imageView.setImageDrawable(circle);
						}
					});
		} catch (Exception e) {
		}
	}
}
