/*
 * Two-tab screen showing picture-cache results in a ViewPager. Tab one holds a
 * CleanPhotoDiskScanFragment of type 1 and tab two one of type 2, and the tab counts come from
 * PicCacheManager's no-extension and cache-picture lists. start() opens it for result with an
 * initial position and a title, onCreate reads them, initView wires the views and clicks, and
 * initData builds the pager after the first layout pass. Tab clicks and the initial load report
 * deep_allclean events, and back returns result code 1.
 */
package com.eldatix.clean.deep.piccache;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.eldatix.toutiao.R;
import com.eldatix.clean.activity.BaseFragmentActivity;
import com.eldatix.clean.adapter.FragmentPagerAdapter;
import com.eldatix.clean.picgallery.CleanPhotoDiskScanFragment;
import com.eldatix.clean.util.AppUtil;

import com.eldatix.clean.piccache.PicCacheManager;

import event.EventKeys;
import event.EventParams;
import event.EventReporter;

import java.util.ArrayList;
import java.util.List;

public class CleanPicCacheListDetailActivity extends BaseFragmentActivity implements View.OnClickListener {
    public static final String TITLE_KEY = "title";

    /**
     * Started from a fragment with request code 1001, so that fragment receives the result set in
     * onBackPressed. initPosition 1 opens the first tab and 2 opens the second.
     */
    public static void start(Fragment context, int
            initPosition,String title) {
        Intent intent = new Intent(context.getContext(), CleanPicCacheListDetailActivity.class);
        intent.putExtra("KEY_PARAM1", initPosition);
        intent.putExtra(TITLE_KEY, title);
        context.startActivityForResult(intent, 1001);
    }

    public View backButton;
    public ViewPager viewPager;
    public TextView tab1Text;
    public TextView tab2Text;
    public TextView tab1NumText;
    public TextView tab2NumText;
    public FragmentPagerAdapter pagerAdapter;
    public ArrayList<Fragment> fragmentList;
    public int initialPosition;
    public String title;
    /**
     * Pager index, 0 or 1. It stays 0 when initialPosition is anything other than 1 or 2.
     */
    public int currentIndex = 0;

    @Override
    public void doSomeThingBeforeSetContentView() {
    }

    @Override
    public int getContentViewId() {
        return R.layout.fragment_pic_cache_list_detail;
    }

    @Override
    public void initView() {
        // 设置沉浸式
        if (immersionBar != null)
            immersionBar.setStatusBarView(this, findViewById(R.id.v_status_bar));

        viewPager = findViewById(R.id.view_pager);
        backButton = findViewById(R.id.back);
        backButton.setOnClickListener(this);
        tab1Text = (TextView) findViewById(R.id.tv_tab_1);
        tab2Text = (TextView) findViewById(R.id.tv_tab_2);
        tab1NumText = (TextView) findViewById(R.id.tv_tab_1_num);
        tab2NumText = (TextView) findViewById(R.id.tv_tab_2_num);

        LinearLayout tab1 = findViewById(R.id.tab_1);
        LinearLayout tab2 = findViewById(R.id.tab_2);
        tab1.setOnClickListener(this);
        tab2.setOnClickListener(this);
    }

    @Override
    public void onBackPressed() {
        // Back presses within 1500 ms of the previous one are ignored, so setResult and finish run
        // once.
        if (AppUtil.isFastClick1500Millis()) return;

        setResult(1);
        finish();
    }

