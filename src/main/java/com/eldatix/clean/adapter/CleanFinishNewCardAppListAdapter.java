/*
 * Feeds a ListView with promotion items (UrlAdInfo.ApkListBean) in three row layouts chosen by
 * each bean's type, and turns taps on those rows into an SDK ad click, a web page, or an app
 * download, install or launch through DownloadManager. getView creates or reuses one of three
 * inner holder classes; each holder's update stores the item, binds its text and images, then
 * calls refresh to repaint the action button from the download state. For items with ad type 1 the
 * adapter also records holders by package name, so refreshBtn, called from outside with a
 * DownloadTaskInfo, can repaint just the matching rows. Click handlers read the holder's current
 * item at tap time. Any click that no SDK ad object takes ends with a report to
 * HttpClientController.
 */
package com.eldatix.clean.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.eldatix.clean.cleandone.util.CleanDoneAdStatistics;
import com.eldatix.clean.util.PermissionSDK23Utils;
import com.eldatix.clean.webview.WebActionUtil;

import com.qq.e.ads.nativ.NativeADEventListener;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.qq.e.comm.util.AdError;
import com.eldatix.clean.activity.CleanAppApplication;
import com.eldatix.clean.cleandone.activity.CleanFinishDoneNewsListActivity;
import com.eldatix.clean.download.DownloadManager;
import com.eldatix.clean.download.DownloadState;
import com.eldatix.clean.download.DownloadTaskInfo;
import com.eldatix.clean.entity.SelfUrlReportInfo;
import com.eldatix.clean.entity.UrlAdInfo;
import com.eldatix.clean.http.HttpClientController;
import com.eldatix.clean.model.ViewHolder;
import com.eldatix.clean.sdk23permission.CleanPermissionSDK23Activity;
import com.eldatix.clean.util.AppUtil;
import com.eldatix.clean.util.ImageHelper;
import com.eldatix.clean.util.Logger;
import com.eldatix.clean.util.TextUtil;
import com.eldatix.clean.view.DialogWithTitle;
import com.eldatix.toutiao.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.xutils.ex.DbException;

/**
 * Row state lives in the three inner holder classes. They reach mContext,
 * changeObject2DownloadInfo, reportSelfClickAndShow and notifyDataSetChanged through their
 * implicit reference to this adapter, so a holder is tied to the adapter that created it.
 */
public class CleanFinishNewCardAppListAdapter extends BaseAdapter {

    /**
     * Used to inflate rows, read resources and colors, build confirm dialogs and start browser or
     * permission activities.
     */
    public Context mContext;
    /**
     * The caller's list reference is stored as given, so changes the caller makes to it are shown
     * once notifyDataSetChanged runs.
     */
    public List<UrlAdInfo.ApkListBean> mList;
    public CleanFinishDoneNewsListActivity parentActivity;
    /**
     * These three maps are keyed by package name and filled in getView, only for items with ad
     * type 1. Each bind writes all three maps: the map for that row's layout gets its holder, and
     * the other two get null. Nothing in this adapter removes entries, so a key can still lead to
     * a holder that has since been rebound to another item. That holder's refresh then acts on the
     * item it now shows.
     */
    public HashMap<String, ViewHolder> positionMap_bigPic = new HashMap<>();
    public HashMap<String, ViewHolder> positionMap_smallPic = new HashMap<>();
    public HashMap<String, ViewHolder> positionMap_newsPic = new HashMap<>();

    /**
     * Both values are stored as they are; a null list gives an empty adapter through getCount.
     */
    public CleanFinishNewCardAppListAdapter(Context context, List<UrlAdInfo.ApkListBean> mList) {
        this.mContext = context;
        this.mList = mList;
    }


    /**
     * Builds a new, unregistered task from the bean so click and refresh code has something to
     * pass on when DownloadManager has no task for the package. The version name fills both
     * setVerName and setVersionName. The task only reaches DownloadManager if appDown later calls
     * addNewDownload or another manager method on it.
     */
    private DownloadTaskInfo changeObject2DownloadInfo(UrlAdInfo.ApkListBean item) {
        DownloadTaskInfo downloadTaskInfo = new DownloadTaskInfo();
        downloadTaskInfo.setDownUrl(item.getDownUrl());
        downloadTaskInfo.setAppName(item.getAppName());
        downloadTaskInfo.setPackName(item.getPackName());
        downloadTaskInfo.setIcon(item.getAppIcon());
        downloadTaskInfo.setVerName(item.getAppVerName());
        downloadTaskInfo.setVersionName(item.getAppVerName());
        downloadTaskInfo.setVerCode(item.getAppVerCode());
        downloadTaskInfo.setClassCode(item.getClassCode());
        downloadTaskInfo.setSource(item.getSource());
        downloadTaskInfo.setSize(item.getSize());
        return downloadTaskInfo;
    }

    /**
     * Sends one report through HttpClientController. The place id goes in as the classcode, and
     * pathurl goes in as the download url. For ad type 1 the reported name is the app name; for
     * any other type it is the web name. Every caller here passes showType 5.
     */
    private void reportSelfClickAndShow(UrlAdInfo.ApkListBean dataEntity, int showType) {
        SelfUrlReportInfo selfUrlReportInfo = new SelfUrlReportInfo();
        selfUrlReportInfo.setClasscode(dataEntity.getPlaceId());
        selfUrlReportInfo.setPackname(dataEntity.getPackName());
        if (dataEntity.getAdType() == 1) {
            selfUrlReportInfo.setApkname(dataEntity.getAppName());
        } else {
            selfUrlReportInfo.setApkname(dataEntity.getWebName());
        }
        selfUrlReportInfo.setDownurl(dataEntity.getPathurl());
        HttpClientController.reportUrlNameAndUrl(selfUrlReportInfo, showType);
    }

