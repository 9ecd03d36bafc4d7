/*
 * Builds one row per recommended app and keeps each row's download button in step with the shared
 * DownloadManager. When showType is 1 or 2, every item uses market_item_grid_app. Otherwise
 * calculateAppsize() cuts mList down to three items, uninstalled apps first, shown with
 * boutique_app_item. getView() creates a GridviewHolder for each row and records it by package
 * name in positionMap, so reflashViewItem() can redraw a single button later. Taps on the icon,
 * name, size or background open CleanDetailActivity, while taps on the button run download(),
 * which acts on the state set by the last refresh().
 */
package com.eldatix.clean.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.eldatix.clean.activity.CleanDetailActivity;
import com.eldatix.clean.download.DownloadManager;
import com.eldatix.clean.download.DownloadState;
import com.eldatix.clean.entity.ApkInfo;
import com.eldatix.clean.model.ViewHolder;
import com.eldatix.clean.sdk23permission.CleanPermissionSDK23Activity;
import com.eldatix.clean.sdk23permission.PermissionChecker;
import com.eldatix.clean.util.AppUtil;
import com.eldatix.clean.util.ImageHelper;
import com.eldatix.clean.util.TextUtil;
import com.eldatix.toutiao.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.xutils.common.util.LogUtil;
import org.xutils.ex.DbException;

/***
 * showType = 1 或 2 时显示全部应用（market_item_grid_app）
 * 其他情况最多显示三条，未安装的应用排在前面（boutique_app_item）
 */
public class RecomandGridViewAppAdapter extends RelativelayoutBaseAdaper {
    private static final String TAG = "GridViewAppAdapter";
    public DownloadManager downloadManager;
    private LayoutInflater inflater;
    /**
     * Row cap for the compact layout; calculateAppsize() trims mList to this many items.
     */
    private final int DefaulSize = 3;// 默认显示条数
    /**
     * Maps package name to the last holder built for it; a second row with the same package
     * overwrites the first, so reflashViewItem() reaches only the newest one.
     */
    private HashMap<String, GridviewHolder> positionMap = new HashMap<String, GridviewHolder>();
    private int showType = 0;
    private boolean isBackgroundFullColor;
    private List<ApkInfo> mInstalledList;    //添加 把当前未下载显示到前面去 显示三条
    private List<ApkInfo> mResultList;    //当前有一个未显示到前面 就从mInstallList里面拿最前面的数据直到达三条止

    /**
     * A showType of 1 or 2 shows every item; any other value gives the trimmed three-item list.
     */
    public RecomandGridViewAppAdapter(Context context, List<ApkInfo> list, int showType) {
        super(context, list);
        this.showType = showType;
        this.mList = list;
        downloadManager = DownloadManager.getInstance();
        inflater = LayoutInflater.from(context);
    }

    /**
     * This constructor leaves showType at 0, so rows always use the compact layout, and
     * isBackgroundFullColor switches buttons and text to the white style.
     */
    public RecomandGridViewAppAdapter(Context context, List<ApkInfo> list, boolean isBackgroundFullColor) {
        super(context, list);
        if (downloadManager == null) {
            downloadManager = DownloadManager.getInstance();
        }
        this.isBackgroundFullColor = isBackgroundFullColor;
    }

    @Override
    public int getCount() {
        if (mList == null) {
            return 0;
        }
        if (showType == 1 || showType == 2) {
            return mList.size();
        } else {
            return calculateAppsize();
        }
    }

    private int calculateAppsize() {
        int appCount = 0;
        int listSize = mList.size();
        // Three or fewer items are shown as given, with no reordering.
        if (listSize <= DefaulSize) {
            return listSize;
        } else {
            mResultList = new ArrayList<>();
            mInstalledList = new ArrayList<>();
            for (int i = 0; i < listSize; i++) {
                // Splits items by install state and keeps the original order within each group.
                if (!AppUtil.isAvilible(mContext, mList.get(i).getPackName())) {
                    mResultList.add(mList.get(i));
                    appCount++;
                } else {
                    mInstalledList.add(mList.get(i));
                }
            }

            // With four or more uninstalled apps, only the first three are kept. With fewer, the
            // gap is filled from the front of the installed list. For example, 5 items with 2
            // uninstalled gives l = 1, so the rows are uninstalled, uninstalled, first installed.
            // Because listSize > 3, the installed list always has at least l entries.
            if (appCount >= 4) {
                mList = mResultList.subList(0, DefaulSize);
            } else {
                int l = DefaulSize - appCount;
                mResultList.addAll(mInstalledList.subList(0, l));
                mList = mResultList;
            }
            // mList now holds exactly three items, so later calls take the early return and also
            // get 3.
            return DefaulSize;
        }
    }

