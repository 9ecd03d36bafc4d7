/*
 * Binds mixed search results into one layout and wires their click actions, choosing behaviour by
 * each bean's type. Type 1 is a matched web entry, type 2 an app already on the device, and type 3
 * a matched app that can be opened or downloaded. convert hands each row to bindItem, which fills
 * the views and then calls setItemClickListener to attach three handlers: row, button and url
 * view. For type 3 apps that are not installed, initDownController builds a DownloadButtonBinder
 * that is stored in the button's tag and read back when the button is tapped. Row taps for types 1
 * and 3 cast the SearchListener to AppCompatActivity to close it, so the listener must be that
 * activity.
 */
package com.seldeno.next.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import com.seldeno.next.R;
import com.seldeno.next.callback.SearchListener;
import com.seldeno.next.bean.BaseSearchBean;
import com.seldeno.next.bean.SearchLocalAppBean;
import com.seldeno.next.bean.SearchMatchedBean;
import com.seldeno.next.common.commonutils.CommonAppUtils;
import com.seldeno.next.common.commonutils.LogUtils;
import com.seldeno.next.download.DownloadReporter;
import com.seldeno.next.download.DownloadButtonBinder;
import com.seldeno.next.download.DownloadController;
import com.seldeno.next.download.DownloadNotifier;
import com.seldeno.next.irecyclerview.universaladapter.ViewHolderHelper;
import com.seldeno.next.irecyclerview.universaladapter.recyclerview.MultiItemRecycleViewAdapter;
import com.seldeno.next.irecyclerview.universaladapter.recyclerview.MultiItemTypeSupport;
import com.seldeno.next.rxdownload.function.Utils;
import com.seldeno.next.search.other.ui.AppDetailActivity;
import com.seldeno.next.util.AppInstallChecker;
import com.seldeno.next.util.ReportHelper;
import com.seldeno.next.util.AppContextHolder;
import com.seldeno.next.util.EventReporter;

public class ManualSearchAdapter extends MultiItemRecycleViewAdapter<BaseSearchBean>  {


    /**
     * Also used as the host activity: the row handlers cast it to AppCompatActivity and call
     * finish, so it must not be null for type 1 rows.
     */
    private SearchListener searchCallback;

    public ManualSearchAdapter(Context context, SearchListener searchCallback) {
        // All types share one layout; the bean type doubles as the view type, so recycled views
        // are reused only among rows of the same type.
        super(context, new MultiItemTypeSupport<BaseSearchBean>() {
            @Override
            public int getLayoutId(int viewType) {
                return R.layout.recycler_item_layout;
            }

            @Override
            public int getItemViewType(int position, BaseSearchBean baseSearchBean) {
                    return baseSearchBean.getBeanType();
            }
        });

        this.searchCallback = searchCallback;

    }

    @Override
    public void convert(ViewHolderHelper helper, final BaseSearchBean bean) {
        bindItem(helper,bean, getPosition(helper));
    }

