/*
 * Binds each HomePageItem to one home-page row: title, description, tips, the icon with its size
 * and animation, which indicators are visible, and a row background chosen from the adapter
 * position. The item's mode flags set the icon size. New style uses 33dp, original-color style
 * uses 36dp, and any other mode uses 28dp. For the "accelerate" key with the memory hint set, the
 * icon animates: a bounce in new style, or the icon's own frame animation in the default mode. The
 * item's level decides between arrow-plus-indicators and operation tips. The position rules use
 * the same position 4 at which LayoutItemDecoration adds top spacing.
 */
package com.eldatix.clean.homefunction;

import android.graphics.drawable.AnimationDrawable;
import android.support.annotation.Nullable;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.eldatix.clean.activity.CleanAppApplication;
import com.eldatix.clean.util.DisplayUtil;
import com.eldatix.clean.util.Logger;
import com.eldatix.toutiao.R;

import lib.core.common.home.HomePageItem;

import java.util.List;

public class HomePageAdapter extends BaseQuickAdapter<HomePageItem, BaseViewHolder> {

    /**
     * Uses the default row layout item_home_page.
     */
    public HomePageAdapter(List<HomePageItem> data) {
        super(R.layout.item_home_page, data);
    }

    /**
     * Any layout passed here must contain every view id that convert looks up, because convert
     * casts and uses those views without null checks.
     */
    public HomePageAdapter(int layoutId) {
        super(layoutId);
    }

    public HomePageAdapter(int layoutId, @Nullable List<HomePageItem> data) {
        super(layoutId, data);
    }

    /**
     * Converts 36dp to pixels for both width and height and does nothing for a null view. It
     * relies on the view already having layout params from its inflated layout.
     */
    private void setIconSize36(ImageView ivImg) {
        if (ivImg != null) {
            ViewGroup.LayoutParams layoutParams = ivImg.getLayoutParams();
            layoutParams.width = DisplayUtil.dip2px(CleanAppApplication.getInstance(), 36);
            layoutParams.height = DisplayUtil.dip2px(CleanAppApplication.getInstance(), 36);
            ivImg.setLayoutParams(layoutParams);
        }
    }

    /**
     * Same as setIconSize36 but with 33dp, the size used in new-style mode.
     */
    private void setIconSize33(ImageView ivImg) {
        if (ivImg != null) {
            ViewGroup.LayoutParams layoutParams = ivImg.getLayoutParams();
            layoutParams.width = DisplayUtil.dip2px(CleanAppApplication.getInstance(), 33);
            layoutParams.height = DisplayUtil.dip2px(CleanAppApplication.getInstance(), 33);
            ivImg.setLayoutParams(layoutParams);
        }
    }

    /**
     * Same as setIconSize36 but with 28dp, the size used when neither style flag is set.
     */
    private void setIconSize28(ImageView ivImg) {
        if (ivImg != null) {
            ViewGroup.LayoutParams layoutParams = ivImg.getLayoutParams();
            layoutParams.width = DisplayUtil.dip2px(CleanAppApplication.getInstance(), 28);
            layoutParams.height = DisplayUtil.dip2px(CleanAppApplication.getInstance(), 28);
            ivImg.setLayoutParams(layoutParams);
        }
    }

