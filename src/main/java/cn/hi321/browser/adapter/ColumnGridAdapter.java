package cn.hi321.browser.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.eldatix.toutiao.pojo.ColumnItem;

import java.util.List;

/** The site links of a home column, in a grid. */
public class ColumnGridAdapter extends ItemsAdapter<ColumnItem> {

	public ColumnGridAdapter(Context context, List<ColumnItem> items) {
		super(context, items);
	}


	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
		view.setText(items.get(position).getName());
		view.setTextColor(Color.DKGRAY);
		view.setGravity(Gravity.CENTER);
		view.setPadding(8, 16, 8, 16);
		return view;
	}
}
