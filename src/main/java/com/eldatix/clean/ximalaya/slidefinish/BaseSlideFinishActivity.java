/*
 * Base activity that wraps a subclass layout in a SlideFinishRelativeLayout so the screen can be
 * dragged away to finish. onCreate sets the defaults (enabled, ALL mode). setContentView then
 * either builds the wrapper or, if sliding is off at that moment, sets the layout directly with no
 * wrapper. The wrapper reports drag progress and completion back to this class. Progress rotates
 * the slid view up to 30 degrees, and completion finishes the activity.
 */
package com.eldatix.clean.ximalaya.slidefinish;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import com.seldeno.next.common.base.BaseActivity;
import com.eldatix.toutiao.R;

/**
 * 可以拖动返回的Activity 基类
 */
public abstract class BaseSlideFinishActivity extends BaseActivity
        implements SlideFinishRelativeLayout.OnSlideFinishChangeListener, SlideFinishRelativeLayout.OnSlideToFinishListener {
    private ViewGroup slideView;

    /**
     * 滑动布局
     */
    private SlideFinishRelativeLayout slideLayout;

    private SlideFinishRelativeLayout.SlideMode slideMode;

    /**
     * 是否允许滑动退出
     */
    private boolean slideEnable;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initSlideDefaults();
    }

    private void initSlideDefaults() {
        slideEnable = true;
        slideMode = SlideFinishRelativeLayout.SlideMode.ALL;
    }

    @Override
    public void setContentView(int layoutResID) {
        if(slideEnable) {
            // activity_base supplies the sliding root and a ViewStub into which the subclass
            // layout is inflated, so the subclass content becomes a child of the slide layout.
            View content = LayoutInflater.from(this).inflate(R.layout.activity_base, null);
            slideLayout = (SlideFinishRelativeLayout) content.findViewById(R.id.layout_root);
            slideLayout.setOnSlideToFinishListener(this);
            slideLayout.setSlideMode(slideMode);
            slideLayout.setSlideEnable(slideEnable);
            slideLayout.setOnSlideFinishChangeListener(this);

            // Width and height are 0 until layout has run, so the pivot is set in a posted
            // runnable that runs after the view is measured.
            slideLayout.post(new Runnable() {
                @Override
                public void run() {
                    //初始化slideView
                    slideView = slideLayout.getSlideView();
                    // Pivot at the bottom centre makes the rotation in onSlideFinishChange swing
                    // around the bottom edge.
                    slideView.setPivotX(slideView.getWidth() / 2);
                    slideView.setPivotY(slideView.getHeight());
                }
            });
            
            ViewStub stub = (ViewStub) content.findViewById(R.id.layout_content);
            stub.setLayoutResource(layoutResID);
            stub.inflate();
            super.setContentView(content);
        }else{
            super.setContentView(layoutResID);
        }

    }

    /**
     * 默认为全面滑动
     */
    protected void setSlideMode(SlideFinishRelativeLayout.SlideMode mode){
        if(mode!= null){
            slideMode = mode;
            if(slideLayout != null) {
                slideLayout.setSlideMode(slideMode);
            }
        }
    }

    /**
     * Called before setContentView, this decides whether the wrapper is built at all. Called
     * after, it only toggles the existing layout.
     */
    protected void setSlideEnable(boolean slideEnable){
        this.slideEnable = slideEnable;
        if(slideLayout != null){
            slideLayout.setSlideEnable(slideEnable);
        }
    }

    /**
     * 获取滑动的View
     */
    protected ViewGroup getSlideView() {
        return slideView;
    }

    /**
     * slideLayout is assigned only by setContentView with sliding enabled, so call this after
     * that. It replaces this activity as listener, which drops the default rotation.
     */
    protected void setOnSlideFinishChangeListener(SlideFinishRelativeLayout.OnSlideFinishChangeListener listener) {
        slideLayout.setOnSlideFinishChangeListener(listener);
    }


    @Override
    public void onFinish() {
        finish();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // After the default back handling, the layout is also moved straight to its finished
        // position when sliding is on.
        if(slideLayout != null && slideEnable) {
            slideLayout.scrollToFinishImmediately();
        }
    }

    @Override
    public void onSlideFinishChange(View view, float percent) {
        // Example: percent 0.5 rotates 15 degrees, and a full slide rotates 30.
        view.setRotation( percent * 30);
    }

}