    @Override
    public int getCount() {
        // A null list counts as empty. Any exception from size() is also turned into 0, so the
        // list shows no rows instead of failing.
        try {
            return mList == null ? 0 : mList.size();
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * No null or range check: the position must be below getCount.
     */
    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids shift when the list is reordered.
        return position;
    }

    /**
     * ListView requires getItemViewType to return a value from 0 to 3 here. getView sends 1 to the
     * small-picture layout, 2 and 3 to the big-picture layout, and any other value (0 included) to
     * the icon layout.
     */
    @Override
    public int getViewTypeCount() {
        return 4;
    }

    @Override
    public int getItemViewType(int position) {
        // The bean type doubles as the view type, so the recycler only hands getView a convertView
        // whose tag holds the holder class that matches this type.
        return mList.get(position).getBeanType();
    }


    /**
     * A new row is built in the order constructor, injectView, update: injectView must find the
     * child views before update writes into them. A recycled row reuses the holder from the view's
     * tag and rebinds it to the item at this position.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder_News_BigPic holder_bigPic = null;
        ViewHolder_News_SmallPic holder_smallPic = null;
        ViewHolder_News_Icon holder_newsicon = null;
        // The type is read once and decides both the layout and which of the three local holders
        // is set; the other two stay null.
        int type = getItemViewType(position);
        UrlAdInfo.ApkListBean item = mList.get(position);
        if (convertView == null) {

            // Type 1 uses the small-picture row, which shows only an image and a caption.
            if (type == 1) {
                convertView = View.inflate(mContext, R.layout.item_clean_applist_pic, null);
                holder_smallPic = new ViewHolder_News_SmallPic(item);
                holder_smallPic.injectView(convertView);
                holder_smallPic.update(item, position);
                convertView.setTag(holder_smallPic);
            } else if (type == 2 || type == 3) {
                convertView = View.inflate(mContext, R.layout.item_clean_finish_applist_pic_icon, null);
                holder_bigPic = new ViewHolder_News_BigPic(item);
                holder_bigPic.injectView(convertView);
                holder_bigPic.update(item, position);
                convertView.setTag(holder_bigPic);
            } else {
                convertView = View.inflate(mContext, R.layout.item_clean_finish_new_applist, null);
                holder_newsicon = new ViewHolder_News_Icon(item);
                holder_newsicon.injectView(convertView);
                holder_newsicon.update(item, position);
                convertView.setTag(holder_newsicon);
            }
        } else {
            if (type == 1) {
                // This cast holds because the ListView recycles views only within the same view
                // type, and each type has a single holder class.
                holder_smallPic = (ViewHolder_News_SmallPic) convertView.getTag();
                holder_smallPic.update(item, position);
            } else if (type == 2 || type == 3) {
                holder_bigPic = (ViewHolder_News_BigPic) convertView.getTag();
                holder_bigPic.update(item, position);
            } else {
                // For the icon row, injectView runs again after update so it reads the newly
                // stored item and installs the SDK or plain click wiring that this item needs. The
                // other two holders set their listeners once; those listeners read the item field
                // at tap time.
                holder_newsicon = (ViewHolder_News_Icon) convertView.getTag();
                holder_newsicon.update(item, position);
                holder_newsicon.injectView(convertView);
            }
        }
        // Only ad type 1 items get an entry, so refreshBtn can reach rows with download buttons.
        // Example: binding an icon row for package p puts the icon holder in positionMap_newsPic
        // and null under p in the other two maps.
        if (item.getAdType() == 1) {
            positionMap_bigPic.put(item.getPackName(), holder_bigPic);
            positionMap_smallPic.put(item.getPackName(), holder_smallPic);
            positionMap_newsPic.put(item.getPackName(), holder_newsicon);
        }
        return convertView;
    }

    /**
     * Looks the task's package up in all three maps and refreshes each holder it finds. Because
     * getView stores null in two of the maps, usually only the holder for the last-bound layout of
     * that package is refreshed. A package with no entry is a no-op.
     */
    public void refreshBtn(DownloadTaskInfo task) {

        ViewHolder holder = positionMap_bigPic.get(task.getPackName());
        ViewHolder holder1 = positionMap_smallPic.get(task.getPackName());
        ViewHolder holder2 = positionMap_newsPic.get(task.getPackName());
        if (holder != null) {
            holder.refresh();
        }
        if (holder1 != null) {
            holder1.refresh();
        }
        if (holder2 != null) {
            holder2.refresh();
        }
    }


    /**
     * Holder for the icon-plus-text row. Its click wiring depends on whether the item carries a
     * getmGDTAd object, so injectView is rerun on every rebind.
     */
    public class ViewHolder_News_Icon extends ViewHolder {

        public UrlAdInfo.ApkListBean mIconInfo;
        public RelativeLayout mItemRlyt;
        public TextView mTitle;
        public TextView mContent;
        public TextView mBtnName;
        public ImageView mPicIcon;
        public DialogWithTitle mDialog;
        /**
         * Set by update; nothing in this holder reads it back.
         */
        public int myposition;
        /**
         * The button label from bindData. It falls back to a default string when the item gives
         * none, and setMyText uses it for the NOEXIST state.
         */
        public String btnName;
        /**
         * Written by appDown with the state it acts on. setMyText declares its own local of the
         * same name and does not touch this field.
         */
        public DownloadState downloadState = DownloadState.NOEXIST;
        public NativeAdContainer newsNativeAdContainer;

        public ViewHolder_News_Icon(UrlAdInfo.ApkListBean item) {
            mIconInfo = item;
        }

        @Override
        public void refresh() {
            // Only items with ad type 1 show download progress. For other types the label set by
            // bindData stays.
            if (mIconInfo.getAdType() == 1) {
                DownloadTaskInfo task = DownloadManager.getInstance().getTask(mIconInfo.getPackName());
                if (task == null) {
                    // A built task stands in when the manager has none; setMyText only uses its
                    // package name.
                    task = changeObject2DownloadInfo(mIconInfo);
                }
                // Repaints the button, then notifyDataSetChanged makes the ListView bind its
                // visible rows again.
                setMyText(task, btnName);
                notifyDataSetChanged();
            }
        }

        /**
         * The task argument only supplies the package name. The state is read again from
         * DownloadManager, and if the manager has no task for that package the method changes
         * nothing, leaving the label from bindData. Each state sets the text, the text color and
         * the border drawable together, so a recycled button never keeps colors from an earlier
         * state.
         */
        private void setMyText(DownloadTaskInfo task, String btnNam) {
            DownloadTaskInfo downloadTaskInfo = DownloadManager.getInstance().getTask(task.getPackName());
            if (downloadTaskInfo != null) {
                DownloadState downloadState = downloadTaskInfo.getState();
                switch (downloadState) {
                    case SUCCESS:
                        mBtnName.setText(mContent.getResources().getString(R.string.done_install));
                        mBtnName.setTextColor(mContext.getResources().getColor(R.color.color_6fc9e9));
                        mBtnName.setBackgroundResource(R.drawable.market_btn_round_border_6fc9e9);
                        break;
                    case FAILURE:
                        mBtnName.setText(mContent.getResources().getString(R.string.download_retry));
                        mBtnName.setTextColor(mContext.getResources().getColor(R.color.color_fe9e8a));
                        mBtnName.setBackgroundResource(R.drawable.btn_round_border_fe9e8a);
                        break;
                    case INSTALLED:
                        mBtnName.setText(mContent.getResources().getString(R.string.done_open));
                        mBtnName.setTextColor(mContext.getResources().getColor(R.color.color_6fc9e9));
                        mBtnName.setBackgroundResource(R.drawable.market_btn_round_border_6fc9e9);
                        break;
                    case CANCEL:
                        mBtnName.setText(mContent.getResources().getString(R.string.clean_resume));
                        mBtnName.setTextColor(mContext.getResources().getColor(R.color.clean_theme_color));
                        mBtnName.setBackgroundResource(R.drawable.market_btn_round_border_57be17);

                        break;
                    case NOEXIST:

                        // With no item label, NOEXIST falls back to the download string from
                        // com.seldeno.next.R; otherwise it shows the label from bindData.
                        if (TextUtil.isEmpty(btnNam)) {
                            mBtnName.setText(mContent.getResources().getString(com.seldeno.next.R.string.download));
                        } else {
                            mBtnName.setText(btnNam);
                        }
                        mBtnName.setTextColor(mContext.getResources().getColor(R.color.clean_theme_color));
                        mBtnName.setBackgroundResource(R.drawable.market_btn_round_border_57be17);

                        break;
                    case NEEDUPDATE:
                        mBtnName.setText(mContent.getResources().getString(R.string.done_update));
                        mBtnName.setTextColor(mContext.getResources().getColor(R.color.clean_theme_color));
                        mBtnName.setBackgroundResource(R.drawable.market_btn_round_border_57be17);

                        break;
                    case LOADING:
                        // The percentage uses integer division after the multiplication, and the
                        // 100L literal keeps the product in long arithmetic. Example: progress
                        // 3145728 of length 10485760 gives 314572800 / 10485760 = 30, shown as
                        // "30%". Progress 999 of 1000 truncates to 99%. A zero or negative length
                        // shows "0%" instead of dividing.
                        if (downloadTaskInfo.getFileLength() > 0) {
                            mBtnName.setText((downloadTaskInfo.getProgress() * 100L / downloadTaskInfo.getFileLength()) + "%");
                        } else {
                            mBtnName.setText("0%");
                        }
                        mBtnName.setTextColor(mContext.getResources().getColor(R.color.color_999999));
                        mBtnName.setBackgroundResource(R.drawable.market_btn_round_border_999999);

                        // Only the LOADING state asks for another data-set change here, so each
                        // progress change seen by setMyText triggers a fresh bind of the visible
                        // rows.
                        notifyDataSetChanged();

                        break;
                    default:
                        break;
                }
            }
        }

        /**
         * The child ids must exist in the inflated layout; findViewById returns null for a missing
         * id.
         */
        public void injectView(View converView) {
            mItemRlyt = (RelativeLayout) converView.findViewById(R.id.rl_clean_finish_item);
            mTitle = (TextView) converView.findViewById(R.id.clean_finish_title);
            mContent = (TextView) converView.findViewById(R.id.clean_finish_content);
            mBtnName = (TextView) converView.findViewById(R.id.clean_finish_tv);
            mPicIcon = (ImageView) converView.findViewById(R.id.clean_finish_app_img);
            newsNativeAdContainer = (NativeAdContainer) converView.findViewById(R.id.native_ad_container);
            // The GDT-or-not choice is made from mIconInfo each time the row is bound, so a
            // recycled view gets the listeners of the item it now shows. The listeners
            // themselves read mIconInfo at click time, so they follow later update calls.
            if (mIconInfo.getmGDTAd() != null) {
                // If either view is missing, the SDK binding is skipped, but the button below
                // still forwards taps to the row.
                if (mItemRlyt != null && newsNativeAdContainer != null) {
                    List<View> clickableViews = new ArrayList<>();
                    clickableViews.add(mItemRlyt);
                    // Clears any listener left from an earlier plain binding of this recycled row,
                    // where the row forwarded taps to the button, so taps on the row reach the SDK
                    // binding.
                    mItemRlyt.setOnClickListener(null);
                    mIconInfo.getmGDTAd().bindAdToView(mContext, newsNativeAdContainer, null, clickableViews);
                    mIconInfo.getmGDTAd().setNativeAdEventListener(new NativeADEventListener() {
                        @Override
                        public void onADExposed() {
                        }

                        @Override
                        public void onADClicked() {
                            // Reports through CleanDoneAdStatistics with type 1, using the detail
                            // of the item's click info; the item must have non-null click info
                            // when this fires.
                            CleanDoneAdStatistics.adStatisticsReport(mIconInfo.getClickInfo().getDetail(), 1);
                        }

                        @Override
                        public void onADError(AdError adError) {
                        }

                        @Override
                        public void onADStatusChanged() {
                        }
                    });
                }
                // The button has no SDK binding of its own, so it sends its tap to the row that
                // bindAdToView registered as clickable.
                mBtnName.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mItemRlyt.performClick();
                    }
                });
            } else {

                mBtnName.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // An item carrying getmNativeAd takes precedence over the ad type: the SDK
                        // handles the click, and no self report is sent.
                        if (mIconInfo.getmNativeAd() != null) {
                            mIconInfo.getmNativeAd().handleClick(v);
                        } else {
                            // Ad type 0 opens pathurl.
                            if (mIconInfo.getAdType() == 0) {
                                String url = mIconInfo.getPathurl();
                                // Link items with linkOpenType 1 open in an external browser. Any
                                // other value passes the URL and company extras to
                                // WebActionUtil.openUrl.
                                if (mIconInfo.getLinkOpenType() != 1) {
                                    Intent intent = new Intent();
                                    intent.putExtra("webView", url);
                                    intent.putExtra("clean_browser_company_fullname", mIconInfo.getCompanyFullName());
                                    intent.putExtra("clean_browser_company_shortname", mIconInfo.getCompanyShortName());
                                    intent.putExtra("clean_browser_company_tel", mIconInfo.getCompanyTel());
                                    WebActionUtil.getInstance().openUrl(mContext, intent);
                                } else {
                                    // FLAG_ACTIVITY_NEW_TASK lets startActivity work when mContext
                                    // is not an Activity; BROWSABLE limits the match to apps that
                                    // accept links from a browser.
                                    Intent intent = new Intent(Intent.ACTION_VIEW);
                                    intent.addCategory(Intent.CATEGORY_BROWSABLE);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    intent.setData(Uri.parse(url));
                                    mContext.startActivity(intent);
                                }
                            } else if (mIconInfo.getAdType() == 1) {
                                DownloadTaskInfo task = DownloadManager.getInstance().getTask(mIconInfo.getPackName());
                                // First tap for this package: build a task from the bean, then
                                // either start at once or ask first.
                                if (task == null) {
                                    task = changeObject2DownloadInfo(mIconInfo);

                                    // The task variable is reassigned above, so the dialog
                                    // callback needs this final copy to capture it.
                                    final DownloadTaskInfo task2 = task;

                                    // Network type 1 starts the download without asking; any other
                                    // network type shows the confirm dialog first.
                                    if (AppUtil.getNetworkType(CleanAppApplication.getInstance()) == 1) {
                                        appDown(task);
                                    } else {
                                        // The dialog is stored in the holder field so the cancel
                                        // callback can reach it to dismiss it.
                                        mDialog = new DialogWithTitle(mContext, new DialogWithTitle.DialogListener() {
                                            @Override
                                            public void cancel() {
                                                mDialog.dismiss();
                                            }

                                            @Override
                                            public void sure() {
                                                appDown(task2);
                                            }
                                        });
                                        // getOuter().mContext is the same context as mContext; the
                                        // title and the formatted content, which includes the app
                                        // name, come from string resources.
                                        mDialog.setDialogTitle(getOuter().mContext.getString(R.string.clean_download_prompt));
                                        mDialog.setDialogContent(String.format(getOuter().mContext.getString(R.string.clean_download_content), mIconInfo.getAppName()));
                                        // Any exception from show is printed and swallowed, so the
                                        // tap ends with no prompt and no download.
                                        try {
                                            mDialog.show();
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                } else {
                                    //点击了库里面的下载对象
                                    appDown(task);
                                }
                            }
                            // Sent for every non-SDK tap at tap time, including ad types other
                            // than 0 and 1. It is also sent before the user answers the dialog, so
                            // a cancelled prompt still counts as a click.
                            reportSelfClickAndShow(mIconInfo, 5);

                        }
                    }
                });


