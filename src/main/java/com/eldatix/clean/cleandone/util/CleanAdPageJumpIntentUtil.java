/*
 * Chooses the page that follows each step of a cleaning flow and builds the Intent for it: the ad
 * page after the cleaning animation, the finish page picked from the finish-page config, and the
 * page shown on leaving a finish page. jumpWhichFinishActivity is the entry after the animation.
 * It fills one Intent with the shared extras, then either hands it to jumpWhichTypeInsertActivity
 * or goes straight to jumpWhichTypeFinishDoneActivity, which may in turn call
 * jumpToFinishDoneByAdType. Those helpers set the target class and extras on that same Intent, and
 * jumpWhichFinishActivity starts it once they return. Each direct finish-page route first posts a
 * PageCallBackInfo through callBackToAnimationToLast. cleanFinishJumpBackPage handles leaving a
 * finish page: it picks a back ad page or the main page, may post a sticky event, and finishes the
 * activity.
 */
package com.eldatix.clean.cleandone.util;

import com.eldatix.clean.adhelper.AdController;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.seldeno.adlibrary.AdManager;
import com.seldeno.adlibrary.bean.AdBean;
import com.seldeno.next.R;
import com.seldeno.next.common.commonutils.LogUtils;
import com.seldeno.next.common.commonutils.PrefsUtil;
import com.google.gson.Gson;
import com.eldatix.clean.activity.CleanAppApplication;
import com.eldatix.clean.activity.CleanInterstitialActivity;
import com.eldatix.clean.activity.CleanNoNetCleanFinishActivity;
import com.eldatix.clean.activity.FragmentViewPagerMainActivity;
import com.eldatix.clean.ad.CleanAdConfig;
import com.eldatix.clean.ad.CleanAdManager;
import com.eldatix.clean.ad.view.FullVideoAdActivity;
import com.eldatix.clean.adclosedcyclehelper.AdStyleTwoFinishDoneActivity;
import com.eldatix.clean.adclosedcyclehelper.CleanBackPageActivity;
import com.eldatix.clean.adclosedcyclehelper.CleanBackSplashActivity;
import com.eldatix.clean.adclosedcyclehelper.CleanInsertPageActivity;
import com.eldatix.clean.adclosedcyclehelper.HurryFinishDoneActivity;
import com.eldatix.clean.cleandone.activity.Clean1Add1BackActivity;
import com.eldatix.clean.cleandone.activity.CleanFinishDoneFragmentActivity;
import com.eldatix.clean.cleandone.activity.CleanFinishDoneNewsListActivity;
import com.eldatix.clean.cleandone.activity.CleanFinishDoneNewsListMemberActivity;
import com.eldatix.clean.cleandone.bean.Back1Add1ConfigBean;
import com.eldatix.clean.cleandone.bean.CleanDoneConfigBean;
import com.eldatix.clean.cleandone.bean.CleanDoneIntentDataInfo;
import com.eldatix.clean.cleandone.bean.CleanPageActionBean;
import com.zentetix.bidding.bean.AdConfigBaseInfo;
import com.eldatix.clean.entity.CleanEventBusEntity;
import com.eldatix.clean.entity.PageCallBackInfo;
import com.eldatix.clean.util.Constants;
import com.eldatix.clean.util.GjsonUtil;
import com.eldatix.clean.util.Logger;

import de.greenrobot.event.EventBus;

import java.util.Arrays;

/**
 * Static-only helper with no fields of its own. Its routing reads shared state from the
 * CleanAdManager, AdManager and AdController singletons, from PrefsUtil, and from the static
 * FragmentViewPagerMainActivity.isMainPageVisible flag.
 */
public class CleanAdPageJumpIntentUtil
{

    /**
     * Passes null as the code, so the back ad code is derived from the finish-page config rather
     * than supplied by the caller.
     */
    public static void cleanFinishJumpBackPage(CleanDoneIntentDataInfo intentDataInfo, final Activity activity, String classTag, boolean goHome) {
        cleanFinishJumpBackPage(intentDataInfo,activity,classTag,goHome,null);
    }

