/*
 * Builds a clickable view for one Baidu native video ad. It fills the title, description and both
 * logos, binds the video player to the ad, and records an impression as soon as the view is built.
 */
package com.eldatix.clean.adhelper;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.mobad.feeds.NativeResponse;
import com.baidu.mobads.component.XNativeView;
import com.eldatix.clean.util.ImageHelper;
import com.eldatix.toutiao.R;

public class BaiduVideoViewFactory {
	public View getBaiduVideoView(Context ctx, final NativeResponse adInfo){
		// Inflated without a parent, so the root's layout parameters only take effect once the
		// caller adds the view to a container.
		View adView = LayoutInflater.from(ctx).inflate(R.layout.baidu_feed_native_video, null);
		// 获取所有子view的引用并填充相应控件
		TextView title = (TextView) adView.findViewById(R.id.native_title);
		TextView text = (TextView) adView.findViewById(R.id.native_text);
		XNativeView nativeView = (XNativeView) adView.findViewById(R.id.videoview);
		ImageView bdLogoView = (ImageView) adView.findViewById(R.id.native_baidulogo);
		ImageView adLogoView = (ImageView) adView.findViewById(R.id.native_adlogo);

		// 填充模版数据
		title.setText(adInfo.getTitle());
		text.setText(adInfo.getDesc());

		// 展示百度及广告来源标识
		ImageHelper.displayImageWithNoDefalutPicId(bdLogoView, adInfo.getBaiduLogoUrl(), ctx);
		ImageHelper.displayImageWithNoDefalutPicId(adLogoView, adInfo.getAdLogoUrl(), ctx);

		// 绑定视频播放的广告数据
		nativeView.setNativeItem(adInfo);
		// The impression is logged here when the view is created, before the caller attaches or
		// shows it.
		adInfo.recordImpression(adView);
		// 整个广告区域可点击
		adView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 交由SDK处理点击事件
				adInfo.handleClick(v);
			}
		});
		
		return adView;
	}
}
