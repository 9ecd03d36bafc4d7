/*
 * Shows the apps that hold one permission, received as a parcelable extra from jumpActivity,
 * sorted by name with a count, a collapsible description and a one-time guide overlay. initView
 * binds views and picks the title layout, and initData relies on those views being bound when it
 * fills them and creates the list adapter. Tapping an app records it in selectedApp and opens a
 * permission settings page. When the user returns, onRestart re-checks that app and refreshes the
 * list. The caller learns what happened through RESULT_CHANGED or RESULT_BACK.
 */
package com.eldatix.clean.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seldeno.next.R;
import com.seldeno.next.common.commonutils.immersionBar.ImmersionBar;
import com.seldeno.next.util.TextStyleUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.eldatix.clean.adapter.PermissionListAdapter;
import com.eldatix.clean.db.bean.AppInfo;
import com.eldatix.clean.db.bean.PermissionInfo;
import com.eldatix.clean.util.FileUtils;
import com.eldatix.clean.util.Logger;
import com.eldatix.clean.util.PrefsCleanUtil;
import com.eldatix.clean.util.ThreadTaskUtil;
import com.eldatix.clean.util.safescan.DataBaseUtil;
import com.eldatix.clean.util.safescan.PackageUtil;

import java.lang.ref.WeakReference;
import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Locale;

public class ShowSensitiveAppActivity extends BaseFragmentActivity {
    /**
     * Request code passed to startActivityForResult in jumpActivity; RESULT_CHANGED is set once a
     * settings page has been launched, RESULT_BACK on back press.
     */
    public static final int REQUEST_CODE = 0;
    public static final int RESULT_CHANGED = 1;
    public static final int RESULT_BACK = 2;

    private static final String KEY_PERMISSION_INFO = "permissionInfo";
    private final int NO_ID = 0x7fffff9b;
    /**
     * Upper limit of description lines while collapsed; longer text gets the expand row, shorter
     * text shows in full.
     */
    private final int MAX_COLLAPSED_LINES = 8;
    private final String TAG = "ShowSensitiveAppActivity";
    /**
     * Wrapped line count of the full description, measured inside the posted runnable in initData;
     * until then it is 0.
     */
    private int maxLineCount;
    private TextView descText;
    private RelativeLayout moreLayout;
    private ImageView arrowIcon;
    private TextView countText;
    private View guideLayout;
    private RecyclerView appList;
    private PermissionListAdapter adapter;
    private boolean expanded = false;
    private ArrayList<AppInfo> appInfos;
    private PermissionInfo permission;

    private LinearLayout topContainer;
    private RelativeLayout guideContainer;
    private ImageView appIcon;
    private TextView appNameText;
    private TextView knownButton;
    /**
     * Loaded from preferences with default true, so the guide shows until hideGuide stores false.
     */
    private boolean guideVisible;
    private View titleView;
    /**
     * Set by openAppPermission and read by onRestart to re-check that app after the user comes
     * back from settings.
     */
    private AppInfo selectedApp;
    /**
     * The handler holds the activity only through a weak reference, see SafeHandler.
     */
    private SafeHandler handler = new SafeHandler(this);

