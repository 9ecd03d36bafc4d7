/*
 * Caches app icon bitmaps by package name in two tiers. The first is an LruCache of strong
 * references, sized from the device memory class. The second is an access-ordered LinkedHashMap of
 * soft references that receives whatever the LruCache removes. getFromCache checks both tiers,
 * then asks the PackageManager on the calling thread; if that fails it retries on a worker thread
 * and falls back to a default drawable. init must run before any lookup, because lookups
 * synchronize on both maps, and views are updated through a main-looper Handler.
 */
package com.eldatix.clean.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.util.LruCache;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;

import com.eldatix.clean.activity.CleanAppApplication;
import com.eldatix.toutiao.R;

import java.lang.ref.SoftReference;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executors;

public class IconCache {
	// Strong-reference memory cache
	private LruCache<String, Bitmap> mMemoryCache;
	/**
	 * Created lazily on the first setImageBitmap and bound to the main looper, so posted updates
	 * run on the UI thread.
	 */
	private Handler mHandler;
	// Second-level cache holding bitmaps evicted from the LruCache
	private LinkedHashMap<String, SoftReference<Bitmap>> mSoftBitmapCache;

	private IconCache() {
	}

	private static IconCache mIconCache = null;

	/**
	 * The first call only creates the instance; any later call made before init has set the memory
	 * cache throws IllegalAccessError.
	 */
	public static IconCache getInstance() {
		if (mIconCache == null) {
			mIconCache = new IconCache();
		} else if (mIconCache.mMemoryCache == null) {
			throw new IllegalAccessError("must init image cache before use");
		}

		return mIconCache;
	}

