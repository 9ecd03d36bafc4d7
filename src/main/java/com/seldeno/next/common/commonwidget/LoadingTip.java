package com.seldeno.next.common.commonwidget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Stands in place of a page's content while it loads or when it can't be shown: a spinner while
 * loading, an image and a message (with a reload button for errors) otherwise, and nothing once
 * finished.
 */
public class LoadingTip extends LinearLayout {

    public enum LoadStatus {
        sereverError, netError, empty, loading, finish, urlError, custom
    }

    public interface onReloadListener {
        void reload();
    }

    private final ProgressBar progressBar;
    private final ImageView imageView;
    private final TextView tipText;
    private final Button reloadButton;
    private LoadStatus status = LoadStatus.finish;
    private onReloadListener onReloadListener;

    public LoadingTip(Context context) {
        this(context, null);
    }

    public LoadingTip(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        progressBar = new ProgressBar(context);
        imageView = new ImageView(context);
        tipText = new TextView(context);
        tipText.setGravity(Gravity.CENTER);
        reloadButton = new Button(context);
        reloadButton.setText("重新加载");
        reloadButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onReloadListener != null) {
                    onReloadListener.reload();
                }
            }
        });
        addView(progressBar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(imageView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(tipText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(reloadButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        setLoadingTip(LoadStatus.finish);
    }

    public void setOnReloadListener(onReloadListener listener) {
        this.onReloadListener = listener;
    }

    /** Drops the reload listener, which holds the page, when the page goes. */
    public void destroy() {
        onReloadListener = null;
    }

    public LoadStatus getLoadingTip() {
        return status;
    }

    public void setLoadingTip(LoadStatus loadStatus) {
        switch (loadStatus) {
            case empty:
                show(loadStatus, "暂无数据", 0);
                break;
            case sereverError:
                show(loadStatus, "服务器异常", 0);
                break;
            case netError:
                show(loadStatus, "网络异常", 0);
                break;
            case urlError:
                show(loadStatus, "链接错误", 0);
                break;
            default:
                show(loadStatus, null, 0);
                break;
        }
    }

    public void setLoadingTip(LoadStatus loadStatus, int res) {
        if (loadStatus == LoadStatus.custom) {
            show(loadStatus, null, res);
        } else {
            show(loadStatus, getContext().getString(res), 0);
        }
    }

    public void setLoadingTip(LoadStatus loadStatus, String tip) {
        show(loadStatus, tip, 0);
    }

    public void setLoadingTip(LoadStatus loadStatus, String tip, int imageRes) {
        show(loadStatus, tip, imageRes);
    }

    private void show(LoadStatus loadStatus, String tip, int imageRes) {
        status = loadStatus;
        setVisibility(loadStatus == LoadStatus.finish ? GONE : VISIBLE);
        progressBar.setVisibility(loadStatus == LoadStatus.loading ? VISIBLE : GONE);
        boolean error = loadStatus == LoadStatus.netError || loadStatus == LoadStatus.sereverError
                || loadStatus == LoadStatus.urlError;
        reloadButton.setVisibility(error ? VISIBLE : GONE);
        tipText.setText(tip);
        tipText.setVisibility(tip == null ? GONE : VISIBLE);
        if (imageRes != 0) {
            imageView.setImageResource(imageRes);
            imageView.setVisibility(VISIBLE);
        } else {
            imageView.setVisibility(GONE);
        }
    }
}
