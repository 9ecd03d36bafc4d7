package cn.hi321.browser.download;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.ArrayList;

import cn.hi321.browser.BrowserApp;
import cn.hi321.browser.R;
import cn.hi321.browser.adapter.ItemsAdapter;

/** Rows of the download screen: name, progress and, in edit mode, a delete button. */
public class DownloadListAdapter extends ItemsAdapter<DownloadTask> {

	private boolean editMode;

	public DownloadListAdapter(Context context) {
		super(context, null);
	}

	public void setItems(ArrayList<DownloadTask> items) {
		this.items = items == null ? new ArrayList<DownloadTask>() : items;
	}

	public boolean isEditMode() {
		return editMode;
	}

	public void setEditMode(boolean editMode) {
		this.editMode = editMode;
	}


	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final DownloadTask task = items.get(position);
		LinearLayout row = new LinearLayout(context);
		row.setOrientation(LinearLayout.VERTICAL);
		TextView title = new TextView(context);
		title.setText(task.getMediaItem().getTitle());
		row.addView(title);
		ProgressBar bar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
		bar.setMax(100);
		bar.setProgress(task.getProgress());
		row.addView(bar);
		TextView state = new TextView(context);
		state.setText(task.getState() == DownloadTask.STATE_COMPLETED ? R.string.download_finish
				: task.getState() == DownloadTask.STATE_FAILED ? R.string.failed : R.string.in_progress);
		row.addView(state);
		if (editMode) {
			Button delete = new Button(context);
			delete.setText(R.string.delete);
			delete.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					BrowserApp.getApp().getDownloader().getController().remove(task);
					items.remove(task);
					notifyDataSetChanged();
				}
			});
			row.addView(delete);
		}
		return row;
	}
}