                // In the plain binding the whole row acts as the button, so both taps run the same
                // handler.
                mItemRlyt.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mBtnName.performClick();
                    }
                });


            }

        }


        /**
         * Acts on the current state of one app: it installs, pauses, resumes, starts or opens it.
         * The state it acts on is kept in the downloadState field.
         */
        public void appDown(final DownloadTaskInfo task) {
            // Without storage permission, this only opens the permission screen and returns; the
            // user must tap again after granting it.
            if (!PermissionSDK23Utils.isGrantedStoragePermission()) {
                CleanPermissionSDK23Activity.startByContext(mContext, PermissionSDK23Utils.CLEAN_STORAGE_PERMISSIONS);
                return;
            }
            DownloadTaskInfo downloadTaskInfo = task;
            // hasInstalled decides between the download flow and opening the installed app.
            if (!AppUtil.hasInstalled(mContext, task.getPackName())) {
                // A task stored by the manager, which getDownloadTask looks up by package,
                // replaces the argument and supplies the state. The version and package names are
                // copied onto the argument task, not onto the stored task that is acted on.
                DownloadTaskInfo task1 = DownloadManager.getInstance().getDownloadTask(task.getPackName());
                if (task1 != null) {
                    downloadTaskInfo = task1;
                    task.setVersionName(task.getVerName());
                    task.setPackageName(task.getPackName());
                    downloadState = task1.getState();
                } else {
                    // With no stored task, getSate works out the state from the package and
                    // version code. An empty code becomes "-1", so it is passed as -1; "23" is
                    // passed as 23. A non-numeric code makes Integer.valueOf throw
                    // NumberFormatException.
                    String verCode = task.getVerCode();
                    if (TextUtil.isEmpty(verCode)) {
                        verCode = "-1";
                    }
                    downloadState = AppUtil.getSate(mContext, task, task.getPackName(), TextUtils.isEmpty(verCode) ? 0 : Integer.valueOf(verCode));
                }

                // SUCCESS installs the file; WAITING and LOADING stop the download; FAILURE and
                // CANCEL resume it; INSTALLED does nothing. Any other state starts a new download.
                if (downloadState == DownloadState.SUCCESS) {
                    AppUtil.installApk(CleanAppApplication.getInstance(), downloadTaskInfo);
                } else if (downloadState == DownloadState.WAITING) {
                    DownloadManager.getInstance().stopDownload(downloadTaskInfo);
                } else if (downloadState == DownloadState.FAILURE || downloadState == DownloadState.CANCEL) {
                    // A DbException from resumeDownload is swallowed, so the tap then has no
                    // visible effect.
                    try {
                        //重新开始下载
                        DownloadManager.getInstance().resumeDownload(downloadTaskInfo);
                    } catch (DbException e) {
                    }
                } else if (downloadState == DownloadState.INSTALLED) {
                    //已安装
                } else if (downloadState == DownloadState.LOADING) {
                    //暂停下载
                    DownloadManager.getInstance().stopDownload(downloadTaskInfo);
                } else {//开始下载
                    try {
                        // This adds the task to DownloadManager; a DbException is swallowed with
                        // no message.
                        DownloadManager.getInstance().addNewDownload(downloadTaskInfo);
                    } catch (DbException e) {
                    }
                }
            } else {
                // An installed app gets the open style right away, then the task gets its version,
                // file and package names before startApk launches it.
                mBtnName.setText(mContent.getResources().getString(R.string.done_open));
                mBtnName.setTextColor(mContext.getResources().getColor(R.color.color_6fc9e9));
                mBtnName.setBackgroundResource(R.drawable.market_btn_round_border_6fc9e9);

                downloadTaskInfo.setVersionName(downloadTaskInfo.getVerName());
                downloadTaskInfo.setFileName(downloadTaskInfo.getAppName());
                downloadTaskInfo.setPackageName(downloadTaskInfo.getPackName());
                AppUtil.startApk(downloadTaskInfo);
            }

        }

        /**
         * bindData runs before refresh so the default label is in place first. For ad type 1,
         * refresh then replaces it with the state from DownloadManager when the manager has a
         * task.
         */
        public void update(UrlAdInfo.ApkListBean item, int position) {
            mIconInfo = item;
            myposition = position;
            bindData();
            refresh();
        }

        /**
         * Fills icon, title and description, then picks the button label. Rows with a getmGDTAd
         * object show the item's label as given, even if empty. Other rows get a default label
         * when the item has none: the download string for type 1, the detail string for types 0
         * and 2. Other types keep the empty label.
         */
        public void bindData() {
            ImageHelper.displayImage(mPicIcon, mIconInfo.getIcon(), R.drawable.clean_hotapp_ktt, mContext);
            mTitle.setText(mIconInfo.getWebName());
            mContent.setText(mIconInfo.getDes());
            btnName = mIconInfo.getBtnName();
            if (mIconInfo.getmGDTAd() != null) {
                mBtnName.setText(btnName);
            } else {
                if (TextUtil.isEmpty(btnName) && mIconInfo.getAdType() == 1) {
                    btnName = mContext.getResources().getString(R.string.clean_finish_download);
                } else if (TextUtil.isEmpty(btnName) && (mIconInfo.getAdType() == 0 || mIconInfo.getAdType() == 2)) {
                    btnName = mContext.getResources().getString(R.string.clean_look_detail);
                }
                // An installed package shows the open style regardless of the ad type.
                if (AppUtil.hasInstalled(mContext, mIconInfo.getPackName())) {
                    mBtnName.setText(mContent.getResources().getString(R.string.done_open));
                    mBtnName.setTextColor(mContext.getResources().getColor(R.color.color_6fc9e9));
                    mBtnName.setBackgroundResource(R.drawable.market_btn_round_border_6fc9e9);
                } else {
                    // When the manager already has a task, the label is left for refresh to set
                    // from its state.
                    DownloadTaskInfo task = DownloadManager.getInstance().getTask(mIconInfo.getPackName());
                    if (task == null) {
                        mBtnName.setText(btnName);
                        mBtnName.setTextColor(mContext.getResources().getColor(R.color.clean_theme_color));
                        mBtnName.setBackgroundResource(R.drawable.market_btn_round_border_57be17);
                    }
                }
            }
        }

        /**
         * Gives the anonymous listeners inside this holder a direct reference to the adapter.
         */
        final CleanFinishNewCardAppListAdapter getOuter() {
            return CleanFinishNewCardAppListAdapter.this;
        }

    }


    /**
     * Holder for the image-only row. Only the image is clickable, and its listener is set once per
     * view and reads mSmallInfo at tap time.
     */
    public class ViewHolder_News_SmallPic extends ViewHolder {
        public UrlAdInfo.ApkListBean mSmallInfo;
        public ImageView mSmallPic;
        public TextView mTitle;
        public DialogWithTitle mDialog;
        public DownloadState downloadState = DownloadState.NOEXIST;
        /**
         * Set by update; nothing in this holder reads it back.
         */
        public int myposition = 0;

        public ViewHolder_News_SmallPic(UrlAdInfo.ApkListBean smallInfo) {
            mSmallInfo = smallInfo;
        }

        /**
         * Left empty, so refreshBtn and update find nothing to repaint for this row: it shows no
         * download progress.
         */
        @Override
        public void refresh() {
        }


        /**
         * The title view shows the item's description, and the image view carries the click.
         */
        public void injectView(View converView) {
            mTitle = (TextView) converView.findViewById(R.id.app_title_tv);
            mSmallPic = (ImageView) converView.findViewById(R.id.appicon_iv);
            mSmallPic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The same order applies as in the icon row: native SDK object first, then
                    // type 0 opens pathurl, type 1 starts the download flow. Other types only
                    // reach the report.
                    if (mSmallInfo.getmNativeAd() != null) {
                        mSmallInfo.getmNativeAd().handleClick(v);
                    } else {
                        if (mSmallInfo.getAdType() == 0) {
                            String url = mSmallInfo.getPathurl();
                            if (mSmallInfo.getLinkOpenType() != 1) {
                                Intent intent = new Intent();
                                intent.putExtra("webView", url);
                                intent.putExtra("clean_browser_company_fullname", mSmallInfo.getCompanyFullName());
                                intent.putExtra("clean_browser_company_shortname", mSmallInfo.getCompanyShortName());
                                intent.putExtra("clean_browser_company_tel", mSmallInfo.getCompanyTel());
                                WebActionUtil.getInstance().openUrl(mContext, intent);
                            } else {
                                Intent intent = new Intent(Intent.ACTION_VIEW);
                                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                intent.setData(Uri.parse(url));
                                mContext.startActivity(intent);
                            }
                        } else if (mSmallInfo.getAdType() == 1) {
                            DownloadTaskInfo task = DownloadManager.getInstance().getTask(mSmallInfo.getPackName());
                            if (task == null) {
                                task = changeObject2DownloadInfo(mSmallInfo);

                                // A final copy is needed because task is reassigned above and the
                                // dialog callback captures it.
                                final DownloadTaskInfo task2 = task;

                                if (AppUtil.getNetworkType(CleanAppApplication.getInstance()) == 1) {
                                    appDown(task);
                                } else {
                                    mDialog = new DialogWithTitle(mContext, new DialogWithTitle.DialogListener() {
                                        @Override
                                        public void cancel() {
                                            mDialog.dismiss();
                                        }

                                        @Override
                                        public void sure() {
                                            appDown(task2);
                                        }
                                    });
                                    mDialog.setDialogTitle(getOuter().mContext.getString(R.string.clean_download_prompt));
                                    mDialog.setDialogContent(String.format(getOuter().mContext.getString(R.string.clean_download_content), mSmallInfo.getAppName()));
                                    try {
                                        mDialog.show();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            } else {
                                //点击了库里面的下载对象
                                appDown(task);

                            }
                        }
                        // Sent at tap time for every non-SDK tap, even when the dialog is later
                        // cancelled.
                        reportSelfClickAndShow(mSmallInfo, 5);
                    }
                }
            });
        }

        /**
         * refresh is a no-op here, so the row's look comes only from bindData.
         */
        public void update(UrlAdInfo.ApkListBean item, int position) {
            mSmallInfo = item;
            myposition = position;
            bindData();
            refresh();
        }

        /**
         * Uses the big image and shows the description as the title text.
         */
        public void bindData() {
            ImageHelper.displayImage(mSmallPic, mSmallInfo.getBigImg(), R.drawable.clean_finish_benner_default, mContext);
            mTitle.setText(mSmallInfo.getDes());
        }

        /**
         * Gives the anonymous listeners in this holder the adapter reference.
         */
        final CleanFinishNewCardAppListAdapter getOuter() {
            return CleanFinishNewCardAppListAdapter.this;
        }

        /**
         * Follows the icon row's appDown, with three differences. Each branch logs under "acan",
         * and some branches show a toast. STARTED is only logged, so a tap in that state does
         * nothing. An installed app is launched without restyling any button, since this row has
         * none.
         */
        public void appDown(final DownloadTaskInfo task) {
            if (!PermissionSDK23Utils.isGrantedStoragePermission()) {
                CleanPermissionSDK23Activity.startByContext(mContext, PermissionSDK23Utils.CLEAN_STORAGE_PERMISSIONS);
                return;
            }
            DownloadTaskInfo downloadTaskInfo = task;
            if (!AppUtil.hasInstalled(mContext, task.getPackName())) {
                DownloadTaskInfo task1 = DownloadManager.getInstance().getDownloadTask(task.getPackName());
                if (task1 != null) {
                    downloadTaskInfo = task1;
                    task.setVersionName(task.getVerName());
                    task.setPackageName(task.getPackName());
                    downloadState = task1.getState();
                } else {
                    String verCode = task.getVerCode();
                    if (TextUtil.isEmpty(verCode)) {
                        verCode = "-1";
                    }
                    downloadState = AppUtil.getSate(mContext, task, task.getPackName(), TextUtils.isEmpty(verCode) ? 0 : Integer.valueOf(verCode));
                }

                if (downloadState == DownloadState.SUCCESS) {
                    // SUCCESS installs the downloaded file.
                    Logger.d(Logger.TAG, "acan", "appDown: SUCCESS");
                    AppUtil.installApk(CleanAppApplication.getInstance(), downloadTaskInfo);
                } else if (downloadState == DownloadState.WAITING) {
                    Logger.d(Logger.TAG, "acan", "appDown: WAITING");
                    DownloadManager.getInstance().stopDownload(downloadTaskInfo);
                } else if (downloadState == DownloadState.FAILURE || downloadState == DownloadState.CANCEL) {
                    Logger.d(Logger.TAG, "acan", "appDown: FAILURE  CANCEL");
                    try {
                        //重新开始下载
                        Toast.makeText(mContext, task.getAppName() + "继续下载", Toast.LENGTH_SHORT).show();
                        DownloadManager.getInstance().resumeDownload(downloadTaskInfo);
                    } catch (DbException e) {
                    }
                } else if (downloadState == DownloadState.INSTALLED) {
                    //已安装
                } else if (downloadState == DownloadState.STARTED) {
                    Logger.d(Logger.TAG, "acan", "appDown: STARTED");
                } else if (downloadState == DownloadState.LOADING) {
                    Logger.d(Logger.TAG, "acan", "appDown: LOADING");
                    // The pause toast shows before stopDownload is called.
                    Toast.makeText(mContext, task.getAppName() + "已暂停下载", Toast.LENGTH_SHORT).show();
                    //暂停下载
                    DownloadManager.getInstance().stopDownload(downloadTaskInfo);
                } else {//开始下载
                    try {
                        DownloadManager.getInstance().addNewDownload(downloadTaskInfo);
                        // The toast comes after addNewDownload, so it is skipped when that call
                        // throws DbException.
                        Toast.makeText(mContext, "开始下载" + task.getAppName(), Toast.LENGTH_SHORT).show();
                    } catch (DbException e) {
                    }
                }
            } else {
                // Before startApk, the task gets its version, file and package names from the
                // fields the bean filled.
                downloadTaskInfo.setVersionName(downloadTaskInfo.getVerName());
                downloadTaskInfo.setFileName(downloadTaskInfo.getAppName());
                downloadTaskInfo.setPackageName(downloadTaskInfo.getPackName());
                AppUtil.startApk(downloadTaskInfo);
            }

        }
    }

    /**
     * Holder for the big-banner row with icon, title, description, action button and an ad tag.
     * The button and the banner image share one click path, and the listeners are set once per
     * view.
     */
    public class ViewHolder_News_BigPic extends ViewHolder {
        public UrlAdInfo.ApkListBean mBigInfo;
        public TextView mTitle;
        public TextView mContent;
        public TextView mBtnName;
        public TextView mBannerContent;
        public TextView mAdTv;
        public ImageView mBigPicIcon;
        public ImageView mBigPicBanner;
        public DialogWithTitle mDialog;
        /**
         * Set by update; nothing in this holder reads it back.
         */
        public int myposition;
        public String btnName;
        /**
         * Written by appDown; setMyText uses a local of the same name instead.
         */
        public DownloadState downloadState = DownloadState.NOEXIST;


        public ViewHolder_News_BigPic(UrlAdInfo.ApkListBean bigInfo) {
            mBigInfo = bigInfo;
        }

        @Override
        public void refresh() {
            // As in the icon row, only ad type 1 is repainted from the download state.
            if (mBigInfo.getAdType() == 1) {
                DownloadTaskInfo task = DownloadManager.getInstance().getTask(mBigInfo.getPackName());
                if (task == null) {
                    task = changeObject2DownloadInfo(mBigInfo);
                }
                // After repainting, it notifies the adapter so the visible rows are bound again.
                setMyText(mBtnName, task, btnName);
                notifyDataSetChanged();
            }
        }

        /**
         * Same state-to-style mapping as the icon row, but the button is passed in, and LOADING
         * does not notify the adapter a second time. Only the package name of the task argument is
         * used; nothing changes when the manager has no task.
         */
        private void setMyText(TextView btnName, DownloadTaskInfo task, String btnNam) {
            DownloadTaskInfo downloadTaskInfo = DownloadManager.getInstance().getTask(task.getPackName());
            if (downloadTaskInfo != null) {
                DownloadState downloadState = downloadTaskInfo.getState();
                switch (downloadState) {
                    case SUCCESS:
                        btnName.setText(mContent.getResources().getString(R.string.done_install));
                        btnName.setTextColor(mContext.getResources().getColor(R.color.color_6fc9e9));
                        btnName.setBackgroundResource(R.drawable.market_btn_round_border_6fc9e9);
                        break;
                    case FAILURE:
                        btnName.setText(mContent.getResources().getString(R.string.download_retry));
                        btnName.setTextColor(mContext.getResources().getColor(R.color.color_fe9e8a));
                        btnName.setBackgroundResource(R.drawable.btn_round_border_fe9e8a);
                        break;
                    case INSTALLED:
                        btnName.setText(mContent.getResources().getString(R.string.done_open));
                        btnName.setTextColor(mContext.getResources().getColor(R.color.color_6fc9e9));
                        btnName.setBackgroundResource(R.drawable.market_btn_round_border_6fc9e9);
                        break;
                    case CANCEL:
                        btnName.setText(mContent.getResources().getString(R.string.clean_resume));
                        btnName.setTextColor(mContext.getResources().getColor(R.color.clean_theme_color));
                        btnName.setBackgroundResource(R.drawable.market_btn_round_border_57be17);

                        break;
                    case NOEXIST:

                        if (TextUtil.isEmpty(btnNam)) {
                            btnName.setText(mContent.getResources().getString(com.seldeno.next.R.string.download));
                        } else {
                            btnName.setText(btnNam);
                        }
                        btnName.setTextColor(mContext.getResources().getColor(R.color.clean_theme_color));
                        btnName.setBackgroundResource(R.drawable.market_btn_round_border_57be17);

                        break;
                    case NEEDUPDATE:
                        btnName.setText(mContent.getResources().getString(R.string.done_update));
                        btnName.setTextColor(mContext.getResources().getColor(R.color.clean_theme_color));
                        btnName.setBackgroundResource(R.drawable.market_btn_round_border_57be17);

                        break;
                    case LOADING:
                        // Long integer percentage, as in the icon row: progress 512 of 2048 gives
                        // 51200 / 2048 = 25, shown as "25%". A zero or negative length shows "0%".
                        if (downloadTaskInfo.getFileLength() > 0) {
                            btnName.setText((downloadTaskInfo.getProgress() * 100L / downloadTaskInfo.getFileLength()) + "%");
                        } else {
                            btnName.setText("0%");
                        }
                        btnName.setTextColor(mContext.getResources().getColor(R.color.color_999999));
                        btnName.setBackgroundResource(R.drawable.market_btn_round_border_999999);

                        break;
                    default:
                        break;
                }
            }
        }


        /**
         * Finds all child views, then sets the two listeners once; both read mBigInfo when tapped,
         * so they follow later update calls.
         */
        public void injectView(View converView) {
            mAdTv = (TextView) converView.findViewById(R.id.news_summary_ad);
            mTitle = (TextView) converView.findViewById(R.id.clean_finish_title);
            mContent = (TextView) converView.findViewById(R.id.clean_finish_content);
            mBtnName = (TextView) converView.findViewById(R.id.clean_finish_tv);
            mBannerContent = (TextView) converView.findViewById(R.id.news_banner_content_tv);
            mBigPicIcon = (ImageView) converView.findViewById(R.id.clean_finish_app_img);
            mBigPicBanner = (ImageView) converView.findViewById(R.id.appicon_iv);
            mBtnName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A native SDK object takes the click first and skips the self report;
                    // otherwise type 0 opens a link, and type 1 starts the download flow.
                    if (mBigInfo.getmNativeAd() != null) {
                        mBigInfo.getmNativeAd().handleClick(v);
                    } else {
                        if (mBigInfo.getAdType() == 0) {
                            String url = mBigInfo.getPathurl();
                            // linkOpenType 1 opens an external browser; any other value goes to
                            // WebActionUtil.openUrl with the company extras.
                            if (mBigInfo.getLinkOpenType() != 1) {
                                Intent intent = new Intent();
                                intent.putExtra("webView", url);
                                intent.putExtra("clean_browser_company_fullname", mBigInfo.getCompanyFullName());
                                intent.putExtra("clean_browser_company_shortname", mBigInfo.getCompanyShortName());
                                intent.putExtra("clean_browser_company_tel", mBigInfo.getCompanyTel());
                                WebActionUtil.getInstance().openUrl(mContext, intent);
                            } else {
                                Intent intent = new Intent(Intent.ACTION_VIEW);
                                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                intent.setData(Uri.parse(url));
                                mContext.startActivity(intent);
                            }
                        } else if (mBigInfo.getAdType() == 1) {
                            DownloadTaskInfo task = DownloadManager.getInstance().getTask(mBigInfo.getPackName());
                            if (task == null) {
                                task = changeObject2DownloadInfo(mBigInfo);

                                // The dialog callback captures this final copy because task is
                                // reassigned above.
                                final DownloadTaskInfo task2 = task;

                                if (AppUtil.getNetworkType(CleanAppApplication.getInstance()) == 1) {
                                    appDown(task);
                                } else {
                                    mDialog = new DialogWithTitle(mContext, new DialogWithTitle.DialogListener() {
                                        @Override
                                        public void cancel() {
                                            mDialog.dismiss();
                                        }

                                        @Override
                                        public void sure() {
                                            appDown(task2);
                                        }
                                    });
                                    mDialog.setDialogTitle(getOuter().mContext.getString(R.string.clean_download_prompt));
                                    mDialog.setDialogContent(String.format(getOuter().mContext.getString(R.string.clean_download_content), mBigInfo.getAppName()));
                                    // A failing show is printed and swallowed, so no prompt or
                                    // download follows.
                                    try {
                                        mDialog.show();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            } else {
                                //点击了库里面的下载对象
                                appDown(task);
                            }
                        }
                        // Reported at tap time for every non-SDK tap, whatever the dialog outcome.
                        reportSelfClickAndShow(mBigInfo, 5);
                    }
                }
            });
            // Tapping the banner image runs the button's handler, so both go through the same
            // path.
            mBigPicBanner.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mBtnName.performClick();
                }
            });


        }

        /**
         * bindData sets the default label first; refresh may then replace it with the download
         * state.
         */
        public void update(UrlAdInfo.ApkListBean item, int position) {
            mBigInfo = item;
            myposition = position;
            bindData();
            refresh();
        }

        /**
         * Loads the icon and the banner with separate placeholders, and fills the three texts. It
         * then picks the button label the same way as the plain icon row, but with no special case
         * for a getmGDTAd object.
         */
        public void bindData() {
            ImageHelper.displayImage(mBigPicIcon, mBigInfo.getIcon(), R.drawable.clean_hotapp_ktt, mContext);
            ImageHelper.displayImage(mBigPicBanner, mBigInfo.getBigImg(), R.drawable.clean_default_icon640_320, mContext);
            mTitle.setText(mBigInfo.getWebName());
            mContent.setText(mBigInfo.getDes());
            mBannerContent.setText(mBigInfo.getBottomText());
            btnName = mBigInfo.getBtnName();
            if (TextUtil.isEmpty(btnName) && mBigInfo.getAdType() == 1) {
                btnName = mContext.getResources().getString(R.string.clean_finish_download);
            } else if (TextUtil.isEmpty(btnName) && (mBigInfo.getAdType() == 0 || mBigInfo.getAdType() == 2)) {
                btnName = mContext.getResources().getString(R.string.clean_look_detail);
            }
            if (AppUtil.hasInstalled(mContext, mBigInfo.getPackName())) {
                mBtnName.setText(mContent.getResources().getString(R.string.done_open));
                mBtnName.setTextColor(mContext.getResources().getColor(R.color.color_6fc9e9));
                mBtnName.setBackgroundResource(R.drawable.market_btn_round_border_6fc9e9);
            } else {
                // With a task already in the manager, the label is left for refresh to set.
                DownloadTaskInfo task = DownloadManager.getInstance().getTask(mBigInfo.getPackName());
                if (task == null) {
                    mBtnName.setText(btnName);
                    mBtnName.setTextColor(mContext.getResources().getColor(R.color.clean_theme_color));
                    mBtnName.setBackgroundResource(R.drawable.market_btn_round_border_57be17);
                }
            }
            // The ad tag shows only for ad types 0 and 1; it is hidden for every other type.
            if (mBigInfo.getAdType() == 0 || mBigInfo.getAdType() == 1) {
                mAdTv.setVisibility(View.VISIBLE);
            } else {
                mAdTv.setVisibility(View.GONE);
            }
        }


        /**
         * Same flow as the icon row's appDown: the permission check, then the state from a stored
         * task or from getSate, then install, stop, resume or add. An installed app gets the open
         * style and is launched.
         */
        public void appDown(final DownloadTaskInfo task) {
            if (!PermissionSDK23Utils.isGrantedStoragePermission()) {
                CleanPermissionSDK23Activity.startByContext(mContext, PermissionSDK23Utils.CLEAN_STORAGE_PERMISSIONS);
                return;
            }
            DownloadTaskInfo downloadTaskInfo = task;
            if (!AppUtil.hasInstalled(mContext, task.getPackName())) {
                // A stored task replaces the argument and supplies the state; the argument still
                // gets its version and package names copied onto it.
                DownloadTaskInfo task1 = DownloadManager.getInstance().getDownloadTask(task.getPackName());
                if (task1 != null) {
                    downloadTaskInfo = task1;
                    task.setVersionName(task.getVerName());
                    task.setPackageName(task.getPackName());
                    downloadState = task1.getState();
                } else {
                    // An empty version code is sent to getSate as -1.
                    String verCode = task.getVerCode();
                    if (TextUtil.isEmpty(verCode)) {
                        verCode = "-1";
                    }
                    downloadState = AppUtil.getSate(mContext, task, task.getPackName(), TextUtils.isEmpty(verCode) ? 0 : Integer.valueOf(verCode));
                }

                // SUCCESS installs, WAITING and LOADING stop, FAILURE and CANCEL resume, and
                // INSTALLED does nothing; any other state adds a new download. DbException from
                // the manager is swallowed.
                if (downloadState == DownloadState.SUCCESS) {
                    AppUtil.installApk(CleanAppApplication.getInstance(), downloadTaskInfo);
                } else if (downloadState == DownloadState.WAITING) {
                    DownloadManager.getInstance().stopDownload(downloadTaskInfo);
                } else if (downloadState == DownloadState.FAILURE || downloadState == DownloadState.CANCEL) {
                    try {
                        //重新开始下载
                        DownloadManager.getInstance().resumeDownload(downloadTaskInfo);
                    } catch (DbException e) {
                    }
                } else if (downloadState == DownloadState.INSTALLED) {
                    //已安装
                } else if (downloadState == DownloadState.LOADING) {
                    //暂停下载
                    DownloadManager.getInstance().stopDownload(downloadTaskInfo);
                } else {//开始下载
                    try {
                        DownloadManager.getInstance().addNewDownload(downloadTaskInfo);
                    } catch (DbException e) {
                    }
                }
            } else {
                // The button switches to the open style before the app launches, so the row shows
                // it even before the next bind.
                mBtnName.setText(mContent.getResources().getString(R.string.done_open));
                mBtnName.setTextColor(mContext.getResources().getColor(R.color.color_6fc9e9));
                mBtnName.setBackgroundResource(R.drawable.market_btn_round_border_6fc9e9);
                downloadTaskInfo.setVersionName(downloadTaskInfo.getVerName());
                downloadTaskInfo.setFileName(downloadTaskInfo.getAppName());
                downloadTaskInfo.setPackageName(downloadTaskInfo.getPackName());
                AppUtil.startApk(downloadTaskInfo);
            }

        }

        /**
         * Gives the anonymous listeners in this holder a reference to the adapter.
         */
        final CleanFinishNewCardAppListAdapter getOuter() {
            return CleanFinishNewCardAppListAdapter.this;
        }

    }

}
