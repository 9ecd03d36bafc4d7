/*
 * Hosts a novel page with a floating "add to desktop" button and a one-time hint popup, and keeps
 * them in step with whether a desktop shortcut or widget for id "202106072" already exists.
 * initView sets the starting state from the "is_show_novel_hint" flag, and refreshDesktopButton
 * re-checks it each time the page becomes visible or the guide dialog closes. A button click
 * records the hint as seen, then asks for a widget or a shortcut, or opens the guide dialog when
 * shortcut permission is missing. initOuterId creates and stores a 16-character id the first time
 * it is needed, called either from initData or from lazyLoad. onDestroy tears the dialog down.
 */
package com.eldatix.clean.discover;

import android.content.DialogInterface;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.seldeno.next.common.commonutils.DisplayUtil;
import com.seldeno.next.widget.ShadowDrawable;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.eldatix.clean.activity.CleanAppApplication;
import com.eldatix.clean.activity.ShortcutTipDialog;
import com.eldatix.clean.fragment.BaseFragment;
import com.eldatix.clean.umeng.UmengAnalytics;
import com.eldatix.clean.util.AppUtil;
import com.eldatix.clean.util.Logger;
import com.eldatix.clean.util.PrefsCleanUtil;
import com.eldatix.clean.util.ShortcutPermissionChecker;
import com.eldatix.clean.widget.ShortcutWidgetHelper;
import com.eldatix.toutiao.R;

import java.util.UUID;

public class CleanBaiduNovelFragment extends BaseFragment implements View.OnClickListener {
    private TextView desktopButton;
    /**
     * Created only in showGuideDialog, so it stays null until the first click without permission;
     * every use checks for null first.
     */
    private ShortcutTipDialog guideDialog;
    private static final String OUTER_ID_KEY = "baidu_outerid";
    private View popView;
    /**
     * setVisibility(GONE) on a ViewStub works whether or not it was inflated: after inflate it
     * hides the inflated layout, and before inflate it does nothing visible.
     */
    private ViewStub hintViewStub;
    @Override
    public void initView() {
        desktopButton = (TextView) obtainView(R.id.fl_float_on_desktop);
        desktopButton.setOnClickListener(this);
        hintViewStub = (ViewStub) obtainView(R.id.vs_top_hint);
        popView = obtainView(R.id.rl_main_pop);
        // In shortcut mode (no widget), an existing shortcut with this id means the button has
        // nothing left to offer.
        if (!ShortcutWidgetHelper.isUseWidget() && ShortcutPermissionChecker.hasShortCut(CleanAppApplication.getInstance(), "202106072")) {
            desktopButton.setVisibility(View.GONE);
        }
        // The flag becomes true once the user closes the hint or taps the button, so from then on
        // the hint is never inflated.
        if (!PrefsCleanUtil.getConfigPrefsUtil().getBoolean("is_show_novel_hint")){
            hintViewStub.inflate();
            ShadowDrawable.setShadowDrawable(obtainView(R.id.rl_main_pop), Color.parseColor("#1CC885"), DisplayUtil.dip2px(45.0F), Color.parseColor("#301CC885"), DisplayUtil.dip2px(6.0F), 0, DisplayUtil.dip2px(2.0F));
            obtainView(R.id.fl_hint_close).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    hintViewStub.setVisibility(View.GONE);
                    // Persisting the flag makes the next initView take the else branch and skip
                    // the hint.
                    PrefsCleanUtil.getConfigPrefsUtil().putBoolean("is_show_novel_hint",true);
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });
            ShadowDrawable.setShadowDrawable(desktopButton, Color.parseColor("#1CC885"), DisplayUtil.dip2px(45.0F), Color.parseColor("#301CC885"), DisplayUtil.dip2px(6.0F), 0, DisplayUtil.dip2px(2.0F));
        } else {
            // popView is looked up before the stub is inflated and can be null.
            if (popView != null) {
                popView.setVisibility(View.GONE);
            }
            desktopButton.setVisibility(View.GONE);
        }
    }
    @Override
    public void initData() {
        // Data setup runs here only when the caller asks for it through the arguments; otherwise
        // lazyLoad does it.
        if (null != getArguments() && getArguments().getBoolean("is_init_fragment_data_first", false)) {
            initOuterId();
        }
    }
    @Override
    public void onResume() {
        super.onResume();
        Logger.exi("CleanNovelFragment", "CleanNovelFragment onResume");
        if (null != guideDialog) {
            guideDialog.dismissGuide();
        }
        // Only a page the user can see refreshes its button; setUserVisibleHint covers the case
        // where visibility changes after resume.
        if (getUserVisibleHint()) {
            refreshDesktopButton();
        }
    }
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        Logger.exi("CleanNovelFragment", "CleanNovelFragment setUserVisibleHint " + isVisibleToUser + " --" + isAdded());
        // isAdded ensures initView has run, so desktopButton and hintViewStub are set.
        if (isVisibleToUser && isAdded()) {
            refreshDesktopButton();
        }
    }
