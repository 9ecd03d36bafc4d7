/*
 * Binds a mixed list of app-download rows and two kinds of banner ads to a RecyclerView and turns
 * taps into download, install, launch or navigation actions. Each item's class picks a view type,
 * the type picks a layout, and convert routes every bound holder to setItemValues, which branches
 * on that layout. App rows register their holder under the package name in positionMap, so an
 * outside caller can later pass an updated DownloadTaskInfo to refreshBtn and have only that row's
 * button redrawn by setMyText. Button taps consult DownloadManager's task state, and ad taps go
 * through AdClick.
 */
package com.eldatix.clean.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.seldeno.next.irecyclerview.universaladapter.ViewHolderHelper;
import com.seldeno.next.irecyclerview.universaladapter.recyclerview.MultiItemRecycleViewAdapter;
import com.seldeno.next.irecyclerview.universaladapter.recyclerview.MultiItemTypeSupport;
import com.baidu.mobad.feeds.NativeResponse;
import com.eldatix.clean.activity.CleanAppApplication;
import com.eldatix.clean.activity.CleanBrowserActivity;
import com.eldatix.clean.activity.CleanDetailActivity;
import com.eldatix.clean.analytics.AnalyticsHelper;
import com.eldatix.clean.download.DownloadManager;
import com.eldatix.clean.download.DownloadState;
import com.eldatix.clean.download.DownloadTaskInfo;
import com.eldatix.clean.entity.CleanAdInfo;
import com.eldatix.clean.util.AppUtil;
import com.eldatix.clean.util.Logger;
import com.eldatix.toutiao.R;

import java.util.HashMap;
import java.util.List;

import org.xutils.ex.DbException;

public class CleanFinishAppListAdapter extends MultiItemRecycleViewAdapter<Object> {

    private Context mContext;
    /**
     * Same list that was handed to the superclass, kept so the adapter holds its own reference to
     * the items.
     */
    List<Object> data;
    /**
     * Assigned lazily on the first app-row bind; setMyText dereferences it, which is reached only
     * after that assignment.
     */
    private DownloadManager downloadManager;
    /**
     * Holds the state most recently resolved by AdClick's download branch; it starts as NOEXIST
     * and is overwritten on every download-type ad tap.
     */
    DownloadState downloadState = DownloadState.NOEXIST;
    /**
     * Maps a package name to the holder currently showing that app, so progress updates can reach
     * the right row without a full rebind.
     */
    private HashMap<String,ViewHolderHelper> positionMap = new HashMap<>();

    public CleanFinishAppListAdapter(Context context, List<Object> list) {
        super(context, list, new MultiItemTypeSupport<Object>() {
            @Override
            public int getLayoutId(int itemType) {
                // Defaults to the app-row layout, so any unknown type still gets a valid layout.
                int layout = R.layout.item_clean_finish_applist;
                switch (itemType) {
                    case 0:// 正常条目
                        layout = R.layout.item_clean_finish_applist;
                        break;
                    case 1:// baidu广告
                        layout =  R.layout.item_clean_applist_ad;
                        break;
                    case 2://酷推推
                        // Both ad kinds share one layout; setItemValues tells them apart
                        // afterwards with instanceof.
                        layout =  R.layout.item_clean_applist_ad;
                    default:
                        break;
                }
                return layout;
            }

            @Override
            public int getItemViewType(int position, Object o) {
                // Anything that is neither a task, a Baidu response nor a CleanAdInfo falls back
                // to type 0 and is bound as an app row.
                int type = 0;

                if (o instanceof DownloadTaskInfo) {//正常数据
                    type = 0;
                } else if (o instanceof NativeResponse) {//baidu广告
                    type = 1;
                } else if ( o instanceof CleanAdInfo){  // 酷推推广告
                    type = 2;
                }

                return type;
            }

        });
        mContext = context;
        data = list;
    }

    @Override
    public void convert(ViewHolderHelper viewHolderHelper, Object o) {
        // Passes the holder's adapter position, which setItemValues accepts but does not read.
        setItemValues(viewHolderHelper,o, getPosition(viewHolderHelper));
    }

