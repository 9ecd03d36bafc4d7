/*
 * Fetches the home page's column list and daily news from the network and passes the parsed
 * results to an IHomePageView. It also binds each kind of column data to the widgets it is given.
 * loadHomePageColumnList first checks connectivity, then posts the column request and, right
 * after, the news request for page 1 with 10 items. Each success callback checks isFinish and
 * drops results that arrive after the screen is gone. The showColumnData methods build adapters or
 * thumbnail views, and this controller is the click listener for thumbnails and opens the tapped
 * item's page.
 */
package cn.hi321.browser.controllers;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import cn.hi321.browser.AppConfig;
import cn.hi321.browser.BrowserApp;
import cn.hi321.browser.R;
import cn.hi321.browser.adapter.AppListAdapter;
import cn.hi321.browser.adapter.ColumnGridAdapter;
import cn.hi321.browser.adapter.LightAppGridAdapter;
import cn.hi321.browser.adapter.NewsAdapter;
import cn.hi321.browser.model.NewsData;
import cn.hi321.browser.model.NewsInfo;
import cn.hi321.browser.ui.activities.BrowserBaseActivity;
import com.eldatix.clean.util.AppUtil;
import com.eldatix.clean.util.GjsonUtil;
import cn.hi321.browser.utils.NoFastClickUtil;
import com.eldatix.clean.util.ThreadTaskUtil;
import cn.hi321.browser.view.ColumnLableLayout;
import cn.hi321.browser.view.ThumbnailView;

