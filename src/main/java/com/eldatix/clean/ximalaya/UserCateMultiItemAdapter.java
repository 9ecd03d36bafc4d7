/*
 * Binds category header, album and footer rows into a RecyclerView, and picks the header and album
 * layouts by the stored UI mode when the adapter is built. Album covers come from an in-memory LRU
 * cache of bitmaps keyed by cover URL. bindItem tags the cover view with its URL and shows a
 * cached bitmap or a gray placeholder. loadBitmaps starts a background download for each uncached
 * URL. When a download finishes, the task caches the bitmap and looks the view up by its URL tag,
 * so a recycled view now bound to another URL is not overwritten.
 */
package com.eldatix.clean.ximalaya;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.LruCache;

import com.seldeno.next.common.commonwidget.cornerview.RCImageView;
import com.seldeno.next.irecyclerview.IRecyclerView;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.eldatix.clean.util.PrefsCleanUtil;
import com.eldatix.clean.ximalaya.entity.AlbumsBean;
import com.eldatix.clean.ximalaya.util.NumberFormatUtil;
import com.eldatix.toutiao.R;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class UserCateMultiItemAdapter extends BaseMultiItemQuickAdapter {
	private static final String TAG = "RadioListAdapter";
	private ScrollListener scrollListener = null;
	private Context context;
	private IRecyclerView recyclerView;
	private Set<BitmapLoadTask> loadTasks;
	private LruCache<String , Bitmap> bitmapCache;

	@Override
	protected void convert(BaseViewHolder helper, Object item) {
		// Every item must be a CateAlbumItem; the cast throws on anything else.
		bindItem(helper,(CateAlbumItem) item);
	}

	public UserCateMultiItemAdapter(List<CateAlbumItem> data, Context context, IRecyclerView recyclerView) {
		super(data);
		this.context = context;
		// Layouts are fixed here, while bindItem reads the same mode again on each bind; the
		// footer layout is the same in both modes.
		if (PrefsCleanUtil.getInstance().getUiModeOlder()){
			addItemType(CateAlbumItem.TYPE_HEADER, R.layout.wow_user_cate_type_item_older);
			addItemType(CateAlbumItem.TYPE_ALBUM, R.layout.item_category_albums_older);
		} else {
			addItemType(CateAlbumItem.TYPE_HEADER, R.layout.wow_user_cate_type_item);
			addItemType(CateAlbumItem.TYPE_ALBUM, R.layout.item_category_albums);
		}

		addItemType(CateAlbumItem.TYPE_FOOTER, R.layout.item_category_bottom);
		this.recyclerView = recyclerView;
        loadTasks = new HashSet<BitmapLoadTask>();
        // The cap is one eighth of the maximum heap, in bytes, matched by sizeOf returning each
        // bitmap's byte count; a 256 MB heap gives a 32 MB cache that evicts the least recently
        // used covers beyond that.
        int maxMemory = (int) Runtime.getRuntime().maxMemory();
        int cacheSize = maxMemory / 8;
        bitmapCache = new LruCache<String, Bitmap>(cacheSize) {
            @Override
            protected int sizeOf(String key, Bitmap bitmap) {
                return bitmap.getByteCount();
            }
        };
        // Registers a listener whose callbacks only call the base implementations.
        if (scrollListener == null) {
			scrollListener = new ScrollListener();
			recyclerView.addOnScrollListener(scrollListener);
		}
	}

	private void showCachedBitmap(String imageUrl,RCImageView headerImage) {
        Bitmap bitmap = getBitmapFromMemoryCache(imageUrl);
        if(bitmap != null){
        	headerImage.setImageBitmap(bitmap);
        }
	}

	/**
	 * 将一张图片存储到LruCache中。
	 *
	 * @param key
	 *            LruCache的键，这里传入图片的URL地址。
	 * @param bitmap
	 *            LruCache的值，这里传入从网络上下载的Bitmap对象。
	 */
	public void addBitmapToMemoryCache(String key, Bitmap bitmap) {
        // Keeps the first bitmap stored for a URL; a later download of the same URL is dropped
        // rather than replacing it.
        if (getBitmapFromMemoryCache(key) == null) {
            bitmapCache.put(key, bitmap);
        }
    }

	public Bitmap getBitmapFromMemoryCache(String key){
		return bitmapCache.get(key);
	}

	/**
	 * Must run on the main thread, since it starts AsyncTasks and touches views. Items without an
	 * album or with an empty cover URL are skipped. A cache miss starts one task per item, so a
	 * URL repeated in the list is downloaded once per occurrence. A hit is applied straight to any
	 * attached view tagged with that URL. Any exception ends the loop and is only logged.
	 */
	public void loadBitmaps(List<CateAlbumItem> data) {
		try {
			List<CateAlbumItem> mData = data;
			for (int i = 0; i < mData.size(); i++) {
				if (mData.get(i).getAlbumsBean()!=null){
					if (!TextUtils.isEmpty(mData.get(i).getAlbumsBean().getCoverUrlMiddle())) {
						String coverImageUrl = mData.get(i).getAlbumsBean().getCoverUrlMiddle();
						Bitmap bitmap = getBitmapFromMemoryCache(coverImageUrl);
						if (bitmap == null) {
							BitmapLoadTask task = new BitmapLoadTask();
							loadTasks.add(task);
							task.execute(coverImageUrl);
						} else {
							RCImageView imageView = (RCImageView) recyclerView.findViewWithTag(coverImageUrl);
							if (imageView != null && bitmap != null) {
								imageView.setImageBitmap(bitmap);
							}
						}
					}
				}
			}
		}catch (Exception e){
			e.printStackTrace();
		}


	}

	public void cancelAllTasks() {
		if (loadTasks != null) {
			for (BitmapLoadTask task : loadTasks) {
				// cancel(false) lets a running download finish but makes AsyncTask skip
				// onPostExecute, so cancelled tasks stay in loadTasks.
				task.cancel(false);
			}
		}
	}

	/**
	 * Dispatches on the holder's view type. Header rows need a non-null category and album rows a
	 * non-null album, or the getter calls throw.
	 */
	protected void bindItem(BaseViewHolder holder, final CateAlbumItem data) {
		if (holder != null) {
			int type = holder.getItemViewType();
			switch (type) {
					case CateAlbumItem.TYPE_HEADER:
						holder.setText(R.id.rl_user_cate_title, data.getCateList().getCategoryName());
						holder.addOnClickListener(R.id.rl_user_cate_more);
						break;
					case CateAlbumItem.TYPE_ALBUM:
						final AlbumsBean albumsBean = data.getAlbumsBean();
						if (context != null) {
							//给imageView绑定一个url(相当于tag)
							holder.setTag(R.id.dj_cover,albumsBean.getCoverUrlMiddle());
							//给imageView从memory里面显示缓存的bitmap(相当于setImageUrl)
							Bitmap bm = getBitmapFromMemoryCache(albumsBean.getCoverUrlMiddle());
							if (bm != null){
								holder.setImageBitmap(R.id.dj_cover,bm);
							}else {
								// The placeholder replaces any cover left by a recycled view until
								// a cached or downloaded bitmap is set.
								holder.setImageResource(R.id.dj_cover,R.drawable.default_gray_rectangle);
							}
						}
						holder.addOnClickListener(R.id.rl_item);
						holder.addOnClickListener(R.id.iv_day_icon);
						holder.setVisible(R.id.iv_day_icon,true);

						// In the older mode the track count is appended to the play count on one
						// line and the intro view is left untouched; otherwise the intro view is
						// hidden when the intro is empty.
						boolean uiITModeOlder =  PrefsCleanUtil.getInstance().getUiModeOlder();
						String playCount = NumberFormatUtil.formatNum(String.valueOf(albumsBean.getPlayCount()),false);
						if (uiITModeOlder){
							holder.setText(R.id.tv_play_num, playCount+" · "+albumsBean.getIncludeTrackCount()
									+"集");
						}else {
							if (TextUtils.isEmpty(albumsBean.getAlbumIntro())){
								holder.setGone(R.id.tv_recm,false);
							}else {
								holder.setGone(R.id.tv_recm,true);
								holder.setText(R.id.tv_recm,albumsBean.getAlbumIntro());
							}
							holder.setText(R.id.tv_play_num,playCount);
						}

						holder.setText(R.id.tv_name, albumsBean.getAlbumTitle());
						break;
					case CateAlbumItem.TYPE_FOOTER:
						break;
			}
		}

	}

	/**
	 * Downloads one cover: the fetch and the cache write run off the main thread, while the view
	 * update and removal from loadTasks run on it.
	 */
	class BitmapLoadTask extends AsyncTask<String, Void, Bitmap> {
		private String url;

		@Override
		protected Bitmap doInBackground(String... params) {
			return loadBitmap(params);
		}

		@Override
		protected void onPostExecute(Bitmap bitmap) {
			showBitmap(bitmap);
		}

		protected Bitmap loadBitmap(String... params) {
			// Kept so showBitmap can find the view tagged with this URL after the download.
			url = params[0];
			Bitmap bitmap = downloadBitmap(params[0]);
            if (bitmap != null) {
                addBitmapToMemoryCache(params[0], bitmap);
            }
			return bitmap;
		}

		protected void showBitmap(Bitmap bitmap) {
			super.onPostExecute(bitmap);

			// The lookup happens at completion time, so a row recycled for another cover is not
			// found; a null bitmap leaves the placeholder in place.
			RCImageView imageView = (RCImageView) recyclerView.findViewWithTag(url);
			if (imageView != null && bitmap != null) {
			imageView.setImageBitmap(bitmap);
			}
			loadTasks.remove(this);
		}

		private Bitmap downloadBitmap(String imageUrl) {
			Bitmap bitmap = null;
			HttpURLConnection con = null;
			try {
				URL url = new URL(imageUrl);
				con = (HttpURLConnection) url.openConnection();
				// Waits at most 5 s to connect and 10 s between reads; a timeout, network error or
				// undecodable data all yield null.
				con.setConnectTimeout(5 * 1000);
				con.setReadTimeout(10 * 1000);
				bitmap = BitmapFactory.decodeStream(con.getInputStream());
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (con != null) {
					con.disconnect();
				}
			}
			return bitmap;
		}

	}

	/**
	 * Neither callback adds behavior, so scrolling does not itself trigger loading.
	 */
	class ScrollListener extends RecyclerView.OnScrollListener {

		@Override
		public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
			super.onScrolled(recyclerView, dx, dy);
		}

		@Override
		public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
			super.onScrollStateChanged(recyclerView, newState);
		}

	}

}
