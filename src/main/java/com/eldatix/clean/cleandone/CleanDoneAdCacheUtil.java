/*
 * Picks the ad detail, self-ad icon and self-ad style to show for a placement code by reading and
 * moving carousel indexes held in the AdController singleton. getCurrentDetaiBean wraps the
 * placement index and skips a self-ad entry (resource 14) whose cache is flagged as having no
 * icons. getCurrentSelfAdStyle calls getCurrentSelfAd, which calls filterSelfAd. That filter edits
 * the cached self-ad lists in place, can lower the style and self-ad indexes, and can move the
 * placement index. getNewsListDetailBean and reFreshAd map source codes and placement codes onto
 * those lookups or onto CleanDoneAdHelper cache loads.
 */
package com.eldatix.clean.cleandone;

import com.eldatix.clean.adhelper.AdController;
import com.eldatix.clean.adhelper.CleanDoneAdHelper;
import com.eldatix.clean.entity.ADFloatInfo;
import com.eldatix.clean.entity.AdControllerInfoList;
import com.eldatix.clean.entity.CleanMsgNewsInfo;
import com.eldatix.clean.util.AppUtil;
import com.eldatix.clean.util.Logger;
import com.eldatix.clean.util.TextUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Static helpers over the carousel indexes kept in AdController. These cover the placement
 * detail, the self-ad icon and the per-icon style. Most methods both read and move those shared
 * indexes, so the order of calls changes what is shown.
 */
public class CleanDoneAdCacheUtil {

	/***************************************************************************轮播缓存**************************************************************************/

	/**
	 * 当前需要展示的详情
	 */
	public static AdControllerInfoList.DetailBean getCurrentDetaiBean(String adPlaceCode){
		//重新初始化当前广告位数据
		AdControllerInfoList mAdControllerInfoList = AdController.getInstance().getAdControllerInfoList(adPlaceCode);
		// Each call can wrap the shared placement index or move it past an empty self-ad entry, so
		// two calls in a row may return different details.
		return getWhichTypeAdCache(mAdControllerInfoList, adPlaceCode);
	}

	/**
	 * 当前广告位是否存在多个广告需要轮播（只有一个不需要轮播)
	 */
	public static boolean isHadCarouselNum(String adPlaceCode){
		// A list with exactly one detail returns false, as does a null list or a null detail list;
		// only two or more details count as a carousel.
		boolean needCarousel = false;
		AdControllerInfoList mAdControllerInfoList = AdController.getInstance().getAdControllerInfoList(adPlaceCode);
		if(mAdControllerInfoList != null && mAdControllerInfoList.getDetail() != null && mAdControllerInfoList.getDetail().size() > 1){
			needCarousel = true;
			Logger.i(Logger.TAG,"acan","CleanDoneAdCacheUtil isHadCarouselNum 要进行自有和第三方广告之间轮播 "+adPlaceCode);
		}
		return needCarousel;
	}