import com.handmark.pulltorefreshview.PullToRefreshListView;
import com.eldatix.clean.http.HttpClientController;
import com.eldatix.clean.util.ImageHelper;
import com.eldatix.clean.util.PrefsCleanUtil;
import com.eldatix.toutiao.pojo.ColumnInfo;
import com.eldatix.toutiao.pojo.ColumnItem;
import com.eldatix.toutiao.pojo.ColumnListData;
import com.eldatix.toutiao.pojo.RukouInfo;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class HomePageDataControler extends BaseControler implements View.OnClickListener {
	
	private static final int DEFAULT_FIRST_COLUMN_SIZE = 15; //默认首次安装时显示的应用数量
	/**
	 * Receives every result and error; it must be set before any request finishes.
	 */
	IHomePageView iHomePageView;
	/**
	 * Keeps the light-app list that showColumnData1 last trimmed, bound and saved.
	 */
	private List<ColumnItem> mList;
	/**
	 * Created on first use on the main looper, so the delayed error runs on the UI thread.
	 */
	private Handler handler;

	public HomePageDataControler(IHomePageView iHomePageView) {
		this.iHomePageView = iHomePageView;
	}
	
	public void loadRukouData() {
	}
	
	/**
	 * 今日看点新闻
	 * @param pageSize
	 * @param currPage
	 * @param url
	 */
	public void browserGetDailyNews(final int pageSize, int currPage, String url) {
				
		// Sends page size and page number as body parameters, together with the stored
		// "news_order" preference (default 1) as topNews.
		RequestParams params = new RequestParams(url);
		params.addBodyParameter("pageSize", pageSize+"");
		params.addBodyParameter("currPage", currPage+"");
		params.addBodyParameter("topNews", PrefsCleanUtil.getInstance().getInt("news_order", 1)+"");
		

		
		
		// Adds the shared base request parameters before posting.
		HttpClientController.getRequestBaseParams(params);

		x.http().post(params, new Callback.CommonCallback<String>() {

			@Override
			public void onCancelled(Callback.CancelledException arg0) {

			}

			@Override
			public void onError(Throwable arg0, boolean arg1) {
				iHomePageView.showRequestError();
			}

			@Override
			public void onFinished() {

			}

			@Override
			public void onSuccess(String result) {
				// Results arriving after the screen is destroyed are dropped without touching the
				// view.
				if (isFinish()) {
					return;
				}
				NewsInfo newsInfo = GjsonUtil.json2Object(result,NewsInfo.class);
				// A null parse, a status other than 200, or an empty data list are all treated as
				// a request error.
				if(newsInfo == null || newsInfo.getStatus() != 200 || newsInfo.getData().size() <= 0 ){
					iHomePageView.showRequestError();
				}else{
					// Removes entries with a null type in place. i is stepped back after each
					// removal so the item that moves into slot i is checked too: for types A,
					// null, null, B, index 1 is removed twice and A, B remain.
					for(int i=0;i<newsInfo.getData().size();i++) {
						if(newsInfo.getData().get(i).getType() == null) {
							newsInfo.getData().remove(i);
							i--;
						}
					}
					iHomePageView.showDayNews(newsInfo);
				}
			}});
	}

	public void loadHomePageColumnList() {

		//判断网络并给网络请求错误提示
		if (!AppUtil.isOnline(BrowserApp.getApp())) {//先做联网的判断
			// When offline no request is sent; the error is shown after 1600 ms instead.
			if (handler == null) {
				handler = new Handler(Looper.getMainLooper());
			}
			handler.postDelayed(new Runnable() {
				
				@Override
				public void run() {
					iHomePageView.showRequestError();
				}
			}, 1600);
		}else{
			RequestParams params = new RequestParams("http://api.portal.example/LightApp/GetLightAppList");

		
			HttpClientController.getRequestBaseParams(params);

			x.http().post(params, new Callback.CommonCallback<String>() {

				@Override
				public void onCancelled(Callback.CancelledException arg0) {

				}

				@Override
				public void onError(Throwable arg0, boolean arg1) {
					iHomePageView.showRequestError();
				}

				@Override
				public void onFinished() {

				}

				@Override
				public void onSuccess(final String result) {
					if (!isFinish()) {
						ColumnListData columnListData = GjsonUtil.json2Object(result,ColumnListData.class);
						// Valid data must contain exactly 5 columns; any other count is treated as
						// an error.
						if(columnListData == null || columnListData.getStatus() != 200 || columnListData.getDetail().size() != 5){
							iHomePageView.showRequestError();
						}else{							
							// The raw JSON is written to preferences under "coloumns" on a
							// background task, off the UI thread, while the view is updated at
							// once.
							ThreadTaskUtil.executeNormalTask(new Runnable() {
								
								@Override
								public void run() {
									PrefsCleanUtil.getInstance().putString("coloumns", result);
								}
							});
							iHomePageView.showColumnListData(columnListData.getDetail());
						}
					}
				}});
			
			//加载推荐新闻
			browserGetDailyNews(10, 1, "http://news.portal.example/News/GetNewsList");

		}
	}
	
	/**
	 * 计算系统应用的数量
	 * @param list 商店安装列表 
	 */
	private int getSystemLightAppCount(List<ColumnItem> list) {
		// Counts only the system entries that lead the list and stops at the first non-system one:
		// for flags 1, 1, 0, 1 it returns 2. An empty list gives 0.
		int count = 0;
		for (ColumnItem columnItem : list) {
			if (columnItem.getIsSystem() == 1) {
				count++;
			}else{
				
				break;
			}
		}
		return count;
	}
	
	@Override
	public void onClick(View v) {
		// Taps that come too soon after the previous one are ignored.
		if (!NoFastClickUtil.isFastDoubleClick()) {
			// The tag is the ColumnItem that showColumnData2 set on the thumbnail; the view's
			// context must be a BrowserBaseActivity.
			ColumnItem lightApp = (ColumnItem)v.getTag();
			HttpClientController.sendStatistics(null, lightApp.getName(), lightApp.getUrl(), "jxhyh_lock", 5, "local", 0);
			((BrowserBaseActivity)v.getContext()).openDetailPage(lightApp);
		}
	}

	/**
	 * 绑定商店到栏目1
	 * @param gridView
	 * @param lableLayout
	 * @param info
	 */
	public void showColumnData1(GridView gridView, ColumnLableLayout lableLayout, ColumnInfo info) {
		// On first start, with a limit of 15: 20 items with 3 system items give the first 15, 20
		// items with 16 system items give the first 16, and 10 items with 3 system items stay as
		// they are. Otherwise the system items are kept and the user's apps are appended.
		mList= info.getApkList();
		int systemLightAppCount = getSystemLightAppCount(mList);
		if(AppConfig.getInstance().isIsfirstStart()) {
			if(mList.size() > DEFAULT_FIRST_COLUMN_SIZE 
					&& systemLightAppCount < DEFAULT_FIRST_COLUMN_SIZE) {
				mList = mList.subList(0, DEFAULT_FIRST_COLUMN_SIZE);
			}else if (systemLightAppCount >= DEFAULT_FIRST_COLUMN_SIZE) {
				mList = mList.subList(0, systemLightAppCount);
			}
			
		}else{
			//截取系统预装应用
			mList = mList.subList(0, systemLightAppCount);
			//获取用户手动添加的应用，即自然排序应用
			List<ColumnItem> localApps = AppConfig.getInstance().getUserAddLightApp();
			if (localApps != null) {
				//去掉重复的应用
				List<ColumnItem> targetList = new ArrayList<ColumnItem>(mList);
				// targetList ends up as the system apps the user also added, and those are removed
				// from the user's list so that no app appears twice.
				targetList.retainAll(localApps);
				localApps.removeAll(targetList);
				//局部变量，模拟最后保存至本地的数量
				int targetSize = systemLightAppCount + localApps.size();
				//将本地应用添加至到当前内存中
				mList.addAll(localApps);
				// For example, 4 system apps plus 9 user apps make 13, so only the first 11 are
				// shown and saved.
				if (targetSize > 11) {
					//只显示11个应用
					mList = mList.subList(0, 11);
				}
				
			}
		}

		// The label is bound and the trimmed list goes to the grid; the same list is then saved
		// locally as the new baseline.
		lableLayout.bindColumn(info);
		gridView.setAdapter(new LightAppGridAdapter(gridView.getContext(), mList));
		//保存应用到本地
		AppConfig.getInstance().saveLocalLightApp(mList);
	}
	
	/**
	 * 绑定栏目2
	 * */
	public void showColumnData2(LinearLayout reLayout, ColumnLableLayout lableLayout, ColumnInfo info) {
		lableLayout.bindColumn(info);
		// The thumbnail width is 37.5% of the screen and the height is 74% of that: a 1080 px
		// screen gives 405 by 299 px.
		int mWidth = (int) (BrowserApp.screenWidth * 0.375);
		int mHeight = (int) (mWidth * 0.74);
		LinearLayout.LayoutParams firstLayoutParams = new LinearLayout.LayoutParams(mWidth, mHeight);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(mWidth, mHeight);
		// Only items after the first get a 10 px left margin, so the first thumbnail lines up with
		// the edge.
		layoutParams.setMargins(10, 0, 0, 0);
		if (info.getApkList() != null) {
			List<ColumnItem> imgList = info.getApkList();
			int childSize = imgList.size();// 服务器获取返回的列表大小
			int oldChildSize = reLayout.getChildCount();// 原界面已显示的子项
			// 第一次显示
			if (oldChildSize == 0) {
				// With an empty layout every item gets a new thumbnail, with its tag, click
				// listener and image set.
				for (int i = 0; i < childSize; i++) {
					ThumbnailView tv = new ThumbnailView(reLayout.getContext());
					if (i == 0) {
						tv.setLayoutParams(firstLayoutParams);
					} else {
						tv.setLayoutParams(layoutParams);
					}
					tv.setTag(imgList.get(i));
					tv.setOnClickListener(HomePageDataControler.this);
					tv.setScaleType(ImageView.ScaleType.CENTER_CROP);
					//图片加载由第三方实现
					ImageHelper.displayImage(tv, imgList.get(i).getImgUrl(), R.drawable.skin_image_diefault, tv.getContext());
					reLayout.addView(tv);
				}

			} else {
				if (childSize < oldChildSize) {// 如果服务器返回数据量少于原界面显示数量
											// ，移除底层多余子项
					for (int i = 1; i <= oldChildSize - childSize; i++) {
						// Children are removed from the end: with 5 children and 3 items, indexes
						// 4 and then 3 are removed.
						reLayout.removeViewAt(oldChildSize - i);
					}
					for (int i = 0; i < childSize; i++) {
						ThumbnailView tv = (ThumbnailView) reLayout.getChildAt(i);
						tv.setTag(imgList.get(i));
						ImageHelper.displayImage(tv, imgList.get(i).getImgUrl(), R.drawable.skin_image_diefault, tv.getContext());
					}
				} else {// 否则动态添加数据显示
					// Thumbnails already shown are updated; those beyond them are created here.
					for (int i = 0; i < childSize; i++) {
						ThumbnailView tv;
						// Indexes beyond the existing children get a new thumbnail; those below it
						// reuse the child at the same index.
						if (i >= oldChildSize) {// 动态添加条目
							tv = new ThumbnailView(reLayout.getContext());
							tv.setLayoutParams(layoutParams);
							tv.setScaleType(ImageView.ScaleType.CENTER_CROP);// 设置缩放类型为居中裁切，图片较大较小时都能保证正常显示
							ImageHelper.displayImage(tv, imgList.get(i).getImgUrl(), R.drawable.skin_image_diefault, tv.getContext());
							reLayout.addView(tv);
						} else {// 获取已存在条目更新数据
							tv = (ThumbnailView) reLayout.getChildAt(i);
							ImageHelper.displayImage(tv, imgList.get(i).getImgUrl(), R.drawable.skin_image_diefault, tv.getContext());
						}
						tv.setTag(imgList.get(i));
						tv.setOnClickListener(HomePageDataControler.this);
					}
				}
			}
		}
	}

	/**
	 * 栏目3
	 * @param webView
	 * @param lableLayout
	 * @param info
	 */
	public void showColumnData3(WebView webView, ColumnLableLayout lableLayout, ColumnInfo info) {
		lableLayout.bindColumn(info);
		// The column's content is a fixed page; the info is only used for the label.
		webView.loadUrl("http://file.webstatic.example/webSiteV13/line//index.html");
	}

	/**
	 * 栏目5
	 * @param gridView
	 * @param columnLableLayout
	 * @param info
	 */
	public void showColumnData5(GridView gridView, ColumnLableLayout columnLableLayout, ColumnInfo info) {
		columnLableLayout.bindColumn(info);
		// Binds the column's item list straight to a grid adapter.
		gridView.setAdapter(new ColumnGridAdapter(gridView.getContext(), info.getApkList()));
	}

	public void showNews(ListView listView, ColumnLableLayout columnLableLayout, List<NewsData> list) {
		NewsAdapter adapter = new NewsAdapter(listView.getContext(), list);
		listView.setAdapter(adapter);
		// A new adapter is built on each call, so the list replaces what was shown before.
		adapter.notifyDataSetChanged();
	}
	
	public void showNewsActivity(PullToRefreshListView listView, ColumnLableLayout columnLableLayout, List<NewsData> list) {
		NewsAdapter adapter = new NewsAdapter(listView.getContext(), list);

		listView.setAdapter(adapter);
		adapter.notifyDataSetChanged();
	}

	public void showYao(ListView listView, ColumnLableLayout columnLableLayout, ColumnInfo info) {
		columnLableLayout.bindColumn(info);
		AppListAdapter adapter = new AppListAdapter(listView.getContext(), info.getApkList());
		listView.setAdapter(adapter);
		adapter.notifyDataSetChanged();
	}

	/**
	 * 订阅页条目显示
	 * @param tvIcon
	 * @param ivIcon
	 * @param list
	 */
	public void showRukouData(ImageView tvIcon, ImageView ivIcon, List<RukouInfo> list) {
		// Only the first two entries are used, index 0 for tvIcon and index 1 for ivIcon. Each
		// icon is shown only when its entry's isOpen equals 1 and is hidden otherwise.
		for (int i = 0; i < list.size(); i++) {
			if (i == 0) {
				if (list.get(i).getIsOpen() == 1) {
					tvIcon.setVisibility(View.VISIBLE);
					ImageHelper.displayImage(tvIcon, list.get(i).getImgUrl(), R.drawable.skin_background_default, tvIcon.getContext());
					tvIcon.setTag(list.get(i));
				} else {
					tvIcon.setVisibility(View.GONE);
				}
			} else if (i == 1) {
				if (list.get(i).getIsOpen() == 1) {
					ivIcon.setVisibility(View.VISIBLE);
					ImageHelper.displayImage(ivIcon, list.get(i).getImgUrl(), R.drawable.skin_background_default, ivIcon.getContext());
					ivIcon.setTag(list.get(i));
				} else {
					ivIcon.setVisibility(View.GONE);
				}
			}

		}
	}
}
