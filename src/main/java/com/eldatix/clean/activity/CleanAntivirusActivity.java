/*
 * Lists the user-installed apps on a worker thread and fetches a virus database through the
 * presenter at the same time, while a spinner, a dot-cycling status line and a growing app grid
 * run. Each finished app is posted to the main thread, where it joins the adapter's list, the
 * count text is updated and the grid scrolls to the end. The local scan and the database load each
 * set a flag and call startRealScanner, and only the call that finds both flags set runs the
 * comparison. The comparison takes at least three seconds from the start of the scan. The screen
 * then opens a clean-result or virus-result screen and finishes, and the back controls are blocked
 * until then.
 */
package com.eldatix.clean.activity;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.CountDownTimer;
import android.os.SystemClock;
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
import com.seldeno.next.common.sc.SCAgent;
import com.seldeno.next.common.sc.SCEntity;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.eldatix.clean.adapter.PackageAdapter;
import com.eldatix.clean.db.bean.AntivirusEntity;
import com.eldatix.clean.entity.PackageEntity;
import com.eldatix.clean.task.AsyncTaskCallback;
import com.eldatix.clean.fragment.home.EventMessage;
import com.eldatix.clean.model.MainHintColorController;
import com.eldatix.clean.mvp.AntivirusPresenter;
import com.eldatix.clean.mvp.AntivirusViewer;
import com.eldatix.clean.umeng.UmengAnalytics;
import com.eldatix.clean.util.AppUtil;
import com.eldatix.clean.util.BitmapCacheUtils;
import com.eldatix.clean.util.Constants;
import com.eldatix.clean.util.Logger;
import com.eldatix.clean.util.PrefsCleanUtil;
import com.eldatix.clean.util.safescan.PackageUtil;
import com.eldatix.clean.widget.style.CleanStyleOneWidget;
import com.eldatix.toutiao.R;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import pl.droidsonroids.gif.GifImageView;

/**
 * Implements AntivirusViewer so the presenter can deliver the database through
 * requestDatabaseResult, and OnClickListener for the header back area.
 */
public class CleanAntivirusActivity extends AbstractActivity implements View.OnClickListener, AntivirusViewer {

    /**
     * Milliseconds, measured from startTime. For example, if the comparison finishes 1200 ms after
     * the scan began, the worker sleeps for the remaining 1800 ms.
     */
    private static final long minScanDuration = 3000; //最少扫描时长

    private ImageView backIcon;
    private TextView  titleView;

    private long startTime;
    /**
     * Created in loadData and handed to the adapter as its backing list. It is changed only inside
     * runnables posted to the main thread.
     */
    private List<PackageEntity> packageEntities;
    /**
     * Filled by the scan worker alone. The comparison reads this list, because the posted adds to
     * packageEntities may still be pending when the scan's callback runs.
     */
    private final List<PackageEntity> scannedEntities = new ArrayList<>();
    /**
     * Filled once from the presenter's database result and read by the comparison worker.
     */
    private List<AntivirusEntity> antivirusEntities;
    /**
     * Set true when the database result arrives. It is one of the two flags startRealScanner
     * requires.
     */
    private boolean databaseLoaded;
    /**
     * Takes the scan worker's Boolean result, so it stays false when the page was already
     * finishing and no scan ran.
     */
    private boolean localScanDone;

    private String  comeFrom;
    /**
     * Starts true and is cleared only in the comparison callback. Until then, the back key and the
     * header back area show a toast instead of leaving.
     */
    private boolean scanning = true;

    /**
     * Delegates to createPresenter2 so a subclass can supply its own instance. The casts to
     * AntivirusPresenter in loadData rely on the object being of that type.
     */
    @Override
    protected BaseContract createPresenter() {
        return createPresenter2();
    }

    protected AntivirusPresenter createPresenter2() {
        return new AntivirusPresenter();
    }

    private RecyclerView              resultList;
    private PackageAdapter            packageAdapter;
    private GridLayoutManager         layoutManager;
    private ObjectAnimator            rotateAnimator;
    private CountDownTimer            statusTimer;
    private ImageView                 progressView;
    private TextView                  countView,statusView;
    private GifImageView              cubeView;
    private LinearLayout headerRoot;
    private RelativeLayout backLayout;

