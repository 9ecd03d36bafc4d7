package cn.hi321.browser.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.eldatix.toutiao.pojo.ColumnItem;

import java.util.ArrayList;
import java.util.List;

/** The light apps of the home grid, by name. */
public class LightAppGridAdapter extends BaseAdapter {

	private final Context context;
	private final List<ColumnItem> items;

	public LightAppGridAdapter(Context context, List<ColumnItem> items) {
		this.context = context;
		this.items = new ArrayList<ColumnItem>(items);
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

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
		view.setText(items.get(position).getName());
		view.setTextColor(Color.DKGRAY);
		view.setGravity(Gravity.CENTER);
		view.setPadding(8, 24, 8, 24);
		return view;
	}
}