    /**
     * Registers a holder built elsewhere so reflashViewItem() can find it by package.
     */
    public void bindHolder(String pck, GridviewHolder holder) {
        positionMap.put(pck, holder);
    }

    /**
     * Redraws one row's button after its download changes; an unknown package does nothing.
     */
    public void reflashViewItem(String packgageName) {
        GridviewHolder holder = positionMap.get(packgageName);
        if (holder != null) {
            holder.refresh();
        }
    }

    @Override
    public View getView(int position) {
        View view = null;
        if (getLayoutInflater() != null) {
            ApkInfo apk = mList.get(position);
            // Stores the row index on the ApkInfo object itself.
            apk.setPosition(position);
            if (showType == 2 || showType == 1) {
                view = getLayoutInflater().inflate(R.layout.market_item_grid_app, null);
            } else {
                view = getLayoutInflater().inflate(R.layout.boutique_app_item, null);

            }
            GridviewHolder gvHolder = new GridviewHolder(apk, position);
            gvHolder.viewInject(view);
            gvHolder.bindData(position);
            gvHolder.refresh();
            view.setTag(gvHolder);

            positionMap.put(apk.getPackName(), gvHolder);
        }
        return view;
    }

    public class GridviewHolder extends ViewHolder implements View.OnClickListener {
        ApkInfo apkInfo;
        DownloadState downloadState;
        TextView tv_appName;
        View backgroud;
        TextView tv_appSize;
        Button btn_down;
        int position;
        ImageView iv_icon;

        /**
         * Looks up the download task by package name and attaches it to the ApkInfo; taskInfo is
         * inherited from ViewHolder.
         */
        public GridviewHolder(ApkInfo apkInfo, int position) {
            this.apkInfo = apkInfo;
            taskInfo = downloadManager.getTask(apkInfo.getPackName());
            this.apkInfo.taskInfo = taskInfo;
            this.position = position;
        }

        /**
         * Rebinds the holder to another app and its task but does not call refresh(), so
         * downloadState and the button text stay as before until refresh() runs.
         */
        public void update(ApkInfo apkInfo, int position) {
            this.apkInfo = apkInfo;
            taskInfo = downloadManager.getTask(apkInfo.getPackName());
            this.apkInfo.taskInfo = taskInfo;
            bindData(position);
        }

        /**
         * Size is shown as the raw value plus "MB". Layouts for showType 1 and 2 keep their own
         * button styling, and the others pick a white or green-outlined button.
         */
        public void bindData(int position) {
            ImageHelper.displayImage(iv_icon, apkInfo.getIcon(), R.drawable.clean_hotapp_ktt, mContext);
            tv_appName.setText(apkInfo.getAppName());
            tv_appSize.setText(apkInfo.getSize() + "MB");
            if (showType == 1 || showType == 2) {// 保持默认样式
            } else {
                if (isBackgroundFullColor) {
                    btn_down.setBackgroundResource(R.drawable.down_button_white_bg);
                    tv_appName.setTextColor(mContext.getResources().getColor(R.color.common_white));
                    tv_appSize.setTextColor(mContext.getResources().getColor(R.color.common_white));
                } else {
                    btn_down.setBackgroundResource(R.drawable.down_button_green_line_white_content_bg);
                }
            }
        }

