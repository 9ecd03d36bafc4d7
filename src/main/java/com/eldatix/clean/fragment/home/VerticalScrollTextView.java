/*
 * A TextSwitcher that cycles through a string array, animating each change with the in and out
 * animations set up in setAnimTime. setCustomText moves to the next string when called.
 * startAutoScroll and stopAutoScroll only send flag messages to the Handler given to setAnimTime,
 * which controls the timing.
 */
package com.eldatix.clean.fragment.home;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.eldatix.clean.util.Logger;
import com.eldatix.clean.util.PrefsCleanUtil;
import com.eldatix.clean.util.DisplayUtil;
import com.eldatix.toutiao.R;

public class VerticalScrollTextView extends TextSwitcher implements ViewSwitcher.ViewFactory {

    private final Context context;
    private String[] textList;
    public static final int FLAG_START_AUTO_SCROLL = 0;
    public static final int FLAG_STOP_AUTO_SCROLL = 1;
    public static final int FLAG_START_FIRST_SCROLL = 2;
    private float textSize;
    /**
     * Padding is in pixels and is applied to all four sides by makeView.
     */
    private int textPadding=5;
    private int textColor=0xffffffff;
    private int maxLines=1;
    private int textIndex=-1;
    private Handler handler;

    public VerticalScrollTextView(Context context) {
        this(context, null);
    }

    public VerticalScrollTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        textList = new String[]{};
        // 18 when the older UI mode preference is on, else 14; makeView applies it in sp.
        textSize = PrefsCleanUtil.getInstance().getUiModeOlder()?18:14;
    }

    public void setTextStyle(float size, int padding, int color) {
        this.textSize = size;
        this.textPadding = padding;
        this.textColor = color;
    }

    public void setMaxLines(int lines){
        this.maxLines=lines;
    }

    /**
     * 设置动画时间
     *
     * @param animDuration
     */
    public void setAnimTime(long animDuration, Handler handler) {
        this.handler = handler;
        // ViewSwitcher.setFactory builds its two child views through makeView right away, so size,
        // padding, colour and line limits set after this call never reach them.
        setFactory(this);
        Animation in = AnimationUtils.loadAnimation(context, R.anim.text_in_anim);
        in.setDuration(animDuration);
        in.setInterpolator(new AccelerateInterpolator());
        Animation out = AnimationUtils.loadAnimation(context, R.anim.text_out_anim);
        out.setDuration(animDuration);
        out.setInterpolator(new AccelerateInterpolator());
        setInAnimation(in);
        setOutAnimation(out);
    }

    public void setCustomText() {
        // Starts at -1, so the first call shows index 0, and the modulo wraps: with three strings,
        // the fourth call gives 3 % 3 = 0. An empty list makes the modulo throw
        // ArithmeticException.
        textIndex++;
        setText(textList[textIndex%textList.length]);
    }

    public String[] getTextList() {
        return textList;
    }

    public void setTextList(String[] textList) {
        this.textList = textList;
        // Reset so the next setCustomText shows the first string of the new list.
        textIndex = -1;
        Logger.exi(Logger.WTTAG, "-setTextList-124-", textList);
    }

    public void startAutoScroll() {
        Logger.exi(Logger.WTTAG, "-startAutoScroll-131-");
        // Before setAnimTime the handler is null, so nothing is sent.
        if (handler!=null)
        handler.sendEmptyMessage(FLAG_START_FIRST_SCROLL);
    }

    public void stopAutoScroll() {
        if (handler!=null)
        handler.sendEmptyMessage(FLAG_STOP_AUTO_SCROLL);
    }

    @Override
    public View makeView() {
        TextView tv = new TextView(context);
        tv.setMinWidth(DisplayUtil.dp2px(context,100));
        tv.setGravity(Gravity.CENTER);
        tv.setMaxLines(maxLines);
        tv.setPadding(textPadding, textPadding, textPadding,
                textPadding);
        tv.setTextColor(textColor);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        tv.setClickable(true);
        return tv;
    }

}