    @Override
    public void beforeInit() {
        super.beforeInit();
        setStatusBarDark(false);
        setStatusBarColor(R.color.transparanet);
    }

    @Override
    public int getLayoutId() {
        // Both layouts must define every view id that initView looks up, or findViewById returns
        // null and later calls fail.
        return isOlderMode ? R.layout.activity_clean_antivirus_older : R.layout.activity_clean_antivirus;
    }

    @Override
    public void initView() {
        //关闭病毒扫描提示
        PrefsCleanUtil.getInstance().setAntivirusHint(false);
        MainHintColorController.getInstance().nextHintItem(3);
        PrefsCleanUtil.getInstance().setLastTimeByKey("antivirusClickTime");
        backIcon = findViewById(R.id.common_header_back_iv);
        titleView = findViewById(R.id.common_header_title_tv);
        resultList = findViewById(R.id.antivirus_result_list);
        progressView = findViewById(R.id.antivirus_scanner_progress);
        countView = findViewById(R.id.antivirus_scanner_count);
        statusView = findViewById(R.id.antivirus_scanner_status);
        cubeView = findViewById(R.id.antivirus_scanner_cube);
        headerRoot = findViewById(R.id.common_header_root_layout);
        // The views must be looked up before startScannerAnimation runs, because it uses
        // progressView and cubeView.
        backLayout = findViewById(R.id.common_header_back_layout);
        //launch real scanner animation
        startScannerAnimation();
    }

    @Override
    public void loadData() {
        // Pairs with the unregister in onDestroy. Events reach onEventMainThread.
        EventBus.getDefault().register(this);
        comeFrom = getIntent().getStringExtra("clean_comefrom");
        packageEntities = new ArrayList<>();
        antivirusEntities = new ArrayList<>();
        // The adapter holds this same list instance. The posted runnables append to it on the
        // main thread and refresh to show the new items.
        packageAdapter = new PackageAdapter(R.layout.item_app_icon, packageEntities);
        // Two rows laid out horizontally, so the items fill columns of two and new apps extend the
        // grid sideways.
        layoutManager = new GridLayoutManager(getActivity(), 2, GridLayoutManager.HORIZONTAL, false);
        //requestDatabase数据
        ((AntivirusPresenter) presenter).requestDatabase();
        //scan packages installed
        scanInstalledPackages();
    }

