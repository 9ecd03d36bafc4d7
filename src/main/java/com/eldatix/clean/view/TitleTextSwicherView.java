/*
 * Switches a title area between two stacked child views with a fade-and-slide animation. Callers
 * hand in text through setViewText, which keeps the previously set text as the second text.
 * toSecondView and toFirstView then write both texts into the TextViews of child 0 and child 1,
 * cancel any running animation and reset both children's positions. Each then starts two animator
 * sets, one hiding the visible child and one revealing the other after a short delay. viewIndex
 * records which child should be shown, and after the first layout every other child is hidden; in
 * older UI mode the texts get absolute size spans before display.
 */
package com.eldatix.clean.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.seldeno.next.common.commonutils.LoggerUtils;
import com.seldeno.next.common.commonutils.ScreenUtils;
import com.eldatix.clean.util.Logger;
import com.eldatix.clean.util.PrefsCleanUtil;
import com.eldatix.toutiao.R;

public class TitleTextSwicherView extends FrameLayout {
    private static final String TAG = TitleTextSwicherView.class.getSimpleName();

    private SpannableString mText;//主文案
    private SpannableString mText2;//第二状态文案
    private final Context context;
    /**
     * Set by setViewText; in older UI mode setJunkSizeText uses it to pick 24sp instead of 22sp
     * for the middle part of the text.
     */
    private boolean numberLugger;

    public TitleTextSwicherView(Context context) {
        super(context);
        init(null, 0);
        this.context = context;
    }