    private void setItemValues(ViewHolderHelper viewHolderHelper, Object o, int position) {

        // Branches on the inflated layout rather than the item class, so the item's class must
        // agree with the type chosen in getItemViewType or the cast below throws
        // ClassCastException.
        if (viewHolderHelper.getLayoutId()== R.layout.item_clean_finish_applist) {//正常数据

            final DownloadTaskInfo appInfo = (DownloadTaskInfo) o;

            final String zmIco = appInfo.getIcon();
            String zmName = appInfo.getAppName();
            String zmContent = appInfo.getContent();
            int zmStar = appInfo.getGrade();
            double zmSize = appInfo.getSize();
            appInfo.getDownUrl();
            appInfo.getDetailUrl();
            // Holders are recycled, so this holder's old package entry is dropped first; otherwise
            // one holder could be mapped under two packages and refreshBtn would redraw the wrong
            // row.
            positionMap.values().remove(viewHolderHelper);
            positionMap.put(appInfo.getPackName(),viewHolderHelper);
            viewHolderHelper.setText(R.id.tv_big_child_unused_package_title, zmName);
            viewHolderHelper.setText(R.id.tv_big_child_unused_package_content, zmContent);
            // Size is shown as the raw double followed by MB, for example 12.5 gives "12.5MB".
            viewHolderHelper.setText(R.id.tv_size, zmSize + "MB");
            viewHolderHelper.setImageUrl(R.id.iv_big_child_unused_package_pic, zmIco, R.drawable.clean_hotapp_ktt, R.drawable.clean_hotapp_ktt);
            // Grade is halved for the rating bar, so a grade of 7 shows 3.5 stars.
            viewHolderHelper.setRating(R.id.rb_rank, zmStar / 2f);

            // Resets the button to the plain download look first; setMyText at the end overwrites
            // it with the real state.
            viewHolderHelper.setText(R.id.btn_down, mContext.getString(com.seldeno.next.R.string.download));
            viewHolderHelper.setTextColor(R.id.btn_down, mContext.getResources().getColor(com.seldeno.next.R.color.color_57be17));
            viewHolderHelper.setBackgroundRes(R.id.btn_down, R.drawable.market_btn_round_border_57be17);

            viewHolderHelper.setOnClickListener(R.id.rl_app_item, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Logger.d(Logger.TAG,"hanmei","CleanFinishAppListAdapter setItemValues: "+appInfo.getAppName());
                    Logger.d(Logger.TAG,"hanmei","CleanFinishAppListAdapter onClick: "+appInfo.getPackName());
                    // Tapping the row body opens the detail screen with this app's detail URL
                    // under the extra key "detailUrl".
                    Intent intent = new Intent(mContext, CleanDetailActivity.class);
                    intent.putExtra("detailUrl",appInfo.getDetailUrl());
                    mContext.startActivity(intent);
                }
            });

