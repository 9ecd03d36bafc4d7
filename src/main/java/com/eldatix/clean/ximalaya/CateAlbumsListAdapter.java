/*
 * Binds AlbumsBean rows through the inner RadioViewHolder, which finds the cover, title, intro and
 * play-count views once and fills them in setBean. convert casts each holder to RadioViewHolder,
 * so the holders the framework creates must be of that type, or the cast throws
 * ClassCastException.
 */
package com.eldatix.clean.ximalaya;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seldeno.next.common.commonwidget.cornerview.RCImageView;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.eldatix.clean.util.PrefsCleanUtil;
import com.eldatix.clean.ximalaya.entity.AlbumsBean;
import com.eldatix.clean.ximalaya.util.NumberFormatUtil;
import com.eldatix.toutiao.R;

import java.util.List;

public class CateAlbumsListAdapter extends BaseQuickAdapter<AlbumsBean, BaseViewHolder> {

	private static final String TAG = "RadioListAdapter";

	/**
	 * Read by RadioViewHolder.setBean. While it is null, the cover is not loaded and keeps
	 * whatever it showed before.
	 */
	private Context context;

	public CateAlbumsListAdapter(int layoutResId, List<AlbumsBean> data, Context context) {
		super(layoutResId, data);
		this.context=context;
	}



	@Override
	protected void convert(BaseViewHolder baseViewHolder, AlbumsBean o) {
		bindAlbum((RadioViewHolder) baseViewHolder,o);
	}

	public Context getContext() {
		return context;
	}

	public void setContext(Context context) {
		this.context = context;
	}

	protected void bindAlbum(RadioViewHolder holder, AlbumsBean bean) {
		if (holder != null) {
			holder.setBean(bean);
		}
	}

	/**
	 * The class is inner, not static, so setBean reads the enclosing adapter's context field.
	 */
	public class RadioViewHolder extends BaseViewHolder {
		RelativeLayout itemLayout;
		RCImageView coverView;
		TextView nameView;
		TextView introView;
		TextView playCountView;

		public RadioViewHolder(View itemView) {
			super(itemView);
			itemLayout = (RelativeLayout) itemView.findViewById(R.id.rl_item);
			coverView = (RCImageView) itemView.findViewById(R.id.dj_cover);
			nameView = (TextView) itemView.findViewById(R.id.tv_name);
			introView = (TextView) itemView.findViewById(R.id.tv_recm);
			playCountView = (TextView) itemView.findViewById(R.id.tv_play_num);
		}

		public void setBean(AlbumsBean bean) {
			if(context!=null) {
				// The gray placeholder shows until the request finishes. Loading into the same
				// view cancels any earlier Glide request for it.
				Glide.with(context).load(bean.getCoverUrlMiddle()).placeholder(R.drawable.default_gray_rectangle).into(coverView);
			}
			nameView.setText(bean.getAlbumTitle());
			// Play count and track count always share one line here, in both UI modes. With 30
			// tracks the text is "<count> · 30集".
			playCountView.setText(NumberFormatUtil
					.formatNum(String.valueOf(bean.getPlayCount()), false) + " · " + bean.getIncludeTrackCount() + "集");
			boolean uiModeOlder = PrefsCleanUtil.getInstance().getUiModeOlder();
			// In older mode the intro view keeps the visibility set by the layout or by an earlier
			// bind.
			if (!uiModeOlder) {
				if (!TextUtils.isEmpty(bean.getAlbumIntro())) {
					introView.setText(bean.getAlbumIntro());
					introView.setVisibility(View.VISIBLE);
				} else {
					introView.setVisibility(View.GONE);
				}
			}
		}
	}
}
