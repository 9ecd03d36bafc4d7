/*
 * Defines the event keys this app reports to the Umeng analytics SDK, plus static helpers that
 * forward events, page timing, errors and attribute maps to MobclickAgent. A caller picks one of
 * the string constants and passes it to an onEvent variant. The single-key variants trim the key
 * before sending. The map variants send the key as given, either with the caller's map or with a
 * fresh HashMap built from one or two attribute pairs. Page and session timing depends on
 * onResume/onPause and onPageStart/onPageEnd being called in matched pairs.
 * isUmengLastTimeAfterOneDay and putUmengLastTime share one timestamp per key in PrefsCleanUtil
 * preferences, so a caller can check before sending an event and store the time after.
 */
package com.eldatix.clean.umeng;

import android.content.Context;

import com.seldeno.next.common.commonutils.TimeUtil;
import com.eldatix.clean.activity.CleanAppApplication;
import com.eldatix.clean.util.Constants;
import com.eldatix.clean.util.Logger;
import com.eldatix.clean.util.PrefsCleanUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * Umeng 数据统计
 */
public class UmengAnalytics {

    /**
     * This key is sent in upper case, unlike most keys below. The wrappers never change case
     * (onEvent only trims whitespace), so reports must filter on "CLEAN_MARKET_CLICK" exactly. It
     * is a final String initialized with a literal, so the compiler copies the value into every
     * class that reads it. Changing it therefore takes effect only after those callers are
     * recompiled.
     */
    public final static String cleanMarketClick = "CLEAN_MARKET_CLICK";

    /**
     * Most keys follow a lowercase underscore pattern: a feature token, then the page or stage,
     * then an action such as show or click. Only the string value reaches the SDK, so two fields
     * holding the same value count as one event.
     */
    public final static String cleanFinishNewsAdsClick = "clean_finish_news_ads_click";
    public final static String cleanFinishPageShow = "clean_finish_page_show";


    /**
     * The value keeps the "recive" spelling and the trailing digit. Report queries must use
     * "umeng_push_recive1" and "umeng_push_show1" character for character, not the field names.
     */
    public final static String umengPushRecive1 = "umeng_push_recive1";
    public final static String umengPushShow1 = "umeng_push_show1";
    /**
     * 游戏点击
     */
    public final static String cleanMyGameClick = "clean_my_game_click";
    public final static String cleanYmGdtClick = "clean_ym_gdt_click";
    /**
     * 登陆
     */
    public final static String cleanMyLoginClick = "clean_my_login_click";
    /**
     * Joined as one word before the underscore ("float_nonews"). It does not share the
     * "floatclick_" or "floatshow_" prefixes of the float keys further down, so a prefix filter on
     * those will not include it.
     */
    public final static String floatNoNews = "float_nonews";
    public final static String umengClickNewsPush = "umengclick_newspush";
    /**
     * The field name and its value are spelled differently: the key actually sent is
     * "actice_exposure". A search of reports by the field's spelling will find nothing; use the
     * value.
     */
    public final static String activeExposure = "actice_exposure";
    public final static String exposureExit = "exposure_exit";

    /**
     * Clicks use the "floatclick_" prefix and the matching shows use "floatshow_" a few fields
     * below. A report pairs floatshow_muchtrash with floatclick_muchtrash; for example, 40 clicks
     * against 200 shows gives a 20% click rate.
     */
    public final static String floatClickMuchTrash = "floatclick_muchtrash";
    public final static String floatClickMemoryAcceleration = "floatclick_memoryacceleration";

    public final static String clickMyself = "click_myself";
    /**
     * Both the field and the value read "cilck". The key is sent exactly as
     * "cilck_cleanfinishinformation", so any new caller must use this constant rather than
     * retyping the string.
     */
    public final static String cilckCleanFinishInformation = "cilck_cleanfinishinformation";
    public final static String clickWechatClean = "click_wechatclean";

    /**
     * Receive and show keys for floating and notice-board prompts. Each one is a separate counter;
     * nothing in the helpers links a receive key to its later click key, so any pairing is done in
     * reporting.
     */
    public final static String receiveWechatPush = "receive_wechatpush";
    public final static String floatShowMemoryAcceleration = "floatshow_memoryacceleration";
    public final static String floatShowMuchTrash = "floatshow_muchtrash";
    public final static String receiveNoticeBoardMemoryAcceleration = "receive_noticeboardmemoryacceleration";
    public final static String receiveNoticeBoardTrashClean = "receive_noticeboardtrashclean";
    public final static String clickNoticeBoardTrashClean = "click_noticeboardtrashclean";

    /**
     * Finish-page ad display counters whose stems differ by a short leading token ("ljclean_",
     * "jsclean_"). The token is part of the key, so each stem is reported separately.
     */
    public final static String ljCleanFinishCommendAdShow = "ljclean_finish_commendadshow";
    public final static String ljCleanFinishNewsAdShow = "ljclean_finish_newsadshow";
    public final static String jsCleanFinishCommendAdShow = "jsclean_finish_commendadshow";
    /**
     * One of the short "c_" keys (also c_push, c_wndowinfm, c_switchfol, c_stopscan, c_clean,
     * c_garbage, c_speed, c_apppage, c_hotpage, c_cleanclick, c_video, c_xiha). They carry no
     * action suffix; a caller can separate cases with the label string of onEvent(Context, String,
     * String) or with an attribute map.
     */
    public final static String cFloat = "c_float";

    /**
     * Both keys start with "clean_wxclean_finish_" and differ only in the final feature token. A
     * prefix match on that stem therefore counts both together.
     */
    public final static String cleanWxCleanFinishSjAccelerateShow = "clean_wxclean_finish_sjaccelerate_show";
    public final static String cleanWxCleanFinishJsCleanShow = "clean_wxclean_finish_jsclean_show";


    /**
     * A long key that names the source (notification push), the feature and the action in one
     * string. Keys in this block all start with "clean_", so a report grouped by the second token
     * groups them by screen.
     */
    public final static String cleanNotificationPushMemoryAccelerationReceivedClick = "clean_notificationpush_memoryacceleration_receivedclick";
    public final static String cleanNewsHomepageHotNewsClick = "clean_news_homepage_hotnews_click";
    public final static String cleanWxCleanPictureExportClick = "clean_wxclean_pictureexport_click";
    public final static String cleanNewsHomepageNoticeBoardCleanClick = "clean_news_homepage_noticeboardclean_click";
    public final static String cleanHomepageNoticeBoardCleanClick = "clean_homepage_noticeboardclean_click";
    public final static String cleanNoticeBoardCleanUnopenedServicePushClick = "clean_noticeboardclean_unopenedservice_push_click";
    public final static String cleanNoticeBoardCleanPermanentNoticeBoardClick = "clean_noticeboardclean_permanentnoticeboard_click";
    public final static String cleanNoticeBoardCleanBootPageCleanupClick = "clean_noticeboardclean_bootpage_cleanup_click";
    public final static String cleanNoticeBoardCleanBootPageNewUserCleanupClick = "clean_noticeboardclean_bootpage_newuser_cleanup_click";

    /**
     * Notice-board home keys: a show for the zero-strip state, a general show, a cleanup click and
     * a no-network cleanup click. They are distinct strings, so they are counted separately, and
     * callers must choose the one that matches the state on screen.
     */
    public final static String cleanNoticeBoardCleanZeroStripHomepageShow = "clean_noticeboardclean_zerostrip_homepage_show";
    public final static String cleanNoticeBoardCleanHomepageShow = "clean_noticeboardclean_homepage_show";
    public final static String cleanNoticeBoardCleanHomepageCleanupClick = "clean_noticeboardclean_homepage_cleanup_click";
    public final static String cleanNoticeBoardCleanHomepageCleanupNoNetClick = "clean_noticeboardclean_homepage_cleanupnonet_click";
    public final static String cleanNoticeBoardCleanFinishCommendAdShow = "clean_noticeboardclean_finish_commendadshow";

    /**
     * Click counterpart of cleanNoticeBoardCleanFinishCommendAdShow just above. The two values
     * differ only in the "show"/"click" ending, which keeps them adjacent when reports sort keys
     * alphabetically.
     */
    public final static String cleanNoticeBoardCleanFinishCommendAdClick = "clean_noticeboardclean_finish_commendadclick";

    public final static String cleanNoticeBoardCleanFinishNewUserCommendAdShow = "clean_noticeboardclean_finish_newuser_commendadshow";

    /**
     * Each of these keys stands alone. The helpers send no count or page value with them unless
     * the caller uses one of the map-based methods with this key.
     */
    public final static String cleanNoticeBoardCleanFinishNewsRefresh = "clean_noticeboardclean_finish_newsrefresh";

    /**
     * No-network and finish page shows for the "ljclean" and "jsclean" flows. The two flows use
     * parallel key shapes, so a new flow added here should follow the same
     * "clean_<flow>_nonetwork_show" and "clean_<flow>_finish_show" pattern.
     */
    public final static String cleanLjCleanNoNetworkShow = "clean_ljclean_nonetwork_show";

    public final static String cleanLjCleanFinishShow = "clean_ljclean_finish_show";

    public final static String cleanJsCleanNoNetworkShow = "clean_jsclean_nonetwork_show";


    public final static String cleanJsCleanFinishShow = "clean_jsclean_finish_show";

    /**
     * This key ends in "_click", while its "ljclean" and "jsclean" neighbours end in "_show". Its
     * show counterpart, cleanWxCleanNoNetworkShow, appears further down.
     */
    public final static String cleanWxCleanNoNetworkClick = "clean_wxclean_nonetwork_click";

    public final static String cleanWxCleanFinishShow = "clean_wxclean_finish_show";

    public final static String cleanNoticeBoardCleanFinishShow = "clean_noticeboardclean_finish_show";

    /**
     * Ad show counters for the finish pages of three flows, each split into "commendadshow" and
     * "newsadshow" variants. Together with the ones above, every flow has both variants as
     * separate keys.
     */
    public final static String jsCleanFinishNewsAdShow = "jsclean_finish_newsadshow";
    public final static String wxCleanFinishCommendAdShow = "wxclean_finish_commendadshow";
    public final static String wxCleanFinishNewsAdShow = "wxclean_finish_newsadshow";
    public final static String homepageVideoCleanClick = "homepage_videoclean_click";

    /**
     * News refresh counters. The keys differ only in their leading flow token, so summing the
     * three gives all finish-page refreshes across the flows.
     */
    public final static String ljCleanFinishNewsRefresh = "ljclean_finish_newsrefresh";

    public final static String jsCleanFinishNewsRefresh = "jsclean_finish_newsrefresh";
    public final static String wxCleanFinishNewsRefresh = "wxclean_finish_newsrefresh";

    /**
     * New-user click keys with the shape "newuser_sy<flow>clean_click". They are distinct from the
     * non-"sy" variant below ("newuser_ljclean_click"), and the two must not be merged when
     * counting.
     */
    public final static String newUserSyLjCleanClick = "newuser_syljclean_click";
    public final static String newUserSyJsCleanClick = "newuser_syjsclean_click";
    public final static String newUserSyWxCleanClick = "newuser_sywxclean_click";

    public final static String newUserLjCleanClick = "newuser_ljclean_click";


    /**
     * A single ad show key for one finish page. Its shape ("_gdtad_show") is kept by the other
     * ad-network show keys, so reports can match it with a suffix filter.
     */
    public final static String jsCleanFinishGdtAdShow = "jsclean_finish_gdtad_show";


    /**
     * Counts repeat clicks for one flow. The equivalent key for the "ljclean" flow is
     * ljCleanContinuousClick, declared much further down.
     */
    public final static String jsCleanContinuousClick = "jsclean_continuous_click";
    /**
     * Request, success and failure counters that share one stem. If each request ends in exactly
     * one success or one failure event, request equals success plus failure; for example, 100
     * requests = 80 + 20.
     */
    public final static String baiduAdRequestNumber = "baiduad_request_number";
    public final static String baiduAdRequestSuccessNumber = "baiduad_requestsuccess_number";
    public final static String baiduAdRequestFailNumber = "baiduad_requestfail_number";

    /**
     * Featured-first ad keys, one per finish flow ("js", "ql", "wx"). They differ only in the
     * token after "new_", so the tokens must stay stable for historical comparisons.
     */
    public final static String newJsFinishFeaturedFirstBaiduAd = "new_jsfinish_featuredfirst_baiduad";


    public final static String newQlFinishFeaturedFirstBaiduAd = "new_qlfinish_featuredfirst_baiduad";


    public final static String newWxFinishFeaturedFirstBaiduAd = "new_wxfinish_featuredfirst_baiduad";

    /**
     * A clear-master entry click from the wxclean page. The same action on other pages has its own
     * key (qqclean, pictureclean, suspensionwindow, garbage), so each entry point is counted
     * separately.
     */
    public final static String cleanWxCleanClearMasterClick = "clean_wxclean_clearmaster_click";


    /**
     * Counts taps on the desktop icon. The key is sent as is, with no source attribute, so one
     * source cannot be told from another within this key.
     */
    public final static String cleanMobileDesktopIconClick = "clean_mobiledesktop_icon_click";

    public final static String cleanNewsHomepageVideoCleanClick = "clean_news_homepage_videoclean_click";

    /**
     * Delete action in the short-video list of the video-clean page. It is separate from the
     * deletes under the picture and usual-file keys.
     */
    public final static String cleanVideoCleanShortVideoListDelete = "clean_videoclean_shortvideo_list_delete";


    /**
     * Homepage entry click for software management. The "moreapp" and "firstapp" variants further
     * down count finer actions inside the same feature.
     */
    public final static String cleanHomepageSoftwareManagementClick = "clean_homepage_softwaremanagement_click";


    /**
     * The two keys differ only by the "news_" token, which separates the whitelist setting reached
     * from the news screen from the one reached from the default setup screen.
     */
    public final static String cleanSetupWhitelistClick = "clean_setup_whitelist_click";
    public final static String cleanNewsSetupWhitelistClick = "clean_news_setup_whitelist_click";

    /**
     * Short key with no action suffix; see the note at cFloat about the "c_" keys.
     */
    public final static String cPush = "c_push";


    public final static String cleanNoticeWxCleanClick = "clean_notice_wxclean_click";


    /**
     * Float and notice return-to-homepage clicks use two separate keys. Together they give the
     * total number of returns from both entry points.
     */
    public final static String cleanFloatClickReturnHomepage = "clean_floatclick_return_homepage";


    public final static String cleanNoticeClickReturnHomepage = "clean_noticeclick_return_homepage";

    /**
     * Send and click pairs for closing bubbles in setup. A pair's click count over its send count
     * gives a rate; for example, 5 clicks over 50 sends is 10%.
     */
    public final static String cleanSetupCloseLjBubbleSend = "clean_setup_close_ljbubble_send";

    public final static String cleanSetupCloseLjBubbleClick = "clean_setup_close_ljbubble_click";


    public final static String cleanSetupCloseJsBubbleSend = "clean_setup_close_jsbubble_send";

    public final static String cleanSetupCloseJsBubbleClick = "clean_setup_close_jsbubble_click";

    /**
     * Counts news-detail navigations to another URL. Only the key is sent; the URL itself is not
     * attached by this constant.
     */
    public final static String cleanNewsDetailToOtherUrl = "clean_news_detail_to_other_url";


    /**
     * Zero-result finish shows and the no-network show for the wxclean page. The "zerolj" token
     * marks the zero case in the key itself, not in an attribute.
     */
    public final static String cleanWxCleanZeroLjFinishShow = "clean_wxclean_zerolj_finish_show";

    public final static String cleanWxCleanNoNetworkShow = "clean_wxclean_nonetwork_show";

    /**
     * Deep-clean click made from the no-network page. Its key nests three stages (nonetwork, show,
     * depthclean), which keeps it distinct from the plain no-network show key above.
     */
    public final static String cleanWxCleanNoNetworkShowDepthCleanClick = "clean_wxclean_nonetwork_show_depthclean_click";

    /**
     * Notice-board counterparts of the wxclean zero and no-network keys. They use the same
     * suffixes, so the two features can be compared side by side.
     */
    public final static String cleanNoticeBoardCleanNoNetworkShow = "clean_noticeboardclean_nonetwork_show";


    public final static String cleanNoticeBoardCleanZeroLjFinishShow = "clean_noticeboardclean_zerolj_finish_show";


    public final static String cleanNoticeBoardCleanNoNetworkShowVideoCleanClick = "clean_noticeboardclean_nonetwork_show_videoclean_click";


    /**
     * Zero-state show and a back click on the zero animation. Both are separate events; nothing in
     * the helpers orders them.
     */
    public final static String cleanWxCleanZeroShow = "clean_wxclean_zero_show";
    public final static String cleanWxCleanZeroCartoonClickBack = "clean_wxclean_zerocartoon_clickback";


    public final static String cleanNoticeBoardCleanZeroCartoonClickBack = "clean_noticeboardclean_zerocartoon_clickback";


    /**
     * Reported for first installs without network. Any once-only rule has to be enforced by the
     * caller, for example with isUmengLastTimeAfterOneDay and putUmengLastTime or with its own
     * flag.
     */
    public final static String cleanFirstInstallationNoNetworkShow = "clean_firstinstallation_nonetwork_show";


    /**
     * The value reads "enterthe_systempage", which is worded differently from the field name.
     * Queries must use the value string.
     */
    public final static String cleanUninstallEnterSystemPage = "clean_uninstall_enterthe_systempage";


    /**
     * Show and click keys for the suspension popup, with a separate notice variant. The "notice"
     * token in the value tells the two popups apart.
     */
    public final static String cleanPopupSuspensionWxCleanShow = "clean_popup_suspension_wxclean_show";

    public final static String cleanPopupSuspensionWxCleanClick = "clean_popup_suspension_wxclean_click";


    public final static String cleanPopupSuspensionNoticeWxCleanShow = "clean_popup_suspension_notice_wxclean_show";

    public final static String cleanPopupSuspensionNoticeWxCleanClick = "clean_popup_suspension_notice_wxclean_click";


    /**
     * Keys with a leading version-style token ("v252_", "v253", "v254_") carry it in the value. As
     * a result they sort apart from plain "clean_" keys and stay separate if a similar key is
     * added without the token.
     */
    public final static String v252CleanVideoCleanClearMasterClick = "v252_clean_videoclean_clearmaster_click";


    /**
     * The value contains upper-case "0B1" inside an otherwise lowercase key. It is sent exactly as
     * written, with the case preserved.
     */
    public final static String v252CleanVideoCleanZeroB1Show = "v252_clean_videoclean_0B1_show";


    public final static String v252CleanVideoCleanZeroB2Show = "v252_clean_videoclean_0B2_show";

    /**
     * Featured-first click keys for finish pages, with new-user variants below. Those variants
     * insert "newuser_" after "finish_", so a filter on "finish_featuredfirst_click" will not
     * match them.
     */
    public final static String cleanLjCleanFinishFeaturedFirstClick = "clean_ljclean_finish_featuredfirst_click";
    public final static String cleanWxCleanFinishFeaturedFirstClick = "clean_wxclean_finish_featuredfirst_click";


    public final static String cleanLjCleanFinishNewUserFeaturedFirstClick = "clean_ljclean_finish_newuser_featuredfirst_click";
    public final static String cleanJsCleanFinishNewUserFeaturedFirstClick = "clean_jsclean_finish_newuser_featuredfirst_click";
    public final static String cleanWxCleanFinishNewUserFeaturedFirstClick = "clean_wxclean_finish_newuser_featuredfirst_click";


    /**
     * The values spell the time spans with digits ("1hours", "24hours"), while the field names
     * spell them out. Queries must use the digit form.
     */
    public final static String cleanNewsLjCleanOneHourInformSend = "clean_news_ljclean_1hours_inform_send";
    public final static String cleanNewsLjCleanOneHourInformClick = "clean_news_ljclean_1hours_inform_click";
    public final static String cleanNewsLjCleanTwentyFourHourInformClick = "clean_news_ljclean_24hours_inform_click";

