/*
 * Binds a list of UrlAdInfo.ApkListBean entries into a RecyclerView, picking one of three row
 * layouts from each bean's bean type and wiring clicks by its ad type. Ad type 0 opens
 * getPathurl() in CleanBrowserActivity, ad type 2 opens CleanFinishAppListActivity with the class
 * code, and ad type 1 runs appDown. appDown installs, launches, starts, pauses or resumes the app
 * through AppUtil and the DownloadManager singleton. Clicks on these branches are then reported
 * with state 5. For ad type 1 rows the bound holder is kept in positionMap by package name, so
 * refreshBtn can later repaint that row's button through setMyText. setMyText styles the button
 * from the live state of DownloadManager's task.
 */
package com.eldatix.clean.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.seldeno.next.irecyclerview.universaladapter.ViewHolderHelper;
import com.seldeno.next.irecyclerview.universaladapter.recyclerview.MultiItemRecycleViewAdapter;
import com.seldeno.next.irecyclerview.universaladapter.recyclerview.MultiItemTypeSupport;
import com.eldatix.clean.activity.CleanAppApplication;
import com.eldatix.clean.activity.CleanBrowserActivity;
import com.eldatix.clean.activity.CleanFinishAppListActivity;
import com.eldatix.clean.analytics.AnalyticsHelper;
import com.eldatix.clean.download.DownloadManager;
import com.eldatix.clean.download.DownloadState;
import com.eldatix.clean.download.DownloadTaskInfo;
import com.eldatix.clean.entity.SelfUrlReportInfo;
import com.eldatix.clean.entity.UrlAdInfo;
import com.eldatix.clean.http.HttpClientController;
import com.eldatix.clean.util.AppUtil;
import com.eldatix.clean.util.Logger;
import com.eldatix.clean.util.TextUtil;
import com.eldatix.toutiao.R;

import java.util.HashMap;
import java.util.List;

import org.xutils.ex.DbException;

public class CleanFinishNewAppListAdapter_reclcylerview_headlist extends MultiItemRecycleViewAdapter<UrlAdInfo.ApkListBean> {
    /**
     * Shared by all rows and overwritten at the start of every appDown call that finds the package
     * not installed; only appDown reads it, right after setting it.
     */
    DownloadState downloadState = DownloadState.NOEXIST;

    /**
     * Package name to the holder last bound for an ad type 1 row. If two rows share a package
     * name, the later binding overwrites the earlier one.
     */
    private HashMap<String, ViewHolderHelper> positionMap = new HashMap<String, ViewHolderHelper>();

    public CleanFinishNewAppListAdapter_reclcylerview_headlist(Context context, List<UrlAdInfo.ApkListBean> mDatas) {
        super(context, mDatas, new MultiItemTypeSupport<UrlAdInfo.ApkListBean>() {
            @Override
            public int getLayoutId(int itemType) {
                // Bean type 2 gives the picture-with-icon layout, 1 and 3 share the picture
                // layout, and any other value (for example 0) falls back to the new_applist
                // layout. setItemValues branches on these layout IDs, so types 1 and 3 render the
                // same way.
                if (itemType == 2) {
                    return R.layout.item_clean_finish_applist_pic_icon;
                } else if (itemType == 1 || itemType == 3) {
                    return R.layout.item_clean_applist_pic;
                }
                return R.layout.item_clean_finish_new_applist;
            }

            @Override
            public int getItemViewType(int position, UrlAdInfo.ApkListBean bean) {
                // The view type is the bean's own bean type, so it is fixed by the data rather
                // than by the position.
                return bean.getBeanType();
            }
        });
    }

    @Override
    public void convert(ViewHolderHelper helper, final UrlAdInfo.ApkListBean bean) {
            // The adapter position is passed on only so setItemValues can send its per-row
            // analytics events for the first three rows.
            int position = getPosition(helper);
            setItemValues(helper, bean, position);
    }

