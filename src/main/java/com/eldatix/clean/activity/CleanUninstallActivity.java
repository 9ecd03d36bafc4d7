/*
 * Lists installed user apps sorted by size and lets the user tick apps and uninstall them one at a
 * time. loadUserApps scans on a worker thread and posts message 0 (a non-empty list) or 2 (empty
 * or failed); handleMessage then switches between the list and the empty view. Checkbox callbacks
 * set flags on apkList, and updateSelectionSummary recounts checkedCount and the total size for
 * the bottom button. The fast-clean button copies apkList into selectedApks and starts a watcher
 * thread, which opens the system uninstall screen for each ticked app in turn while this page is
 * in the foreground. Removal events from EventBus, and a check on every resume, drop uninstalled
 * apps from the list; a banner ad is shown or hidden through the AdShowCallback methods.
 */
package com.eldatix.clean.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Message;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mobad.feeds.NativeResponse;
import com.qq.e.ads.nativ.NativeADDataRef;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.eldatix.clean.adapter.CleanUninstallAdapter;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.eldatix.clean.adhelper.AdController;
import com.eldatix.clean.adhelper.AdManager;
import com.eldatix.clean.adhelper.AdShowCallback;
import com.eldatix.clean.analytics.UmengReporter;
import com.eldatix.clean.entity.AdControllerInfo;
import com.eldatix.clean.entity.ApkInfo;
import com.eldatix.clean.entity.AppInfoEvent;
import com.eldatix.clean.fragment.CleanBigGarbageFragment;
import com.eldatix.clean.util.AppUtil;
import com.eldatix.clean.util.Logger;
import com.eldatix.clean.util.ThreadPoolManager;
import com.eldatix.clean.util.ThreadTaskUtil;
import com.eldatix.clean.view.CleanCommenLoadingView;
import com.eldatix.clean.view.DialogFastUninstall;
import com.eldatix.clean.view.DialogWithTitle;
import com.eldatix.toutiao.R;