	/**
	 * The placement index read here is never advanced on a normal call; it only wraps to 0 or
	 * skips past an empty self-ad entry.
	 */
	public static AdControllerInfoList.DetailBean getWhichTypeAdCache(AdControllerInfoList mAdControllerInfoList,String adPlaceCode) {
		// The caller never gets null: when no detail qualifies, this fresh empty bean comes back
		// instead.
		AdControllerInfoList.DetailBean mDetailBean = new AdControllerInfoList.DetailBean();//当前需要轮播的广告bean
		// 获取当前轮播广告bean数据  判断是否需要重新轮播   资源是否加载成功
		resetAdCacheCarouselCount(adPlaceCode);
		//获取当前要展示的广告bean
		if(mAdControllerInfoList != null && mAdControllerInfoList.getDetail() != null && mAdControllerInfoList.getDetail().size() > 0 && AdController.getInstance().getCurrentCarouselCount(adPlaceCode) < mAdControllerInfoList.getDetail().size()){
			// A detail whose resource is 0 is not taken, so the empty default bean is returned for
			// that index.
			if(mAdControllerInfoList.getDetail().get(AdController.getInstance().getCurrentCarouselCount(adPlaceCode)).getResource() != 0){
				mDetailBean = mAdControllerInfoList.getDetail().get(AdController.getInstance().getCurrentCarouselCount(adPlaceCode));
				// Resource 14 is the self-ad case, which also depends on the self-ad cache for the
				// same place code.
				if(mDetailBean.getResource() == 14){//自有广告
					// The no-icon flag is set by filterSelfAd once every icon has been filtered
					// away.
					if(AdController.getInstance().getSelfAdCache(adPlaceCode) != null&&AdController.getInstance().getSelfAdCache(adPlaceCode).isNoIconList()){//自有广告没有可展示的图标，跳到下一个广告
						// Example: with 3 details and index 2 (the last), the index wraps to 0;
						// with index 1 it moves to 2.
						if((mAdControllerInfoList != null && mAdControllerInfoList.getDetail() != null)&&
								AdController.getInstance().getCurrentCarouselCount(adPlaceCode) >= mAdControllerInfoList.getDetail().size() -1){//轮播数量是否等于总数， 最后一个时重新进行轮播
							AdController.getInstance().putCurrentCarouselCount(adPlaceCode,0);
						}else {
							AdController.getInstance().putCurrentCarouselCount(adPlaceCode,AdController.getInstance().getCurrentCarouselCount(adPlaceCode) + 1);
						}
						// The detail at the moved index is returned without checking its own
						// resource or icons, so a second empty self-ad entry would still be
						// returned.
						mDetailBean = mAdControllerInfoList.getDetail().get(AdController.getInstance().getCurrentCarouselCount(adPlaceCode));
					}
				}
			}
		}
		return mDetailBean;
	}

	/**
	 * 重置当前轮播广告位bean
	 */
	public static void resetAdCacheCarouselCount(String adPlaceCode) {
		// This only wraps an index that has reached or passed the detail count back to 0, for
		// example 2 of 2 becomes 0; it never advances the index.
		AdControllerInfoList mAdControllerInfoList = AdController.getInstance().getAdControllerInfoList(adPlaceCode);
		//初始化当前广告位的信息   重置当前广告
		if(mAdControllerInfoList != null && mAdControllerInfoList.getDetail() != null && AdController.getInstance().getCurrentCarouselCount(adPlaceCode) >= mAdControllerInfoList.getDetail().size()){
			Logger.i(Logger.TAG,"acan","CleanDoneRecommenAd initAdCacheData 轮询广告重新归置 adPlaceCode #"+adPlaceCode);
			// The reset is stored, so every later reader of this place code sees index 0.
			AdController.getInstance().putCurrentCarouselCount(adPlaceCode,0);
		}
	}

	/***************************************************************************自有广告缓存**************************************************************************/
	/**
	 * 获取当前需要展示的自有广告素材
	 */
	public static ADFloatInfo.IconListBean.StyleListBean getCurrentSelfAdStyle(String adPlaceCode){
		// The lookup below runs filterSelfAd, which can remove cached icons and styles and shift
		// indexes before the style is chosen.
		ADFloatInfo.IconListBean mSelfBean = getCurrentSelfAd(adPlaceCode);//当前展示的广告
		Logger.i(Logger.TAG,"acan","CleanDoneAdCacheUtil getCurrentSelfAdStyle 获取当前展示自有广告的素材 mSelfBean"+mSelfBean);
		// No icon, or an icon without styles, yields null rather than an empty style.
		if(mSelfBean == null || mSelfBean.getStyleList() == null || mSelfBean.getStyleList().size() <= 0)
			return null;

		//当前素材位置是否大于素材总数  大于等于，重新定义为0，从头开始轮播
		if(AdController.getInstance().getCurrentSelfAdStyleCarouselNum(mSelfBean.getId()) >= mSelfBean.getStyleList().size()){//循环到最后一个时
			Logger.i(Logger.TAG,"acan","CleanDoneAdCacheUtil getCurrentSelfAdStyle 重置素材 ");
			// The wrap is stored, so the next reader of this icon's style index starts from the
			// first style.
			AdController.getInstance().putCurrentSelfAdStyleCarouselNum(mSelfBean.getId(),0);
		}
		Logger.i(Logger.TAG,"acan","CleanDoneAdCacheUtil getCurrentSelfAdStyle 当前轮播的自有广告素材 "+AdController.getInstance().getCurrentSelfAdStyleCarouselNum(mSelfBean.getId()) +" mSelfBean.getId() "+mSelfBean.getId());
		// The index is read again from the controller after the possible reset, so the bound check
		// sees the stored value.
		if(mSelfBean.getStyleList().size() > AdController.getInstance().getCurrentSelfAdStyleCarouselNum(mSelfBean.getId())){
			return mSelfBean.getStyleList().get(AdController.getInstance().getCurrentSelfAdStyleCarouselNum(mSelfBean.getId()));
		}
		return null;
	}

