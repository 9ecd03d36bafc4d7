/*
 * Hosts a stack of DaoHangWebView pages in pageContainer, with toolbar buttons for back, forward,
 * close and refresh. currentIndex names the page on show: addTab appends a page and makes it
 * current, while goBack and the forward button move the index and start paired slide animations.
 * When an exit animation ends, the listener pauses the leaving page, resumes the arriving one and
 * swaps their visibility. tabCount follows pages added by addTab and removed by closeTabsFrom, and
 * bounds forward moves. onFinishInflate looks up every child view and loads the animations, so the
 * other methods depend on it having run.
 */
package cn.hi321.browser.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.eldatix.toutiao.R;

public class ShyzWebView extends RelativeLayout implements View.OnClickListener
{

	private Context context;
	/**
	 * Index in pageContainer of the page on show, -1 until addTab first runs; the animation
	 * listener reads it to find the pages on either side of a move.
	 */
	int currentIndex = -1;
	/**
	 * URL that reload() loads into a page that is selected and already has a URL.
	 */
	String currentUrl;
	private RelativeLayout.LayoutParams pageLayoutParams;
	public RelativeLayout pageContainer;
	ProgressBar progressBar;
	boolean reloading;
	Animation backExitAnimation;
	private Animation backEnterAnimation;
	private Animation forwardEnterAnimation;
	Animation forwardExitAnimation;
	protected ImageView backButton;
	protected ImageView forwardButton;
	boolean loading;
	private ImageView closeButton;
	private ImageView refreshButton;
	/**
	 * Pages added by addTab minus those removed by closeTabsFrom; the forward button uses it as
	 * its limit, and onDetachedFromWindow does not lower it.
	 */
	private int tabCount = 0;
	CommonLoadingView loadingView;

	public ShyzWebView(Context context)
	{
		this(context, null);
	}