import de.greenrobot.event.EventBus;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class CleanUninstallActivity extends BaseActivity implements View.OnClickListener, CleanUninstallAdapter.UninstallClickCallBack, AdShowCallback {

    private TextView bottomButtonText;
    private CleanCommenLoadingView listLoadingView;
    private RelativeLayout bottomButtonLayout, noMessageLayout;
    private DialogWithTitle titleDialog;
    private ListView listView;
    /**
     * Set true in initViewAndData and false in finish and onDestroy; the watcher thread exits on
     * its next tick once it is false.
     */
    private boolean isActive = false;
    // 当前页面在前台
    private boolean isResumed = true;
    /**
     * Holds the list last delivered with message 0 or a non-null message 2; the checked flags and
     * summary counts are read from it.
     */
    private List<ApkInfo> apkList;
    private CleanCommenLoadingView loadingView;
    CleanUninstallAdapter adapter;
    /**
     * Recomputed only in updateSelectionSummary. startFastUninstall refuses to start while it is
     * 0, and the watcher stops once it is 0.
     */
    private int checkedCount = 0;
    private DialogFastUninstall fastUninstallDialog;
    /**
     * Set by the progress dialog's cancel button; after that uninstallNext only dismisses the
     * dialog.
     */
    private boolean cancelRequested = false;
    /**
     * Index into apkList that uninstallNext advances; reset to 0 by startFastUninstall.
     */
    private int processedCount = 0;
    /**
     * When true, each removal event calls uninstallNext to move the chain forward;
     * startFastUninstall sets it false, so the watcher thread drives uninstalls instead.
     */
    private boolean uninstallInProgress = false;
    /**
     * Volatile because it is written by the watcher thread and read on the main thread; it keeps a
     * second watcher from starting.
     */
    private volatile boolean watcherRunning = false;
    /**
     * Maximum and current values handed to the progress dialog in uninstallNext.
     */
    private int totalProgress = 0;
    int currentProgress = 1;
    Button fastCleanButton;
    boolean fastCleanEnabled = false;
    /**
     * A working copy of apkList for the watcher; entries are removed from it as each one is
     * handled.
     */
    private List<ApkInfo> selectedApks = new ArrayList<ApkInfo>();

    @Override
    protected void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Scan results are posted from a worker thread and can arrive after the page has started
        // finishing, when the views should no longer be touched.
        if (isFinishing()) {
            return;
        }
        switch (msg.what) {
            // Non-empty scan result: swap the adapter contents, show the list and recount the
            // selection for the bottom button.
            case 0:
                apkList = (List<ApkInfo>) msg.obj;
                bottomButtonLayout.setVisibility(View.VISIBLE);
                adapter.clear();
                adapter.addAll((List<ApkInfo>) msg.obj);
                loadingView.hide();
                listLoadingView.setVisibility(View.GONE);
                noMessageLayout.setVisibility(View.GONE);
                listView.setVisibility(View.VISIBLE);
                updateSelectionSummary();
                break;
            // Empty or failed scan, or the last app removed; obj can be null here, in which case
            // the previous apkList is kept.
            case 2:
                if (msg.obj != null) {
                    apkList = (List<ApkInfo>) msg.obj;
                }
                bottomButtonLayout.setVisibility(View.GONE);
                loadingView.hide();
                listLoadingView.setVisibility(View.GONE);
                listView.setVisibility(View.GONE);
                noMessageLayout.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    @Override
    public int getContentViewId() {
        // Slides the new page in from the right and the old one out to the left.
        overridePendingTransition(R.anim.slide_in_from_right,R.anim.slide_out_to_left);
        return R.layout.activity_clean_uninstall_main;
    }

    @Override
    public void initViewAndData() {
        uninstallInProgress = false;
        isActive = true;
        isResumed = true;

        // Order matters: the views must exist before the adapter is set on listView, and both must
        // exist before the scan result reaches handleMessage.
        initViews();
        initAdapter();
        loadUserApps();

    }

    private void initViews() {
        ((TextView) findViewById(R.id.tv_title)).setText(getString(R.string.app_uninstall));
        ((RelativeLayout) findViewById(R.id.rl_back)).setOnClickListener(this);
        listView = (ListView) findViewById(R.id.list);
        loadingView = (CleanCommenLoadingView) findViewById(R.id.rl_loading);
        listLoadingView = (CleanCommenLoadingView) findViewById(R.id.rl_list_loading);
        bottomButtonLayout = (RelativeLayout) findViewById(R.id.rl_buttom_button);
        bottomButtonLayout.setVisibility(View.GONE);
        fastCleanButton = (Button) findViewById(R.id.btn_fastclean);
        fastCleanButton.setOnClickListener(this);
        bottomButtonText = (TextView) findViewById(R.id.tv_btn_text);
        bottomButtonText.setText(getString(R.string.clean_onekey_uninstall_none));
        noMessageLayout = (RelativeLayout) findViewById(R.id.clean_uninstall_nomessage);
        gdtContainer = (ViewGroup) findViewById(R.id.gdtView);
        loadingView.showLoadingView();
        // Registers for AppInfoEvent, which EventBus delivers on the main thread to
        // onEventMainThread; onDestroy unregisters.
        EventBus.getDefault().register(this);

        initAdBanner();
        // Asks AdManager whether the banner slot should show; the answer arrives in IsADShow.
        AdManager.getInstance().isShowAd("clean_uninstallpage_banner",null,this);
    }

    private void initAdapter() {
        adapter = new CleanUninstallAdapter(this, null, this);
        listView.setAdapter(adapter);
    }

    private void loadUserApps() {
        //耗时扫描工作
        ThreadTaskUtil.executeNormalTask(new Runnable() {
            @Override
            public void run() {
                try {
                    AppUtil appUtil = new AppUtil();
					List<ApkInfo> userApps = appUtil.getUserApp(CleanUninstallActivity.this);
                    //排序
                    sortBySize(userApps);
                    if (userApps.size() > 0) {
                        obtainMessage(0, userApps).sendToTarget();
                    } else {
                        obtainMessage(2, userApps).sendToTarget();
                    }
                } catch (Exception e) {
                    // Any failure posts message 2 with no list, which shows the empty view.
                    obtainMessage(2).sendToTarget();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.btn_fastclean:
                // Copies every app, not only the ticked ones; the watcher skips entries whose
                // checked flag is off.
                if (apkList != null && selectedApks != null) {
                    selectedApks.clear();
                    selectedApks.addAll(apkList);
                }
                startFastUninstall();
                break;
            case R.id.btn_ad_close:
                adView.setVisibility(View.GONE);
                break;
        }

    }

    /**
     * An install triggers a full rescan; a removal drops only the matching package from the list.
     */
    public void onEventMainThread(AppInfoEvent event) {
        switch (event.cmd) {
            case installed:
                loadUserApps();
                break;
            case removed:
                Logger.d(Logger.TAG, "devuser", "CleanUninstallActivity onEventMainThread: 卸载广播------" + event.getPackageName());
                // Each removal moves processedCount back by two and currentProgress forward by
                // one; uninstallNext uses processedCount as its index into apkList, which shrinks
                // by one below.
                processedCount = processedCount - 2;
                currentProgress = currentProgress + 1;
                if (adapter != null && apkList != null && apkList.size() > 0) {
                    // Stops at the first matching package, so removing from apkList inside the
                    // loop does not shift any later index that is still checked.
                    for (int i = 0; i < apkList.size(); i++) {
                        if (apkList.get(i).getPackName().equals(event.getPackageName())) {
                            adapter.removeItem(apkList.get(i));
                            apkList.remove(i);
                            // Removing the last row switches to the empty view through message 2.
                            if (adapter.getList() != null && adapter.getList().size() == 0) {
                                obtainMessage(2).sendToTarget();
                            }
                            break;
                        }
                    }
                }
                updateSelectionSummary();
                if (uninstallInProgress) {
                    uninstallNext();
                }
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        isResumed = true;
        super.onResume();
        UmengReporter.onResume(this,CleanUninstallActivity.class.getSimpleName());
        // Catches apps removed while the page was hidden, for example through the system uninstall
        // screen that the watcher opened.
        removeUninstalledApps();
    }

    @Override
    protected void onPause() {
        isResumed = false;
        super.onPause();
        UmengReporter.onPause(this,CleanUninstallActivity.class.getSimpleName());
    }

    @Override
    protected void onDestroy() {
        isActive = false;
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Clears isActive as soon as closing starts, before onDestroy, so the watcher stops on its
     * next tick.
     */
    @Override
    public void finish() {
        isActive = false;
        super.finish();
    }

    @Override
    protected void onStop() {
        isResumed = false;
        super.onStop();
    }

    @Override
    public void unInstall(String packageName, boolean ischecked) {
        if (apkList != null) {
            for (int i = 0; i < apkList.size(); i++) {
                if (apkList.get(i).getPackName().equals(packageName)) {
                    apkList.get(i).setChecked(ischecked);
                }
            }
        }
        adapter.notifyDataSetChanged();
        updateSelectionSummary();
    }

    //广点通相关
    private View adView ;
    /**
     * adContainer receives the ad itself, gdtContainer is the page slot the banner is added to,
     * and adView wraps both with a close button.
     */
    private ViewGroup adContainer;
    private ViewGroup gdtContainer;
    private View adCloseButton;
    /**
     * The banner starts hidden and becomes visible only in ADonSuccessShowView. gdtContainer must
     * already be looked up, which initViews does before calling this.
     */
    private void initAdBanner(){
        Logger.i(Logger.TAG, "devuser","CleanUninstallActivity--initGDTBanner--");
        adView = LayoutInflater.from(this).inflate(R.layout.gdt_banner, null);
        adContainer = (ViewGroup) adView.findViewById(R.id.ad_container);
        adCloseButton = adView.findViewById(R.id.btn_ad_close);
        adCloseButton.setOnClickListener(this);
        adView.setVisibility(View.GONE);
        gdtContainer.addView(adView);
    }

    @Override
    public void ADonSuccessShowView(int adType) {
        adView.setVisibility(View.VISIBLE);
    }

    @Override
    public void ADonFailedHideView(int adType) {
        adView.setVisibility(View.GONE);
    }

    @Override
    public void ADonDismissHideView(int adType) {
        adView.setVisibility(View.GONE);
    }

    @Override
    public void IsADShow(boolean isShow, AdControllerInfo adControllerInfo) {
        // Only resource values 2 and 4 render into adContainer; any other value, or a missing
        // detail, leaves the banner hidden.
        if(isShow && adControllerInfo !=null && adControllerInfo.getDetail()!=null) {
            switch (adControllerInfo.getDetail().getResource()) {
                case 2:
                case 4:
                    AdController.getInstance().showAd(adControllerInfo,this,adContainer,this);
                    break;

            }
        }
    }

    @Override
    public void BaiduAdRequest(boolean isSuccess, List<NativeResponse> nrAd, AdControllerInfo adControllerInfo) {

    }

    @Override
    public void GDTAdRequest(boolean isSuccess, List<NativeADDataRef> nrAd, AdControllerInfo adControllerInfo) {

    }

    @Override
    public void GDTMediaAdRequest(boolean isSuccess, List<NativeExpressADView> arrNativeAd, AdControllerInfo adControllerInfo) {

    }

    @Override
    public void BaiduMediaAdRequest(boolean isSuccess, List<NativeResponse> nrAd, AdControllerInfo adControllerInfo) {

    }

    @Override
    public void ToutiaoAdRequest(boolean isSuccess, List<TTNativeAd> ads, AdControllerInfo adControllerInfo) {

    }

    /** This page has no select-all box in its head. */
    @Override
    public void changeHeadSelect(boolean isCheck) {

    }

    /*
        选择卸载
         */
    private void startFastUninstall() {
        // The counters are reset and the static fragment flag is set even when nothing is ticked
        // and the method returns after the toast.
        processedCount = 0;
        totalProgress = 0;
        currentProgress = 1;
        CleanBigGarbageFragment.isUninstallStarted = true;
        if (apkList == null || checkedCount <= 0) {
            Toast.makeText(this, getString(R.string.choose_needs_uninstall), Toast.LENGTH_SHORT).show();
            return;
        } else {
            // Keeps removal events from driving uninstallNext; the watcher thread handles the
            // uninstalls.
            uninstallInProgress = false;
            Logger.d(Logger.TAG, "devuser", "CleanUninstallActivity-----没权限------");
            startUninstallWatcher();

        }
    }

    /**
     * For example, two ticked apps of 10 MB and 5 MB give checkedCount 2 and selectedSize 15 MB.
     * The format string gets the count as text and the size from Formatter.formatFileSize; with
     * none ticked, the plain button text is used.
     */
    private void updateSelectionSummary() {
        checkedCount = 0;
        long selectedSize = 0;
        if (apkList != null) {
            for (int i = 0; i < apkList.size(); i++) {
                if (apkList.get(i).isChecked()) {
                    checkedCount++;
                    selectedSize += apkList.get(i).getSize();
                }
            }
        }
        if (checkedCount == 0) {
            bottomButtonText.setText(getString(R.string.clean_onekey_uninstall_none));
        } else {
            String body = String.format(getResources().getString(R.string.clean_onekey_uninstall),
                    "" + checkedCount, Formatter.formatFileSize(this, selectedSize));
            bottomButtonText.setText(body);
        }
    }

    /**
     * The flag check allows only one watcher at a time; the thread clears the flag itself when it
     * exits.
     */
    private void startUninstallWatcher() {
        if (watcherRunning) {
            return;
        }
        watcherRunning = true;

        ThreadPoolManager.executeNormalTask(new Runnable() {
            @Override
            public void run() {
                // Polls every 500 ms. It exits when the page is no longer active, when
                // checkedCount is 0, or when no ticked app is left in selectedApks.
                while (true) {
                    try {
                        Thread.sleep(500);
                        if (!isActive || selectedApks == null || checkedCount == 0) {
                            watcherRunning = false;
                            return;
                        } else {
                            // Example: selectedApks [A unticked, B ticked, C ticked]. The first
                            // resumed tick finds B, opens its uninstall screen and removes it,
                            // leaving [A, C]. The next resumed tick handles C, and then [A] has
                            // nothing ticked, so the loop ends.
                            if (isResumed) {
                                int index = -1;
                                for (int i = 0; i < selectedApks.size(); i++) {
                                    if (selectedApks.get(i).isChecked()) {
                                        index = i;
                                        break;
                                    }
                                }
                                if (index == -1) {
                                    watcherRunning = false;
                                    return;
                                } else {
                                    if (selectedApks.get(index).isChecked()) {
                                        // An app that is already gone is dropped from selectedApks
                                        // without opening a screen.
                                        if (AppUtil.hasInstalled(CleanUninstallActivity.this, selectedApks.get(index).getPackName())) {
                                            Uri packageURI = Uri.parse("package:" + selectedApks.get(index).getPackName());
                                            Intent uninstallIntent = new Intent();
                                            uninstallIntent.setAction(Intent.ACTION_DELETE);
                                            uninstallIntent.setData(packageURI);
                                            uninstallIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
                                            startActivity(uninstallIntent);
                                        }
                                        // Removing the handled entry makes the next tick pick the
                                        // next ticked app instead of the same one.
                                        selectedApks.remove(index);
                                    }
                                }
                            }
                        }
                    } catch (Exception e) {
                        Logger.d(Logger.TAG, "devuser", "CleanUninstallActivity startScreenListener: e " + e.toString());
                    }
                }


            }
        });
    }

    /**
     * Handles the entry at processedCount. An unticked entry is skipped by recursing with the next
     * index. For a ticked one, the dialog shows its name, unInstallSilent is called and the index
     * advances; the next step then waits for that app's removal event. For example, with [X
     * unticked, Y ticked], 0 skips to 1, Y is uninstalled and processedCount becomes 2.
     */
    private void uninstallNext() {
        if (cancelRequested) {
            if (fastUninstallDialog != null) {
                fastUninstallDialog.dismiss();
            }
        } else {
            // The chain ends once the index reaches the list size, and the dialog is closed.
            if (processedCount >= apkList.size()) {
                if (fastUninstallDialog != null) {
                    fastUninstallDialog.dismiss();
                }
            } else {
                // The dialog is created once and reused; its cancel sets cancelRequested, so the
                // next call only dismisses it.
                if (fastUninstallDialog == null) {
                    fastUninstallDialog = new DialogFastUninstall(this, new DialogFastUninstall.DialogListener() {
                        @Override
                        public void cancel() {
                            cancelRequested = true;
                            fastUninstallDialog.dismiss();
                        }
                    });
                    fastUninstallDialog.setDialogTitle(getString(R.string.clean_uninstalling));
                    fastUninstallDialog.setDialogContent(getString(R.string.clean_uninstalling));
                    fastUninstallDialog.setDialogTotalPb(totalProgress);
                    fastUninstallDialog.setDialogCurrentPb(currentProgress);
                    fastUninstallDialog.setCanceledOnTouchOutside(false);
                }
                if (fastUninstallDialog != null) {
                    fastUninstallDialog.setDialogTotalPb(totalProgress);
                    fastUninstallDialog.setDialogCurrentPb(currentProgress);
                    fastUninstallDialog.show();
                }
                if (apkList != null && apkList.size() > processedCount && apkList.get(processedCount).isChecked()) {
                    if (fastUninstallDialog != null) {
                        fastUninstallDialog.setDialogContent(getString(R.string.clean_uninstalling) + "  " + apkList.get(processedCount).getAppName());
                    }
                    AppUtil.unInstallSilent(apkList.get(processedCount).getPackName());
                    processedCount++;
                } else {
                    processedCount++;
                    uninstallNext();
                }
            }
        }
    }

    /**
     * Runs su, asks it to list /data/data, and returns true only if the output names
     * com.android.phone. That can only appear if su ran and could read that directory. Any
     * IOException leaves the result false.
     */
    public static boolean appRoot() {
        boolean rootAppExists = false;
        Process su = null;
        DataOutputStream os = null;
        BufferedReader osRes = null;
        try {
            su = Runtime.getRuntime().exec("su");
            // 获取 su 的输出流
            os = new DataOutputStream(su.getOutputStream());
            // 向 su 中输入命令 ls /data/data
            os.writeBytes("ls /data/data/\n");
            // Sending exit makes su terminate, so its output reaches end-of-stream and the
            // readLine loop below can finish.
            os.writeBytes("exit\n");
            os.flush();
            // 获取 ls 命令的输入流
            osRes = new BufferedReader(new InputStreamReader(su.getInputStream()));
            String line = null;
            // 用于保存命令执行的结果
            StringBuilder result = new StringBuilder();
            // 逐行读取返回的数据
            while ((line = osRes.readLine()) != null) {
                result.append(line);
                result.append(System.getProperty("line.separator"));
            }
            // 查看输出的数据中是否包含了包名 com.android.phone
            if (result.toString().contains("com.android.phone")) {
                rootAppExists = true;
            } else {
                rootAppExists = false;
            }
        } catch (IOException e) {
        } finally {
            // Both streams are closed and the process destroyed whether or not the command
            // succeeded.
            if (os != null) {
                try {
                    os.close();
                } catch (IOException e) {
                }
            }
            if (osRes != null) {
                try {
                    osRes.close();
                } catch (IOException e) {
                }
            }
            if (su != null) {
                su.destroy();
            }
        }
        return rootAppExists;
    }

    /*
        按大小降序排列
         */
    private void sortBySize(List<ApkInfo> list) {
        // Descending by size: compare(3, 8) returns 1, so 8 sorts before 3. A sort exception is
        // only logged, and the list is posted in whatever order it is in.
        try {
            Collections.sort(list, new Comparator<ApkInfo>() {

                @Override
                public int compare(ApkInfo lhs, ApkInfo rhs) {
                    float lhsSize = lhs.getSize();
                    float rhsSize = rhs.getSize();
                    if (lhsSize < rhsSize) {
                        return 1;
                    } else if (lhsSize == rhsSize) {
                        return 0;
                    } else {
                        return -1;
                    }
                }

            });
        } catch (Exception e) {
            Logger.i(Logger.TAG, "devuser", "CleanUninstallActivity---sort  " + e.toString());
        }

    }

    /*
     * 移除列表中已不再安装的应用
     * */
    private void removeUninstalledApps() {
        // After a removal, i is stepped back so the entry that shifted into slot i is checked too.
        // For example, with [A gone, B], A is removed at 0, i returns to 0 and B is then checked.
        if (adapter != null && apkList != null && apkList.size() > 0) {
            for (int i = 0; i < apkList.size(); i++) {
                if (!AppUtil.isAppInstalled(this, apkList.get(i).getPackName())) {
                    adapter.removeItem(apkList.get(i));
                    apkList.remove(i);
                    i--;
                }
            }
            // If every listed app is gone, message 2 switches to the empty view; the summary is
            // recounted either way.
            if (apkList.size() == 0) {
                obtainMessage(2).sendToTarget();
            }
            updateSelectionSummary();
        }
    }

}
