/*
 * Shows a full-screen exit dialog promoting one task chosen by BackPressFlags.getCloseProject().
 * onCreate reads that type, builds a single matching BackEvent, binds the views and settles a
 * garbage size. It then fills the icon, description, button and a title that, for types 1 and 2,
 * is formatted from stored data. The action button posts the BackEvent on EventBus, cancels the
 * matching notification and dismisses. Back and the close button run onExitConfirmed instead,
 * which resets flags, reports analytics and posts a close event on EventBus.
 */
package com.eldatix.clean.onback;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewParent;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.seldeno.next.util.TextStyleUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.eldatix.clean.activity.CleanAppApplication;
import com.eldatix.clean.entity.CleanEventBusEntity;
import com.eldatix.clean.umeng.UmengAnalytics;
import com.eldatix.clean.util.AppUtil;
import com.eldatix.clean.util.CleanGarbageBackScanUtil;
import com.eldatix.clean.util.Logger;
import com.eldatix.clean.util.NotifyPushDataUtil;
import com.eldatix.clean.util.PrefsCleanUtil;
import com.eldatix.toutiao.R;

import de.greenrobot.event.EventBus;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Random;

public class CleanHomeOnCloseDialog extends Dialog implements View.OnClickListener {

    List<BackEvent> items = new ArrayList<>();
    long garbageSize = 0;
    private int closeType;
    private ImageView closeIcon;
    private TextView titleText;
    private TextView descText;
    private TextView btnText;
    public static boolean sShowing = false;
    public CleanHomeOnCloseDialog(Context context) {
        super(context, R.style.Dialog_Fullscreen);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_on_close);
        // closeType has to be read before buildItems, which picks the item from it.
        closeType = BackPressFlags.getInstance().getCloseProject();
        sShowing = true;
        buildItems();
        initViews();
        // This must run before the title is set, because type 1 formats garbageSize into the
        // title.
        initGarbageSize();
        if(items != null && items.size() > 0) {
            // buildItems always adds exactly one item, so this is that item.
            BackEvent item = items.get(0);
            closeIcon.setImageResource(item.getIconId());
            descText.setText(item.getDesc());
            btnText.setText(item.getBtnDesc());
            if(1 == closeType) {
                long garbageFinishTime = PrefsCleanUtil.getInstance().getLong("clean_cleaned_in_half_minutes", 0);
                Logger.exi("devtag", "CleanHomeOnbackController CleanHomeOnCloseDialog garbageFinishTime " + garbageFinishTime + " garbageSize = " + garbageSize);
                // Type 1 shows title11 when the stored clean time is non-zero and less than 60 000
                // ms old. Otherwise it formats garbageSize by joining the two elements returned by
                // formetFileSizeArray, falling back to title11 if the array is null or not two
                // long.
                if(garbageFinishTime != 0 && System.currentTimeMillis() - garbageFinishTime < 60*1000){
                    titleText.setText(CleanAppApplication.getInstance().getString(R.string.clean_onclose_title11));
                }else {
                    String[] info = AppUtil.formetFileSizeArray(garbageSize);
                    if(info != null && info.length == 2) {
                        titleText.setText(String.format(CleanAppApplication.getInstance().getString(R.string.clean_onclose_title1), info[0].concat(info[1])));
                    } else {
                        titleText.setText(CleanAppApplication.getInstance().getString(R.string.clean_onclose_title11));
                    }
                }
            } else if(2 == closeType) {
                int memory = PrefsCleanUtil.getInstance().getInt("clean_memory_record");
                // A reading of 50 or more is replaced by 100 minus it, so 70 becomes 30 while 40
                // stays 40. The result fills clean_onclose_title2.
                if(memory >= 50) {
                    memory = 100-memory;
                }
                titleText.setText(String.format(CleanAppApplication.getInstance().getString(R.string.clean_onclose_title2), memory));
            } else {
                // Every type other than 1 and 2 uses the item's own title resource.
                titleText.setText(item.getTitle());
            }
        }
        // This is the same prefs key the back dialog stamps with its show time.
        PrefsCleanUtil.getInstance().putLong("clean_show_onback_page_last_time", System.currentTimeMillis());
    }

    /**
     * 483 × 1024 × 1024 = 506,462,208 is computed in int arithmetic, fits in an int, and is then
     * widened to long.
     */
    final long defaultGarbageSize = 483*1024*1024;

    /**
     * The size is taken from the scanned total, then a random size, then the fixed default. Each
     * fallback is used only when the value before it is zero or negative.
     */
    private void initGarbageSize() {
        garbageSize = CleanGarbageBackScanUtil.getInstance().getNotificationTotalSize();
        if(garbageSize <= 0) {
            Logger.exi("devtag", "CleanHomeOnbackController getNotificationTotalSize error ");
            garbageSize = randomGarbageSize();
        }
        if(garbageSize <= 0) {
            Logger.exi("devtag", "CleanHomeOnbackController getRandomGarbageSize error ");
            garbageSize = defaultGarbageSize;
        }
        Logger.exi("devtag", "CleanHomeOnbackController garbageInit " + garbageSize);

    }

    // 随机生成 483MB ~ 2559MB 的垃圾大小
    private long randomGarbageSize() {
        Random random = new Random();
        // i is a long, so the multiplication below runs in long arithmetic. The top value, 2559 ×
        // 1024 × 1024 = 2,683,305,984, would overflow an int.
        long i = random.nextInt(2077)+483;
        i = i * 1024*1024;
        Logger.exi("devtag", "CleanHomeOnbackController getRandomGarbageSize " + i);
        return i;
    }

    private void initViews() {
        closeIcon = (ImageView)findViewById(R.id.close_icon);
        titleText = (TextView)findViewById(R.id.tv_func_title);
        descText = (TextView)findViewById(R.id.tv_func_desc);
        btnText = (TextView)findViewById(R.id.tv_btn);

        // In the older-user UI mode, the title, description and button text are enlarged and the
        // title is made bold.
        if (PrefsCleanUtil.getInstance().getUiModeOlder()) {
            TextStyleUtil.setTextSize(this.titleText, 22.0F);
            TextStyleUtil.setBoldText(this.titleText);
            TextStyleUtil.setTextSize(this.descText,16.0F);
            TextStyleUtil.setTextSize(this.btnText, 18.0F);
        }

        // Both the close frame and the button text route to onClick.
        findViewById(R.id.fl_btn_close).setOnClickListener(this);
        btnText.setOnClickListener(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }


    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * All five candidates are built, but only the one matching closeType is added; any value other
     * than 2 to 5 falls to the type 1 item. A show event is logged for every branch except type 5.
     */
    private void buildItems() {
        BackEvent item = new BackEvent();
        item.type = 1;
        item.iconId = R.drawable.clean_onclose_icon1;
        item.title = R.string.clean_onclose_title1;
        item.desc = R.string.clean_onclose_desc1;
        item.btnDesc = R.string.clean_onclose_btn_desc1;

        BackEvent item1 = new BackEvent();
        item1.type = 2;
        item1.iconId = R.drawable.clean_onclose_icon2;
        item1.title = R.string.clean_onclose_title2;
        item1.desc = R.string.clean_onclose_desc2;
        item1.btnDesc = R.string.clean_onclose_btn_desc2;

        BackEvent item2 = new BackEvent();
        item2.type = 3;
        item2.iconId = R.drawable.clean_onclose_icon3;
        item2.title = R.string.clean_onclose_title3;
        item2.desc = R.string.clean_onclose_desc3;
        item2.btnDesc = R.string.clean_onclose_btn_desc1;

        BackEvent item3 = new BackEvent();
        item3.type = 4;
        item3.iconId = R.drawable.clean_onclose_icon4;
        item3.title = R.string.clean_onclose_title4;
        item3.desc = R.string.clean_onclose_desc4;
        item3.btnDesc = R.string.clean_onclose_btn_desc1;

        BackEvent item4 = new BackEvent();
        item4.type = 5;
        item4.iconId = R.drawable.icon_antivirus_hom_back;
        item4.title = R.string.clean_home_antivirus_title_tips;
        item4.desc = R.string.clean_home_antivirus_hints_tips;
        item4.btnDesc = R.string.clean_antivirus_clean_tips;

        if(2 == closeType) {
            items.add(item1);
            UmengAnalytics.onEvent("clean_exitwindow_speed_show");
        }else if(3 == closeType) {
            items.add(item2);
            UmengAnalytics.onEvent("clean_exitwindow_wxclean_show");
        }else if(4 == closeType) {
            items.add(item3);
            UmengAnalytics.onEvent("clean_exitwindow_shortvideo_show");
        }else if(5 == closeType){
            items.add(item4);
        } else {
            items.add(item);
            UmengAnalytics.onEvent("clean_exitwindow_clean_show");
        }

        // With a single item in the list, the sort leaves the order unchanged.
        Collections.sort(items, new Comparator<BackEvent>() {
            @Override
            public int compare(BackEvent s1, BackEvent s2)
            {
                if(s1.finished && !s2.finished) {
                    return 1;
                }
                if(!s1.finished && s2.finished) {
                    return -1;
                }
                if(s1.type > s2.type){
                    return 1;
                }else if(s1.type < s2.type){
                    return -1;
                }else {
                    return s1.toString().compareTo(s2.toString());
                }
            }
        });
    }

    private void onExitConfirmed() {
        // sShowing and isCleanClicked are reset before dismissing. reportCloseEvent reads
        // closeType, which is still set.
        sShowing = false;
        BackPressFlags.isCleanClicked = false;
        onBackPressed();
        dismiss();
        reportCloseEvent();
        EventBus.getDefault().post(new CleanEventBusEntity("app_close_win_clear_finish"));
    }

    private void reportCloseEvent() {
        // The general close event is always logged, plus one event per type. Types 1, 5 and any
        // other value share the clean close event.
        UmengAnalytics.onEvent(UmengAnalytics.cleanExitWindowCloseClick);
        if(2 == closeType) {
            UmengAnalytics.onEvent("clean_exitwindow_speed_close");
        }else if(3 == closeType) {
            UmengAnalytics.onEvent("clean_exitwindow_wxclean_close");
        }else if(4 == closeType) {
            UmengAnalytics.onEvent("clean_exitwindow_shortvideo_close");
        }else {
            UmengAnalytics.onEvent("clean_exitwindow_clean_close");
        }
    }


    /**
     * Android 9 上通过反射把窗口标记为已获得焦点
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        int os = Build.VERSION.SDK_INT;
        // This runs only when SDK_INT is 28. Any reflection failure is printed and ignored, and
        // the event is always passed on to the superclass.
        if(os == 28){
            try {
                Window window = getWindow();
                View mDecorView = window.getDecorView();
                ViewParent decorParent = mDecorView.getParent();
                Field attachInfo = decorParent.getClass().getDeclaredField("mAttachInfo");
                attachInfo.setAccessible(true);
                Object attachInfoValue = attachInfo.get(decorParent);
                Field hasWinFocus = attachInfoValue.getClass().getDeclaredField("mHasWindowFocus");
                hasWinFocus.setAccessible(true);
                hasWinFocus.set(attachInfoValue, true);
                boolean ret = (boolean)hasWinFocus.get(attachInfoValue);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // Back is consumed and handled like the close button.
        if(keyCode == KeyEvent.KEYCODE_BACK) {
            onExitConfirmed();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fl_btn_close:
                onExitConfirmed();
                break;
            case R.id.tv_btn:
                // The button sets isCleanClicked for type 1 or isWxCleanClicked for type 3, logs a
                // per-type click (none for type 5), and posts the single item. It then cancels the
                // type's notification and dismisses without going through onExitConfirmed.
                if(items != null && items.size() > 0) {
                    if(1 == closeType) {
                        BackPressFlags.isCleanClicked = true;
                        UmengAnalytics.onEvent(UmengAnalytics.cleanExitWindowCleanClick);
                    }else if(2 == closeType) {
                        UmengAnalytics.onEvent(UmengAnalytics.cleanExitWindowSpeedClick);
                    }else if(3 == closeType) {
                        BackPressFlags.isWxCleanClicked = true;
                        UmengAnalytics.onEvent("clean_exitwindow_wxclean_click");
                    }else if(4 == closeType) {
                        UmengAnalytics.onEvent(UmengAnalytics.cleanExitWindowShortVideoClick);
                    }
                    BackEvent event = items.get(0);
                    EventBus.getDefault().post(event);
                }
                cancelNotification();
                dismiss();
                break;
        }
        // Every click is also reported to SensorsDataAutoTrackHelper.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void cancelNotification(){
        // A fixed notification id is cancelled for types 1, 2 and 3; other types cancel none.
        if(1 == closeType) {
            NotifyPushDataUtil.cancelNotify(CleanAppApplication.getInstance(), 2017103);
        }else if(2 == closeType) {
            NotifyPushDataUtil.cancelNotify(CleanAppApplication.getInstance(), 2017102);
        }else if(3 == closeType) {
            NotifyPushDataUtil.cancelNotify(CleanAppApplication.getInstance(), 2017105);
        }
    }
}
