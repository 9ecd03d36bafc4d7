/*
 * Runs an animated scan over installed packages and hands a newline-joined list of the selected
 * package names to CleanOptimizeResultActivity. bindView starts three looping animators, a status
 * timer that cycles dots, and the background scan. The worker thread picks packages by an index
 * stride and pauses briefly per pick, posting each one to appList on the UI thread so the icon
 * grid grows and scrolls. The scan lasts at least SCAN_MIN_DURATION and stores its stride for the
 * next run; it then clears scanning and opens the result screen. Back is refused while scanning is
 * true, and a "finishedOptimized" EventBus message closes the screen.
 */
package com.eldatix.clean.activity;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.CountDownTimer;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seldeno.next.common.callback.BaseContract;
import com.seldeno.next.common.commonutils.EmptyUtils;
import com.seldeno.next.common.commonutils.ThreadPool;
import com.seldeno.next.common.commonutils.ToastUitl;
import com.seldeno.next.common.commonwidget.CustomTextView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.eldatix.clean.adapter.OptimizeAdapter;
import com.eldatix.clean.db.CleanUserUnCheckedData;
import com.eldatix.clean.entity.CleanAutoSpeedAppInfo;
import com.eldatix.clean.task.AsyncTaskCallback;
import com.eldatix.clean.fragment.home.EventMessage;
import com.eldatix.clean.model.MainHintColorController;
import com.eldatix.clean.util.AppUtil;
import com.eldatix.clean.util.BitmapCacheUtils;
import com.eldatix.clean.util.Logger;
import com.eldatix.clean.util.PrefsCleanUtil;
import com.eldatix.toutiao.R;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class CleanOptimizeActivity extends AbstractActivity implements View.OnClickListener {

    public static final String INSTALL_PACKAGES_KEY = "installPackages";

    /**
     * Floor on total scan time in milliseconds. A scan that ends sooner sleeps out the remainder
     * before the result screen opens.
     */
    private static final long SCAN_MIN_DURATION = 3000l;
    /**
     * True from creation until the scan callback sets it to the negation of the scan result. While
     * true, the back layout and the back key only show a wait toast.
     */
    private boolean scanning = true;

    private String comeFrom;
    private LinearLayout headerRoot;
    private RelativeLayout backLayout;
    private ImageView backIcon;
    private CustomTextView titleText;
    private TextView scannerCountText;
    private RecyclerView resultList;
    private ObjectAnimator sightAnimator;
    private ObjectAnimator progressAnimator;
    private ObjectAnimator rocketAnimator;
    private TextView statusText;
    private ImageView sightImage;
    private ImageView progressImage;
    private ImageView rocketImage;

    /**
     * Wall-clock start of startScan, compared against SCAN_MIN_DURATION after the package loop.
     */
    private long scanStartTime;
    /**
     * Package count passed in the intent, or 0 when absent. Above 50 it narrows the random stride
     * range from 1..5 to 1..3.
     */
    private int installedCount;
    /**
     * Filled by the worker thread with the selected package names, one per line. runnableCallback
     * reads it as the result extra.
     */
    private StringBuilder resultBuilder;
    private OptimizeAdapter adapter;
    private GridLayoutManager layoutManager;
    /**
     * Backing list of the adapter. It is appended only on the UI thread, via runOnUiThread.
     */
    private List<CleanAutoSpeedAppInfo> appList;

    private CountDownTimer scanTimer;
    /**
     * Counts timer ticks so the status suffix cycles through one, two and three dots.
     */
    private int tickCount;

    @Override
    public void beforeInit() {
        super.beforeInit();
        setStatusBarDark(false);
        setStatusBarColor(R.color.transparanet);
    }

    @Override
    public int getLayoutId() {
        // Picks the older-mode layout when the inherited isOlderMode flag is set. Both layouts
        // need every view id that initView looks up, or bindView fails on a null view.
        int layoutId = isOlderMode ? R.layout.activity_clean_optimize_older : R.layout.activity_clean_optimize;
        return layoutId;
    }

    @Override
    public void loadData() {
        resultBuilder = new StringBuilder();
        comeFrom = getIntent().getStringExtra("clean_comefrom");
        installedCount = getIntent().getIntExtra(INSTALL_PACKAGES_KEY, 0);
        appList = new ArrayList<>();
        // Two rows scrolling horizontally, so appended icons fill column by column and the smooth
        // scroll to the last position moves rightward.
        layoutManager = new GridLayoutManager(getActivity(), 2, GridLayoutManager.HORIZONTAL, false);
        adapter = new OptimizeAdapter(R.layout.item_app_icon, appList);
    }

    @Override
    public void initView() {
        // Registered here and unregistered in onDestroy, so onEventMainThread can receive the
        // result screen's finish message.
        EventBus.getDefault().register(this);

        // Clears the optimize hint and advances the home hint controller as soon as the screen is
        // shown, whether or not the scan completes.
        PrefsCleanUtil.getInstance().setOptimizeHint(false);
        MainHintColorController.getInstance().nextHintItem(6);

        backIcon = findViewById(R.id.common_header_back_iv);
        titleText = findViewById(R.id.common_header_title_tv);
        scannerCountText = findViewById(R.id.optimize_scanner_count);
        resultList = findViewById(R.id.optimize_result_list);
        sightImage = findViewById(R.id.optimize_scanner_sight);
        progressImage = findViewById(R.id.optimize_scanner_progress);
        rocketImage = findViewById(R.id.optimize_scanner_rocket);
        headerRoot = findViewById(R.id.common_header_root_layout);
        backLayout = findViewById(R.id.common_header_back_layout);
        statusText = findViewById(R.id.optimize_scanner_status);
    }

    @Override
    public void bindView() {
        headerRoot.bringToFront();
        backIcon.setImageResource(com.seldeno.next.R.drawable.cleanapp_icon_white);
        titleText.setTextColor(getResources().getColor(R.color.common_white));
        titleText.setText(R.string.clean_home_optimize_title_tips);
        backLayout.setOnClickListener(this);


        // Shows the initial count, which is 0 because appList is still empty. updateScanResult
        // later replaces it using a different format string.
        scannerCountText.setText(String.format(getString(R.string.clean_antivirus_scanner_result_tips), appList.size()));
        resultList.setLayoutManager(layoutManager);
        resultList.setAdapter(adapter);

        startAnimations();
        startScan();

        // Ticks every 300 ms for up to 150 s. It only animates the status text and does not decide
        // when the scan ends.
        scanTimer = new CountDownTimer(150000, 300) {
            @Override
            public void onTick(long millisUntilFinished) {
                tickCount++;
                // Example: ticks 1, 2, 3 and 4 give phases 1, 2, 0 and 1, showing "..", "...", "."
                // and "..".
                int phase = tickCount % 3;
                String text;
                switch (phase) {
                    case 0:
                    default:
                        text = ".";
                        break;
                    case 1:
                        text = "..";
                        break;
                    case 2:
                        text = "...";
                        break;
                }
                String scanText = getString(R.string.optimize_scanner_status_tips);
                statusText.setText(String.format("%s %s", scanText, text));
            }

            @Override
            public void onFinish() {
                Logger.exi(Logger.WTTAG, "CleanAntivirusActivity-onFinish-163-", "计时器结束啦");
            }
        };
        scanTimer.start();
    }

    private void startAnimations() {
        // Rotating from 359 to 0 spins the sight the opposite way to the progress ring, which goes
        // from 0 to 359. The sight turns every 1.5 s and the ring every 2 s.
        PropertyValuesHolder sightHolder = PropertyValuesHolder.ofFloat("rotation", 359f, 0f);
        sightAnimator = ObjectAnimator.ofPropertyValuesHolder(sightImage, sightHolder);
        sightAnimator.setDuration(1500);
        sightAnimator.setRepeatMode(ValueAnimator.RESTART);
        sightAnimator.setRepeatCount(ValueAnimator.INFINITE);
        sightAnimator.setInterpolator(new LinearInterpolator());

        PropertyValuesHolder progressHolder = PropertyValuesHolder.ofFloat("rotation", 0f, 359f);
        progressAnimator = ObjectAnimator.ofPropertyValuesHolder(progressImage, progressHolder);
        progressAnimator.setDuration(2000);
        progressAnimator.setRepeatMode(ValueAnimator.RESTART);
        progressAnimator.setRepeatCount(ValueAnimator.INFINITE);
        progressAnimator.setInterpolator(new LinearInterpolator());

        // Three keyframes move the rocket from -26 to 26 and back within each second, so each
        // restart from -26 shows no jump.
        PropertyValuesHolder rocketHolder = PropertyValuesHolder.ofFloat("translationY", -26f, 26f, -26f);
        rocketAnimator = ObjectAnimator.ofPropertyValuesHolder(rocketImage, rocketHolder);
        rocketAnimator.setDuration(1000);
        rocketAnimator.setRepeatMode(ValueAnimator.RESTART);
        rocketAnimator.setRepeatCount(ValueAnimator.INFINITE);
        rocketAnimator.setInterpolator(new LinearInterpolator());

        sightAnimator.start();
        progressAnimator.start();
        rocketAnimator.start();
    }

    /**
     * The scan runs on a pooled thread. runnableLogic does the work off the UI thread, and its
     * return value is passed to runnableCallback.
     */
    private void startScan() {
        scanStartTime = System.currentTimeMillis();
        ThreadPool.executeNormalTask(new AsyncTaskCallback() {
            @Override
            protected Boolean runnableLogic() {
                // Stride used by the previous scan, read so that two runs in a row are less likely
                // to pick the same set.
                int lastRandom = PrefsCleanUtil.getInstance().getLastRandom();
                PackageManager pm = CleanAppApplication.getPm();
                List<PackageInfo> packageInfos = pm.getInstalledPackages(PackageManager.GET_META_DATA);
                // 用户白名单
                List<String> userUncheckedList = CleanUserUnCheckedData.getInstance().getMemoryUncheckedList().getList();
                Logger.exi(Logger.WTTAG, "CleanOptimizeActivity-runnableLogic-212-", "白名单", userUncheckedList);
                int random;
                Random random1 = new Random();
                // Example: with 60 packages installed the draw is 1 to 3; with 20 it is 1 to 5.
                if (installedCount > 50) {
                    // 安装大于50个随机1到3
                    random = random1.nextInt(3) + 1;
                } else {
                    // 不大于50个随机1到5
                    random = random1.nextInt(5) + 1;
                }
                int realRandom = random;

                // 与上次相同时重新随机一次
                if (lastRandom == random) {
                    if (installedCount > 50) {
                        realRandom = random1.nextInt(3) + 1;
                    } else {
                        realRandom = random1.nextInt(5) + 1;
                    }
                }
                // A stride of 1 would take every index, so it is raised to 2. The final stride is
                // therefore 2 to 5, or 2 to 3 above 50 installs.
                if (realRandom == 1) {
                    realRandom += 1;
                }
                Logger.exi(Logger.WTTAG, "CleanOptimizeActivity-runnableLogic-224-", "realRandom -> " + realRandom);
                List<CleanAutoSpeedAppInfo> scannedList = new ArrayList<>();
                // The stride is tested on the index in the full package list, counted before
                // filtering, so skipped packages still advance it.
                for (int i = 0; i < packageInfos.size(); i++) {
                    PackageInfo packageInfo = packageInfos.get(i);
                    ApplicationInfo applicationInfo = packageInfo.applicationInfo;
                    // Packages carrying the system flag, this app's own package and entries in the
                    // user whitelist are skipped.
                    if ((applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 1
                            || (applicationInfo.flags & ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) == 1) {
                        continue;
                    }
                    if (packageInfo.packageName.equals("com.eldatix.toutiao")) {
                        continue;
                    }
                    // 白名单不显示
                    if (userUncheckedList.contains(packageInfo.packageName)) {
                        continue;
                    }
                    // Example: with stride 3, indexes 0, 3 and 6 are taken if they pass the
                    // filters. If index 3 was filtered out, that pick is simply lost rather than
                    // moved to index 4.
                    if (i % realRandom == 0) {
                        CleanAutoSpeedAppInfo appInfo = new CleanAutoSpeedAppInfo();
                        appInfo.packageName = packageInfo.packageName;
                        appInfo.appName = packageInfo.applicationInfo.loadLabel(pm).toString();
                        appInfo.appIcon = BitmapCacheUtils.getBitmapFromCache(packageInfo.applicationInfo, pm);
                        scannedList.add(appInfo);
                        // A pause of 15 to 44 ms per pick paces the icons onto the screen one by
                        // one.
                        long sleep = random1.nextInt(30) + 15;
                        try {
                            Thread.sleep(sleep);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        // appList is changed only on the UI thread because the adapter reads it
                        // there. scannedList is the worker's own list, used for the result text.
                        runOnUiThread(() -> {
                            appList.add(appInfo);
                            updateScanResult();
                        });
                    }
                }
                // Joins the names with "\n" and no trailing newline. An empty selection leaves the
                // builder empty.
                for (int i = 0; i < scannedList.size(); i++) {
                    resultBuilder.append(scannedList.get(i).packageName);
                    if (i != scannedList.size() - 1) {
                        resultBuilder.append("\n");
                    }
                }
                // Example: a loop that took 1200 ms sleeps 1800 ms more, so the scan screen stays
                // up for at least 3 s.
                long currDuration = System.currentTimeMillis() - scanStartTime;
                if (currDuration < SCAN_MIN_DURATION) {
                    try {
                        Thread.sleep(SCAN_MIN_DURATION - currDuration);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                // Saved only after the loop completes, as the previous stride for the next scan.
                PrefsCleanUtil.getInstance().setLastRandom(realRandom);
                // This value reaches the callback, which sets scanning to false.
                return true;
            }

            // Runs on the UI thread for each added app. It refreshes the count text, rebinds the
            // whole list and smooth-scrolls to the newest icon.
            private void updateScanResult() {
                scannerCountText.setText(String.format(getString(R.string.optimize_scanner_count_tips), appList.size()));
                adapter.notifyDataSetChanged();
                if (appList.size() > 0) {
                    LinearSmoothScroller scroller = new LinearSmoothScroller(getActivity());
                    scroller.setTargetPosition(appList.size() - 1);
                    layoutManager.startSmoothScroll(scroller);
                }
            }

            @Override
            public void runnableCallback(Object o) {
                // Routes the untyped result to the Boolean overload. A non-Boolean value would
                // throw ClassCastException.
                runnableCallback((Boolean) o);
            }

            // Opens the result screen with the joined names and the original comeFrom. This screen
            // stays until the result screen posts "finishedOptimized".
            public void runnableCallback(Boolean status) {
                scanning = !status;
                Intent intent = new Intent(getActivity(), CleanOptimizeResultActivity.class);
                intent.putExtra("extraData", resultBuilder.toString());
                intent.putExtra("clean_comefrom", comeFrom);
                startActivity(intent);
            }
        });
    }

    /**
     * Cancels and nulls each animator and the timer. The null checks make the repeat call from
     * onDestroy after finish() do nothing.
     */
    private void stopAnimations() {
        if (EmptyUtils.isNotEmpty(sightAnimator)) {
            sightAnimator.cancel();
            sightAnimator = null;
        }
        if (EmptyUtils.isNotEmpty(progressAnimator)) {
            progressAnimator.cancel();
            progressAnimator = null;
        }
        if (EmptyUtils.isNotEmpty(rocketAnimator)) {
            rocketAnimator.cancel();
            rocketAnimator = null;
        }
        if (EmptyUtils.isNotEmpty(scanTimer)) {
            scanTimer.cancel();
            scanTimer = null;
        }
    }

    @Override
    public void finish() {
        super.finish();
        stopAnimations();
    }

    @Override
    public void onClick(View v) {
        // A rapid repeat click is only tracked and otherwise ignored.
        if (AppUtil.isFastClick()) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        if (v.getId() == R.id.common_header_back_layout) {
            if (scanning) {
                ToastUitl.showShort("正在扫描，请稍等...");
            } else {
                onBackPressed();
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected BaseContract createPresenter() {
        return null;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        stopAnimations();
        EventBus.getDefault().unregister(this);
    }

    /**
     * EventBus calls this on the main thread. It closes the scan screen when the result screen
     * posts "finishedOptimized", about 1 s after that screen binds.
     */
    public void onEventMainThread(EventMessage event){
        if (event.getAction().equals("finishedOptimized")){
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Rapid key presses of any key are consumed before the back check, so a quick second back
        // press does nothing.
        if (AppUtil.isFastClick()) {
            return true;
        }
        // Outside a scan, back calls finish() and still falls through to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (scanning) {
                ToastUitl.showShort("正在扫描，请稍等...");
                return true;
            } else {
                finish();
            }
        }
        return super.onKeyDown(keyCode, event);
    }
}
