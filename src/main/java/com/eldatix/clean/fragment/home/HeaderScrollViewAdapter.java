/*
 * Binds a list of header items into an endless list: getItemCount reports Integer.MAX_VALUE and
 * each position maps back onto the list by modulo, so the items repeat in order. onBindViewHolder
 * fills the icon, size, unit, title and hint views and picks text sizes from three flags.
 * smallTitle and memoryEnabled are set through setters and apply only to rows bound afterwards.
 * Each visible icon gets its own repeating bob animation when its row attaches; the animation is
 * kept in a map so that detaching cancels exactly that one.
 */
package com.eldatix.clean.fragment.home;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import android.support.v7.widget.RecyclerView;

import com.eldatix.clean.activity.CleanAppApplication;
import com.eldatix.clean.util.AppUtil;

import com.eldatix.video.util.StringUtils;

import helper.HeaderItem;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HeaderScrollViewAdapter extends RecyclerView.Adapter<HeaderViewHolder> {
	public final List<HeaderItem> headerItems;
	/**
	 * The application context is used for inflating rows and loading drawables.
	 */
	public final Context context = CleanAppApplication.getInstance();
	public boolean smallTitle;
	public ObjectAnimator runningAnimator;
	private final Map<View, ObjectAnimator> iconAnimators = new HashMap<>();
	public boolean memoryEnabled; //是否内存
	public final boolean newStyle = AppUtil.displayHomeNewStyle(); //是否新样式
	@LayoutRes
	public final int layoutId;

	public HeaderScrollViewAdapter(@LayoutRes int layoutId, List<HeaderItem> headerViewInfoList) {
		this.layoutId = layoutId;
		this.headerItems = headerViewInfoList;
	}

	@Override
	public void onBindViewHolder(@NonNull HeaderViewHolder headerViewHolder, int i) {
		// Example with 3 items: position 7 shows item 1. The list must not be empty, since i % 0
		// throws.
		int index = i % headerItems.size();
		HeaderItem headerViewInfo = headerItems.get(index);
		if (headerViewInfo == null) {
			return;
		}

		if (headerViewInfo.getDrawableId() != 0) {
			headerViewHolder.iconView.setImageDrawable(context.getResources().getDrawable(headerViewInfo.getDrawableId()));
			headerViewHolder.iconView.setVisibility(View.VISIBLE);
		} else {
			headerViewHolder.iconView.setVisibility(View.GONE);
		}
		// Size and unit are only written when present; when either is empty, the check below hides
		// the whole garbage block.
		if (StringUtils.isNotEmpty(headerViewInfo.getGarbageSize())) {
			if (newStyle && memoryEnabled) {
				TextStyleUtil.setTextSize(headerViewHolder.sizeView, 60, true);
			}
			headerViewHolder.sizeView.setText(headerViewInfo.getGarbageSize());
		}
		if (StringUtils.isNotEmpty(headerViewInfo.getGarbageUnit())) {
			if (newStyle && memoryEnabled) {
				TextStyleUtil.setTextSize(headerViewHolder.unitView, 12, false);
			}
			headerViewHolder.unitView.setText(headerViewInfo.getGarbageUnit());
		}
		if (StringUtils.isNotEmpty(headerViewInfo.getGarbageSize()) &&
				StringUtils.isNotEmpty(headerViewInfo.getGarbageUnit())) {
			headerViewHolder.garbageLayout.setVisibility(View.VISIBLE);
		} else {
			headerViewHolder.garbageLayout.setVisibility(View.GONE);
		}
		if (StringUtils.isNotEmpty(headerViewInfo.getTitle())) {
			headerViewHolder.titleView.setText(headerViewInfo.getTitle());
			headerViewHolder.titleView.setVisibility(View.VISIBLE);

			// smallTitle takes precedence over the memory style; with neither set, the title size
			// is left as it is.
			if (smallTitle) {
				TextStyleUtil.setTextSize(headerViewHolder.titleView, 22, true);
			} else if (newStyle && memoryEnabled) {
				TextStyleUtil.setTextSize(headerViewHolder.titleView, 30, true);
			}
		} else {
			headerViewHolder.titleView.setVisibility(View.GONE);
		}
		if (StringUtils.isNotEmpty(headerViewInfo.getDescribe())) {
			headerViewHolder.hintView.setText(headerViewInfo.getDescribe());

			// 17 with an icon and 20 without, then memory mode overrides both with 14.
			if (headerViewInfo.getDrawableId() != 0) {
				TextStyleUtil.setTextSize(headerViewHolder.hintView, 17, false);
			} else {
				TextStyleUtil.setTextSize(headerViewHolder.hintView, 20, false);
			}

			// hintView2 and the icon and text layouts are changed only outside memory mode.
			if (memoryEnabled) {
				TextStyleUtil.setTextSize(headerViewHolder.hintView, 14, false);
			} else {
				headerViewHolder.hintView2.setText(headerViewInfo.getDescribe());

				if (headerViewInfo.getDrawableId() != 0) {
					headerViewHolder.iconLayout.setVisibility(View.VISIBLE);
					headerViewHolder.textLayout.setVisibility(View.GONE);
				} else {
					headerViewHolder.iconLayout.setVisibility(View.GONE);
					headerViewHolder.textLayout.setVisibility(View.VISIBLE);
				}
			}
		} else {
			headerViewHolder.hintView.setText("");
			if (!memoryEnabled) {
				headerViewHolder.hintView2.setText("");
				// iconLayout also holds the icon, so it stays shown for an item with one.
				headerViewHolder.iconLayout.setVisibility(headerViewInfo.getDrawableId() != 0 ? View.VISIBLE : View.GONE);
				headerViewHolder.textLayout.setVisibility(View.GONE);
			}
		}
	}

	@NonNull
	@Override
	public HeaderViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
		return new HeaderViewHolder(LayoutInflater.from(context).inflate(layoutId, viewGroup, false));
	}

	@Override
	public void onViewAttachedToWindow(@NonNull HeaderViewHolder holder) {
		if (holder.iconView.getVisibility() == View.VISIBLE) {
			// Moves the icon from 32 px down to 0 and back over 500 ms, restarting without end.
			PropertyValuesHolder frame1 = PropertyValuesHolder.ofFloat("translationY", 32, 16, 0, 16, 32);
			// Each icon keeps its own animator. Detaching cancels the one for that icon.
			ObjectAnimator previous = iconAnimators.remove(holder.iconView);
			if (previous != null) {
				previous.cancel();
			}
			// runningAnimator holds only the most recently started animator.
			runningAnimator = ObjectAnimator.ofPropertyValuesHolder(holder.iconView, frame1);
			iconAnimators.put(holder.iconView, runningAnimator);
			runningAnimator.setDuration(500);
			runningAnimator.setRepeatMode(ObjectAnimator.RESTART);
			runningAnimator.setRepeatCount(ObjectAnimator.INFINITE);
			runningAnimator.setInterpolator(new LinearInterpolator());
			runningAnimator.start();
		}
		super.onViewAttachedToWindow(holder);
	}


	@Override
	public void onViewDetachedFromWindow(@NonNull HeaderViewHolder holder) {
		ObjectAnimator animator = iconAnimators.remove(holder.iconView);
		if (animator != null) {
			animator.cancel();
			// runningAnimator is cleared only when it belonged to this row.
			if (animator == runningAnimator) {
				runningAnimator = null;
			}
		}
		super.onViewDetachedFromWindow(holder);
	}

	@Override
	public int getItemCount() {
		// Makes the list effectively endless; onBindViewHolder maps positions back with modulo.
		return Integer.MAX_VALUE;
	}


	public void resetTitleTextSize(boolean smallTitle) {
		// Takes effect on the next bind; no refresh is triggered here.
		this.smallTitle = smallTitle;
	}

	public void setMemoryEnable(boolean memoryEnable) {
		// Like the title flag, it changes only rows bound after this call.
		this.memoryEnabled = memoryEnable;
	}
}