    /**
     * Send, receive and click keys for one kind of notice. Reading them in order gives a funnel;
     * for example, 100 sent, 90 received and 9 clicked is a 10% click rate on received notices.
     */
    public final static String cleanJsCleanInformSend = "clean_jsclean_inform_send";

    public final static String cleanJsCleanInformReceive = "clean_jsclean_inform_receive";
    public final static String cleanJsCleanInformClick = "clean_jsclean_inform_click";

    /**
     * Request and callback keys for one finish-page ad. The success value ends in "callbacksucces"
     * (one "s"), the spelling used by every callback-success key in this class.
     */
    public final static String cleanLjCleanFinishFeaturedFirstBdAdRequest = "clean_ljclean_finish_featuredfirstbdad_request";
    public final static String cleanLjCleanFinishFeaturedFirstBdAdCallbackSuccess = "clean_ljclean_finish_featuredfirstbdad_callbacksucces";
    public final static String cleanLjCleanFinishFeaturedFirstBdAdCallbackFailure = "clean_ljclean_finish_featuredfirstbdad_callbackfailure";

    public final static String cleanJsCleanFinishFeaturedFirstBdAdRequest = "clean_jsclean_finish_featuredfirstbdad_request";
    public final static String cleanJsCleanFinishFeaturedFirstBdAdCallbackSuccess = "clean_jsclean_finish_featuredfirstbdad_callbacksucces";
    public final static String cleanJsCleanFinishFeaturedFirstBdAdCallbackFailure = "clean_jsclean_finish_featuredfirstbdad_callbackfailure";


    /**
     * First-ad shows on finish pages reached from the suspension window. They are kept apart from
     * the inform-reached shows below by the "suspensionwindow" token.
     */
    public final static String cleanSuspensionWindowJsCleanFinishFirstAdShow = "clean_suspensionwindow_jscleanfinish_firstad_show";
    public final static String cleanSuspensionWindowLjCleanFinishFirstAdShow = "clean_suspensionwindow_ljcleanfinish_firstad_show";


    public final static String cleanInformLjCleanFirstAdShow = "clean_inform_ljclean_firstad_show";
    public final static String cleanInformJsCleanFirstAdShow = "clean_inform_jsclean_firstad_show";

    /**
     * First-clean-without-network keys for two flows. Each is a plain counter; any no-network
     * check happens in the caller before it reports.
     */
    public final static String cleanNewsLjCleanFirstCleanNoNet = "clean_news_ljclean_firstclean_nonet";
    public final static String cleanNewsJsCleanFirstCleanNoNet = "clean_news_jsclean_firstclean_nonet";


    /**
     * Close actions on finish pages for two flows. They share the "_finish_close" suffix.
     */
    public final static String cleanLjCleanFinishClose = "clean_ljclean_finish_close";
    public final static String cleanJsCleanFinishClose = "clean_jsclean_finish_close";

    public final static String cleanNoticeWxCleanShow = "clean_notice_wxclean_show";
    /**
     * The value is "c_wndowinfm", spelled differently from the field name. Reports must use the
     * value.
     */
    public final static String cWindowInfm = "c_wndowinfm";


    /**
     * The qqclean block uses a "_clicks" (plural) suffix and pairs "clean_clicks" actions with
     * "noclicks" keys. A caller must pick the exact variant for the action, because the values are
     * not interchangeable.
     */
    public final static String cleanQqCleanDspCacheCleanClicks = "clean_qqclean_dspcache_clean_clicks";


    public final static String cleanQqCleanLjFilesNoClicks = "clean_qqclean_ljfiles_noclicks";


    public final static String cleanQqCleanTxCacheNoClicks = "clean_qqclean_txcache_noclicks";

    public final static String cleanQqCleanTpCacheNoClicks = "clean_qqclean_tpcache_noclicks";

    public final static String cleanQqCleanDspCacheNoClicks = "clean_qqclean_dspcache_noclicks";


    public final static String cleanQqCleanDepthCleanCleanClicks = "clean_qqclean_depthclean_clean_clicks";


    public final static String cleanQqCleanDepthCleanTpAlbumClicks = "clean_qqclean_depthclean_tpalbum_clicks";


    public final static String cleanQqCleanDepthCleanSpAlbumClicks = "clean_qqclean_depthclean_spalbum_clicks";


    /**
     * Zero-result and finish shows for qqclean, matching the wxclean keys above. The pattern is
     * "zerolj_finish_show", "zero_show", "finish_show".
     */
    public final static String cleanQqCleanZeroLjFinishShow = "clean_qqclean_zerolj_finish_show";


    public final static String cleanQqCleanZeroShow = "clean_qqclean_zero_show";


    public final static String cleanQqCleanFinishShow = "clean_qqclean_finish_show";

    //清理完成后推荐广告展示
    public final static String cleanQqFinishCommendAdShow = "clean_qqfinish_commendadshow";


    /**
     * Unlike the "new_…_featuredfirst_baiduad" keys above, this value starts with "clean_", so it
     * is not caught by a filter on "new_".
     */
    public final static String cleanNewQqFinishFeaturedFirstBaiduAd = "clean_new_qqfinish_featuredfirst_baiduad";


    /**
     * No-network and no-switch clicks for qqclean. They are two separate reasons counted under
     * separate keys.
     */
    public final static String cleanQqCleanNoNetworkClick = "clean_qqclean_nonetwork_click";

    public final static String cleanQqCleanNoSwitchClick = "clean_qqclean_noswitch_click";


    /**
     * Keys under "clean_usual_" cover the common-tools page. Each tool has its own key rather than
     * a shared key with an attribute.
     */
    public final static String cleanUsualMusicClick = "clean_usual_music_click";


    public final static String cleanUsualAppsUninstallClick = "clean_usual_appsuninstall_click";

    public final static String cleanUsualAppClick = "clean_usual_app_click";


    /**
     * File clicks for two messaging flows. The values share the "file_click" ending, so a suffix
     * filter counts both.
     */
    public final static String cleanQqFileClick = "clean_qqfile_click";


    public final static String cleanWechatFileClick = "clean_wechatfile_click";


    /**
     * Both suspension-window short-video keys spell "shortviedo" in their values. The same
     * spelling must be used when querying.
     */
    public final static String cleanSuspensionWindowShortVideoClick = "clean_suspensionwindow_shortviedo_click";

    public final static String cleanSetupCloseSvBubbleClick = "clean_setup_close_svbubble_click";


    /**
     * Finish show for the short-video clean opened from the suspension window. Note the
     * "svcleanfinish" token, which differs from the "shortviedo" token of the entry keys.
     */
    public final static String cleanSuspensionWindowSvCleanFinishShow = "clean_suspensionwindow_svcleanfinish_show";


    public final static String cleanSuspensionWindowShortVideoCleanClick = "clean_suspensionwindow_shortviedo_clean_click";


    public final static String cleanJsFinishSuspensionWindowPointShow = "clean_jsfinish_suspensionwindow_point_show";


    public final static String cleanSuspensionWindowOpenFunctionClick = "clean_suspensionwindow_open_function_click";


    public final static String v252CleanVideoCleanDownloadClick = "v252_clean_videoclean_downloadclick";


    /**
     * Three homepage click keys, differing only in the trailing state token ("can", "green",
     * "red"). Summing the three gives all homepage clicks on that entry.
     */
    public final static String cleanHomepageLjCleanCanClick = "clean_homepage_ljcleancan_click";
    public final static String cleanHomepageLjCleanGreenClick = "clean_homepage_ljcleangreen_click";
    public final static String cleanHomepageLjCleanRedClick = "clean_homepage_ljcleanred_click";


    /**
     * Keys with the "v253" token. Some put it after "clean_" ("clean_v253_…"), which differs from
     * the leading "v252_" form above.
     */
    public final static String cleanV253UsualSearchBoxClick = "clean_v253_usual_searchbox_click";


    public final static String cleanV253FileClick = "clean_v253_file_click";


    public final static String cleanV253UsualAllFileClick = "clean_v253_usual_allfile_click";


    /**
     * Counts skips of the open-screen ad. The key carries nothing about how long the ad had been
     * shown.
     */
    public final static String cleanOpenScreenAdSkipClick = "clean_openscreen_ad_skip_click";


    /**
     * Slide-depth counters numbered 2 and 3, kept as separate keys. A count for each depth is
     * reported on its own.
     */
    public final static String v254CleanFinishNewsGlide2 = "v254_clean_finish_news_glide2";


    public final static String v254CleanFinishNewsGlide3 = "v254_clean_finish_news_glide3";


    /**
     * The field says "MovieAd" but the value says "movead". Use the value in reports.
     */
    public final static String cleanHomepageMovieAdCloseClick = "clean_homepage_movead_close_click";


    /**
     * Recently-file, search-box, all-file and file paste or delete keys. These are the per-screen
     * variants of similar actions.
     */
    public final static String cleanUsualRecentlyFileClick = "clean_usual_recentlyfile_click";


    public final static String cleanUsualSearchBoxPaste = "clean_usual_searchbox_paste";


    public final static String cleanUsualAllFilePaste = "clean_usual_allfile_paste";


    public final static String cleanUsualRecentlyFileDelete = "clean_usual_recentlyfile_delete";


    public final static String cleanUsualFilePaste = "clean_usual_file_paste";


    /**
     * qqclean entry clicks: the normal, new-user and clear-master variants, with the new-user ones
     * set apart by "newuser_".
     */
    public final static String cleanQqCleanClick = "clean_qqclean_click";


    public final static String cleanNewUserSyQqCleanClick = "clean_newuser_syqqclean_click";


    public final static String cleanQqCleanClearMasterClick = "clean_qqclean_clearmaster_click";


    public final static String cleanNewUserQqCleanClearMasterClick = "clean_newuser_qqclean_clearmaster_click";


    /**
     * qqclean sub-page keys. A "…_clicks" key counts opening a cache list; "…_clean_clicks" counts
     * cleaning it.
     */
    public final static String cleanQqCleanDepthCleanClick = "clean_qqclean_depthclean_click";


    public final static String cleanQqCleanTxCacheClicks = "clean_qqclean_txcache_clicks";


    public final static String cleanQqCleanTxCacheCleanClicks = "clean_qqclean_txcache_clean_clicks";


    public final static String cleanQqCleanTpCacheClicks = "clean_qqclean_tpcache_clicks";


    public final static String cleanQqCleanTpCacheCleanClicks = "clean_qqclean_tpcache_clean_clicks";


    public final static String cleanQqCleanDspCacheClicks = "clean_qqclean_dspcache_clicks";

    /**
     * Short "c_" key; see the note at cFloat.
     */
    public final static String cSwitchFol = "c_switchfol";


    /**
     * The "_strip" suffix marks a separate set of request, show and click keys that sit alongside
     * the plain request and callback keys. A caller reports the variant matching its own path.
     */
    public final static String cleanWxCleanFeaturedFirstBdAdShowStrip = "clean_wxclean_featuredfirstbdad_show_strip";

    public final static String cleanWxCleanFeaturedFirstBdAdClickStrip = "clean_wxclean_featuredfirstbdad_click_strip";


    /**
     * Request, callback-failure and callback-success keys for one ad slot. These triples recur for
     * each flow below.
     */
    public final static String cleanWxCleanFeaturedFirstGdtAdCallbackFailure = "clean_wxclean_featuredfirstgdtad_callbackfailure";
    public final static String cleanWxCleanFeaturedFirstGdtAdCallbackSuccess = "clean_wxclean_featuredfirstgdtad_callbacksucces";
    public final static String cleanWxCleanFeaturedFirstGdtAdRequest = "clean_wxclean_featuredfirstgdtad_request";

    public final static String cleanWxCleanFeaturedFirstGdtAdRequestStrip = "clean_wxclean_featuredfirstgdtad_request_strip";
    public final static String cleanWxCleanFeaturedFirstGdtAdShowStrip = "clean_wxclean_featuredfirstgdtad_show_strip";

    public final static String cleanWxCleanFeaturedFirstGdtAdClickStrip = "clean_wxclean_featuredfirstgdtad_click_strip";


    /**
     * News-ad keys for the "ljclean" flow, first for one network ("bdad") and then for another
     * ("gdtad"). Each uses the same six suffixes.
     */
    public final static String cleanLjCleanNewsBdAdCallbackFailure = "clean_ljclean_newsbdad_callbackfailure";

    public final static String cleanLjCleanNewsBdAdCallbackSuccess = "clean_ljclean_newsbdad_callbacksucces";

    public final static String cleanLjCleanNewsBdAdRequest = "clean_ljclean_newsbdad_request";

    public final static String cleanLjCleanNewsBdAdRequestStrip = "clean_ljclean_newsbdad_request_strip";
    public final static String cleanLjCleanNewsBdAdShowStrip = "clean_ljclean_newsbdad_show_strip";

    public final static String cleanLjCleanNewsBdAdClickStrip = "clean_ljclean_newsbdad_click_strip";


    public final static String cleanLjCleanNewsGdtAdCallbackFailure = "clean_ljclean_newsgdtad_callbackfailure";
    public final static String cleanLjCleanNewsGdtAdCallbackSuccess = "clean_ljclean_newsgdtad_callbacksucces";
    public final static String cleanLjCleanNewsGdtAdRequest = "clean_ljclean_newsgdtad_request";

    public final static String cleanLjCleanNewsGdtAdRequestStrip = "clean_ljclean_newsgdtad_request_strip";
    public final static String cleanLjCleanNewsGdtAdShowStrip = "clean_ljclean_newsgdtad_show_strip";

    public final static String cleanLjCleanNewsGdtAdClickStrip = "clean_ljclean_newsgdtad_click_strip";


    /**
     * The same six-key pattern for the "jsclean" flow. If a suffix is misspelled in a new key, the
     * event becomes a separate, unmatched counter.
     */
    public final static String cleanJsCleanNewsBdAdCallbackFailure = "clean_jsclean_newsbdad_callbackfailure";
    public final static String cleanJsCleanNewsBdAdCallbackSuccess = "clean_jsclean_newsbdad_callbacksucces";
    public final static String cleanJsCleanNewsBdAdRequest = "clean_jsclean_newsbdad_request";

    public final static String cleanJsCleanNewsBdAdRequestStrip = "clean_jsclean_newsbdad_request_strip";
    public final static String cleanJsCleanNewsBdAdShowStrip = "clean_jsclean_newsbdad_show_strip";

    public final static String cleanJsCleanNewsBdAdClickStrip = "clean_jsclean_newsbdad_click_strip";

    /**
     * Network-wide show and click strips that are not tied to one flow. Whether a caller also
     * sends a flow key as well as these is decided outside this class.
     */
    public final static String cleanBaiduAdShowStrip = "clean_baiduad_show_strip";
    public final static String cleanBaiduAdClickStrip = "clean_baiduad_click_strip";

    public final static String cleanGdtAdShowStrip = "clean_gdtad_show_strip";
    public final static String cleanGdtAdClickStrip = "clean_gdtad_click_strip";


    /**
     * Featured-first strip keys per network and per flow. The request/show/click strip triple
     * follows the same order in every group.
     */
    public final static String cleanLjCleanFeaturedFirstBdAdRequestStrip = "clean_ljclean_featuredfirstbdad_request_strip";
    public final static String cleanLjCleanFeaturedFirstBdAdShowStrip = "clean_ljclean_featuredfirstbdad_show_strip";
    public final static String cleanLjCleanFeaturedFirstBdAdClickStrip = "clean_ljclean_featuredfirstbdad_click_strip";

    public final static String cleanLjCleanFeaturedFirstGdtAdCallbackFailure = "clean_ljclean_featuredfirstgdtad_callbackfailure";
    public final static String cleanLjCleanFeaturedFirstGdtAdCallbackSuccess = "clean_ljclean_featuredfirstgdtad_callbacksucces";
    public final static String cleanLjCleanFeaturedFirstGdtAdRequest = "clean_ljclean_featuredfirstgdtad_request";

    public final static String cleanLjCleanFeaturedFirstGdtAdRequestStrip = "clean_ljclean_featuredfirstgdtad_request_strip";
    public final static String cleanLjCleanFeaturedFirstGdtAdShowStrip = "clean_ljclean_featuredfirstgdtad_show_strip";
    public final static String cleanLjCleanFeaturedFirstGdtAdClickStrip = "clean_ljclean_featuredfirstgdtad_click_strip";


    public final static String cleanJsCleanFeaturedFirstBdAdRequestStrip = "clean_jsclean_featuredfirstbdad_request_strip";
    public final static String cleanJsCleanFeaturedFirstBdAdShowStrip = "clean_jsclean_featuredfirstbdad_show_strip";
    public final static String cleanJsCleanFeaturedFirstBdAdClickStrip = "clean_jsclean_featuredfirstbdad_click_strip";

    public final static String cleanJsCleanFeaturedFirstGdtAdCallbackFailure = "clean_jsclean_featuredfirstgdtad_callbackfailure";
    public final static String cleanJsCleanFeaturedFirstGdtAdCallbackSuccess = "clean_jsclean_featuredfirstgdtad_callbacksucces";
    public final static String cleanJsCleanFeaturedFirstGdtAdRequest = "clean_jsclean_featuredfirstgdtad_request";

    public final static String cleanJsCleanFeaturedFirstGdtAdRequestStrip = "clean_jsclean_featuredfirstgdtad_request_strip";
    public final static String cleanJsCleanFeaturedFirstGdtAdShowStrip = "clean_jsclean_featuredfirstgdtad_show_strip";
    public final static String cleanJsCleanFeaturedFirstGdtAdClickStrip = "clean_jsclean_featuredfirstgdtad_click_strip";


    /**
     * wxclean featured-first keys for the "bdad" network, completing the pattern for the wxclean
     * flow.
     */
    public final static String cleanWxCleanFeaturedFirstBdAdCallbackFailure = "clean_wxclean_featuredfirstbdad_callbackfailure";
    public final static String cleanWxCleanFeaturedFirstBdAdCallbackSuccess = "clean_wxclean_featuredfirstbdad_callbacksucces";
    public final static String cleanWxCleanFeaturedFirstBdAdRequest = "clean_wxclean_featuredfirstbdad_request";

    public final static String cleanWxCleanFeaturedFirstBdAdRequestStrip = "clean_wxclean_featuredfirstbdad_request_strip";

    /**
     * 停止扫描点击
     */
    public final static String cStopScan = "c_stopscan";


    /**
     * Suspension-window and popup keys for the qqclean flow. They use "suspensionwindow" and
     * "popup_suspension" respectively, matching the older wxclean pair.
     */
    public final static String cleanSuspensionWindowQqCleanFinishShow = "clean_suspensionwindow_qqcleanfinish_show";

    public final static String cleanPopupSuspensionQqCleanClick = "clean_popup_suspension_qqclean_click";


    /**
     * Usual-page uninstall delete and big-file keys: an entry click, a clean click and a delete.
     */
    public final static String cleanUsualUninstallDelete = "clean_usual_uninstall_delete";

    public final static String cleanUsualBigFileClick = "clean_usual_bigfile_click";

    public final static String cleanUsualBigFileCleanClick = "clean_usual_bigfile_clean_click";


    public final static String cleanUsualBigFileDelete = "clean_usual_bigfile_delete";


    /**
     * Similar-picture entry click and secondary delete. The "secondary" token marks the confirming
     * step.
     */
    public final static String cleanPictureSimilarClick = "clean_picture_similar_click";

    public final static String cleanPictureSimilarSecondaryDelete = "clean_picture_similar_secondary_delete";


    /**
     * Show keys for two usual-page lists ("takeupmore", "fastgrowth"). They count list displays,
     * not clicks.
     */
    public final static String cleanUsualTakeUpMoreShow = "clean_usual_takeupmore_show";


    public final static String cleanUsualFastGrowthShow = "clean_usual_fastgrowth_show";


    public final static String cleanQqFinishNewsAdShow = "clean_qqfinish_newsadshow";


    /**
     * wxclean sub-page clicks. Each file category gets its own "…click" key and a separate
     * "…cleanclick" key for the clean action.
     */
    public final static String cleanWxCleanBrowCacheClick = "clean_wxclean_brow_cache_click";


    public final static String cleanWxCleanPublicNumber1CacheClick = "clean_wxclean_publicnumber1_cache_click";


