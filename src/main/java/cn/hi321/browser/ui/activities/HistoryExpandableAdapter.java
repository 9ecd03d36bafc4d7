package cn.hi321.browser.ui.activities;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.eldatix.toutiao.pojo.HistoryInfo;

/** The history screen's day groups and their pages. */
class HistoryExpandableAdapter extends BaseExpandableListAdapter {

	private final HistoryListActivity activity;

	HistoryExpandableAdapter(HistoryListActivity activity) {
		this.activity = activity;
	}

	@Override
	public int getGroupCount() {
		return activity.groupTitles == null ? 0 : activity.groupTitles.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return activity.groupedHistory.get(groupPosition).size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return activity.groupTitles.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return activity.groupedHistory.get(groupPosition).get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		TextView view = new TextView(activity);
		view.setText(activity.groupTitles.get(groupPosition) + " (" + getChildrenCount(groupPosition) + ")");
		view.setTextColor(Color.BLACK);
		view.setPadding(30, 24, 30, 24);
		return view;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
			ViewGroup parent) {
		HistoryInfo info = (HistoryInfo) getChild(groupPosition, childPosition);
		TextView view = new TextView(activity);
		view.setText(info.getTitle() == null ? info.getUrl() : info.getTitle() + "\n" + info.getUrl());
		view.setTextColor(Color.DKGRAY);
		view.setPadding(60, 16, 30, 16);
		return view;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}
}