    private void scanInstalledPackages() {
        // Recorded before scanning begins, so the three-second minimum covers the local scan and
        // the comparison together.
        startTime = System.currentTimeMillis();
        ThreadPool.executeNormalTask(new AsyncTaskCallback(){
            @Override
            protected Object runnableLogic() {
                // Returning false leaves localScanDone false, so the comparison is never started
                // for a closing page.
                if (isFinishing()) return false; //页面已关闭则不再扫描
                PackageManager pm = CleanAppApplication.getPm();
                List<String> appSelfPackages = Arrays.asList(getResources().getStringArray(R.array.app_self_packages));
                // GET_SIGNATURES is needed for pak.signatures below. Without it the array is empty
                // and no signature is stored.
                List<PackageInfo> packageInfos = pm.getInstalledPackages(PackageManager.GET_SIGNATURES | PackageManager.GET_META_DATA);
                for (int n = 0; n < packageInfos.size(); n++) {
                    PackageInfo pak = packageInfos.get(n);
                    ApplicationInfo appInfo = pak.applicationInfo;
                    // FLAG_SYSTEM has the value 1, so the masked value equals 1 exactly for system
                    // apps, which are skipped.
                    if ((appInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 1) continue;
                    if ((appInfo.flags & ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) == 1) continue;
                    if (appInfo.packageName.equals("com.eldatix.toutiao")) continue;
                    // Skips the package names listed in the app_self_packages resource array.
                    if (appSelfPackages.contains(appInfo.packageName)) continue;
                    final PackageEntity packageEntity = new PackageEntity();
                    packageEntity.setPackageName(appInfo.packageName);
                    Signature[] signatures = pak.signatures;
                    // Only the first signature is hashed. An app with no signatures keeps an empty
                    // signature, and the comparison treats that as a virus whenever the package
                    // name matches.
                    if (EmptyUtils.isNotEmpty(signatures)) {
                        String signature = PackageUtil.resolveSignatureByMD5(signatures[0]);
                        packageEntity.setSignature(signature);
                    }
                    // The icon and label are loaded here on the worker, so the posted runnable
                    // only has to touch views and the list.
                    packageEntity.setAppIcon(BitmapCacheUtils.getBitmapFromCache(appInfo, pm));
                    packageEntity.setAppName(appInfo.loadLabel(pm).toString());
                    scannedEntities.add(packageEntity);
                    Logger.exi(Logger.WTTAG, "CleanAntivirusActivity-runnableLogic-92- packageEntityList.size() = ", packageEntities.size());
                    // The anonymous Runnable can only capture an effectively final copy of the
                    // loop index.
                    final int i = n;
                    // Posting to the decor view moves the list append, the count text and the
                    // scrolling onto the main thread, in the same order the apps were scanned.
                    getWindow().getDecorView().post(new Runnable() {
                        @Override
                        public void run() {
                                packageEntities.add(packageEntity);
                                countView.setText(String.format(getString(R.string.clean_antivirus_scanner_result_tips), packageEntities.size()));
                                Logger.exi(Logger.WTTAG, "CleanAntivirusActivity-runnableLogic-92- -------------- packageEntityList.size() = " + packageEntities.size());
                                // After the first add, a refresh happens only when the count
                                // becomes odd. The counts 1, 3 and 5 refresh, while 2 and 4 do
                                // not, so an even final count such as 4 is shown only by the final
                                // post queued after the loop.
                                if (!listNotified || packageEntities.size() % 2 == 1 || i == packageInfos.size()) {
                                    listNotified = true;
                                    Logger.exi(Logger.WTTAG, "CleanAntivirusActivity-runnableLogic-92- notifyDataSetChanged = ");
                                    packageAdapter.notifyDataSetChanged();
                                }
                                if (packageEntities.size()>0) {
                                    // Smooth-scrolls to the newest item so the grid follows the
                                    // scan as it grows.
                                    LinearSmoothScroller smoothScroller = new LinearSmoothScroller(getActivity());
                                    smoothScroller.setTargetPosition(packageEntities.size() - 1);
                                    layoutManager.startSmoothScroll(smoothScroller);
                                }
                            }
                        });

                }
                // One last refresh so the final items are shown whatever the count.
                getWindow().getDecorView().post(new Runnable() {
                    @Override
                    public void run() {
                        packageAdapter.notifyDataSetChanged();
                    }
                });
                // True becomes localScanDone in the callback. It allows the comparison once the
                // database has also arrived.
                return true;
            }

            @Override
            public void runnableCallback(Object result) {
                runnableCallback((Boolean) result);
            }

            // Runs after the worker returns. If the database is not loaded yet, startRealScanner
            // only logs, and requestDatabaseResult makes the second call.
            public void runnableCallback(Boolean SuccessResult) {
                localScanDone = SuccessResult;
                //本地扫描完成后尝试开始病毒比对
                startRealScanner();
            }
        });
    }

    /**
     * Becomes true on the first posted add and never resets.
     */
    boolean listNotified = false;

    @Override
    public void bindView() {
        if ("clean_comefrom_service_notify".equals(comeFrom)) {
            UmengAnalytics.onEvent("clean_rnb_virus_finishshows");
        } else if ("clean_comefrom_function_push".equals(comeFrom)) {
            UmengAnalytics.onEvent("functionpush_sjsd_clicks");
        }
        headerRoot.bringToFront();
        backIcon.setImageResource(com.seldeno.next.R.drawable.cleanapp_icon_white);
        titleView.setTextColor(getResources().getColor(R.color.common_white));
        titleView.setText(R.string.clean_home_antivirus_title_tips);
        countView.setText(String.format(getString(R.string.clean_antivirus_scanner_result_tips), 0));
        resultList.setLayoutManager(layoutManager);
        resultList.setAdapter(packageAdapter);
        backLayout.setOnClickListener(this);
        //状态文字跳动
        statusTimer = new CountDownTimer(150 * 1000, 300) {

            @Override
            public void onTick(long millisUntilFinished) {
                // tickCount 1 gives "..", 2 gives "...", 3 gives ".", and the cycle repeats on the
                // next ticks.
                tickCount++;
                String status;
                if (tickCount % 3 == 1) {
                    status = "..";
                } else if (tickCount % 3 == 2) {
                    status = "...";
                } else {
                    status = ".";
                }
                Logger.exi(Logger.WTTAG, "CleanAntivirusActivity-handleMessage-92-", status);
                statusView.setText(String.format("%s %s", getString(R.string.clean_antivirus_status_tips), status));
            }

            @Override
            public void onFinish() {
                Logger.exi(Logger.WTTAG, "CleanAntivirusActivity-onFinish-163-", "计时器结束啦");
            }
        };
        statusTimer.start();
    }
    private int tickCount;

    private void startScannerAnimation() {
        // Animates rotation from 359 to 0 degrees, which spins the view counterclockwise once
        // every 1500 ms, restarting with no easing.
        PropertyValuesHolder holder = PropertyValuesHolder.ofFloat("rotation", 359, 0f);
        rotateAnimator = ObjectAnimator.ofPropertyValuesHolder(progressView, holder);
        rotateAnimator.setDuration(1500); //动画时间控制
        rotateAnimator.setRepeatMode(ValueAnimator.RESTART);
        rotateAnimator.setRepeatCount(ValueAnimator.INFINITE);
        rotateAnimator.setInterpolator(new LinearInterpolator());
        rotateAnimator.start();
        cubeView.setImageResource(R.drawable.icon_antivirus_scanner_cube);
    }

    @Override
    public void requestDatabaseResult(List<AntivirusEntity> remoteEntities) {
        antivirusEntities.addAll(remoteEntities);
        databaseLoaded = true;
        startRealScanner();
    }

    /**
     * Both completion paths call this method. The first call finds one flag missing and only logs,
     * and the second call starts the comparison worker.
     */
    public void startRealScanner() {
        Logger.exi(Logger.ZYTAG, "CleanAntivirusActivity-startRealScanner-254-", localScanDone, databaseLoaded);
        if (localScanDone && databaseLoaded) {
            // The widget update broadcast is sent before the comparison starts.
            updateWidget();
            ThreadPool.executeNormalTask(new AsyncTaskCallback() {
                @Override
                protected Object runnableLogic() {
                    return scanVirusEntities();
                }

                @SuppressWarnings("unchecked")
                @Override
                public void runnableCallback(Object result) {
                    runnableCallback((ArrayList<AntivirusEntity>) result);
                }

                public void runnableCallback(ArrayList<AntivirusEntity> resultEntities) {
                    Logger.exi(Logger.ZYTAG, "CleanAntivirusActivity-runnableCallback-264-");
                    // Stops here when the page is already finishing, so no result screen is opened
                    // from a closed page.
                    if (isFinishing()) return;
                    scanning = false;
                    // Stores the number of matches, zero included, before the result branches.
                    PrefsCleanUtil.getInstance().setAntivirusTotal(resultEntities.size());
                    List<String> app_virus_num_name = new ArrayList<>();
                    for (AntivirusEntity p : resultEntities)
                        app_virus_num_name.add(p.getProdName());
                    SCAgent.onEvent("antivirusScanResult", new SCEntity().put("is_antivirus", resultEntities.size() > 0).put("virus_app_num", resultEntities.size()).put("virus_app_num_name", app_virus_num_name));
                    // With no matches, the stored news switch decides between the two clean-result
                    // screens. Both receive a garbageSize of zero.
                    if (EmptyUtils.isEmpty(resultEntities)) {
                        PrefsCleanUtil.getInstance().setLastTimeByKey("antivirusClickTime");
                        if ("clean_comefrom_function_push".equals(comeFrom))
                            UmengAnalytics.onEvent("functionpush_sjsd_finishshow");
                        else if ("clean_comefrom_widget".equals(comeFrom))
                            UmengAnalytics.onEvent("clean_viruslogo_finished");
                        else
                            UmengAnalytics.onEvent("clean_antivirus_norisk_finished");
                        boolean isOpen = PrefsCleanUtil.getInstance().getBoolean(Constants.CLEAN_FINISHDONE_NEWS_SWITCH);
                        StringBuilder sb = new StringBuilder();
                        for (int i = 0; i < resultEntities.size(); i++) {
                            sb.append(resultEntities.get(i).getProdPackageName());
                            if (i != (resultEntities.size() - 1))
                                sb.append("\n");
                        }
                        if (isOpen) {
                            Intent intent = new Intent(getActivity(), CleanNoGarbageAnimActivity.class);
                            intent.putExtra("clean_comefrom", "clean_comefrom_antivirus");
                            intent.putExtra("clean_content", "clean_content_antivirus");
                            intent.putExtra("garbageSize", resultEntities.size());
                            intent.putExtra("clean_wx_to_cleandone_data", sb.toString());
                            // FLAG_ACTIVITY_CLEAR_TOP brings an existing
                            // CleanNoGarbageAnimActivity to the top instead of stacking a new one,
                            // if one is in the task.
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intent);
                        } else {
                            Intent intent = new Intent(getActivity(), CleanNoNetCleanFinishActivity.class);
                            intent.putExtra("clean_comefrom", "clean_comefrom_antivirus");
                            intent.putExtra("clean_content", "clean_content_antivirus");
                            intent.putExtra("garbageSize", resultEntities.size());
                            startActivity(intent);
                        }
                    } else {
                        Logger.exi(Logger.WTTAG, "CleanAntivirusActivity-runnableCallback-201-", "掃描結束跳转到扫描结果页面", resultEntities);
                        Intent intent = new Intent(getActivity(), CleanAntivirusResultActivity.class);
                        // The list goes through the Serializable overload of putExtra, so each
                        // AntivirusEntity must be serializable when the intent is marshalled.
                        intent.putExtra("antivirusList", resultEntities);
                        intent.putExtra("clean_comefrom", comeFrom);
                        startActivity(intent);
                    }
                    // Reached on every branch. The overridden finish also stops the spinner and
                    // the status timer.
                    finish();
                }

                // Compares every scanned app with every database entry. For example, a local app
                // "a.b" with signature "X" matches an entry "A.B" with sign "y" and is reported.
                // The same entry with sign "x" is not reported, because both checks ignore case.
                protected ArrayList<AntivirusEntity> scanVirusEntities() {
                    Logger.exi(Logger.WTTAG, "CleanAntivirusActivity-runnableLogic-292-", Thread.currentThread().getName());
                    if (isFinishing()) return new ArrayList<>(); //页面已关闭则不再比对
                    ArrayList<AntivirusEntity> resultEntities = new ArrayList<>();
                    for (PackageEntity entity : scannedEntities){
                        for (AntivirusEntity temp : antivirusEntities) {
                            //包名相同且本地签名为空或与病毒库签名不一致，则视为病毒
                            boolean isVirus = entity.getPackageName().equalsIgnoreCase(temp.getProdPackageName()) &&
                                    (EmptyUtils.isEmpty(entity.getSignature()) || !temp.getProdSign().equalsIgnoreCase(entity.getSignature()));
                            if (isVirus) {
                                // Overwrites the matching database entry in place, giving it the
                                // local label and exact package name that the result screens and
                                // analytics read.
                                temp.setProdName(entity.getAppName());
                                temp.setProdPackageName(entity.getPackageName());
                                resultEntities.add(temp);
                            }
                        }
                    }
                    //扫描至少持续3秒
                    long gap = System.currentTimeMillis() - startTime;
                    // Sleeps on the worker thread, not the UI thread, so the animations keep
                    // running during the padding.
                    if (gap < minScanDuration) {
                        Logger.exi(Logger.WTTAG, "CleanAntivirusActivity-runnableLogic-271-208-", "按照产品逻辑此处补偿不够3秒动画差值");
                        SystemClock.sleep(minScanDuration - gap);
                    }
                    // The page may have closed during the sleep. An empty list here still reaches
                    // the callback, which then stops at its own isFinishing check.
                    if (isFinishing()) return new ArrayList<>(); //休眠后再次判断页面是否已关闭
                    Logger.exi(Logger.WTTAG, "CleanAntivirusActivity-runnableLogic-230-", packageEntities, antivirusEntities);
                    return resultEntities;
                }
            });
        } else {
            Logger.exi(Logger.WTTAG, "CleanAntivirusActivity-startRealScanner-232-", "本地扫描还未结束或者网络请求还没完成");
        }
    }