    /**
     * Starts this screen for a result so the caller receives RESULT_CHANGED or RESULT_BACK under
     * REQUEST_CODE.
     */
    public static void jumpActivity(BaseFragmentActivity activity, PermissionInfo permissionInfo) {
        Intent intent = new Intent(activity, ShowSensitiveAppActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable(KEY_PERMISSION_INFO, permissionInfo);
        intent.putExtras(bundle);
        activity.startActivityForResult(intent, REQUEST_CODE);
    }

    /**
     * 处理获取到的消息
     */
    public void handleMessage(Message msg) {
        switch (msg.what) {
            default:
                break;
        }
    }

    /**
     * 初始化View
     */
    @Override
    public void initView() {
        ImmersionBar.with(this)

                .statusBarView(com.eldatix.toutiao.R.id.v_status_bar)//顶部状态栏View
                .statusBarColor(R.color.transparent)//顶部状态栏颜色
                .statusBarDarkFont(true, 0.2f)  //顶部状态栏字体的模式
                .init();
        descText = (TextView) obtainView(com.eldatix.toutiao.R.id.tv_show_sensitive_app_permission_desc);
        moreLayout = (RelativeLayout) obtainView(com.eldatix.toutiao.R.id.rl_show_sensitive_app_check_more);
        TextView textView = (TextView) obtainView(com.eldatix.toutiao.R.id.tv_show_sensitive_app_check_more);
        arrowIcon = (ImageView) obtainView(com.eldatix.toutiao.R.id.iv_show_sensitive_app_arrow);
        countText = (TextView) obtainView(com.eldatix.toutiao.R.id.tv_show_sensitive_app_count);

        initGuideView();

        appList = (RecyclerView) obtainView(com.eldatix.toutiao.R.id.ryv_show_permission_app_list);
        appList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        RelativeLayout titleLayout = (RelativeLayout) obtainView(com.eldatix.toutiao.R.id.rl_title);
        titleView = null;
        LayoutInflater inflater = LayoutInflater.from(this);
        // Older mode uses larger text and its own title layout. inflate with a root attaches the
        // layout to titleLayout and returns titleLayout itself, which is what initData passes to
        // setBackTitle.
        if (isOlderMode) {
            titleView = inflater.inflate(R.layout.view_older_title_black_back_icon, titleLayout);
            TextStyleUtil.setTextSize(descText, 22.0F);
            descText.setLineSpacing(16, 1);

            TextStyleUtil.setTextSize(textView, 18.0F);
            TextStyleUtil.setTextSize(countText, 22.0F);
        } else {
            titleView = inflater.inflate(com.eldatix.toutiao.R.layout.layout_include_title_back, titleLayout);
        }
    }

    private void initGuideView() {
        guideVisible = PrefsCleanUtil.getInstance().getBoolean("clean_show_sensitive_app_guide", true);
        guideLayout = obtainView(com.eldatix.toutiao.R.id.rl_sensitive_app_guide_layout);
        guideLayout.setVisibility(guideVisible ? View.VISIBLE : View.GONE);
        // When the guide is hidden its child views stay unbound, so later code touches them only
        // behind guideVisible or a null check.
        if (!guideVisible) return;

        guideContainer = (RelativeLayout) obtainView(com.eldatix.toutiao.R.id.rl_show_sensitive_app_guide_container);
        topContainer = (LinearLayout) obtainView(com.eldatix.toutiao.R.id.ll_show_sensitive_app_top_container);
        appIcon = (ImageView) obtainView(com.eldatix.toutiao.R.id.iv_item_app_list_icon);
        appNameText = (TextView) obtainView(com.eldatix.toutiao.R.id.tv_item_sensitive_app_list_name);
        TextView checkButton = (TextView) obtainView(com.eldatix.toutiao.R.id.tv_item_sensitive_app_list_check_setting);
        TextView clickButton = (TextView) obtainView(com.eldatix.toutiao.R.id.tv_show_sensitive_app_click_here_check_setting);
        knownButton = (TextView) obtainView(com.eldatix.toutiao.R.id.tv_show_sensitive_app_guide_i_known);

        if (isOlderMode){
            TextStyleUtil.setTextSize(appNameText, 22.0F);
            TextStyleUtil.setBoldText(appNameText);
            TextStyleUtil.setTextSize(checkButton, 18.0F);
            TextStyleUtil.setTextSize(clickButton, 22.0F);
            TextStyleUtil.setTextSize(knownButton, 22.0F);
        }
    }

    /**
     * 初始化数据
     */
    @Override
    public void initData() {
        Intent intent = getIntent();
        // Any early return here leaves the adapter uncreated and the listeners unbound.
        if (intent == null) return;
        Bundle bundle = intent.getExtras();
        if (bundle == null) return;
        permission = bundle.getParcelable(KEY_PERMISSION_INFO);
        if (permission == null) {
            Logger.exi(Logger.LZMTAG, "ShowSensitiveAppActivity-initData-135--", "permission info is null");
            return;
        }
        String permissionName = permission.getPermissionName();
        if (!TextUtils.isEmpty(permissionName) && titleView != null) {
            setBackTitle(permissionName, titleView);
        }

        // Posted so the text is set and its lines counted once the view is attached and has a
        // width. Example: 12 lines keeps the expand row and collapses to 8; 5 lines hides the row
        // and leaves the text unchanged.
        descText.post(new Runnable() {
            @Override
            public void run() {
                descText.setText(permission.getDescription());
                maxLineCount = descText.getLineCount();
                Logger.exi(Logger.LZMTAG, "ShowSensitiveAppActivity-run--", "max line count:" + maxLineCount);
                if (maxLineCount <= MAX_COLLAPSED_LINES) {
                    moreLayout.setVisibility(View.GONE);
                }
                collapseDescription();

                if (guideVisible) {
                    alignGuideBelowTop();
                }
            }
        });

        // On first entry the adapter is still null, so refreshAppList only sorts and sets the
        // count, and the adapter below is created with that sorted list.
        refreshAppList();
        if (guideVisible) {
            loadSelectedAppIcon();
        }
        if (adapter == null) {
            adapter = new PermissionListAdapter(appInfos);
            appList.setAdapter(adapter);
        }

        bindListeners();
    }

    private void loadSelectedAppIcon() {
        if (permission != null) {
            // The first app of the name-sorted list serves as the sample entry in the guide
            // overlay.
            final AppInfo appInfo = appInfos.get(0);
            appNameText.setText(appInfo.getAppName());
            // The icon is loaded on a worker thread and handed back to the UI thread through
            // appIcon.post.
            ThreadTaskUtil.executeNormalTask("ShowSensitiveApp", new Runnable() {
                @Override
                public void run() {
                    final Drawable drawable = FileUtils.getAppIcon(CleanAppApplication.getInstance().getApplicationContext(), appInfo.getPackageName());
                    appIcon.post(new Runnable() {
                        @Override
                        public void run() {
                            appIcon.setImageDrawable(drawable);
                        }
                    });
                }
            });
        }
    }

    private void refreshAppList() {
        appInfos = permission.getAppInfos();
        // Orders app names with the collation rules of the Chinese locale; the comparator treats a
        // null entry as equal to anything.
        final Collator collator = Collator.getInstance(Locale.CHINA);
        Collections.sort(appInfos, new Comparator<AppInfo>() {
            @Override
            public int compare(AppInfo appInfo, AppInfo t1) {
                if (appInfo == null || t1 == null) return 0;
                return collator.compare(appInfo.getAppName(), t1.getAppName());
            }
        });

        // Shows "N apps have this permission enabled", where N is the list size after sorting.
        countText.setText("有" + appInfos.size() + "个应用开启此权限");
        if (adapter != null) {
            // On later refreshes, such as from onRestart, the adapter is given the re-read list.
            adapter.setNewData(appInfos);
        }
    }

    private void alignGuideBelowTop() {
        topContainer.post(new Runnable() {
            @Override
            public void run() {
                if (guideContainer == null) return;
                // The measured height is only valid after layout, hence the post; the guide is
                // moved to start right under the top container, e.g. a height of 600 px gives Y =
                // 600.
                int height = topContainer.getMeasuredHeight();
                guideContainer.setY(height);
            }
        });
    }

    private void bindListeners() {
        GuideClickListener listener = new GuideClickListener();
        // One listener serves both the expand row and the guide button; it tells them apart by
        // view id.
        moreLayout.setOnClickListener(listener);

        if (guideVisible) {
            knownButton.setOnClickListener(listener);
        }

        ItemClickListener itemListener = new ItemClickListener();
        // Needs the adapter to exist; initData creates it before calling this method.
        adapter.setOnItemClickListener(itemListener);
    }

    @Override
    protected void onRestart() {
        // Runs when the user comes back, for example from the settings page opened for
        // selectedApp.
        super.onRestart();
        // 没有选中应用时不处理
        if (selectedApp == null) return;
        try {
            // refreshAppList re-reads permission.getAppInfos(), so the screen shows a change only
            // if that list has changed.
            if (PackageUtil.resolvePermissionInfo(permission, selectedApp, getPackageManager())) {
                // 删除该权限下的应用记录
                DataBaseUtil.deleteAppInfoByPermissionCode(permission.getPermissionCode(), selectedApp.getPackageName());
                refreshAppList();
            }
        } catch (Exception e) {
            // On failure the selected app is removed from the permission's in-memory list before
            // the list is rebuilt.
            if (DataBaseUtil.deleteAppInfo(selectedApp.getPackageName()) || permission != null) {
                permission.getAppInfos().remove(selectedApp);
            }
            refreshAppList();
        }
    }

    private void toggleDescription() {
        // 切换展开或者折叠
        if (expanded) {
            // Arrow rotation tracks the state: 0 degrees while collapsed, 180 while expanded.
            arrowIcon.setRotation(0);
            collapseDescription();
        } else {
            arrowIcon.setRotation(180);
            expandDescription();
        }
        // Flipped after the change is applied, so expanded describes what is now shown.
        expanded = !expanded;
    }

    private void collapseDescription() {
        // 折叠到最大行数
        if (maxLineCount > MAX_COLLAPSED_LINES) {
            descText.setLines(MAX_COLLAPSED_LINES);
        }
    }

    private void expandDescription() {
        // 展开
        descText.setLines(maxLineCount);
    }

    private void hideGuide() {
        // Stored as false so the guide stays hidden on later visits too.
        PrefsCleanUtil.getInstance().putBoolean("clean_show_sensitive_app_guide", false);
        guideLayout.setVisibility(View.GONE);
        guideVisible = false;
    }

    private void openAppPermission(int position) {
        // The position indexes appInfos, the same sorted list handed to the adapter, so it matches
        // the tapped row.
        selectedApp = appInfos.get(position);
        String packageName = selectedApp.getPackageName();
        if (TextUtils.isEmpty(packageName)) return;
        // A vendor-specific settings intent is tried first; null, or a failing launch, falls back
        // to the generic settings page.
        Intent settingIntent = PackageUtil.getRomSettingPermissionIntent(packageName);
        if (settingIntent == null) {
            openSystemSettings(packageName);
            return;
        }
        try {
            startActivity(settingIntent);
            // Set only after the launch succeeds, so the caller knows the permissions may have
            // changed.
            setResult(RESULT_CHANGED);
        } catch (Exception e) {
            // 打开系统提供的设置页面
            openSystemSettings(packageName);
        }
    }

    private void openSystemSettings(String packageName) {
        Intent intent = PackageUtil.getSettingPermissionIntent(packageName);
        startActivity(intent);
        setResult(RESULT_CHANGED);
    }

    /**
     * The weak reference keeps queued messages from holding a finished activity in memory;
     * messages go nowhere once it has been collected.
     */
    private class SafeHandler extends Handler {
        WeakReference<ShowSensitiveAppActivity> mActivityRef;

        private SafeHandler(ShowSensitiveAppActivity activity) {
            mActivityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            if (mActivityRef != null && mActivityRef.get() != null) {
                mActivityRef.get().handleMessage(msg);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // While the guide is showing, back only dismisses it and stores the dismissal, and the
        // screen stays open.
        if (guideVisible) {
            hideGuide();
            return;
        }
        super.onBackPressed();
        setResult(RESULT_BACK);
    }

    private class GuideClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            int id = view.getId();
            if (id == com.eldatix.toutiao.R.id.rl_show_sensitive_app_check_more) {
                // 展开或折叠权限描述
                toggleDescription();
            } else if (id == com.eldatix.toutiao.R.id.tv_show_sensitive_app_guide_i_known) {
                // 知道了
                hideGuide();
            }
            // Reports every click on either view to the analytics SDK, whichever branch ran.
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        }
    }

    private class ItemClickListener implements BaseQuickAdapter.OnItemClickListener{
        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            // Opens the permission settings of the tapped app.
            openAppPermission(position);
        }
    }

    @Override
    public int getContentViewId() {
        return com.eldatix.toutiao.R.layout.activity_show_sensitive_app;
    }

    @Override
    public void doSomeThingBeforeSetContentView() {

    }
}