    public final static String cleanWxCleanWxFileClick = "clean_wxclean_wxfile_click";


    public final static String cleanWxCleanWxFilePictureClick = "clean_wxclean_wxfile_pictureclick";


    public final static String cleanWxCleanWxFilePictureCleanClick = "clean_wxclean_wxfile_picture_cleanclick";


    public final static String cleanWxCleanWxFileVideoClick = "clean_wxclean_wxfile_videoclick";


    public final static String cleanWxCleanWxFileVideoCleanClick = "clean_wxclean_wxfile_video_cleanclick";


    public final static String cleanWxCleanWxFileVoiceClick = "clean_wxclean_wxfile_voiceclick";


    public final static String cleanWxCleanWxFileVoiceCleanClick = "clean_wxclean_wxfile_voice_cleanclick";


    /**
     * Every "myself" key here sends "mysely" in its value. Queries must use that spelling.
     */
    public final static String cleanWxCleanWxFileMyselfClick = "clean_wxclean_wxfile_myselyclick";


    public final static String cleanWxCleanWxFileMyselfPictureClick = "clean_wxclean_wxfile_mysely_pictureclick";


    public final static String cleanWxCleanWxFileMyselfPictureCleanClick = "clean_wxclean_wxfile_mysely_picture_cleanclick";


    public final static String cleanWxCleanWxFileMyselfEmoticonClick = "clean_wxclean_wxfile_mysely_emoticonclick";


    public final static String cleanWxCleanWxFileMyselfEmoticonCleanClick = "clean_wxclean_wxfile_mysely_emoticon_cleanclick";


    public final static String cleanWxCleanWxFileMyselfReceivedFilesClick = "clean_wxclean_wxfile_mysely_receivedfiles_click";


    /**
     * Upper case, unlike its sibling keys 583 to 590, which are lowercase. Because case is not
     * changed on sending, this key does not group with its siblings under a lowercase filter.
     */
    public final static String cleanWxCleanNewsBdAdCallbackFailureUpper = "CLEAN_WXCLEAN_NEWSBDAD_CALLBACKFAILURE";

    public final static String cleanWxCleanNewsBdAdCallbackSuccess = "clean_wxclean_newsbdad_callbacksucces";

    public final static String cleanWxCleanNewsBdAdRequest = "clean_wxclean_newsbdad_request";

    public final static String cleanWxCleanNewsBdAdRequestStrip = "clean_wxclean_newsbdad_request_strip";
    public final static String cleanWxCleanNewsBdAdShowStrip = "clean_wxclean_newsbdad_show_strip";

    /**
     * The value reads "newstbdad", with an extra "t" compared with "newsbdad" in the show strip
     * above. The click cannot be matched to the show by substituting the suffix alone.
     */
    public final static String cleanWxCleanNewsTBdAdClickStrip = "clean_wxclean_newstbdad_click_strip";


    /**
     * Show key for a backup ("beixuan") news ad. The token is kept as written.
     */
    public final static String cleanNewsGdtAdBeiXuanShow = "clean_newsgdtad_beixuan_show";


    /**
     * Counts shortcut clicks. A single key covers the action regardless of which shortcut was
     * used.
     */
    public final static String cleanRdShortcutClick = "clean_rd_shortcut_click";


    /**
     * Secondary-close and desktop-only open-function clicks from the suspension window. They are
     * separate keys, separate from the open-function key further up.
     */
    public final static String cleanSuspensionWindowSecondaryCloseClick = "clean_suspensionwindow_secondary_close_click";


    public final static String cleanOnlyOnTheDesktopOpenFunctionClick = "clean_onlyonthedesktop_open_function_click";


    /**
     * Picture-page entry clicks for album, screenshot and old-times lists, plus the screenshot
     * secondary delete.
     */
    public final static String cleanPicturePhotoAlbumClick = "clean_picture_photoalbum_click";


    public final static String cleanPictureScreenshotClick = "clean_picture_screenshot_click";


    public final static String cleanPictureOldTimesClick = "clean_picture_oldtimes_click";


    public final static String cleanPictureScreenshotSecondaryDelete = "clean_picture_screenshot_secondary_delete";


    /**
     * The values start the shortcut token with the digit "8" ("8shortcut"). The first and second
     * popup add actions are counted separately.
     */
    public final static String cleanWx8ShortcutFirstPopWindowAdd = "clean_wx_8shortcut_firstpopwindow_add";

    public final static String cleanWxDefaultShortcutSuccessClickIcon = "clean_wx_defaultshortcut_success_clickicon";


    public final static String cleanHotNews8ShortcutFirstPopWindowAdd = "clean_hotnews_8shortcut_firstpopwindow_add";


    public final static String cleanHotNews8ShortcutSecondPopWindowAdd = "clean_hotnews_8shortcut_secondpopwindow_add";


    /**
     * Clicks on a messaging-clean entry when the matching app is absent ("notwx", "notqq"), then
     * the one-key clean inside it.
     */
    public final static String cleanNotWxClickWxClean = "clean_notwx_clickwxclean";


    public final static String cleanNotWxWxCleanOneKeyCleaningClick = "clean_notwx_wxclean_onekeycleaning_click";


    public final static String cleanNotQqClickQqClean = "clean_notqq_clickqqclean";


    public final static String cleanNotQqQqCleanOneKeyCleaningClick = "clean_notqq_qqclean_onekeycleaning_click";


    /**
     * Upper case like cleanWxCleanNewsBdAdCallbackFailureUpper. It does not group with the
     * lowercase "clean_suspensionwindow_" keys under a case-sensitive filter.
     */
    public final static String cleanSuspensionWindowClickUpper = "CLEAN_SUSPENSIONWINDOW_CLICK";


    /**
     * Suspension-window clicks into qqclean and clear master, and the qqclean bubble close from
     * setup.
     */
    public final static String cleanSuspensionWindowQqCleanClick = "clean_suspensionwindow_qqclean_click";


    public final static String cleanSetupCloseQqBubbleClick = "clean_setup_close_qqbubble_click";


    public final static String cleanSuspensionWindowClearMasterClick = "clean_suspensionwindow_clearmaster_click";


    /**
     * Short "c_" key; see the note at cFloat.
     */
    public final static String cClean = "c_clean";


    public final static String cleanGarbageClearMasterClick = "clean_garbage_clearmaster_click";


    /**
     * Repeat-click counter for the "ljclean" flow, the counterpart of jsCleanContinuousClick near
     * the top.
     */
    public final static String ljCleanContinuousClick = "ljclean_continuous_click";


    /**
     * First-scan and first-clean counters. A once-per-install rule, if one is wanted, has to be
     * applied by the caller before reporting.
     */
    public final static String cleanTheFirstScan = "clean_thefirst_scan";
    public final static String cleanTheFirstClean = "clean_thefirst_clean";
    public final static String cleanPictureCleanClick = "clean_pictureclean_click";


    public final static String cleanPictureCleanClearMasterClick = "clean_pictureclean_clearmaster_click";


    public final static String cleanPictureCleanFinishShow = "clean_pictureclean_finish_show";


    public final static String cleanNewUserPictureCleanClick = "clean_newuser_pictureclean_click";


    public final static String cleanNewUserPictureCleanClearMasterClick = "clean_newuser_pictureclean_clearmaster_click";


    /**
     * The value reads "morepictuer". Reports must match that spelling.
     */
    public final static String cleanPictureCleanMorePictureClick = "clean_pictureclean_morepictuer_click";


    public final static String cleanPictureCleanPictureExportClick = "clean_pictureclean_pictureexport_click";


    /**
     * Picture-clean sub-actions: list delete, check-button click and cache entry clicks. Each
     * reaches the SDK under its own key.
     */
    public final static String cleanPictureCleanCachingListDelete = "clean_pictureclean_cachinglist_delete";


    public final static String cleanLjPictureCleanCheckButtonClick = "clean_ljpictureclean_checkbutton_click";


    public final static String cleanPictureCleanCacheClick = "clean_pictureclean_cache_click";


    public final static String cleanPictureCleanCacheMoreClick = "clean_pictureclean_cachemore_click";


    /**
     * Frame-confirmation click in picture-clean cache. The "500" variants further down
     * ("cache500_…", "cachemore500") are separate keys and are not merged with these.
     */
    public final static String cleanPictureCleanCacheFrameConfirmationClick = "clean_pictureclean_cache_frameconfirmation_click";


    public final static String cleanPictureCleanCachePictureExportClick = "clean_pictureclean_cachepicture_export_click";


    /**
     * Both detail-picture values spell "deailpicture". Use the value spelling in reports.
     */
    public final static String cleanPictureCleanCacheDetailPictureCleanClick = "clean_pictureclean_cache_deailpicture_clean_click";


    public final static String cleanPictureCleanCacheDetailPictureConfirmationClick = "clean_pictureclean_cache_deailpicture_confirmation_click";


    /**
     * Ten-minute picture-clean entry click, sent as a plain counter with no duration attached.
     */
    public final static String cleanPictureCleanTenMinClick = "clean_pictureclean_tenmin_click";


    /**
     * Float ball clicks split by colour token ("green", "orange", "red"). Summing the three gives
     * all float clicks of this kind.
     */
    public final static String cleanFloatGreenClick = "clean_float_green_click";


    public final static String cleanFloatOrangeClick = "clean_float_orange_click";


    public final static String cleanFloatRedClick = "clean_float_red_click";


    /**
     * Power-button click from the desktop-only float and two software-management sub-clicks. Each
     * is its own key.
     */
    public final static String cleanFloatOnlyOnTheDesktopPowerClick = "clean_float_onlyonthedesktop_powerclick";


    public final static String cleanHomepageSoftwareManagementMoreAppClick = "clean_homepage_softwaremanagement_moreappclick";


    public final static String cleanHomepageSoftwareManagementFirstAppClick = "clean_homepage_softwaremanagement_firstappclick";


    /**
     * Received-files clean click inside wxfile "mysely" and a finish-page wxfile click. The
     * "mysely" spelling applies here too.
     */
    public final static String cleanWxCleanWxFileMyselfReceivedFilesCleanClick = "clean_wxclean_wxfile_mysely_receivedfiles_cleanclick";


    public final static String cleanWxCleanFinishWxFileClick = "clean_wxclean_finish_wxfile_click";


    /**
     * Notice clicks from the personal page, with "oldnotice" kept as a separate key.
     */
    public final static String clickMyselfNoticeClick = "click_myself_notice_click";


    public final static String clickMyselfOldNoticeClick = "click_myself_oldnotice_click";


    /**
     * Short-video clean details, clean action and details video stream. They share the
     * "clean_svclean_" stem.
     */
    public final static String cleanSvCleanDetailsClick = "clean_svclean_details_click";


    public final static String cleanSvCleanCleanClick = "clean_svclean_clean_click";


    public final static String cleanSvCleanDetailsVideoStreaming = "clean_svclean_details_videostreaming";


    /**
     * Picture setup click and recycle bin open. They are two keys rather than one key with an
     * attribute.
     */
    public final static String cleanPictureSetupClick = "clean_picture_setup_click";


    public final static String cleanPictureRecycleBinOpen = "clean_picture_recyclebin_open";

    /**
     * Backup ("beixuan") shows on two finish pages.
     */
    public final static String cleanLjFinishBeiXuanShow = "clean_ljfinish_beixuan_show";

    public final static String cleanJsFinishBeiXuanShow = "clean_jsfinish_beixuan_show";

    /**
     * Auto-scan lifecycle keys: start, stop, clean, finish. Comparing starts with finishes gives
     * completion; for example, 50 scans and 45 finishes is 90%.
     */
    public final static String cleanLjCleanAutoScan = "clean_ljclean_autoscan";

    public final static String cleanLjCleanAutoScanStop = "clean_ljclean_autoscan_stop";

    public final static String cleanLjCleanAutoScanClean = "clean_ljclean_autoscan_clean";

    public final static String cleanLjCleanAutoScanFinish = "clean_ljclean_autoscan_finish";

    /**
     * Counts showings of a stronger whitelist prompt on one finish page.
     */
    public final static String cleanJsFinishWhitelistStrongerShow = "clean_jsfinish_whitelist_stronger_show";

    /**
     * Template-ad counters: request, success, a request that fell back to another ad
     * ("requestbdad"), a null result ("requestbnullad") and the strip. If each request ends in
     * exactly one of these outcomes, request equals success plus the fallback and null counts; for
     * example, 100 = 70 + 20 + 10.
     */
    public final static String cleanGdtTempletAdRequestNumber = "clean_gdttempletad_request_number";
    public final static String cleanGdtTempletAdRequestSuccessNumber = "clean_gdttempletad_requestsuccess_number";
    public final static String cleanGdtTempletAdRequestBdAdNumber = "clean_gdttempletad_requestbdad_number";
    public final static String cleanGdtTempletAdRequestBNullAdNumber = "clean_gdttempletad_requestbnullad_number";
    public final static String cleanGdtTempletAdRequestStrip = "clean_gdttempletad_request_strip";
    public final static String cleanGdtZxRtAdRequestBNullAdNumber = "clean_gdtzxrtad_requestbnullad_number";

    /**
     * The same request, success, fallback and strip set for another ad source ("jrttad"), with no
     * separate null key.
     */
    public final static String cleanJrttAdRequestNumber = "clean_jrttad_request_number";
    public final static String cleanJrttAdRequestSuccessNumber = "clean_jrttad_requestsuccess_number";
    public final static String cleanJrttAdRequestBdAdNumber = "clean_jrttad_requestbdad_number";
    public final static String cleanJrttAdRequestStrip = "clean_jrttad_request_strip";

    /**
     * Short "c_" key; see the note at cFloat.
     */
    public final static String cGarbage = "c_garbage";

    public final static String cleanPictureCleanCache500FrameConfirmationClick = "clean_pictureclean_cache500_frameconfirmation_click";


    /**
     * The values put "272" inside the action token ("success272click", "fail272click"). The digits
     * are part of the key and must be kept.
     */
    public final static String cleanLocationPermissionBox272SuccessClick = "clean_location_permissionbox_success272click";


    public final static String cleanLocationPermissionBox272FailClick = "clean_location_permissionbox_fail272click";


    /**
     * Ranking app click and the game-page clicks (home, me, small ad).
     */
    public final static String cleanRankingAppClick = "clean_ranking_app_click";


    public final static String cleanGameHomeClick = "clean_game_home_click";


    public final static String cleanGameMeClick = "clean_game_me_click";


    public final static String cleanGameSmallAdClick = "clean_game_smallad_click";

    /**
     * From here, several groups are declared static but not final. Their values are read from the
     * field at run time instead of being copied into callers when compiled, so any code that can
     * reach the class can reassign them, and later events would then carry the new value.
     */
    public static String jsCleanNewLjCleanCpRequestNumber = "jsclean_newljcleancp_request_number";
    public static String jsCleanNewLjCleanCpRequestStrip = "jsclean_newljcleancp_request_strip";
    public static String jsCleanNewLjCleanCpShowStrip = "jsclean_newljcleancp_show_strip";
    public static String jsCleanNewLjCleanCpClickStrip = "jsclean_newljcleancp_click_strip";

    /**
     * The same request/strip/show/click set without the "cp" token. The "cp" and plain groups must
     * be reported apart because their keys differ only in that token.
     */
    public static String jsCleanNewLjCleanRequestNumber = "jsclean_newljclean_request_number";
    public static String jsCleanNewLjCleanRequestStrip = "jsclean_newljclean_request_strip";
    public static String jsCleanNewLjCleanShowStrip = "jsclean_newljclean_show_strip";
    public static String jsCleanNewLjCleanClickStrip = "jsclean_newljclean_click_strip";

    public static String jsCleanNewJsCleanCpRequestNumber = "jsclean_newjscleancp_request_number";
    public static String jsCleanNewJsCleanCpRequestStrip = "jsclean_newjscleancp_request_strip";
    public static String jsCleanNewJsCleanCpShowStrip = "jsclean_newjscleancp_show_strip";
    public static String jsCleanNewJsCleanCpClickStrip = "jsclean_newjscleancp_click_strip";

    public static String jsCleanNewJsCleanRequestNumber = "jsclean_newjsclean_request_number";
    public static String jsCleanNewJsCleanRequestStrip = "jsclean_newjsclean_request_strip";
    public static String jsCleanNewJsCleanShowStrip = "jsclean_newjsclean_show_strip";
    public static String jsCleanNewJsCleanClickStrip = "jsclean_newjsclean_click_strip";

    public static String jsCleanNewWxCleanCpRequestNumber = "jsclean_newwxcleancp_request_number";
    public static String jsCleanNewWxCleanCpShowStrip = "jsclean_newwxcleancp_show_strip";
    public static String jsCleanNewWxCleanCpClickStrip = "jsclean_newwxcleancp_click_strip";

    /**
     * Software-management clean-data click, a final constant between the non-final groups.
     */
    public final static String cleanSoftwareManagementCleanDataClick = "clean_softwaremanagement_cleandata_click";


    /**
     * The values use a capital "L" ("clean_Longpress_…"), and it is sent as is. A lowercase filter
     * on "longpress" would not match.
     */
    public final static String cleanLongPressJsIcon = "clean_Longpress_jsicon";


    public final static String cleanLongPressVideoIcon = "clean_Longpress_videoicon";


    public final static String cleanLongPressHotNewsIcon = "clean_Longpress_hotnewsicon";


    /**
     * Picture-clean no-network click and a close-ad show on returning from news.
     */
    public final static String cleanPicCleanNoNetworkClick = "clean_picclean_nonetwork_click";

    public final static String jsCleanNewsBackCloseAdShow = "jsclean_newsback_closeadshow";

    /**
     * Video-page keys under "clean_vssvideo_": close, open show, finish-one, recommend and more
     * clicks.
     */
    public final static String cleanVssVideoCloseClick = "clean_vssvideo_close_click";

    public final static String cleanVssVideoOpenShow = "clean_vssvideo_open_show";

    public final static String cleanVssVideoFinishOneClick = "clean_vssvideo_finishone_click";

    public final static String cleanVssVideoCommendClick = "clean_vssvideo_commend_click";

    public final static String cleanVssVideoMoreClick = "clean_vssvideo_more_click";

    /**
     * Permission box show and open/close clicks, followed by allow/ban pairs per permission kind.
     * Allow plus ban for one kind should not exceed that kind's box shows.
     */
    public final static String cleanNecessaryPermissionBoxShow = "clean_necessary_permissionbox_show";

    public final static String cleanNecessaryPermissionBoxOpenClick = "clean_necessary_permissionbox_openclick";

    public final static String cleanNecessaryPermissionBoxCloseClick = "clean_necessary_permissionbox_closeclick";

    public final static String cleanPhonePermissionBoxAllowClick = "clean_phone_permissionbox_allowclick";
    public final static String cleanPhonePermissionBoxBanClick = "clean_phone_permissionbox_banclick";


    public final static String cleanStorePermissionBoxAllowClick = "clean_store_permissionbox_allowclick";
    public final static String cleanStorePermissionBoxBanClick = "clean_store_permissionbox_banclick";

    public final static String cleanLocationPermissionBoxAllowClick = "clean_location_permissionbox_allowclick";
    public final static String cleanLocationPermissionBoxBanClick = "clean_location_permissionbox_banclick";

    /**
     * "haveusers" keys for necessary, location and all permissions. These count users who already
     * had the permission, as distinct events per kind.
     */
    public final static String cleanNecessaryPermissionBoxHaveUsers = "clean_necessary_permissionbox_haveusers";
    public final static String cleanLocationPermissionBoxHaveUsers = "clean_location_permissionbox_haveusers";
    public final static String cleanAllPermissionBoxHaveUsers = "clean_allpermissionbox_haveusers";


    /**
     * Cache-500 picture-clean keys, separate from the plain cache keys above. The digits are part
     * of each value.
     */
    public final static String cleanPictureCleanCacheMore500Click = "clean_pictureclean_cachemore500_click";

    public final static String cleanPictureCleanCache500Click = "clean_pictureclean_cache500_click";

    public final static String cleanPictureCleanCache500PictureExportClick = "clean_pictureclean_cache500picture_export_click";