    /**
     * Called for every row that is bound, including recycled rows bound to a different item. Each
     * visual state must therefore be set again here, or values from the previous item stay on the
     * reused views.
     */
    @Override
    public void convert(BaseViewHolder helper, HomePageItem item) {
        Logger.i(Logger.TAG, "MainHintColorController", "HomePageAdapter---convert----29--  item = " + item);

        // Stores the item's function key as the row container's tag, so the key can be read back
        // from the view.
        helper.setTag(R.id.main_icon_parent_layout, item.getFunctionKey());

        helper.setText(R.id.main_title, item.getTitle());

        helper.setText(R.id.main_describe, item.getDescribe());
        helper.setTextColor(R.id.main_describe, item.getDescribeColor());

        // Clearing the animation after swapping the image stops a bounce left over from an earlier
        // item bound to this recycled view.
        helper.setImageResource(R.id.main_icon, item.getMainIcon());
        ((ImageView) helper.getView(R.id.main_icon)).clearAnimation();
        // New style is checked first, so an item with both style flags set takes the 33dp path.
        if (item.isModeNewStyle()) {
            setIconSize33((ImageView) helper.getView(R.id.main_icon));
            if ("accelerate".equals(item.getFunctionKey())) {
                if (item.isMemoryHintColor()) {
                    // The 4dp offset becomes pixels. The animation moves the icon from y=0 to
                    // y=-offset, upward, over 300ms. It reverses and repeats without end (-1), so
                    // it bobs until cleared.
                    float offset = DisplayUtil.dip2px(CleanAppApplication.getInstance(), 4);
                    Animation mAnim_spanner = new TranslateAnimation(Animation.ABSOLUTE, 0, Animation.ABSOLUTE, 0, Animation.ABSOLUTE, 0, Animation.ABSOLUTE, -offset);
                    mAnim_spanner.setDuration(300);
                    mAnim_spanner.setFillAfter(true);
                    mAnim_spanner.setRepeatCount(-1);
                    mAnim_spanner.setRepeatMode(Animation.REVERSE);
                    ((ImageView) helper.getView(R.id.main_icon)).startAnimation(mAnim_spanner);
                }
            }

        } else if (item.isModeOriColorStyle()) {
            setIconSize36((ImageView) helper.getView(R.id.main_icon));
        } else {
            setIconSize28((ImageView) helper.getView(R.id.main_icon));
            if ("accelerate".equals(item.getFunctionKey())) {
                if (item.isMemoryHintColor()) {
                    // This cast requires the item's main icon in this mode to be an
                    // AnimationDrawable. start() then plays its frames.
                    AnimationDrawable accelerateTaskHint = (AnimationDrawable) ((ImageView) helper.getView(R.id.main_icon)).getDrawable();
                    accelerateTaskHint.start();
                }
            }
        }

        // Both tip texts are always set, and the level below only decides whether they are shown.
        helper.setText(R.id.warning_tips, item.getWarningTipsContent());

        helper.setText(R.id.operation_tips, item.getOperationTipsContent());
        helper.setTextColor(R.id.operation_tips, item.getOperationTipsColor());
        helper.setBackgroundRes(R.id.operation_tips, item.getOperationTipsBackColor());

        // Level 1 shows the arrow and lets the item choose each indicator. Level 2 shows only the
        // operation tips. Any other level leaves visibility as the previous binding of this view
        // left it.
        int level = item.getLevel();
        if (1 == level) {
            helper.setVisible(R.id.main_arrow_icon, true);
            helper.setVisible(R.id.operation_tips, false);
            helper.setVisible(R.id.main_lock_icon, item.isLockIconVisibility());
            helper.setVisible(R.id.warning_tips, item.isWarningTipsVisibility());
            helper.setVisible(R.id.main_red_dot, item.isRedDotVisibility());
            helper.setVisible(R.id.exmark_tips, item.isExMarkTipsVisibility());

        } else if (2 == level) {
            helper.setVisible(R.id.main_arrow_icon, false);
            helper.setVisible(R.id.operation_tips, true);

            helper.setVisible(R.id.main_lock_icon, false);
            helper.setVisible(R.id.warning_tips, false);
            helper.setVisible(R.id.main_red_dot, false);
            helper.setVisible(R.id.exmark_tips, false);
        }

        // The branch order matters. With 8 rows, positions 0 and 4 get the top shape, 3 and 7 the
        // bottom shape, and 1, 2, 5 and 6 get plain white. With exactly 5 rows, position 4 is also
        // the last row but takes the top branch, because that branch is checked first.
        int position = helper.getAdapterPosition();
        if (position == 0 || position == 4) {
            helper.setBackgroundRes(R.id.main_icon_parent_layout, R.drawable.item_title_top_shape);
            helper.setVisible(R.id.line_layout, true);
        } else if (position == 3 || position == getData().size() - 1) {
            helper.setBackgroundRes(R.id.main_icon_parent_layout, R.drawable.item_title_bottom_shape);
            helper.setVisible(R.id.line_layout, false);
        } else {
            helper.setBackgroundColor(R.id.main_icon_parent_layout, CleanAppApplication.getInstance().getResources().getColor(com.seldeno.next.R.color.white));
            helper.setVisible(R.id.line_layout, true);
        }

    }
}
