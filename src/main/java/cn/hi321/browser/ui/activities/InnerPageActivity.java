/*
 * Shows a single web page from the detailUrl extra in a ShyzWebView, with a swipe-from-edge
 * gesture to close and slide animations on entry and exit. getContentViewId creates the
 * SwipeBackHelper, which initView, findViewById and onPostCreate then use, so it must be called
 * first. The current WebView is paused and resumed along with the activity.
 */
package cn.hi321.browser.ui.activities;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import cn.hi321.browser.view.ShyzWebView;
import cn.hi321.browser.view.SwipeBackHelper;
import cn.hi321.browser.view.SwipeBackLayout;

import com.example.zxwk888.R;
import com.eldatix.toutiao.pojo.NetChangeStatusEvent;

import de.greenrobot.event.EventBus;

public class InnerPageActivity extends BrowserBaseActivity {

    private SwipeBackHelper swipeBackHelper;

    @Override
    public View findViewById(int id) {
        // Views not found in the content view are looked up through the swipe-back helper. Before
        // the helper exists, the plain result is returned, which may be null.
        View v = super.findViewById(id);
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
    public int getContentViewId() {
        // Building the helper here, when the content view id is requested, makes it available to
        // initView and onPostCreate.
        swipeBackHelper = new SwipeBackHelper(this);
        swipeBackHelper.init();
        overridePendingTransition(R.anim.slide_right_to_left, R.anim.slide_left_out);
        return R.layout.activity_innerpage;
    }


    @Override
    public void initData() {

    }

    @Override
    public void initListener() {

    }

    @Override
    public void initOnCreate() {

    }

    private SwipeBackLayout swipeBackLayout;
    @Override
    public void initView() {
        swipeBackLayout = swipeBackHelper.getSwipeBackLayout();
        swipeBackLayout.enableSwipe();
        swipeBackLayout.setEdgeSize(30);
        swipeBackLayout.setEdgeTracking(1);

        webView = (ShyzWebView) findViewById(R.id.inner_web_view);
        Intent intent = getIntent();

        if (intent != null) {
            detailUrl = intent.getStringExtra("detailUrl");
            detailName = intent.getStringExtra("detailName");
        }
        // With no URL the activity closes at once and never registers on EventBus.
        if (TextUtils.isEmpty(detailUrl)) {
            finish();
        } else {
            webView.addTab(detailUrl);
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        swipeBackHelper.onPostCreate();
    }

    @Override
    public void onBackPressed() {
        // Back always goes to the web view's history and never calls super, so this override alone
        // does not close the activity.
        webView.goBack();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }


    /**
     * Gives EventBus a subscriber method to find when register is called; the event itself is
     * ignored.
     */
    public void onEventMainThread(NetChangeStatusEvent action) {

    }

    @Override
    protected void onPause() {
        try {
            // Exceptions are ignored, for instance when there is no web view or current page after
            // an early finish.
            webView.getCurrentWebView().onPause();
        } catch (Exception e) {
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        try {
            webView.getCurrentWebView().onResume();
        } catch (Exception e) {
        }
        super.onResume();
    }

    public ShyzWebView webView;

    private String detailUrl;
    private String detailName;

}
