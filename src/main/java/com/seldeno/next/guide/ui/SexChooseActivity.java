/*
 * First guide step: tapping girl, boy or skip opens ChannelLabelChooseActivity with sexType 0, 1
 * or -1, animating the two sex buttons and the tip text into the next screen, then closes this
 * one. There is no presenter, and swipe-back and the back key are both disabled, so a tap is the
 * only way forward.
 */
package com.seldeno.next.guide.ui;

import android.content.Intent;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.util.Pair;
import android.support.v4.view.ViewCompat;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.seldeno.next.R;
import com.seldeno.next.common.base.BaseActivity;

public class SexChooseActivity extends BaseActivity implements  View.OnClickListener {
    private ImageButton girlButton;
    private ImageButton boyButton;
    private Button skipButton;
    private TextView tipText;

    @Override
    public int getLayoutId() {
        setSwipeBackEnable(false);
        return R.layout.activity_sex_choose;
    }

    @Override
    public void initPresenter() {
    }

    @Override
    public void initView() {
        girlButton = (ImageButton) findViewById(R.id.ib_sex_choose_girl);
        boyButton = (ImageButton) findViewById(R.id.ib_sex_choose_boy);
        skipButton = (Button) findViewById(R.id.bt_choose_sex_skip);
        tipText = (TextView) findViewById(R.id.tv_choose_channel_tip);
        girlButton.setOnClickListener(this);
        boyButton.setOnClickListener(this);
        skipButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Starts at -1, so the skip button and any other view pass -1, which the next screen
        // treats as no sex chosen.
        int sexType = -1;
        if (view.getId() == R.id.ib_sex_choose_girl) {
            girlButton.setBackgroundResource(R.mipmap.girl_choose);
            boyButton.setBackgroundResource(R.mipmap.boy_unchoose);
            sexType = 0;
        } else if (view.getId() == R.id.ib_sex_choose_boy) {
            boyButton.setBackgroundResource(R.mipmap.boy_choose);
            girlButton.setBackgroundResource(R.mipmap.girl_unchoose);
            sexType = 1;
        } else if (view.getId() == R.id.bt_choose_sex_skip) {
        }


        // The shared-element pairs use each view's transition name, so they only link to views in
        // the next screen that carry the same names.
        ActivityOptionsCompat options = ActivityOptionsCompat.
                makeSceneTransitionAnimation(this, new Pair<View, String>(girlButton, ViewCompat.getTransitionName(girlButton)),
                        new Pair<View, String>(boyButton, ViewCompat.getTransitionName(boyButton)),
                        new Pair<View, String>(tipText, ViewCompat.getTransitionName(tipText)));
        Intent intent = new Intent(this, ChannelLabelChooseActivity.class);
        intent.putExtra("sexType", sexType);
        ActivityCompat.startActivity(this, intent, options.toBundle());
        // overridePendingTransition(0, 0) turns off the default window animation so only the
        // shared-element transition plays.
        overridePendingTransition(0,0);
        // finish is delayed by 500 * 2 = 1000 ms instead of called at once, keeping this screen
        // alive while the shared-element transition runs.
        girlButton.postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        }, 500 * 2);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

}
