/*
 * Binds album rows for a BaseQuickAdapter list: each AlbumsBean fills a cover image, a title, the
 * play-count text and, outside older mode, an optional intro. The cover is loaded only after a
 * Context is supplied through setContext. The row layout follows the older-UI preference, which is
 * read again on every bind.
 */
package com.eldatix.clean.ximalaya;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.eldatix.clean.util.PrefsCleanUtil;
import com.eldatix.clean.ximalaya.entity.AlbumsBean;
import com.eldatix.clean.ximalaya.util.NumberFormatUtil;
import com.eldatix.toutiao.R;

import java.util.List;

public class AlbumListAdapter extends BaseQuickAdapter<AlbumsBean, BaseViewHolder> {

	private static final String TAG = "RadioListAdapter";

	/**
	 * Null until setContext is called; while it is null, bindAlbum skips the Glide cover load and
	 * the first play-count write.
	 */
	private Context context;

	public AlbumListAdapter(int layout, List<AlbumsBean> data) {
		super(R.layout.item_category_albums, data);
	}

	public AlbumListAdapter(int layoutResId) {
		super(layoutResId);
	}

	@Override
	protected void convert(BaseViewHolder baseViewHolder, AlbumsBean o) {
		bindAlbum(baseViewHolder,o);
	}

	public Context getContext() {
		return context;
	}

	public void setContext(Context context) {
		this.context = context;
	}

	protected void bindAlbum(BaseViewHolder holder, AlbumsBean bean) {
		if (holder != null) {
			if(context!=null) {
				Glide.with(context).load(bean.getCoverUrlMiddle()).asBitmap()
						.into((ImageView) holder.getView(R.id.dj_cover));
				holder.setText(R.id.tv_play_num, NumberFormatUtil
						.formatNum(String.valueOf(bean.getPlayCount()), false));
			}
			holder.setVisible(R.id.iv_day_icon,true);

			// The preference is read on each bind, so a change shows up as rows rebind. In older
			// mode with 30 tracks the text becomes "<play count> · 30集", and the intro view is
			// left as it was.
			boolean uiModeOlder = PrefsCleanUtil.getInstance().getUiModeOlder();
			String name = NumberFormatUtil
					.formatNum(String.valueOf(bean.getPlayCount()), false);
			if (uiModeOlder) {
				holder.setText(R.id.tv_play_num, name + " · " + bean.getIncludeTrackCount() + "集");
			} else {
				// setGone(id, false) hides the intro (GONE), and true makes it visible.
				if (TextUtils.isEmpty(bean.getAlbumIntro())) {
					holder.setGone(R.id.tv_recm, false);
				} else {
					holder.setGone(R.id.tv_recm, true);
					holder.setText(R.id.tv_recm, bean.getAlbumIntro());
				}
				holder.setText(R.id.tv_play_num, name);
			}
			holder.setText(R.id.tv_name, bean.getAlbumTitle());
			// Taps on the row and on the day icon reach the adapter's item-child click listener,
			// not its item click listener.
			holder.addOnClickListener(R.id.rl_item);
			holder.addOnClickListener(R.id.iv_day_icon);
		}
	}
}
