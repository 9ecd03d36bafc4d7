/*
 * Binds one search result's download button to the download service. It subscribes to the status
 * stream for the result's download link and turns each status flag into a ButtonState plus a
 * background drawable. Clicks go to whichever state is current. The constructor shows the idle
 * state before subscribing, so the button has a look before any event arrives. Each click builds a
 * fresh DownloadBean from the result and lets the current state decide which DownloadAction call
 * to make, so click behaviour depends only on the last event received.
 */
package com.seldeno.next.download;

import android.content.Context;
import android.util.Log;
import android.widget.Button;

import com.seldeno.next.R;
import com.seldeno.next.bean.SearchMatchedBean;
import com.seldeno.next.common.commonutils.LogUtils;
import com.seldeno.next.download.DownloadButtonStates.ButtonState;
import com.seldeno.next.download.DownloadButtonStates.CancelState;
import com.seldeno.next.download.DownloadButtonStates.CompletedState;
import com.seldeno.next.download.DownloadButtonStates.ErrorState;
import com.seldeno.next.download.DownloadButtonStates.IdleState;
import com.seldeno.next.download.DownloadButtonStates.InstallState;
import com.seldeno.next.download.DownloadButtonStates.OpenState;
import com.seldeno.next.download.DownloadButtonStates.PausedState;
import com.seldeno.next.download.DownloadButtonStates.ProgressState;
import com.seldeno.next.download.DownloadButtonStates.QueuedState;
import com.seldeno.next.rxdownload.entity.DownloadBean;
import com.seldeno.next.rxdownload.entity.DownloadEvent;
import com.seldeno.next.rxdownload.function.Utils;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

public class DownloadButtonBinder {

    private Context context;

    private Button button;

    /**
     * Current state, replaced by every setState call and consulted on each click.
     */
    private ButtonState state;

    /**
     * Search result whose download link keys the status subscription; it is also handed the
     * subscription handle.
     */
    private SearchMatchedBean bean;

    private DownloadAction action;

    /**
     * Rebuilt on every click, so nothing carries over between clicks.
     */
    private DownloadBean downloadBean;

    /**
     * Subscription to the status stream, disposed and replaced whenever registerBtn runs again.
     */
    private Disposable disposable;

    public DownloadButtonBinder(Context context, SearchMatchedBean bean, Button button, DownloadAction action) {

        this.context = context;
        this.button = button;
        this.bean = bean;
        this.action = action;
        // Idle is drawn before subscribing, so the button has text and style even if no status
        // event ever arrives.
        setState(new IdleState());
        registerBtn();
    }

    public void registerBtn() {//让正在下载的任务按钮补全显示，以及下载完成的任务按钮的样式
        LogUtils.logd("registerBtn registerBtn registerBtn~~~~~~~~~" + bean.getAppName());
        // Disposing the previous subscription first keeps a repeated call from leaving two streams
        // updating the same button.
        Utils.dispose(disposable);

        disposable = RxDownloadProvider.getRxDownLoad().receiveDownloadStatus(bean.getDownlink())
                .subscribe(new Consumer<DownloadEvent>() {
                    @Override
                    public void accept(DownloadEvent event) throws Exception {
                        // Flag 9996 is also mapped to ErrorState by setEvent; its message is only
                        // logged here, before that switch runs.
                        if (event.getFlag() == 9996) {
                            Log.w("Error", event.getError());
                        }
                        setEvent(event);
                        // This check comes after setEvent, so for flag 9992 the event's percent is
                        // the last text written, after ProgressState's own updateView.
                        if (event.getFlag() == 9992) {
                            button.setText(event.getDownloadStatus().getPercent());
                        }
                    }
                });
        // The bean keeps the same handle, so code holding the search result can dispose this
        // subscription.
        bean.disposable = disposable;
    }

    public void handleClick() {
        // Built fresh on each click from the result's current fields, with auto install on and the
        // package name used as the save name.
        downloadBean = new DownloadBean.Builder(bean.getDownlink())
                .setSaveName(bean.getPackName())
                .setSavePath(null)
                .setIconUrl(bean.getIcon())
                .setAppName(bean.getAppName())
                .setPackName(bean.getPackName())
                .setClassCode(bean.getClassCode())
                .setMD5(bean.getMD5())
                .setSource(bean.getSource())
                .setAppReportInterface(DownloadReporter.getInstance(context))
                .setAutoInstall(true)
                .setVersionName(bean.getVerName())
                .setVersionCode(bean.getVerCode())
                .build();
        // The current state object chooses which DownloadAction call, if any, to make with this
        // bean.
        state.onClick(action, downloadBean);
    }

    /**
     * Stores the state and redraws the button through it at once; the background is set separately
     * by setEvent.
     */
    public void setState(ButtonState state) {
        this.state = state;
        state.updateView(button);
    }

    public void setEvent(DownloadEvent event) {
        // Maps each status flag to a state and a background. For example, 9991 gives QueuedState
        // on the gray background and 9998 gives OpenState on the open background. A flag not
        // listed, such as 9997, leaves both state and look unchanged.
        switch (event.getFlag()) {
            case 9990:
                setState(new IdleState());
                button.setBackgroundResource(R.drawable.down_btn_normal_bg);
                break;
            case 9991:
                setState(new QueuedState());
                button.setBackgroundResource(R.drawable.down_btn_gray_bg);
                break;
            case 9992:
                setState(new ProgressState());
                button.setBackgroundResource(R.drawable.down_btn_gray_bg);
                break;
            case 9993:
                setState(new PausedState());
                button.setBackgroundResource(R.drawable.down_btn_normal_bg);
                break;
            case 9994:
                setState(new CompletedState());
                button.setBackgroundResource(R.drawable.down_btn_normal_bg);
                break;
            case 9995:
                setState(new InstallState());
                button.setBackgroundResource(R.drawable.down_btn_normal_bg);
                break;
            case 9996:
                setState(new ErrorState());
                button.setBackgroundResource(R.drawable.down_btn_normal_bg);
                break;
            case 9998:
                setState(new OpenState());
                button.setBackgroundResource(R.drawable.down_btn_open_bg);
                break;
            case 9999:
                setState(new CancelState());
                button.setBackgroundResource(R.drawable.down_btn_normal_bg);
                break;
            default:
                break;
        }
    }
}
