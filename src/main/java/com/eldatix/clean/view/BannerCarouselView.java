package com.eldatix.clean.view;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.eldatix.clean.util.ImageHelper;
import com.eldatix.toutiao.R;

/**
 * 图片轮播: 一个 ViewPager 显示给定的图片地址. 多于一张时首尾各加一页, 滑到加的页上就跳到对应的真实页,
 * 所以第 i 张图在第 i + 1 页. autoPlay 时每 3 秒翻一页.
 */
public class BannerCarouselView extends FrameLayout {
    private static final long AUTO_PLAY_DELAY = 3000;
    private final ViewPager mViewPager;
    private String[] urls = new String[0];
    private boolean autoPlay;

    private final Runnable playTask = new Runnable() {
        @Override
        public void run() {
            if (autoPlay && urls.length > 1) {
                mViewPager.setCurrentItem(mViewPager.getCurrentItem() + 1);
                postDelayed(this, AUTO_PLAY_DELAY);
            }
        }
    };

    public BannerCarouselView(Context context) {
        this(context, null);
    }

    public BannerCarouselView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mViewPager = new ViewPager(context);
        addView(mViewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
                if (state != ViewPager.SCROLL_STATE_IDLE || urls.length < 2) return;
                int item = mViewPager.getCurrentItem();
                if (item == 0) {
                    mViewPager.setCurrentItem(urls.length, false);
                } else if (item == urls.length + 1) {
                    mViewPager.setCurrentItem(1, false);
                }
            }
        });
    }

    public void setData(String[] urls, boolean autoPlay) {
        this.urls = urls == null ? new String[0] : urls;
        this.autoPlay = autoPlay;
        mViewPager.setAdapter(new PicsAdapter());
        removeCallbacks(playTask);
        if (autoPlay) {
            postDelayed(playTask, AUTO_PLAY_DELAY);
        }
    }

    public void setCurrentItem(int item) {
        mViewPager.setCurrentItem(item, false);
    }

    public ViewPager getmViewPager() {
        return mViewPager;
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(playTask);
        super.onDetachedFromWindow();
    }

    private class PicsAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return urls.length > 1 ? urls.length + 2 : urls.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            int index = urls.length > 1 ? (position - 1 + urls.length) % urls.length : position;
            ImageView imageView = new ImageView(container.getContext());
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            ImageHelper.displayImage(imageView, urls[index], R.drawable.ad_default_icon, container.getContext());
            container.addView(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
