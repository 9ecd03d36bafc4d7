/*
 * Shows download tasks on two pages, in progress and finished, in a ViewPager driven by two tab
 * labels. The selected state of the tabs follows the current page, and tapping a tab moves the
 * pager. Through the public methods, other code can move a task from the in-progress list to the
 * finished list, add a new in-progress task or refresh the finished list. Each of these goes to
 * the fragments created in onCreate.
 */
package com.eldatix.clean.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eldatix.clean.adapter.TaskDownladViewPagerAdapter;
import com.eldatix.clean.analytics.AnalyticsHelper;
import com.eldatix.clean.download.DownloadTaskInfo;
import com.eldatix.clean.fragment.TaskDownloadDoingFragment;
import com.eldatix.clean.fragment.TaskDownloadDoneFragment;
import com.eldatix.toutiao.R;

import java.util.ArrayList;

import org.xutils.common.util.LogUtil;

/**
 * 下载任务管理
 */
public class DownloadTaskActivity extends FragmentActivity implements View.OnClickListener {

    private TextView doingTab;
    private TextView doneTab;
    private TaskDownloadDoingFragment doingFragment;
    private TaskDownloadDoneFragment doneFragment;
    private ViewPager viewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_download_task);
        // initViews must run first, because initFragments sets the adapter on the pager that
        // initViews finds.
        initViews();
        initFragments();
    }

    private void initFragments(){
        doingFragment = new TaskDownloadDoingFragment();
        doneFragment = new TaskDownloadDoneFragment();
        ArrayList<Fragment> fragments = new ArrayList<>();
        fragments.add(doingFragment);
        // List order fixes the page indexes: 0 is in progress and 1 is finished, matching the tab
        // and click handling.
        fragments.add(doneFragment);

        TaskDownladViewPagerAdapter viewPagerAdapter = new TaskDownladViewPagerAdapter(getSupportFragmentManager(),fragments);

        viewPager.setAdapter(viewPagerAdapter);
    }

    private void initViews(){
        ((TextView)findViewById(R.id.tv_title)).setText(getResources().getString(R.string.clean_setting_download));

        ((RelativeLayout) findViewById(R.id.rl_back)).setOnClickListener(this);
        doingTab = (TextView)findViewById(R.id.tv_downlad_task_doing);
        // The first page is shown at start, so its tab begins highlighted.
        doingTab.setSelected(true);
        doneTab = (TextView)findViewById(R.id.tv_downlad_task_done);
        doingTab.setOnClickListener(this);
        doneTab.setOnClickListener(this);

        viewPager =  (ViewPager)findViewById(R.id.download_task_vp_pager);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Keeps exactly one tab highlighted for page index 0 or 1.
                doingTab.setSelected(i ==0);
                doneTab.setSelected(i ==1);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }


    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.tv_downlad_task_doing){
            viewPager.setCurrentItem(0);
        }else if(v.getId() == R.id.tv_downlad_task_done){
            viewPager.setCurrentItem(1);
        }else if(v.getId() == R.id.rl_back){
            // The back area just closes the screen.
            finish();
        }
    }

    /**
     * Removes the task from the in-progress page and then adds it to the finished page.
     */
    public void finishedTask(DownloadTaskInfo taskInfo) {
        doingFragment.removeTask(taskInfo);
        doneFragment.addTask(taskInfo);
    }

    @Override
    protected void onResume() {
        super.onResume();
        AnalyticsHelper.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        AnalyticsHelper.onPause(this);
    }

    public void addDoingTask(DownloadTaskInfo taskInfo) {
        doingFragment.addTask(taskInfo);
    }

    public void refreshButtonVisiable() {
        doneFragment.reFresh();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        LogUtil.e("jdoe---DownloadTaskActivity----onNewIntent---flag:"+intent.getIntExtra("flag",-1));
        // Only flag 668 refreshes the in-progress count; a missing flag reads as -1 and is
        // ignored.
        if(intent.getIntExtra("flag",-1)==668)
            doingFragment.refreshDataCount();
    }
}
