/*
 * Fetches pages of light apps from a remote service and hands them to a view after removing apps
 * the user already added. loadLightAppList resets paging unless loading more, and posts a delayed
 * error when offline. Otherwise it posts the page request, and the callback parses the JSON,
 * updates isLastPage and filters the list. It then passes the list to showLightAppList for page
 * one or to showMoreLightAppList otherwise. currentPage and isLastPage persist across calls, and
 * showError uses currentPage to choose its message.
 */
package cn.hi321.browser.controllers;

import android.os.Handler;
import android.os.Looper;

import cn.hi321.browser.AppConfig;
import cn.hi321.browser.BrowserApp;
import com.eldatix.clean.util.AppUtil;
import com.eldatix.clean.util.GjsonUtil;

import com.google.gson.reflect.TypeToken;
import com.eldatix.clean.http.HttpClientController;
import com.eldatix.toutiao.pojo.BaseResponseData;
import com.eldatix.toutiao.pojo.ColumnItem;

import java.lang.reflect.Type;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class LightAppManagerControler extends BaseControler{
    int currentPage = 1;
    ILightAppManagerView appManagerView;
    private int pageSize = 30;
    boolean isLastPage = false;
    private List<ColumnItem> uerAddColumnItems = null;
    public LightAppManagerControler(ILightAppManagerView appManagerView) {
        super();
        this.appManagerView = appManagerView;
    }

    // Drops the apps the user has already added from the given list.
    final void filterData(List<ColumnItem> response){
        if (null != response) {
            // The user-added list is read from AppConfig once and cached; if AppConfig returns
            // null, it is asked again on the next call.
            if (null == uerAddColumnItems) {
                uerAddColumnItems = AppConfig.getInstance().getUserAddLightApp();
            }
            if (null != uerAddColumnItems) {
                int size = response.size();
                for (int i = 0; i < size; i ++) {
                    // Matching depends on how ColumnItem defines equality.
                    boolean contains = uerAddColumnItems.contains(response.get(i));
                    if (contains) {
                        response.remove(i);
                        size --;
                        // Removal shifts later items left, so i and size step back to recheck the
                        // same index; for example, removing index 2 of 5 leaves size 4 and index 2
                        // is checked again.
                        i --;
                    }
                }
            }
        }
    }
    final void showError() {
        // While on page one nothing has loaded yet, so a request error is shown; after that, a
        // load-more error is shown.
        if (currentPage == 1) {
            appManagerView.showRequestError();
        } else {
            appManagerView.showLoadMoreError();
        }
    }
    public boolean isLastPage(){
        return isLastPage;
    }
    private Handler handler;
    public void loadLightAppList(final boolean isLoadMore) {
        if (!isLoadMore) {
            currentPage = 1;
            isLastPage = false;
        }
        if (!AppUtil.isOnline(BrowserApp.getApp())) {
            if (null == handler) {
                // Created lazily on the main looper so showError runs on the UI thread.
                handler = new Handler(Looper.getMainLooper());
            }
            // The offline error is reported 1600 ms later instead of at once.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    showError();
                }
            },1600);
            return;
        }
        RequestParams params = new RequestParams("http://api.example/LightApp/GetLightApp");
        HttpClientController.getRequestBaseParams(params);
        params.addBodyParameter("type",String.valueOf(1));
        params.addBodyParameter("currPage",String.valueOf(currentPage));
        params.addBodyParameter("pageSize",String.valueOf(pageSize));
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
               // Responses that arrive once isFinish is set are ignored.
               if (!isFinish) {
                   Type type = new TypeToken<BaseResponseData<ColumnItem>>() {}.getType();
                   BaseResponseData<ColumnItem> response = (BaseResponseData<ColumnItem>) GjsonUtil.json2Object(result, type);
                   if (response != null && response.getApkList() != null && response.getStatus() == 200) {
                       // For example, countPage 3 and currPage 3 marks the last page.
                       isLastPage = response.getCountPage() == response.getCurrPage();
                       List<ColumnItem> columnItems = response.getApkList();
                       filterData(columnItems);
                       if (currentPage == 1) {
                           // Advanced before the follow-up call so that call requests page 2
                           // rather than page 1 again.
                           currentPage ++;
                           appManagerView.showLightAppList(columnItems);
                           // Too few items left after filtering: fetch the next page right away.
                           if (!isLastPage) {
                               if (columnItems.size() < 10) {
                                  loadLightAppList(true);
                               }
                           }
                       } else {
                           // Each successful page moves currentPage forward, so the next load-more
                           // asks for the following page.
                           currentPage ++;
                           appManagerView.showMoreLightAppList(columnItems);
                       }
                   } else {
                       showError();
                   }
               }
            }
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Network failures go through the same page-dependent error path as bad responses.
                showError();
            }
            @Override
            public void onCancelled(Callback.CancelledException cex) {
            }
            @Override
            public void onFinished() {
            }
        });
    }
}
