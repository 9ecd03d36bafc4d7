package cn.hi321.browser.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eldatix.clean.util.ImageHelper;
import com.eldatix.toutiao.pojo.ColumnItem;

import java.util.List;

import cn.hi321.browser.R;

/** The apps of a column as a list: icon and name. */
public class AppListAdapter extends ItemsAdapter<ColumnItem> {

	public AppListAdapter(Context context, List<ColumnItem> items) {
		super(context, items);
	}


	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ColumnItem item = items.get(position);
		LinearLayout row = new LinearLayout(context);
		row.setPadding(20, 16, 20, 16);
		ImageView icon = new ImageView(context);
		ImageHelper.displayImage(icon, item.getImgUrl(), R.drawable.skin_image_diefault, context);
		row.addView(icon, new LinearLayout.LayoutParams(96, 96));
		TextView name = new TextView(context);
		name.setText(item.getName());
		name.setTextColor(Color.BLACK);
		name.setPadding(20, 0, 0, 0);
		row.addView(name);
		return row;
	}
}
