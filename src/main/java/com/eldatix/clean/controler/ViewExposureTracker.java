/*
 * Reports an exposure event once for each registered view, when the view is VISIBLE and the
 * injected checker puts it in the visible area. Views are added with addView, and reportViews is
 * called with whether the screen is resumed. The visibility checker must be set before
 * reportViews; without it, each view throws inside the try and is skipped. reset clears every
 * flag, so the next reportViews reports again.
 */
package com.eldatix.clean.controler;

import android.view.View;

import com.eldatix.clean.umeng.UmengAnalytics;
import com.eldatix.clean.util.SCEntryReportUtils;
import com.eldatix.toutiao.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ViewExposureTracker {
    /**
     * Views are kept in insertion order. Flags are keyed by view id, so two views with the same id
     * share one flag and only the first is reported.
     */
    List<View> views = new ArrayList<>();
    // view id -> whether its exposure has already been reported
    HashMap<Integer, Boolean> viewShownFlags = new HashMap<>();
    private VisibleAreaChecker mIsItemInVisiableArea;
    private BottomViewState bottomViewState;

    public ViewExposureTracker() {

    }

    public void addView(View view) {
        views.add(view);
        // Adding a view sets its flag back to false, even if it was already reported.
        viewShownFlags.put(view.getId(), false);
    }

    public void reportViews(boolean isResume) {
        for (View view : views) {
            // The check sits inside the loop, so false returns before any view is examined. An
            // empty list also reports nothing.
            if (!isResume){
                return;
            }
            Boolean flag = viewShownFlags.get(view.getId());
            try {
                // A null checker throws here. The exception is caught below and the loop moves on
                // to the next view.
                if (mIsItemInVisiableArea.isItemInVisiableArea(view)&&flag!=null) {
                    if (!flag &&view.getVisibility() == View.VISIBLE ) {
                        // The flag is set before reporting, so a view counts as reported even if
                        // its report throws or matches no case.
                        viewShownFlags.put(view.getId(), true);
                        switch (view.getId()) {
                            case R.id.rl_item_main_content_cache:
                                SCEntryReportUtils.reportShow("深度清理", "清理首页");
                                UmengAnalytics.onEvent("clean_depthclean_show");
                                break;
                            case R.id.rl_item_main_content_qq:
                                SCEntryReportUtils.reportShow("QQ专清", "清理首页");
                                break;
                            case R.id.rl_item_main_content_wx:
                                SCEntryReportUtils.reportShow("微信专清", "清理首页");
                                break;
                            case R.id.rl_item_main_content_residue:
                                SCEntryReportUtils.reportShow("卸载残留", "清理首页");
                                break;
                            case R.id.rl_item_main_content_big:
                                SCEntryReportUtils.reportShow("短视频清理", "清理首页");
                                break;
                            case R.id.rl_item_main_content_protection:
                                SCEntryReportUtils.reportShow("实时保护", "清理首页");
                                break;
                            case R.id.rl_item_main_content_accelerate:
                                SCEntryReportUtils.reportShow("手机加速", "清理首页");
                                break;
                            case R.id.scan_garbage_btn:
                                SCEntryReportUtils.reportShow("垃圾清理", "清理首页");
                                break;
                            case R.id.rl_item_main_content_redpacket:
                                SCEntryReportUtils.reportShow("红包助手", "清理首页");
                                break;
                            case R.id.ll_item_main_safe_scan:
                                UmengAnalytics.onEvent("clean_aqcheck_show");
                                break;
                            case R.id.bottom_recommend_clear:
                                // Bottom-view states 1 to 5 choose the entry to report; for
                                // example, state 3 reports picture cleanup. Any other state, or no
                                // state provider, reports nothing, but the flag is already true,
                                // so it is not retried until reset.
                                if (bottomViewState != null) {
                                    int state = bottomViewState.getState();
                                    if (state == 1) {
                                        SCEntryReportUtils.reportShow("垃圾清理", "底部空间提醒");
                                    } else if (state == 2) {
                                        SCEntryReportUtils.reportShow("微信专清", "底部空间提醒");
                                    } else if (state == 3) {
                                        SCEntryReportUtils.reportShow("图片专清", "底部空间提醒");
                                    } else if (state == 4) {
                                        SCEntryReportUtils.reportShow("卸载残留", "底部空间提醒");
                                    } else if (state == 5) {
                                        SCEntryReportUtils.reportShow("QQ专清", "底部空间提醒");
                                    }
                                }
                                break;
                            case R.id.rl_item_main_tool_box:
                                UmengAnalytics.onEvent(UmengAnalytics.clean_gjbbx_show);
                                break;
                            case R.id.rl_item_main_pin_url:
                                UmengAnalytics.onEvent(UmengAnalytics.clean_pdd_show);
                                break;
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void reset() {
        // Builds a fresh map with the same keys all set to false. Registered ids are kept, so
        // addView need not be called again.
        HashMap<Integer, Boolean> tmp = new HashMap<>();
        for (Integer i :
                viewShownFlags.keySet()) {
            tmp.put(i, false);
        }
        viewShownFlags = tmp;
    }

    public void setmIsItemInVisiableArea(VisibleAreaChecker mIsItemInVisiableArea) {
        this.mIsItemInVisiableArea = mIsItemInVisiableArea;
    }

    public void setBottomViewState(BottomViewState bottomViewState) {
        this.bottomViewState = bottomViewState;
    }

    /**
     * Supplies the current mode of the bottom recommendation view, read at the moment it is
     * reported.
     */
    public interface BottomViewState {
        int getState();
    }

    /**
     * Decides whether a view lies in the on-screen area; it must be supplied through
     * setmIsItemInVisiableArea.
     */
    public interface VisibleAreaChecker {
        boolean isItemInVisiableArea(View view);
    }
}
