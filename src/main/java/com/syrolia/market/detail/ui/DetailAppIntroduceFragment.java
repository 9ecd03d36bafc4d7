package com.syrolia.market.detail.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seldeno.next.common.commonutils.ImageLoaderUtils;
import com.syrolia.market.R;
import com.syrolia.market.detail.bean.AppDetailInfo;

/** The introduce tab of the app detail page: version, description and screenshots. */
public class DetailAppIntroduceFragment extends Fragment {
    private TextView versionText;
    private TextView contentText;
    private LinearLayout imageLayout;
    private AppDetailInfo detailInfo;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.market_detail_introduce_fragment, container, false);
        versionText = (TextView) view.findViewById(R.id.tv_detail_version);
        contentText = (TextView) view.findViewById(R.id.tv_detail_content);
        imageLayout = (LinearLayout) view.findViewById(R.id.ll_detail_images);
        showDetail();
        return view;
    }

    /** The detail may come before or after the view is made; it is shown once both are there. */
    public void setAppDetailInfoData(AppDetailInfo info) {
        detailInfo = info;
        showDetail();
    }

    private void showDetail() {
        if (detailInfo == null || detailInfo.getDetail() == null || versionText == null) {
            return;
        }
        AppDetailInfo.DetailBean detail = detailInfo.getDetail();
        versionText.setText("版本：" + (detail.getVerName() == null ? "" : detail.getVerName()));
        contentText.setText(detail.getContent() == null ? "" : Html.fromHtml(detail.getContent()));
        imageLayout.removeAllViews();
        if (detail.getImgList() != null) {
            int width = getResources().getDimensionPixelSize(R.dimen.market_detail_image_width);
            for (String url : detail.getImgList()) {
                ImageView image = new ImageView(getContext());
                image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                imageLayout.addView(image, new LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT));
                ImageLoaderUtils.display(getContext(), image, url, R.mipmap.main_list_banner_default, R.mipmap.main_list_banner_default);
            }
        }
    }
}