    private void updateWidget() {
        Intent intent = new Intent();
        intent.setAction("com.eldatix.main.widget.update.pic");
        // The explicit component sends the broadcast only to CleanStyleOneWidget.
        intent.setComponent(new ComponentName(getActivity(), CleanStyleOneWidget.class));
        sendBroadcast(intent);
        Logger.exi(Logger.WTTAG, "CleanAntivirusActivity-updateWidgetProvider-343-", "通知更新小插件");
    }

    /**
     * Each field is nulled after cancelling, so a second call, for example when finish runs again,
     * does nothing.
     */
    private void releaseAnimators() {
        if (EmptyUtils.isNotEmpty(rotateAnimator)) {
            rotateAnimator.cancel();
            rotateAnimator = null;
        }
        if (EmptyUtils.isNotEmpty(statusTimer)) {
            statusTimer.cancel();
            statusTimer = null;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Rapid repeated presses are consumed without any action.
        if (AppUtil.isFastClick()) return true;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (scanning) {
                ToastUitl.showShort("正在扫描，请稍等...");
                return true;
            } else {
                // When goBackToMain returns true, the code falls through to super.onKeyDown, which
                // handles back as usual while the main screen may be opening.
                if (!goBackToMain()) { //本身就在首页的话，则必须finish
                    finish();
                    return true;
                }
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View v) {
        // Mirrors the back-key rules for the header back area, but without the fast-click guard at
        // the top.
        if (v.getId() == R.id.common_header_back_layout) {
            if (scanning) {
                ToastUitl.showShort("正在扫描，请稍等...");
            } else {
                if (!goBackToMain()) { //本身就在首页的话，则必须finish
                    finish();
                }
            }
        }
        // Reports every click to the analytics helper, whichever view was clicked.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Returns true after opening FragmentViewPagerMainActivity with no transition for the widget,
     * splash, function-push and notification entry sources. It also returns true on a fast click
     * without opening anything, and returns false for any other source so the caller finishes the
     * screen.
     */
    private boolean goBackToMain() {
        Logger.exi(Logger.ZYTAG, "CleanAntivirusActivity-backEnable-402-");
        if (AppUtil.isFastClick()) return true;
        if ("clean_comefrom_widget".equals(comeFrom)) { //桌面进来的，未有主页要调到主页
            Logger.exi(Logger.ZYTAG, "CleanAntivirusResultActivity-canGoBack-1062--桌面进来的,木有主页要调到主页");
            startActivity(new Intent(this, FragmentViewPagerMainActivity.class));
            CleanAntivirusActivity.this.overridePendingTransition(0, 0);
            return true;
        } else
        if ("clean_comefrom_splash".equals(comeFrom)) { //启动页进来的，未有主页要调到主页
            Logger.exi(Logger.ZYTAG, "CleanAntivirusResultActivity-canGoBack-551--启动页进来的,木有主页要调到主页");
            startActivity(new Intent(this, FragmentViewPagerMainActivity.class));
            CleanAntivirusActivity.this.overridePendingTransition(0, 0);
            return true;
        } else
        if ("clean_comefrom_function_push".equals(comeFrom)) { //功能推送进来的，未有主页要调到主页
            Logger.exi(Logger.ZYTAG, "CleanAntivirusResultActivity-canGoBack-551--启动页进来的,木有主页要调到主页");
            startActivity(new Intent(this, FragmentViewPagerMainActivity.class));
            CleanAntivirusActivity.this.overridePendingTransition(0, 0);
            return true;
        } else
        if ("clean_comefrom_service_notify".equals(comeFrom)) { //通知栏过来的，未有主页要调到主页
            Logger.exi(Logger.ZYTAG, "CleanAntivirusResultActivity-canGoBack-551--启动页进来的,木有主页要调到主页");
            startActivity(new Intent(this, FragmentViewPagerMainActivity.class));
            CleanAntivirusActivity.this.overridePendingTransition(0, 0);
            return true;
        }
        return false;
    }

    /**
     * Under this EventBus version's naming convention, the method is delivered on the main thread.
     * The "finishedAntivirus" action closes the screen.
     */
    public void onEventMainThread(EventMessage msg) {
        if (msg.getAction().equals("finishedAntivirus")) {
            finish();
        }
    }

    @Override
    public void finish() {
        // Every finish path, including the one from EventBus, stops the spinner and the status
        // timer first.
        releaseAnimators();
        super.finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters after super.onDestroy, so events can still arrive until destruction
        // completes.
        EventBus.getDefault().unregister(this);
    }

}
