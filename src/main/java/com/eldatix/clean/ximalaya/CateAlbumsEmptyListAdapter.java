/*
 * Backs a list of AlbumsBean rows with the item_category_albums_empty layout. Because bindAlbum
 * has an empty body, every row shows the layout as it was inflated, whatever its bean.
 */
package com.eldatix.clean.ximalaya;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.eldatix.clean.ximalaya.entity.AlbumsBean;
import com.eldatix.toutiao.R;

import java.util.List;

public class CateAlbumsEmptyListAdapter extends BaseQuickAdapter<AlbumsBean, BaseViewHolder> {

	private static final String TAG = "RadioListAdapter";

	/**
	 * Set by the constructor and replaceable through setContext.
	 */
	private Context context;

	public CateAlbumsEmptyListAdapter(List<AlbumsBean> data,Context context) {
		super(R.layout.item_category_albums_empty, data);
		this.context=context;
	}



	@Override
	protected void convert(BaseViewHolder baseViewHolder, AlbumsBean o) {
		// Every item passes through bindAlbum, the one hook a subclass can override to fill the
		// row.
		bindAlbum(baseViewHolder,o);
	}

	public Context getContext() {
		return context;
	}

	public void setContext(Context context) {
		this.context = context;
	}

	protected void bindAlbum(BaseViewHolder holder, AlbumsBean bean) {

	}
}
