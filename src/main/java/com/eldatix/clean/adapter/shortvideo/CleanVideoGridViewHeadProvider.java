/*
 * Binds a short video group header (view type 1) and handles its expand, collapse and check
 * clicks. A tap on the row stores an animation status and a new 150 ms animator on the header,
 * then collapses or expands the group. The rebind that follows plays that animator on the arrow
 * and resets the status. Tapping the check area or box flips the group's check state and copies it
 * to every child. It then updates the selected size, tells the listener and refreshes the whole
 * list.
 */
package com.eldatix.clean.adapter.shortvideo;

import android.animation.ValueAnimator;
import android.graphics.Color;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.CheckBox;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import android.support.v7.widget.RecyclerView;

import com.chad.library.adapter.base.entity.node.BaseNode;
import com.chad.library.adapter.base.provider.BaseNodeProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.eldatix.clean.entity.CleanShortVideoInfo;
import com.eldatix.clean.entity.CleanVideoHeadInfo;
import com.eldatix.clean.util.AppUtil;
import com.eldatix.clean.util.CleanShortVideoUtil;
import com.eldatix.toutiao.R;

import util.LogTags;

public class CleanVideoGridViewHeadProvider extends BaseNodeProvider {
    /**
     * Called after each header check change; it may be null and is checked before use.
     */
    public CleanGridViewExpandableItemAdapter.VideoListEventListener childListEventListener;

    public CleanVideoGridViewHeadProvider(CleanGridViewExpandableItemAdapter.VideoListEventListener childListEventListener) {
        this.childListEventListener = childListEventListener;
    }