    /**
     * Short "c_" key; see the note at cFloat.
     */
    public final static String cSpeed = "c_speed";


    /**
     * In these values "newsxxladrequest_strip" has no underscore before "request", while the show
     * and click keys use "newsxxlad_show_strip". Build each key from its own constant, not by
     * string pattern.
     */
    public static String cleanBaiduAdNewsXxLadRequestStrip = "clean_baiduad_newsxxladrequest_strip";
    public static String cleanBaiduAdNewsXxAdRequestSuccessNumber = "clean_baiduad_newsxxadrequestsuccess_number";
    public static String cleanBaiduAdNewsXxAdRequestFailNumber = "clean_baiduad_newsxxadrequestfail_number";
    public static String cleanBaiduAdNewsXxLadShowStrip = "clean_baiduad_newsxxlad_show_strip";
    public static String cleanBaiduAdNewsXxLadClickStrip = "clean_baiduad_newsxxlad_click_strip";


    /**
     * Generic request counters for one ad source: request, strip, success, failure.
     */
    public static String cleanGdtAdRequestNumber = "clean_gdtad_request_number";
    public static String cleanGdtAdRequestStrip = "clean_gdtad_request_strip";
    public static String cleanGdtAdRequestSuccessNumber = "clean_gdtad_requestsuccess_number";
    public static String cleanGdtAdRequestFailNumber = "clean_gdtad_requestfail_number";

    /**
     * The "oldfirstad" set adds show and click strips to the four request counters. If each
     * request ends in exactly one success or failure, request equals success plus failure.
     */
    public static String cleanGdtAdOldFirstAdRequestNumber = "clean_gdtad_oldfirstadrequest_number";
    public static String cleanGdtAdOldFirstAdRequestStrip = "clean_gdtad_oldfirstadrequest_strip";
    public static String cleanGdtAdOldFirstAdRequestSuccessNumber = "clean_gdtad_oldfirstadrequestsuccess_number";
    public static String cleanGdtAdOldFirstAdRequestFailNumber = "clean_gdtad_oldfirstadrequestfail_number";
    public static String cleanGdtAdOldFirstAdShowStrip = "clean_gdtad_oldfirstad_show_strip";
    public static String cleanGdtAdOldFirstAdClickStrip = "clean_gdtad_oldfirstad_click_strip";

    /**
     * The request-number value has "newsxxlad_request" with an underscore, while the strip value
     * has "newsxxladrequest" without one. The difference is part of the keys.
     */
    public static String cleanGdtAdNewsXxLadRequestNumber = "clean_gdtad_newsxxlad_request_number";
    public static String cleanGdtAdNewsXxLadRequestStrip = "clean_gdtad_newsxxladrequest_strip";
    public static String cleanGdtAdNewsXxAdRequestSuccessNumber = "clean_gdtad_newsxxadrequestsuccess_number";

    /**
     * Counters for another ad source, in plain and "oldfirstad" variants. Their show and click
     * strips are declared further down.
     */
    public static String cleanCsjAdRequestNumber = "clean_csjad_request_number";
    public static String cleanCsjAdRequestStrip = "clean_csjad_request_strip";
    public static String cleanCsjAdRequestSuccessNumber = "clean_csjad_requestsuccess_number";
    public static String cleanCsjAdRequestFailNumber = "clean_csjad_requestfail_number";
    public static String cleanCsjAdOldFirstAdRequestNumber = "clean_csjad_oldfirstadrequest_number";
    public static String cleanCsjAdOldFirstAdRequestStrip = "clean_csjad_oldfirstadrequest_strip";
    public static String cleanCsjAdOldFirstAdRequestSuccessNumber = "clean_csjad_oldfirstadrequestsuccess_number";
    public static String cleanCsjAdOldFirstAdRequestFailNumber = "clean_csjad_oldfirstadrequestfail_number";

    /**
     * The plain wxclean ad keys (request, show, click), mirroring the "cp" variant above.
     */
    public static String jsCleanNewWxCleanRequestNumber = "jsclean_newwxclean_request_number";
    public static String jsCleanNewWxCleanShowStrip = "jsclean_newwxclean_show_strip";
    public static String jsCleanNewWxCleanClickStrip = "jsclean_newwxclean_click_strip";


    /**
     * Two backup groups numbered 1 and 2, each with request, strip, show and click. The digit is
     * the only difference between the two groups' keys.
     */
    public static String jsCleanBackup1CleanRequestNumber = "jsclean_backup1clean_request_number";
    public static String jsCleanBackup1CleanRequestStrip = "jsclean_backup1clean_request_strip";
    public static String jsCleanBackup1CleanShowStrip = "jsclean_backup1clean_show_strip";
    public static String jsCleanBackup1CleanClickStrip = "jsclean_backup1clean_click_strip";

    public static String jsCleanBackup2CleanRequestNumber = "jsclean_backup2clean_request_number";
    public static String jsCleanBackup2CleanRequestStrip = "jsclean_backup2clean_request_strip";
    public static String jsCleanBackup2CleanShowStrip = "jsclean_backup2clean_show_strip";
    public static String jsCleanBackup2CleanClickStrip = "jsclean_backup2clean_click_strip";

    /**
     * Show strips for "checking" and "thesame" cases, in "cp" and "new" variants. These four final
     * keys are independent counters.
     */
    public final static String cleanGdtCpCheckingShowStrip = "clean_gdtcpchecking_show_strip";
    public final static String cleanGdtCpCheckingTheSameShowStrip = "clean_gdtcpchecking_thesame_show_strip";
    public final static String cleanGdtNewCheckingShowStrip = "clean_gdtnewchecking_show_strip";
    public final static String cleanGdtNewCheckingTheSameShowStrip = "clean_gdtnewchecking_thesame_show_strip";


    /**
     * Generic request counters for a further ad source, then its "oldfirstad" set with show and
     * click strips, and a news request-number key at the end.
     */
    public static String cleanBaiduAdRequestNumber = "clean_baiduad_request_number";
    public static String cleanBaiduAdRequestStrip = "clean_baiduad_request_strip";
    public static String cleanBaiduAdRequestSuccessNumber = "clean_baiduad_requestsuccess_number";
    public static String cleanBaiduAdRequestFailNumber = "clean_baiduad_requestfail_number";


    public static String cleanBaiduAdOldFirstAdRequestNumber = "clean_baiduad_oldfirstadrequest_number";
    public static String cleanBaiduAdOldFirstAdRequestStrip = "clean_baiduad_oldfirstadrequest_strip";
    public static String cleanBaiduAdOldFirstAdRequestSuccessNumber = "clean_baiduad_oldfirstadrequestsuccess_number";
    public static String cleanBaiduAdOldFirstAdRequestFailNumber = "clean_baiduad_oldfirstadrequestfail_number";
    public static String cleanBaiduAdOldFirstAdShowStrip = "clean_baiduad_oldfirstad_show_strip";
    public static String cleanBaiduAdOldFirstAdClickStrip = "clean_baiduad_oldfirstad_click_strip";
    public static String cleanBaiduAdNewsXxLadRequestNumber = "clean_baiduad_newsxxlad_request_number";

    /**
     * Short "c_" key; see the note at cFloat.
     */
    public final static String cAppPage = "c_apppage";


    /**
     * A mix of scan and permission-state keys under "clean_". The "no"/"nph" prefixes
     * ("nonecessary", "nophnecessary") are kept in the values exactly.
     */
    public static String cleanGoBackHomeScanningCacheGarbage = "clean_goback_home_scanning_cachegarbage";
    public static String clean8AndAboveCacheGarbage = "clean_8andabove_cachegarbage";
    public static String cleanNoNecessary = "clean_nonecessary";
    public static String cleanNoPhNecessary = "clean_nophnecessary";
    /**
     * A bare word with no prefix. Used as a map key in onEventOneKeyCount or onEvent2KeyCount, it
     * becomes the attribute name; used as an event key, it is an event named "enter".
     */
    public static String enter = "enter";
    public static String cleanNecessary = "clean_necessary";
    public static String cleanPhNecessary = "clean_phnecessary";
    public static String cleanIcon = "clean_icon";
    /**
     * A value with "param" in it, like cleanParamKeyManufacture and cleanParamKeyModel further
     * down. Passed as valuekey, it becomes the attribute name sent with the event.
     */
    public static String cleanParamPermission = "clean_param_permission";
    public static String cleanNewUserIconClick = "clean_newuser_iconclick";
    public static String cleanHomeStoreRejectNecessary = "clean_homestore_rejectnecessary";
    public static String cleanHomeStoreNoInquiries = "clean_homestore_noinquiries";
    public static String cleanPhonePermissionBoxShow = "clean_phone_permissionbox_show";
    public static String cleanLocationPermissionBoxShow = "clean_location_permissionbox_show";
    public static String cleanStorePermissionBoxShow = "clean_store_permissionbox_show";
    public static String cleanNoNecessaryCommonClick = "clean_nonecessary_commonclick";
    public static String cleanNecessaryCommonClick = "clean_necessary_commonclick";
    public static String cleanNoNecessaryNewUsers = "clean_nonecessary_newusers";
    public static String cleanHomeNecessaryAfter = "clean_home_necessaryafter";


    /**
     * App-page keys under "c_apppage_", unlike the bare cAppPage key. Scan, no-scan, delete and
     * no-download shows are separate events.
     */
    public static String cAppPageNczyqkClick = "c_apppage_nczyqk_click";
    public static String cAppPageScanShow = "c_apppage_scan_show";
    public static String cAppPageNoScanShow = "c_apppage_noscan_show";
    public static String cAppPageScanDeleteClick = "c_apppage_scan_delete_click";
    public static String cAppPageScanDeleteDownShow = "c_apppage_scan_deletedown_show";
    public static String cAppPageNoDownKpShow = "c_apppage_nodownkp_show";

    /**
     * Software-management clean-video show, then the show and click strips for the "csjad"
     * oldfirst set declared above.
     */
    public static String cleanSoftwareManagementCleanVideoShow = "clean_softwaremanagement_cleanvideo_show";


    public static String cleanCsjAdOldFirstAdShowStrip = "clean_csjad_oldfirstad_show_strip";

    public static String cleanCsjAdOldFirstAdClickStrip = "clean_csjad_oldfirstad_click_strip";


    /**
     * News request counters for the same source. The request-number value has "newsxxlad_request"
     * while the strip has "newsxxladrequest".
     */
    public static String cleanCsjAdNewsXxLadRequestNumber = "clean_csjad_newsxxlad_request_number";
    public static String cleanCsjAdNewsXxLadRequestStrip = "clean_csjad_newsxxladrequest_strip";
    public static String cleanCsjAdNewsXxAdRequestSuccessNumber = "clean_csjad_newsxxadrequestsuccess_number";
    public static String cleanCsjAdNewsXxAdRequestFailNumber = "clean_csjad_newsxxadrequestfail_number";

    public static String cleanCsjAdNewsXxLadShowStrip = "clean_csjad_newsxxlad_show_strip";
    public static String cleanCsjAdNewsXxLadClickStrip = "clean_csjad_newsxxlad_click_strip";


    /**
     * Two backup request groups with request, strip, success, failure, show and click. The show
     * and click values keep "request_" before "show" and "click".
     */
    public static String cleanBackup1RequestNumber = "clean_backup1_request_number";
    public static String cleanBackup1RequestStrip = "clean_backup1_request_strip";

    public static String cleanBackup1RequestSuccessNumber = "clean_backup1_requestsuccess_number";
    public static String cleanBackup1RequestFailNumber = "clean_backup1_requestfail_number";

    public static String cleanBackup1RequestShowStrip = "clean_backup1_request_show_strip";

    public static String cleanBackup1RequestClickStrip = "clean_backup1_request_click_strip";

    public static String cleanBackup2RequestNumber = "clean_backup2_request_number";
    public static String cleanBackup2RequestStrip = "clean_backup2_request_strip";

    public static String cleanBackup2RequestSuccessNumber = "clean_backup2_requestsuccess_number";
    public static String cleanBackup2RequestFailNumber = "clean_backup2_requestfail_number";

    public static String cleanBackup2RequestShowStrip = "clean_backup2_request_show_strip";

    public static String cleanBackup2RequestClickStrip = "clean_backup2_request_click_strip";

    /**
     * Null-result counter for the open-screen ad, followed by first-start, home and protocol
     * shows. cleanFirstStartAdShow has the same value as CLEAN_FIRST_START_AD_SHOW at the bottom,
     * so the SDK counts both as one event.
     */
    public static String cleanGdtKpAdRequestBNullAdNumber = "clean_gdtkpad_requestbnullad_number";
    public static String cleanFirstStartAdShow = "clean_first_start_ad_show";
    public static String cleanHomeShow = "clean_home_show";
    public static String cleanProtocolShow = "clean_protocol_show";
    /**
     * Cache-garbage show and open click on the home page.
     */
    public static String cleanHomeCacheGarbageAltogetherShow = "clean_home_cachegarbage_altogethershow";
    public static String cleanHomeCacheGarbageOpenClick = "clean_home_cachegarbage_openclick";

    /**
     * Short "c_" key; see the note at cFloat.
     */
    public final static String cHotPage = "c_hotpage";
    public static String cleanWeekPicture = "clean_weekpicture";
    /**
     * Holds Chinese display text, not a snake_case key. If passed as an event key, the Chinese
     * text itself is sent, since trim only removes surrounding whitespace.
     */
    public static String cleanLabelWeekAfterPicture = "一周后图片";
    public static String cleanWeekAgoPicture = "clean_weekagopicture";
    public static String cleanLabelOneKeyClean = "一键清理";
    public static String cleanClearMaster = "clean_clearmaster";

    /**
     * The value has a capital "W" mid-key ("wxfileWarmbox"), sent as is.
     */
    public static String cleanWxFileWarmBoxConfirmClick = "clean_wxfileWarmbox_confirmclick";


    /**
     * Forever-delete box show and confirm click. Confirms over shows gives the confirm rate; for
     * example, 12 over 40 is 30%.
     */
    public static String cleanWxFileForeverDeleteBoxShow = "clean_wxfile_foreverdeletebox_show";


    public static String cleanWxFileForeverDeleteBoxConfirmClick = "clean_wxfile_foreverdeletebox_confirmclick";


    /**
     * "haveusers" keys for phone and memory permissions, continuing the set above.
     */
    public static String cleanPhonePermissionBoxHaveUsers = "clean_phone_permissionbox_haveusers";


    public static String cleanMemoryPermissionBoxHaveUsers = "clean_memory_permissionbox_haveusers";


    /**
     * No-store permission box show and click, then all-allow and no-inquiries-allow clicks. Each
     * is a separate key for each outcome.
     */
    public static String cleanNoStorePermissionBoxShow = "clean_nostore_permissionbox_show";


    public static String cleanNoStorePermissionBoxClick = "clean_nostore_permissionbox_click";


    public static String cleanStorePermissionBoxAllAllowClick = "clean_store_permissionbox_allallowclick";


    public static String cleanStorePermissionBoxNoInquiriesAllowClick = "clean_store_permissionbox_noinquiries_allowclick";


    /**
     * The same four-key pattern for the phone permission box.
     */
    public static String cleanNoPhonePermissionBoxShow = "clean_nophone_permissionbox_show";


    public static String cleanNoPhonePermissionBoxClick = "clean_nophone_permissionbox_click";


    public static String cleanPhonePermissionBoxAllAllowClick = "clean_phone_permissionbox_allallowclick";


    public static String cleanPhonePermissionBoxNoInquiriesAllowClick = "clean_phone_permissionbox_noinquiries_allowclick";

    //垃圾清理的点击展示次数

    public static String cleanFinishReturnAdsShow = "clean_finish_returnadsshow";


    /**
     * Click counterpart of cleanFinishReturnAdsShow. The pair differs only in the final word.
     */
    public static String cleanFinishReturnAdsClick = "clean_finish_returnadsclick";

    //手机加速清理的点击展示次数

    public static String speedFinishReturnAdsShow = "speed_finish_returnadsshow";

    /**
     * Show and click for the speed finish return ad, matching the pattern of the clean pair above.
     */
    public static String speedFinishReturnAdsClick = "speed_finish_returnadsclick";


    //微信专清的点击展示次数

    public static String wechatFinishReturnAdsShow = "wechat_finish_returnadsshow";


    /**
     * Click counterpart of wechatFinishReturnAdsShow. The prefix here is "wechat_", not the "wx"
     * token used elsewhere.
     */
    public static String wechatFinishReturnAdsClick = "wechat_finish_returnadsclick";

    /**
     * Show and click for the picture finish return ad, with the "pic_" prefix.
     */
    public static String picFinishReturnAdsShow = "pic_finish_returnadsshow";

    public static String picFinishReturnAdsClick = "pic_finish_returnadsclick";

    /**
     * From here, most "cleanLabel…" fields hold Chinese display text, interleaved with ordinary
     * snake_case keys such as cleanWxDetailsShow. The two kinds cannot be told apart by name
     * alone, so check the value before using one as an event key.
     */
    public static String cleanLabelJunkScan = "垃圾扫描";
    public static String cleanLabelPhoneSpeed = "手机加速";
    public static String cleanLabelWechatClean = "微信专清";
    public static String cleanLabelVideoClean = "视频专清";
    public static String cleanLabelQqClean = "QQ专清";
    public static String cleanLabelPictureClean = "图片专清";
    public static String cleanLabelSoftwareManage = "软件管理";
    public static String cleanLabelNotificationManage = "通知栏管理";
    public static String cleanLabelCommon = "常用";
    public static String cleanLabelHot = "热点";
    public static String cleanLabelRedPacketTool = "红包神器";
    public static String cleanLabelSafetyCheck = "安全检测";
    public static String cleanLabelAntivirus = "手机杀毒";
    public static String cleanLabelLagOptimize = "卡慢优化";
    public static String cleanLabelToolbox = "工具百宝箱";
    public static String cleanLabelAlbumRecover = "相册恢复";
    public static String cleanLabelStorage = "存储";
    public static String cleanLabelPhone = "手机";
    /**
     * A snake_case key among the Chinese labels. The neighbouring pairs (wechat file and wxfile,
     * cache emoticon and cache, moments cache and pyqcache) each put a label next to a key.
     */
    public static String cleanWxDetailsShow = "clean_wxdetails_show";
    public static String cleanLabelWechatFile = "微信文件";
    public static String cleanWxFile = "clean_wxfile";
    public static String cleanLabelCacheEmoticon = "缓存表情";
    public static String cleanCache = "clean_cache";
    public static String cleanLabelMomentsCache = "朋友圈缓存";
    public static String cleanPyqCache = "clean_pyqcache";
    public static String cleanLabelWeekInPicture = "一周内图片";
    /**
     * Short "c_" key; see the note at cFloat.
     */
    public final static String cCleanClick = "c_cleanclick";

    /**
     * Permission-guide keys under "clean_qxjs_". Each guide step has a "…_clicks" key and an
     * "…_allow_clicks" key, with the matching "…_shows" keys declared further down.
     */
    public static String cleanQxJsXfqDjsxClicks = "clean_qxjs_xfqdjsx_clicks";
    public static String cleanQxJsXfqZmxsClicks = "clean_qxjs_xfqzmxs_clicks";
    public static String cleanQxJsQltxsxClicks = "clean_qxjs_qltxsx_clicks";
    public static String cleanQxJsXfqTxsxAllowClicks = "clean_qxjs_xfqtxsx_allow_clicks";
    public static String cleanQxJsXfqDjsxAllowClicks = "clean_qxjs_xfqdjsx_allow_clicks";
    public static String cleanQxJsXfqZmxsAllowClicks = "clean_qxjs_xfqzmxs_allow_clicks";
    public static String cleanQxJsQltxsxAllowClicks = "clean_qxjs_qltxsx_allow_clicks";
    /**
     * Function-push funnels for three features, then combined "all" keys. Whether a caller sends
     * both a feature key and the "all" key for one push is decided outside this class.
     */
    public static String functionPushLjQlClicks = "functionpush_ljql_clicks";
    public static String functionPushLjQlFinishShow = "functionpush_ljql_finishshow";
    public static String functionPushLjQlFinishClicks = "functionpush_ljql_finishclicks";
    public static String functionPushSjJsClicks = "functionpush_sjjs_clicks";
    public static String functionPushSjJsFinishShow = "functionpush_sjjs_finishshow";
    public static String functionPushSjJsFinishClicks = "functionpush_sjjs_finishclicks";
    public static String functionPushWxQlClicks = "functionpush_wxql_clicks";
    public static String functionPushWxQlFinishShow = "functionpush_wxql_finishshow";
    public static String functionPushWxQlFinishClicks = "functionpush_wxql_finishclicks";
    public static String functionPushAllClicks = "functionpush_allclicks";
    public static String functionPushAllFinishShow = "functionpush_allfinishshow";
    public static String functionPushAllFinishClicks = "functionpush_allfinishclicks";
    /**
     * Send, success, fail and two service-start counters. If each send ends in exactly one of
     * success or fail, send equals success plus fail.
     */
    public static String bigDataSend = "big_data_send";
    public static String bigDataSendSuccess = "big_data_send_success";
    public static String bigDataSendFail = "big_data_send_fail";
    public static String bigServiceStart = "big_service_start";
    public static String bigJobIntentServiceStart = "big_job_intent_service_start";