	/**
	 * On a cache hit the view is set directly, so a hit must happen on the UI thread; a null or
	 * empty package name returns null and leaves the view alone. If the synchronous load fails,
	 * this returns null and the worker thread updates the view later.
	 */
	public Bitmap getFromCache(final String packageName, final ImageView imageView) {
		Bitmap bitmap = null;
		if (TextUtils.isEmpty(packageName)) {
			return bitmap;
		}

		bitmap = this.getBitmapFromCache(packageName);
		if (bitmap != null) {
			if (imageView != null) {
				imageView.setImageBitmap(bitmap);
			}
			return bitmap;
		}


		// The cast throws ClassCastException for icons that are not BitmapDrawables, and the empty
		// catch then sends the request to the background path.
		try {
			ApplicationInfo info =
					CleanAppApplication.getInstance().getPackageManager().getApplicationInfo(packageName, PackageManager.GET_META_DATA);
			BitmapDrawable appDrawable =
					(BitmapDrawable) CleanAppApplication.getInstance().getPackageManager().getApplicationIcon(info);
			if (appDrawable != null) {
				bitmap = appDrawable.getBitmap();
				this.setImageBitmap(imageView, bitmap);
				addBitmapToMemoryCache(packageName, bitmap);
				return bitmap;
			}
		} catch (Exception e) {
		}

		// Retry in the background, falling back to the default icon
		Executors.newCachedThreadPool().execute(new Runnable() {

			@Override
			public void run() {
				Bitmap bitmap;
				try {
					ApplicationInfo info =
							CleanAppApplication.getInstance().getPackageManager().getApplicationInfo(packageName, 0);
					BitmapDrawable appDrawable =
							(BitmapDrawable) CleanAppApplication.getInstance().getPackageManager().getApplicationIcon(info);
					if (appDrawable != null) {
						bitmap = appDrawable.getBitmap();
						IconCache.this.setImageBitmap(imageView, bitmap);
						addBitmapToMemoryCache(packageName, bitmap);
						return;
					}
				} catch (Exception e) {
				}

				// The default drawable is only shown, not cached, so the next call for this
				// package repeats the whole lookup.
				try {
					final Drawable appDrawable =
							CleanAppApplication.getInstance().getResources().getDrawable(R.drawable.default_icon);
					new Handler(Looper.getMainLooper()).post(new Runnable() {

						@Override
						public void run() {
							if (imageView != null) {
								imageView.setImageDrawable(appDrawable);
							}
						}

					});
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

		});

		return null;

	}

	/**
	 * Posts even when already on the main thread, so the view changes on a later loop pass; a null
	 * view or bitmap is ignored at that point.
	 */
	private void setImageBitmap(final ImageView view, final Bitmap bitmap) {
		if (mHandler == null) {
			mHandler = new Handler(Looper.getMainLooper());
		}
		mHandler.post(new Runnable() {

			@Override
			public void run() {
				if (view != null && bitmap != null) {
					view.setImageBitmap(bitmap);
				}
			}

		});

	}

	public void init() {
		// The memory class is in megabytes: 64 gives 64 * 1048576 / 8 = 8388608 bytes, so the
		// LruCache limit is measured in bytes.
		int memClass = CleanAppApplication.activityManager.getMemoryClass();
		// Use 1/8 of the app's memory class for the memory cache
		int cacheSize = 1024 * 1024 * memClass / 8;

		if (mMemoryCache == null) {
			mMemoryCache = new LruCache<String, Bitmap>(cacheSize) {

				@Override
				protected int sizeOf(String key, Bitmap bitmap) {
					// A 96x96 ARGB_8888 icon counts 384 row bytes * 96 = 36864 bytes against the
					// limit.
					return bitmapSize(key, bitmap);

				}

				// Size of a bitmap in bytes
				protected int bitmapSize(String packageName, Bitmap bitmap) {
					return bitmap.getRowBytes() * bitmap.getHeight();
				}

				/**
				 * Moves entries removed from the LruCache into the soft reference cache.
				 */
				@Override
				protected void entryRemoved(boolean evicted, String key,
						Bitmap oldValue, Bitmap newValue) {
					// LruCache calls this for evictions and also for explicit remove and
					// replacement, so every removal, including evictAll, lands in the soft cache.
					moveToSoftCache(evicted, key, oldValue, newValue);
				}

				protected void moveToSoftCache(boolean evicted, String key,
						Bitmap oldValue, Bitmap newValue) {
					Log.i("put bitmap to sSoftBitmapCache is ", key);
					// Relies on mSoftBitmapCache existing; init creates it before any put can
					// cause an eviction.
					mSoftBitmapCache.put(key, new SoftReference<Bitmap>(oldValue));
				}

			};
		}

		if (mSoftBitmapCache == null) {
			// The true flag makes ordering follow access, so get() moves an entry to the end and
			// the eldest entry is the least recently read.
			mSoftBitmapCache = new LinkedHashMap<String, SoftReference<Bitmap>>(SOFT_CACHE_SIZE, 0.75f, true) {

				private static final long serialVersionUID = 1L;

				@Override
				public SoftReference<Bitmap> put(String key, SoftReference<Bitmap> value) {
					return super.put(key, value);
				}

				// Drop the least recently used entry once the limit is exceeded
				@Override
				protected boolean removeEldestEntry(Map.Entry<String, SoftReference<Bitmap>> eldest) {
					// Checked after each insert, so the 51st put drops one entry and the map stays
					// at 50.
					if (size() > SOFT_CACHE_SIZE) {
						Log.v("tag", "Soft Reference limit , purge one");
						return true;
					}
					return false;
				}

			};
		}

	}


	// Maximum number of entries in the soft reference cache
	private static final int SOFT_CACHE_SIZE = 50;

	/**
	 * Adds a bitmap to the memory cache unless one is already cached for the key.
	 * 
	 * @param key
	 * @param bitmap
	 */
	private void addBitmapToMemoryCache(String key, Bitmap bitmap) {
		// Both tiers are checked, so a bitmap still reachable through a soft reference blocks the
		// put.
		if (getBitmapFromCache(key) == null) {
			synchronized (mMemoryCache) {
				mMemoryCache.put(key, bitmap);
			}
		}
	}

	public void removeBitmapFromMemoryCache(String path) {
		// Keeps the text after the last slash, so "a/b/com.x" becomes "com.x"; with no slash,
		// lastIndexOf gives -1 and the whole string is kept.
		String name = path.substring(path.lastIndexOf("/") + 1, path.length());
		Bitmap b = getBitmapFromCache(name);
		if (b != null) {
			// Removing from the LruCache fires entryRemoved, which puts the bitmap back into the
			// soft cache, so the soft removal has to come second.
			mMemoryCache.remove(name);
            mSoftBitmapCache.remove(name);
			BitmapUtils.recycle(b);
		}
	}


	public void removeBitmapFromMemoryCache() {
		if(mMemoryCache !=null){
			// Every entry goes through entryRemoved, so bitmaps move into the soft cache rather
			// than being dropped.
			mMemoryCache.evictAll();
		}
	}

	public void releaseSoftBitmapCache(){
		if(mSoftBitmapCache != null){
			// Takes the memory-cache lock before the soft-cache lock, the same order
			// getBitmapFromCache uses.
			synchronized (mMemoryCache) {
			synchronized (mSoftBitmapCache) {
			Set<Map.Entry<String, SoftReference<Bitmap>>> set = mSoftBitmapCache.entrySet();  
	        for (Map.Entry<String, SoftReference<Bitmap>> entry : set) {  
	        	SoftReference<Bitmap> sbs = entry.getValue();  
	        	// A reference already cleared by the collector yields null and is skipped before
	        	// the map is cleared.
	        	Bitmap bitmap = sbs.get();
	            if(bitmap != null){
	            	BitmapUtils.recycle(bitmap);
	            }
	        }
	        mSoftBitmapCache.clear();
			}
			}
		}
	}

	public int cachesize() {
		// LruCache size is the sum of sizeOf values, so this is bytes, not an entry count.
		return mMemoryCache.size();
	}

	/**
	 * Looks up a bitmap in the memory cache, then in the soft reference cache.
	 * 
	 * @param key
	 * @return bitmap or null if not cached
	 */
	private Bitmap getBitmapFromCache(String key) {
		// A soft-cache hit is returned without being promoted back into the LruCache; a cleared
		// reference is removed so later lookups skip it.
		Bitmap bitmap = null;
		 synchronized (mMemoryCache) {
		 bitmap = mMemoryCache.get(key);
		 if (bitmap == null) {
		 synchronized (mSoftBitmapCache) {
		 SoftReference<Bitmap> bitmapReference = mSoftBitmapCache.get(key);
		 if (bitmapReference != null) {
		 bitmap = bitmapReference.get();
		 if (bitmap != null) {
		 return bitmap;
		 }
		 Log.v("tag", "soft reference have recycle");
		 mSoftBitmapCache.remove(key);
		 }
		 }
		 bitmap = null;
		 }
		 }
		return bitmap;
	}

	private void addBitmapToCache(String path, Bitmap bitmap) {
		new BitmapCacheTask().execute(bitmap, path);
	}

	/**
	 * Each AsyncTask callback forwards to a protected hook, so a subclass supplies behaviour by
	 * overriding processInBackground, updateProgress or handleResult.
	 */
	class BitmapCacheTask extends AsyncTask<Object, Integer, String> {

		@Override
		protected String doInBackground(Object... object) {
			return processInBackground(object);
		}

		@Override
		protected void onPostExecute(String runName) {
			handleResult(runName);
		}

		@Override
		protected void onProgressUpdate(Integer... values) {
			updateProgress(values);
		}

		@Override
		protected void onCancelled() {
		}

		@Override
		protected void onPreExecute() {
		}

		protected String processInBackground(Object... object) {
			return null;
		}

		protected void updateProgress(Integer... values) {
		}

		protected void handleResult(String result) {
		}

	}

	/**
	 * Scales a Bitmap object
	 *
	 * @param bitmap the bitmap object to scale
	 * @param scaleX the amount to scale in the X direction
	 * @param scaleY the amount to scale in the Y direction
	 * @return The scaled bitmap
	 */
	static Bitmap scaleBitmap2(Bitmap bitmap, float scaleX, float scaleY) {
		// When both factors are 1.0 the input instance itself is returned, so the result and the
		// input may be the same bitmap.
		Bitmap newBitmap = bitmap;
		if (scaleX != 1.0f || scaleY != 1.0f) {
			// create a matrix object
			Matrix matrix = new Matrix();
			matrix.postScale(scaleX, scaleY);

			newBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
					bitmap.getHeight(), matrix, true);
		}
		return newBitmap;
	}

	
	
	
	/**
	 * Draws the mask first, then draws img with SRC_IN, so the icon's colour survives only where
	 * the mask is opaque and the mask supplies the alpha.
	 */
	public static Bitmap createCompoundBitmapCustomIconExtForPush(Bitmap img) {

		Context context = UIUtils.getContext();
		Bitmap backBmp = Utilities.createIconBitmap(UIUtils.getMaskIcon(), context);
		int bg_w = backBmp.getWidth();
		int bg_h = backBmp.getHeight();
		Bitmap comBitmap = Bitmap.createBitmap(bg_w, bg_h, Bitmap.Config.ARGB_8888);
		Canvas cv = new Canvas(comBitmap);
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		cv.drawBitmap(backBmp, 0, 0, paint);
		
		// Clip the icon to the mask shape
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));   
		if (img != null) {
			// drawing app icon on the background
			float factorScaleX = (bg_w + 0.5f) / (float) (img.getWidth() + 0.5f);
			float factorScaleY = (bg_h + 0.5f) / (float) (img.getHeight() + 0.5f);
			img  = scaleBitmap2(img, factorScaleX, factorScaleY);
			cv.drawBitmap(img, 0 , 0, paint);

		}
		
		
		
		return comBitmap;
	}
}