    private void setItemValues(final ViewHolderHelper helper, final UrlAdInfo.ApkListBean bean, int position) {
            // These events are sent whenever row 0, 1 or 2 is bound, which includes rebinding when
            // the row scrolls back into view.
            if (position == 0) {
                AnalyticsHelper.onEvent(mContext, "clean_finish_rmtj_one_click");
            } else if (position == 1) {
                AnalyticsHelper.onEvent(mContext, "clean_finish_rmtj_two_click");
            } else if (position == 2) {
                AnalyticsHelper.onEvent(mContext, "clean_finish_rmtj_three_click");
            }
            // Removes the mapping, if any, that still points at this recycled holder before it may
            // be linked to a new package. Without this step refreshBtn could repaint a view that
            // now shows a different item.
            positionMap.values().remove(helper);
            if (bean.getAdType() == 1) {
                positionMap.put(bean.getPackName(),helper);
            }
            if (helper.getLayoutId() == R.layout.item_clean_finish_new_applist) {
                String title = bean.getWebName();
                String desc = bean.getDes();
                String btnName = bean.getBtnName();
                // An empty button name falls back to the download string for ad type 1 and the
                // look-detail string for ad types 0 and 2. Any other ad type keeps the empty
                // value.
                if (TextUtil.isEmpty(btnName) && bean.getAdType() == 1) {
                    btnName = mContext.getResources().getString(R.string.clean_finish_download);
                } else if (TextUtil.isEmpty(btnName) && (bean.getAdType() == 0 || bean.getAdType() == 2)) {
                    btnName = mContext.getResources().getString(R.string.clean_look_detail);
                }
                helper.setText(R.id.clean_finish_title, title)
                        .setText(R.id.clean_finish_content, desc)
                        .setText(R.id.clean_finish_tv, btnName)
                        .setImageUrl(R.id.clean_finish_app_img, bean.getIcon(), R.drawable.clean_hotapp_ktt, R.drawable.clean_hotapp_ktt);
                //按钮显示
                if (bean.getAdType() == 1) {
                    // setMyText sets text, color and background from the download state, over
                    // the btnName set above.
                    setMyText(helper,changeObject2DownloadInfo(bean), btnName);
                }
                // The whole row and its button run the same action. With isNeedChangeText true,
                // appDown repaints the button after acting, except when it installs the APK and
                // returns early.
                helper.setOnClickListener(R.id.rl_clean_finish_item, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (bean.getAdType() == 0) {
                            String pathurl = bean.getPathurl();
                            Intent intent = new Intent(mContext, CleanBrowserActivity.class);
                            intent.putExtra("webView", pathurl);
                            mContext.startActivity(intent);
                        } else if (bean.getAdType() == 1) {
                            DownloadTaskInfo downInfo = changeObject2DownloadInfo(bean);
                            // The raw getBtnName() is passed rather than the resolved btnName.
                            // When the state is NOEXIST and that name is empty, setMyText falls
                            // back to its own download string.
                            appDown(helper, downInfo,true,bean.getBtnName());
                        } else if (bean.getAdType() == 2){
                            Intent intent = new Intent(mContext, CleanFinishAppListActivity.class);
                            intent.putExtra("appRankClassCode",bean.getClassCode());
                            mContext.startActivity(intent);
                        }
                        reportSelfClickAndShow(bean, 5);
                    }
                });
                helper.setOnClickListener(R.id.clean_finish_tv, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (bean.getAdType() == 0) {
                            String pathurl = bean.getPathurl();
                            Intent intent = new Intent(mContext, CleanBrowserActivity.class);
                            intent.putExtra("webView", pathurl);
                            mContext.startActivity(intent);

                        } else if (bean.getAdType() == 1) {
                            DownloadTaskInfo downInfo = changeObject2DownloadInfo(bean);
                            appDown(helper, downInfo,true,bean.getBtnName());
                        } else if (bean.getAdType() == 2){
                            Intent intent = new Intent(mContext, CleanFinishAppListActivity.class);
                            intent.putExtra("appRankClassCode",bean.getClassCode());
                            mContext.startActivity(intent);
                        }
                        reportSelfClickAndShow(bean, 5);
                    }
                });
            } else if (helper.getLayoutId() == R.layout.item_clean_applist_pic) {
                // For a native ad, an impression is recorded on the root view each time the row is
                // bound, and clicks go only to handleClick. No self report is sent in that case.
                if (bean.getmNativeAd()!=null) {
                    AnalyticsHelper.onEvent(mContext, "clean_finish_rmtj_bd_show");
                    bean.getmNativeAd().recordImpression(helper.getView(R.id.layout_root));
                }
                helper.setText(R.id.app_title_tv, bean.getDes())
                        .setImageUrl(R.id.appicon_iv, bean.getBigImg(), R.drawable.clean_finish_benner_default, R.drawable.clean_finish_benner_default);
                helper.setOnClickListener(R.id.appicon_iv, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (bean.getmNativeAd()!=null) {
                            bean.getmNativeAd().handleClick(view);
                        } else {
                            if (bean.getAdType() == 0) {
                                String pathurl = bean.getPathurl();
                                Intent intent = new Intent(mContext, CleanBrowserActivity.class);
                                intent.putExtra("webView", pathurl);
                                mContext.startActivity(intent);
                            } else if (bean.getAdType() == 1) {
                                DownloadTaskInfo downInfo = changeObject2DownloadInfo(bean);
                                // false: no button repaint follows. The fields set in this branch
                                // include no clean_finish_tv text.
                                appDown(helper,downInfo,false,bean.getBtnName());
                            } else if (bean.getAdType() == 2){
                                Intent intent = new Intent(mContext, CleanFinishAppListActivity.class);
                                intent.putExtra("appRankClassCode",bean.getClassCode());
                                mContext.startActivity(intent);
                            }
                            reportSelfClickAndShow(bean, 5);
                        }

                    }
                });
            } else if (helper.getLayoutId() == R.layout.item_clean_finish_applist_pic_icon) {
                // Same text and button rules as the new_applist layout, with a large image and
                // bottom banner text added.
                String title = bean.getWebName();
                String desc = bean.getDes();
                String btnName = bean.getBtnName();
                String bottomtext = bean.getBottomText();

                if (TextUtil.isEmpty(btnName) && bean.getAdType() == 1) {
                    btnName = mContext.getResources().getString(R.string.clean_finish_download);
                } else if (TextUtil.isEmpty(btnName) && (bean.getAdType() == 0 || bean.getAdType() == 2)) {
                    btnName = mContext.getResources().getString(R.string.clean_look_detail);
                }

                // The ad marker view is shown only for ad types 0 and 1 and is hidden for every
                // other ad type.
                if (bean.getAdType()==0 || bean.getAdType() ==1) {
                    helper.setVisible(R.id.news_summary_ad,true);
                } else {
                    helper.setVisible(R.id.news_summary_ad,false);
                }

                helper.setText(R.id.news_banner_content_tv, bottomtext)
                        .setText(R.id.clean_finish_title, title)
                        .setText(R.id.clean_finish_content, desc)
                        .setText(R.id.clean_finish_tv, btnName)
                        .setImageUrl(R.id.clean_finish_app_img, bean.getIcon(), R.drawable.clean_hotapp_ktt, R.drawable.clean_hotapp_ktt)
                        .setImageUrl(R.id.appicon_iv, bean.getBigImg(),R.drawable.clean_ktt_280h,R.drawable.clean_ktt_280h);
                if (bean.getAdType() == 1) {
                    setMyText(helper,changeObject2DownloadInfo(bean), btnName);
                }
                helper.setOnClickListener(R.id.clean_pic_icon_rlyt, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (bean.getAdType() == 0) {
                            String pathurl = bean.getPathurl();
                            Intent intent = new Intent(mContext, CleanBrowserActivity.class);
                            intent.putExtra("webView", pathurl);
                            mContext.startActivity(intent);
                        } else if (bean.getAdType() == 1) {
                            DownloadTaskInfo downInfo = changeObject2DownloadInfo(bean);
                            appDown(helper, downInfo,true,bean.getBtnName());
                        } else if (bean.getAdType() == 2){
                            Intent intent = new Intent(mContext, CleanFinishAppListActivity.class);
                            intent.putExtra("appRankClassCode",bean.getClassCode());
                            mContext.startActivity(intent);
                        }
                        reportSelfClickAndShow(bean, 5);
                    }
                });
                helper.setOnClickListener(R.id.clean_finish_tv, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (bean.getAdType() == 0) {
                            String pathurl = bean.getPathurl();
                            Intent intent = new Intent(mContext, CleanBrowserActivity.class);
                            intent.putExtra("webView", pathurl);
                            mContext.startActivity(intent);

                        } else if (bean.getAdType() == 1) {

                            DownloadTaskInfo downInfo = changeObject2DownloadInfo(bean);
                            appDown(helper, downInfo,true,bean.getBtnName());


                        } else if (bean.getAdType() == 2){
                            Intent intent = new Intent(mContext, CleanFinishAppListActivity.class);
                            intent.putExtra("appRankClassCode",bean.getClassCode());
                            mContext.startActivity(intent);
                        }
                        reportSelfClickAndShow(bean, 5);
                    }
                });
            }
    }

    /**
     * Builds one report from the ad. The apk name is the app name for downloads (ad type 1) and
     * the web name for every other ad type, while downurl always comes from getPathurl(). Every
     * call in this adapter passes state 5.
     */
    private void reportSelfClickAndShow(UrlAdInfo.ApkListBean ad, int state) {
        SelfUrlReportInfo reportInfo = new SelfUrlReportInfo();
        reportInfo.setClasscode(ad.getPlaceId());
        reportInfo.setPackname(ad.getPackName());
        if (ad.getAdType() == 1) {
            reportInfo.setApkname(ad.getAppName());
        } else {
            reportInfo.setApkname(ad.getWebName());
        }
        reportInfo.setDownurl(ad.getPathurl());
        HttpClientController.reportUrlNameAndUrl(reportInfo, state);
    }
    /**
     * 实体类转化为适配器所需的downloadInfo
     */
    private DownloadTaskInfo changeObject2DownloadInfo(UrlAdInfo.ApkListBean ad) {
        // Returns a new task holding only the static fields of the ad, with no progress or state.
        // appDown and setMyText therefore take the current state from DownloadManager or
        // AppUtil.getSate, not from this object.
        DownloadTaskInfo downInfo = new DownloadTaskInfo();
        downInfo.setDownUrl(ad.getDownUrl());
        downInfo.setAppName(ad.getAppName());
        downInfo.setPackName(ad.getPackName());
        downInfo.setIcon(ad.getAppIcon());
        downInfo.setVerName(ad.getAppVerName());
        downInfo.setVerCode(ad.getAppVerCode());
        downInfo.setClassCode(ad.getClassCode());
        downInfo.setSource(ad.getSource());
        downInfo.setSize(ad.getSize());
        return downInfo;
    }


    /**
     * A click cycles the download by its state. SUCCESS installs the APK and returns. WAITING and
     * LOADING stop the download, FAILURE and CANCEL resume it, STARTED and INSTALLED only log, and
     * any other state (such as NOEXIST or NEEDUPDATE) adds a new download. An installed package is
     * launched instead.
     */
    public void appDown(final ViewHolderHelper helper,DownloadTaskInfo taskInfo,final boolean isNeedChangeText,String btnNameDefult) {
        if (!AppUtil.hasInstalled(mContext, taskInfo.getPackName())) {
            DownloadTaskInfo curDownloadTask = DownloadManager.getInstance().getDownloadTask(taskInfo.getPackName());
            DownloadTaskInfo newDownloadTask = null;
            if (curDownloadTask != null) {
                // When the manager already has a task, its state and object are used. The caller's
                // taskInfo only gets its versionName and packageName fields filled, and it still
                // supplies the app name for toasts and the package for the repaint.
                taskInfo.setVersionName(taskInfo.getVerName());
                taskInfo.setPackageName(taskInfo.getPackName());
                newDownloadTask = curDownloadTask;
                downloadState = newDownloadTask.getState();
            } else {
                String verCode = taskInfo.getVerCode();
                // An empty version code becomes "-1" so that Integer.valueOf gets a number. A
                // non-empty code must be numeric.
                if (TextUtil.isEmpty(verCode)) {
                    verCode = "-1";
                }
                downloadState = AppUtil.getSate(mContext, taskInfo, taskInfo.getPackName(), Integer.valueOf(verCode));
                newDownloadTask = taskInfo;
            }

            // Installing returns at once, so the repaint at the end of the method is skipped for
            // this state.
            if (downloadState == DownloadState.SUCCESS) {
                Logger.d(Logger.TAG, "devlog", "appDown: SUCCESS");
                AppUtil.installApk(CleanAppApplication.getInstance(), newDownloadTask);
                return;
            } else if (downloadState == DownloadState.WAITING) {
                Logger.d(Logger.TAG, "devlog", "appDown: WAITING");
                DownloadManager.getInstance().stopDownload(newDownloadTask);
            } else if (downloadState == DownloadState.FAILURE || downloadState == DownloadState.CANCEL) {
                Logger.d(Logger.TAG, "devlog", "appDown: FAILURE  CANCEL");
                // The toast is shown before the resume call. A DbException from resumeDownload is
                // caught and ignored, so the repaint below shows whatever state the manager then
                // reports.
                try {
                    Toast.makeText(mContext, taskInfo.getAppName() + "继续下载", Toast.LENGTH_SHORT).show();
                    DownloadManager.getInstance().resumeDownload(newDownloadTask);
                } catch (DbException e) {
                }
            } else if (downloadState == DownloadState.INSTALLED) {
                // nothing to do for an installed app here
            } else if (downloadState == DownloadState.STARTED) {
                Logger.d(Logger.TAG, "devlog", "appDown: STARTED");
            } else if (downloadState == DownloadState.LOADING) {
                Logger.d(Logger.TAG, "devlog", "appDown: LOADING");
                Toast.makeText(mContext, taskInfo.getAppName() + "已暂停下载", Toast.LENGTH_SHORT).show();
                DownloadManager.getInstance().stopDownload(newDownloadTask);
            } else {
                // A DbException from addNewDownload is caught and ignored. It is thrown before the
                // start toast, so that toast is not shown.
                try {
                    DownloadManager.getInstance().addNewDownload(newDownloadTask);
                    Toast.makeText(mContext, "开始下载" + taskInfo.getAppName(), Toast.LENGTH_SHORT).show();
                } catch (DbException e) {
                }
            }

        } else {
            // Copies the version name, app name and package name into the fields that are set
            // before the task is passed to AppUtil.startApk.
            taskInfo.setVersionName(taskInfo.getVerName());
            taskInfo.setFileName(taskInfo.getAppName());
            taskInfo.setPackageName(taskInfo.getPackName());
            AppUtil.startApk(taskInfo);
        }
        // Repaints from the manager's current state after the action above, so the label reflects
        // the paused, resumed or newly added download.
        if (isNeedChangeText) {
            setMyText(helper, taskInfo, btnNameDefult);
        }
    }

    /**
     * Called with a task from outside the adapter. It does nothing when no row is mapped to that
     * package: the row was never bound, its ad type is not 1, or its holder has since been rebound
     * to another item.
     */
    public void refreshBtn(DownloadTaskInfo taskInfo,String btnDefult) {
        final ViewHolderHelper helper = positionMap.get(taskInfo.getPackName());
        if (helper != null) {
            setMyText(helper,taskInfo,btnDefult);
        }
    }

    /**
     * Repaints only the clean_finish_tv button. If DownloadManager has no task for the package,
     * the label set at bind time stays as it was. Otherwise each state sets the text, text color
     * and background together, and any state not listed leaves the button unchanged.
     */
    private void setMyText(final ViewHolderHelper helper,DownloadTaskInfo mDownloadInfo,String btnNameDefult) {
        DownloadTaskInfo curDownloadTask = DownloadManager.getInstance().getTask(mDownloadInfo.getPackName());
        if (curDownloadTask != null) {
            switch (curDownloadTask.getState()) {
                // Only this state uses the caller's default name, falling back to the generic
                // download string when that name is empty.
                case NOEXIST:
                    if (TextUtil.isEmpty(btnNameDefult)) {
                        helper.setText(R.id.clean_finish_tv, mContext.getString(com.seldeno.next.R.string.download));
                    } else {
                        helper.setText(R.id.clean_finish_tv, btnNameDefult);
                    }
                    helper.setTextColor(R.id.clean_finish_tv, mContext.getResources().getColor(com.seldeno.next.R.color.color_57be17));
                    helper.setBackgroundRes(R.id.clean_finish_tv, R.drawable.market_btn_round_border_57be17);
                    break;
                case INSTALLED:
                    helper.setText(R.id.clean_finish_tv, mContext.getString(R.string.done_open));
                    helper.setTextColor(R.id.clean_finish_tv, mContext.getResources().getColor(R.color.color_6fc9e9));
                    helper.setBackgroundRes(R.id.clean_finish_tv, R.drawable.market_btn_round_border_6fc9e9);
                    break;
                case SUCCESS:

                    helper.setText(R.id.clean_finish_tv, mContext.getString(R.string.done_install));
                    helper.setTextColor(R.id.clean_finish_tv, mContext.getResources().getColor(R.color.color_6fc9e9));
                    helper.setBackgroundRes(R.id.clean_finish_tv, R.drawable.market_btn_round_border_6fc9e9);
                    break;
                case FAILURE:
                    helper.setText(R.id.clean_finish_tv, mContext.getString(R.string.download_retry));
                    helper.setTextColor(R.id.clean_finish_tv, mContext.getResources().getColor(R.color.color_fe9e8a));
                    helper.setBackgroundRes(R.id.clean_finish_tv, R.drawable.btn_round_border_fe9e8a);
                    break;
                case LOADING:
                    // The percentage uses progress and length from the manager's task. For
                    // example, 2500 of 10000 gives 25%. A length of 0 or
                    // less shows 0% and avoids dividing by zero.
                    if (curDownloadTask.getFileLength() > 0) {
                        helper.setText(R.id.clean_finish_tv, curDownloadTask.getProgress() * 100 / curDownloadTask.getFileLength() + "%");
                    } else {
                        helper.setText(R.id.clean_finish_tv, "0%");
                    }
                    helper.setTextColor(R.id.clean_finish_tv, mContext.getResources().getColor(R.color.color_999999));
                    helper.setBackgroundRes(R.id.clean_finish_tv, R.drawable.market_btn_round_border_999999);
                    break;
                case WAITING:
                    helper.setText(R.id.clean_finish_tv, mContext.getString(R.string.download_waiting));
                    helper.setTextColor(R.id.clean_finish_tv, mContext.getResources().getColor(com.seldeno.next.R.color.color_57be17));
                    helper.setBackgroundRes(R.id.clean_finish_tv, R.drawable.market_btn_round_border_57be17);

                    break;
                case CANCEL:
                    helper.setText(R.id.clean_finish_tv, mContext.getString(R.string.clean_resume));
                    helper.setTextColor(R.id.clean_finish_tv, mContext.getResources().getColor(com.seldeno.next.R.color.color_57be17));
                    helper.setBackgroundRes(R.id.clean_finish_tv, R.drawable.market_btn_round_border_57be17);
                    break;
                case NEEDUPDATE:
                    helper.setText(R.id.clean_finish_tv, mContext.getString(R.string.done_update));
                    helper.setTextColor(R.id.clean_finish_tv, mContext.getResources().getColor(com.seldeno.next.R.color.color_57be17));
                    helper.setBackgroundRes(R.id.clean_finish_tv, R.drawable.market_btn_round_border_57be17);

                    break;
            }
        }
    }
}