    @Override
    public void convert(@NonNull BaseViewHolder holder, BaseNode baseNode) {
        // The node is cast without a check, so this provider must only receive CleanVideoHeadInfo
        // nodes.
        CleanVideoHeadInfo headInfo = (CleanVideoHeadInfo) baseNode;
        ImageView wechat = holder.getView(R.id.iv_wx_pic_expand);
        // The size text uses the theme color when isTextColor is set and gray #999999 otherwise;
        // the icon is picked from the subtitle by CleanShortVideoUtil.
        holder.setText(R.id.tv_header_name, headInfo.getSubTitle())
                .setText(R.id.tv_trash_header_size, AppUtil.formetFileSize(headInfo.getSize(),false))
                .setImageResource(R.id.head_icon, CleanShortVideoUtil.getCurrentDrawable(headInfo.getSubTitle(),getContext()))
                .setTextColor(R.id.tv_trash_header_size,headInfo.isTextColor() ? getContext().getResources().getColor(R.color.clean_theme_color):Color.parseColor("#999999"));
        CheckBox checkBox = holder.getView(R.id.cb_app_header_check);
        // Set from the model on every bind; this row reacts to click listeners, not a
        // checked-change listener, so setChecked here triggers no toggle.
        checkBox.setChecked(headInfo.isChecked());
        // Resting angles are 0 when expanded and -180 when collapsed. The click animators end at
        // 180 and 360, which look the same as -180 and 0, so the snap on a later rebind shows no
        // jump.
        if (headInfo.getAnimStatus() == 0) {
            if (headInfo.isExpanded()) {
                if (wechat.getRotation() != 0) {
                    wechat.setRotation(0);
                }
            } else {
                if (wechat.getRotation() != -180) {
                    wechat.setRotation(-180);
                }
            }

        } else if (headInfo.getAnimStatus() == 1) {
            //执行折叠动画
            if (headInfo.getDownAnimator() != null && headInfo.getDownAnimator().isRunning()) {
                // Stops a still-running expand rotation so only one animator writes the arrow.
                headInfo.getDownAnimator().cancel();
            }
            // Status 1 uses the up animator the click handler stored just before collapsing.
            ValueAnimator valueAnimatorUp = headInfo.getUpAnimator();
            valueAnimatorUp.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float value = (float) animation.getAnimatedValue();
                    wechat.setRotation(value);
                }
            });
            valueAnimatorUp.start();
            // Back to 0 so the next rebind only snaps to the resting angle.
            headInfo.setAnimStatus(0);
        } else if (headInfo.getAnimStatus() == 2) {
            //执行展开动画
            if (headInfo.getUpAnimator() != null && headInfo.getUpAnimator().isRunning()) {
                // Stops a still-running collapse rotation before the expand one starts.
                headInfo.getUpAnimator().cancel();
            }
            // Status 2 plays the 180 to 360 down animator stored by the expand click.
            ValueAnimator valueAnimatorDown = headInfo.getDownAnimator();
            valueAnimatorDown.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float value = (float) animation.getAnimatedValue();
                    wechat.setRotation(value);

                }
            });
            valueAnimatorDown.start();
            // Back to 0 so the next rebind only snaps to the resting angle.
            headInfo.setAnimStatus(0);
        }
        // The listener is replaced on every bind so it captures this bind's headInfo and holder.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A row being removed or not yet laid out has no adapter position, so the tap is
                // ignored as there is nothing to collapse or expand.
                if (holder.getAdapterPosition() == RecyclerView.NO_POSITION) {
                    return  ;
                }
                if (headInfo.isExpanded()) {
                    // For a collapse, status 1 and a linear 0 to 180 animator are stored before
                    // collapse is called, so the row refresh that collapse triggers runs the
                    // status 1 branch of convert.
                    headInfo.setAnimStatus(1);

                    ValueAnimator valueAnimator = ValueAnimator
                            .ofFloat(0, 180);
                    valueAnimator.setDuration(150);
                    valueAnimator.setRepeatCount(0);
                    valueAnimator.setInterpolator(new LinearInterpolator());
                    headInfo.setUpAnimator(valueAnimator);
                    getAdapter().collapse(holder.getAdapterPosition(),false);
                } else {
                    // An expand mirrors the collapse, storing status 2 and a 180 to 360 animator.
                    headInfo.setAnimStatus(2);
                    ValueAnimator valueAnimator = ValueAnimator
                            .ofFloat(180,360);
                    valueAnimator.setDuration(150);
                    valueAnimator.setRepeatCount(0);
                    valueAnimator.setInterpolator(new LinearInterpolator());
                    headInfo.setDownAnimator(valueAnimator);
                    getAdapter().expand(holder.getAdapterPosition(),false);
                }
            }
        });
        //改变头部选择状态
         holder.getView(R.id.rlt_checkbxoarea).setOnClickListener(new View.OnClickListener() {
             @Override
             public void onClick(View v) {
                 // A tap anywhere in the check area is forwarded to the checkbox, which toggles
                 // its own state and then runs the click listener below.
                 holder.getView(R.id.cb_app_header_check).performClick();
             }
         });
         holder.getView(R.id.cb_app_header_check).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        clickHeadStatusChange(headInfo);
                    }
                });
    }

    /**
     * Inverts the header's check flag and copies it to each child, which must each be a
     * CleanShortVideoInfo. It then sets selectSize to the full group size or 0: checking a 30 MB
     * group gives 30 MB, and unchecking gives 0. The listener, if any, is told before a full
     * rebind sets the checkbox again from the model.
     */
    private void clickHeadStatusChange(CleanVideoHeadInfo headInfo) {

        String tag = LogTags.TAG;
        headInfo.getSubTitle();
        headInfo.setChecked(!headInfo.isChecked());
        if (headInfo.getChildNode() != null) {
            for (BaseNode childListBean : headInfo.getChildNode()) {
                CleanShortVideoInfo childInfo = (CleanShortVideoInfo) childListBean;
                // Only children whose flag differs from the header's are written.
                if (childInfo.isChecked() != headInfo.isChecked()) {
                    childInfo.setChecked(headInfo.isChecked());
                }
            }

        }
        if (headInfo.isChecked()) {
            headInfo.setSelectSize(headInfo.getSize());
        } else {
            headInfo.setSelectSize(0);
        }
        if(childListEventListener!=null){
            childListEventListener.checkNotify();
        }
        getAdapter().notifyDataSetChanged();
    }

    @Override
    public int getItemViewType() {
        // Type 1 equals CleanGridViewExpandableItemAdapter.TYPE_HEAD.
        return 1;
    }

    @Override
    public int getLayoutId() {
        return R.layout.clean_video_header;
    }
}
