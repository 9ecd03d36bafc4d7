package com.eldatix.clean.view;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.Button;

/**
 * The home screen's clean button; when cleaning ends it turns into the shape given (size, corners, colour,
 * icon) in place of its text.
 */
public class MorphingButton extends Button {

    public MorphingButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void morph(final Params params) {
        final GradientDrawable shape = new GradientDrawable();
        shape.setColor(params.color);
        shape.setCornerRadius(params.cornerRadius);
        setText("");
        animate().scaleX(0.9f).scaleY(0.9f).setDuration(params.duration / 2).withEndAction(new Runnable() {
            @Override
            public void run() {
                setBackgroundDrawable(shape);
                setCompoundDrawablesWithIntrinsicBounds(params.icon, 0, 0, 0);
                ViewGroup.LayoutParams lp = getLayoutParams();
                lp.width = params.width;
                lp.height = params.height;
                setLayoutParams(lp);
                animate().scaleX(1f).scaleY(1f).setDuration(params.duration / 2);
            }
        });
    }

    /** The shape to morph into, built with chained setters. */
    public static class Params {
        private int duration;
        private int cornerRadius;
        private int width;
        private int height;
        private int color;
        private int icon;

        public static Params create() {
            return new Params();
        }

        public Params duration(int duration) {
            this.duration = duration;
            return this;
        }

        public Params cornerRadius(int cornerRadius) {
            this.cornerRadius = cornerRadius;
            return this;
        }

        public Params width(int width) {
            this.width = width;
            return this;
        }

        public Params height(int height) {
            this.height = height;
            return this;
        }

        public Params color(int color) {
            this.color = color;
            return this;
        }

        public Params icon(int icon) {
            this.icon = icon;
            return this;
        }
    }
}