    /**
     * Show and click keys for one open-screen function page; the finish show is declared further
     * down.
     */
    public static String cleanKpJsFpShows = "clean_kp_jsfp_shows";
    public static String cleanKpJsFpClicks = "clean_kp_jsfp_clicks";

    /**
     * Return-ad show and click keys for the qq and notify finish pages, continuing the return-ad
     * pairs above.
     */
    public static String qqFinishReturnAdsShow = "qq_finish_returnadsshow";
    public static String qqFinishReturnAdsClick = "qq_finish_returnadsclick";
    public static String notifyFinishReturnAdsShow = "notify_finish_returnadsshow";
    public static String notifyFinishReturnAdsClick = "notify_finish_returnadsclick";
    /**
     * A video finish tab click, followed by permission-guide clicks and shows.
     */
    public static String videoFinishTabVolcanoClick = "video_finish_tab_volcanoclick";
    public static String cleanQxJsClicks = "clean_qxjs_clicks";
    public static String cleanQxJsYjxfClicks = "clean_qxjs_yjxf_clicks";
    public static String cleanQxJsFxkqShows = "clean_qxjs_fxkq_shows";
    public static String cleanQxJsFxkqJxxfClicks = "clean_qxjs_fxkq_jxxf_clicks";
    public static String cleanQxJsFxkqYjfqClicks = "clean_qxjs_fxkq_yjfq_clicks";
    /**
     * Keys under "clean_xzcl_": entry, sub-entry clicks, file clicks, one-key clean and finish
     * shows split into "lj" and "nolj".
     */
    public static String cleanXzclClicks = "clean_xzcl_clicks";
    public static String cleanXzclLjQlClicks = "clean_xzcl_ljql_clicks";
    public static String cleanXzclGxWjClicks = "clean_xzcl_gxwj_clicks";
    public static String cleanXzclYjQlClicks = "clean_xzcl_yjql_clicks";
    public static String cleanXzclClWjClicks = "clean_xzcl_clwj_clicks";
    public static String cleanXzclClWjYjQlClicks = "clean_xzcl_clwj_yjql_clicks";
    public static String cleanXzclLjFinishShows = "clean_xzcl_ljfinish_shows";
    public static String cleanXzclNoLjFinishShows = "clean_xzcl_noljfinish_shows";
    public static String cleanScystcClicks = "clean_scystc_clicks";
    /**
     * Values with "param_key" in them. Passed as valuekey to the KeyCount methods, they become
     * attribute names.
     */
    public static String cleanParamKeyManufacture = "clean_param_key_manufacture";
    public static String cleanParamKeyModel = "clean_param_key_model";
    public static String cleanQxJsXfqTxsxShows = "clean_qxjs_xfqtxsx_shows";
    public static String cleanQxJsXfqDjsxShows = "clean_qxjs_xfqdjsx_shows";
    public static String cleanQxJsXfqZmxsShows = "clean_qxjs_xfqzmxs_shows";
    public static String cleanQxJsQltxsxShows = "clean_qxjs_qltxsx_shows";
    public static String cleanQxJsXfqTxsxClicks = "clean_qxjs_xfqtxsx_clicks";
    /**
     * Short "s_" key (see also sWords01, sMore, sNoDataAll). Like the "c_" keys, they have no
     * action suffix.
     */
    public final static String sClear = "s_clear";
    /**
     * Keys under "clean_rnb_": finish shows and clicks for several flows. Note "ljcleanclicks" and
     * "speedclicks" have no underscore before "clicks".
     */
    public static String cleanRnbLjFinishShows = "clean_rnb_lj_finishshows";
    public static String cleanRnbSpeedClicks = "clean_rnb_speedclicks";
    public static String cleanRnbSpeedFinishShows = "clean_rnb_speed_finishshows";
    public static String cleanRnbLjCleanHomeShows = "clean_rnb_ljclean_homeshows";
    public static String cleanRnbToutiaoPageShow = "clean_rnb_toutiao_page_show";
    /**
     * Show keys under "clean_bqp_", one per feature. Each is counted on its own.
     */
    public static String cleanBqpSpeedShows = "clean_bqp_speed_shows";
    public static String cleanBqpWechatShows = "clean_bqp_wechat_shows";
    public static String cleanBqpShortVideoShows = "clean_bqp_shortvideo_shows";
    public static String cleanBqpPictureShows = "clean_bqp_picture_shows";
    public static String cleanBqpXzclShows = "clean_bqp_xzcl_shows";
    public static String cleanBqpQqShows = "clean_bqp_qq_shows";
    public static String cleanBqpSoftwareShows = "clean_bqp_software_shows";
    //************oppo 统计****************************//
    public static String cleanOppoKpadRequestNumber = "clean_oppokpad_request_number";
    /**
     * Success and failure counters for the open-screen ad of the group above, then the same triple
     * for a second ad kind. If each request ends in exactly one outcome, request equals success
     * plus failure.
     */
    public static String cleanOppoKpadRequestSuccessNumber = "clean_oppokpad_requestsuccess_number";
    public static String cleanOppoKpadRequestFailNumber = "clean_oppokpad_requestfail_number";

    public static String cleanOppoYsadRequestNumber = "clean_oppoysad_request_number";
    public static String cleanOppoYsadRequestSuccessNumber = "clean_oppoysad_requestsuccess_number";
    public static String cleanOppoYsadRequestFailNumber = "clean_oppoysad_requestfail_number";


    /**
     * Location-word show and click, a DAU entrance counter and search/share/hot-word clicks. Each
     * has a distinct key.
     */
    public static String cleanAllLocationWordsShows = "clean_alllocation_words_shows";
    public static String cleanAllLocationWordsClicks = "clean_alllocation_words_clicks";
    public static String cleanDauCountsEntrance = "clean_daucounts_entrance";
    public static String cleanRumorSmasherSearchClick = "clean_rumorsmasher_search_click";
    public static String cleanRumorSmasherNewsShareClick = "clean_rumorsmasher_newsshare_click";
    public static String cleanRumorSmasherKeywordSearchs = "clean_rumorsmasher_keywordsearchs";
    public static String cleanRumorSmasherHotWordsClick = "clean_rumorsmasher_hotwords_click";
    /**
     * A DAU counter with "target21" in the key. The "target26" counterpart and the new-user counts
     * are declared further down.
     */
    public static String cleanTarget21DauCount = "clean_target21_daucount";
    public static String cleanKpJsFpFinishShows = "clean_kp_jsfp_finish_shows";
    /**
     * Open-screen function-page sets ("wxfp", "dspfp", "tpfp"), each with shows, clicks and finish
     * shows.
     */
    public static String cleanKpWxFpShows = "clean_kp_wxfp_shows";
    public static String cleanKpWxFpClicks = "clean_kp_wxfp_clicks";
    public static String cleanKpWxFpFinishShows = "clean_kp_wxfp_finish_shows";
    public static String cleanKpDspFpShows = "clean_kp_dspfp_shows";
    public static String cleanKpDspFpClicks = "clean_kp_dspfp_clicks";
    public static String cleanKpDspFpFinishShows = "clean_kp_dspfp_finish_shows";

    public static String cleanKpTpFpShows = "clean_kp_tpfp_shows";
    public static String cleanKpTpFpClicks = "clean_kp_tpfp_clicks";
    public static String cleanKpTpFpFinishShows = "clean_kp_tpfp_finish_shows";

    /**
     * The value ends in "_shows", while cleanWxCleanFinishJsCleanShow near the top ends in
     * "_show". They are two distinct events.
     */
    public static String cleanWxCleanFinishJsCleanShows = "clean_wxclean_finish_jsclean_shows";
    public static String cleanWxCleanFinishSjAccelerateClick = "clean_wxclean_finish_sjaccelerate_click";
    public static String cleanWxCleanFinishDspCleanShows = "clean_wxclean_finish_dspclean_shows";
    public static String cleanWxCleanFinishDspCleanClicks = "clean_wxclean_finish_dspclean_clicks";
    public static String cleanQqCleanFinishJsCleanShows = "clean_qqclean_finish_jsclean_shows";
    public static String cleanQqCleanFinishJsCleanClicks = "clean_qqclean_finish_jsclean_clicks";
    public static String cleanQqCleanFinishDspCleanShows = "clean_qqclean_finish_dspclean_shows";
    public static String cleanQqCleanFinishDspCleanClicks = "clean_qqclean_finish_dspclean_clicks";
    /**
     * No-ad show keys for four flows, differing only in the flow token.
     */
    public static String cleanYyhJsNoAdShows = "clean_yyh_jsnoad_shows";
    public static String cleanYyhLjNoAdShows = "clean_yyh_ljnoad_shows";
    public static String cleanYyhWxNoAdShows = "clean_yyh_wxnoad_shows";
    public static String cleanYyhTpNoAdShows = "clean_yyh_tpnoad_shows";
    /**
     * In-week and out-of-week clicks, counted separately, followed by rnb clicks.
     */
    public static String cleanWxCleanInAWeekClicks = "clean_wxclean_inaweek_clicks";
    public static String cleanWxCleanOutAWeekClicks = "clean_wxclean_outaweek_clicks";
    public static String cleanRnbLjCleanClicks = "clean_rnb_ljcleanclicks";
    public static String cleanRnbToutiaoClick = "clean_rnb_toutiao_click";
    /**
     * Short "s_" key; see the note at sClear.
     */
    public final static String sWords01 = "s_words01";


    /**
     * Add-frame keys: close and download clicks, show, plain clear click and entry click.
     */
    public static String cleanAddFrameJxFrameClearCloseClick = "clean_addframe_jxframeclear_close_click";

    public static String cleanAddFrameJxFrameClearDownClick = "clean_addframe_jxframeclear_down_click";

    public static String cleanAddFrameJxFrameShow = "clean_addframe_jxframe_show";

    public static String cleanAddFramePtFrameClearClick = "clean_addframe_ptframeclear_click";

    public static String cleanAddFrameClick = "clean_addframe_click";

    /**
     * Entry clicks for one feature ("zpmh"), with a new-user variant.
     */
    public static String cleanZpmhClick = "clean_zpmh_click";

    public static String cleanNewUserZpmhClick = "clean_newuser_zpmh_click";

    /**
     * Button click and finished keys under "clean_aqcheck_". Finished over clicks gives a
     * completion rate.
     */
    public static String cleanAqCheckButtonClick = "clean_aqcheck_button_click";

    public static String cleanAqCheckFinished = "clean_aqcheck_finished";

    /**
     * Entry clicks under "hbtx" from three places: default, new user and the personal page.
     */
    public static String cleanHbtxClick = "clean_hbtx_click";

    public static String cleanNewUserHbtxClick = "clean_newuser_hbtx_click";

    public static String cleanMyPageHbtxClick = "clean_mypage_hbtx_click";


    /**
     * Popup show and allow keys. In the second pair the show value uses "zqdtc" while the allow
     * value uses "zdqtc". Use each constant as declared; do not build one key from the other.
     */
    public static String cleanHbtxTzsytcShow = "clean_hbtx_tzsytc_show";

    public static String cleanHbtxTzsytcAllowClick = "clean_hbtx_tzsytc_allow_click";

    public static String cleanHbtxZqdtcShow = "clean_hbtx_zqdtc_show";

    public static String cleanHbtxZdqtcAllowClick = "clean_hbtx_zdqtc_allow_click";

    /**
     * Two click keys under "clean_hbtx_".
     */
    public static String cleanHbtxBtxClick = "clean_hbtx_btx_click";

    public static String cleanHbtxTzlhbClick = "clean_hbtx_tzlhb_click";

    /**
     * Finish-return popup shows, clicks and closes. Clicks plus closes should not exceed shows.
     */
    public static String cleanJsCleanFinishReturnPopupShows = "clean_jsclean_finishreturn_popup_shows";

    public static String cleanJsCleanFinishReturnPopupClicks = "clean_jsclean_finishreturn_popup_clicks";

    public static String cleanJsCleanFinishReturnPopupCloses = "clean_jsclean_finishreturn_popup_closes";

    /**
     * Finish-return permission-guide shows and allow clicks, one pair per guide step.
     */
    public static String cleanJsCleanXfqTxsxFinishReturnShows = "clean_jsclean_xfqtxsx_finishreturn_shows";

    public static String cleanJsCleanFinishReturnXfqTxsxAllowClicks = "clean_jsclean_finishreturn_xfqtxsx_allow_clicks";

    public static String cleanJsCleanXfqDjsxFinishReturnShows = "clean_jsclean_xfqdjsx_finishreturn_shows";

    public static String cleanJsCleanFinishReturnXfqDjsxAllowClicks = "clean_jsclean_finishreturn_xfqdjsx_allow_clicks";

    public static String cleanJsCleanTzltxFinishReturnShows = "clean_jsclean_tzltx_finishreturn_shows";

    /**
     * DAU and new-user counters with "target21"/"target26" in their values, and an exit-time
     * record key.
     */
    public static String cleanTarget26DauCount = "clean_target26_daucount";

    public static String cleanNewUserTarget21Count = "clean_newuser_target21_count";

    public static String cleanExitAppTimeRecord = "clean_exit_app_time_record";

    public static String cleanNewUserTarget26Count = "clean_newuser_target26_count";


    /**
     * App-page keys under "c_apppage_xstp_": entry, smart-screen, clean and confirm ("ecqr")
     * steps, in "xc" and "wx" variants.
     */
    public static String cAppPageXstpClick = "c_apppage_xstp_click";
    public static String cAppPageXstpXcSmartScreenClick = "c_apppage_xstp_xcsmartscreen_click";
    public static String cAppPageXstpWxSmartScreenClick = "c_apppage_xstp_wxsmartscreen_click";


    public static String cAppPageXstpXcCleanClick = "c_apppage_xstp_xcclean_click";
    public static String cAppPageXstpWxCleanClick = "c_apppage_xstp_wxclean_click";
    public static String cAppPageXstpXcCleanEcqrShow = "c_apppage_xstp_xcclean_ecqr_show";
    public static String cAppPageXstpWxCleanEcqrShow = "c_apppage_xstp_wxclean_ecqr_show";
    public static String cAppPageXstpXcCleanEcqrDeleteClick = "c_apppage_xstp_xcclean_ecqr_delete_click";
    public static String cAppPageXstpWxCleanEcqrDeleteClick = "c_apppage_xstp_wxclean_ecqr_delete_click";
    public static String cAppPageXstpXcCleanEcqrCancelClick = "c_apppage_xstp_xcclean_ecqr_cancel_click";
    public static String cAppPageXstpWxCleanEcqrCancelClick = "c_apppage_xstp_wxclean_ecqr_cancel_click";

    /**
     * Shows and open clicks for one feature's float prompt, followed by permission-guide shows and
     * allow clicks.
     */
    public static String cleanTzlCleanXfcShows = "clean_tzlclean_xfc_shows";
    public static String cleanTzlCleanXfcOpenClick = "clean_tzlclean_xfc_open_click";
    public static String cleanQxJsQlljtzShows = "clean_qxjs_qlljtz_shows";
    public static String cleanQxJsQlljtzAllowClicks = "clean_qxjs_qlljtz_allow_clicks";
    /**
     * Exit-window clicks and finish shows for three actions. Each action has its own click key and
     * its own finish key.
     */
    public static String cleanExitWindowCloseClick = "clean_exitwindow_close_click";
    public static String cleanExitWindowCleanClick = "clean_exitwindow_clean_click";
    public static String cleanExitWindowSpeedClick = "clean_exitwindow_speed_click";
    public static String cleanExitWindowShortVideoClick = "clean_exitwindow_shortvideo_click";
    public static String cleanExitWindowCleanFinishShow = "clean_exitwindow_clean_finish_show";
    public static String cleanExitWindowSpeedFinishShow = "clean_exitwindow_speed_finish_show";
    public static String cleanExitWindowShortVideoFinishShow = "clean_exitwindow_shortvideo_finish_show";
    /**
     * Short "s_" key; see the note at sClear.
     */
    public final static String sMore = "s_more";

    /**
     * Speed-logo popup add and click, then show/click guide pairs for speed, wxclean and video
     * clean.
     */
    public final static String cleanSpeedLogoPopupAdd = "clean_speedlogo_popup_add";
    public final static String cleanSpeedLogoClick = "clean_speedlogo_click";
    public final static String cleanSpeedGuideShow = "clean_speedguide_show";
    public final static String cleanSpeedGuideClick = "clean_speedguide_click";
    public final static String cleanWxCleanGuideShow = "clean_wxcleanguide_show";
    public final static String cleanWxCleanGuideClick = "clean_wxcleanguide_click";
    public final static String cleanVideoCleanGuideShow = "clean_videocleanguide_show";
    public final static String cleanVideoCleanGuideClick = "clean_videocleanguide_click";

    /**
     * Show, click and finish show for one feature. Finish over click gives completion; for
     * example, 30 over 40 is 75%.
     */
    public final static String cleanSuperSpeedShow = "clean_superspeed_show";
    public final static String cleanSuperSpeedClick = "clean_superspeed_click";
    public final static String cleanSuperSpeedFinishShow = "clean_superspeed_finish_show";

    /**
     * Icon clicks that open home features, one key per target feature.
     */
    public final static String cleanClickIconHomeLjClean = "clean_clickicon_home_ljclean";

    public final static String cleanClickIconHomeSjSpeed = "clean_clickicon_home_sjspeed";

    public final static String cleanClickIconHomeWxClean = "clean_clickicon_home_wxclean";

    public final static String cleanClickIconHomeVideoClean = "clean_clickicon_home_videoclean";

    /**
     * Exit-window show and close keys per action. With the click keys above they give show, click
     * and close counts for each action.
     */
    public final static String cleanExitWindowCleanShow = "clean_exitwindow_clean_show";
    public final static String cleanExitWindowCleanClose = "clean_exitwindow_clean_close";
    public final static String cleanExitWindowSpeedShow = "clean_exitwindow_speed_show";
    public final static String cleanExitWindowSpeedClose = "clean_exitwindow_speed_close";
    public final static String cleanExitWindowWxCleanShow = "clean_exitwindow_wxclean_show";
    public final static String cleanExitWindowWxCleanClose = "clean_exitwindow_wxclean_close";
    public final static String cleanExitWindowShortVideoShow = "clean_exitwindow_shortvideo_show";
    public final static String cleanExitWindowShortVideoClose = "clean_exitwindow_shortvideo_close";
    public final static String cleanExitWindowWxCleanClick = "clean_exitwindow_wxclean_click";
    public final static String cleanExitWindowWxCleanFinish = "clean_exitwindow_wxclean_finish";

    /**
     * Desktop show key; the "enter" counterpart is declared further down.
     */
    public final static String cleanDesktopXhdShow = "clean_desktopxhd_show";


    /**
     * Finish-return allow click for one guide step, completing the set declared above.
     */
    public static String cleanJsCleanFinishReturnTzltxAllowClicks = "clean_jsclean_finishreturn_tzltx_allow_clicks";