/**
 * If the shortcut was added or the "is_show_add_desktop_btn_novel" flag is set, the button, hint
 * and any open dialog are all cleared; otherwise the button shows unless a shortcut already exists
 * in shortcut mode, and the show event is logged in both of those sub-cases.
 */
private void refreshDesktopButton() { if (ShortcutWidgetHelper.isShortcutAdd("202106072") || PrefsCleanUtil.getInstance().getBoolean("is_show_add_desktop_btn_novel")) { desktopButton.setVisibility(View.GONE); hintViewStub.setVisibility(View.GONE); if (guideDialog != null && guideDialog.isShowing()) { guideDialog.dismiss(); } } else { if (!ShortcutWidgetHelper.isUseWidget() && ShortcutPermissionChecker.hasShortCut(CleanAppApplication.getInstance(), "202106072")) { desktopButton.setVisibility(View.GONE); } else { desktopButton.setVisibility(View.VISIBLE);} UmengAnalytics.onEvent(UmengAnalytics.cleanNovelShortcutsShow); } }
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.fl_float_on_desktop){
            // A fast repeat click still reports the click for tracking before it returns, so each
            // click is tracked once.
            if (AppUtil.isFastClick()) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            hintViewStub.setVisibility(View.GONE);
            PrefsCleanUtil.getConfigPrefsUtil().putBoolean("is_show_novel_hint",true);
            UmengAnalytics.onEvent(UmengAnalytics.cleanNovelShortcutsClick);
            // Widget mode comes first, then a direct shortcut when permission is granted, and only
            // then the guide dialog.
            if (ShortcutWidgetHelper.isUseWidget()) {
                ShortcutWidgetHelper.sendWidget("202106072");
            } else if (ShortcutPermissionChecker.hasShortCutPermission(CleanAppApplication.getInstance())) {
                ShortcutWidgetHelper.sendShortCut("202106072");
            } else {
                showGuideDialog();
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void showGuideDialog() {
        guideDialog = new ShortcutTipDialog(getContext(), 2);
        // Closing the dialog re-runs the refresh, so the button shows whether a shortcut was added
        // while the dialog was open.
        guideDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                refreshDesktopButton();
            }
        });
        // Any exception from dismiss or show is caught and printed, so the click handler never
        // throws.
        try {
            guideDialog.dismiss();
            guideDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    @Override
    protected void lazyLoad() {
        // isVisible comes from BaseFragment; both checks must pass before the id is created.
        if (isVisible&&isAdded()){
            initOuterId();
        }
       }
    private void initOuterId() {
        FrameLayout layout = (FrameLayout) obtainView(R.id.novel_layout_id);
        String outerid = PrefsCleanUtil.getInstance().getString(OUTER_ID_KEY);
        // A missing or empty value triggers generation. For example, a UUID
        // "123e4567-e89b-12d3-a456-426614174000" becomes 32 hex characters once the dashes are
        // removed, and its first 16 are "123e4567e89b12d3".
        if (TextUtils.isEmpty(outerid)) {
            // 取UUID去掉"-"后的前16位
            outerid = UUID.randomUUID().toString().replace("-", "").substring(0, 16);
            PrefsCleanUtil.getInstance().putString(OUTER_ID_KEY, outerid);
        }
        Logger.exi("dev_user", "CleanBaiduNovelFragment outerId " + outerid);
    }
    @Override
    protected boolean onBackPressed() {
        // Returns false, so this fragment does no back-press handling of its own.
        return false;
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        destroyGuideDialog();
    }
    /**
     * The dialog is dismissed if it is showing and then has destroyGuide called, so nothing stays
     * attached after the fragment is destroyed.
     */
    private void destroyGuideDialog() {
        if (guideDialog != null) {
            if (guideDialog.isShowing()) {
                guideDialog.dismiss();
            }
            guideDialog.destroyGuide();
        }
    }

    @Override
    public int getContentViewId() {
        return R.layout.fragment_novel;
    }
    @Override
    public void refresh() {
    }
}