            if (downloadManager==null){
                downloadManager = DownloadManager.getInstance();
            }
            viewHolderHelper.setOnClickListener(R.id.btn_down, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The manager's record, looked up by package name, decides the action; the
                    // bound appInfo is used only when the manager has no task yet.
                    final DownloadTaskInfo task = downloadManager.getTask(appInfo.getPackName());


                    Logger.d(Logger.TAG,"hanmei","CleanFinishAppListAdapter onClick: ------"+appInfo.getPackName());

                    if (task != null) {
                        DownloadState state = task.getState();
                        switch (state) {

                            // Not yet downloaded or outdated: queue the manager's task; failures
                            // only show a toast naming the app.
                            case NOEXIST:
                            case NEEDUPDATE:
                                try {
                                    downloadManager.addNewDownload(task);
                                } catch (Exception e) {
                                    Toast.makeText(mContext, appInfo.getAppName() + "下载失败", Toast.LENGTH_SHORT).show();
                                }
                                break;

                            // Tapping while queued or downloading pauses the task.
                            case WAITING:
                            case LOADING:
                                downloadManager.stopDownload(task);
                                break;

                            // Failed or cancelled downloads resume from the manager's record.
                            case FAILURE:
                            case CANCEL:
                                try {
                                    downloadManager.resumeDownload(task);
                                } catch (Exception e) {
                                    Toast.makeText(mContext, appInfo.getAppName() + "下载失败", Toast.LENGTH_SHORT).show();
                                }
                                break;

                            case SUCCESS:
                                AppUtil.installApk(mContext, task);
                                break;

                            case INSTALLED:
                                AppUtil.startApk(task);
                                break;
                        }
                    }else {
                        // First download for this package: the row's own item is handed to the
                        // manager as a new task.
                        try {
                            downloadManager.addNewDownload(appInfo);
                        } catch (Exception e) {
                            Toast.makeText(mContext, appInfo.getAppName() + "下载失败", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            });
            // Draws the button for the task's current state, after the listeners are attached.
            setMyText(viewHolderHelper,appInfo);

        } else if (viewHolderHelper.getLayoutId()== R.layout.item_clean_applist_ad) {//广告

            if (o instanceof CleanAdInfo) { //酷推推广告

                final CleanAdInfo adInfo = (CleanAdInfo) o;
                // Only the first entry of the ad's apk list supplies the banner image.
                final String url = adInfo.getApkList().get(0).getImgUrl(); //表头图url
                // Hides the ad badge for these ads; the Baidu branch below leaves it as the layout
                // has it.
                viewHolderHelper.setVisible(R.id.iv_ad_mark,false);
                viewHolderHelper.setImageUrl(R.id.iv_ad_pic, url, R.drawable.clean_ktt_280h, R.drawable.clean_ktt_280h);
                viewHolderHelper.setOnClickListener(R.id.iv_ad_pic, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        AdClick(adInfo);
                        AnalyticsHelper.onEvent(mContext,"clean_finish_softlist_ad_click");
                    }
                });

            } else if (o instanceof NativeResponse) { //百度广告

                final NativeResponse response = (NativeResponse) o;
                viewHolderHelper.setImageUrl(R.id.iv_ad_pic,  response.getIconUrl(), R.drawable.clean_ktt_280h, R.drawable.clean_ktt_280h);
                // Reports an impression each time the Baidu ad is bound, using the image view as
                // the shown view.
                response.recordImpression(viewHolderHelper.getView(R.id.iv_ad_pic));
                viewHolderHelper.setOnClickListener(R.id.iv_ad_pic, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The Baidu SDK handles the click itself, and the analytics event is sent
                        // after it.
                        response.handleClick(view);
                        AnalyticsHelper.onEvent(mContext,"clean_finish_softlist_ad_click") ;
                    }
                });
            }
        }
    }

    /**
     * 酷推推广告点击事件
     */
    public void AdClick(CleanAdInfo adInfo) {

        // Returns early if the ad, its apk list, the first entry or that entry's image URL is
        // null; only the first entry is ever read.
        if (adInfo==null || adInfo.getApkList()==null || adInfo.getApkList().get(0)==null || adInfo.getApkList().get(0).getImgUrl() ==null){
            return;
        }

        // Type 0 opens the detail page, 1 and 2 both open the in-app browser, 3 runs the download
        // flow; any other value does nothing.
        switch (adInfo.getApkList().get(0).getType()) {

            case 0:// 打开应用商店详情
                Logger.d(Logger.TAG,"hanmei", "应用详情");
                final Intent intent = new Intent(mContext, CleanDetailActivity.class);
                intent.putExtra("detailUrl",adInfo.getApkList().get(0).getUrl());
                mContext.startActivity(intent);
                break;
            case 1:// 打开web浏览器
                Logger.d(Logger.TAG,"hanmei", "h5");
                final Intent webIntent = new Intent(mContext,CleanBrowserActivity.class);
                // The browser screen receives the URL under the extra key "webView", unlike the
                // detail screen's "detailUrl".
                webIntent.putExtra("webView",adInfo.getApkList().get(0).getUrl());
                mContext.startActivity(webIntent);
                break;
            case 2:// 打开网页
                Logger.d(Logger.TAG,"hanmei","h5");
                final Intent webIntent2 = new Intent(mContext,CleanBrowserActivity.class);
                webIntent2.putExtra("webView",adInfo.getApkList().get(0).getUrl());
                mContext.startActivity(webIntent2);
                break;
            case 3:// 应用下载
                Logger.d(Logger.TAG,"hanmei", "应用下载");
                DownloadTaskInfo downloadTaskInfo =  adInfo.getApkList().get(0).getDownDetail();
                if (downloadTaskInfo==null)
                    return;
                // If the package is already installed, the else branch launches it instead of
                // downloading.
                if(!AppUtil.hasInstalled(mContext, downloadTaskInfo.getPackName())){

                    // Prefers the manager's stored task, so progress and state come from the
                    // record the manager already tracks.
                    DownloadTaskInfo downloadedInfo = DownloadManager.getInstance().getDownloadTask(downloadTaskInfo.getPackName());
                    if (downloadedInfo != null) {
                        downloadTaskInfo.setVersionName( downloadTaskInfo.getVerName());
                        downloadTaskInfo.setPackageName( downloadTaskInfo.getPackName());
                        // The ad's record gets its version and package names copied onto it, then
                        // is replaced by the manager's task, which is the one acted on below.
                        downloadTaskInfo = downloadedInfo;
                        downloadState = downloadedInfo.getState();
                    } else {
                        // With no stored task the state is computed from the ad's data;
                        // Integer.valueOf throws NumberFormatException if the version code is not
                        // numeric.
                        downloadState = AppUtil.getSate(mContext, downloadTaskInfo,downloadTaskInfo.getPackName(),Integer.valueOf(downloadTaskInfo.getVerCode()));
                    }

                    if (downloadState == DownloadState.SUCCESS) {
                        // Installs through the application instance rather than the adapter's
                        // context.
                        AppUtil.installApk(CleanAppApplication.getInstance(), downloadTaskInfo);
                    } else if (downloadState == DownloadState.WAITING) {
                        // Only WAITING is paused here; LOADING shows a toast instead, so ad taps
                        // never stop a running download.
                        DownloadManager.getInstance().stopDownload(downloadTaskInfo);
                    } else if (downloadState == DownloadState.FAILURE || downloadState == DownloadState.CANCEL) {
                        try {
                            DownloadManager.getInstance().resumeDownload(downloadTaskInfo);
                        } catch (DbException e) {
                            e.printStackTrace();
                        }
                    } else if (downloadState == DownloadState.INSTALLED) {
                    } else {
                        if (downloadState == DownloadState.LOADING) {
                            Toast.makeText(mContext, adInfo.getApkList().get(0).getDownDetail().getAppName()+"正在下载中", Toast.LENGTH_SHORT).show();
                        } else if (downloadState == DownloadState.STARTED) {

                        } else {
                            //开始下载
                            try {
                                // Any remaining state, such as NOEXIST or NEEDUPDATE, starts a
                                // fresh download and announces it with a toast.
                                DownloadManager.getInstance().addNewDownload(downloadTaskInfo);
                                Toast.makeText(mContext, "开始下载" + adInfo.getApkList().get(0).getDownDetail().getAppName(), Toast.LENGTH_SHORT).show();
                            } catch (DbException e) {
                                e.printStackTrace();
                            }
                        }

                    }
                }else{
                    // Fills the version, file and package names from the ad's fields before
                    // launching.
                    downloadTaskInfo.setVersionName(downloadTaskInfo.getVerName());
                    downloadTaskInfo.setFileName(downloadTaskInfo.getAppName());
                    downloadTaskInfo.setPackageName(downloadTaskInfo.getPackName());
                    AppUtil.startApk(downloadTaskInfo);
                }
                break;
        }
    }

    /**
     * Called with an updated task, it redraws the button only if a holder for that package is
     * currently bound; otherwise it does nothing.
     */
    public void refreshBtn(DownloadTaskInfo taskInfo) {

        ViewHolderHelper holder = positionMap.get(taskInfo.getPackName());
        Logger.d(Logger.TAG,"hanmei","CleanFinishAppListAdapter refreshBtn: "+taskInfo.getPackName());
        if (holder != null) {
            setMyText(holder,taskInfo);
        }

    }

    /**
     * Maps the manager's task state to the button's label, color and border; a package the manager
     * has never seen gets the same plain download look as NOEXIST.
     */
    private void setMyText(ViewHolderHelper holder ,DownloadTaskInfo taskInfo )
    {
        // State comes from the manager's task, while the LOADING percentage below reads progress
        // from the taskInfo passed in.
        DownloadTaskInfo task = downloadManager.getTask(taskInfo.getPackName());
        Logger.d(Logger.TAG,"hanmei","CleanFinishAppListAdapter getPosition: "+holder.getPosition());

        if (task != null) {
            DownloadState state = task.getState();
            switch (state) {

                case NEEDUPDATE://可更新
                    holder.setText(R.id.btn_down,mContext.getString(R.string.done_update));
                    holder.setTextColor(R.id.btn_down,mContext.getResources().getColor(com.seldeno.next.R.color.color_57be17));
                    holder.setBackgroundRes(R.id.btn_down,R.drawable.market_btn_round_border_57be17);

                    break;
                case NOEXIST: //未下载
                    holder.setText(R.id.btn_down,mContext.getString(com.seldeno.next.R.string.download));
                    holder.setTextColor(R.id.btn_down,mContext.getResources().getColor(com.seldeno.next.R.color.color_57be17));
                    holder.setBackgroundRes(R.id.btn_down,R.drawable.market_btn_round_border_57be17);
                    break;

                case WAITING: //等待下载
                    holder.setText(R.id.btn_down,mContext.getString(R.string.download_waiting));
                    holder.setTextColor(R.id.btn_down,mContext.getResources().getColor(com.seldeno.next.R.color.color_57be17));
                    holder.setBackgroundRes(R.id.btn_down,R.drawable.market_btn_round_border_57be17);
                    break;

                case LOADING://下载中

                    // Guards against a zero or unknown length; otherwise progress 512 of length
                    // 2048 shows as 25 percent.
                    if (taskInfo.getFileLength() > 0) {
                        holder.setText(R.id.btn_down,(taskInfo.getProgress() * 100 / taskInfo.getFileLength()) + "%");
                    } else {
                        holder.setText(R.id.btn_down, "0%");
                    }
                    // Downloading uses a grey scheme, failure a red-toned one, and finished or
                    // installed a blue-toned one.
                    holder.setTextColor(R.id.btn_down,mContext.getResources().getColor(R.color.color_999999));
                    holder.setBackgroundRes(R.id.btn_down,R.drawable.market_btn_round_border_999999);
                    break;

                case FAILURE: //下载失败
                    holder.setText(R.id.btn_down,mContext.getString(R.string.download_retry));
                    holder.setTextColor(R.id.btn_down,mContext.getResources().getColor(R.color.color_fe9e8a));
                    holder.setBackgroundRes(R.id.btn_down,R.drawable.btn_round_border_fe9e8a);
                    break;

                case CANCEL: //取消
                    holder.setText(R.id.btn_down,mContext.getString(R.string.clean_resume));
                    holder.setTextColor(R.id.btn_down,mContext.getResources().getColor(com.seldeno.next.R.color.color_57be17));
                    holder.setBackgroundRes(R.id.btn_down,R.drawable.market_btn_round_border_57be17);
                    break;

                case SUCCESS: //下载完成
                    holder.setText(R.id.btn_down,mContext.getString(R.string.done_install));
                    holder.setTextColor(R.id.btn_down,mContext.getResources().getColor(R.color.color_6fc9e9));
                    holder.setBackgroundRes(R.id.btn_down,R.drawable.market_btn_round_border_6fc9e9);
                    break;

                case INSTALLED: //已安装
                    holder.setText(R.id.btn_down,mContext.getString(R.string.done_open));
                    holder.setTextColor(R.id.btn_down,mContext.getResources().getColor(R.color.color_6fc9e9));
                    holder.setBackgroundRes(R.id.btn_down,R.drawable.market_btn_round_border_6fc9e9);
                    break;
            }
        }else {
            // No task on record: falls back to the download look, matching the button reset done
            // at bind time.
            holder.setText(R.id.btn_down,mContext.getString(com.seldeno.next.R.string.download));
            holder.setTextColor(R.id.btn_down,mContext.getResources().getColor(com.seldeno.next.R.color.color_57be17));
            holder.setBackgroundRes(R.id.btn_down,R.drawable.market_btn_round_border_57be17);
        }
    }

}