        @Override
        public void viewInject(View itemView) {
            super.viewInject(itemView);
            if (showType == 2 || showType == 1) {
                iv_icon = (ImageView) obtainView(com.seldeno.next.R.id.iv_app_icon);
                tv_appName = (TextView) obtainView(com.seldeno.next.R.id.tv_app_name);
                tv_appSize = (TextView) obtainView(com.seldeno.next.R.id.tv_app_size);
                btn_down = (Button) obtainView(R.id.btn_op);
                backgroud = obtainView(R.id.backgroud);
            } else {
                iv_icon = (ImageView) obtainView(R.id.iv_boutique_app_item_icon);
                tv_appName = (TextView) obtainView(R.id.tv_boutique_app_item_name);
                tv_appSize = (TextView) obtainView(R.id.tv_boutique_app_item_size);
                backgroud = obtainView(R.id.backgroud);
                tv_appSize.setVisibility(View.VISIBLE);
                btn_down = (Button) obtainView(R.id.bt_boutique_app_item_download);
            }

            backgroud.setOnClickListener(this);
            btn_down.setOnClickListener(this);
            iv_icon.setOnClickListener(this);
            tv_appName.setOnClickListener(this);
            tv_appSize.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Any tapped view other than the button opens the detail page, and only if a detail
            // URL is set. The button goes to download(), and every tap is reported to the tracking
            // helper.
            if (v.getId() == R.id.backgroud || v.getId() == com.seldeno.next.R.id.iv_app_icon|| v.getId() == com.seldeno.next.R.id.tv_app_name|| v.getId() == com.seldeno.next.R.id.tv_app_size||v.getId() ==R.id.iv_boutique_app_item_icon||v.getId()==R.id.tv_boutique_app_item_name||v.getId()==R.id.tv_boutique_app_item_size) {
                if (!TextUtils.isEmpty(apkInfo.getDetailUrl())) {
                    Intent intentDetail = new Intent(mContext,CleanDetailActivity.class);
                    intentDetail.putExtra("detailUrl",apkInfo.getDetailUrl());
                    mContext.startActivity(intentDetail);
                }
            }else{
                download();
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);

        }

        /***
         * 下载 逻辑实现
         */
        public void download() {
            // Without storage permission this only starts the permission screen and returns, so
            // the user must tap again after granting it.
            if(!PermissionChecker.isGrantedStoragePermission()){
                CleanPermissionSDK23Activity.startByContext(mContext,PermissionChecker.storagePermissions);
                return;
            }

            // A null downloadState makes this switch throw NullPointerException, which is why
            // refresh() must have run first.
            switch (downloadState) {
                case LOADING:
                case WAITING:
                    // 停止下载任务
                    if (taskInfo != null) {
                        downloadManager.stopDownload(taskInfo);
                    }
                    break;
                case INSTALLED:
                    AppUtil.startApk(apkInfo);
                    break;
                case NEEDUPDATE:
                case NOEXIST:
                    try {
                        // The new task replaces taskInfo. On DbException the button shows the
                        // retry label and refresh() is skipped.
                        taskInfo = downloadManager.addNewDownload(apkInfo);
                        this.apkInfo.taskInfo = taskInfo;
                    } catch (DbException e) {
                        e.printStackTrace();
                        btn_down.setText(R.string.clean_retry);
                        break;
                    }
                    refresh();
                    break;
                case FAILURE:
                case CANCEL:
                    try {
                        // With no task nothing is resumed, but refresh() still re-reads the state.
                        if (taskInfo != null) {
                            downloadManager.resumeDownload(taskInfo);
                        }
                    } catch (DbException e) {
                        LogUtil.e(e.getMessage(), e);
                    }
                    refresh();
                    break;
                case SUCCESS:
                    AppUtil.installApk(mContext, taskInfo);
                    break;
            }
        }

