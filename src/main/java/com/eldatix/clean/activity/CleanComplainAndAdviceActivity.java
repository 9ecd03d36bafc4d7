/*
 * Shows the complaint-and-advice option screen, which switches between a complaint list and a
 * function list with 200 ms fade animations. ComplainPresenter supplies both lists and decides
 * what a tapped item or the contact button does. It calls back through the ComplainView methods to
 * swap lists, refresh the unread badge or open other screens. The inFunctionList flag is shared
 * state: the click handler, the back key and the fade-out listener all read it. It must therefore
 * be set before a fade-out starts, because the list data is chosen only when that fade ends.
 */
package com.eldatix.clean.activity;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.RelativeLayout;
import android.widget.TextView;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.eldatix.clean.adapter.CleanComplainListAdapter;
import com.eldatix.clean.pushmessage.CleanMessageActivity;
import com.eldatix.clean.util.PrefsCleanUtil;
import com.eldatix.toutiao.R;

import java.lang.ref.WeakReference;
import java.util.List;

import complain.ComplainPresenter;
import complain.ComplainView;

/**
 * Back handling goes through onBack, so leaving the function list returns to the complaint list
 * instead of closing the screen.
 */
public class CleanComplainAndAdviceActivity extends AbstractActivity<ComplainPresenter> implements ComplainView, View.OnClickListener{

    //意见反馈列表内容页面
    public RecyclerView complainRecycler;
    public ViewGroup bottomContainer;
    public ViewGroup contactServiceContainer;
    public ViewGroup feedbackRecordContainer;
    public TextView redDotView;

    public CleanComplainListAdapter complainAdapter;

    public ObjectAnimator bottomFadeOut;
    public ObjectAnimator bottomFadeIn;
    public ObjectAnimator listFadeOut;
    public ObjectAnimator listFadeIn;

    public ComplainHandler handler;

    public boolean feedbackOpened;
    //判断是否在功能列表中
    public boolean inFunctionList;

    @Override
    public int getLayoutId() {
        return R.layout.activity_complain_and_advice;
    }

    @Override
    public void beforeInit() {
        super.beforeInit();
        setStatusBarColor(R.color.common_white);
        setStatusBarDark(true);
    }

