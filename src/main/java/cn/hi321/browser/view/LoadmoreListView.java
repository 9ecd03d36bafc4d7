package cn.hi321.browser.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

/** A list that asks for more items when it is scrolled to its footer. */
public class LoadmoreListView extends ListView implements AbsListView.OnScrollListener {

	private TextView footer;
	private OnLoadMoreListener loadMoreListener;
	private boolean loading;
	private boolean noMoreData;

	public LoadmoreListView(Context context) {
		super(context);
		setOnScrollListener(this);
	}

	public LoadmoreListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOnScrollListener(this);
	}

	public void initFooter(Context context) {
		if (footer != null) {
			return;
		}
		footer = new TextView(context);
		footer.setPadding(20, 30, 20, 30);
		footer.setText("加载更多");
		footer.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (!loading && !noMoreData && loadMoreListener != null) {
					loading = true;
					footer.setText("加载中…");
					loadMoreListener.onLoadMoreRetry();
				}
			}
		});
		addFooterView(footer);
	}

	public void setOnLoadMoreListener(OnLoadMoreListener listener) {
		loadMoreListener = listener;
	}

	public void finishLoadMore() {
		loading = false;
		if (footer != null) {
			footer.setText("加载更多");
		}
	}

	public void setNoMoreData() {
		loading = false;
		noMoreData = true;
		if (footer != null) {
			footer.setText("没有更多了");
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		if (footer != null && !loading && !noMoreData && loadMoreListener != null && totalItemCount > 0
				&& firstVisibleItem + visibleItemCount >= totalItemCount) {
			loading = true;
			footer.setText("加载中…");
			loadMoreListener.onLoadMore();
		}
	}
}
