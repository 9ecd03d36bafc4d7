/*
 * Static wrappers that build Glide requests for URLs, files and resource ids and put the results
 * into ImageViews. Variants add placeholders, error images, fixed decode sizes, cropping, circular
 * output or skipping both caches. Every wrapper catches exceptions from building the request: most
 * discard them, two log them, the resource loaders fall back to setImageResource, and listener
 * variants report failure. Results reach callers through onResLoadListner, either by string key or
 * by a tip TextView. The key form is adapted onto the TextView form by a wrapping listener.
 */
package com.eldatix.clean.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.BitmapImageViewTarget;

import java.io.File;

public class ImageHelper {

	/**
	 * Exceptions are dropped without logging, unlike displayImage.
	 */
	public static void displayImageWithNoDefalutPicId(ImageView imageView, String url, Context context) {
		try {
			Glide.with(context).load(url).into(imageView);
		} catch (Exception e) {
		}
	}

	/**
	 * Takes the Context from the view itself, so Glide ties the request to whatever Context the
	 * view was created with.
	 */
	public static void displayImage(ImageView imageView, String url, int placeholderId) {
		displayImage(imageView, url, placeholderId, imageView.getContext());
	}

	public static void displayImage(ImageView imageView, String url, int placeholderId, Context context) {
		try {
			Glide.with(context).load(url).placeholder(placeholderId).into(imageView);
		} catch (Exception e) {
			Logger.d(Logger.TAG, "devlog", "ImageHelper displayImage: " + e.toString());
		}
	}

	/**
	 * The listener's boolean returns decide whether Glide still puts the result or error on the
	 * view; returning true means the listener handled it.
	 */
	public static void displayImage(ImageView imageView, String url, int placeholderId, Context context,
			com.bumptech.glide.request.RequestListener<String, com.bumptech.glide.load.resource.drawable.GlideDrawable> listener) {
		try {
			Glide.with(context).load(url).placeholder(placeholderId).listener(listener).into(imageView);
		} catch (Exception e) {
			Logger.d(Logger.TAG, "devlog", "ImageHelper displayImage: " + e.toString());
		}
	}

	/**
	 * Neither the memory nor the disk cache is read or written, so every call fetches the URL
	 * again.
	 */
	public static void displayImageWithNoCacheNoPlaceHolder(ImageView imageView, String url, Context context) {
		try {
			Glide.with(context).load(url).skipMemoryCache(true).dontAnimate()
					.diskCacheStrategy(DiskCacheStrategy.NONE).into(imageView);
		} catch (Exception e) {
		}
	}

	/**
	 * Builds the same request as the four-argument displayImage, but a failure while building it
	 * is ignored rather than logged.
	 */
	public static void displayImageAD2(ImageView imageView, String url, int placeholderId, Context context) {
		try {
			Glide.with(context).load(url).placeholder(placeholderId).into(imageView);
		} catch (Exception e) {
		}
	}

	/** 图片加载结果 (key 为广告位、链接或资源). */
	/** Load result of a picture, told with the caller's key or with the tip text shown beside it. */
	public interface onResLoadListner {
		/**
		 * Each method has an empty default, so an implementer overrides only the pair its caller
		 * uses; the key pair and the TextView pair are called from different helpers.
		 */
		default void onLoadSuccess(String key) {
		}

		default void onLoadFail(String key) {
		}

		default void onLoadSuccess(TextView tipsView) {
		}

		default void onLoadFail(TextView tipsView) {
		}
	}

	/** 本地资源图, 内存里保存原图省去重复解码. */
	public static void setLocalResource(Context context, ImageView imageView, int resId) {
		try {
			// If the request throws while being built, the catch sets the resource synchronously,
			// without Glide.
			Glide.with(context).load(resId).dontAnimate().into(imageView);
		} catch (Exception e) {
			imageView.setImageResource(resId);
		}
	}

	/** 大图按 RGB_565 解码, 减少内存. */
	public static void setSoftDrawable(Context context, ImageView imageView, int resId) {
		try {
			// Images without alpha decode at 2 bytes per pixel instead of 4: a 1080x1920 image
			// drops from 8294400 to 4147200 bytes.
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
			// override fixes the decode size at width x height, and centerCrop fills those bounds
			// and trims the overflow.
			Glide.with(context).load(file).override(width, height).centerCrop().dontAnimate().into(imageView);
		} catch (Exception e) {
		}
	}

