package cn.hi321.browser.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import cn.hi321.browser.model.NewsData;

/** News entries by title. */
public class NewsAdapter extends BaseAdapter {

	private final Context context;
	private final List<NewsData> items;

	public NewsAdapter(Context context, List<NewsData> items) {
		this.context = context;
		this.items = items == null ? new ArrayList<NewsData>() : items;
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
		view.setText(items.get(position).getTitle());
		view.setTextColor(Color.BLACK);
		view.setPadding(30, 24, 30, 24);
		return view;
	}
}
