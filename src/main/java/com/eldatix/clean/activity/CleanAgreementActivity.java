/*
 * Shows a full-screen user agreement with a ticked checkbox, an underlined link that opens the
 * service terms in a web dialog, and a button that moves on. When a network is present, a worker
 * task fetches the market switch and URL configuration in the background. The button checks the
 * agreed flag that the checkbox clicks keep up to date. If it is set, the button saves the
 * agreement in prefs, opens FragmentViewPagerMainActivity and closes this screen; otherwise it
 * shows a toast asking the user to read the agreement.
 */
package com.eldatix.clean.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import com.eldatix.clean.analytics.AnalyticsHelper;
import com.eldatix.clean.http.HttpClientController;
import com.eldatix.clean.util.NetworkUtil;
import com.eldatix.clean.util.PrefsCleanUtil;
import com.eldatix.clean.util.ThreadTaskUtil;
import com.eldatix.clean.view.liuliang_dialog;
import com.eldatix.clean.webview.WebPageDialog;
import com.eldatix.toutiao.R;

public class CleanAgreementActivity extends BaseActivity implements View.OnClickListener, liuliang_dialog.ClickCallbacklistener_liuliang {


    private CheckBox agreeCheckBox;
    /**
     * Starts true to match the checkbox, which initViews also ticks; the checkbox click in onClick
     * keeps the two in step.
     */
    private boolean agreed = true;
    /**
     * Created on the first tap on the terms link and shown again on later taps instead of being
     * rebuilt.
     */
    private WebPageDialog browserDialog;

    
    @Override
    public int getContentViewId() {
        // Sets the window to full screen as a side effect before handing back the layout id.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        return R.layout.activity_clean_agreement;
    }
    @Override
	public void initViewAndData(){
        initViews();
        // When offline the configuration fetch is skipped, and nothing in this class tries it
        // again later.
        if (NetworkUtil.hasNetWork()) {
            // Runs the two HTTP controller calls on a ThreadTaskUtil worker rather than on the UI
            // thread.
            ThreadTaskUtil.executeNormalTask(new Runnable() {
                @Override
                public void run() {
                    loadNetworkConfig();
                }
            });
        }
    }

    private void loadNetworkConfig() {
        HttpClientController.getNormalMarketSwitchByOnce(CleanAppApplication.getInstance());
        HttpClientController.getUrlFromNet();
    }


    private void initViews() {
        //设置字体加下划线
        TextView readServ = (TextView) findViewById(R.id.tv_text);
        readServ.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        readServ.getPaint().setAntiAlias(true);

        agreeCheckBox = (CheckBox) findViewById(R.id.cb_photo_inner);
        agreeCheckBox.setChecked(true);
        TextView mTvOpenClean = (TextView) findViewById(R.id.tv_btn_text);
        mTvOpenClean.setText(getString(R.string.clean_phone));
        mTvOpenClean.setOnClickListener(this);
        readServ.setOnClickListener(this);
        agreeCheckBox.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.cb_photo_inner:
                // The CheckBox has already toggled when its click arrives, so isChecked gives the
                // new state.
                if (agreeCheckBox.isChecked()){
                    agreed = true;

                    AnalyticsHelper.onEvent(this, "chex_ok");


                }else {
                    agreed = false;

                    AnalyticsHelper.onEvent(this, "chex_cancel");


                }
                break;
            case R.id.tv_text:
                AnalyticsHelper.onEvent(this, "read_serv");
                if (browserDialog == null) {
                    if (NetworkUtil.hasNetWork()) {
                        browserDialog = new WebPageDialog(this, getString(R.string.clean_user_server), "http://www.service-docs.example/doc/clean/service.html");
                    } else {
                        browserDialog = new WebPageDialog(this, getString(R.string.clean_user_server), "http://www.service-docs.example/doc/clean/service.html");
                    }
                    browserDialog.show();
                } else {
                    browserDialog.show();
                }

                break;
            case R.id.tv_btn_text:
                // The button moves on only while the box is ticked.
                if (agreed){
                    // The day report task in CleanAppApplication reads this "user_agreement" flag
                    // on later starts.
                    PrefsCleanUtil.getInstance().putBoolean("user_agreement", true);
                    startActivity(new Intent(this, FragmentViewPagerMainActivity.class));
                    AnalyticsHelper.onEvent(this, "open_clean");
                    // Finishing removes the agreement from the back stack, so pressing back on the
                    // main screen does not return here.
                    finish();
                }else{
                    Toast.makeText(this, getString(R.string.clean_plase_read_user_agreement), Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                break;
        }
    }



    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only logs the key press, then returns the default handling from super.
        if (keyCode==KeyEvent.KEYCODE_BACK||keyCode == KeyEvent.KEYCODE_HOME) {
            AnalyticsHelper.onEvent(CleanAgreementActivity.this, "f_return");
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * The liuliang_dialog cancel callback closes this screen.
     */
    @Override
    public void cancle_liuliang() {
        finish();
    }
}