        /**
         * 刷新ＨＯＬＤＥＲ状态
         */
        @Override
        public void refresh() {
            // Fetches the task again when there is none or when it belongs to another package, as
            // after update() moves the holder to a different app.
            if (taskInfo == null || !taskInfo.getPackageName().equals(apkInfo.getPackName())) {
                taskInfo = downloadManager.getTask(apkInfo.getPackName());
            }
            apkInfo.taskInfo = taskInfo;
            // A version code that is empty or "0" is passed as 1, and any other value as its
            // parsed number; for example, "25" passes 25. A non-numeric code throws
            // NumberFormatException.
            if (!TextUtil.isEmpty(apkInfo.getVerCode()) && Integer.valueOf(apkInfo.getVerCode()) != 0) {
                downloadState = AppUtil.getSate(mContext, apkInfo, TextUtils.isEmpty(apkInfo.getVerCode()) ? 0 : Integer.valueOf(apkInfo.getVerCode()));
            } else {
                downloadState = AppUtil.getSate(mContext, apkInfo, 1);
            }
            // Every state sets a label, a background and a text colour; when isBackgroundFullColor
            // is set, the background is always the white one.
            switch (downloadState) {
                case WAITING:
                    btn_down.setText(R.string.clean_waiting);
                    if (!isBackgroundFullColor) {
                        btn_down.setBackgroundResource(R.drawable.down_button_gray_line_white_content_bg);
                    } else {
                        btn_down.setBackgroundResource(R.drawable.down_button_white_bg);
                    }
                    btn_down.setTextColor(mContext.getResources().getColor(R.color.gray_text_download__color));
                    break;
                case LOADING:
                    // Integer percentage: progress 512 of 2048 gives 25%. A zero length shows "0%"
                    // instead of dividing by zero.
                    if (taskInfo.getFileLength() > 0) {
                        btn_down.setText(taskInfo.getProgress() * 100 / taskInfo.getFileLength() + "%");
                    } else {
                        btn_down.setText("0%");
                    }

                    if (!isBackgroundFullColor) {
                        btn_down.setBackgroundResource(R.drawable.down_button_gray_line_white_content_bg);
                    } else {
                        btn_down.setBackgroundResource(R.drawable.down_button_white_bg);
                    }
                    btn_down.setTextColor(mContext.getResources().getColor(R.color.gray_text_download__color));
                    break;
                case FAILURE:
                    btn_down.setText(R.string.clean_retry);
                    if (!isBackgroundFullColor) {
                        btn_down.setBackgroundResource(R.drawable.down_button_pink_line_white_content_bg);
                    } else {
                        btn_down.setBackgroundResource(R.drawable.down_button_white_bg);
                    }
                    btn_down.setTextColor(mContext.getResources().getColor(R.color.pink_text_download__color));
                    break;
                case CANCEL:
                    btn_down.setText(R.string.clean_resume);
                    if (!isBackgroundFullColor) {
                        btn_down.setBackgroundResource(R.drawable.down_button_green_line_white_content_bg);
                    } else {
                        btn_down.setBackgroundResource(R.drawable.down_button_white_bg);
                    }
                    btn_down.setTextColor(mContext.getResources().getColor(R.color.clean_theme_color));
                    break;
                case SUCCESS:
                    btn_down.setText(R.string.done_install);
                    if (!isBackgroundFullColor) {
                        btn_down.setBackgroundResource(R.drawable.down_button_blue_line_white_content_bg);
                    } else {
                        btn_down.setBackgroundResource(R.drawable.down_button_white_bg);
                    }
                    btn_down.setTextColor(mContext.getResources().getColor(R.color.blue_text_download__color));
                    break;
                case NEEDUPDATE:
                    btn_down.setText(R.string.clean_update);
                    if (!isBackgroundFullColor) {
                        btn_down.setBackgroundResource(R.drawable.down_button_green_line_white_content_bg);
                    } else {
                        btn_down.setBackgroundResource(R.drawable.down_button_white_bg);
                    }
                    btn_down.setTextColor(mContext.getResources().getColor(R.color.clean_theme_color));
                    break;
                case NOEXIST:
                    btn_down.setText(com.seldeno.next.R.string.download);
                    if (!isBackgroundFullColor) {
                        btn_down.setBackgroundResource(R.drawable.down_button_green_line_white_content_bg);
                    } else {
                        btn_down.setBackgroundResource(R.drawable.down_button_white_bg);
                    }
                    btn_down.setTextColor(mContext.getResources().getColor(R.color.clean_theme_color));
                    break;
                case INSTALLED:
                    btn_down.setText(R.string.done_open);
                    if (!isBackgroundFullColor) {
                        btn_down.setBackgroundResource(R.drawable.down_button_blue_line_white_content_bg);
                    } else {
                        btn_down.setBackgroundResource(R.drawable.down_button_white_bg);
                    }
                    btn_down.setTextColor(mContext.getResources().getColor(R.color.blue_text_download__color));
                    break;

            }

        }
    }


}