    /**
     * Routes away from a finish page. The branches below are tried in a fixed priority: the 1+1
     * back page (backAdType 4), a slot-type 3 or 6 code with an ad available, a splash code (type
     * 1), a template interstitial code, a full-screen video code, and finally the main page.
     * Whichever branch runs, the method then posts the green-button event when goHome is false and
     * finishes the activity.
     */
    public static void cleanFinishJumpBackPage(CleanDoneIntentDataInfo intentDataInfo, final Activity activity, String classTag, boolean goHome, String currentCodeTemp) {
        
        LogUtils.i("CleanAd", "  \n\n\nCleanAdPageJumpIntentUtil cleanFinishJumpBackPage  完成页返回--------------------------------");
        
        CleanDoneConfigBean mFinishConfigBean = null;
        // Stays 0 when the caller supplies a code, so the 1+1 branch below cannot be taken on that
        // path.
        int backAdType = 0;
        String currentCode = currentCodeTemp;
        // With no caller code, the configured back ad type decides the code. Type 1 gives a
        // full-screen video code, 2 gives a fixed code and 3 gives the back ad code. Any other
        // value, 4 included, leaves currentCode null, and only the 1+1 branch or the main-page
        // fallback can then apply.
        if(currentCodeTemp == null){
            if (!goHome && intentDataInfo != null) {
                // The finish config is looked up by the content string carried in the intent data.
                mFinishConfigBean = CleanAdManager.getInstance().getFinishConfigBeanByContent(intentDataInfo.getmContent());
                backAdType = CleanAdConfig.showBackAdType(mFinishConfigBean);
                // Example: a config that yields backAdType 2 sets currentCode to
                // "clean_finish_page_back_adcp" here. The goHome branch below sets the same code
                // for type 2.
                if (backAdType == 1) {
                    currentCode = CleanDoneUtil.getFinishVideoAdCode(intentDataInfo);
                } else if (backAdType == 2) {
                    currentCode = "clean_finish_page_back_adcp";
                } else if (backAdType == 3) {
                    currentCode = CleanDoneUtil.getBackAdCode(intentDataInfo);
                }
                LogUtils.i("CleanAd", "CleanAdPageJumpIntentUtil cleanFinishJumpBackPage 其他完成页 backAdType " + backAdType);
            } else {
                // Taken when goHome is true or no intent data was given. Here the config for type
                // 10012 is used, and type 1 maps to a fixed video code instead of one derived from
                // the content.
                mFinishConfigBean = CleanAdManager.getInstance().getFinishConfigBeanByType(10012);
                backAdType = CleanAdConfig.showBackAdType(mFinishConfigBean);
                if (backAdType == 1) {
                    currentCode = "clean_dspfinish_pageback_screenvideo_ad";
                } else if (backAdType == 2) {
                    currentCode = "clean_finish_page_back_adcp";
                } else if (backAdType == 3) {
                    currentCode = CleanDoneUtil.getBackAdCode(intentDataInfo);
                }
                LogUtils.i("CleanAd", "CleanAdPageJumpIntentUtil cleanFinishJumpBackPage 短视频 backAdType " + backAdType);
            }
        }else{
            // A caller-supplied code skips the ad-type switch. The config is still fetched so that
            // isBackAdType can judge the code against it.
            mFinishConfigBean = CleanAdManager.getInstance().getFinishConfigBeanByContent(intentDataInfo.getmContent());
            backAdType = 0;
        }

        // Both values are derived from currentCode, which can be null at this point when
        // backAdType was 0, 4 or any unmatched value.
        boolean isBackAdType = CleanAdManager.getInstance().isBackAdType(mFinishConfigBean,currentCode);
        int currentCondeAdType = CleanAdManager.getInstance().currentCodeAdType(currentCode);
        // intentDataInfo may be null here when no explicit code was given. An empty one stands in
        // from here on, so every branch below and the final finish still run.
        if (intentDataInfo == null) {
            intentDataInfo = new CleanDoneIntentDataInfo();
        }
        LogUtils.i("CleanAd", classTag + " CleanAdPageJumpIntentUtil cleanFinishJumpBackPage " +
                "currentCode " + currentCode + " currentCondeAdType " + currentCondeAdType + " isBackAdType " + isBackAdType + " intentDataInfo.getmContent()= " + intentDataInfo.getmContent());
        //1+1 返回页
        if(backAdType == 4){
            Intent intentBack = new Intent();
            // The main page is started before the back page whenever it is not already visible.
            // Starting it first leaves Clean1Add1BackActivity above it on the task stack.
            if (!FragmentViewPagerMainActivity.isMainPageVisible) {
                activity.startActivity(new Intent(activity, FragmentViewPagerMainActivity.class));
            }
            // This branch does not consult isBackAdType or ad availability. The 1+1 inner-switch
            // settings travel to the back page as the PARAMS_CONFIG extra, and this putExtra
            // overload only compiles if Back1Add1ConfigBean is Serializable or Parcelable.
            Back1Add1ConfigBean back1Add1ConfigBean = CleanAdConfig.get1Add1InnerSwitch(mFinishConfigBean);
            LogUtils.i("CleanAd", classTag +" CleanAdPageJumpIntentUtil cleanFinishJumpBackPage back1Add1ConfigBean = "+back1Add1ConfigBean);

            intentBack.putExtra("clean_to_where", "jump2main");
            intentBack.setClass(activity, Clean1Add1BackActivity.class);
            // The goHome flag is passed on under "clean_short_video_ad_key", and every back route
            // below does the same.
            intentBack.putExtra("clean_short_video_ad_key", goHome);
            intentBack.putExtra("clean_content", intentDataInfo.getmContent());
            intentBack.putExtra("clean_comefrom", intentDataInfo.getComeFrom());
            intentBack.putExtra("PARAMS_CONFIG",back1Add1ConfigBean);
            activity.startActivity(intentBack);

        } else if (isBackAdType && (currentCondeAdType == 3 || currentCondeAdType == 6)
                && AdManager.get().isHaveAd(4, currentCode,true)) {//插屏

            // Only this back branch also asks AdManager.isHaveAd(4, currentCode, true) before
            // launching. Unlike the 1+1 and splash branches, it does not start the main page
            // first.
            Logger.exi("CleanAd", classTag + " goback 满足返回插屏条件，展示插屏返回广告 ");
            Intent intentBack = new Intent();
            intentBack.putExtra("clean_short_video_ad_key", goHome);
            intentBack.putExtra("clean_to_where", "jump2main");
            intentBack.putExtra("clean_action", currentCode);
            intentBack.putExtra("clean_content", intentDataInfo.getmContent());
            intentBack.putExtra("clean_comefrom", intentDataInfo.getComeFrom());
            intentBack.setClass(activity, CleanBackPageActivity.class);
            activity.startActivity(intentBack);

        } else if (isBackAdType && currentCondeAdType == 1) {//splash

            Logger.exi("CleanAd", classTag + " goback 满足返回kpage条件，展示kpage返回广告 ");
            Intent intentBack = new Intent();
            // The splash back page is stacked above a freshly started main page. It gets
            // is_start_by_finish set to true together with the ad code as clean_action.
            if (!FragmentViewPagerMainActivity.isMainPageVisible) {
                activity.startActivity(new Intent(activity, FragmentViewPagerMainActivity.class));
            }
            intentBack.putExtra("clean_to_where", "jump2main");
            intentBack.setClass(activity, CleanBackSplashActivity.class);
            intentBack.putExtra("clean_short_video_ad_key", goHome);
            intentBack.putExtra("clean_content", intentDataInfo.getmContent());
            intentBack.putExtra("clean_comefrom", intentDataInfo.getComeFrom());
            intentBack.putExtra("clean_action", currentCode);
            intentBack.putExtra("is_start_by_finish", true);
            activity.startActivity(intentBack);

        } else if (isBackAdType && CleanAdManager.getInstance().isInterstitialAdCode(currentCode)) {//interstitial //新版本的模板插屏

            Logger.exi("CleanAd", classTag + " goback 满足返回插屏条件，展示插屏返回广告 isIntersitialAd ");
            // The config list for the code is serialised to JSON and parsed back with Gson into a
            // new AdConfigBaseInfo. That same new instance is stored under the code in
            // AdController and sent in the bundle.
            String json = GjsonUtil.Object2Json(AdController.getInstance().getAdConfigBaseInfoList(currentCode));
            Gson gson = new Gson();
            AdConfigBaseInfo mAdConfigBaseInfo = gson.fromJson(json, AdConfigBaseInfo.class);
            AdController.getInstance().putAdConfigBaseInfoList(currentCode, mAdConfigBaseInfo);
            Intent intentBack = new Intent(activity, CleanInterstitialActivity.class);
            intentBack.putExtra("clean_action", currentCode);
            intentBack.putExtra("clean_short_video_ad_key", goHome);
            Bundle bundle = new Bundle();
            // putSerializable needs AdConfigBaseInfo to be Serializable.
            // FLAG_ACTIVITY_NO_ANIMATION then suppresses the window transition into
            // CleanInterstitialActivity.
            bundle.putSerializable("clean_data", mAdConfigBaseInfo);
            intentBack.putExtras(bundle);
            intentBack.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            activity.startActivity(intentBack);

        } else if (isBackAdType) {//视频全屏
            // Any of the three full-video type checks sends the code to FullVideoAdActivity.
            // key_is_back_ad and key_back_to_main mark this launch as a back ad, as opposed to the
            // post-animation launch.
            if (CleanAdManager.getInstance().isToutiaoFullAdType(currentCode)
                    || CleanAdManager.getInstance().isGDTFullAdType(currentCode)
                    || CleanAdManager.getInstance().isKSFullAdType(currentCode)) {
                Logger.exi("CleanAd", classTag + " goback 满足返回全屏视频广告条件，展示gdt 或者 toutiao全屏视频返回广告 ");
                Intent intent = new Intent();
                intent.setClass(activity, FullVideoAdActivity.class);
                intent.putExtra("key_is_common_ttfull_videoad", false);
                intent.putExtra("clean_to_where", "jump2main");
                intent.putExtra("clean_short_video_ad_key", goHome);
                intent.putExtra("key_for_full_ad_code", currentCode);
                intent.putExtra("key_is_back_ad", true);
                intent.putExtra("key_back_to_main", true);
                // Backup codes are derived from the content and sent along with the primary code
                // under key_for_full_backup_ad_code.
                String [] codes = CleanDoneUtil.getFinishVideoBackupAdCodeByContent(intentDataInfo.getmContent());
                LogUtils.i("CleanAd", "CleanAdPageJumpIntentUtil cleanFinishJumpBackPage FullVideoAdActivity  备选  codes" +Arrays.toString(codes));
                intent.putExtra("key_for_full_backup_ad_code", codes);
                intent.putExtra("clean_action", currentCode);
                intent.putExtra("clean_content", intentDataInfo.getmContent());
                intent.putExtra("clean_comefrom", intentDataInfo.getComeFrom());
                intent.putExtra("garbageSize",intentDataInfo.getGarbageSize());
                // The canonical class name of the launching activity is recorded so the full-video
                // page can see which activity started it.
                intent.putExtra("key_start_by_activity",activity.getClass().getCanonicalName());
                activity.startActivity(intent);
                // Called right after startActivity so the fade animations apply to this transition
                // only.
                activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);

            } else {
                // Reached when the code counts as a back ad type but matches none of the page
                // kinds above. As in the final else, only the main page may be shown.
                Logger.e(Logger.TAG, "CleanAd", classTag + " goback 无完成页配置 || 无广告||展示超过次数 ");
                // The main page is launched only when the static flag says it is not already
                // visible, so no second instance is pushed on top.
                if (!FragmentViewPagerMainActivity.isMainPageVisible) {
                    activity.startActivity(new Intent(activity, FragmentViewPagerMainActivity.class));
                }
            }
        } else {
            Logger.e(Logger.TAG, "CleanAd", classTag + " goback 无完成页配置 || 无广告||展示超过次数 ");
            if (!FragmentViewPagerMainActivity.isMainPageVisible) {
                activity.startActivity(new Intent(activity, FragmentViewPagerMainActivity.class));
            }
        }

