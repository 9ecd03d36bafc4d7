/*
 * Hosts the hot and my light-app fragments in a tab pager, with swipe-back and slide animations
 * like InnerPageActivity. When launched with a data URI it also opens that URI in WebActivity,
 * while staying in the back stack itself. The addTo methods forward a ColumnItem to one of the two
 * fragments.
 */
package cn.hi321.browser.ui.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import cn.hi321.browser.adapter.ZXFragmentPagerAdapter;
import cn.hi321.browser.view.SwipeBackHelper;
import cn.hi321.browser.view.SwipeBackLayout;
import cn.hi321.browser.view.TopTabSwitchPagerView;

import com.example.zxwk888.R;
import com.eldatix.toutiao.pojo.ColumnItem;

import java.util.ArrayList;

public class LightAppManagerActivity extends BorwserBaseFragmentActivity {

    @Override
    public final int getContentViewId() {
        // The swipe-back helper is created here because initData, findViewById and onPostCreate
        // use it.
        swipeBackHelper = new SwipeBackHelper(this);
        swipeBackHelper.init();
        overridePendingTransition(R.anim.slide_right_to_left, R.anim.slide_left_out);
        return R.layout.activity_lightapp_manager;
    }

    private TopTabSwitchPagerView tabPager;

    private HotLightAppFragment hotFragment;

    private MyLightAppFragment myFragment;

    private View backButton;

    @Override
    public final void initView() {
        Intent intent = getIntent();
        Uri uri = intent.getData();
        // This activity is not finished, so backing out of the web page returns to the tab pager.
        if (uri != null) {
            Intent webIntent = new Intent(this, WebActivity.class);
            webIntent.putExtra("detailUrl", intent.getDataString());
            webIntent.putExtra("detailName", "");
            startActivity(webIntent);
        }
    }

    @Override
    public final void initData() {
        swipeBackLayout = swipeBackHelper.getSwipeBackLayout();
        swipeBackLayout.enableSwipe();
        swipeBackLayout.setEdgeSize(30);
        swipeBackLayout.setEdgeTracking(1);
        tabPager = (TopTabSwitchPagerView) findViewById(R.id.lightapp_tab_pager);
        backButton = findViewById(R.id.iv_back);
        ArrayList<Fragment> fragments = new ArrayList<Fragment>();
        // Either fragment is null if reflection fails to create it. The list order, hot first and
        // then my, is the order passed to the pager adapter.
        hotFragment = LazyFragment.createFragment(HotLightAppFragment.class);
        myFragment = LazyFragment.createFragment(MyLightAppFragment.class);

        fragments.add(hotFragment);
        fragments.add(myFragment);

        ZXFragmentPagerAdapter pagerAdapter = new ZXFragmentPagerAdapter(getSupportFragmentManager(), fragments);
        tabPager.setPagerAdapter(pagerAdapter);
        backButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    public final void addToHotFragment(ColumnItem columnItem) {
        // HotLightAppFragment ignores the item until its first page has been shown.
        hotFragment.addColumnItem(columnItem);
    }

    public final void addToMyFragment(ColumnItem columnItem) {
        myFragment.updateColumnItem(columnItem);
    }

    private SwipeBackHelper swipeBackHelper;
    private SwipeBackLayout swipeBackLayout;

    @Override
    public View findViewById(int id) {
        View v = super.findViewById(id);
        // Views not found in the content view are looked up through the swipe-back helper.
        if (v == null && swipeBackHelper != null)
            return swipeBackHelper.findViewById(id);
        return v;
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        swipeBackHelper.onPostCreate();
    }
}
