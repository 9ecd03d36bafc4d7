/*
 * Second guide step: the user picks a sex and up to ten recommended channel labels, which are
 * saved before HomeActivity opens. initView applies the incoming sexType and asks the presenter
 * for channels; returnRecommendChannel and showErrorTip fill the shared channels list the tag
 * adapter shows, while tag clicks add to or remove from selectedChannels. Switching sex clears the
 * selection and either shows cached channels or sends a new request, logging each request's
 * sexType in requestedSexTypes so replies can be matched. Confirming or skipping stores the
 * choice, reports it and closes the screen.
 */
package com.seldeno.next.guide.ui;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seldeno.next.R;
import com.seldeno.next.bean.BaseResponseInfo;
import com.seldeno.next.bean.NewsChannelBean;
import com.seldeno.next.common.base.BaseActivity;
import com.seldeno.next.common.commonutils.DisplayUtil;
import com.seldeno.next.common.commonutils.LogUtils;
import com.seldeno.next.common.commonutils.PrefsUtil;
import com.seldeno.next.common.commonwidget.LoadingTip;
import com.seldeno.next.guide.ChannelCache;
import com.seldeno.next.guide.contract.ChannelLabelChooseContract;
import com.seldeno.next.guide.model.ChannelLabelChooseModel;
import com.seldeno.next.guide.presenter.ChannelLabelChoosePresenter;
import com.seldeno.next.ui.HomeActivity;
import com.seldeno.next.util.EventReporter;
import com.seldeno.next.widget.FlowLayout;
import com.seldeno.next.widget.TagAdapter;
import com.seldeno.next.widget.TagFlowLayout;
import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class ChannelLabelChooseActivity extends BaseActivity<ChannelLabelChoosePresenter, ChannelLabelChooseModel> implements View.OnClickListener, ChannelLabelChooseContract.View {
    private ImageButton girlButton;
    private ImageButton boyButton;
    private LoadingTip loadingtip;
    private TagFlowLayout tagFlowLayout;
    private Button okButton;
    private TextView skipView;
    /**
     * Per-sex caches of the last received channel lists; an empty cache means that sex's channels
     * are requested when its button is tapped.
     */
    private List<NewsChannelBean.ChannelBean> boyChannels = new ArrayList<>();
    private List<NewsChannelBean.ChannelBean> girlChannels = new ArrayList<>();
    /**
     * The list handed to the tag adapter; it is changed in place and followed by notifyDataChanged
     * whenever the shown channels change.
     */
    private List<NewsChannelBean.ChannelBean> channels = new ArrayList<>();
    /**
     * Channels the user has tapped on; kept free of duplicates by the select listener and cleared
     * whenever the sex changes or the user skips.
     */
    private List<NewsChannelBean.ChannelBean> selectedChannels = new ArrayList<>();
    private TagAdapter adapter;
    private int sexType;//-1:未选，0:女,1:男
    /**
     * Queue of the sexType sent with each pending channel request: appended before every
     * getChannelBySexDataRequest and taken from the front by returnRecommendChannel or
     * showErrorTip.
     */
    private List<Integer> requestedSexTypes = new ArrayList<>();


    @Override
    public int getLayoutId() {
        // Swipe-back is switched off here and the back key is swallowed in onKeyDown, so the
        // screen can only be left through the OK or skip controls.
        setSwipeBackEnable(false);
        return R.layout.activity_channel_label_choose;
    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    @Override
    public void initView() {
        loadingtip = (LoadingTip) findViewById(R.id.loadedTip);
        tagFlowLayout = (TagFlowLayout) findViewById(R.id.tag_flow_layout);
        okButton = (Button) findViewById(R.id.bt_choose_channel_ok);
        skipView = (TextView) findViewById(R.id.tv_choose_channel_skip);
        girlButton = (ImageButton) findViewById(R.id.ib_sex_choose_girl);
        boyButton = (ImageButton) findViewById(R.id.ib_sex_choose_boy);
        girlButton.setOnClickListener(this);
        boyButton.setOnClickListener(this);
        okButton.setOnClickListener(this);
        skipView.setOnClickListener(this);

        // Any value other than 0 or 1, including a missing extra, leaves both sex buttons unchosen
        // and only refreshes the OK button.
        sexType = getIntent().getIntExtra("sexType", -1);
        LogUtils.loge("sexType:" + sexType);
        if (sexType == 0) {
            selectGirl();
        } else if (sexType == 1) {
            selectBoy();
        } else {
            updateOkButton();
        }

        adapter = new TagAdapter<NewsChannelBean.ChannelBean>(channels) {

            @Override
            public View getView(FlowLayout parent, int position, NewsChannelBean.ChannelBean channel) {
                TextView tv = (TextView) LayoutInflater.from(mContext).inflate(R.layout.tv_choose_channel, tagFlowLayout, false);
                tv.setText(channel.getTitle());
                // Measuring with UNSPECIFIED specs gives the label's natural size for its text,
                // which is then fixed as its layout width and height.
                tv.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                int w = tv.getMeasuredWidth();
                int h = tv.getMeasuredHeight();

                //设置标签之间的间距，重点是leftMargin和topMargin，后两个暂时没用上，需要自己设置属性
                if (Build.VERSION.SDK_INT <= 23) {
                    LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(w, h);
                    // On API level 23 or lower the left margin spaces labels by hand: positions 3,
                    // 4, 8 and 9 get a two-per-row gap and the rest a three-per-row gap. With a
                    // 1080 px screen and w = 300, two-per-row gives (1080 - 600) / 3 = 160 and
                    // three-per-row gives (1080 - 900) / 4 = 45, each with a 20 px top margin.
                    if (position == 3 || position == 4 || position == 8 || position == 9) {
                        llp.setMargins((DisplayUtil.getScreenWidth(mContext) - w * 2) / 3, 20, 0, 0);//(screenWidth-2w)/3
                    } else {
                        llp.setMargins((DisplayUtil.getScreenWidth(mContext) - w * 3) / 4, 20, 0, 0);//(screenWidth-3w)/4
                    }
                    tv.setLayoutParams(llp);
                } else {
                    // On later API levels the spacing is a fixed 1 px margin and the size comes
                    // from padding read from dimension resources.
                    LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(w, h);
                    llp.setMargins(1, 1, 0, 0);
                    tv.setLayoutParams(llp);
                    tv.setPadding((int) getResources().getDimension(R.dimen.padding_12), (int) getResources().getDimension(R.dimen.channel_label_padding_top_bottom), (int) getResources().getDimension(R.dimen.padding_12), (int) getResources().getDimension(R.dimen.channel_label_padding_top_bottom));
                }
                return tv;
            }
        };
        tagFlowLayout.setAdapter(adapter);
        tagFlowLayout.setOnTagViewClickListener(new TagFlowLayout.OnTagViewClickListener() {
            @Override
            public void onTagViewSelected(View view, Object object) {
                LogUtils.loge("ScreenWidth:" + DisplayUtil.getScreenWidth(mContext) + ",ScreenHeight:" + DisplayUtil.getScreenHeight(mContext));
                NewsChannelBean.ChannelBean channel = (NewsChannelBean.ChannelBean) object;
                // The contains check keeps a repeated select event from adding the same channel
                // twice.
                if (!selectedChannels.contains(channel)) {
                    selectedChannels.add(channel);
                }
                updateOkButton();
                TextView tv = (TextView) view;
                tv.setGravity(Gravity.CENTER);
                Drawable rightDrawable = mContext.getResources().getDrawable(R.mipmap.channel_label_choosed_icon);
                // setBounds takes left, top, right, bottom, so the tick icon spans x = 12 to the
                // width dimension and y = 2 to the height dimension; it is set as the left
                // compound drawable below.
                rightDrawable.setBounds(12, 2, (int) getResources().getDimension(R.dimen.channel_selected_icon_width), (int) getResources().getDimension(R.dimen.channel_selected_icon_height));
                // Padding depends on title length: on API level 23 or lower two-character titles
                // and longer titles get different horizontal padding, while on later levels only
                // two-character titles are re-padded and others keep the padding from getView.
                if (Build.VERSION.SDK_INT <= 23) {
                    if (channel.getTitle().length() == 2) {
                        tv.setPadding((int) getResources().getDimension(R.dimen.channel_label_padding_left_right_two_text), (int) getResources().getDimension(R.dimen.channel_label_padding_top_bottom),
                                (int) getResources().getDimension(R.dimen.channel_label_padding_left_right_two_text), (int) getResources().getDimension(R.dimen.channel_label_padding_top_bottom));
                    } else {
                        tv.setPadding((int) getResources().getDimension(R.dimen.channel_label_padding_left_right_more_two_text), (int) getResources().getDimension(R.dimen.channel_label_padding_top_bottom),
                                (int) getResources().getDimension(R.dimen.channel_label_padding_left_right_more_two_text), (int) getResources().getDimension(R.dimen.channel_label_padding_top_bottom));
                    }
                } else {
                    if (channel.getTitle().length() == 2) {
                        tv.setPadding((int) getResources().getDimension(R.dimen.padding_12), (int) getResources().getDimension(R.dimen.channel_label_padding_top_bottom),
                                (int) getResources().getDimension(R.dimen.padding_12), (int) getResources().getDimension(R.dimen.channel_label_padding_top_bottom));
                    }
                }

                tv.setCompoundDrawablePadding(2);
                tv.setCompoundDrawables(rightDrawable, null, null, null);
            }

            @Override
            public void onTagViewUnselected(View view, Object object) {
                NewsChannelBean.ChannelBean channel = (NewsChannelBean.ChannelBean) object;
                // Unselect drops the channel if present, recomputes the OK button and removes the
                // tick icon.
                if (selectedChannels.contains(channel)) {
                    selectedChannels.remove(channel);

                }
                updateOkButton();
                TextView tv1 = (TextView) view;
                tv1.setGravity(Gravity.CENTER);
                tv1.setCompoundDrawablePadding(2);
                tv1.setCompoundDrawables(null, null, null, null);
            }
        });
        // The first request is queued like any other, even when sexType is -1.
        requestedSexTypes.add(sexType);
        mPresenter.getChannelBySexDataRequest(sexType);
    }

    /**
     * The OK button is gray and disabled only when no channel is selected and no sex is chosen;
     * either one enables it. The null check skips styling if this runs before okButton is found.
     */
    private void updateOkButton() {
        if (okButton != null) {
            okButton.setBackgroundResource((selectedChannels.size() == 0 && sexType == -1) ? R.drawable.common_round_corner_gray_bg : R.drawable.common_round_corner_red_bg);
            okButton.setEnabled(!(selectedChannels.size() == 0 && sexType == -1));
        }
    }

    /**
     * Marks boy as chosen and disables its button so it can't be tapped again while chosen,
     * re-enabling the girl button; selectGirl mirrors this.
     */
    private void selectBoy() {
        selectedChannels.clear();//防止选中后切换性别，原先选中的还保留
        sexType = 1;
        boyButton.setBackgroundResource(R.mipmap.boy_choose_small);
        girlButton.setBackgroundResource(R.mipmap.girl_unchoose_small);
        boyButton.setEnabled(false);
        girlButton.setEnabled(true);
        updateOkButton();
    }


    private void selectGirl() {
        selectedChannels.clear();//防止选中后切换性别，原先选中的还保留
        sexType = 0;
        girlButton.setBackgroundResource(R.mipmap.girl_choose_small);
        boyButton.setBackgroundResource(R.mipmap.boy_unchoose_small);
        girlButton.setEnabled(false);
        boyButton.setEnabled(true);
        updateOkButton();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed without any action; every other key goes to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.ib_sex_choose_girl) {
            selectGirl();
            // With no cached girl channels a request is queued and sent; otherwise the cached list
            // is shown at once with no request. The boy branch below works the same way.
            if (girlChannels.size() == 0) { requestedSexTypes.add(sexType); mPresenter.getChannelBySexDataRequest(sexType); }
            else {
                channels.clear();
                channels.addAll(girlChannels);
                adapter.notifyDataChanged();
            }
        } else if (view.getId() == R.id.ib_sex_choose_boy) {
            selectBoy();
            if (boyChannels.size() == 0) { requestedSexTypes.add(sexType); mPresenter.getChannelBySexDataRequest(sexType); }
            else {
                channels.clear();
                channels.addAll(boyChannels);
                adapter.notifyDataChanged();
            }
        } else if (view.getId() == R.id.bt_choose_channel_ok) {
            saveAndGoHome();
        } else if (view.getId() == R.id.tv_choose_channel_skip) {
            // Skipping discards any selection, so saveAndGoHome stores no channel list and
            // reportSexChannel sends the skip event.
            selectedChannels.clear();
            saveAndGoHome();
        }
    }



    /**
     * The guide flag is written on every exit, skip included. Selected channels are stored as JSON
     * only when there is at least one, so an empty choice leaves any earlier stored value
     * untouched. The choice is then reported, HomeActivity opens with loadUserChooseChannel set,
     * and this screen finishes.
     */
    private void saveAndGoHome() {
        PrefsUtil.getInstance().putBoolean("sp_had_guide_choose_channel", true);
        if (selectedChannels != null && selectedChannels.size() > 0) {
            for (int i = 0; i < selectedChannels.size(); i++) {
                NewsChannelBean.ChannelBean channel = selectedChannels.get(i);
                channel.setFixed(1);//设置用户所选的为固定频道，不可删除
                channel.setDefaultSelect(0);
            }
            PrefsUtil.getInstance().putString("selectedChannel", JSON.toJSONString(selectedChannels));
        }
        reportSexChannel();
        Intent intent = new Intent(this, HomeActivity.class);
        intent.putExtra("loadUserChooseChannel", true);
        startActivity(intent);
        finish();
    }

    private void reportSexChannel() {
        // One event name per sexType value -1, 0 or 1; any other value sends no sex event.
        switch (sexType) {
            case -1:
                EventReporter.onEvent(mContext, "um_sex_choose_none_1070");
                break;
            case 0:
                EventReporter.onEvent(mContext, "um_sex_choose_girl_1070");
                break;
            case 1:
                EventReporter.onEvent(mContext, "um_sex_choose_boy_1070");
                break;
        }
        // Builds title(category) entries joined by a bar with no trailing separator: titles A and
        // B with categories 1 and 2 give A(1)|B(2). With nothing selected the string stays empty
        // and the skip event is sent instead.
        StringBuffer stringBuffer = new StringBuffer();
        if (selectedChannels.size() > 0) {
            EventReporter.onEvent(mContext, "um_did_choose_channel_1070");
            for (int i = 0; i < selectedChannels.size(); i++) {
                NewsChannelBean.ChannelBean channelBean = selectedChannels.get(i);
                if (i != selectedChannels.size() - 1) {
                    stringBuffer.append(channelBean.getTitle())
                            .append("(").append(channelBean.getCategory()).append(")")
                            .append("|");
                } else {
                    stringBuffer.append(channelBean.getTitle())
                            .append("(").append(channelBean.getCategory()).append(")");
                }
            }
        } else {
            EventReporter.onEvent(mContext, "um_skip_choose_channel_1070");
        }
        mPresenter.sexChannelReportRequest(sexType, stringBuffer.toString());
    }

    @Override
    public void returnRecommendChannel(List<NewsChannelBean.ChannelBean> channels) {
        // Only the first ten channels are kept, so a reply of 14 uses items 0 to 9. subList is a
        // view of the incoming list, but its items are added into the cache and channels lists
        // below.
        if (channels.size() > 10) {
            channels = channels.subList(0, 10);
        }
        // Results come in the order of the requests, so the oldest open request tells the sexType
        // of this result. It is cached under that sexType and shown only while that sexType is
        // still chosen. Results for -1 are shown but not cached.
        int requestedSexType = requestedSexTypes.isEmpty() ? sexType : requestedSexTypes.remove(0);
        if (requestedSexType == 0) {
            girlChannels.clear();
            girlChannels.addAll(channels);
        } else if (requestedSexType == 1) {
            boyChannels.clear();
            boyChannels.addAll(channels);
        }
        if (requestedSexType != sexType) {
            return;
        }
        this.channels.clear();
        this.channels.addAll(channels);

        adapter.notifyDataChanged();
    }

    @Override
    public void sexChannelReportSuccess(BaseResponseInfo baseInfo) {
        LogUtils.loge("性别频道上报成功->baseInfo:" + baseInfo.getStatus());
    }

    @Override
    public void sexChannelReportError(String message) {
        LogUtils.loge("性别频道上报失败->message:" + message);
    }

    @Override
    public void showLoading(String message) {
        // The loading tip appears only while no labels are shown, so a request after switching sex
        // does not cover labels already on screen.
        if (adapter.getCount() <= 0)
            this.loadingtip.setLoadingTip(LoadingTip.LoadStatus.loading);
    }

    @Override
    public void stopLoading() {
        this.loadingtip.setLoadingTip(LoadingTip.LoadStatus.finish);
    }

    @Override
    public void showErrorTip(String msg) {
        stopLoading();
        // The failed request is removed from the front of the queue so later replies still line up
        // with their requests.
        if (!requestedSexTypes.isEmpty()) requestedSexTypes.remove(0);

        // Falls back to the channel JSON in ChannelCache for the current sexType, with -1 using
        // the default set; an empty string leaves the current labels as they are. The fallback is
        // not written into girlChannels or boyChannels, so choosing that sex again sends a new
        // request.
        String channelJson = "";
        if (sexType == 0) { //0:女,1:男
            channelJson = ChannelCache.girlChannelsJson;
        } else if (sexType == 1) {
            channelJson = ChannelCache.boyChannelsJson;
        } else {
            channelJson = ChannelCache.defaultChannelsJson;
        }
        if (!TextUtils.isEmpty(channelJson)) {
            // Gson parses the JSON into NewsChannelBean and its group list replaces the shown
            // channels; unlike a reply, this list is not capped at ten.
            NewsChannelBean newsChannelBean = new Gson().fromJson(channelJson, NewsChannelBean.class);
            List<NewsChannelBean.ChannelBean> channelBeen = newsChannelBean.getGroup();
            channels.clear();
            channels.addAll(channelBeen);
            adapter.notifyDataChanged();
        }
    }

}
