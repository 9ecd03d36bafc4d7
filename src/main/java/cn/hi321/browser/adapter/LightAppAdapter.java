package cn.hi321.browser.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eldatix.toutiao.pojo.ColumnItem;

import java.util.List;

import cn.hi321.browser.AppConfig;
import cn.hi321.browser.BookmarkChangeEvent;
import cn.hi321.browser.ChangeType;
import de.greenrobot.event.EventBus;

/**
 * Light apps of the manager screen. Type 1 (hot apps) offers to add an app to the home grid, type 2
 * (my apps) to remove it; the home screen hears of it through a BookmarkChangeEvent.
 */
public class LightAppAdapter extends ItemsAdapter<ColumnItem> {

	private final int type;

	public LightAppAdapter(Context context, List<ColumnItem> items, int type) {
		super(context, items);
		this.type = type;
	}

	public void add(ColumnItem item) {
		items.add(item);
		notifyDataSetChanged();
	}

	public void addAll(List<ColumnItem> more) {
		items.addAll(more);
		notifyDataSetChanged();
	}

	/** Shows the item's new state (added or not) where it is listed. */
	public void updateItem(ColumnItem item) {
		int index = items.indexOf(item);
		if (index >= 0) {
			items.set(index, item);
		} else if (type == 2) {
			items.add(item);
		}
		notifyDataSetChanged();
	}


	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final ColumnItem item = items.get(position);
		LinearLayout row = new LinearLayout(context);
		row.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
		TextView name = new TextView(context);
		name.setText(item.getName());
		name.setTextColor(Color.BLACK);
		name.setPadding(30, 24, 30, 24);
		row.addView(name, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
		List<ColumnItem> mine = AppConfig.getInstance().getMyLightApp();
		final boolean added = mine != null && mine.contains(item);
		if (type == 2 ? item.getIsSystem() != 1 : true) {
			Button action = new Button(context);
			action.setFocusable(false);
			action.setText(type == 2 || added ? "删除" : "添加");
			action.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					if (type == 2 || added) {
						AppConfig.getInstance().deleteOneLightApp(item);
						if (type == 2) {
							items.remove(item);
						}
						EventBus.getDefault().post(new BookmarkChangeEvent(ChangeType.DELETE, item));
					} else {
						AppConfig.getInstance().addOneLightApp(item);
						EventBus.getDefault().post(new BookmarkChangeEvent(ChangeType.ADD, item));
					}
					notifyDataSetChanged();
				}
			});
			row.addView(action);
		}
		return row;
	}
}