    public TitleTextSwicherView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init(attrs, 0);
    }

    public TitleTextSwicherView(Context context, AttributeSet attrs,
                                int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        init(attrs, defStyle);
    }

    private void init(AttributeSet attrs, int defStyle) {

        invalidateTextPaintAndMeasurements();

        // 首次布局后只显示当前 viewIndex 对应的 child
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener removes itself after one pass, so later layouts leave alone the
                // alpha values that the switch animations set.
                int count = getChildCount();
                Log.d("TitleTextSwicherView", "onGlobalLayout count = " + count);
                for (int i = 0; i < count; i++) {
                    Log.d("TitleTextSwicherView", "childView");
                    View view = getChildAt(i);
                    Log.d("TitleTextSwicherView", "view getwidth = " + view.getWidth());
                    if (i != viewIndex) {
                        view.setAlpha(0);
                    } else {
                        view.setAlpha(1);
                    }
                    postInvalidate();
                }
                getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
    }

    /**
     * Sets 1 and 2 belong to toSecondView and sets 3 and 4 to toFirstView; they are kept so
     * cancelAllAnimator can stop any that are still running before the next switch starts.
     */
    AnimatorSet animatorSet1;
    AnimatorSet animatorSet2;
    AnimatorSet animatorSet3;
    AnimatorSet animatorSet4;

    /**
     * Cancelling before the children's translation and alpha are reset keeps an unfinished
     * animator from writing its values over the new start positions.
     */
    public void cancelAllAnimator() {
        if (animatorSet1 != null) {
            animatorSet1.cancel();
        }
        if (animatorSet2 != null) {
            animatorSet2.cancel();
        }
        if (animatorSet3 != null) {
            animatorSet3.cancel();
        }
        if (animatorSet4 != null) {
            animatorSet4.cancel();
        }
    }

    /**
     * 跳转第2个View
     */
    public void toSecondView() {

        // Child 0 gets the previous text (mText2) and child 1 the current text (mText). mText2
        // stays null until setViewText has been called twice, and a null text is shown empty
        // without spans.
        setFirstViewText(getViewText2());//主标题文字 先设置后 切换;

        setJunkSizeText(getViewText());//副标题 把主标题的文字放到副标题进行动画展示

        View view1 = getChildAt(0);
        View view2 = getChildAt(1);
        cancelAllAnimator();
        view1.setTranslationY(0);
        view1.setAlpha(1);
        // Child 1 starts hidden and pushed down by its full height, below the place where it comes
        // to rest.
        view2.setTranslationY(view2.getHeight());
        view2.setAlpha(0);

        // Set before the animations start, so getCurrnetViewIndex already reports the target child
        // while the switch is still running.
        viewIndex = 1;
        animatorSet1 = new AnimatorSet();
        final ObjectAnimator animator1 = ObjectAnimator.ofFloat(view1, "alpha", 1.0f, 0.0f);
        animator1.setDuration(165L);//持续时间
        animator1.setInterpolator(new LinearInterpolator());//匀速

        // Child 0 rises by half of child 1's height, using integer division: a height of 61 px
        // gives a 30 px move. It keeps moving for 231 ms, after its 165 ms fade has already
        // finished.
        final ObjectAnimator animator3 = ObjectAnimator.ofFloat(view1, "translationY", 0.0f, -view2.getHeight() / 2);//上移
        animator3.setDuration(231L);
        animator3.setInterpolator(new LinearInterpolator());//匀速

        animatorSet1.play(animator1).with(animator3);
        animatorSet1.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
            }
        });
        animatorSet1.start();

        animatorSet2 = new AnimatorSet();
        final ObjectAnimator animator2 = ObjectAnimator.ofFloat(view2, "alpha", 0f, 1f);//出现动画
        animator2.setDuration(165L);
        animator2.setInterpolator(new LinearInterpolator());//匀速

        final ObjectAnimator animator4 = ObjectAnimator.ofFloat(view2, "translationY", view1.getHeight() / 2, 0);//下移
        animator4.setDuration(165L);
        animator4.setInterpolator(new LinearInterpolator());//匀速

        // The reveal waits 66 ms and then runs 165 ms, so it ends at 231 ms, the same moment the
        // outgoing child stops moving; child 1 slides up from half of child 0's height to its
        // resting place while fading in.
        animatorSet2.play(animator2).with(animator4).after(66L);
        animatorSet2.start();


    }

    /**
     * 回到第1个View
     */
    public void toFirstView() {

        // Reverses the pairing used by toSecondView: child 0 now takes the current text and child
        // 1 the previous one.
        setFirstViewText(getViewText());//主标题文字 先设置后 切换;
        setJunkSizeText(getViewText2());//副标题 把主标题的文字放到副标题进行动画展示

        View view1 = getChildAt(1);//目前在 第1个view index ==1
        View view2 = getChildAt(0);
        final float OriginalViewY = 0;
        cancelAllAnimator();
        view1.setTranslationY(OriginalViewY);
        view1.setAlpha(1);
        view2.setTranslationY(-view2.getHeight());//view2向上移出view 可见区
        view2.setAlpha(0);

        animatorSet3 = new AnimatorSet();
        final ObjectAnimator animator1 = ObjectAnimator.ofFloat(view1, "alpha", 1.0f, 0.0f);//消失动画
        animator1.setDuration(165L);
        animator1.setInterpolator(new LinearInterpolator());//匀速

        // Child 1 moves down by half its own height while it fades, the opposite direction to
        // toSecondView.
        final ObjectAnimator animator3 = ObjectAnimator.ofFloat(view1, "translationY", OriginalViewY, view1.getHeight() / 2);//下移
        animator3.setDuration(231L);
        animator3.setInterpolator(new LinearInterpolator());//匀速

        // viewIndex is reset to 0 here; toSecondView sets it to 1.
        viewIndex = 0;
        animatorSet3.play(animator1).with(animator3);
        animatorSet3.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
            }
        });
        animatorSet3.start();

        animatorSet4 = new AnimatorSet();
        final ObjectAnimator animator2 = ObjectAnimator.ofFloat(view2, "alpha", 0.0f, 1.0f);//显示动画
        animator2.setDuration(165L);
        animator2.setInterpolator(new LinearInterpolator());//匀速

        // Child 0 goes from minus half its height to 0, so it slides down into place, for example
        // from -30 px to 0 for a 60 px child; it starts after the same 66 ms delay and ends at 231
        // ms.
        final ObjectAnimator animator4 = ObjectAnimator.ofFloat(view2, "translationY", -(view2.getHeight() / 2), 0);//下移
        animator4.setDuration(165L);
        animator4.setInterpolator(new LinearInterpolator());//匀速

        animatorSet4.play(animator2).with(animator4).after(66L);
        animatorSet4.start();

    }


    //设置第一个child 文本
    public void setFirstViewText(SpannableString mIndexCleanSizeTVText) {
        Logger.exi("devtrace", "CleanMainFragmentScrollView---changeTitle setFirstViewText= " + mIndexCleanSizeTVText);
        final View childView1 = getChildAt(0);
        final TextView tv1 = (TextView) childView1.findViewById(R.id.tv_main_title);//第一个textView

        LoggerUtils.logger(TAG, String.valueOf(tv1.getTextSize()));
        // In older UI mode the whole text is set to 22sp. The span is added to the passed object
        // itself, which is the same instance kept in mText or mText2, so each call adds another
        // span to it. A null text skips the span and leaves the TextView empty.
        if (PrefsCleanUtil.getInstance().getUiModeOlder() && mIndexCleanSizeTVText != null) {
            mIndexCleanSizeTVText.setSpan(new AbsoluteSizeSpan(ScreenUtils.sp2px(context, 22), false), 0, mIndexCleanSizeTVText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        tv1.setText(mIndexCleanSizeTVText);
    }

    //设置第二个child 文本
    public void setJunkSizeText(SpannableString mIndexCleanSizeTVText) {
        Logger.exi("devtrace", "CleanMainFragmentScrollView---changeTitle setJunkSizeText = " + mIndexCleanSizeTVText);

        final boolean UiModeOlder = PrefsCleanUtil.getInstance().getUiModeOlder();
        final View childView2 = getChildAt(1);
        final TextView tv2 = (TextView) childView2.findViewById(R.id.tv_main_junkSize);//第二个textView

        LoggerUtils.logger(TAG, String.valueOf(tv2.getTextSize()));
        // Older UI mode splits the text into three size ranges: the first two and last two
        // characters at 22sp, and the middle at 24sp when numberLugger is set, 22sp otherwise. For
        // a ten-character text the ranges are 0–2, 2–8 and 8–10. The text must be non-null and at
        // least four characters long here, since a middle range whose end comes before its start
        // makes setSpan throw.
        if (UiModeOlder) {
            mIndexCleanSizeTVText.setSpan(new AbsoluteSizeSpan(ScreenUtils.sp2px(context, 22), false), 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            if (numberLugger) {//调大数字
                mIndexCleanSizeTVText.setSpan(new AbsoluteSizeSpan(ScreenUtils.sp2px(context, 24), false), 2, mIndexCleanSizeTVText.length() - 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                mIndexCleanSizeTVText.setSpan(new AbsoluteSizeSpan(ScreenUtils.sp2px(context, 22), false), 2, mIndexCleanSizeTVText.length() - 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            mIndexCleanSizeTVText.setSpan(new AbsoluteSizeSpan(ScreenUtils.sp2px(context, 22), false), mIndexCleanSizeTVText.length() - 2, mIndexCleanSizeTVText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        tv2.setText(mIndexCleanSizeTVText);
    }

    /**
     * 设置文字和字体的特殊显示(字体大小)
     *
     * @param spannableString 要显示的文字,numberLugger 数字是否变大
     */
    public void setViewText(SpannableString spannableString, boolean numberLugger) {
        // Order matters: the old current text must move into mText2 before mText is overwritten,
        // so after two calls mText2 holds the first text and mText the second.
        mText2 = this.mText;//之前设置的
        this.mText = spannableString;//当前文字
        this.numberLugger = numberLugger;//同时设置
        Logger.exi("devtrace", "CleanMainFragmentScrollView---changeTitle----setViewText = " +
                mText2 + " -- " + this.mText);
    }

    private SpannableString getViewText() {
        return mText;
    }

    private SpannableString getViewText2() {
        return mText2;
    }

    private void setWidth(int w) {
        ViewGroup.LayoutParams l = this.getLayoutParams();
        l.width = w;
        this.setLayoutParams(l);
    }


    /**
     * 0 or 1: the child that is, or is becoming, visible; written by the two switch methods and
     * read by the first-layout listener and getCurrnetViewIndex.
     */
    volatile int viewIndex = 0;

    public int getCurrnetViewIndex() {
        return viewIndex;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        Log.d("TitleTextSwicherView", "onSizeChanged");
    }

    private void invalidateTextPaintAndMeasurements() {
    }
}
