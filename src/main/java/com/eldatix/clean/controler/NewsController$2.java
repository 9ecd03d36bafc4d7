package com.eldatix.clean.controler;

import com.eldatix.clean.entity.NewsCommandData;
import com.eldatix.clean.entity.NewsDataBean;
import com.eldatix.toutiao.pojo.BaseResponseData;
import com.eldatix.clean.http.HttpClientController;
import com.eldatix.clean.util.PrefsCleanUtil;

import java.util.ArrayList;

final class NewsController$2 implements HttpClientController.RequestResultListener {
	final NewsController controller;

	NewsController$2(NewsController controller) {
		this.controller = controller;
	}

	@Override
	public final void onError(Throwable th, boolean z) {
		if (!this.controller.isFinish()) {
			PrefsCleanUtil.getInstance().putBoolean("netNoWork", true);
			// A failed later page shows the list error view; a failed first page shows the full
			// network error view.
			if (this.controller.currPage > 1) {
				if (this.controller.iClassNewsActivity != null) {
					this.controller.iClassNewsActivity.showNewsErrorView();
				}
			} else if (this.controller.iClassNewsActivity != null) {
				this.controller.iClassNewsActivity.showNetErrorView();
			}
		}
	}

	@Override
	public final <T extends BaseResponseData> void onSuccess(T t) {
		// Replies that arrive after finish, or with no body, are dropped.
		if (this.controller.isFinish() || t == null) {
			return;
		}
		NewsCommandData newsCommandData = (NewsCommandData) t;
		if (newsCommandData != null) {
			try {
				// A zero record count ends paging, clears the cached list and shows the error
				// view; this is checked only while a view is attached.
				if (newsCommandData.getRecordCount() == 0 && this.controller.iClassNewsActivity != null) {
					this.controller.setTotalCount(newsCommandData.getRecordCount());
					this.controller.isLastpage = true;
					PrefsCleanUtil.getInstance().putObject("news_list_cache", null);
					this.controller.iClassNewsActivity.showNetErrorView();
					return;
				}
			} catch (Exception e) {
			}
		}
		// Paging advances only when data is present, so a failed load-more retries the same page.
		if (newsCommandData != null && newsCommandData.getData() != null) {
			controller.currPage++;
			this.controller.isLastpage = newsCommandData.getCountPage() == newsCommandData.getCurrPage();
			this.controller.setTotalCount(newsCommandData.getRecordCount());
			ArrayList<NewsDataBean> data = newsCommandData.getData();
			// Page 1 replaces the list and the cache; later pages are appended.
			if (newsCommandData.getCurrPage() == 1) {
				if (this.controller.iClassNewsActivity != null) {
					this.controller.iClassNewsActivity.showNewsList(data);
				}
				PrefsCleanUtil.getInstance().putObject("news_list_cache", data);
				return;
			}
			if (this.controller.iClassNewsActivity != null) {
				this.controller.iClassNewsActivity.showMoreNewsList(newsCommandData.getData());
			}
		} else if (this.controller.currPage > 1) {
			if (this.controller.iClassNewsActivity != null) {
				this.controller.iClassNewsActivity.showNewsErrorView();
			}
		}
	}
}
