/*
 * Shows text with the font's built-in line spacing trimmed away. The constructors turn off font
 * padding. setCustomText wraps the text in a span that forces each line's ascent-to-descent height
 * to the text size. onMeasure works out how much taller a default TextView would be, and onDraw
 * uses that to shift the content slightly downward. additionalPadding starts at 0, so no shift
 * happens until a measure pass has run.
 */
package com.seldeno.next.common.commonwidget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v7.widget.AppCompatTextView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.LineHeightSpan;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.widget.TextView;

public class CustomTextView extends AppCompatTextView {

    /**
     * Pixels by which an empty default TextView of the same text size measures taller than the
     * text size itself; written in onMeasure, read by onDraw and by the log in setCustomText.
     */
    private float additionalPadding;

    public CustomTextView(Context context) {
        super(context);
        setIncludeFontPadding(false);
    }

    public CustomTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setIncludeFontPadding(false);
    }

    public CustomTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setIncludeFontPadding(false);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Moves drawing down by an eighth of the padding, truncated to whole pixels: a padding of
        // 13f gives 1.625, so content draws 1 px lower.
        canvas.translate(0, (int) (additionalPadding / 8f));
        super.onDraw(canvas);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float textSize = getTextSize();
        // A fresh throwaway view is built on every measure pass and measured with unspecified
        // specs (0, 0); with textSize 40 and a measured height of 53, additionalPadding becomes
        // 13.
        TextView textView = new TextView(getContext());
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        textView.measure(0, 0);
        int textHeight = textView.getMeasuredHeight();
        additionalPadding = textHeight - textSize;
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setCustomText(CharSequence sequence) {
        if (sequence == null) {
            return;
        }
        // The text size, truncated to whole pixels, becomes the fixed height given to every line.
        int mTextHeight = (int) getTextSize();
        Log.v(CustomTextView.class.getSimpleName(), "lineHeight = " + mTextHeight + ", additionalPadding = " + additionalPadding);

        SpannableStringBuilder stringBuilder;
        // A SpannableStringBuilder argument is modified in place, so the caller's own object gains
        // the span; any other CharSequence is copied into a new builder first.
        if (sequence instanceof SpannableStringBuilder) {
            stringBuilder = (SpannableStringBuilder) sequence;
            stringBuilder.setSpan(new ExcludeInnerLineSpaceSpan(mTextHeight), 0, sequence.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            stringBuilder = new SpannableStringBuilder(sequence);
            stringBuilder.setSpan(new ExcludeInnerLineSpaceSpan(mTextHeight), 0, sequence.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        setText(stringBuilder);
    }


    /**
     * 处理行间距
     */
    public class ExcludeInnerLineSpaceSpan implements LineHeightSpan {
        private final int height;

        public ExcludeInnerLineSpaceSpan(int height) {
            this.height = height;
        }

        @Override
        public void chooseHeight(CharSequence text, int start, int end, int spanstartv, int lineHeight, Paint.FontMetricsInt fm) {
            Log.d(ExcludeInnerLineSpaceSpan.class.getSimpleName(), "start = " + start + ", lineHeight = " + lineHeight + ", mHeight = " + height);
            // Example: ascent -38 and descent 10 give 48; with height 40 the ratio is 0.833,
            // descent becomes round(8.33) = 8 and ascent becomes 8 - 40 = -32, so the line spans
            // exactly 40 px; fm.top and fm.bottom are left unchanged.
            int originHeight = fm.descent - fm.ascent;
            // Zero or negative metrics would divide by zero or flip the sign of the ratio, so the
            // metrics are left as given.
            if (originHeight <= 0) {
                return;
            }
            float ratio = height * 1.0f / originHeight;
            fm.descent = Math.round(fm.descent * ratio);
            fm.ascent = fm.descent - height;
        }
    }
}
