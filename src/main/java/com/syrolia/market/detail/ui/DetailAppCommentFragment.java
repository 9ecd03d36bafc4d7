package com.syrolia.market.detail.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seldeno.next.common.baserx.RxSchedulers;
import com.seldeno.next.common.baserx.RxSubscriber;
import com.syrolia.market.R;
import com.syrolia.market.api.MarketApi;
import com.syrolia.market.detail.bean.AppDetailCommentData;

import io.reactivex.disposables.Disposable;

/** The comments tab of the app detail page: the first page of comments on argument "packName". */
public class DetailAppCommentFragment extends Fragment {
    private LinearLayout commentLayout;
    private TextView emptyText;
    private Disposable request;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.market_detail_comment_fragment, container, false);
        commentLayout = (LinearLayout) view.findViewById(R.id.ll_detail_comments);
        emptyText = (TextView) view.findViewById(R.id.tv_detail_comment_empty);
        String packName = getArguments() == null ? null : getArguments().getString("packName");
        request = MarketApi.getDefault(4099).getAppDetailCommentData(MarketApi.getCacheControl(), 1, 20, packName)
                .compose(RxSchedulers.<AppDetailCommentData>io_main())
                .subscribeWith(new RxSubscriber<AppDetailCommentData>(getContext(), false) {
                    @Override
                    protected void _onNext(AppDetailCommentData data) {
                        showComments(data);
                    }

                    @Override
                    protected void _onError(String message) {
                        emptyText.setVisibility(View.VISIBLE);
                    }
                });
        return view;
    }

    private void showComments(AppDetailCommentData data) {
        commentLayout.removeAllViews();
        boolean empty = data.getApkList() == null || data.getApkList().isEmpty();
        emptyText.setVisibility(empty ? View.VISIBLE : View.GONE);
        if (empty) {
            return;
        }
        LayoutInflater inflater = LayoutInflater.from(getContext());
        for (AppDetailCommentData.CommentBean comment : data.getApkList()) {
            View item = inflater.inflate(R.layout.market_detail_comment_item, commentLayout, false);
            ((TextView) item.findViewById(R.id.tv_comment_user)).setText(comment.getUserName());
            ((TextView) item.findViewById(R.id.tv_comment_time)).setText(comment.getCreateTime());
            ((TextView) item.findViewById(R.id.tv_comment_content)).setText(comment.getContent());
            commentLayout.addView(item);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (request != null) {
            request.dispose();
        }
    }
}