    private void bindItem(ViewHolderHelper helper, BaseSearchBean bean, int position) {
        switch (bean.getBeanType()) {
            case 1: {
                // Only the title and the url view are set; the url view's tap puts the title into
                // the search bar.
                SearchMatchedBean matchedBean = (SearchMatchedBean) bean;
                helper.setText(R.id.recycler_item_title, matchedBean.getTitle());
                helper.setVisible(R.id.recycler_item_url, true);
                break;
            }
            case 2: {
                SearchLocalAppBean localAppBean = (SearchLocalAppBean) bean;
                Drawable drawable = localAppBean.getAppIcon();
                // The icon comes from the bean if it has one, else from the package manager by
                // package name, and falls back to a gray placeholder if the package is not found.
                if (localAppBean.getAppIcon() == null) {
                    try {
                        drawable = AppContextHolder.getPackManager().getApplicationIcon(localAppBean.getPackName());
                    } catch (PackageManager.NameNotFoundException e) {
                        drawable = AppContextHolder.getDrawable(R.drawable.default_corner_gray_rectangle);
                    }
                }
                helper.setVisible(R.id.recycler_item_icon, true);
                helper.setVisible(R.id.recycler_item_btn, true);
                helper.setImageDrawable(R.id.recycler_item_icon, drawable);
                helper.setText(R.id.recycler_item_title, localAppBean.getAppName());

                ((Button) helper.getView(R.id.recycler_item_btn)).setTextColor(mContext.getResources().getColor(R.color.search_main_color));
                ((Button) helper.getView(R.id.recycler_item_btn)).setText(R.string.recycler_item_btn_open);
                ((Button) helper.getView(R.id.recycler_item_btn)).setBackgroundResource(R.drawable.down_btn_open_bg);
                // Calls DownloadNotifier.remove with the button's view id, since this row's button
                // is styled only to open the app.
                DownloadNotifier.remove(helper.getView(R.id.recycler_item_btn).getId());
                break;
            }
            case 3: {
                SearchMatchedBean searchMatchedBean = (SearchMatchedBean) bean;
                // With no icon url the icon is set to GONE, so it takes no space; otherwise it is
                // loaded from the url.
                if (TextUtils.isEmpty(searchMatchedBean.getIcon())) {
                    helper.getView(R.id.recycler_item_icon).setVisibility(View.GONE);
                } else {
                    helper.setVisible(R.id.recycler_item_icon, true);
                    helper.setImageUrl(R.id.recycler_item_icon, searchMatchedBean.getIcon());
                }

                // The size is shown with the unit appended, so a size of 12 shows as "12MB".
                helper.setText(R.id.recycler_item_size, searchMatchedBean.getSize() + "MB");
                helper.setVisible(R.id.recycler_item_size, true);
                helper.setVisible(R.id.recycler_item_btn, true);

                helper.setVisible(R.id.recycler_item_official, true);

                helper.setText(R.id.recycler_item_title, searchMatchedBean.getTitle());

                // 判断本地是否已安装
                if (!searchMatchedBean.isInstalled()) {
                    ((Button) helper.getView(R.id.recycler_item_btn)).setText(R.string.recycler_item_btn_down);
                    ((Button) helper.getView(R.id.recycler_item_btn)).setTextColor(Color.WHITE);
                    ((Button) helper.getView(R.id.recycler_item_btn)).setBackgroundResource(R.drawable.down_btn_normal_bg);
                } else {
                    ((Button) helper.getView(R.id.recycler_item_btn)).setText(R.string.recycler_item_btn_open);
                    ((Button) helper.getView(R.id.recycler_item_btn)).setTextColor(mContext.getResources().getColor(R.color.search_main_color));
                    ((Button) helper.getView(R.id.recycler_item_btn)).setBackgroundResource(R.drawable.down_btn_open_bg);
                }
                break;
            }
            default:
                break;
        }

        // Listeners are set again on every bind, replacing those from the bean the recycled view
        // held before.
        setItemClickListener(helper, bean, position);
    }