    /**
     * Counts clicks on one protect entry.
     */
    public static String cleanSsProtectClicks = "clean_ssprotect_clicks";

    /**
     * Show, click and close keys for an interactive element on the personal page.
     */
    public static String cleanMyselfInteractiveShow = "clean_myself_interactive_show";
    public static String cleanMyselfInteractiveClick = "clean_myself_interactive_click";
    public static String cleanMyselfInteractiveClose = "clean_myself_interactive_close";

    public static String cleanFdypLjCleanShow = "clean_fdyp_ljclean_show";
    public static String cleanFdypLjCleanClick = "clean_fdyp_ljclean_click";

    /**
     * Masking overlays numbered 1 and 2, each with show, click and close.
     */
    public static String cleanLjCleanMasking1Show = "clean_ljclean_masking1_show";
    public static String cleanLjCleanMasking1Click = "clean_ljclean_masking1_click";
    public static String cleanLjCleanMasking1Close = "clean_ljclean_masking1_close";
    public static String cleanLjCleanMasking2Show = "clean_ljclean_masking2_show";
    public static String cleanLjCleanMasking2Click = "clean_ljclean_masking2_click";
    public static String cleanLjCleanMasking2Close = "clean_ljclean_masking2_close";

    /**
     * Values spell the position "botton". They cover warning cleanup and continue shows and
     * clicks, plus no-continue and no-cleanup shows.
     */
    public static String cleanBottonKjWarningCleanupShow = "clean_botton_kjwarning_cleanup_show";
    public static String cleanBottonKjWarningCleanupClick = "clean_botton_kjwarning_cleanup_click";
    public static String cleanBottonKjWarningContinueShow = "clean_botton_kjwarning_continue_show";
    public static String cleanBottonKjWarningContinueClick = "clean_botton_kjwarning_continue_click";
    public static String cleanBottonKjWarningNoContinueShow = "clean_botton_kjwarning_nocontinue_show";
    public static String cleanBottonKjWarningNoCleanupShow = "clean_botton_kjwarning_nocleanup_show";

    /**
     * A charge-times counter and speed-logo show and close keys.
     */
    public final static String usersChargeTimes = "users_charge_times";
    public final static String cleanSpeedLogoShow = "clean_speedlogo_show";
    public final static String cleanSpeedLogoClose = "clean_speedlogo_close";

    /**
     * A bare word, "time". As a valuekey in onEventOneKeyCount or onEvent2KeyCount it names the
     * attribute; as an event key it is an event called "time".
     */
    public final static String time = "time";

    /**
     * Three popup keys, differing only in their ordinal word.
     */
    public final static String cleanFirstPopup = "clean_firstpopup";
    public final static String cleanSecondPopup = "clean_secondpopup";
    public final static String cleanThirdPopup = "clean_thirdpopup";

    /**
     * Short "s_" key; see the note at sClear.
     */
    public final static String sNoDataAll = "s_nodataall";

    /**
     * The value spells "payfiled", as do the other pay-failure keys further down. Reports must
     * match that spelling.
     */
    public final static String cleanFinishToOpeningMemberPayFailed = "clean_finish_to_openingmember_payfiled";
    public final static String cleanToutiaoKpadRequestBNullAdNumber = "clean_toutiaokpad_requestbnullad_number";
    public final static String cleanToutiaoQpadRequestBNullAdNumber = "clean_toutiaoqpad_requestbnullad_number";

    /**
     * The modifier order "static final" here and "final static" elsewhere means the same in Java,
     * so both forms are compile-time constants.
     */
    public static final String cleanToutiaoQpadRequestNumber = "clean_toutiaoqpad_request_number";
    public static final String cleanToutiaoQpadRequestSuccessNumber = "clean_toutiaoqpad_requestsuccess_number";
    public static final String cleanToutiaoQpadRequestFailNumber = "clean_toutiaoqpad_requestfail_number";

    public static final String cleanKsQpadRequestNumber = "clean_ksqpad_request_number";
    public static final String cleanKsQpadRequestSuccessNumber = "clean_ksqpad_requestsuccess_number";
    public static final String cleanKsQpadRequestFailNumber = "clean_ksqpad_requestfail_number";

    /**
     * Null-result counter for one full-screen ad kind. It joins the success and failure counters
     * above, so if each request ends in exactly one outcome, request equals success plus failure
     * plus null.
     */
    public final static String cleanKsQpadRequestBNullAdNumber = "clean_ksqpad_requestbnullad_number";

    /**
     * Two timing keys for auto-clean, split by auto-scan and click-scan start. Any duration value
     * would have to go in an attribute map, since a plain onEvent sends only the key.
     */
    public final static String cleanAutoScanAutoCleanTime = "clean_autoscan_autoclean_time";

    public final static String cleanClickScanAutoCleanTime = "clean_clickscan_autoclean_time";

    /**
     * Report shows for auto-clean and auto-speed, from the feature page and the personal page.
     */
    public final static String cleanAutoCleanCkXqReportShow = "clean_autoclean_ckxq_report_show";
    public final static String cleanMeAutoCleanReportShow = "clean_me_autoclean_report_show";

    public final static String cleanAllAutoSpeedTime = "clean_all_autospeed_time";

    public final static String cleanSpeedAutoSpeedReportShow = "clean_speed_autospeed_report_show";
    public final static String cleanMeAutoSpeedReportShow = "clean_me_autospeed_report_show";

    /**
     * Back click from the icon open-screen, and a first-page shows key.
     */
    public final static String cleanIconKpBackClick = "clean_iconkp_back_click";

    public final static String cleanFirstPageShows = "clean_firstpage_shows";

    /**
     * Show, click and close keys for one feature, followed by send show, enter and close keys.
     * cleanPddShow has the same value as clean_pdd_show at the bottom, so both count as one event.
     */
    public static String cleanPddShow = "clean_pdd_show";
    public static String cleanPddClick = "clean_pdd_click";
    public static String cleanPddClose = "clean_pdd_close";
    public static String pddSendShow = "pdd_send_show";
    public static String pddSendEnter = "pdd_send_enter";
    public static String pddSendEnterPageClose = "pdd_send_enterpage_close";

    /**
     * Back-from-list and desktop-enter keys.
     */
    public final static String listPageEnterPddBack = "listpage_enterpdd_back";
    public final static String cleanDesktopXhdEnter = "clean_desktopxhd_enter";

    /**
     * Rating prompt keys: show, close, five-star users and one-to-four-star users. Five-star plus
     * one-to-four-star users together cover users who rated.
     */
    public final static String cleanStarsShow = "clean_stars_show";
    public final static String cleanStarsClose = "clean_stars_close";
    public final static String cleanFiveStarsUsers = "clean_fivestars_users";
    public final static String cleanOneFourStarUsers = "clean_one_fourstar_users";

    /**
     * Five-star counters split by device family, with an "others" key. Summing all six should give
     * cleanFiveStarsUsers if each rating is reported exactly once per family.
     */
    public final static String cleanFiveStarsHuawei = "clean_fivestars_huawei";
    public final static String cleanFiveStarsXiaomi = "clean_fivestars_xiaomi";
    public final static String cleanFiveStarsOppo = "clean_fivestars_oppo";
    public final static String cleanFiveStarsVivo = "clean_fivestars_vivo";
    public final static String cleanFiveStarsMeizu = "clean_fivestars_meizu";
    public final static String cleanFiveStarsOthers = "clean_fivestars_others";

    /**
     * A funnel under "xchf" and member keys. The pay-failure values spell "payfiled".
     */
    public final static String cleanMemberXchfClick = "clean_member_xchf_click";
    public final static String cleanXchfMemberCardClick = "clean_xchf_membercard_click";
    public final static String cleanXchfMemberCardOpeningMember = "clean_xchf_membercard_openingmember";
    public final static String cleanXchfMemberCardPayClick = "clean_xchf_membercard_pay_click";
    public final static String cleanXchfMemberCardPayFailed = "clean_xchf_membercard_payfiled";
    public final static String cleanXchfClick = "clean_xchf_click";
    public final static String cleanXchfEnterPage = "clean_xchf_enter_page";
    public final static String cleanXchfNotRecoverClose = "clean_xchf_notrecover_close";
    public final static String cleanXchfRecoverClick = "clean_xchf_recover_click";
    public final static String cleanMeXchfClick = "clean_me_xchf_click";
    public final static String cleanMeEnterOpeningMember = "clean_me_enter_openingmember";
    public final static String cleanMeOpeningMemberPayClick = "clean_me_openingmember_pay_click";
    public final static String cleanMeOpeningMemberPayFailed = "clean_me_openingmember_payfiled";

    /**
     * Finish-to-member show and pay click, paired with the pay-failure key near the top of this
     * block.
     */
    public final static String cleanFinishToOpeningMemberShow = "clean_finish_to_openingmember_show";
    public final static String cleanFinishToOpeningMemberPayClick = "clean_finish_to_openingmember_pay_click";

    /**
     * Mixed case, "Click_Hot0". It is sent exactly so, keeping its capital letters.
     */
    public final static String clickHot0 = "Click_Hot0";

    /**
     * A reminding close key, paired with the show and click keys declared further down.
     */
    public final static String cleanResultRemindingClose = "clean_result_reminding_close";

    /**
     * Show, click and finished keys for one feature. Finished over click gives completion.
     */
    public final static String cleanSdqlShow = "clean_sdql_show";
    public final static String cleanSdqlClick = "clean_sdql_click";
    public final static String cleanSdqlFinished = "clean_sdql_finished";

    /**
     * Discover tab show and click, followed by a new-function remind pair.
     */
    public final static String cleanDiscoverTabShow = "clean_discover_tab_show";
    public final static String cleanDiscoverTabClick = "clean_discover_tab_click";


    public static final String cleanNewFunctionRemindShow = "clean_new_function_remind_show";
    public static final String cleanNewFunctionRemindClick = "clean_new_function_remind_click";

    /**
     * Discover page clicks, one key per entry.
     */
    public static final String cleanDiscoverMfypClick = "clean_discover_mfyp_click";
    public static final String cleanDiscoverMfxsClick = "clean_discover_mfxs_click";
    public static final String cleanDiscoverBdxsClick = "clean_discover_bdxs_click";
    public static final String cleanDiscoverShoppingClick = "clean_discover_shopping_click";

    /**
     * Click and finished keys for the picture logo, matching the cleanlogo pair below.
     */
    public static final String cleanPictureLogoClick = "clean_picturelogo_click";
    public static final String cleanPictureLogoFinished = "clean_picturelogo_finished";

    /**
     * Show and click keys under "class_xmly_" for several list types. The bare "sy_name",
     * "fl_name" and "zj_name" values are attribute-name style strings mixed into the block.
     */
    public static final String classXmlyMrrmZjShow = "class_xmly_mrrm_zj_show";
    public static final String classXmlyMrrmZjClick = "class_xmly_mrrm_zj_click";
    public static final String classXmlyRmsyZjShow = "class_xmly_rmsy_zj_show";
    public static final String classXmlyRmsyZjClick = "class_xmly_rmsy_zj_click";
    /**
     * A bare attribute-style name. Used as valuekey in onEventOneKeyCount, it becomes the
     * attribute name, with the chosen value sent alongside.
     */
    public static final String syName = "sy_name";
    public static final String classXmlyFlrkZjShow = "class_xmly_flrk_zj_show";
    public static final String classXmlyFlrkZjClick = "class_xmly_flrk_zj_click";
    public static final String classXmlyFllbZjShow = "class_xmly_fllb_zj_show";
    public static final String classXmlyFllbZjClick = "class_xmly_fllb_zj_click";
    public static final String classXmlyFllbMoreClick = "class_xmly_fllb_more_click";
    /**
     * Two more attribute-style names for the KeyCount methods.
     */
    public static final String flName = "fl_name";
    public static final String zjName = "zj_name";
    /**
     * A mutable process-wide flag that starts false when the class loads. It is not persisted,
     * unlike the times stored by putUmengLastTime, so a restart resets it.
     */
    public static boolean pendingFlag = false;
    /**
     * Starts at 0 and, like pendingFlag, is lost on restart. A caller computing elapsed time as
     * now minus this value gets the whole time since the epoch while it is still 0, so the 0 case
     * needs checking first.
     */
    public static long pendingTimestamp = 0;
    /**
     * Logo click and finished keys for the clean feature. Note CleanCleanLogoFinished at the
     * bottom, whose value has an extra underscore ("clean_logo").
     */
    public static String cleanCleanLogoClick = "clean_cleanlogo_click";
    public static String cleanCleanLogoFinished = "clean_cleanlogo_finished";

    /**
     * Toolbox keys under "gjbbx": show, click, per-tool clicks, three popup shows and closes,
     * popup add and a desktop click ("deskop" in the value). cleanGjbbxShow has the same value as
     * clean_gjbbx_show at the bottom.
     */
    public static String cleanGjbbxShow = "clean_gjbbx_show";
    public static String cleanGjbbxClick = "clean_gjbbx_click";
    public static String cleanGjbbxRlClick = "clean_gjbbx_rl_click";
    public static String cleanGjbbxTqClick = "clean_gjbbx_tq_click";
    public static String cleanGjbbxLxrClick = "clean_gjbbx_lxr_click";
    public static String cleanGjbbxThjlClick = "clean_gjbbx_thjl_click";
    public static String cleanGjbbxJsqClick = "clean_gjbbx_jsq_click";
    public static String cleanGjbbxDxClick = "clean_gjbbx_dx_click";
    public static String cleanGjbbxZtdxClick = "clean_gjbbx_ztdx_click";
    public static String cleanGjbbxHymsClick = "clean_gjbbx_hyms_click";
    public static String cleanGjbbxCyrjClick = "clean_gjbbx_cyrj_click";
    public static String cleanGjbbxFirstPopupShow = "clean_gjbbx_firstpopup_show";
    public static String cleanGjbbxSecondPopupShow = "clean_gjbbx_secondpopup_show";
    public static String cleanGjbbxThirdPopupShow = "clean_gjbbx_thirdpopup_show";
    public static String cleanGjbbxFirstPopupClose = "clean_gjbbx_firstpopup_close";
    public static String cleanGjbbxSecondPopupClose = "clean_gjbbx_secondpopup_close";
    public static String cleanGjbbxThirdPopupClose = "clean_gjbbx_thirdpopup_close";
    public static String cleanGjbbxPopupAdd = "clean_gjbbx_popup_add";
    public static String cleanDeskopGjbbxClick = "clean_deskop_gjbbx_click";
    /**
     * Video tab click key.
     */
    public final static String cleanKsVideoTabClick = "clean_ksvideotab_click";

    /**
     * Show and click for the result reminder, completing the close key above.
     */
    public final static String cleanResultRemindingShow = "clean_result_reminding_show";
    public final static String cleanResultRemindingClick = "clean_result_reminding_click";

    /**
     * Short "c_" key; see the note at cFloat.
     */
    public final static String cVideo = "c_video";

    /**
     * New-UI shows and popup, deep-clean show, click, one-key clean, finished and scanning close,
     * and the personal-page switch.
     */
    public final static String cleanNewUiShow = "clean_newui_show";
    public final static String cleanNewUiRemindingPopupShow = "clean_newui_remindingpopup_show";
    public final static String cleanDepthCleanShow = "clean_depthclean_show";
    public final static String cleanDepthCleanClick = "clean_depthclean_click";
    public final static String cleanDepthCleanYjQlClick = "clean_depthclean_yjql_click";
    public final static String cleanDepthCleanFinished = "clean_depthclean_finished";
    public final static String cleanDepthCleanScaningClose = "clean_depthclean_scaning_close";
    public final static String cleanMyPageNewUiClick = "clean_mypage_newui_click";
    public final static String cleanNewUiHomeShow = "clean_newui_home_show";
    public final static String cleanNewUiFirstPageShows = "clean_newui_firstpage_shows";


    // 清理完成页热门应用推荐
    public static String cleanFinishedHotShortcutsShow = "clean_finished_hotshortcuts_show";

    /**
     * Click and success counterparts of cleanFinishedHotShortcutsShow. The pattern show, click,
     * suc gives a funnel; for example, 200 shows, 20 clicks and 15 successes.
     */
    public static String cleanFinishedHotShortcutsClick = "clean_finished_hotshortcuts_click";

    public static String cleanFinishedHotShortcutsSuc = "clean_finished_hotshortcuts_suc";

    // 热门新闻页热门应用推荐
    public static String cleanHotNewsHotShortcutsShow = "clean_hotnews_hotshortcuts_show";

    /**
     * The same show/click/suc funnel for the hot-news page.
     */
    public static String cleanHotNewsHotShortcutsClick = "clean_hotnews_hotshortcuts_click";

    public static String cleanHotNewsHotShortcutsSuc = "clean_hotnews_hotshortcuts_suc";

    // 视频专清完成页热门推荐应用
    public static String cleanVideoCleanHotShortcutsShow = "clean_videoclean_hotshortcuts_show";

    /**
     * The same funnel for the video-clean finish page.
     */
    public static String cleanVideoCleanHotShortcutsClick = "clean_videoclean_hotshortcuts_click";

    public static String cleanVideoCleanHotShortcutsSuc = "clean_videoclean_hotshortcuts_suc";

    /**
     * A novel shortcut funnel: show, click and suc.
     */
    public static String cleanNovelShortcutsShow = "clean_novelshortcuts_show";
    public static String cleanNovelShortcutsClick = "clean_novelshortcuts_click";
    public static String cleanNovelShortcutsSuc = "clean_novelshortcuts_suc";

    /**
     * The field ends in "Ele", but the value "clean_wxclean_guide_show" has no "_ele". It also
     * differs from cleanWxCleanGuideShow ("clean_wxcleanguide_show"), so the two are separate
     * events.
     */
    public final static String cleanWxCleanGuideShowEle = "clean_wxclean_guide_show";

    /**
     * Cache-guide show and helpful/unhelpful votes. Helpful plus unhelpful should not exceed
     * shows.
     */
    public final static String cleanWxCleanCacheGuideShowEle = "clean_wxclean_cacheguide_show_ele";
    public final static String cleanWxCleanCacheGuideHelpfulEle = "clean_wxclean_cacheguide_helpful_ele";
    public final static String cleanWxCleanCacheGuideUnhelpfulEle = "clean_wxclean_cacheguide_unhelpful_ele";

    /**
     * Category-page show and click under "class_xmly_".
     */
    public static final String classXmlyFlpageZjShow = "class_xmly_flpage_zj_show";
    public static final String classXmlyFlpageZjClick = "class_xmly_flpage_zj_click";

    /**
     * Safety-check show, click, and safe/danger result shows. Safe plus danger covers each
     * finished check once if each check reports one result.
     */
    public final static String cleanAqCheckShow = "clean_aqcheck_show";
    public final static String cleanAqCheckClick = "clean_aqcheck_click";
    public final static String cleanAqCheckSafeShow = "clean_aqcheck_safe_show";
    public final static String cleanAqCheckDangerShow = "clean_aqcheck_danger_show";

    /**
     * The value "clean_newuser_icon_click" differs from cleanNewUserIconClick
     * ("clean_newuser_iconclick") only by an underscore, so the two fields send separate events.
     */
    public final static String cleanNewUserIconClick2 = "clean_newuser_icon_click";

    /**
     * Privacy popup show and allow/ban clicks.
     */
    public final static String cleanYsxyPopupShow = "clean_ysxy_popup_show";
    public final static String cleanYsxyPopupAllowClick = "clean_ysxy_popup_allowclick";
    public final static String cleanYsxyPopupBanClick = "clean_ysxy_popup_banclick";


    /**
     * The allow value uses "wxtx" and the ban value uses "wxts". The two land under different
     * prefixes, so a prefix filter on one misses the other.
     */
    public final static String cleanWxtxPopupAllowClick = "clean_wxtx_popup_allowclick";
    public final static String cleanWxtsPopupBanClick = "clean_wxts_popup_banclick";

    /**
     * Generic permission box show with allow and ban clicks. Allow plus ban should not exceed
     * shows.
     */
    public final static String cleanPermissionBoxShow = "clean_permissionbox_show";
    public final static String cleanPermissionBoxAllowClick = "clean_permissionbox_allowclick";
    public final static String cleanPermissionBoxBanClick = "clean_permissionbox_banclick";