	/**
	 * 获取当前需要展示的自有广告
	 */
	public static ADFloatInfo.IconListBean getCurrentSelfAd(String adPlaceCode){
		//判断当前广告 是否有图标信息
		ADFloatInfo mADFloatInfo = AdController.getInstance().getSelfAdCache(adPlaceCode);
		// A cache already flagged as having no icons short-circuits here, before any filtering or
		// index change.
		if(mADFloatInfo == null || mADFloatInfo.isNoIconList()){//缓存信息为空或缓存icon列表为空
			Logger.i(Logger.TAG,"acan","CleanDoneAdCacheUtil getCurrentSelfAd 获取当前自有广告为 null ");
			return null;
		}
		// This filter mutates the cached ADFloatInfo itself, so removed icons and styles stay
		// removed for later calls.
		List<ADFloatInfo.IconListBean> mIconList = filterSelfAd(adPlaceCode,mADFloatInfo);//获取筛选后当前code对应的自有广告列表  图标列表
		if(mIconList != null && mIconList.size() > 0){
			Logger.i(Logger.TAG,"acan","CleanDoneAdCacheUtil getCurrentSelfAd 当前code获取过滤后自有广告列表 mSelfList "+mIconList.size());
			// The self-ad index takes no place code, so one index is shared by the icon lists of
			// all placements. Example: with index 4 over 2 remaining icons, it wraps to 0.
			if(AdController.getInstance().getCurrentSelfAdCarouselNum() >= mIconList.size()){//循环到最后一个时 重新从第一个广告开始轮播
				Logger.i(Logger.TAG,"acan","CleanDoneAdCacheUtil getCurrentSelfAd 重置循环广告 从头开始 ");
				AdController.getInstance().putCurrentSelfAdCarouselNum(0);
			}
			if(mIconList.size() > 0 && AdController.getInstance().getCurrentSelfAdCarouselNum() < mIconList.size()){
				Logger.i(Logger.TAG,"acan","CleanDoneAdCacheUtil getCurrentSelfAd 当前的自有广告素材list "+mIconList.get(AdController.getInstance().getCurrentSelfAdCarouselNum()).getStyleList().size());
				// The icon is returned as is; its style index is handled separately by
				// getCurrentSelfAdStyle.
				return mIconList.get(AdController.getInstance().getCurrentSelfAdCarouselNum());//当前广告的图片列表
			}
		}
		Logger.i(Logger.TAG,"acan","CleanDoneAdCacheUtil getCurrentSelfAd 获取当前自有广告为 null ");
		return null;
	}

