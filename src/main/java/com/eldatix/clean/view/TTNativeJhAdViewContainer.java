/*
 * Lays out its children as a normal FrameLayout, then, on every layout pass, makes invisible each
 * ImageView that is a direct child of any NativeAdContainer among its own direct children. Deeper
 * descendants are left as they are, and because the loop runs on each layout, ImageViews added
 * later are hidden again on the next pass.
 */
package com.eldatix.clean.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.qq.e.ads.nativ.widget.NativeAdContainer;

public class TTNativeJhAdViewContainer extends FrameLayout {
    public TTNativeJhAdViewContainer(@NonNull Context context) {
        super(context);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        //隐藏广告容器中的图片控件
        super.onLayout(changed, left, top, right, bottom);
        for(int i = 0;i<getChildCount();i++){
            View child = getChildAt(i);
            if(child instanceof NativeAdContainer){
                for(int k = 0;k<((ViewGroup) child).getChildCount();k++){
                    View view = ((ViewGroup) child).getChildAt(k);
                    if(view instanceof ImageView){
                        // INVISIBLE keeps the view's space in the layout, so the ad's other
                        // children do not shift.
                        view.setVisibility(INVISIBLE);
                    }
                }
            }
        }
    }

    public TTNativeJhAdViewContainer(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public TTNativeJhAdViewContainer(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public TTNativeJhAdViewContainer(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }
}
