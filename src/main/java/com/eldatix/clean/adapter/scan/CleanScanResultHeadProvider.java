/*
 * Binds the group header rows of the scan result tree (view type 0) and expands or collapses the
 * group on click. convert shows the group name, the formatted total size and the all-checked flag,
 * then sets the arrow icon from the item's animation status. Status 0 snaps the arrow to its
 * resting angle. Statuses 1 and 2 play the up or down animator read from the item and reset the
 * status to 0, so a later rebind does not replay it.
 */
package com.eldatix.clean.adapter.scan;

import android.animation.ValueAnimator;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.entity.node.BaseNode;
import com.chad.library.adapter.base.provider.BaseNodeProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.eldatix.clean.entity.GarbageHeaderInfo;
import com.eldatix.clean.util.AppUtil;
import com.eldatix.toutiao.R;

import java.util.List;

public class CleanScanResultHeadProvider extends BaseNodeProvider{
    @Override
    public void onClick(@NonNull BaseViewHolder helper, @NonNull View view, BaseNode data, int position) {
        super.onClick(helper, view, data, position);
        // Toggles the node at this position with animation and change notification, passing 110 as
        // the payload for the parent refresh; the payload-taking convert below only defers to the
        // base class.
        getAdapter().expandOrCollapse(position,true,true,110);

    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, BaseNode item, @NonNull List<?> payloads) {
        super.convert(helper, item, payloads);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, BaseNode item ) {
        // Nodes of any other class are left unbound.
        if (item instanceof GarbageHeaderInfo){
            GarbageHeaderInfo garbageHeaderInfo=(GarbageHeaderInfo) item;
            ImageView wechat = helper.getView(R.id.iv_wx_pic_expand);
            TextView tv_header_name=helper.getView(R.id.tv_header_name);
            TextView tv_trash_header_size=helper.getView(R.id.tv_trash_header_size);
            tv_header_name.setText(garbageHeaderInfo.getGarbagetype().toString());
            helper.setText(R.id.tv_trash_header_size, AppUtil.formetFileSize(garbageHeaderInfo.getTotalSize(),false));
            CheckBox checkBox=helper.getView(R.id.cb_app_header_check);
            // Clearing the listener first keeps setChecked on a recycled view from firing a
            // listener left by an earlier binding.
            checkBox.setOnCheckedChangeListener(null);
            checkBox.setChecked(garbageHeaderInfo.isAllchecked());
            // Resting angles are 0 degrees when expanded and -180 when collapsed, and the rotation
            // is only written when it differs.
            if (garbageHeaderInfo.getAnimStatus() == 0) {
                if (garbageHeaderInfo.isExpanded()) {
                    if (wechat.getRotation() != 0) {
                        wechat.setRotation(0);
                    }
                } else {
                    if (wechat.getRotation() != -180) {
                        wechat.setRotation(-180);
                    }
                }

            } else if (garbageHeaderInfo.getAnimStatus() == 1) {
                //执行折叠动画
                if (garbageHeaderInfo.getDownAnimator() != null && garbageHeaderInfo.getDownAnimator().isRunning()) {
                    // Stops a still-running down animation so the two animators do not both write
                    // the arrow's rotation.
                    garbageHeaderInfo.getDownAnimator().cancel();
                }
                // Status 1 needs an up animator stored on the item, since it is used without a
                // null check; each animated value becomes the arrow's rotation.
                ValueAnimator valueAnimatorUp = garbageHeaderInfo.getUpAnimator();
                valueAnimatorUp.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        float value = (float) animation.getAnimatedValue();
                        wechat.setRotation(value);
                    }
                });
                valueAnimatorUp.start();
                // Resetting to 0 makes the next rebind take the resting branch instead of starting
                // the animation again.
                garbageHeaderInfo.setAnimStatus(0);
            } else if (garbageHeaderInfo.getAnimStatus() == 2) {
                //执行展开动画
                if (garbageHeaderInfo.getUpAnimator() != null && garbageHeaderInfo.getUpAnimator().isRunning()) {
                    garbageHeaderInfo.getUpAnimator().cancel();
                }
                // Mirror of status 1: status 2 needs a down animator on the item, and any running
                // up animator was cancelled above.
                ValueAnimator valueAnimatorDown = garbageHeaderInfo.getDownAnimator();
                valueAnimatorDown.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        float value = (float) animation.getAnimatedValue();
                        wechat.setRotation(value);

                    }
                });
                valueAnimatorDown.start();
                garbageHeaderInfo.setAnimStatus(0);


            }
        }

    }

    @Override
    public int getItemViewType() {
        // Type 0 matches what CleanScanResultListAdapter.getItemType returns for
        // GarbageHeaderInfo.
        return 0;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_list_apptrash_header;
    }
}
