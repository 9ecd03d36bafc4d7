/*
 * Handles a tap on a video's like button. After a network check it sends two reports, flips the
 * like state and count in both the view and the item at once, and sends the like request.
 * LikeObserver receives the reply, re-enables the button and undoes the flip on failure.
 */
package com.eldatix.video.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.seldeno.next.news.main.ui.ReportType;
import com.eldatix.clean.activity.CleanAppApplication;
import com.eldatix.toutiao.R;
import com.eldatix.video.http.responseBean.GetVideoListResponseBean;

import com.eldatix.video.util.AnimationHelper;
import com.eldatix.video.util.ScreenUtil;
import com.eldatix.video.report.VideoReporter;

import com.eldatix.video.util.NetworkUtils;
import com.eldatix.video.util.ToastUtil;

import com.eldatix.video.report.ContentReporter;

import com.eldatix.video.http.VideoApi;

public class LikeClickListener implements View.OnClickListener {
    /**
     * Public because LikeObserver reads these four fields to re-enable and roll back the same view
     * and item.
     */
    public final VideoListAdapter adapter;
    public final ImageView likeView;
    public final GetVideoListResponseBean.VideoBean item;
    public final TextView likeNumView;

    public LikeClickListener(VideoListAdapter adapter, ImageView likeView, GetVideoListResponseBean.VideoBean item, TextView likeNumView) {
        this.adapter = adapter;
        this.likeView = likeView;
        this.item = item;
        this.likeNumView = likeNumView;
    }

    @Override
    public void onClick(View v) {
        // Without a network nothing is reported or changed, so there is never a flip to undo.
        if (!NetworkUtils.hasNetwork(CleanAppApplication.getInstance().getApplicationContext())) {
            ToastUtil.showShort(R.string.network_error);
            return;
        }
        //喜欢
        if (likeView.isSelected()) {
            // The selection before this tap picks the label: a selected view means this tap
            // removes the like.
            VideoReporter.videoOperationResult(item.getChannel_id(), item.getVideo_id(), item.getTitle(), adapter.playerManager.isPlaying(), "取消点赞", "发现页");
        } else {
            VideoReporter.videoOperationResult(item.getChannel_id(), item.getVideo_id(), item.getTitle(), adapter.playerManager.isPlaying(), "点赞", "发现页");
        }

        //用户点击点赞或取消 上报
        ReportType type = likeView.isSelected() ? ReportType.NEGATIVE : ReportType.POSITIVE;
        // A view selected before the tap maps to NEGATIVE and an unselected one to POSITIVE; the
        // player's current position goes with the event.
        ContentReporter.reportContentEvent("", item.getContentSource(), item.getVideo_id(), adapter.channelName, type, adapter.playerManager.getCurrentPosition(), adapter.newsPageTag);

        // Stays disabled until LikeObserver gets a response, so a second tap cannot flip again
        // while the request is pending.
        likeView.setEnabled(false);
        //点赞
        if (item.isLike()) {
            // The flip follows item.isLike(), not the view: a liked item with like_num 10 becomes
            // unliked with 9.
            likeView.setSelected(false);
            item.setLike_num(item.getLike_num() - 1);
            item.setLike(0);
        } else {
            likeView.setSelected(true);
            item.setLike_num(item.getLike_num() + 1);
            item.setLike(1);
        }
        likeNumView.setText(ScreenUtil.getLikeNumStr(item.getLike_num()));
        AnimationHelper.likeZoomAndOut(likeView).start();

        VideoApi.incidentReportingVideoLike(item.getVideo_id(), new LikeObserver(this));
    }
}