    public void setItemClickListener(ViewHolderHelper helper, final BaseSearchBean item,final int position) {
        helper.setOnClickListener(R.id.recycler_item_ly, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (item.getBeanType()) {
                    case 1: {
                        SearchMatchedBean matchedBean = (SearchMatchedBean) item;
                        Bundle bundle = new Bundle();
                        bundle.putBoolean("FromSearch", true);
                        // A click url opens directly; otherwise the title is searched as a
                        // keyword, with the third argument true, unlike the hot list.
                        if (!TextUtils.isEmpty(matchedBean.getClickUrl())) {
                            searchCallback.searchUrlWithWeb(matchedBean.getClickUrl(), bundle);
                        } else {
                            searchCallback.searchKeyWordWithWeb(matchedBean.getTitle(), bundle, true);
                        }
                        // Reports the click with the title and label id, then closes the host
                        // activity.
                        ReportHelper.reportWebsiteClick("搜索", matchedBean.getTitle(),matchedBean.getLableID());
                        ((AppCompatActivity)searchCallback).finish();
                        break;
                    }
                    case 2:
                        startLocalApp((SearchLocalAppBean) item);
                        ReportHelper.reportOpen((SearchLocalAppBean) item);
                        break;

                    case 3:
                        SearchMatchedBean searchMatchedBean = (SearchMatchedBean) item;
                        // The detail page opens and the activity closes only when a package name
                        // exists; the report below runs either way.
                        if (!TextUtils.isEmpty(searchMatchedBean.getPackName())) {
                            Intent intent = new Intent(mContext, AppDetailActivity.class);
                            intent.putExtra("packageName", searchMatchedBean.getPackName());
                            intent.putExtra("source", searchMatchedBean.getSource());
                            intent.putExtra("classCode", searchMatchedBean.getClassCode());
                            mContext.startActivity(intent);
                            ((AppCompatActivity)searchCallback).finish();
                        }
                        ReportHelper.reportWebsiteClick("搜索", searchMatchedBean.getTitle(), searchMatchedBean.getLableID());
                        break;

                    default:
                        break;
                }
            }
        });

        // The binder is built only for type 3 apps that are not installed, and it is kept in the
        // button's tag for the button handler below.
        if (item.getBeanType() == 3
                && !AppInstallChecker.isAppInstall(((SearchMatchedBean)item).getPackName())) {

            LogUtils.loge("no install setTag");
            helper.getView(R.id.recycler_item_btn).setTag(initDownController(helper, item));
        }

        helper.setOnClickListener(R.id.recycler_item_btn, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (item.getBeanType()) {
                    case 2:
                        startLocalApp((SearchLocalAppBean) item);
                        break;

                    case 3: {
                        SearchMatchedBean searchMatchedBean = (SearchMatchedBean) item;
                        // The install state is checked again at tap time, so an app installed
                        // after binding is opened rather than downloaded.
                        if (!AppInstallChecker.isAppInstall(searchMatchedBean.getPackName())) {
                            DownloadButtonBinder downloadButtonBinder = (DownloadButtonBinder) v.getTag();
                            // The tag is null when the app has no download link, and then the tap
                            // does nothing.
                            if (downloadButtonBinder != null) {
                                downloadButtonBinder.handleClick();
                            }
                        } else {

                            // Disposes the subscription held on the bean before opening the app
                            // and sending the open report.
                            Utils.dispose(searchMatchedBean.disposable);

                            CommonAppUtils.openAppByPackName(mContext, searchMatchedBean.getPackName());
                            LogUtils.loge("打开应用上报");
                            DownloadReporter.getInstance(mContext).openReport(searchMatchedBean.getSource(), searchMatchedBean.getPackName(),
                                    searchMatchedBean.getAppName(), searchMatchedBean.getClassCode());
                        }
                        break;
                    }
                    default:
                        break;
                }
            }
        });

        // The handler casts the item to SearchMatchedBean; bindItem makes the url view visible
        // only for type 1 rows.
        helper.setOnClickListener(R.id.recycler_item_url, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventReporter.onEvent(mContext, "um_search_light_press_first_click_1070");
                searchCallback.showWordInSearchBar(((SearchMatchedBean) item).getTitle());
            }
        });

    }

    /**
     * Returns null for any type other than 3 or when the download link is empty; otherwise it
     * creates a new DownloadController for each bind.
     */
    public DownloadButtonBinder initDownController(ViewHolderHelper helper,BaseSearchBean baseSearchBean) {
        DownloadButtonBinder downloadButtonBinder = null;

            if (baseSearchBean.getBeanType() != 3) {
                return null;
            }

            SearchMatchedBean appData = (SearchMatchedBean) baseSearchBean;

            if (!TextUtils.isEmpty(appData.getDownlink())) {
                downloadButtonBinder = new DownloadButtonBinder(mContext, appData,
                        ((Button) helper.getView(R.id.recycler_item_btn)), new DownloadController(mContext));
            }

        return downloadButtonBinder;
    }

    /**
     * 启动本地应用
     */
    public void startLocalApp(SearchLocalAppBean localAppBean) {
        // Starts the app by its package name; the row handler also reports the open, but the
        // button handler does not.
        CommonAppUtils.openAppByPackName(mContext, localAppBean.getPackName());
    }

}
