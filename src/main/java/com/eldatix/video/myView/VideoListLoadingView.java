/*
 * Full-size status panel for a video list. It shows a loading spinner, an empty group or an error
 * group, and hides itself when content is ready. Each show method makes the panel visible, starts
 * or stops the spinner, and leaves exactly one of the three children visible. The error group's
 * two buttons either call the retry listener or open the system network settings.
 */
package com.eldatix.video.myView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.seldeno.next.common.commonwidget.ToutiaoLoadingView;
import com.eldatix.clean.activity.CleanAppApplication;
import com.eldatix.clean.util.NetworkUtil;
import com.eldatix.toutiao.R;

public class VideoListLoadingView extends FrameLayout implements View.OnClickListener
{
    public ToutiaoLoadingView loadingView;
    public View emptyGroup;
    public View errorGroup;

    public VideoListLoadingView(@NonNull Context context)
    {
        super(context);
        initViews(context);
    }

    public VideoListLoadingView(@NonNull Context context, @Nullable AttributeSet attrs)
    {
        super(context, attrs);
        initViews(context);
    }

    public final void initViews(Context context)
    {
        // Inflates into this frame, so the children found below live inside it.
        inflate(context, R.layout.view_video_list_loading, this);
        loadingView = findViewById(R.id.connect_loading_view);
        emptyGroup = findViewById(R.id.group_empty);
        errorGroup = findViewById(R.id.group_error);

        View bt_connect_error_setting = findViewById(R.id.bt_connect_error_setting);
        View bt_connect_error_refresh = findViewById(R.id.bt_connect_error_refresh);

        bt_connect_error_setting.setOnClickListener(this);
        bt_connect_error_refresh.setOnClickListener(this);
    }

    /**
     * 隐藏loading
     */
    public void hide()
    {
        // The spinner is stopped before hiding so it does not keep running while gone.
        loadingView.stop();
        setVisibility(GONE);
    }

    public void showLoadingView()
    {
        setVisibility(VISIBLE);
        loadingView.start();
        emptyGroup.setVisibility(GONE);
        errorGroup.setVisibility(GONE);
        loadingView.setVisibility(VISIBLE);
    }

    public void showFailView()
    {
        setVisibility(VISIBLE);
        loadingView.stop();
        loadingView.setVisibility(GONE);
        emptyGroup.setVisibility(GONE);
        errorGroup.setVisibility(VISIBLE);
    }

    public void showEmptyDataView()
    {
        setVisibility(VISIBLE);
        loadingView.stop();
        loadingView.setVisibility(GONE);
        errorGroup.setVisibility(GONE);
        emptyGroup.setVisibility(VISIBLE);
    }

    public interface LoadingRetryListener
    {
        void onLoadingRefresh();
    }

    /**
     * Optional. With no listener set, a refresh click does nothing.
     */
    public LoadingRetryListener refreshListener;

    public void setRefreshListener(LoadingRetryListener listener)
    {
        refreshListener = listener;

    }

    @Override
    public void onClick(View view)
    {
        if (view.getId() == R.id.bt_connect_error_refresh) {
            //刷新
            if (refreshListener != null) {
                refreshListener.onLoadingRefresh();
            }
        } else if (view.getId() == R.id.bt_connect_error_setting) {
            //设置网络
            NetworkUtil.enterNetWorkSetting(CleanAppApplication.getInstance());
        }
    }


}
