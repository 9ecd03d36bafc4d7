/*
 * Hosts a GroupVideoFragment that plays short videos. The fragment is built from the tab list and
 * page info in the launching intent, plus one extra tab and an optional starting video from a
 * "videoInfo" bundle. The activity also fills clean-done info from the intent, so that leaving can
 * jump back through CleanAdPageJumpIntentUtil and destroy can update the finish-ad usage count.
 * The back view, the back key and system back all go through onBackPressed, which asks the
 * fragment whether the activity may close.
 */
package com.eldatix.video.ui;

import android.os.BaseBundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import com.seldeno.next.R;
import com.eldatix.clean.activity.BaseActivity;
import com.eldatix.clean.adhelper.InterstitialController;
import com.eldatix.clean.cleandone.bean.CleanDoneIntentDataInfo;
import com.eldatix.clean.util.AppUtil;
import com.eldatix.video.http.responseBean.GetDiscoverColumnResponseBean;
import com.eldatix.video.http.responseBean.GetVideoListResponseBean;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;

import com.eldatix.clean.ad.CleanAdManager;
import com.eldatix.clean.ad.CleanAdConfig;

import com.eldatix.clean.cleandone.util.CleanAdPageJumpIntentUtil;

import com.eldatix.video.player.ExoPlayerManager;

public class SmallVideoActivity extends BaseActivity implements View.OnClickListener {
    private ImageView backView;
    private String sourceType;
    private String videoType;
    private String pageTitle;
    private String functionSuffix;
    private String videoTabGroup;
    private GroupVideoFragment groupFragment;
    private ArrayList<GetDiscoverColumnResponseBean.DataBean> tabBeans = new ArrayList<>();
    private String enterPosition;
    private String finishPageTag;

    private Disposable disposable;

    /**
     * Final and filled from the extras in initViewAndData; onBackPressed and onDestroy read it.
     */
    private final CleanDoneIntentDataInfo cleanDoneInfo = new CleanDoneIntentDataInfo();

    @Override
    public void beforeInit() {
        super.beforeInit();
        setStatusBarColor(R.color.transparent);
        setStatusBarDark(false);
    }

    @Override
    public int getContentViewId() {
        return com.eldatix.toutiao.R.layout.activity_small_video;
    }

    @Override
    public void initViewAndData() {

        if (getIntent().getExtras() != null) {
            cleanDoneInfo.setComeFrom(getIntent().getExtras().getString("clean_comefrom"));
            cleanDoneInfo.setGarbageSize(getIntent().getExtras().getLong("garbageSize"));
            cleanDoneInfo.setmContent(getIntent().getStringExtra("clean_content"));
            cleanDoneInfo.setmWxData(getIntent().getStringExtra("clean_wx_to_cleandone_data"));
            // A missing list comes back null; the check below replaces it with an empty list so
            // that a bundle tab can still be appended.
            tabBeans = getIntent().getParcelableArrayListExtra("KEY_PARAM1");
            sourceType = getIntent().getStringExtra("sourceType");
            videoType = getIntent().getStringExtra("videoType");
            pageTitle = getIntent().getStringExtra("pageTitle");
            functionSuffix = getIntent().getStringExtra("functionSuffix");
            videoTabGroup = getIntent().getStringExtra("videoTabGroup");
            enterPosition = getIntent().getStringExtra("enterPosition");
            finishPageTag = getIntent().getStringExtra("key_finish_page_tag");
        }
        if (tabBeans == null) {
            tabBeans = new ArrayList<>();
        }

        backView = findViewById(com.eldatix.toutiao.R.id.back);
        backView.setOnClickListener(this);

        // The title is converted with functionSuffix before it is handed to the fragment.
        pageTitle = AppUtil.convertPageTitle(pageTitle, functionSuffix);

        BaseBundle bundle = null;
        if (getIntent() != null) {
            bundle = getIntent().getBundleExtra("videoInfo");
        }
        // Adds one tab built from the bundle's channelId and title, after any tabs from the
        // intent. A missing channelId reads as 0.
        if (bundle != null) {
            int channelId = bundle.getInt("channelId");
            String title = bundle.getString("title");
            GetDiscoverColumnResponseBean.DataBean tabBean = new GetDiscoverColumnResponseBean.DataBean();
            tabBean.setTabId(channelId);
            tabBean.setTabName(title);
            tabBeans.add(tabBean);
        }
        // Created after the bundle tab is appended, so that tab is included. setOutBean and the
        // come-from setters below all run before the commit.
        groupFragment = GroupVideoFragment.newInstance(tabBeans, sourceType, videoType, pageTitle, videoTabGroup, enterPosition, finishPageTag);
        if (bundle != null) {
            String cover = bundle.getString("cover");
            String videoId = bundle.getString("videoid");
            bundle.getInt("videoWatchCount");
            int diggCount = bundle.getInt("diggCount");
            // A missing or empty video id means no starting video is handed to the fragment.
            if (!TextUtils.isEmpty(videoId)) {
                GetVideoListResponseBean.VideoBean videoBean = new GetVideoListResponseBean.VideoBean();
                videoBean.setVideo_cover(cover);
                videoBean.setVideo_id(videoId);
                videoBean.setLike_num(diggCount);
                videoBean.setTitle(bundle.getString("title"));
                videoBean.setContentSource(bundle.getString("contentSource"));
                groupFragment.setOutBean(videoBean);
            }
        }
        if (getIntent() != null) {
            groupFragment.setComeFrom(getIntent().getStringExtra("key_come_from"));
            groupFragment.setUnlockFunctionName(getIntent().getStringExtra("key_unlock_function"));
        }
        // Commits even if the activity's state has already been saved.
        getSupportFragmentManager().beginTransaction().replace(R.id.container, groupFragment).commitAllowingStateLoss();
    }

    @Override
    public void onBackPressed() {
        // Unless the fragment came from the how-to-unlock dialog, back pauses the shared player
        // and runs the clean-done jump first. The activity closes only when
        // groupFragment.onBackPressed returns true.
        if (!groupFragment.isComeFromHowtoUnlockDialog()) {
            ExoPlayerManager.getExoPlayerManage().pause();
            CleanAdPageJumpIntentUtil.cleanFinishJumpBackPage(cleanDoneInfo, this, getClass().getSimpleName(), false);
        }
        if (groupFragment.onBackPressed()) {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == com.eldatix.toutiao.R.id.back) {
            onBackPressed();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        // The fragment is marked not visible on both pause and stop, except in the unlock-dialog
        // case.
        if (groupFragment != null && !groupFragment.isComeFromHowtoUnlockDialog()) {
            groupFragment.isUserVisibleHint(false);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (groupFragment != null && !groupFragment.isComeFromHowtoUnlockDialog()) {
            groupFragment.isUserVisibleHint(false);
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (disposable != null) {
            disposable.dispose();
        }
        if (cleanDoneInfo != null) {
            // Counts one use of the finish config that matches the clean content, on every
            // destroy.
            CleanAdConfig.updateFinishUsageCount(CleanAdManager.getInstance().getFinishConfigBeanByContent(cleanDoneInfo.getmContent()));
        }
        groupFragment.dismissPersuadeDialog();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The back key takes the same onBackPressed path and is always consumed.
            onBackPressed();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Passes an interstitial ad event on to the video fragment.
     */
    public void setIsInterstitialEvent(String adSource, InterstitialController.AdEventType adEvent) {
        // Does nothing if called before initViewAndData has created the fragment.
        if (groupFragment != null) {
            groupFragment.setIsInterstitialShow(adSource, adEvent);
        }
    }

    @Override
    public void finish() {
        super.finish();
    }
}
