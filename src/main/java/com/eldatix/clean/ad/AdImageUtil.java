/*
 * Resizes an ImageView's height so it keeps a source image's width-to-height ratio at whatever
 * width layout gives it, and can stretch the view's parent to the same height. The full overload
 * defers the work to a global layout pass, because the view's width is only known after layout. It
 * then sets the height from calcuHeight, optionally sets the parent's too, asks the parent to
 * redraw and notifies an optional listener. calcuHeightForceWidth does the same arithmetic on a
 * width passed in, so it needs no laid-out view.
 */
package com.eldatix.clean.ad;

import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import com.eldatix.clean.util.Logger;

public class AdImageUtil {
	/**
	 * Shorthand that also resizes the parent and passes no finish listener.
	 */
	public static void adaptSelfRenderingImageWithWidth(final ImageView view, final int resWidth,final int resHeight) {
		adaptSelfRenderingImageWithWidth(view, resWidth, resHeight,true,null);
	}
	/**
	 * Same as the full overload without a finish listener.
	 */
	public static void adaptSelfRenderingImageWithWidth(final ImageView view, final int resWidth,final int resHeight,final boolean isSetParent) {
		adaptSelfRenderingImageWithWidth(view, resWidth, resHeight, isSetParent, null);
	}
	/**
	 * A null view or a non-positive resource size returns before any listener is registered, which
	 * also keeps calcuHeight from dividing by a zero height.
	 */
	public static void adaptSelfRenderingImageWithWidth(final ImageView view, final int resWidth,final int resHeight,final boolean isSetParent,final AdImageUtil.AdapterFinishListener mListener) {
		if(view == null || resWidth <= 0 || resHeight <= 0){
			return;
		}
		
		// This first listener only logs the sizes and unregisters itself after its first call.
		view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

			@Override
			public void onGlobalLayout() {
				
				Logger.exi("ad_dev", "CleanAdImageUtil---onGlobalLayout ---- 14 -- imageView after set width = "+view.getWidth()+" imageView height = "+view.getHeight());
				
				view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
			}
		});
		
		// Does the resizing once: the listener removes itself at the end, since setLayoutParams
		// requests another layout that would otherwise run it again on every pass.
		view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

			@Override
			public void onGlobalLayout() {
				ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
				
				Logger.exi("ad_dev", "CleanAdImageUtil---onPreDraw ---- 14 -- imageView origin width = "+view.getWidth()+" imageView origin height = "+view.getHeight()+" isSetParent = "+isSetParent);
				
				// While the view has no width yet, calcuHeight yields 0, and the guard below then
				// leaves the existing layout height untouched.
				int calcuHeight = AdImageUtil.calcuHeight(view, resWidth, resHeight);
				if (calcuHeight > 0) {
					layoutParams.height = calcuHeight;
				}
				view.setLayoutParams(layoutParams);
				
				//直接依据比例图片高度进行View布局的拉伸显示
				if (isSetParent && calcuHeight > 0) {
					ViewParent parent = view.getParent();
					if (parent != null && parent instanceof ViewGroup) {
						ViewGroup viewGroup = (ViewGroup) parent;
						ViewGroup.LayoutParams parentLayoutParams = viewGroup.getLayoutParams();
						parentLayoutParams.height = calcuHeight;
						viewGroup.setLayoutParams(parentLayoutParams);
					}
				}
				
				
				ViewParent parent = view.getParent();
				if (parent != null && parent instanceof ViewGroup) {
					ViewGroup viewGroup = (ViewGroup) parent;
					// postInvalidate schedules a redraw of the parent and may be called from any
					// thread.
					viewGroup.postInvalidate();
				}
				
				Logger.exi("ad_dev", "CleanAdImageUtil---onPreDraw ---- 14 -- imageView after set width = "+view.getWidth()+" imageView height = "+view.getHeight()+" calcuHeight = "+calcuHeight);
				
				
				// These ratios only feed the log lines that follow; nothing below depends on them.
				float imageAfterScale = (view.getWidth()*1.0f)/view.getHeight();
				Logger.exi("ad_dev", "CleanAdImageUtil---onPreDraw----57--  imageView after set p = "+imageAfterScale);
				float viewHeight = (view.getWidth()*1.0f)/calcuHeight;
				Logger.exi("ad_dev", "CleanAdImageUtil---onPreDraw----57--  imageView with viewHeight p = "+viewHeight);
				
				if (parent != null && parent instanceof ViewGroup) {
					ViewGroup viewGroup = (ViewGroup) parent;
					
					Logger.exi("ad_dev", "CleanAdImageUtil---onPreDraw ---- 14 -- parentView width = "+viewGroup.getWidth()+" imageView height = "+viewGroup.getHeight());
					float parentScale = (viewGroup.getWidth()*1.0f)/viewGroup.getHeight();
					Logger.exi("ad_dev", "CleanAdImageUtil---onPreDraw----64--  parent p = "+parentScale);
				}
					
				view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
				
				// Called right after the new layout params are set, before the layout they request
				// has run.
				if (mListener != null) {
					mListener.onAdapterFinish();
				}
			}
		});
	}

	/**
	 * Height is viewWidth / (resWidth / resHeight), truncated toward zero. Example: a 1280x720
	 * source in a view 1080 wide gives a ratio of about 1.778 and a height of 607 (607.5
	 * truncated). A view that is not laid out yet has width 0 and yields 0.
	 */
	public static int calcuHeight(ImageView view,  int resWidth, int resHeight) {
		float resScale = 1.0f*resWidth/resHeight;
		
		int viewWidth = view.getWidth();
		int calcuHeight = (int)(viewWidth*1.0f/resScale);
		
		Logger.exi("ad_dev", "CleanAdImageUtil---onPreDraw ---- 23 -- befor res Scale = "+resScale);
		Logger.exi("ad_dev", "CleanAdImageUtil---onPreDraw ---- 14 -- resWidth  = "+resWidth+"  resHeight = "+resHeight);
		Logger.exi("ad_dev", "CleanAdImageUtil---onPreDraw ---- 14 -- viewWidth =  "+viewWidth+"  calcuHeight = "+calcuHeight);
		Logger.exi("ad_dev", "CleanAdImageUtil---onPreDraw ---- 14 -- affter scale = "+viewWidth*1.0f/calcuHeight);
		return calcuHeight;
	}
	
	/**
	 * Same formula as calcuHeight, but the caller supplies the width; for example 720 with a
	 * 1000x500 source returns 360.
	 */
	public static int calcuHeightForceWidth(int viewWidth ,int resWidth, int resHeight) {
		float resScale = 1.0f*resWidth/resHeight;
		
		int calcuHeight = (int)(viewWidth*1.0f/resScale);
		
		Logger.exi("ad_dev", "CleanAdImageUtil---onPreDraw ---- 23 -- befor res Scale = "+resScale);
		Logger.exi("ad_dev", "CleanAdImageUtil---onPreDraw ---- 14 -- resWidth  = "+resWidth+"  resHeight = "+resHeight);
		Logger.exi("ad_dev", "CleanAdImageUtil---onPreDraw ---- 14 -- viewWidth =  "+viewWidth+"  calcuHeight = "+calcuHeight);
		Logger.exi("ad_dev", "CleanAdImageUtil---onPreDraw ---- 14 -- affter scale = "+viewWidth*1.0f/calcuHeight);
		return calcuHeight;
	}
	
	
	/**
	 * Invoked once the adapted height has been applied to the view.
	 */
	public static interface AdapterFinishListener{
		public void onAdapterFinish();
	}

}
