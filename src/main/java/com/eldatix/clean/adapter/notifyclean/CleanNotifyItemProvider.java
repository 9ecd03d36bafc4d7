/*
 * Renders one notification row and reacts to a tap on it. convert first clears the title and
 * description, then fills them from the bean, parsing them as HTML when they contain a font tag.
 * It picks the icon in the order small icon, large icon, app icon, and shows a short time from
 * dealTime. A tap sends the bean's PendingIntent, refreshes the list, notifies the DeleteCallback
 * and calls NotifyPushDataUtil. If any of that throws, it launches the notification's app by
 * package name instead.
 */
package com.eldatix.clean.adapter.notifyclean;

import com.eldatix.clean.controler.DeleteCallback;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.entity.node.BaseNode;
import com.chad.library.adapter.base.provider.BaseNodeProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.eldatix.clean.entity.NotifyViewBean;
import com.eldatix.clean.util.AppUtil;
import com.eldatix.clean.util.NotifyPushDataUtil;
import com.eldatix.clean.util.FileUtils;
import com.eldatix.clean.util.TimeUtil;
import com.eldatix.toutiao.R;

import util.LogTags;

import java.text.SimpleDateFormat;
import java.util.Date;

import event.EventReporter;
import event.EventKeys;
import event.EventParams;

public class CleanNotifyItemProvider extends BaseNodeProvider {
	/**
	 * Set by the adapter to the same callback the adapter itself keeps, so taps and swipes report
	 * to one listener.
	 */
	public DeleteCallback mIDelete;

	public CleanNotifyItemProvider(DeleteCallback iDelete) {
		this.mIDelete = iDelete;
	}

	@Override
	public int getItemViewType() {
		return CleanNotifyListAdapter.TYPE_PIC;
	}

	@Override
	public int getLayoutId() {
		return R.layout.item_notify_clean_item;
	}

	//处理更新时间
	public String dealTime(long time) {
		int curDay = TimeUtil.getTimeByDay();
		int day = TimeUtil.changeTimeToDay(time);
		if (curDay == day) {
			Date date =new Date(time);
			final SimpleDateFormat format = new SimpleDateFormat("HH:mm");
			return format.format(date);
		} else if (curDay - day == 1) {
			return AppUtil.getString(R.string.yesterday);
		} else if (curDay - day == 2) {
			return AppUtil.getString(R.string.the_day_before_yesterday);
		} else {
			Date date =new Date(time);
			final SimpleDateFormat format = new SimpleDateFormat("MM-dd");
			return format.format(date);
		}
	}

	@Override
	public void convert(@NonNull BaseViewHolder helper, BaseNode baseNode) {
		final Context context = getContext();

		// Rows are recycled, so old text is cleared and the description stays hidden unless this
		// bean has one to show.
		helper.setText(R.id.tv_title,"")
				.setText(R.id.tv_desc,"")
				.setGone(R.id.tv_desc,true)
				;
		final NotifyViewBean bean = (NotifyViewBean) baseNode;
		if (!TextUtils.isEmpty(bean.getTitle())){
			if (bean.getTitle().contains("<font")){
				helper.setText(R.id.tv_title, Html.fromHtml(bean.getTitle()));
			}else {
				helper.setText(R.id.tv_title, bean.getTitle());
			}
		}
		// The description is shown only when both title and text are non-empty; text alone leaves
		// tv_desc hidden.
		if (!TextUtils.isEmpty(bean.getTitle()) && !TextUtils.isEmpty(bean.getText())) {
			helper.setVisible(R.id.tv_desc, true);
			if (bean.getText().contains("<font")){
				helper.setText(R.id.tv_desc, Html.fromHtml(bean.getText()));
			}else {
				helper.setText(R.id.tv_desc, bean.getText());
			}
		}
		//处理图标
		if (bean.getSmallIcon() != null) {
			helper.setImageBitmap(R.id.iv_icon, bean.getSmallIcon());
		} else if (bean.getLargeIcon() != null) {
			helper.setImageBitmap(R.id.iv_icon, bean.getLargeIcon());
		} else {
			Drawable appIcon = FileUtils.getAppIcon(context, bean.getPackageName());
			// When the package has no icon either, iv_icon is left untouched and can still show a
			// recycled row's image.
			if (appIcon != null) {
				helper.setImageDrawable(R.id.iv_icon, appIcon);
			}
		}
		helper
				.setText(R.id.tv_time, bean.getSubText())
				.setText(R.id.tv_time, dealTime(bean.getTime()));

		// A new listener is attached on every bind so the click captures this row's bean rather
		// than one from a recycled row.
		helper.itemView.setOnClickListener(new View.OnClickListener() {
			@SuppressLint("WrongConstant")
			@Override
			public void onClick(View v) {
				EventReporter.onEvent(EventReporter.NOTIFY_CLEAN_ITEM_CLICK, new EventParams().put("notification_num", EventKeys.NOTIFICATION_NUM));

				try {
					String tag = LogTags.TAG;
					// A missing or cancelled PendingIntent throws here, so the remaining steps are
					// skipped and the catch block runs.
					bean.getPendingIntent().send();
					tag = LogTags.TAG;
					getAdapter().notifyDataSetChanged();
					if (mIDelete != null) {
						// The callback always receives 0 here.
						mIDelete.delete(0);
					}
					NotifyPushDataUtil.sendNotifyManager(context);
					tag = LogTags.TAG;
				} catch (Exception e) {
					// Falls back to launching the app by the notification's package name.
					AppUtil.startApk(bean.getPackageName());
					String tag = LogTags.TAG;
					e.toString();
					tag = LogTags.TAG;
					bean.getPackageName();
				}
			}
		});
	}
}
