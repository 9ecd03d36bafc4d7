package cn.hi321.browser.adapter;

import android.content.Context;

import com.eldatix.toutiao.pojo.ColumnItem;

import java.util.ArrayList;
import java.util.List;

/** The light apps of the home grid, by name; bookmark changes add and remove them. */
public class LightAppGridAdapter extends ColumnGridAdapter {

	public LightAppGridAdapter(Context context, List<ColumnItem> items) {
		super(context, new ArrayList<ColumnItem>(items));
	}

	public void addItem(ColumnItem item) {
		if (!items.contains(item)) {
			items.add(item);
			notifyDataSetChanged();
		}
	}

	public void removeItem(ColumnItem item) {
		if (items.remove(item)) {
			notifyDataSetChanged();
		}
	}
}