    /**
     * New-user homepage show and an ad show after agreement.
     */
    public final static String cleanNewUserHomepageShow = "clean_newuser_homepage_show";

    public final static String cleanAllowAgreementAdShow = "clean_allowagreement_adshow";

    /**
     * Ad-switch request, success and fail counters. If each request ends in exactly one outcome,
     * requests equal success plus fail.
     */
    public final static String cleanAdSwitchRequestTimes = "clean_adswitch_request_times";
    public final static String cleanAdSwitchSucTimes = "clean_adswitch_suc_times";
    public final static String cleanAdSwitchFailTimes = "clean_adswitch_fail_times";

    /**
     * Safety-check permission close, followed by new-UI popup keys and personal-page UI-time keys.
     */
    public final static String cleanAqCheckPermissionClose = "clean_aqcheck_permission_close";

    public final static String cleanNewUiPopupShow = "clean_newui_popup_show";
    public final static String cleanNewUiPopupClick = "clean_newui_popup_click";
    public final static String cleanNewUiPopupClose = "clean_newui_popup_close";
    public final static String cleanMyPageNewUiTimes = "clean_mypage_newui_times";
    public final static String cleanMyPageOldUiTimes = "clean_mypage_oldui_times";

    /**
     * A short key with the "app_" prefix, different from the "clean_" and "c_" families.
     */
    public final static String appClean = "app_clean";

    /**
     * Delete- and clear-guide shows and votes, with values ending in "_ele". These are distinct
     * from the "…guide_show" and "…guide_helpful" keys without "_ele" below.
     */
    public final static String cleanWxCleanDeleteGuideShowEle = "clean_wxclean_deleteguide_show_ele";
    public final static String cleanWxCleanDeleteGuideHelpfulEle = "clean_wxclean_deleteguide_helpful_ele";
    public final static String cleanWxCleanDeleteGuideUnhelpfulEle = "clean_wxclean_deleteguide_unhelpful_ele";
    public final static String cleanWxCleanClearGuideShowEle = "clean_wxclean_clearguide_show_ele";
    public final static String cleanWxCleanClearGuideHelpfulEle = "clean_wxclean_clearguide_helpful_ele";
    public final static String cleanWxCleanClearGuideUnhelpfulEle = "clean_wxclean_clearguide_unhelpful_ele";
    /**
     * wxfile more show and click.
     */
    public final static String cleanWxFileMoreShow = "clean_wxfile_more_show";
    public final static String cleanWxFileMoreClick = "clean_wxfile_more_click";
    /**
     * Guide keys without the "_ele" suffix. Each differs from its "_ele" twin above, so both
     * families are counted separately.
     */
    public final static String cleanWxCleanDeleteGuideShow = "clean_wxclean_deleteguide_show";
    public final static String cleanWxCleanClearGuideShow = "clean_wxclean_clearguide_show";
    public final static String cleanWxCleanDeleteGuideHelpful = "clean_wxclean_deleteguide_helpful";
    public final static String cleanWxCleanDeleteGuideUnhelpful = "clean_wxclean_deleteguide_unhelpful";
    public final static String cleanWxCleanClearGuideHelpful = "clean_wxclean_clearguide_helpful";
    public final static String cleanWxCleanClearGuideUnhelpful = "clean_wxclean_clearguide_unhelpful";
    /**
     * Shortcut icon show and click for two features.
     */
    public final static String cleanNovelShortIconClick = "clean_novelshorticon_click";
    public final static String cleanNovelShortIconShow = "clean_novelshorticon_show";
    public final static String cleanNewShortIconClick = "clean_newshorticon_click";
    public final static String cleanNewShortIconShow = "clean_newshorticon_show";
    /**
     * Antivirus keys: show, network and no-network clicks, risk show, risk and no-risk finished,
     * and a new-user click.
     */
    public final static String cleanAntivirusShow = "clean_antivirus_show";
    public final static String cleanAntivirusNetClick = "clean_antivirus_net_click";
    public final static String cleanAntivirusNoNetClick = "clean_antivirus_nonet_click";
    public final static String cleanAntivirusRiskShow = "clean_antivirus_risk_show";
    public final static String cleanAntivirusRiskFinished = "clean_antivirus_risk_finished";
    public final static String cleanAntivirusNoRiskFinished = "clean_antivirus_norisk_finished";
    public final static String cleanNewUserAntivirusClick = "clean_newuser_antivirus_click";
    /**
     * The values contain a capital "A" ("clean_Android11_…"), sent as is.
     */
    public final static String cleanAndroid11LjShow = "clean_Android11_lj_show";

    public static final String cleanAndroid11NoLjShow = "clean_Android11_nolj_show";
    public static final String cleanAndroid11Finished = "clean_Android11_finished";

    //安全检测
    public final static String cleanVirusLogoClick = "clean_viruslogo_click";
    /**
     * Click and finished keys under "viruslogo", matching the logo pairs above.
     */
    public final static String cleanVirusLogoFinished = "clean_viruslogo_finished";

    /**
     * rnb clicks and finish shows for the virus feature.
     */
    public final static String cleanRnbVirusClicks = "clean_rnb_virusclicks";
    public final static String cleanRnbVirusFinishShows = "clean_rnb_virus_finishshows";

    /**
     * Function-push click and finish show for one more feature. They follow the "functionpush_"
     * pattern but are not included in the "all" keys unless a caller sends those too.
     */
    public final static String functionPushSjsdClicks = "functionpush_sjsd_clicks";
    public final static String functionPushSjsdFinishShow = "functionpush_sjsd_finishshow";


    /**
     * Unlocking keys: page and home shows and clicks, then popups numbered 1 and 2 with shows,
     * clicks and a close, repeated per feature token.
     */
    public final static String cleanSdCleanUnlockingShow = "clean_sdclean_unlocking_show";
    public final static String cleanSdCleanUnlockingClick = "clean_sdclean_unlocking_click";
    public final static String cleanSdCleanHomeUnlockingShow = "clean_sdclean_home_unlocking_show";
    public final static String cleanSdCleanHomeUnlockingClick = "clean_sdclean_home_unlocking_click";
    public final static String cleanSdCleanUnlockingPopup1Show = "clean_sdclean_unlockingpopup_1_show";
    public final static String cleanSdCleanUnlockingPopup2Show = "clean_sdclean_unlockingpopup_2_show";
    public final static String cleanSdCleanUnlockingPopup1Click = "clean_sdclean_unlockingpopup_1_click";
    public final static String cleanSdCleanUnlockingPopup2Click = "clean_sdclean_unlockingpopup_2_click";
    public final static String cleanSdCleanUnlockingPopupClose = "clean_sdclean_unlockingpopup_close";
    public final static String cleanSafetyUnlockingShow = "clean_safety_unlocking_show";
    public final static String cleanSafetyUnlockingClick = "clean_safety_unlocking_click";
    public final static String cleanAqCheckUnlockingPopup1Show = "clean_aqcheck_unlockingpopup_1_show";
    public final static String cleanAqCheckUnlockingPopup2Show = "clean_aqcheck_unlockingpopup_2_show";
    public final static String cleanAqCheckUnlockingPopup1Click = "clean_aqcheck_unlockingpopup_1_click";
    public final static String cleanAqCheckUnlockingPopup2Click = "clean_aqcheck_unlockingpopup_2_click";
    public final static String cleanSafetyUnlockingPopupClose = "clean_safety_unlockingpopup_close";
    public final static String cleanSjsdUnlockingPopup1Show = "clean_sjsd_unlockingpopup_1_show";
    public final static String cleanSjsdUnlockingPopup2Show = "clean_sjsd_unlockingpopup_2_show";
    public final static String cleanSjsdUnlockingPopup1Click = "clean_sjsd_unlockingpopup_1_click";
    public final static String cleanSjsdUnlockingPopup2Click = "clean_sjsd_unlockingpopup_2_click";
    public final static String cleanXchfUnlockingPopup1Show = "clean_xchf_unlockingpopup_1_show";
    public final static String cleanXchfUnlockingPopup1Click = "clean_xchf_unlockingpopup_1_click";
    public final static String cleanHbtxUnlockingPopup1Show = "clean_hbtx_unlockingpopup_1_show";
    public final static String cleanHbtxUnlockingPopup2Show = "clean_hbtx_unlockingpopup_2_show";
    public final static String cleanHbtxUnlockingPopup1Click = "clean_hbtx_unlockingpopup_1_click";
    public final static String cleanHbtxUnlockingPopup2Click = "clean_hbtx_unlockingpopup_2_click";
    public final static String cleanKmyhUnlockingPopup1Show = "clean_kmyh_unlockingpopup_1_show";
    public final static String cleanKmyhUnlockingPopup2Show = "clean_kmyh_unlockingpopup_2_show";
    public final static String cleanKmyhUnlockingPopup1Click = "clean_kmyh_unlockingpopup_1_click";
    public final static String cleanKmyhUnlockingPopup2Click = "clean_kmyh_unlockingpopup_2_click";
    /**
     * Finish-page reclean and unlock-popup keys, one show and click pair of each per flow. The
     * flow token is the only part that changes.
     */
    public final static String cleanLjCleanFinishRecleanShow = "clean_ljclean_finish_reclean_show";
    public final static String cleanLjCleanFinishRecleanClick = "clean_ljclean_finish_reclean_click";
    public final static String cleanLjCleanFinishUnlockPopupShow = "clean_ljclean_finish_unlockpopup_show";
    public final static String cleanLjCleanFinishUnlockPopupClick = "clean_ljclean_finish_unlockpopup_click";
    public final static String cleanWxCleanFinishRecleanShow = "clean_wxclean_finish_reclean_show";
    public final static String cleanWxCleanFinishRecleanClick = "clean_wxclean_finish_reclean_click";
    public final static String cleanWxCleanFinishUnlockPopupShow = "clean_wxclean_finish_unlockpopup_show";
    public final static String cleanWxCleanFinishUnlockPopupClick = "clean_wxclean_finish_unlockpopup_click";
    public final static String cleanQqCleanFinishRecleanShow = "clean_qqclean_finish_reclean_show";
    public final static String cleanQqCleanFinishRecleanClick = "clean_qqclean_finish_reclean_click";
    public final static String cleanQqCleanFinishUnlockPopupShow = "clean_qqclean_finish_unlockpopup_show";
    public final static String cleanQqCleanFinishUnlockPopupClick = "clean_qqclean_finish_unlockpopup_click";
    public final static String cleanSjjsFinishRecleanShow = "clean_sjjs_finish_reclean_show";
    public final static String cleanSjjsFinishRecleanClick = "clean_sjjs_finish_reclean_click";
    public final static String cleanSjjsFinishUnlockPopupShow = "clean_sjjs_finish_unlockpopup_show";
    public final static String cleanSjjsFinishUnlockPopupClick = "clean_sjjs_finish_unlockpopup_click";
    public final static String cleanSdCleanFinishRecleanShow = "clean_sdclean_finish_reclean_show";
    public final static String cleanSdCleanFinishRecleanClick = "clean_sdclean_finish_reclean_click";
    public final static String cleanSdCleanFinishUnlockPopupShow = "clean_sdclean_finish_unlockpopup_show";
    public final static String cleanSdCleanFinishUnlockPopupClick = "clean_sdclean_finish_unlockpopup_click";
    public final static String cleanXchfUnlockPopupShow = "clean_xchf_unlockpopup_show";
    public final static String cleanKmyhFinishRecleanShow = "clean_kmyh_finish_reclean_show";
    public final static String cleanKmyhFinishRecleanClick = "clean_kmyh_finish_reclean_click";
    public final static String cleanKmyhFinishUnlockPopupShow = "clean_kmyh_finish_unlockpopup_show";
    public final static String cleanKmyhFinishUnlockPopupClick = "clean_kmyh_finish_unlockpopup_click";
    /**
     * Ad close keys for two placements, then function, push and finished-page keys for one
     * feature.
     */
    public final static String cleanTjwadAdClose = "clean_tjwad_ad_close";
    public final static String cleanBqpAdAdClose = "clean_bqpad_ad_close";
    public final static String cleanKmyhFunctionClick = "clean_kmyh_function_click";
    public final static String cleanKmyhFunctionPushClick = "clean_kmyh_functionpush_click";
    public final static String cleanKmyhFinishedPageShow = "clean_kmyh_finished_page_show";
    /**
     * These values contain a literal "+" ("1+1"). It is sent as is by all helpers, since trim
     * leaves it untouched; any report filter must escape it where "+" has a special meaning.
     */
    public final static String cleanLjCleanOnePlusOneRecleanShow = "clean_ljclean_1+1_reclean_show";
    public final static String cleanLjCleanOnePlusOneRecleanClick = "clean_ljclean_1+1_reclean_click";
    public final static String cleanLjCleanOnePlusOneUnlockPopupShow = "clean_ljclean_1+1_unlockpopup_show";
    public final static String cleanLjCleanOnePlusOneUnlockPopupClick = "clean_ljclean_1+1_unlockpopup_click";
    public final static String cleanWxCleanOnePlusOneRecleanShow = "clean_wxclean_1+1_reclean_show";
    public final static String cleanWxCleanOnePlusOneRecleanClick = "clean_wxclean_1+1_reclean_click";
    public final static String cleanWxCleanOnePlusOneUnlockPopupShow = "clean_wxclean_1+1_unlockpopup_show";
    public final static String cleanWxCleanOnePlusOneUnlockPopupClick = "clean_wxclean_1+1_unlockpopup_click";
    public final static String cleanQqCleanOnePlusOneRecleanShow = "clean_qqclean_1+1_reclean_show";
    public final static String cleanQqCleanOnePlusOneRecleanClick = "clean_qqclean_1+1_reclean_click";
    /**
     * Two short keys without the "clean_" prefix.
     */
    public final static String usuallDicm = "usuall_dicm";
    public final static String openClean = "open_clean";
    /**
     * "1+1" normal-function show and click pairs per flow, parallel to the reclean and
     * unlock-popup pairs.
     */
    public final static String cleanQqCleanOnePlusOneNormalFunctionShow = "clean_qqclean_1+1_normalfunction_show";
    public final static String cleanQqCleanOnePlusOneNormalFunctionClick = "clean_qqclean_1+1_normalfunction_click";
    public final static String cleanSjjsOnePlusOneNormalFunctionShow = "clean_sjjs_1+1_normalfunction_show";
    public final static String cleanSjjsOnePlusOneNormalFunctionClick = "clean_sjjs_1+1_normalfunction_click";
    public final static String cleanSdCleanOnePlusOneNormalFunctionShow = "clean_sdclean_1+1_normalfunction_show";
    public final static String cleanSdCleanOnePlusOneNormalFunctionClick = "clean_sdclean_1+1_normalfunction_click";
    public final static String cleanSjsdOnePlusOneNormalFunctionShow = "clean_sjsd_1+1_normalfunction_show";
    public final static String cleanSjsdOnePlusOneNormalFunctionClick = "clean_sjsd_1+1_normalfunction_click";
    public final static String cleanAqCheckOnePlusOneNormalFunctionShow = "clean_aqcheck_1+1_normalfunction_show";
    public final static String cleanAqCheckOnePlusOneNormalFunctionClick = "clean_aqcheck_1+1_normalfunction_click";
    public final static String cleanTzlCleanOnePlusOneNormalFunctionShow = "clean_tzlclean_1+1_normalfunction_show";
    public final static String cleanTzlCleanOnePlusOneNormalFunctionClick = "clean_tzlclean_1+1_normalfunction_click";
    public final static String cleanKmyhOnePlusOneRecleanShow = "clean_kmyh_1+1_reclean_show";
    public final static String cleanKmyhOnePlusOneRecleanClick = "clean_kmyh_1+1_reclean_click";
    public final static String cleanKmyhOnePlusOneUnlockPopupShow = "clean_kmyh_1+1_unlockpopup_show";
    public final static String cleanKmyhOnePlusOneUnlockPopupClick = "clean_kmyh_1+1_unlockpopup_click";
    public final static String cleanKmyhOnePlusOneNormalFunctionShow = "clean_kmyh_1+1_normalfunction_show";
    public final static String cleanKmyhOnePlusOneNormalFunctionClick = "clean_kmyh_1+1_normalfunction_click";
    /**
     * Scanning popups numbered 1 and 2, each with show, close and click, then a stop click.
     */
    public final static String cleanSdCleanScanningPopup1Show = "clean_sdclean_scanning_popup1show";
    public final static String cleanSdCleanScanningPopup2Show = "clean_sdclean_scanning_popup2show";
    public final static String cleanSdCleanScanningPopup1Close = "clean_sdclean_scanning_popup1close";
    public final static String cleanSdCleanScanningPopup1Click = "clean_sdclean_scanning_popup1click";
    public final static String cleanSdCleanScanningPopup2Close = "clean_sdclean_scanning_popup2close";
    public final static String cleanSdCleanScanningPopup2Click = "clean_sdclean_scanning_popup2click";
    public final static String cleanSdCleanStopClick = "clean_sdclean_stop_click";
    /**
     * Novel home big-flow show.
     */
    public final static String cleanNovelHomeBigFlowShow = "clean_novelhome_bigflow_show";
    /**
     * The remaining "1+1" unlock-popup and reclean pairs for the other flows. The flows differ
     * only by the token after "clean_".
     */
    public final static String cleanQqCleanOnePlusOneUnlockPopupShow = "clean_qqclean_1+1_unlockpopup_show";
    public final static String cleanQqCleanOnePlusOneUnlockPopupClick = "clean_qqclean_1+1_unlockpopup_click";
    public final static String cleanSjjsOnePlusOneRecleanShow = "clean_sjjs_1+1_reclean_show";
    public final static String cleanSjjsOnePlusOneRecleanClick = "clean_sjjs_1+1_reclean_click";
    public final static String cleanSjjsOnePlusOneUnlockPopupShow = "clean_sjjs_1+1_unlockpopup_show";
    public final static String cleanSjjsOnePlusOneUnlockPopupClick = "clean_sjjs_1+1_unlockpopup_click";
    public final static String cleanSdCleanOnePlusOneRecleanShow = "clean_sdclean_1+1_reclean_show";
    public final static String cleanSdCleanOnePlusOneRecleanClick = "clean_sdclean_1+1_reclean_click";
    public final static String cleanSdCleanOnePlusOneUnlockPopupShow = "clean_sdclean_1+1_unlockpopup_show";
    public final static String cleanSdCleanOnePlusOneUnlockPopupClick = "clean_sdclean_1+1_unlockpopup_click";
    public final static String cleanSjsdOnePlusOneRecleanShow = "clean_sjsd_1+1_reclean_show";
    public final static String cleanSjsdOnePlusOneRecleanClick = "clean_sjsd_1+1_reclean_click";
    public final static String cleanSjsdOnePlusOneUnlockPopupShow = "clean_sjsd_1+1_unlockpopup_show";
    public final static String cleanSjsdOnePlusOneUnlockPopupClick = "clean_sjsd_1+1_unlockpopup_click";
    public final static String cleanAqCheckOnePlusOneRecleanShow = "clean_aqcheck_1+1_reclean_show";
    public final static String cleanAqCheckOnePlusOneRecleanClick = "clean_aqcheck_1+1_reclean_click";
    public final static String cleanAqCheckOnePlusOneUnlockPopupShow = "clean_aqcheck_1+1_unlockpopup_show";
    public final static String cleanAqCheckOnePlusOneUnlockPopupClick = "clean_aqcheck_1+1_unlockpopup_click";
    public final static String cleanTzlCleanOnePlusOneRecleanShow = "clean_tzlclean_1+1_reclean_show";
    public final static String cleanTzlCleanOnePlusOneRecleanClick = "clean_tzlclean_1+1_reclean_click";
    public final static String cleanTzlCleanOnePlusOneUnlockPopupShow = "clean_tzlclean_1+1_unlockpopup_show";
    public final static String cleanTzlCleanOnePlusOneUnlockPopupClick = "clean_tzlclean_1+1_unlockpopup_click";
    public final static String cleanLjCleanOnePlusOneNormalFunctionShow = "clean_ljclean_1+1_normalfunction_show";
    public final static String cleanLjCleanOnePlusOneNormalFunctionClick = "clean_ljclean_1+1_normalfunction_click";
    public final static String cleanWxCleanOnePlusOneNormalFunctionShow = "clean_wxclean_1+1_normalfunction_show";
    public final static String cleanWxCleanOnePlusOneNormalFunctionClick = "clean_wxclean_1+1_normalfunction_click";
    /**
     * Short "r_" key, the only one with this prefix.
     */
    public final static String rScan = "r_scan";
    /**
     * Novel home big-flow reading and see-more pairs, then plugin popups 1 and 2 with their add-to
     * actions.
     */
    public final static String cleanNovelHomeBigFlowReadingShow = "clean_novelhome_bigflow_readingshow";
    public final static String cleanNovelHomeBigFlowReadingClick = "clean_novelhome_bigflow_readingclick";
    public final static String cleanNovelHomeBigFlowSeeMoreShow = "clean_novelhome_bigflow_seemoreshow";
    public final static String cleanNovelHomeBigFlowSeeMoreClick = "clean_novelhome_bigflow_seemoreclick";
    public final static String cleanNovelPluginPopup1Show = "clean_novelplugin_popup1show";
    public final static String cleanNovelPluginPopup1AddTo = "clean_novelplugin_popup1addto";
    public final static String cleanNovelPluginPopup2Show = "clean_novelplugin_popup2show";
    public final static String cleanNovelPluginPopup2AddTo = "clean_novelplugin_popup2addto";
    /**
     * Homepage card shows and clicks per card.
     */
    public final static String cleanHomepageSjjsCardShow = "clean_homepage_sjjscard_show";
    public final static String cleanHomepageWxCleanCardShow = "clean_homepage_wxcleancard_show";
    public final static String cleanHomepageVirusCardShow = "clean_homepage_viruscard_show";
    public final static String cleanHomepageWxCleanCardClick = "clean_homepage_wxcleancard_click";
    public final static String cleanHomepageVirusCardClick = "clean_homepage_viruscard_click";
    public final static String cleanHomepageSjjsCardClick = "clean_homepage_sjjscard_click";
    /**
     * Active-sliding card clicks. The first key adds "notcleaned" to separate that state.
     */
    public final static String cleanNotCleanedActiveSlidingSjjsCardClick = "clean_notcleaned_activesliding_sjjscard_click";
    public final static String cleanActiveSlidingSjjsCardClick = "clean_activesliding_sjjscard_click";
    public final static String cleanActiveSlidingWxCleanCardClick = "clean_activesliding_wxcleancard_click";
    public final static String cleanActiveSlidingVirusCardClick = "clean_activesliding_viruscard_click";
    /**
     * Short "c_" key; see the note at cFloat.
     */
    public final static String cXiha = "c_xiha";

