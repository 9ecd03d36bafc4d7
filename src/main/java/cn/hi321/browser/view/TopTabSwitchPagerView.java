/*
 * Two-tab header over a ViewPager: a tab click pages to item 0 or 1, and page changes move a
 * sliding indicator and mark the matching tab selected. The indicator follows the finger during a
 * drag through onPageScrolled, then snaps to selectedPage once settling or idle. onFinishInflate
 * finds the pager and wires the listeners, so setPagerAdapter only works after it.
 */
package cn.hi321.browser.view;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.hi321.browser.BrowserApp;
import cn.hi321.browser.utils.ViewHelper;

import com.eldatix.toutiao.R;

public class TopTabSwitchPagerView extends RelativeLayout implements View.OnClickListener
{

	
	/**
	 * Half of BrowserApp.screenWidth, one slot per tab; the indicator's x offset is the page index
	 * times this.
	 */
	int indicatorWidth;
	private ViewPager viewPager;
	View slidingIndicator;
	TabSelectionListener selectionListener;
	TextView secondTab;
	TextView firstTab;
	int currentTab = 0;

	public TopTabSwitchPagerView(Context context)
	{
		this(context,null);
	}
	
	public TopTabSwitchPagerView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}
	
	public final void setPagerAdapter(PagerAdapter adapter)
	{
		this.viewPager.setAdapter(adapter);
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		  {
		  case R.id.hotwords_tab:
		      viewPager.setCurrentItem(0, true);
		      break;
		    case R.id.personal_tab:
		      viewPager.setCurrentItem(1, true);
		      break;
		    default:
		      break;
		  }
	}

	@Override
	protected void onFinishInflate()
	{
		super.onFinishInflate();
		
		this.slidingIndicator = findViewById(R.id.select_from_sdcard_sliding_indicator);
		this.firstTab = ((TextView)findViewById(R.id.hotwords_tab));
		// The first tab starts selected, matching currentTab 0.
		this.firstTab.setSelected(true);
		this.secondTab = ((TextView)findViewById(R.id.personal_tab));
		this.viewPager = ((ViewPager) findViewById(R.id.select_from_sdcard_pager));
		
		this.indicatorWidth = (int) BrowserApp.screenWidth / 2;
		
		ViewHelper.setViewWidth(this.slidingIndicator, indicatorWidth);
	
		ViewHelper.setOnClickListener(this, this.firstTab,this.secondTab);
		this.viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener()
		{
			// Set only by a user drag; a smooth scroll started by setCurrentItem goes straight to
			// settling, so the indicator then jumps instead of tracking.
			private boolean scrolling = false;
			private int selectedPage = 0;

			@Override
			public final void onPageScrollStateChanged(int state)
			{
				 // The indicator follows the finger only while dragging, then snaps to the selected
				 // page.
				 if (state == ViewPager.SCROLL_STATE_DRAGGING)
				      scrolling = true;
				    else if (state == ViewPager.SCROLL_STATE_SETTLING)
				    {
				      scrolling = false;
				      slidingIndicator.setTranslationX(selectedPage * indicatorWidth);
				    }
				    else if (state == ViewPager.SCROLL_STATE_IDLE)
				    	slidingIndicator.setTranslationX(selectedPage * indicatorWidth);
			}

			@Override
			public final void onPageScrolled(int position, float ratio, int offset)
			{
				if (scrolling)
					 slidingIndicator.setTranslationX(position * indicatorWidth + ratio * indicatorWidth);
			}

			@Override
			public final void onPageSelected(int position)
			{
				 // Selecting the page already shown does nothing; currentTab guards the tab
				 // highlight apart from the indicator's selectedPage.
				 if (selectedPage != position)
				    {
				      if (position != currentTab)
				      {
				        if (position == 0)
				        {
				        	firstTab.setSelected(true);
				        	secondTab.setSelected(false);
				        }
				        else
				        {
				        	firstTab.setSelected(false);
				        	secondTab.setSelected(true);
				        }
				        currentTab = position;
				      }
				      slidingIndicator.setTranslationX(position * indicatorWidth);
				      selectedPage = position;
				      if (selectionListener != null)
				      {
				    	  TabSelectionListener listener = selectionListener;
				      }
				    }
			}
		});
		
	}
}