	public static void displayAlbumFileNoAnim(ImageView imageView, File file, int placeholderId, int errorId, Context context, int width, int height) {
		try {
			// The placeholder shows while the file loads, and errorId replaces it if the file
			// cannot be decoded.
			Glide.with(context).load(file).placeholder(placeholderId).error(errorId).override(width, height).centerCrop().dontAnimate().into(imageView);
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
							// The bitmap is shown first; the height is adjusted afterwards.
							super.setResource(resource);
							// getWidth is 0 before layout, and then the resize is skipped.
							// Otherwise a 720-pixel-wide view with a 1200x800 image gets 720 * 800
							// / 1200 = 480; multiplying first keeps integer division from
							// truncating early.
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
							// super is not called, so the default bitmap display is replaced.
							// setCircular clips the centre-cropped bitmap to a circle whose
							// diameter is its shorter side.
							android.support.v4.graphics.drawable.RoundedBitmapDrawable circle =
									android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory.create(imageView.getResources(), resource);
							circle.setCircular(true);
							imageView.setImageDrawable(circle);
						}
					});
		} catch (Exception e) {
		}
	}

	/** 不缓存、不占位、居中显示; 结果通过 listener 以 key 回调. */
	public static void displayImageWithNoCacheNoPlaceHolderFitCenter(ImageView imageView, String url, Context context,
			final onResLoadListner listener, final String key) {
		try {
			// fitCenter scales the whole image to fit inside the view. Both callbacks return
			// false, so Glide still draws the result or its error state.
			Glide.with(context).load(url).fitCenter().skipMemoryCache(true).dontAnimate()
					.diskCacheStrategy(DiskCacheStrategy.NONE)
					.listener(new com.bumptech.glide.request.RequestListener<String, com.bumptech.glide.load.resource.drawable.GlideDrawable>() {
						@Override
						public boolean onException(Exception e, String model, com.bumptech.glide.request.target.Target<com.bumptech.glide.load.resource.drawable.GlideDrawable> target, boolean isFirstResource) {
							if (listener != null) {
								listener.onLoadFail(key);
							}
							return false;
						}

						@Override
						public boolean onResourceReady(com.bumptech.glide.load.resource.drawable.GlideDrawable resource, String model, com.bumptech.glide.request.target.Target<com.bumptech.glide.load.resource.drawable.GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
							if (listener != null) {
								listener.onLoadSuccess(key);
							}
							return false;
						}
					}).into(imageView);
		} catch (Exception e) {
			// A failure while building the request is reported synchronously, on the caller's
			// thread.
			if (listener != null) {
				listener.onLoadFail(key);
			}
		}
	}

	/** 不缓存、不占位; 结果通过 listener 以 key 回调. */
	public static void displayImageWithNoCacheNoPlaceHolder(ImageView imageView, String url, Context context,
			final onResLoadListner listener, final String key) {
		// The wrapper turns TextView callbacks into key callbacks and ignores the null tipsView.
		// The listener must be non-null, because the wrapper calls it without a check.
		displayNoCache(imageView, url, context, new onResLoadListner() {
			@Override
			public void onLoadSuccess(TextView tipsView) {
				listener.onLoadSuccess(key);
			}

			@Override
			public void onLoadFail(TextView tipsView) {
				listener.onLoadFail(key);
			}
		}, null);
	}

	/** 不缓存、不占位; 结果连同旁边的提示文字回调. */
	public static void displayImageWithNoCacheNoPlaceHolder(ImageView imageView, String url, Context context,
			TextView tipsView, onResLoadListner listener) {
		// tipsView goes back unchanged in both callbacks and may be null.
		displayNoCache(imageView, url, context, listener, tipsView);
	}

	private static void displayNoCache(ImageView imageView, String url, Context context,
			final onResLoadListner listener, final TextView tipsView) {
		try {
			Glide.with(context).load(url).skipMemoryCache(true).dontAnimate()
					.diskCacheStrategy(DiskCacheStrategy.NONE)
					.listener(new com.bumptech.glide.request.RequestListener<String, com.bumptech.glide.load.resource.drawable.GlideDrawable>() {
						@Override
						public boolean onException(Exception e, String model, com.bumptech.glide.request.target.Target<com.bumptech.glide.load.resource.drawable.GlideDrawable> target, boolean isFirstResource) {
							if (listener != null) {
								listener.onLoadFail(tipsView);
							}
							return false;
						}

						@Override
						public boolean onResourceReady(com.bumptech.glide.load.resource.drawable.GlideDrawable resource, String model, com.bumptech.glide.request.target.Target<com.bumptech.glide.load.resource.drawable.GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
							if (listener != null) {
								listener.onLoadSuccess(tipsView);
							}
							return false;
						}
					}).into(imageView);
		} catch (Exception e) {
			if (listener != null) {
				listener.onLoadFail(tipsView);
			}
		}
	}

	/** The home tab's server icon; the tab's own icon stays until it loads. */
	public static void showClearPicMainBottom(ImageView imageView, String url, Context context) {
		showMainBottomPic(imageView, url, context);
	}

	/** The news tab's server icon. */
	public static void showHotNewPicMainBottom(ImageView imageView, String url, Context context) {
		showMainBottomPic(imageView, url, context);
	}

	/** The discover tab's server icon. */
	public static void showDisPicMainBottom(ImageView imageView, String url, Context context) {
		showMainBottomPic(imageView, url, context);
	}

	/** The mine tab's server icon. */
	public static void showMinePicMainBottom(ImageView imageView, String url, Context context) {
		showMainBottomPic(imageView, url, context);
	}

	private static void showMainBottomPic(ImageView imageView, String url, Context context) {
		try {
			// The view's drawable is read when the request is built, so a view with no image yet
			// gets a null placeholder; all four tab methods share these options.
			Glide.with(context).load(url).placeholder(imageView.getDrawable()).dontAnimate().into(imageView);
		} catch (Exception e) {
		}
	}
}