    /**
     * The value reads "ads_showfistpage", spelled differently from the field name. Reports must
     * use the value.
     */
    public final static String adsShowFirstPage = "ads_showfistpage";

    /**
     * Back click on the top bar of a news-info page.
     */
    public final static String newInfoTopBackClick = "newinfo_top_back_click";

    public static final String cleanYmDesktopShow = "clean_ym_desktop_show";
    /**
     * Upper case, like CLEAN_MARKET_CLICK, and sent as written.
     */
    public static final String cleanJrrdClick = "CLEAN_JRRD_CLICK";

    /**
     * UMENG 页面活动统计。在start和end之间才被认为有效。
     *
     * @param cxt
     */
    public static void onResume(Context cxt) {

        // Logs the caller's class before forwarding. cxt must be non-null, because getClass() is
        // called on it first. For an anonymous or local class, getCanonicalName returns null and
        // the log shows "null", but the forward still runs.
        Logger.exi("UmengPage", "UMengAgent---onResume ---- 2544 --  " + cxt.getClass().getCanonicalName());
        // Each call should be matched by onPause on the same Context. Session time is measured by
        // the SDK between the two, so an unmatched call leaves the interval open.
        MobclickAgent.onResume(cxt);
    }

    /**
     * UMENG 页面活动统计。在start和end之间才被认为有效。
     *
     * @param cxt
     */
    public static void onPause(Context cxt) {
        // Same null rule as onResume: a null cxt throws at getClass() before the SDK is called, so
        // the pause is not recorded.
        Logger.exi("UmengPage", "UMengAgent---onPause ---- 2553 --  " + cxt.getClass().getCanonicalName());
        MobclickAgent.onPause(cxt);
    }

    /**
     * UMENG 页面活动统计。在start和end之间才被认为有效。
     *
     * @param pagename
     */
    public static void onPageStart(String pagename) {
        // pagename goes to the log and the SDK unchanged, with no trim as onEvent does. The name
        // given to onPageEnd must match exactly: "Home" and "Home " are two different pages.
        Logger.exi("UmengPage", "UMengAgent---onPageStart ---- 2556 -- value = " + pagename);
        MobclickAgent.onPageStart(pagename);
    }

    /**
     * UMENG 页面活动统计。在start和end之间才被认为有效。
     *
     * @param pagename
     */
    public static void onPageEnd(String pagename) {
        // Must receive the same string that started the page. A different string ends nothing and
        // leaves the started page open.
        Logger.exi("UmengPage", "UMengAgent---onPageEnd ---- 2561 -- value = " + pagename);
        MobclickAgent.onPageEnd(pagename);
    }
    //**************** Event Statistics *********************//
    public static void onEvent(Context cxt, String key) {
        // Logs the raw key, then sends it trimmed. trim() removes leading and trailing whitespace
        // only, so " c_clean " is sent as "c_clean", with inner spaces and case kept. A null key
        // passes the log, since concatenation prints "null", but throws NullPointerException at
        // trim, so nothing is sent.
        Logger.exi("umeng", "UMengAgent---onEvent ---- " + key);
        MobclickAgent.onEvent(cxt, key.trim());
    }

    /**
     * Same as the two-argument form, but whatever CleanAppApplication.getInstance() returns is
     * used as the Context. This lets it be called where no Activity is at hand.
     */
    public static void onEvent(String key) {
        Logger.exi("umeng", "UMengAgent---onEvent ---- " + key);
        MobclickAgent.onEvent(CleanAppApplication.getInstance(), key.trim());
    }

    /**
     * Only name is trimmed; the second string is passed as the event label exactly as given. The
     * log prints name, then the word "title", then that label.
     */
    public static void onEvent(Context cxt, String name, String key) {
        Logger.exi("umeng", "UMengAgent---onEvent ---- " + name + " title " + key);
        MobclickAgent.onEvent(cxt, name.trim(), key);
    }

    /**
     * Unlike onEvent, the key is not trimmed here, so a key with surrounding spaces is sent with
     * them. The caller's map object is passed straight to the SDK.
     */
    public static void onEventCount(Context cxt, String key, Map<String, String> map) {
        // The log text is built only when Constants.PRIVATE_LOG_CONTROLER is true. With the flag
        // on, a null map throws at keySet() before anything is sent; with it off, the null goes
        // straight to MobclickAgent.
        if (Constants.PRIVATE_LOG_CONTROLER) {
            StringBuffer buffer = new StringBuffer();
            // Each entry appends "mapkey = k value = v" and a full-width comma; for example,
            // {from=home} gives "mapkey = from value = home，". Entries appear in the map's own
            // iteration order, which for a HashMap is not the insertion order.
            for (String mapkey : map.keySet()) {
                buffer.append("mapkey = " + mapkey + " value = " + map.get(mapkey) + "，");
            }
            Logger.exi("umeng", "UMengAgent---onEventCount ----key-- " + key + "--map ==>   " + buffer.toString());
        }
        // The SDK receives the key and the same map instance the caller passed. Whatever it holds
        // at this point is what gets reported.
        MobclickAgent.onEvent(cxt, key, map);
    }

    /**
     * Wraps one attribute pair into a new map, so a caller need not build one. For example,
     * valuekey "from" and value "home" produce {from=home}.
     */
    public static void onEventOneKeyCount(Context cxt, String key, String valuekey, String value) {

        if (Constants.PRIVATE_LOG_CONTROLER) {
            StringBuffer buffer = new StringBuffer();
            buffer.append("mapkey = " + valuekey + " value = " + value + "，");
            Logger.exi("umeng", "UMengAgent---onEventCount ----key-- " + key + "--map ==>  " + buffer.toString());
        }

        // A fresh HashMap on every call means attributes never carry over between events. HashMap
        // accepts null keys and values, so a null is passed on as given.
        Map<String, String> map = new HashMap<>();
        map.put(valuekey, value);
        MobclickAgent.onEvent(cxt, key, map);
    }

    /**
     * Sends one event with two attributes. As in onEventOneKeyCount, the key is not trimmed.
     */
    public static void onEvent2KeyCount(Context cxt, String key, String valuekey1, String value1,
                                        String valuekey2, String value2) {

        if (Constants.PRIVATE_LOG_CONTROLER) {
            StringBuffer buffer = new StringBuffer();
            buffer.append("mapkey = " + valuekey1 + " value = " + value1 + "，");
            buffer.append("mapkey2 = " + valuekey2 + " value2 = " + value2 + "，");
            Logger.exi("umeng", "UMengAgent---onEventCount ----key-- " + key + "--map ==>  " + buffer.toString());
        }

        // If valuekey1 equals valuekey2, the second put replaces the first. Keys "a","a" with
        // values "1","2" give {a=2}, a one-entry map, although the log line shows both pairs.
        Map<String, String> map = new HashMap<>();
        map.put(valuekey1, value1);
        map.put(valuekey2, value2);
        MobclickAgent.onEvent(cxt, key, map);
    }

    /**
     * Same as the overload above, but sends with whatever CleanAppApplication.getInstance()
     * returns as the Context.
     */
    public static void onEvent2KeyCount(String key, String valuekey1, String value1,
                                        String valuekey2, String value2) {
        if (Constants.PRIVATE_LOG_CONTROLER) {

            StringBuffer buffer = new StringBuffer();
            buffer.append("mapkey = " + valuekey1 + " value = " + value1 + "，");
            buffer.append("mapkey2 = " + valuekey2 + " value2 = " + value2 + "，");
            Logger.exi("umeng", "UMengAgent---onEventCount ----key-- " + key + "--map ==>  " + buffer.toString());
        }
        // The same overwrite rule holds: equal attribute names leave only value2 in the map.
        Map<String, String> map = new HashMap<>();
        map.put(valuekey1, value1);
        map.put(valuekey2, value2);
        MobclickAgent.onEvent(CleanAppApplication.getInstance(), key, map);
    }


    /**
     * 上传异常
     *
     * @param context
     * @param error
     */

    public static void reportError(Context context, String error) {
        // Forwards the error text to the SDK's error report, with no log line, unlike the event
        // methods.
        MobclickAgent.reportError(context, error);
    }

    /**
     * Throwable form of reportError. The exception object is passed on as given.
     */
    public static void reportError(Context context, Throwable e) {
        MobclickAgent.reportError(context, e);
    }

    public static boolean isUmengLastTimeAfterOneDay(String umkey) {
        // The preference key is umkey plus "_last_time"; for example, "c_clean" reads
        // "c_clean_last_time". This is the same key putUmengLastTime writes, so both calls must
        // use the same umkey.
        long umlastTime = PrefsCleanUtil.getInstance().getLong(umkey + "_last_time");
        Date curDate = new Date();
        // The result rests on TimeUtil.getOffectDay, called with the current time first and the
        // stored time second. Whatever day offset it returns is compared against 1 below.
        long deltatime = TimeUtil.getOffectDay(curDate.getTime(), umlastTime);
        // An offset of 1 or more returns true; 0 or a negative offset returns false. A stored time
        // later than now, as after the clock moves back, can therefore give false.
        if (deltatime >= 1) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Stores the current time under the key that isUmengLastTimeAfterOneDay reads. To limit an
     * event by day, check first, send, then call this. Calling it before the check makes the check
     * compare against the moment just stored.
     */
    public static void putUmengLastTime(String umkey) {
        // System.currentTimeMillis follows the device clock. Changing the clock moves what is
        // stored and what the next check compares against.
        long currentTime = System.currentTimeMillis();
        PrefsCleanUtil.getInstance().putLong(umkey + "_last_time", currentTime);
    }

    // ---- 事件与参数名
    public final static String BIG_FILE_CLEAN_DONE = "big_file_clean_done";
    /**
     * Upper-case field names holding lowercase values. Identifier style does not affect what is
     * sent; only the value string reaches the SDK.
     */
    public final static String BIG_FILE_DELETE_CLICK = "big_file_delete_click";
    public final static String BIG_FILE_EMPTY_CARD_SHOW = "big_file_empty_card_show";
    public final static String BIG_FILE_FOUND = "big_file_found";
    public final static String BIG_FILE_HEADER_CLICK = "big_file_header_click";
    public final static String BIG_FILE_NOT_FOUND = "big_file_not_found";
    /**
     * Its value equals that of cleanFirstStartAdShow, so events sent through either field are
     * counted as one event.
     */
    public final static String CLEAN_FIRST_START_AD_SHOW = "clean_first_start_ad_show";
    /**
     * The value "clean_kp_tp_fp_finish_shows" differs from cleanKpTpFpFinishShows
     * ("clean_kp_tpfp_finish_shows") by underscores, so the two are separate events.
     */
    public final static String CLEAN_KP_TP_FP_FINISH_SHOWS = "clean_kp_tp_fp_finish_shows";
    /**
     * Permission-state keys. Those in the "clean_permission_from_" family all share that prefix
     * and differ only in the source token.
     */
    public final static String CLEAN_NO_NECESSARY_PERMISSION = "clean_no_necessary_permission";
    public final static String CLEAN_NO_NECESSARY_PERMISSION_ENTER = "clean_no_necessary_permission_enter";
    public final static String CLEAN_NO_PHPERMISSION_NECESSARY = "clean_no_phpermission_necessary";
    public final static String CLEAN_PERMISSION_FROM_ANTIVIRUS = "clean_permission_from_antivirus";
    public final static String CLEAN_PERMISSION_FROM_DEEP_CLEAN = "clean_permission_from_deep_clean";
    public final static String CLEAN_PERMISSION_FROM_OPTIMIZE = "clean_permission_from_optimize";
    public final static String CLEAN_PERMISSION_FROM_SAFE_SCAN = "clean_permission_from_safe_scan";
    /**
     * Differs from cleanCleanLogoFinished only in the case of its first letter. Java treats them
     * as two fields, and their values differ ("clean_clean_logo_finished" and
     * "clean_cleanlogo_finished"), so picking the wrong one sends a different event.
     */
    public final static String CleanCleanLogoFinished = "clean_clean_logo_finished";
    /**
     * The same first-letter-case pairing as with cleanExitWindowCleanFinishShow and
     * cleanExitWindowSpeedFinishShow. The values here spell "exit_window", so they are distinct
     * events.
     */
    public final static String CleanExitWindowCleanFinishShow = "clean_exit_window_clean_finish_show";
    public final static String CleanExitWindowSpeedFinishShow = "clean_exit_window_speed_finish_show";
    /**
     * Pairs with cleanKpJsFpFinishShows and cleanKpWxFpFinishShows by name only. These values
     * split "js_fp" and "wx_fp" with an underscore, so they are different keys.
     */
    public final static String CleanKpJsFpFinishShows = "clean_kp_js_fp_finish_shows";
    public final static String CleanKpWxFpFinishShows = "clean_kp_wx_fp_finish_shows";
    /**
     * Counterparts of cleanXzclLjFinishShows and cleanXzclNoLjFinishShows, differing in
     * first-letter case. The values add underscores ("lj_finish", "no_lj_finish").
     */
    public final static String CleanXzclLjFinishShows = "clean_xzcl_lj_finish_shows";
    public final static String CleanXzclNoLjFinishShows = "clean_xzcl_no_lj_finish_shows";
    public final static String FIRST_PAGE_AD_SHOW = "first_page_ad_show";
    /**
     * Counterparts of the functionPush…FinishShow fields, differing in first-letter case. Their
     * values use "function_push_…" with underscores instead of "functionpush_…".
     */
    public final static String FunctionPushAllFinishShow = "function_push_all_finish_show";
    public final static String FunctionPushLjQlFinishShow = "function_push_lj_ql_finish_show";
    public final static String FunctionPushSjJsFinishShow = "function_push_sj_js_finish_show";
    public final static String FunctionPushWxQlFinishShow = "function_push_wx_ql_finish_show";
    /**
     * Attribute-style names. Passed as valuekey to the KeyCount methods, they name the attribute
     * that carries the value.
     */
    public final static String KEY_DEVICE_PRODUCT = "key_device_product";
    public final static String KEY_PHONE_MODEL = "key_phone_model";
    public final static String NOTIFY_PERMISSION_OPENED = "notify_permission_opened";
    public final static String PERMISSION_PHONE_DENIED = "permission_phone_denied";
    /**
     * An attribute-style name. The "source_" values below read as candidate values for it, sent
     * with onEventOneKeyCount as valuekey and value.
     */
    public final static String PERMISSION_SOURCE_KEY = "permission_source_key";
    public final static String PERMISSION_STORAGE_DENIED = "permission_storage_denied";
    public final static String RESIDUE_DIALOG_CLOSE = "residue_dialog_close";
    public final static String SIMILAR_PIC_CLICK = "similar_pic_click";
    public final static String SOURCE_APP_MANAGER = "source_app_manager";
    public final static String SOURCE_NOTIFY_CLEAN = "source_notify_clean";
    public final static String SOURCE_SLIM_ITEM = "source_slim_item";
    /**
     * Show and click pairs for four splash functions. Clicks over shows gives each function's
     * rate; for example, 30 over 300 is 10%.
     */
    public final static String SPLASH_FUNC_MEMORY_CLICK = "splash_func_memory_click";
    public final static String SPLASH_FUNC_MEMORY_SHOW = "splash_func_memory_show";
    public final static String SPLASH_FUNC_PIC_CLICK = "splash_func_pic_click";
    public final static String SPLASH_FUNC_PIC_SHOW = "splash_func_pic_show";
    public final static String SPLASH_FUNC_SHORT_VIDEO_CLICK = "splash_func_short_video_click";
    public final static String SPLASH_FUNC_SHORT_VIDEO_SHOW = "splash_func_short_video_show";
    public final static String SPLASH_FUNC_WX_CLICK = "splash_func_wx_click";
    public final static String SPLASH_FUNC_WX_SHOW = "splash_func_wx_show";
    /**
     * Label keys differing only in the final letter, plus two permission labels. They are
     * snake_case keys, unlike the Chinese cleanLabel fields above.
     */
    public final static String cleanLabelJA = "clean_label_j_a";
    public final static String cleanLabelJB = "clean_label_j_b";
    public final static String cleanLabelJD = "clean_label_j_d";
    public final static String cleanLabelJJ = "clean_label_j_j";
    public final static String cleanLabelJT = "clean_label_j_t";
    public final static String cleanLabelJV = "clean_label_j_v";
    public final static String cleanLabelJX = "clean_label_j_x";
    public final static String cleanLabelPhonePermission = "clean_label_phone_permission";
    public final static String cleanLabelStoragePermission = "clean_label_storage_permission";
    /**
     * The same value as cleanGjbbxShow, so both fields feed one event. This one is final, so its
     * value is fixed when the code is compiled.
     */
    public final static String clean_gjbbx_show = "clean_gjbbx_show";
    /**
     * The same value as cleanPddShow; events sent through either field are counted together.
     */
    public final static String clean_pdd_show = "clean_pdd_show";
    /**
     * Residue and service-notification keys, each sent as its own event.
     */
    public final static String EVENT_DELETE_RESIDUE = "event_delete_residue";
    public final static String GARBAGE_CLEAN_SERVICE_NOTIFY = "garbage_clean_service_notify";
    public final static String MEMORY_CLEAN_SERVICE_NOTIFY = "memory_clean_service_notify";
    public final static String RESIDUE_DETAIL_CLEAN = "residue_detail_clean";
}