        // Posted as a sticky event, so a subscriber that registers after this point, such as a
        // main page that is still starting, still receives the latest one. The Intent carries a
        // fixed comefrom value and the finish content.
        if (!goHome) {
            EventBus.getDefault().postSticky(new CleanEventBusEntity("main_show_green_btn",
                    new Intent().putExtra("clean_comefrom", "clean_comefrom_clean_finish")
                            .putExtra("clean_content", intentDataInfo.getmContent())));

        }
        
        // Runs after the next activity has been started on every path, so the finish page leaves
        // the back stack behind whatever was launched.
        activity.finish();
    }

    /**
     * Copies comeFrom, content and garbage size from the action bean into a new
     * CleanDoneIntentDataInfo and bundles it with the config and the flag. It uses post, not
     * postSticky, so only subscribers registered at that moment receive it. Every caller in this
     * file passes false for isToLast.
     */
    public static void callBackToAnimationToLast(final CleanDoneConfigBean mFinishConfigBean, CleanPageActionBean cleanPageActionBean, boolean isToLast) {
        LogUtils.i("CleanAd", "CleanAdPageJumpIntentUtil callBackToAnimationToLast 回调动画页是否需要最后一个动画停留 isToLast " + isToLast);
        CleanDoneIntentDataInfo intentDataInfo = new CleanDoneIntentDataInfo();
        intentDataInfo.setComeFrom(cleanPageActionBean.getmComeFrom());
        intentDataInfo.setmContent(cleanPageActionBean.getmContent());
        intentDataInfo.setGarbageSize(cleanPageActionBean.getGarbageSize());
        PageCallBackInfo pageCallBackInfo = new PageCallBackInfo();
        pageCallBackInfo.setCleanDoneConfigBean(mFinishConfigBean);
        pageCallBackInfo.setCleanPageActionBean(cleanPageActionBean);
        pageCallBackInfo.setCleanDoneIntentDataInfo(intentDataInfo);
        pageCallBackInfo.setNeedToLastAnimation(isToLast);
        EventBus.getDefault().post(pageCallBackInfo);
    }


    /**
     * Builds the intent for the page after the cleaning animation and starts it. The route depends
     * on U109823(), on whether a finish config exists, and on CleanAdConfig.isShowAnimationAd. The
     * insert and finish-done helpers only fill this intent, and the one startActivity below
     * launches it.
     */
    public static void jumpWhichFinishActivity(Context context, String content, String comeFrom, boolean autoCleanFlg, long clearFileSize, String wxData, float width, String pageFrom) {
        LogUtils.i("CleanAd", "   \n\n\nCleanAdPageJumpIntentUtil JumpWhichFinishActivity 完成页跳转------------------------------------");
        Logger.exi(Logger.WTTAG, "CleanAdPageJumpIntentUtil-CleanNoGarbageAnimActivity-262-", comeFrom, content, clearFileSize);
        CleanDoneConfigBean mFinishConfigBean;
        Intent intent = new Intent();
        intent.putExtra("clean_comefrom", comeFrom);
        intent.putExtra("clean_content", content);
        intent.putExtra("garbageSize", clearFileSize);
        // wxData is forwarded only when it is non-empty and longer than two characters. For
        // example, "ab" is dropped while "abc" is kept.
        if (!TextUtils.isEmpty(wxData) && wxData.length() > 2) {
            intent.putExtra("clean_wx_to_cleandone_data", wxData);
        }
        //获取配置数据
        mFinishConfigBean = CleanAdManager.getInstance().getFinishConfigBeanByContent(content);

        // The action bean mirrors the intent's comeFrom, content and size. The helpers set its
        // page type later, before they derive ad codes from it.
        CleanPageActionBean cleanPageActionBean = new CleanPageActionBean();
        cleanPageActionBean.setmComeFrom(comeFrom);
        cleanPageActionBean.setmContent(content);
        cleanPageActionBean.setGarbageSize(clearFileSize);

        // When U109823() is true, the member news-list page is chosen at once. The config, ad
        // routing and PageCallBackInfo post are all skipped, and the auto-clear flag is passed on.
        if (CleanAppApplication.U109823()) {
            intent.putExtra("clean_uncorrect_ad", true);
            intent.putExtra("clean_auto_clear", autoCleanFlg);
            intent.setClass(context, CleanFinishDoneNewsListMemberActivity.class);
        }
        else {
            //判断是否为空
            if (mFinishConfigBean != null) {
                LogUtils.i("CleanAd", "CleanAdPageJumpIntentUtil JumpWhichFinishActivity mFinishConfigBean: " + mFinishConfigBean.toString());
                // With animation ads enabled, the insert helper decides, and it posts the callback
                // itself only when it falls back to a finish page. Otherwise the callback is
                // posted here and the finish page is chosen directly.
                if (CleanAdConfig.isShowAnimationAd(mFinishConfigBean)) {
                    jumpWhichTypeInsertActivity(cleanPageActionBean, intent, context, mFinishConfigBean);
                } else {
                    LogUtils.e("CleanAd", "CleanAdPageJumpIntentUtil JumpWhichFinishActivity mFinishConfigBean.isShowAnimationAd() false 未开启动画插屏 ");
                    callBackToAnimationToLast(mFinishConfigBean, cleanPageActionBean, false);
                    jumpWhichTypeFinishDoneActivity(cleanPageActionBean, intent, context, mFinishConfigBean);
                }
            } else {//无完成页配置
                Logger.e(Logger.TAG, "CleanAd", "CleanAdPageJumpIntentUtil JumpWhichFinishActivity 默认未获取完成页配置，走信息流完成页 ");
                // With no config, the callback is posted with a null config and the page switches
                // are requested again, then a fallback page is picked.
                callBackToAnimationToLast(mFinishConfigBean, cleanPageActionBean, false);
                CleanAdConfig.requestPageSwitches();//重新获取下设置
                intent.putExtra("clean_uncorrect_ad", true);
                if (CleanAppApplication.U109823()) {
                    intent.putExtra("clean_auto_clear", autoCleanFlg);
                    intent.setClass(context, CleanFinishDoneNewsListMemberActivity.class);
                }else if (!PrefsUtil.getInstance().getBoolean(Constants.CLEAN_ANIMATION_NOAD_SHOW_NONET, false)) {
                    intent.setClass(context, CleanFinishDoneNewsListActivity.class);
                    LogUtils.i("CleanAd", "CleanAdPageJumpIntentUtil jumpWhichTypeFinishDoneActivity clean_animation_noad_show_nonet no open");
                } else {
                    intent.setClass(context, CleanNoNetCleanFinishActivity.class);
                    LogUtils.i("CleanAd", "CleanAdPageJumpIntentUtil jumpWhichTypeFinishDoneActivity clean_animation_noad_show_nonet open");
                }
            }
        }

        // This is the only start for every route through this method. It uses the caller's
        // Context, which need not be an Activity.
        context.startActivity(intent);
        // The fade transition is applied only when the chosen target is FullVideoAdActivity and
        // the context is an Activity, since overridePendingTransition is an Activity method.
        if (FullVideoAdActivity.class.getName().equals(intent.getComponent().getClassName())) {
            if (context instanceof Activity) {
                ((Activity) context).overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
            }
        }
    }

    /**
     * Passes null as the code, so the insert helper derives it from the animation ad type and the
     * action bean.
     */
    public static void jumpWhichTypeInsertActivity(CleanPageActionBean cleanPageActionBean, Intent intent, Context context, CleanDoneConfigBean mFinishConfigBean) {
        jumpWhichTypeInsertActivity(cleanPageActionBean,intent,context,mFinishConfigBean,null);
    }

    /**
     * 动画后判断启动哪个插屏页，没有合适的广告时进入完成页
     */
    public static void jumpWhichTypeInsertActivity(CleanPageActionBean cleanPageActionBean, Intent intent, Context context, CleanDoneConfigBean mFinishConfigBean,String currentCodeTemp) {


        // 插屏和动画广告
        LogUtils.i("CleanAd", "   \n\n\nCleanAdPageJumpIntentUtil jumpWhichTypeInsertActivity 动画后判断------------------------------------------ ");
        Logger.exi(Logger.WTTAG, "CleanAdPageJumpIntentUtil-jumpWhichTypeInsertActivity-344-", context, mFinishConfigBean, currentCodeTemp);
        // A caller-supplied code is used as given. Otherwise the animation ad type picks it: type
        // 1 sets page type 4 and derives the code, type 2 sets page type 1 with a fixed code, and
        // any other value sets page type 1 and derives the code. The page type is written into the
        // caller's bean, so the caller sees the change.
        String adsAnimationCode = currentCodeTemp;



        if(currentCodeTemp == null){
            int animationAdType = CleanAdConfig.showAnimationAdType(mFinishConfigBean);

            if(animationAdType == 1){
                cleanPageActionBean.setPageType(4);
                adsAnimationCode = CleanDoneUtil.getPageAdCode(cleanPageActionBean);

            }else  if( animationAdType == 2){
                cleanPageActionBean.setPageType(1);

                adsAnimationCode = "clean_animation_cpad";
            }else{
                cleanPageActionBean.setPageType(1);
                adsAnimationCode = CleanDoneUtil.getPageAdCode(cleanPageActionBean);
            }

        }
        LogUtils.i("CleanAd", "CleanAdPageJumpIntentUtil jumpWhichTypeInsertActivity adsAnimationCode " + adsAnimationCode);
        // The checks below run in order and the first match wins. Each one only fills the intent,
        // and the caller then starts it. The three full-video branches send "jump2finish" and
        // key_is_back_ad false, where the back route sends "jump2main" and true.
        if (CleanAdManager.getInstance().isToutiaoFullAdType(adsAnimationCode)) {
            LogUtils.i("CleanAd", "CleanAdPageJumpIntentUtil jumpWhichTypeInsertActivity TtFullVideoAdActivity " + adsAnimationCode);
            intent.setClass(context, FullVideoAdActivity.class);
            intent.putExtra("clean_to_where", "jump2finish");
            intent.putExtra("key_is_common_ttfull_videoad", false);
            intent.putExtra("key_for_full_ad_code", adsAnimationCode);
            intent.putExtra("key_is_back_ad", false);
            // The launching class is taken from the Context passed in, which may be an Activity or
            // another Context type.
            intent.putExtra("key_start_by_activity",context.getClass().getCanonicalName());
            String [] codes = CleanDoneUtil.getFinishVideoBackupAdCodeByContent(cleanPageActionBean.getmContent());
            LogUtils.i("CleanAd", "CleanAdPageJumpIntentUtil jumpWhichTypeInsertActivity TtFullVideoAdActivity  备选 codes" +Arrays.toString(codes));
            intent.putExtra("key_for_full_backup_ad_code", codes);

        } else if (CleanAdManager.getInstance().isGDTFullAdType(adsAnimationCode)) {
            LogUtils.i("CleanAd", "CleanAdPageJumpIntentUtil jumpWhichTypeInsertActivity GDTFullVideoAdActivity " + adsAnimationCode);
            intent.setClass(context, FullVideoAdActivity.class);
            intent.putExtra("clean_to_where", "jump2finish");
            intent.putExtra("key_for_full_ad_code", adsAnimationCode);
            intent.putExtra("key_is_back_ad", false);
            intent.putExtra("key_start_by_activity",context.getClass().getCanonicalName());
            String [] codes = CleanDoneUtil.getFinishVideoBackupAdCodeByContent(cleanPageActionBean.getmContent());
            LogUtils.i("CleanAd", "CleanAdPageJumpIntentUtil jumpWhichTypeInsertActivity GDTFullVideoAdActivity  备选 codes" +Arrays.toString(codes));
            intent.putExtra("key_for_full_backup_ad_code", codes);
        }else if (CleanAdManager.getInstance().isKSFullAdType(adsAnimationCode)) {
            LogUtils.i("CleanAd", "CleanAdPageJumpIntentUtil jumpWhichTypeInsertActivity GDTFullVideoAdActivity " + adsAnimationCode);
            intent.setClass(context, FullVideoAdActivity.class);
            intent.putExtra("clean_to_where", "jump2finish");
            intent.putExtra("key_for_full_ad_code", adsAnimationCode);
            intent.putExtra("key_is_back_ad", false);
            intent.putExtra("key_start_by_activity",context.getClass().getCanonicalName());
            String [] codes = CleanDoneUtil.getFinishVideoBackupAdCodeByContent(cleanPageActionBean.getmContent());
            LogUtils.i("CleanAd", "CleanAdPageJumpIntentUtil jumpWhichTypeInsertActivity GDTFullVideoAdActivity  备选 codes" +Arrays.toString(codes));
            intent.putExtra("key_for_full_backup_ad_code", codes);
        } else if (CleanAdManager.getInstance().currentCodeAdType(adsAnimationCode) == 1 && CleanAdManager.getInstance().isTime2AdShowCount(adsAnimationCode)) {
            LogUtils.i("CleanAd", "CleanAdPageJumpIntentUtil jumpWhichTypeInsertActivity 满足返回kpage条件，展示kpage返回广告 " + adsAnimationCode);
            intent.setClass(context, CleanBackSplashActivity.class);
            intent.putExtra("clean_action", adsAnimationCode);
            intent.putExtra("is_start_by_finish", true);
            intent.putExtra("clean_to_where", "jump2finish");
            intent.putExtra("clean_short_video_ad_key", false);

        } else if ( CleanAdManager.getInstance().isInterstitialAdCode(adsAnimationCode)) {

            LogUtils.i("CleanAd", "CleanAdPageJumpIntentUtil jumpWhichTypeInsertActivity 满足模板插屏广告 " + adsAnimationCode);
            // This is the same Gson round trip as in the back route: the new instance is stored
            // under the code and also carried in the bundle.
            String json = GjsonUtil.Object2Json(AdController.getInstance().getAdConfigBaseInfoList(adsAnimationCode));
            Gson gson = new Gson();
            AdConfigBaseInfo mAdConfigBaseInfo = gson.fromJson(json, AdConfigBaseInfo.class);
            AdController.getInstance().putAdConfigBaseInfoList(adsAnimationCode, mAdConfigBaseInfo);
            intent.setClass(context, CleanInterstitialActivity.class);
            intent.putExtra("clean_action", adsAnimationCode);
            intent.putExtra("clean_to_where", "jump2finish");
            Bundle bundle = new Bundle();
            bundle.putSerializable("clean_data", mAdConfigBaseInfo);
            intent.putExtras(bundle);
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        } else if (CleanAdManager.getInstance().isTime2AdShowCount(adsAnimationCode) && AdManager.get().isHaveAd(4, adsAnimationCode,true)) {
            LogUtils.i("CleanAd", "CleanAdPageJumpIntentUtil jumpWhichTypeInsertActivity 动画后插屏 CleanInsertPageActivity " + adsAnimationCode);
            if (AdManager.get().isHaveAd(4, adsAnimationCode,true)) {//新版本插屏广告
                LogUtils.i("CleanAd", "CleanAdPageJumpIntentUtil jumpWhichTypeInsertActivity 新版插屏 CleanInsertPageActivity ");
                intent.setClass(context, CleanInsertPageActivity.class);
                intent.putExtra("clean_adcode", adsAnimationCode);
            } else {//没有广告，这里直接进到完成页
                LogUtils.e("CleanAd", "CleanAdPageJumpIntentUtil jumpWhichTypeInsertActivity 插屏页需要模板但无广告，或获取有广告但非原生，进入完成页 mFinishConfigBean " + mFinishConfigBean);
                callBackToAnimationToLast(mFinishConfigBean, cleanPageActionBean, false);
                jumpWhichTypeFinishDoneActivity(cleanPageActionBean, intent, context, mFinishConfigBean);
            }
        } else {
            // No ad page applies, so the callback is posted with isToLast false and the same
            // intent is routed to a finish page.
            LogUtils.e("CleanAd", "CleanAdPageJumpIntentUtil startFinishActivity 插屏页无广告或不符合条件，进入完成页 mFinishConfigBean " + mFinishConfigBean);
            callBackToAnimationToLast(mFinishConfigBean, cleanPageActionBean, false);
            jumpWhichTypeFinishDoneActivity(cleanPageActionBean, intent, context, mFinishConfigBean);
        }

    }


    /**
     * 完成页能作为 Fragment 放在动画页里时返回它的编号 (1 AdStyleTwoFinishDoneFragment, 2 InterstitialFinishDoneFragment),
     * 否则 0, 由调用方自己启动 intent.
     */
    public static int isFinishPageUseFragment(Intent intent) {
        // An intent with no component, for example one built with only an action, also returns 0.
        if (intent == null || intent.getComponent() == null) {
            return 0;
        }
        // The match is on the exact fully qualified class name, so a subclass of either activity
        // yields 0.
        String className = intent.getComponent().getClassName();
        if (AdStyleTwoFinishDoneActivity.class.getName().equals(className)) {
            return 1;
        }
        if (com.eldatix.clean.adclosedcyclehelper.InterstitialFinishDoneActivity.class.getName().equals(className)) {
            return 2;
        }
        return 0;
    }

    /**
     * 根据完成页样式选择要跳转的完成页
     */
    public static void jumpWhichTypeFinishDoneActivity(CleanPageActionBean cPageActionBean, Intent intent, Context context, CleanDoneConfigBean mFinishConfigBean) {
        // Finish styles are tested in order: 25, then 31, then the new ad-driven path when the
        // style is neither 1 nor 3. Styles 1 and 3 use the older news-list path. For example, a
        // config with style 3 ends at the news-list or no-net page.
        Logger.e(Logger.TAG, "CleanAd", "CleanAdPageJumpIntentUtil jumpWhichTypeFinishDoneActivity 判断跳转哪个完成页 mFinishConfigBean### " + mFinishConfigBean);
        if (CleanAdConfig.isFinishStyle(mFinishConfigBean, 25)) {//百度视频流
            Logger.e(Logger.TAG, "CleanAd", "CleanAdPageJumpIntentUtil  jump2FinishType 百度视频流 ");
            // The intent for this style is filled by a static helper on
            // CleanFinishDoneFragmentActivity, not by setClass here.
            CleanFinishDoneFragmentActivity.setBaiduVideoIntent(context, intent);
        } else if (CleanAdConfig.isFinishStyle(mFinishConfigBean, 31)) {//跑马灯
            Logger.e(Logger.TAG, "CleanAd", "CleanAdPageJumpIntentUtil  jump2FinishType 推荐位_跑马灯+信息流 ");
            intent.setClass(context, CleanFinishDoneNewsListActivity.class);
            intent.putExtra("clean_finish_use_neno", true);
        }else if(!CleanAdConfig.isFinishStyle(mFinishConfigBean, 1) && !CleanAdConfig.isFinishStyle(mFinishConfigBean, 3) ){
            // Page type 2 is written into the bean before the finish ad code is derived from it.
            cPageActionBean.setPageType(2);
            String finishCode = CleanDoneUtil.getPageAdCode(cPageActionBean);
            LogUtils.i("CleanAd", "CleanAdPageJumpIntentUtil jumpWhichTypeFinishDoneActivity 新版类型完成页 currentCode " + finishCode);
            // The show-count check runs first, and only then is an ad fetched for the finish code.
            if (CleanAdManager.getInstance().isTime2AdShowCount(finishCode)) {
                AdBean finishBean = AdManager.get().getAdByExpect(4, finishCode, "全部广告",false,true,false,false);
                Logger.exi(Logger.WTTAG, "CleanAdPageJumpIntentUtil-jumpWhichTypeFinishDoneActivity-484-", finishBean);
                // The ad is used only if both the bean and its origin ad are present. Otherwise
                // the intent falls back and is flagged with clean_uncorrect_ad.
                if (finishBean != null && finishBean.getOriginAd() != null) {
                    jumpToFinishDoneByAdType(context, mFinishConfigBean,intent, finishBean);
                } else {//无广告或者无模板
                    LogUtils.e("CleanAd", "CleanAdPageJumpIntentUtil jumpWhichTypeFinishDoneActivity 模板类型且模板没有广告 或者 原生广告没广告 信息流完成页 " + finishCode + " mFinishConfigBean " + mFinishConfigBean);
                    intent.putExtra("clean_uncorrect_ad", true);
                    if (!PrefsUtil.getInstance().getBoolean(Constants.CLEAN_ANIMATION_NOAD_SHOW_NONET, false)) {
                        intent.setClass(context, CleanFinishDoneNewsListActivity.class);
                        LogUtils.i("CleanAd", "CleanAdPageJumpIntentUtil jumpWhichTypeFinishDoneActivity clean_animation_noad_show_nonet no open");
                    } else {
                        LogUtils.i("CleanAd", "CleanAdPageJumpIntentUtil jumpWhichTypeFinishDoneActivity clean_animation_noad_show_nonet   open");
                        intent.setClass(context, CleanNoNetCleanFinishActivity.class);
                    }
                }
            } else {
                LogUtils.e("CleanAd", "CleanAdPageJumpIntentUtil jumpWhichTypeFinishDoneActivity 次数限制后进入 信息流完成页 " + finishCode + " mFinishConfigBean " + mFinishConfigBean);

                // Once the show count is used up, the page is a news-list or no-net one, flagged
                // clean_uncorrect_ad.
                intent.putExtra("clean_uncorrect_ad", true);
                if (!PrefsUtil.getInstance().getBoolean(Constants.CLEAN_ANIMATION_NOAD_SHOW_NONET, false)) {
                    LogUtils.i("CleanAd", "CleanAdPageJumpIntentUtil jumpWhichTypeFinishDoneActivity clean_animation_noad_show_nonet no open");
                    intent.setClass(context, CleanFinishDoneNewsListActivity.class);
                } else {
                    LogUtils.i("CleanAd", "CleanAdPageJumpIntentUtil jumpWhichTypeFinishDoneActivity clean_animation_noad_show_nonet  open");
                    intent.setClass(context, CleanNoNetCleanFinishActivity.class);
                }
            }

        } else {//老版完成页
            LogUtils.i("CleanAd", "CleanAdPageJumpIntentUtil jump2FinishType 老版完成页信息流 getFinishStyle " + mFinishConfigBean.getFinishStyle());
            // Unlike the new-style fallbacks, this path does not set clean_uncorrect_ad.
            if (!PrefsUtil.getInstance().getBoolean(Constants.CLEAN_ANIMATION_NOAD_SHOW_NONET, false)) {
                intent.setClass(context, CleanFinishDoneNewsListActivity.class);
                LogUtils.i("CleanAd", "CleanAdPageJumpIntentUtil jumpWhichTypeFinishDoneActivity clean_animation_noad_show_nonet no open");
            } else {
                intent.setClass(context, CleanNoNetCleanFinishActivity.class);
                LogUtils.i("CleanAd", "CleanAdPageJumpIntentUtil jumpWhichTypeFinishDoneActivity clean_animation_noad_show_nonet  open");
            }
        }
    }


    /**
     * Chooses the finish page from the fetched ad's kind and the configured style. A template ad
     * is checked first and gets ad_show_type "ad_template". Any other ad takes the native path
     * below, where an unmatched style also falls back to a news-list page.
     */
    private static void jumpToFinishDoneByAdType(Context context, CleanDoneConfigBean mFinishConfigBean,Intent intent, AdBean finishBean) {
        if (AdManager.get().isAdCorrect(finishBean, "模板广告")) {
            intent.putExtra("ad_show_type", "ad_template");
            // Template ads: style 18 gives AdStyleTwoFinishDoneActivity with style 1, styles 0 or
            // 9 give it with style 0, and any other style falls back.
            if (CleanAdConfig.isFinishStyle(mFinishConfigBean, 18)) {//灯牌
                Logger.e(Logger.TAG, "CleanAd", "CleanAdPageJumpIntentUtil 模版 jump2NewTemplateFinishDone 灯牌效果 " + finishBean.getAdParam().getAdsCode());
                intent.setClass(context, AdStyleTwoFinishDoneActivity.class);
                intent.putExtra("style", 1);
            } else if (CleanAdConfig.isFinishStyle(mFinishConfigBean, 18)) {//新版模板灯牌完成页
                Logger.e(Logger.TAG, "CleanAd", "CleanAdPageJumpIntentUtil 模版 jump2NewTemplateFinishDone 灯牌效果 " + finishBean.getAdParam().getAdsCode());
                intent.setClass(context, AdStyleTwoFinishDoneActivity.class);
                intent.putExtra("style", 1);
            }else if(CleanAdConfig.isFinishStyle(mFinishConfigBean, 0)
                    || CleanAdConfig.isFinishStyle(mFinishConfigBean, 9)){
                Logger.e(Logger.TAG, "CleanAd", "CleanAdPageJumpIntentUtil 模版 jump2NewTemplateFinishDone 霓虹灯半全屏广告 " + finishBean.getAdParam().getAdsCode());
                intent.setClass(context, AdStyleTwoFinishDoneActivity.class);
                intent.putExtra("style", 0);
            } else {
                Logger.e(Logger.TAG, "CleanAd", "CleanAdPageJumpIntentUtil 无合适模板 jump2NewTemplateFinishDone 信息流完成页 " + finishBean.getAdParam().getAdsCode());
                intent.putExtra("clean_uncorrect_ad", true);
                // When U109823() is true, the member news list wins over the preference-based
                // choice.
                if (CleanAppApplication.U109823()) {
                    intent.setClass(context, CleanFinishDoneNewsListMemberActivity.class);
                }else if (!PrefsUtil.getInstance().getBoolean(Constants.CLEAN_ANIMATION_NOAD_SHOW_NONET, false)) {
                    LogUtils.i("CleanAd", "CleanAdPageJumpIntentUtil jumpWhichTypeFinishDoneActivity clean_animation_noad_show_nonet no open");
                    intent.setClass(context, CleanFinishDoneNewsListActivity.class);
                } else {
                    LogUtils.i("CleanAd", "CleanAdPageJumpIntentUtil jumpWhichTypeFinishDoneActivity clean_animation_noad_show_nonet open");
                    intent.setClass(context, CleanNoNetCleanFinishActivity.class);
                }
            }
            
        } else {//原生
            // A native long-image ad with style 9 or 18 is sent to HurryFinishDoneActivity with
            // variant 1 and returns early. For example, a long-image ad with style 18 never
            // reaches the style-1 branch below.
            if(AdManager.get().isAdCorrect(finishBean, "原生广告-长图") && (CleanAdConfig.isFinishStyle(mFinishConfigBean, 9)
                    || CleanAdConfig.isFinishStyle(mFinishConfigBean, 18))){
                Logger.exi(Logger.ZYTAG, "CleanAdPageJumpIntentUtil-jump2NewNativeFinishDone-615-", "霓虹灯和灯牌不支持长图广告，强制改为高位半全屏");
                intent.setClass(context, HurryFinishDoneActivity.class);
                intent.putExtra("clean_finish_variant", 1);//两种均采用的高位半全屏
                return;
            }

            // Native styles map as follows: 0 gives HurryFinishDoneActivity with no variant extra,
            // 29 gives variant 1, 30 gives variant 3, 9 gives AdStyleTwo style 0 and 18 gives
            // AdStyleTwo style 1.
            if (CleanAdConfig.isFinishStyle(mFinishConfigBean, 0)) {//半全屏
                Logger.e(Logger.TAG, "CleanAd", "CleanAdPageJumpIntentUtil jump2NewNativeFinishDone 半全屏完成页 " + finishBean.getAdParam().getAdsCode());
                intent.setClass(context, HurryFinishDoneActivity.class);
            } else if (CleanAdConfig.isFinishStyle(mFinishConfigBean, 29)) {//高位半全屏 1
                Logger.e(Logger.TAG, "CleanAd", "CleanAdPageJumpIntentUtil jump2NewNativeFinishDone 完成页-高位半全屏广告1 " + finishBean.getAdParam().getAdsCode());
                intent.setClass(context, HurryFinishDoneActivity.class);
                intent.putExtra("clean_finish_variant", 1);
            } else if (CleanAdConfig.isFinishStyle(mFinishConfigBean, 30)) {//高位半全屏 2
                Logger.e(Logger.TAG, "CleanAd", "CleanAdPageJumpIntentUtil jump2NewNativeFinishDone 完成页-高位半全屏广告2 " + finishBean.getAdParam().getAdsCode());
                intent.setClass(context, HurryFinishDoneActivity.class);
                intent.putExtra("clean_finish_variant", 3);
            } else if (CleanAdConfig.isFinishStyle(mFinishConfigBean, 9)) {//霓虹灯
                Logger.e(Logger.TAG, "CleanAd", "CleanAdPageJumpIntentUtil jump2NewNativeFinishDone 霓虹灯半全屏广告 " + finishBean.getAdParam().getAdsCode());
                intent.setClass(context, AdStyleTwoFinishDoneActivity.class);
                intent.putExtra("style", 0);
            } else if (CleanAdConfig.isFinishStyle(mFinishConfigBean, 18)) {//灯牌
                Logger.e(Logger.TAG, "CleanAd", "CleanAdPageJumpIntentUtil jump2NewNativeFinishDone 灯牌效果 " + finishBean.getAdParam().getAdsCode());
                intent.setClass(context, AdStyleTwoFinishDoneActivity.class);
                intent.putExtra("style", 1);
            } else {//无合适模板 走信息流完成页
                Logger.e(Logger.TAG, "CleanAd", "CleanAdPageJumpIntentUtil jump2NewNativeFinishDone 新版完成页无原生跳转 信息流完成页 " + finishBean.getAdParam().getAdsCode() + " mFinishConfigBean " + mFinishConfigBean);
                // No native style matched, so the intent is flagged and sent to a news-list or
                // no-net page, with the member list taking priority.
                intent.putExtra("clean_uncorrect_ad", true);
                if (CleanAppApplication.U109823()) {
                    intent.setClass(context, CleanFinishDoneNewsListMemberActivity.class);
                }else if (!PrefsUtil.getInstance().getBoolean(Constants.CLEAN_ANIMATION_NOAD_SHOW_NONET, false)) {
                    intent.setClass(context, CleanFinishDoneNewsListActivity.class);
                    LogUtils.i("CleanAd", "CleanAdPageJumpIntentUtil jumpWhichTypeFinishDoneActivity clean_animation_noad_show_nonet no open");
                } else {
                    LogUtils.i("CleanAd", "CleanAdPageJumpIntentUtil jumpWhichTypeFinishDoneActivity clean_animation_noad_show_nonet  open");
                    intent.setClass(context, CleanNoNetCleanFinishActivity.class);
                }
            }

        }

    }


}
