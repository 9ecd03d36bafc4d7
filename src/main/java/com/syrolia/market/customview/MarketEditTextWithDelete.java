package com.syrolia.market.customview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;

/** A search field with a clear mark at its end while it holds text; touching the mark empties it. */
public class MarketEditTextWithDelete extends AppCompatEditText {
    private Drawable deleteDrawable;

    public MarketEditTextWithDelete(Context context) {
        this(context, null);
    }

    public MarketEditTextWithDelete(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.editTextStyle);
        deleteDrawable = getResources().getDrawable(android.R.drawable.ic_menu_close_clear_cancel);
        deleteDrawable.setBounds(0, 0, deleteDrawable.getIntrinsicWidth() / 2, deleteDrawable.getIntrinsicHeight() / 2);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                showDelete(s.length() > 0);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        showDelete(length() > 0);
    }

    private void showDelete(boolean show) {
        Drawable[] drawables = getCompoundDrawables();
        setCompoundDrawables(drawables[0], drawables[1], show ? deleteDrawable : null, drawables[3]);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null
                && event.getX() > getWidth() - getPaddingRight() - deleteDrawable.getBounds().width()) {
            setText("");
            return true;
        }
        return super.onTouchEvent(event);
    }
}