	/**
	 * 过滤当前位置已经安装过的应用
	 */
	public static List<ADFloatInfo.IconListBean> filterSelfAd(String adPlaceCode, ADFloatInfo mADFloatInfo) {
		// A null info or null icon list returns null before anything is logged, collected or
		// changed.
		if(mADFloatInfo != null && mADFloatInfo.getIconList() != null){
			Logger.i(Logger.TAG,"acan6","CleanDoneAdCacheUtil getCurrentSelfAd 当前code获取的自有广告列表 mADFloatInfo.getIconList() "+mADFloatInfo.getIconList());
		}else {
			return null;
		}
		// Removals are collected first and applied with removeAll after each loop, so the icon
		// list is not changed while it is being iterated.
		List<ADFloatInfo.IconListBean> removeInstalledIconBeans = new ArrayList<>();//待删除无效的应用或存在已安装应用的icon项
		List<ADFloatInfo.IconListBean> removeNoStyleListIconBeans = new ArrayList<>();//待删除的无图标项的icon项
		boolean isRemove = false;
		if(mADFloatInfo.getIconList().size() > 0){
			for(ADFloatInfo.IconListBean icon : mADFloatInfo.getIconList()){
				// Step one drops every icon whose package is already installed on the device.
				if(AppUtil.hasInstalled(icon.getPackName())){//第一步 过滤已安装icon项，从数据源里剔除
					Logger.i(Logger.TAG,"acan","CleanDoneAdCacheUtil filterSelfAd 过滤已安装应用 "+icon.getPackName());
					isRemove = true;
					removeInstalledIconBeans.add(icon);
				}
			}
			mADFloatInfo.getIconList().removeAll(removeInstalledIconBeans);
		}
		if(mADFloatInfo.getIconList().size() > 0){
			for(ADFloatInfo.IconListBean icon : mADFloatInfo.getIconList()){
				if(icon.getStyleList() != null && icon.getStyleList().size() > 0){//待删除项的素材不为空

					// Styles are removed through the iterator, because removing from the list
					// inside a for-each loop would throw ConcurrentModificationException.
					Iterator<ADFloatInfo.IconListBean.StyleListBean> itStyle = icon.getStyleList().iterator() ;
					while (itStyle .hasNext())
					{
						ADFloatInfo.IconListBean.StyleListBean styleBean = itStyle.next();
						Logger.i(Logger.TAG,"acan6","CleanDoneAdCacheUtil filterSelfAd CleanDonePreferentDataUtil.getInstance().getSelfAdClickRecord((styleBean.getId()) "+AdController.getInstance().getSelfAdClickRecord("" + styleBean.getId()));
						// A style is dropped once it has any recorded click or at least 4 recorded
						// shows; both records are looked up by the style id as a string.
						if(AdController.getInstance().getSelfAdClickRecord(""+styleBean.getId()) > 0 || AdController.getInstance().getSelfAdShowRecord(""+styleBean.getId()) >= 4){//第二步 过滤掉点击过或者展示次数达到4次的素材项
							Logger.i(Logger.TAG,"acan6","CleanDoneAdCacheUtil filterSelfAd 删除满足过滤条件素材 styleBean "+styleBean.getTitle()+" styleBean.getId() "+styleBean.getId());
							// Each removed style lowers that icon's style index by one, never
							// below 0. Example: index 2 with two styles removed ends at 0.
							if(AdController.getInstance().getCurrentSelfAdStyleCarouselNum(icon.getId()) != 0) {
								//删除素材后，当前位置需要往前移动一个位置
								AdController.getInstance().putCurrentSelfAdStyleCarouselNum(icon.getId(), AdController.getInstance().getCurrentSelfAdStyleCarouselNum(icon.getId()) - 1);
							}
							isRemove = true;
							itStyle.remove();
						}
					}
				}else {
					// An icon with a null or empty style list is queued for removal as a whole.
					Logger.i(Logger.TAG,"acan6","CleanDoneAdCacheUtil filterSelfAd 删除没有素材的 styleBean "+icon.getStyleList());
					// The shared self-ad index is lowered by one per such icon, again never below
					// 0.
					if(AdController.getInstance().getCurrentSelfAdCarouselNum() != 0)
						AdController.getInstance().putCurrentSelfAdCarouselNum(AdController.getInstance().getCurrentSelfAdCarouselNum() - 1);
					isRemove = true;
					removeNoStyleListIconBeans.add(icon);
				}
			}
			// Icons whose styles were all removed in step two are not in this list, so they remain
			// with an empty style list.
			mADFloatInfo.getIconList().removeAll(removeNoStyleListIconBeans);
		}

		Logger.i(Logger.TAG,"acan6","CleanDoneAdCacheUtil filterSelfAd isRemove "+isRemove);
		// The skip and save logic runs only when at least one icon or style was removed; otherwise
		// the list is returned untouched and nothing is stored.
		if(isRemove){
			//如果当前的自有广告没有可展示的素材（图标数据长度为0或素材都为空），从轮播中跳过
			boolean hadNoStyles = true;
			if(mADFloatInfo != null && mADFloatInfo != null && mADFloatInfo.getIconList() != null && mADFloatInfo.getIconList().size()>0){
				for(ADFloatInfo.IconListBean mBean:mADFloatInfo.getIconList()){
					// Only a non-null empty style list counts as having no styles; an icon with a
					// null list keeps hadNoStyles false.
					if(mBean != null && !(mBean.getStyleList() != null && mBean.getStyleList().size() == 0))//存在素材，则展示
						hadNoStyles = false;
				}
			}
			if(hadNoStyles){
				AdControllerInfoList mAdControllerInfoList = AdController.getInstance().getAdControllerInfoList(adPlaceCode);
				// With nothing left to show, the placement index moves past this entry. Example:
				// with 3 details and index 2 it wraps to 0, otherwise it adds one.
				if(mAdControllerInfoList != null && mAdControllerInfoList.getDetail() != null &&
						AdController.getInstance().getCurrentCarouselCount(adPlaceCode) >= mAdControllerInfoList.getDetail().size() -1){
					AdController.getInstance().putCurrentCarouselCount(adPlaceCode,0);
				}else {
					AdController.getInstance().putCurrentCarouselCount(adPlaceCode,AdController.getInstance().getCurrentCarouselCount(adPlaceCode) + 1);
				}
				// The flag is what later makes getWhichTypeAdCache and getCurrentSelfAd skip this
				// self-ad without filtering again.
				mADFloatInfo.setNoIconList(true);
				//保存过滤后的自有广告数据
				AdController.getInstance().putSelfAdCache(adPlaceCode,mADFloatInfo);
				Logger.i(Logger.TAG,"acan520","ADController filterSelfAd 保存自有广告过滤后的数据 "+AdController.getInstance().getSelfAdCache(adPlaceCode).isNoIconList()+" adPlaceCode "+adPlaceCode);
				// Returning null tells getCurrentSelfAd there is nothing to show for this
				// placement.
				return null;
			}
			// A cached entry already flagged as having no icons is not overwritten by this partly
			// filtered copy.
			if(AdController.getInstance().getSelfAdCache(adPlaceCode) == null ||
					(AdController.getInstance().getSelfAdCache(adPlaceCode) != null && !AdController.getInstance().getSelfAdCache(adPlaceCode).isNoIconList()))
				AdController.getInstance().putSelfAdCache(adPlaceCode,mADFloatInfo);
		}
		// The returned list is the cached object's own list after filtering, not a copy.
		return mADFloatInfo.getIconList();
	}

