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

/**
 * Binds AlbumsBean rows and always makes the day icon visible.
 */
public class HotTracksAdapter extends BaseQuickAdapter<AlbumsBean, BaseViewHolder> {

	private static final String TAG = "RadioListAdapter";

	private Context context;

	public HotTracksAdapter(int layoutResId, List<AlbumsBean> data,Context context) {
		super(layoutResId, data);
		this.context=context;
	}


	@Override
	protected void convert(BaseViewHolder baseViewHolder, AlbumsBean o) {
		bindAlbum(baseViewHolder,o);
	}



	protected void bindAlbum(BaseViewHolder holder, AlbumsBean bean) {
		if (holder != null) {
			// Without a context no cover is requested; the other fields are still bound.
			if(context!=null) {
				Glide.with(context).load(bean.getCoverUrlMiddle()).asBitmap().into((ImageView) holder.getView(R.id.dj_cover));
				holder.setText(R.id.tv_play_num, NumberFormatUtil
						.formatNum(String.valueOf(bean.getPlayCount()), false));
			}
			// In older UI mode the play line appends the track count ("<formatted count> · 20集")
			// and tv_recm keeps its previous visibility.
			boolean uiModeOlder = PrefsCleanUtil.getInstance().getUiModeOlder();
			String name = NumberFormatUtil
					.formatNum(String.valueOf(bean.getPlayCount()), false);
			if (uiModeOlder) {
				holder.setText(R.id.tv_play_num, name + " · " + bean.getIncludeTrackCount() + "集");
			} else {
				// setGone(id, false) hides an empty intro, and true shows the text.
				if (TextUtils.isEmpty(bean.getAlbumIntro())) {
					holder.setGone(R.id.tv_recm, false);
				} else {
					holder.setGone(R.id.tv_recm, true);
					holder.setText(R.id.tv_recm, bean.getAlbumIntro());
				}
				holder.setText(R.id.tv_play_num, name);
			}
			holder.setText(R.id.tv_name, bean.getAlbumTitle());
			holder.setVisible(R.id.iv_day_icon, true);
			holder.addOnClickListener(R.id.rl_item);
			holder.addOnClickListener(R.id.iv_day_icon);
		}
	}
}