    /**
     * The animators are built at the end of initView, after the containers are looked up, because
     * each animator targets one of those views.
     */
    @Override
    public void initView() {
        if (immersionBar != null) {
            immersionBar.setStatusBarView(this, obtainView(R.id.v_status_bar));
        }

        RelativeLayout title = obtainView(R.id.rl_title);

        complainRecycler = obtainView(R.id.rv_complain_list);
        //投诉建议的列表容器 和建议设置容器
        bottomContainer = obtainView(R.id.ll_complain_bottom_container);
        //联系客服的容器
        contactServiceContainer = obtainView(R.id.ll_contact_service_container);
        //反馈记录的容器
        feedbackRecordContainer = obtainView(R.id.ll_feedback_record_container);
        TextView timeView = obtainView(R.id.tv_complain_service_time);
        //时间的展示
        TextView serviceDurationTimeView = obtainView(R.id.tv_complain_service_duration_time);
        TextView contactServiceView = obtainView(R.id.tv_complain_contact_service);
        TextView feedbackRecordView = obtainView(R.id.tv_complain_feedback_record);
        redDotView = obtainView(R.id.iv_complain_red_dot);
        complainRecycler.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));

        // Inflates the shared back-title layout into the title RelativeLayout, paints it white and
        // sets the complaint-advice title.
        View view = LayoutInflater.from(this).inflate(R.layout.layout_include_title_back, title);
        if(view!=null){
            view.setBackgroundColor(getResources().getColor(R.color.common_white));
            setBackTitle(getResources().getString(R.string.complain_advice), view);
        }
        initAnimators();
    }

    /**
     * Builds four linear 200 ms alpha animators, a fade-out and a fade-in for the bottom container
     * and for the list. Each pair is created only if its view was found, and all four share one
     * interpolator instance.
     */
    public final void initAnimators() {
        LinearInterpolator interpolator = new LinearInterpolator();
        if (bottomContainer != null) {
            bottomFadeOut = ObjectAnimator.ofFloat(bottomContainer, "alpha", 1.0f, 0f);
            bottomFadeOut.setDuration(200);
            bottomFadeOut.setInterpolator(interpolator);

            bottomFadeIn = ObjectAnimator.ofFloat(bottomContainer, "alpha", 0f, 1.0f);
            bottomFadeIn.setDuration(200);
            bottomFadeIn.setInterpolator(interpolator);
        }
        if (complainRecycler != null) {
            listFadeOut = ObjectAnimator.ofFloat(complainRecycler, "alpha", 1.0f, 0f);
            listFadeOut.setDuration(200);
            listFadeOut.setInterpolator(interpolator);

            listFadeIn = ObjectAnimator.ofFloat(complainRecycler, "alpha", 0f, 1.0f);
            listFadeIn.setDuration(200);
            listFadeIn.setInterpolator(interpolator);

        }
        setupAnimatorListeners();
    }

    public final void setupAnimatorListeners() {
        // The list fade-out is where the content is actually swapped. When the list is invisible,
        // it loads the list that matches inFunctionList, replaces the adapter data and fades the
        // list back in. Returning to the complaint list also fades the bottom container back in. A
        // null list from the presenter keeps the old rows.
        if (listFadeOut != null) {
            listFadeOut.addListener(new Animator.AnimatorListener() {
                @Override public void onAnimationStart(Animator animation) {}
                @Override public void onAnimationCancel(Animator animation) {}
                @Override
                public void onAnimationEnd(Animator animation) {
                    if (complainAdapter == null || presenter == null) {
                        return;
                    }

                    List<String> data = null;
                    if (inFunctionList) {
                        data = presenter.getFunctionList();
                    } else {
                        data = presenter.getComplainList();
                        if (bottomFadeIn != null) {
                            bottomFadeIn.start();
                        }
                    }

                    if (data != null) {
                        complainAdapter.setNewData(data);
                    }
                    listFadeIn.start();
                }
                @Override public void onAnimationRepeat(Animator animation) {}
            });
        }

        // The bottom container is set to GONE only after its fade-out finishes, so while it fades
        // it keeps its space and the fade can be seen.
        bottomFadeOut.addListener(new Animator.AnimatorListener() {
            @Override public void onAnimationStart(Animator animation) {}
            @Override public void onAnimationCancel(Animator animation) {}
            @Override public void onAnimationRepeat(Animator animation) {}
            @Override public void onAnimationEnd(Animator animation) {
                if (bottomContainer != null) {
                    bottomContainer.setVisibility(View.GONE);
                }
            }
        });


        // Undoes the GONE set by the fade-out as soon as the fade-in starts, otherwise the alpha
        // animation would run on a view that is not laid out.
        bottomFadeIn.addListener(new Animator.AnimatorListener() {
            @Override public void onAnimationCancel(Animator animation) {}
            @Override public void onAnimationEnd(Animator animation) {}
            @Override public void onAnimationRepeat(Animator animation) {}
            @Override public void onAnimationStart(Animator animation) {
                if (bottomContainer != null && bottomContainer.getVisibility() == View.GONE) {
                    bottomContainer.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    public void loadData() {
        if (presenter != null) {
            presenter.initComplainList();
        }
    }

    @Override
    public void bindView() {
        if (contactServiceContainer != null) {
            contactServiceContainer.setOnClickListener(this);
        }
        if (feedbackRecordContainer != null) {
            feedbackRecordContainer.setOnClickListener(this);
        }
        complainAdapter = new CleanComplainListAdapter();
        complainRecycler.setAdapter(complainAdapter);
        // The adapter starts with the complaint list, matching inFunctionList starting as false. A
        // null list leaves the adapter empty until the presenter supplies data.
        List<String> data = presenter.getComplainList();
        if (data != null) {
            complainAdapter.setNewData(data);
        }
        // Passes the raw row position on, and the current inFunctionList value tells which
        // presenter handler should read it. For example, position 2 means the third complaint
        // option or the third function option, depending on which list is showing.
        complainAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (inFunctionList) {
                    presenter.handleComplainFunctionOptionEvent(position);
                } else {
                    presenter.handleComplainOptionEvent(position);
                }
            }
        });
    }

    public final void startMessageActivity() {
        Intent intent = new Intent(this, CleanMessageActivity.class);
        startActivity(intent);
    }

    @Override
    public ComplainPresenter createPresenter() {
        // The handler is created here alongside the presenter. It keeps only a weak reference to
        // this activity.
        handler = new ComplainHandler(this);
        return new ComplainPresenter();
    }

    /**
     * Called by the presenter. It marks the function list as current and fades out both the list
     * and the bottom container. The list listener then loads the function rows, and the bottom
     * container stays GONE.
     */
    @Override
    public void changeToComplainFunctionList() {
        inFunctionList = true;
        if (listFadeOut != null) {
            listFadeOut.start();
        }
        if (bottomFadeOut != null) {
            bottomFadeOut.start();
        }
    }


    /*强制切换到投诉和建议的Tab*/
    public final void switchToComplainList() {
        // Only the list fades out here. Its end listener sees inFunctionList as false, reloads the
        // complaint list and starts bottomFadeIn, which makes the hidden bottom container visible
        // again.
        inFunctionList = false;
        if (listFadeOut != null) {
            listFadeOut.start();
        }
    }

    public final void onFeedbackRecordClicked() {
        // The badge is hidden as soon as the record entry is tapped, before the message screen
        // opens.
        if (redDotView != null && redDotView.getVisibility() == View.VISIBLE) {
            redDotView.setVisibility(View.GONE);
        }
        startMessageActivity();
    }

    @Override
    public void onBack() {
        if (inFunctionList) {
            switchToComplainList();
        } else {
            super.onBack();
        }
    }

    @Override
    public void onClick(View v) {
        // Routes clicks by view id. The contact entry is handled by the presenter, and the
        // feedback-record entry opens the message screen. Any other id is ignored.
        if(v==null){return;}
        int i = v.getId();
        if (i == R.id.ll_contact_service_container) {
            presenter.handleClickContactServiceEvent();
        } else if (i == R.id.ll_feedback_record_container) {
            onFeedbackRecordClicked();

        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes the back key so it always goes through onBack instead of the default finish.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBack();
            return true;
       }
       return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onResume() {
        // Asks the presenter for the feedback list on every resume, including a return from the
        // message or feedback screens, before the superclass resume runs.
        presenter.requestFeedbackList();
        super.onResume();
    }

    @Override
    public void refreshUnreadRedDot() {
        // Reads the stored unread count. From 1 to 99 the count is shown as is, for example 5
        // shows "5". Above 99 the more_than_99 string is shown, for example for 150. Zero or a
        // negative value hides the badge.
        int count = PrefsCleanUtil.getConfigPrefsUtil().getInt("clean_complain_feedback_unread_count");
        if (count > 0 && redDotView != null) {
            redDotView.setVisibility(View.VISIBLE);
            redDotView.setText(count > 99 ? getResources().getString(R.string.more_than_99) : String.valueOf(count));
        } else {
            redDotView.setVisibility(View.GONE);
        }
    }

    @Override
    public void startFeedBackActivity(int feedbackType, String selectName) {
        feedbackOpened = true;
        // The feedback type and the selected option name travel to CleanFeedBackActivity under the
        // extra keys "feedbackType" and "functionType".
        Intent intent = new Intent(this, CleanFeedBackActivity.class);
        intent.putExtra("feedbackType", feedbackType);
        intent.putExtra("functionType", selectName);
        startActivity(intent);
    }

    @Override
    public void startPhoneCallActivity(String serviceTel) {
        // ACTION_DIAL opens the dialer with the number filled in but does not place the call, so
        // no call permission is needed.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + serviceTel));
        startActivity(intent);
    }

    public class ComplainHandler extends Handler {
        public WeakReference<CleanComplainAndAdviceActivity> activityRef;

        public ComplainHandler(CleanComplainAndAdviceActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
        }
    }
}
