/*
 * Shows the apps flagged by an antivirus scan, which arrive as a parcelable list in the launching
 * intent, and lets the user tick entries and open the system uninstall dialog for each ticked
 * package. loadData turns the intent list into display entities with an icon and a pinyin first
 * letter, sorts them, and hands the same list to the adapter. bindView wires the views and
 * registers a package-removed receiver. The receiver removes uninstalled packages from that shared
 * list and updates the count and button; once the list is empty it sets finishPending and
 * schedules the done page. Either the delayed task or the header back button then opens the done
 * page, and clearing finishPending makes sure only one of them does.
 */
package com.eldatix.clean.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seldeno.next.common.callback.BaseContract;
import com.seldeno.next.common.commonutils.EmptyUtils;
import com.seldeno.next.common.commonutils.immersionBar.ImmersionBar;
import com.seldeno.next.common.commonwidget.CustomTextView;
import com.seldeno.next.common.sc.SCAgent;
import com.seldeno.next.common.sc.SCEntity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.eldatix.clean.adapter.AntivirusAdapter;
import com.eldatix.clean.db.bean.AntivirusEntity;
import com.eldatix.clean.db.bean.AntivirusExtEntity;
import com.eldatix.clean.fragment.home.EventMessage;
import com.eldatix.clean.umeng.UmengAnalytics;
import com.eldatix.clean.util.AppUtil;
import com.eldatix.clean.util.Chinese2SpellUtils;
import com.eldatix.clean.util.Constants;
import com.eldatix.clean.util.Logger;
import com.eldatix.clean.util.PrefsCleanUtil;
import com.eldatix.toutiao.R;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class CleanAntivirusResultActivity extends AbstractActivity implements View.OnClickListener, BaseQuickAdapter.OnItemClickListener {
    private ImageView backIcon;
    private CustomTextView titleText;
    private RecyclerView resultList;
    private CustomTextView resultCountText;
    private Button fastCleanButton;
    private TextView buttonText;
    private RelativeLayout bottomLayout;
    private RelativeLayout backLayout;
    /**
     * The same list instance is given to the adapter, so toggles in onItemClick and removals in
     * the receiver show up after notifyDataSetChanged without rebuilding the adapter.
     */
    private List<AntivirusExtEntity> entities;
    private LinearLayoutManager layoutManager;
    private AntivirusAdapter adapter;
    private UninstallReceiver uninstallReceiver;
    public static final String antivirusListKey = "antivirusList";
    /**
     * Count of flagged apps taken in bindView, before any uninstall happens; only the animated
     * done page receives it.
     */
    private long garbageSize;
    /**
     * Launch source from the "clean_comefrom" extra; it picks the analytics event in
     * openCleanDonePage and whether back goes to the main screen.
     */
    private String comeFrom;
    /**
     * Set only when the last flagged app has been removed; whichever of the delayed task or the
     * header back button sees it first clears it and opens the done page.
     */
    private boolean finishPending;
    /**
     * Sorted snapshot of all scanned apps, kept intact while entities shrinks, so the done page
     * still gets every scanned package name.
     */
    private List<AntivirusExtEntity> scannedEntities;

    @Override
    public int getLayoutId() {
        setStatusBarDark(false);
        setStatusBarColor(R.color.transparanet);
        // isOlderMode swaps in larger layout variants, for both the page here and the list items
        // in loadData.
        return isOlderMode ? R.layout.activity_clean_antivirus_result_older : R.layout.activity_clean_antivirus_result;
    }

    @Override
    public void initView() {
        ImmersionBar.with(this);
        ImmersionBar.setStatusBarView(getActivity(), findViewById(R.id.v_status_bar));
        backIcon = (ImageView) findViewById(R.id.common_header_back_iv);
        titleText = (CustomTextView) findViewById(R.id.common_header_title_tv);
        resultCountText = (CustomTextView) findViewById(R.id.antivirus_result_count);
        resultList = (RecyclerView) findViewById(R.id.antivirus_result_list);
        fastCleanButton = (Button) findViewById(R.id.btn_fastclean);
        buttonText = (TextView) findViewById(R.id.tv_btn_text);
        bottomLayout = (RelativeLayout) findViewById(R.id.antivirus_result_bottom_layout);
        backLayout = (RelativeLayout) findViewById(R.id.common_header_back_layout);
    }

    @Override
    public void loadData() {
        comeFrom = getIntent().getStringExtra("clean_comefrom");
        ArrayList<AntivirusEntity> antiList = getIntent().getParcelableArrayListExtra(antivirusListKey);
        // A missing or empty extra becomes an empty list, so the loop, the analytics event and the
        // count all run with zero entries.
        if (EmptyUtils.isEmpty(antiList)) {
            antiList = new ArrayList<>();
        }
        entities = new ArrayList<>();
        List<String> virusNameList = new ArrayList<>();
        AntivirusExtEntity extEntity;
        for (AntivirusEntity entity : antiList) {
            extEntity = new AntivirusExtEntity();
            extEntity.setProdName(entity.getProdName());
            extEntity.setProdPackageName(entity.getProdPackageName());
            extEntity.setId(entity.getId());
            extEntity.setDrawable(loadAppIcon(entity.getProdPackageName()));
            // The pinyin head character is used only as the sort key below.
            extEntity.setFirstLetter(Chinese2SpellUtils.getPinYinHeadChar(entity.getProdName()));
            entities.add(extEntity);
            virusNameList.add(entity.getProdName());
        }
        SCAgent.onEvent("antivirusPageView", new SCEntity().put("virus_app_num", entities.size()).put("virus_app_num_name", virusNameList));

        // Only the first character of each lowercased key is compared; for keys "b" and "A" the
        // result is 'b' - 'a' = 1, so "A" sorts first. Collections.sort is stable, so entries with
        // the same first letter keep their intent order.
        Collections.sort(entities, (left, right) -> {
            char[] stringOne = left.getFirstLetter().toLowerCase().toCharArray();
            char[] stringTwo = right.getFirstLetter().toLowerCase().toCharArray();
            return stringOne[0] - stringTwo[0];
        });
        // Copied after sorting and before any removal, so it holds the full sorted scan result.
        scannedEntities = new ArrayList<>(entities);
        layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        adapter = new AntivirusAdapter(isOlderMode ? R.layout.item_antivirus_result_list_older : R.layout.item_antivirus_result_list, entities);
    }

    @Override
    public void bindView() {
        uninstallReceiver = new UninstallReceiver();
        IntentFilter intentFilter = new IntentFilter(Intent.ACTION_PACKAGE_REMOVED);
        intentFilter.addDataScheme("package");
        // The "package" data scheme is needed because package broadcasts carry a package: URI and
        // the filter would not match without it; onDestroy unregisters the receiver.
        registerReceiver(uninstallReceiver, intentFilter);
        backIcon.setImageResource(com.seldeno.next.R.drawable.cleanapp_icon_white);
        titleText.setTextColor(getResources().getColor(R.color.common_white));
        titleText.setText(R.string.clean_home_antivirus_title_tips);
        fastCleanButton.setOnClickListener(this);
        resultList.setLayoutManager(layoutManager);
        resultList.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
        garbageSize = entities.size();
        buttonText.setText(R.string.clean_antivirus_uninstall_hint_tips);
        // Stays disabled until onItemClick finds at least one selected entry.
        fastCleanButton.setEnabled(false);
        resultCountText.setText(String.valueOf(entities.size()));
        backLayout.setOnClickListener(this);

        // After 1.5 s posts a "finishedAntivirus" EventBus message; the static method reference
        // means the delayed task holds no reference to this activity.
        new Handler(Looper.getMainLooper()).postDelayed(CleanAntivirusResultActivity::postFinishedEvent, 1500L);
        UmengAnalytics.onEvent("clean_antivirus_risk_show");
    }

    private static void postFinishedEvent() {
        EventBus.getDefault().post(new EventMessage<>("finishedAntivirus"));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The back key is always consumed: either redirectToMainIfNeeded handles it or the
            // activity finishes.
            if (!redirectToMainIfNeeded()) {
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected BaseContract createPresenter() {
        return null;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_fastclean:
                List<String> allVirusName = new ArrayList<>();
                List<String> needUninstallVirusName = new ArrayList<>();
                // Each selected entry starts its own system uninstall dialog; the list is not
                // changed here, because entries are only removed when the removal broadcast
                // arrives, so cancelled uninstalls stay listed and selected.
                for (AntivirusExtEntity extEntity : entities) {
                    allVirusName.add(extEntity.getProdName());
                    if (extEntity.isSelected()) {
                        needUninstallVirusName.add(extEntity.getProdName());
                        Logger.exi(Logger.WTTAG, "CleanAntivirusResultActivity-onClick-145-", "uninstall apk", extEntity.getProdPackageName());
                        Uri uri = Uri.parse("package:" + extEntity.getProdPackageName());
                        Intent uninstall = new Intent(Intent.ACTION_DELETE, uri);
                        startActivity(uninstall);
                    }
                }
                SCAgent.onEvent("antivirusUpClick", new SCEntity().put("virus_app_num", entities.size())
                    .put("virus_app_num_name", allVirusName)
                    .put("virus_app_num_select", needUninstallVirusName.size())
                    .put("virus_app_num_name_select", needUninstallVirusName));
                break;
            case R.id.common_header_back_layout:
                // finishPending means everything was removed and the done page is already
                // scheduled; opening it now and clearing the flag turns the delayed task into a
                // no-op.
                if (finishPending) {
                    if (!redirectToMainIfNeeded()) {
                        finishPending = false;
                        openCleanDonePage();
                    }
                } else {
                    if (!redirectToMainIfNeeded()) {
                        finish();
                    }
                }
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }


    private void openCleanDonePage() {
        // Records the time of this action under the "antivirusClickTime" key.
        PrefsCleanUtil.getInstance().setLastTimeByKey("antivirusClickTime");
        if ("clean_comefrom_function_push".equals(comeFrom)) {
            UmengAnalytics.onEvent("functionpush_sjsd_finishshow");
        } else if ("clean_comefrom_widget".equals(comeFrom)) {
            UmengAnalytics.onEvent("clean_viruslogo_finished");
        } else {
            UmengAnalytics.onEvent("clean_antivirus_risk_finished");
        }

        // This switch decides which done page opens and which extras it gets.
        boolean isChecked = PrefsCleanUtil.getInstance().getBoolean(Constants.CLEAN_FINISHDONE_NEWS_SWITCH);
        StringBuilder pkgNames = new StringBuilder();
        // Joins the scanned package names with newlines and no trailing separator: for "a" and "b"
        // the result is "a\nb", and an empty scan gives "".
        for (int i = 0; i < scannedEntities.size(); i++) {
            pkgNames.append(scannedEntities.get(i).getProdPackageName());
            if (i != scannedEntities.size() - 1) {
                pkgNames.append("\n");
            }
        }
        if (isChecked) {
            Intent intent = new Intent(getActivity(), CleanNoGarbageAnimActivity.class);
            intent.putExtra("clean_comefrom", "clean_comefrom_antivirus");
            intent.putExtra("clean_content", "clean_content_antivirus");
            intent.putExtra("garbageSize", garbageSize);
            intent.putExtra("clean_wx_to_cleandone_data", pkgNames.toString());
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        } else {
            Intent intent = new Intent(getActivity(), CleanNoNetCleanFinishActivity.class);
            intent.putExtra("clean_comefrom", "clean_comefrom_antivirus");
            intent.putExtra("clean_content", "clean_content_antivirus");
            // Passes the current size of entities, not garbageSize; when reached through the
            // all-removed path, that size is zero.
            intent.putExtra("garbageSize", (long) entities.size());
            startActivity(intent);
        }

        // This page is closed after either done page starts, so back from the done page does not
        // return here.
        finish();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The position indexes entities directly, which works because the adapter displays that
        // same list.
        AntivirusExtEntity item = entities.get(position);
        item.setSelected(!item.isSelected());
        this.adapter.notifyDataSetChanged();
        // The button is enabled exactly when at least one entry is selected after the toggle.
        if (filterBySelected(true).size() > 0) {
            fastCleanButton.setEnabled(true);
        } else {
            fastCleanButton.setEnabled(false);
        }
    }

    /**
     * Returns a new list of the entries whose selected flag equals the argument; entities itself
     * is not changed.
     */
    private List<AntivirusExtEntity> filterBySelected(boolean selected) {
        List<AntivirusExtEntity> uninstallPkgs = new ArrayList<>();

        for (AntivirusExtEntity entity : entities) {
            if (entity.isSelected() == selected) {
                uninstallPkgs.add(entity);
            }
        }

        return uninstallPkgs;
    }

    /**
     * Falls back to the app's launcher icon when the package is not installed, so every entity
     * gets a drawable.
     */
    private Drawable loadAppIcon(String packageName) {
        try {
            ApplicationInfo applicationInfo = CleanAppApplication.getPm().getApplicationInfo(packageName, 0);
            return applicationInfo.loadIcon(CleanAppApplication.getPm());
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return getResources().getDrawable(R.drawable.cleanapp_ic_launcher);
        }
    }

    /**
     * Returns true when the caller must not finish this page: a repeated click reported by
     * AppUtil.isFastClick() is swallowed, and the widget, splash, function-push and service-notify
     * sources open FragmentViewPagerMainActivity with no transition instead. Returns false only
     * for other sources, and the caller then finishes or opens the done page.
     */
    private boolean redirectToMainIfNeeded() {
        if (AppUtil.isFastClick()) {
            return true;
        }

        if ("clean_comefrom_widget".equals(comeFrom)) {
            Logger.exi(Logger.ZYTAG, "CleanAntivirusResultActivity-backEnable-158", "桌面进来的,木有主页要调到主页");
            Intent intent = new Intent(this, FragmentViewPagerMainActivity.class);
            startActivity(intent);
            overridePendingTransition(0, 0);
            return true;
        }

        if ("clean_comefrom_splash".equals(comeFrom)) {
            Logger.exi(Logger.ZYTAG, "CleanAntivirusResultActivity-backEnable-165", "启动页进来的,木有主页要调到主页");
            Intent intent = new Intent(this, FragmentViewPagerMainActivity.class);
            startActivity(intent);
            overridePendingTransition(0, 0);
            return true;
        }

        if ("clean_comefrom_function_push".equals(comeFrom)) {
            Logger.exi(Logger.ZYTAG, "CleanAntivirusResultActivity-backEnable-172", "启动页进来的,木有主页要调到主页");
            Intent intent = new Intent(this, FragmentViewPagerMainActivity.class);
            startActivity(intent);
            overridePendingTransition(0, 0);
            return true;
        }

        if ("clean_comefrom_service_notify".equals(comeFrom)) {
            Logger.exi(Logger.ZYTAG, "CleanAntivirusResultActivity-backEnable-179", "启动页进来的,木有主页要调到主页");
            Intent intent = new Intent(this, FragmentViewPagerMainActivity.class);
            startActivity(intent);
            overridePendingTransition(0, 0);
            return true;
        }

        return false;
    }

    private class UninstallReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The data string looks like "package:com.example"; stripping the prefix leaves
            // "com.example", and data without that prefix is ignored.
            String removedPkg = intent.getDataString();
            if (EmptyUtils.isEmpty(removedPkg)) {
                removedPkg = intent.getData().toString();
            }
            if (removedPkg.contains("package:")) {
                removedPkg = removedPkg.replace("package:", "");
            } else {
                return;
            }
            //移除列表中的已删除的应用，不包含卸载未完成的应用
            Iterator<AntivirusExtEntity> iterator = entities.iterator();
            while (iterator.hasNext()) {
                AntivirusExtEntity extEntity = iterator.next();
                if (extEntity.getProdPackageName().equals(removedPkg)) {
                    iterator.remove();
                }
            }

            resultCountText.setText(String.valueOf(entities.size()));
            adapter.notifyDataSetChanged();

            // Persists how many flagged apps are still installed.
            PrefsCleanUtil.getInstance().setAntivirusTotal(entities.size());

            // There are three outcomes here. With nothing selected and nothing left, the bottom
            // bar is hidden and the done page is scheduled. With nothing selected but apps left,
            // the button is disabled. With a selection still present, the button stays enabled.
            if (filterBySelected(true).size() == 0) {
                //0表示手机安全，没有隐私风险了
                if (filterBySelected(false).size() == 0) {
                    bottomLayout.setVisibility(View.GONE);
                    finishPending = true;
                    new Handler(Looper.getMainLooper()).postDelayed(this::finishAfterAllRemoved, 1500L);
                } else {
                    buttonText.setText(R.string.clean_antivirus_uninstall_hint_tips);
                    fastCleanButton.setEnabled(false);
                }
            } else {
                buttonText.setText(R.string.clean_antivirus_uninstall_hint_tips);
            }
        }

        /**
         * Runs 1.5 s after the last removal; if the back button already opened the done page,
         * finishPending is false and this returns.
         */
        private void finishAfterAllRemoved() {
            if (!finishPending) {
                return;
            }
            finishPending = false;
            openCleanDonePage();
        }
    }


    @Override
    protected void onDestroy() {
        // Pairs with the registration in bindView.
        unregisterReceiver(uninstallReceiver);
        super.onDestroy();
    }
}
