/*
 * Builds a settings-style row from item_common_56dp_height. Its icon, title, switch, red dot, end
 * text, arrow and bottom line are configured from Common56dpItemView XML attributes and can later
 * be changed through the setters. Only the constructor that receives attributes inflates the
 * layout. The context-only one leaves every view field null, which is why each setter and getter
 * checks for null. A row is either in switch mode, where the ToggleButton takes the arrow's place,
 * or in plain mode, where the red dot, arrow and end text are read from attributes.
 */
package com.eldatix.clean.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.support.constraint.ConstraintLayout;

import com.eldatix.clean.util.AppUtil;
import com.eldatix.toutiao.R;

public class CleanCommon56dpHeightItemView extends ConstraintLayout {

    private ToggleButton tbSwitch;
    private TextView tvRedDot;
    private TextView tvEndText;
    private ImageView ivRedDot;

    /**
     * Creates an empty row: nothing is inflated, so the setters do nothing, isChecked returns
     * false and getToggle returns null.
     */
    public CleanCommon56dpHeightItemView(@NonNull Context context) {
        super(context);
    }

    public CleanCommon56dpHeightItemView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        inflate(context, R.layout.item_common_56dp_height, this);
        ImageView ivIcon = (ImageView) findViewById(R.id.iv_icon);
        TextView tvTitle = (TextView) findViewById(R.id.tv_title);
        tbSwitch = (ToggleButton) findViewById(R.id.tb_switch);
        tvRedDot = (TextView) findViewById(R.id.tv_red_dot);
        ivRedDot = (ImageView) findViewById(R.id.iv_red_dot);
        ImageView ivArrowRight = (ImageView) findViewById(R.id.iv_arrow_right);
        tvEndText = (TextView) findViewById(R.id.tv_end_text);
        View vCutLine = findViewById(R.id.v_cut_line);

        // 获取属性
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.Common56dpItemView);

        // icon drawable
        Drawable iconDrawable = array.getDrawable(3);
        // Attributes are read by their index in the R.styleable.Common56dpItemView array, so each
        // index depends on the attribute order in that styleable. Each AppUtil helper call gets
        // the view plus a flag computed from the attribute value.
        AppUtil.setViewGoneOrNotStateWhenNonNull(ivIcon, iconDrawable != null);
        if (iconDrawable != null
                && ivIcon != null) {
            ivIcon.setImageDrawable(iconDrawable);
        }

        // title
        String title = array.getString(6);
        AppUtil.setViewGoneOrNotStateWhenNonNull(tvTitle, !TextUtils.isEmpty(title));
        if (!TextUtils.isEmpty(title)
                && tvTitle != null) {
            tvTitle.setText(title);
        }

        // is switch
        boolean isSwitch = array.getBoolean(8, false);
        // The switch and arrow flags are set as a pair here. In plain mode, the arrow flag is set
        // again below from its own attribute, which defaults to true.
        AppUtil.setViewGoneOrNotStateWhenNonNull(tbSwitch, isSwitch);
        AppUtil.setViewGoneOrNotStateWhenNonNull(ivArrowRight, !isSwitch);

        // is switch checked
        boolean isSwitchChecked = array.getBoolean(7, false);
        // The checked attribute applies only when the row is a switch.
        if (isSwitch
                && tbSwitch != null) {
            tbSwitch.setChecked(isSwitchChecked);
        }

        // In switch mode, the red dot and end text attributes are not read, so those views keep
        // whatever the layout or later setters give them.
        if (!isSwitch) {

            // red dot text
            String redDotText = array.getString(5);
            AppUtil.setViewGoneOrNotStateWhenNonNull(tvRedDot, !TextUtils.isEmpty(redDotText));
            if (!TextUtils.isEmpty(redDotText)
                    && tvRedDot != null) {
                tvRedDot.setText(redDotText);
            }

            // red dot visible
            boolean showRedDot = array.getBoolean(4, false);
            AppUtil.setViewGoneOrNotStateWhenNonNull(ivRedDot, showRedDot);

            // show small arrow right
            boolean showArrowRight = array.getBoolean(0, true);
            AppUtil.setViewGoneOrNotStateWhenNonNull(ivArrowRight, showArrowRight);

            // end text
            String endText = array.getString(2);
            AppUtil.setViewGoneOrNotStateWhenNonNull(tvEndText, !TextUtils.isEmpty(endText));
            if (tvEndText != null
                    && !TextUtils.isEmpty(endText)) {
                tvEndText.setText(endText);
            }
        }

        // bottom cut line
        boolean showBottomCutLine = array.getBoolean(1, true);
        // Recycled after the last attribute read. The cut-line flag, defaulting to true, is
        // already copied to a local, so it can still be applied after recycle.
        array.recycle();
        AppUtil.setViewGoneOrNotStateWhenNonNull(vCutLine, showBottomCutLine);
    }

    /**
     * 是否打开switch
     */
    public boolean isChecked() {
        // False when no switch was inflated, as with the context-only constructor.
        return tbSwitch != null
                ? tbSwitch.isChecked()
                : false;
    }

    public void setCheck(boolean toggle) {
        // Passes a true flag for the switch view before setting its state, even on a plain row.
        // The arrow's state is left as it was.
        AppUtil.setViewGoneOrNotStateWhenNonNull(tbSwitch, true);
        if (tbSwitch != null) {
            tbSwitch.setChecked(toggle);
        }
    }

    /**
     * TextUtils.isEmpty treats null and empty text the same. In that case the view's old text is
     * left in place.
     */
    public void setRedDotText(String redDotText) {
        AppUtil.setViewGoneOrNotStateWhenNonNull(tvRedDot, !TextUtils.isEmpty(redDotText));
        if (!TextUtils.isEmpty(redDotText)
                && tvRedDot != null) {
            tvRedDot.setText(redDotText);
        }
    }

    public void setRedDotVisible(boolean visible) {
        AppUtil.setViewGoneOrNotStateWhenNonNull(ivRedDot, visible);
    }

    public void setEndText(String endText) {
        AppUtil.setViewGoneOrNotStateWhenNonNull(tvEndText, !TextUtils.isEmpty(endText));
        if (tvEndText != null
                && !TextUtils.isEmpty(endText)) {
            tvEndText.setText(endText);
        }
    }

    public ToggleButton getToggle() {
        return tbSwitch;
    }

    /**
     * 设置check change监听
     */
    public void setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener listener) {
        // A null listener is ignored, so this method cannot remove a listener set earlier.
        if (tbSwitch != null
                && listener != null) {
            tbSwitch.setOnCheckedChangeListener(listener);
        }
    }
}
