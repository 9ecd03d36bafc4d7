/*
 * Binds second-level garbage entries to rows with a name, formatted size, icon and checkbox. The
 * row count comes from `length`, not from the list itself: it is set by `addList`, recounted after
 * each removal and zeroed by `hideList`, so nothing shows until `addList` runs. Each checkbox
 * toggle updates the entry's flag, then reports all, none or some checked to the registered
 * listener. Emptying the list through `removeItem` also tells the listener that the last item is
 * gone.
 */
package com.eldatix.clean.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.eldatix.clean.entity.SecondlevelGarbageInfo;
import com.eldatix.clean.util.AppUtil;
import com.eldatix.clean.util.FileUtils;
import com.eldatix.toutiao.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 垃圾清理具体信息单项显示
 *
 */

public class ListTrashChildadapter extends BaseAdapter {
	private List<SecondlevelGarbageInfo> mlist;
	private LayoutInflater inflater;
	/**
	 * Row count reported by `getCount`; it can be 0 while `mlist` still holds data, as after
	 * `hideList`.
	 */
	int length;
	private Context mContext;

	ChildListEventListener childListEventListener;

	public void setChildListEventListener(ChildListEventListener childListEventListener) {
		this.childListEventListener = childListEventListener;
	}

	public interface ChildListEventListener {
		public void checkAll();

		public void noCheckAll();

		public void checkHalf();

		public void removeLastItem();

	}

	/**
	 * A null list becomes an empty one, but `length` stays 0 here, so `addList` must follow before
	 * rows appear.
	 */
	public ListTrashChildadapter(Context context, List<SecondlevelGarbageInfo> list) {
		inflater = LayoutInflater.from(context);
		if (list == null)
			mlist = new ArrayList<SecondlevelGarbageInfo>();
		else
			mlist = list;
		mContext = context;
	}

	@Override
	public int getCount() {
		return length;
	}

	/**
	 * A null list gives a count of 0.
	 */
	public void addList(List<SecondlevelGarbageInfo> list) {
		mlist = list;
		length = (mlist == null) ? 0 : mlist.size();
		notifyDataSetChanged();
	}

	//全选（全不选）
	public void checkALl(boolean isCheck) {
		// Sets every entry to the same state and redraws, without notifying the listener.
		for (SecondlevelGarbageInfo info : mlist) {
			if (info.isChecked()) {

			}
			info.setChecked(isCheck);
		}
		notifyDataSetChanged();
	}
	/**
	 * The listener hears `removeLastItem` only after the redraw, and only when this removal leaves
	 * the list empty.
	 */
	public void removeItem(int position) {
		mlist.remove(position);
		length = mlist.size();
		notifyDataSetChanged();
		if(length == 0){
			if(childListEventListener != null){
				childListEventListener.removeLastItem();
			}
		}
	}
	/**
	 * Removes by `equals`; if no entry matches, the size is unchanged but the redraw still
	 * happens.
	 */
	public void removeItem(Object object) {
		mlist.remove(object);
		length = mlist.size();
		notifyDataSetChanged();
		if(length == 0){
			if(childListEventListener != null){
				childListEventListener.removeLastItem();
			}
		}    
	}
	/**
	 * Hides every row while leaving the entries in `mlist`.
	 */
	public void hideList() {
		length = 0;
		notifyDataSetChanged();
	}

	@Override
	public Object getItem(int position) {
		return mlist.get(position);
	}
	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row reuses the holder stored in its tag, so views are looked up once per
		// inflated row.
		ViewHolder viewHolder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_list_apptrash_child, null);
			viewHolder = new ViewHolder();
			viewHolder.viewInject(convertView);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		viewHolder.update(mlist.get(position), position);
		return convertView;
	}

	public class ViewHolder extends BaseViewHolder<SecondlevelGarbageInfo> implements View.OnClickListener {
		TextView tvGarbageName, tvGarbaseSize;
		View checkboxeArea;
		CheckBox cbChildCheck;
		ImageView iv_garbageicon;
		Drawable defaultIcon;

		@Override
		public void viewInject(View inflateView) {
			super.viewInject(inflateView);
			tvGarbageName = (TextView) obtainView(R.id.tv_garbname);
			cbChildCheck = (CheckBox) obtainView(R.id.cb_app_check);
			tvGarbaseSize = (TextView) obtainView(R.id.tv_garb_size);
			checkboxeArea = obtainView(R.id.rlt_checkbxoarea);
			iv_garbageicon = (ImageView) obtainView(R.id.iv_garbageicon);
			// Keeps the layout's own icon so `update` can reset recycled rows that last showed an
			// app icon.
			defaultIcon = iv_garbageicon.getDrawable();
			cbChildCheck.setOnClickListener(this);
			checkboxeArea.setOnClickListener(this);
		}

		@Override
		public void update(SecondlevelGarbageInfo infoEntry, int position) {
			super.update(infoEntry, position);
			tvGarbageName.setText(data.getGarbageName());
			tvGarbaseSize.setText(AppUtil.formetFileSize(data.getGarbageSize(),false));
			cbChildCheck.setChecked(data.isChecked());
			iv_garbageicon.setImageDrawable(defaultIcon);
			checkboxeArea.setVisibility(View.VISIBLE);
			// Entries with a package name show that app's icon when one is found, and their
			// checkbox area is hidden.
			if (!TextUtils.isEmpty(infoEntry.getPackageName())) {
				Drawable icon = FileUtils.getAppIcon(mContext,infoEntry.getPackageName());
				if (icon != null) {
					iv_garbageicon.setImageDrawable(icon);
				}
				checkboxeArea.setVisibility(View.INVISIBLE);
			}
		}

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
				case R.id.cb_app_check:
					// Toggles the entry, then counts checked entries against `length`: with 3
					// rows, 3 checked gives `checkAll`, 0 gives `noCheckAll`, 2 gives `checkHalf`.
					data.setChecked(!data.isChecked());
					int checkCount = getCheckedCount(); 
					if(checkCount == length){//全部选中

						if(childListEventListener != null){
							childListEventListener.checkAll();
						}
					} else if(checkCount == 0){
						if(childListEventListener != null){
							childListEventListener.noCheckAll();
						}
					} else {
						if(childListEventListener != null){
							childListEventListener.checkHalf();
						}
					}
					break;

				case R.id.rlt_checkbxoarea:
					// Forwards the tap to the checkbox, which re-enters `onClick` with the
					// checkbox id, so the toggle logic runs once.
					cbChildCheck.performClick();
					break;
			}
			// Runs for each click, so a tap on the area is tracked for both the area and the
			// forwarded checkbox click.
			SensorsDataAutoTrackHelper.trackViewOnClick(v);
		}

	}

	/**
	 * Counts over `mlist`, not over `length`.
	 */
	private int getCheckedCount(){
		int k = 0;
		for (SecondlevelGarbageInfo info : mlist) {
			if(info.isChecked()){
				k++;
			}
		}
		return k;
	}

	/**
	 * Returns the adapter's own list, so changes to it affect the rows shown.
	 */
	public List<SecondlevelGarbageInfo> getData(){
		return mlist;
	}
}