    @Override
    public void onClick(View v) {
        // A new list is built per click, and each tab case reports only its own tab name as the
        // secondary name.
        List<String> titles = new ArrayList<>();
        switch (v.getId()) {
            case R.id.back:
                onBackPressed();
                break;
            case R.id.tab_1:
                titles.clear();
                titles.add(AppUtil.getString(R.string.clean_pic_cache_no_extension));
                EventReporter.onEvent(EventReporter.deep_allclean, new EventParams().put(EventKeys.name, "深度清理").put(EventKeys.secondaryname,titles));
                viewPager.setCurrentItem(0, false);
                break;
            case R.id.tab_2:
                titles.clear();
                titles.add("缓存图片");
                EventReporter.onEvent(EventReporter.deep_allclean, new EventParams().put(EventKeys.name, "深度清理").put(EventKeys.secondaryname,titles));
                viewPager.setCurrentItem(1, false);
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initData uses initialPosition only inside a posted Runnable. That Runnable runs after
        // onCreate has returned, so these fields are set by then.
        this.initialPosition = getIntent().getIntExtra("KEY_PARAM1", 0);
        this.title = getIntent().getStringExtra(TITLE_KEY);
    }

    @Override
    public void initData() {
        // 在界面绘制后再初始化页面
        getWindow().getDecorView().post(new Runnable() {
            @Override
            public void run() {
                // The list is cleared rather than appended to, so running this Runnable again does
                // not stack extra fragments into the pager.
                if (fragmentList == null) fragmentList = new ArrayList<>();
                else fragmentList.clear();
                Fragment AllPathFragment = CleanPhotoDiskScanFragment.getInstance(1);
                Fragment GooglePathFragment = CleanPhotoDiskScanFragment.getInstance(2);
                fragmentList.add(AllPathFragment);
                fragmentList.add(GooglePathFragment);
                pagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager(), fragmentList);
                // A limit of 2 keeps both pages alive, so switching tabs does not rebuild either
                // fragment.
                viewPager.setOffscreenPageLimit(2);
                viewPager.setAdapter(pagerAdapter);
                //监听页面改变就好
                MyOnPageChangeListener listener = new MyOnPageChangeListener();
                viewPager.addOnPageChangeListener(listener);
                // Maps the launch position to a pager index: 1 becomes 0 and 2 becomes 1. Any
                // other value leaves currentIndex at its default of 0.
                if (initialPosition == 1) {
                    currentIndex = 0;
                } else if (initialPosition == 2) {
                    currentIndex = 1;
                }
                viewPager.setCurrentItem(currentIndex, false);
                //第一次当前页设置为0时没有回调监听，需要手动更新tab样式
                if (currentIndex == 0) listener.onPageSelected(0);
                updateSize();

                List<String> titles = new ArrayList<>();
                // Only categories whose wrapper total size is above zero are named, cache pictures
                // first. If both are empty, the event carries an empty list.
                if (PicCacheManager.getInstance().getCachePicDataWrapper().getTotalSize() > 0) {
                    titles.add("缓存图片");
                }
                if (PicCacheManager.getInstance().getNoExtensionDataWrapper().getTotalSize() > 0) {
                    titles.add(AppUtil.getString(R.string.clean_pic_cache_no_extension));
                }
                EventReporter.onEvent(EventReporter.deep_allclean, new EventParams().put(EventKeys.name, "深度清理").put(EventKeys.secondaryname,titles));
            }
        });
    }

    /**
     * 修改顶部tab样式
     *
     * @param position
     */
    public final void updateTabStyle(int position) {
        // Case 2 unhighlights both tabs. The pager has only pages 0 and 1, so the listener never
        // passes 2.
        switch (position) {
            case 0:
                tab1Text.setTextColor(getResources().getColor(R.color.clean_theme_color));
                tab2Text.setTextColor(getResources().getColor(com.seldeno.next.R.color.color_333333));
                tab1Text.getPaint().setFakeBoldText(true);
                tab2Text.getPaint().setFakeBoldText(false);
                break;
            case 1:
                tab1Text.setTextColor(getResources().getColor(com.seldeno.next.R.color.color_333333));
                tab2Text.setTextColor(getResources().getColor(R.color.clean_theme_color));
                tab1Text.getPaint().setFakeBoldText(false);
                tab2Text.getPaint().setFakeBoldText(true);
                break;
            case 2:
                tab1Text.setTextColor(getResources().getColor(com.seldeno.next.R.color.color_333333));
                tab2Text.setTextColor(getResources().getColor(com.seldeno.next.R.color.color_333333));
                tab1Text.getPaint().setFakeBoldText(false);
                tab2Text.getPaint().setFakeBoldText(false);
                break;
        }
    }

    public void updateSize() {
        // The numbers are the sizes of the item lists, while initData's event checks the wrappers'
        // total sizes instead.
        tab1NumText.setText(PicCacheManager.getInstance().getNoExtensionData().size()+"");
        tab2NumText.setText(PicCacheManager.getInstance().getCachePicData().size() + "");
    }


    /**
     * Only page selection is handled; it restyles the tabs. Scroll callbacks are left empty.
     */
    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            updateTabStyle(position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

}