	/***************************************************************************新闻详情页面关联第三方广告，获取广告位**************************************************************************/
	/**
	 * 详情列表关联第三方获取
	 */
	public static AdControllerInfoList.DetailBean getNewsListDetailBean(CleanMsgNewsInfo.MsgListBean mNewsListBean, String posCode, String fromWhere) {
		// Null is returned when posCode matches no branch, the item is already read, or the ad
		// source value is not 1, 2 or 3.
		AdControllerInfoList.DetailBean detailBean = null;
		// posCode is compared ignoring case, and the item's read flag is checked only after
		// posCode matches. A read item therefore falls through every branch and gets null.
		if(!TextUtil.isEmpty(posCode) && posCode.equalsIgnoreCase("sjjs") && !mNewsListBean.isHasRead()){//资讯来源于手机加速
			// fromWhere only matters for this source; the notify value picks the notify placement
			// codes and any other value picks the speed ones.
			if("clean_comefrom_notify".equals(fromWhere)){//通知栏区分
				// The ad source item is compared as the exact strings "2", "3" and "1"; each value
				// maps to its own placement code.
				if(!TextUtil.isEmpty(mNewsListBean.getAdSourceItem()) && "2".equals(mNewsListBean.getAdSourceItem())){
					detailBean = CleanDoneAdCacheUtil.getCurrentDetaiBean("clean_news_finish_baidu_for_notify_backup");
				}else if(!TextUtil.isEmpty(mNewsListBean.getAdSourceItem()) && "3".equals(mNewsListBean.getAdSourceItem())){
					detailBean = CleanDoneAdCacheUtil.getCurrentDetaiBean("clean_news_finish_gdt_video_for_notify");
				}else if(!TextUtil.isEmpty(mNewsListBean.getAdSourceItem()) && "1".equals(mNewsListBean.getAdSourceItem())){
					detailBean = CleanDoneAdCacheUtil.getCurrentDetaiBean("clean_news_finish_baidu_for_notify");
				}
			}else {
				if(!TextUtil.isEmpty(mNewsListBean.getAdSourceItem()) && "2".equals(mNewsListBean.getAdSourceItem())){
					detailBean = CleanDoneAdCacheUtil.getCurrentDetaiBean("clean_news_finish_baidu_for_speed_backup");
				}else if(!TextUtil.isEmpty(mNewsListBean.getAdSourceItem()) && "3".equals(mNewsListBean.getAdSourceItem())){//广点通
					detailBean = CleanDoneAdCacheUtil.getCurrentDetaiBean("clean_news_finish_gdt_video_for_speed");
				}else if(!TextUtil.isEmpty(mNewsListBean.getAdSourceItem()) && "1".equals(mNewsListBean.getAdSourceItem())){//百度
					detailBean = CleanDoneAdCacheUtil.getCurrentDetaiBean("clean_news_finish_baidu_for_speed");
				}
			}
		}else if(!TextUtil.isEmpty(posCode) && posCode.equalsIgnoreCase("wxql") && !mNewsListBean.isHasRead()){//资讯来源于微信推荐
			if(!TextUtil.isEmpty(mNewsListBean.getAdSourceItem()) && "2".equals(mNewsListBean.getAdSourceItem())){
				detailBean = CleanDoneAdCacheUtil.getCurrentDetaiBean("clean_news_finish_baidu_for_wx_backup");
			}else if(!TextUtil.isEmpty(mNewsListBean.getAdSourceItem()) && "3".equals(mNewsListBean.getAdSourceItem())){
				detailBean = CleanDoneAdCacheUtil.getCurrentDetaiBean("clean_news_finish_gdt_video_for_wx");
			}else if(!TextUtil.isEmpty(mNewsListBean.getAdSourceItem()) && "1".equals(mNewsListBean.getAdSourceItem())){
				detailBean = CleanDoneAdCacheUtil.getCurrentDetaiBean("clean_news_finish_baidu_for_wx");
			}
		}else if(!TextUtil.isEmpty(posCode) && posCode.equalsIgnoreCase("ljsm") && !mNewsListBean.isHasRead()){//资讯来源于垃圾清理
			if(!TextUtil.isEmpty(mNewsListBean.getAdSourceItem()) && "2".equals(mNewsListBean.getAdSourceItem())){
				detailBean = CleanDoneAdCacheUtil.getCurrentDetaiBean("clean_news_finish_baidu_for_clean_backup");
			}else if(!TextUtil.isEmpty(mNewsListBean.getAdSourceItem()) && "3".equals(mNewsListBean.getAdSourceItem())){
				detailBean = CleanDoneAdCacheUtil.getCurrentDetaiBean("clean_news_finish_gdt_video_for_clean");
			}else if(!TextUtil.isEmpty(mNewsListBean.getAdSourceItem()) && "1".equals(mNewsListBean.getAdSourceItem())){
				detailBean = CleanDoneAdCacheUtil.getCurrentDetaiBean("clean_news_finish_baidu_for_clean");
			}
		}else if(!TextUtil.isEmpty(posCode) && posCode.equalsIgnoreCase("qqql") && !mNewsListBean.isHasRead()){//资讯来源QQ推荐
			if(!TextUtil.isEmpty(mNewsListBean.getAdSourceItem()) && "2".equals(mNewsListBean.getAdSourceItem())){
				detailBean = CleanDoneAdCacheUtil.getCurrentDetaiBean("clean_news_finish_baidu_for_qq_backup");
			}else if(!TextUtil.isEmpty(mNewsListBean.getAdSourceItem()) && "3".equals(mNewsListBean.getAdSourceItem())){
				detailBean = CleanDoneAdCacheUtil.getCurrentDetaiBean("clean_news_finish_gdt_video_for_qq");
			}else if(!TextUtil.isEmpty(mNewsListBean.getAdSourceItem()) && "1".equals(mNewsListBean.getAdSourceItem())){
				detailBean = CleanDoneAdCacheUtil.getCurrentDetaiBean("clean_news_finish_baidu_for_qq");
			}
		}
		// A non-null result comes from getCurrentDetaiBean, so it may be the empty default bean
		// rather than a real detail.
		return detailBean;
	}