	public ShyzWebView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		this.context = context;
	}

	public ShyzWebView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		this.context = context;
	}

	/**
	 * currentIndex is lowered before the animations start, so the exit listener finds the leaving
	 * page at currentIndex + 1. At index 0 or -1 there is no earlier page, so closeTabsFrom(0)
	 * runs instead and every page after the first is closed.
	 */
	@SuppressLint("NewApi")
	public final void goBack()
	{
		progressBar.setVisibility(View.GONE);
		if (currentIndex > 0)
		{
			currentIndex--;
			DaoHangWebView lastWebView = (DaoHangWebView) pageContainer.getChildAt(currentIndex + 1);
			DaoHangWebView currentWebView = (DaoHangWebView) pageContainer.getChildAt(currentIndex);
			if ((lastWebView != null) && (currentWebView != null))
			{
				lastWebView.startAnimation(this.backExitAnimation);
				currentWebView.startAnimation(this.backEnterAnimation);
				// The loading overlay slides out with the page and is hidden when
				// backExitAnimation ends.
				if (this.loadingView.getVisibility() == View.VISIBLE)
					this.loadingView.startAnimation(this.backExitAnimation);
			}
		}
		else
			closeTabsFrom(0);
	}

	/**
	 * Removes, stops and destroys pages from index i to the end, walking down from the last.
	 * Example: with 4 pages and i = 2, count starts at 4, where getChildAt gives null and nothing
	 * happens; then pages 3 and 2 go and tabCount drops by 2.
	 */
	public final void closeTabsFrom(int i)
	{
		// the first page is never removed
		if (i == 0)
			i = 1;
		int count = pageContainer.getChildCount();

		while (count >= i)
		{
			DaoHangWebView webView = (DaoHangWebView) pageContainer.getChildAt(count);
			if (webView != null)
			{
				pageContainer.removeView(webView);
				webView.stopLoading();
				webView.destroy();
				tabCount--;
			}
			count--;
		}
	}

	/**
	 * Appends a page at the end of the container and makes it current. currentIndex is set
	 * first so that pendingValue gets the new page's index.
	 */
	public final void addTab(String url)
	{
		tabCount++;
		currentIndex = pageContainer.getChildCount();
		DaoHangWebView webView = new DaoHangWebView(context,false);
		webView.setSelected(false);
		webView.pendingValue = currentIndex;

		webView.setWebViewClient(new TabWebViewClient(this));
		webView.setWebChromeClient(new TabWebChromeClient(this));

		// The page fills the container and is drawn above earlier children; loading starts only
		// once it is attached.
		pageContainer.addView(webView, pageLayoutParams);
		webView.loadUrl(url);
	}

	/**
	 * The tag written here is what onClick reads to decide whether the back button stops a load or
	 * just steps back.
	 */
	public final void setLoadingState(boolean state)
	{
		if (state)
			this.backButton.setImageResource(R.drawable.toolbar_button_stop);
		else
			this.backButton.setImageResource(R.drawable.toolbar_button_back);
		this.backButton.setTag(Boolean.valueOf(state));
	}

	/**
	 * Does nothing when no page exists at currentIndex. A page with no URL yet, or not selected,
	 * is reloaded as is; a selected page with a URL loads currentUrl instead.
	 */
	public final void reload()
	{
		DaoHangWebView webView = (DaoHangWebView) pageContainer.getChildAt(currentIndex);
		if (webView != null)
		{
			if ((webView.getUrl() == null) || (!webView.isSelected()))
			{
				webView.reload();
			}
			else
			{
				webView.loadUrl(currentUrl);
			}
			this.reloading = true;
		}

	}

	/**
	 * Returns null when no child has that index, such as -1 before the first addTab.
	 */
	public final WebView getCurrentWebView()
	{
		return (WebView) pageContainer.getChildAt(currentIndex);
	}

	@Override
	protected void onDetachedFromWindow()
	{
		// Every page is torn down here, from the last one to page 0.
		// Each page leaves the container before destroy().
		for (int i = pageContainer.getChildCount() - 1; i >= 0; i--)
		{
			DaoHangWebView webView = (DaoHangWebView) pageContainer.getChildAt(i);
			pageContainer.removeView(webView);
			webView.stopLoading();
			webView.destroy();
		}

		super.onDetachedFromWindow();
	}

	@Override
	protected void onFinishInflate()
	{
		super.onFinishInflate();
		
		// All toolbar and page fields are filled here; every other method in this view reads them.
		loadingView = (CommonLoadingView) findViewById(R.id.loadingView);

		
		this.backButton = ((ImageView) findViewById(R.id.toolbar_back_button));
		// The tag starts as false, meaning not loading; onClick casts it to Boolean, so it must
		// always hold one.
		this.backButton.setTag(Boolean.valueOf(false));
		this.backButton.setOnClickListener(this);
		this.forwardButton = ((ImageView) findViewById(R.id.toolbar_forward_button));
		this.forwardButton.setOnClickListener(this);
		this.closeButton = ((ImageView) findViewById(R.id.root_close_button));
		this.closeButton.setOnClickListener(this);
		this.refreshButton = ((ImageView) findViewById(R.id.root_refresh_button));
		this.refreshButton.setOnClickListener(this);
		this.progressBar = ((ProgressBar) findViewById(R.id.tab_progressbar));
		this.pageContainer = ((RelativeLayout) findViewById(R.id.pages_container));
		this.backEnterAnimation = AnimationUtils.loadAnimation(context, R.anim.rooter_page_back_enter);
		this.backExitAnimation = AnimationUtils.loadAnimation(context, R.anim.rooter_page_back_exit);
		this.forwardEnterAnimation = AnimationUtils.loadAnimation(context, R.anim.rooter_page_forward_enter);
		this.forwardExitAnimation = AnimationUtils.loadAnimation(context, R.anim.rooter_page_forward_exit);
		this.pageLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		// Only the exit animations get the listener, so the page swap happens when the leaving
		// page's slide ends.
		this.backExitAnimation.setAnimationListener(this.animationListener);
		this.forwardExitAnimation.setAnimationListener(this.animationListener);
		
		// Retry puts the loading state back up and reloads the current page.
		loadingView.setRetryCallback(new OnRetryListener()
		{
			@Override
			public void onRetry()
			{
				loadingView.showLoading();
				reload();
			}
		});
	}

	/**
	 * In both cases the arriving page is at currentIndex; if either page is missing when the slide
	 * ends, nothing is swapped.
	 */
	private Animation.AnimationListener animationListener = new Animation.AnimationListener()
	{
		@Override
		@SuppressLint("NewApi")
		public final void onAnimationEnd(Animation animation)
		{
			if (animation == ShyzWebView.this.backExitAnimation)
			{
				// The overlay that slid out with the page is hidden now that the slide is over.
				if (loadingView.getVisibility() == View.VISIBLE)
					loadingView.hideLoading();

				DaoHangWebView lastWebView = (DaoHangWebView) pageContainer.getChildAt(currentIndex + 1);
				DaoHangWebView currentWebView = (DaoHangWebView) pageContainer.getChildAt(currentIndex);

				if (lastWebView != null && currentWebView != null)
				{
					lastWebView.onPause();
					currentWebView.onResume();
					lastWebView.setVisibility(View.GONE);
					currentWebView.setVisibility(View.VISIBLE);
				}
			}
			else if (animation == forwardExitAnimation)
			{
				DaoHangWebView currentWebView = (DaoHangWebView) pageContainer.getChildAt(currentIndex);
				// onClick has already raised currentIndex, so the page leaving is at currentIndex
				// - 1.
				DaoHangWebView lastWebView = (DaoHangWebView) pageContainer.getChildAt(currentIndex - 1);
				if ((lastWebView != null) && (currentWebView != null))
				{
					lastWebView.onPause();
					currentWebView.onResume();
					currentWebView.setVisibility(View.VISIBLE);
					lastWebView.setVisibility(View.GONE);
				}
			}
		}

		@Override
		public final void onAnimationRepeat(Animation animation)
		{
		}

		@Override
		public final void onAnimationStart(Animation animation)
		{
		}
	};

	@Override
	public void onClick(View v)
	{
		switch(v.getId())
		{
			// An error view is turned back into the loading state before the reload.
			case R.id.root_refresh_button:
				if(loadingView.isErrorShowing())
				  loadingView.showLoading();
				this.reload();
				break;
			case R.id.toolbar_back_button:
			  // A true tag means a load is running: step back, reset the button to the back icon,
			  // and close pages from tabCount - 1 on; with 3 pages that removes page 2.
			  if ((Boolean) this.backButton.getTag())
			  {
				  goBack();
				  loading = false;
				  setLoadingState(loading);
				  progressBar.setVisibility(View.GONE);
				  int size = tabCount - 1;
				  int count = this.tabCount;
				  closeTabsFrom(size);
			  }
			  else
			  {
				  goBack();
			  }
			  break;
			case R.id.toolbar_forward_button:
				// Moves only while a later page exists; with tabCount 3 and currentIndex 1 the
				// index rises to 2.
				if(currentIndex < (this.tabCount -1))
				{
					currentIndex++;
					
					DaoHangWebView lastWebView = (DaoHangWebView)pageContainer.getChildAt(currentIndex - 1);
					DaoHangWebView currentWebView = (DaoHangWebView)pageContainer.getChildAt(currentIndex);
					
					if(lastWebView!=null&&currentWebView!=null)
					{
						lastWebView.startAnimation(forwardExitAnimation);
						currentWebView.startAnimation(forwardEnterAnimation);
						// A selected page brings up the error overlay and slides it in with the
						// page.
						if(currentWebView.isSelected())
						{
							loadingView.showErrorView();
							loadingView.startAnimation(forwardEnterAnimation);
						}
					}
					
				}
				
				break;
			case R.id.root_close_button:
				// Drops every page after the first and jumps to page 0 with no animation, resuming
				// and showing it.
				closeTabsFrom(0);
				if (currentIndex > 0)
				{
					currentIndex = 0;
					DaoHangWebView firstWebView = (DaoHangWebView) pageContainer.getChildAt(0);
					firstWebView.onResume();
					firstWebView.setVisibility(View.VISIBLE);
				}
				break;
		}
	}

}
