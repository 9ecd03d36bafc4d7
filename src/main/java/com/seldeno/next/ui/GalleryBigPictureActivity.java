package com.seldeno.next.ui;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.seldeno.next.R;
import com.seldeno.next.common.base.BaseActivity;
import com.seldeno.next.common.commonutils.ImageLoaderUtils;

import java.util.ArrayList;

/**
 * 大图界面：按 "urls" 依次显示截图，从 "index" 那一张开始，点击图片关闭
 */
public class GalleryBigPictureActivity extends BaseActivity {

    private ArrayList<String> urls;
    private TextView indexText;

    @Override
    public int getLayoutId() {
        return R.layout.activity_gallery_big_picture;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        urls = getIntent().getStringArrayListExtra("urls");
        if (urls == null) {
            urls = new ArrayList<>();
        }
        indexText = (TextView) findViewById(R.id.tv_gallery_big_picture_index);
        ViewPager viewPager = (ViewPager) findViewById(R.id.vp_gallery_big_picture);
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return urls.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView imageView = new ImageView(mContext);
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                ImageLoaderUtils.display(mContext, imageView, urls.get(position),
                        R.drawable.default_gray_rectangle, R.drawable.default_gray_rectangle);
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
                container.addView(imageView);
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndex(position);
            }
        });
        int index = getIntent().getIntExtra("index", 0);
        viewPager.setCurrentItem(index);
        showIndex(index);
    }

    private void showIndex(int position) {
        indexText.setText((position + 1) + "/" + urls.size());
    }
}