	/***************************************************************************定时刷新广告位，根据不同位置，加载不同广告**************************************************************************/

	public static void reFreshAd(String mPosCode) {
		//根据对应的广告位，加载广告缓存
		if(!TextUtil.isEmpty(mPosCode) && (mPosCode.equals("clean_hot_recommend_gdtmedia_from_speed") ||
				mPosCode.equals("clean_news_finish_recommon_gdt")||mPosCode.equals("clean_news_finish_baidu_for_speed")|| mPosCode.equals("clean_news_finish_baidu_for_speed_backup")||
				mPosCode.equals("clean_news_finish_gdt_video_for_speed") || mPosCode.equals("clean_news_finish_gdt_for_three"))){//来源于手机加速
			// The branches are tested in order and the first match wins. Codes listed in several
			// branches, such as clean_news_finish_gdt_for_three or clean_news_finish_recommon_gdt,
			// always load with type 1 here.
			CleanDoneAdHelper.getInstance().cacheCleanDoneAd(1, mPosCode);
		}else if(!TextUtil.isEmpty(mPosCode) && (mPosCode.equals("clean_hot_recommend_gdtmedia_from_clean") || mPosCode.equals("clean_news_finish_baidu_for_clean") || mPosCode.equals("clean_news_finish_baidu_for_clean_backup")||
				mPosCode.equals("clean_news_finish_gdt_video_for_clean") || mPosCode.equals("clean_news_finish_gdt_for_three"))){
			// Type 3 is reached only by the codes listed in this branch and not in the first one.
			CleanDoneAdHelper.getInstance().cacheCleanDoneAd(3, mPosCode);//清理垃圾
		}else if(!TextUtil.isEmpty(mPosCode) && (mPosCode.equals("clean_hot_recommend_gdtmedia_from_wx") || mPosCode.equals("clean_news_finish_baidu_for_wx") || mPosCode.equals("clean_news_finish_baidu_for_wx_backup")||
				mPosCode.equals("clean_news_finish_gdt_video_for_wx") || mPosCode.equals("clean_news_finish_gdt_for_three"))){
			// Type 2 handles the codes listed in this branch that no earlier branch matched.
			CleanDoneAdHelper.getInstance().cacheCleanDoneAd(2, mPosCode);//微信垃圾
		}else if(!TextUtil.isEmpty(mPosCode) && (mPosCode.equals("clean_hot_recommend_gdtmedia_from_notify") || mPosCode.equals("clean_news_finish_recommon_gdt")||mPosCode.equals("clean_news_finish_baidu_for_notify") || mPosCode.equals("clean_news_finish_baidu_for_notify_backup")||
				mPosCode.equals("clean_news_finish_gdt_video_for_notify") || mPosCode.equals("clean_news_finish_gdt_for_three"))){//通知栏
			// Type 4 handles the remaining codes of this branch; clean_news_finish_recommon_gdt
			// never gets here because the first branch already matches it.
			CleanDoneAdHelper.getInstance().cacheCleanDoneAd(4, mPosCode);
		}else if(!TextUtil.isEmpty(mPosCode) && (mPosCode.equals("clean_hot_recommend_gdtmedia_from_qq") || mPosCode.equals("clean_news_finish_baidu_for_qq") || mPosCode.equals("clean_news_finish_baidu_for_qq_backup")||
				mPosCode.equals("clean_news_finish_gdt_video_for_qq") || mPosCode.equals("clean_news_finish_gdt_for_three"))){
			// An empty code or a code found in no branch loads nothing and returns silently.
			CleanDoneAdHelper.getInstance().cacheCleanDoneAd(5, mPosCode);//QQ
		}
	}
}
