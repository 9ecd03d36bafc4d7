package com.eldatix.video.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.eldatix.clean.adapter.FragmentPagerAdapter;
import com.eldatix.toutiao.R;
import com.eldatix.video.http.responseBean.GetDiscoverColumnResponseBean;
import com.eldatix.video.myView.SlideGuideView;
import com.eldatix.video.util.PreferenceStore;

import java.util.ArrayList;

/**
 * 横屏视频的频道页组: 每个频道一个 HorizontalVideoChannelFragment; 第一次加载出列表时显示一次滑动引导.
 */
public class HorizontalVideoGroupFragment extends Fragment {
    static final String KEY_SLIDE_GUIDE_SHOWN = "horizontal_video_slide_guide_shown";

    private SlideGuideView slideGuideView;

    public static HorizontalVideoGroupFragment newInstance(ArrayList<GetDiscoverColumnResponseBean.DataBean> channels,
                                                           String sourceType, String videoType, String pageTitle, String finishPageTag) {
        HorizontalVideoGroupFragment fragment = new HorizontalVideoGroupFragment();
        Bundle args = new Bundle();
        args.putSerializable("channels", channels);
        args.putString("sourceType", sourceType);
        args.putString("videoType", videoType);
        args.putString("pageTitle", pageTitle);
        args.putString("key_finish_page_tag", finishPageTag);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    @SuppressWarnings("unchecked")
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_horizontal_video_group, container, false);
        slideGuideView = root.findViewById(R.id.slide_guide);
        ViewPager viewPager = root.findViewById(R.id.view_pager);
        ArrayList<Fragment> pages = new ArrayList<>();
        Bundle args = getArguments();
        if (args != null && args.getSerializable("channels") != null) {
            for (GetDiscoverColumnResponseBean.DataBean channel : (ArrayList<GetDiscoverColumnResponseBean.DataBean>) args.getSerializable("channels")) {
                pages.add(HorizontalVideoChannelFragment.newInstance(channel, args.getString("sourceType"), args.getString("videoType"),
                        args.getString("pageTitle"), args.getString("key_finish_page_tag")));
            }
        }
        viewPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager(), pages));
        return root;
    }

    public void showSlideGuideView() {
        if (slideGuideView == null || PreferenceStore.getInstance().getBoolean(KEY_SLIDE_GUIDE_SHOWN, false)) {
            return;
        }
        PreferenceStore.getInstance().applyBoolean(KEY_SLIDE_GUIDE_SHOWN, true);
        slideGuideView.setVisibility(View.VISIBLE);
    }

    public void hideGuideView() {
        if (slideGuideView != null && slideGuideView.getVisibility() == View.VISIBLE) {
            slideGuideView.setVisibility(View.GONE);
            slideGuideView.clear();
        }
    }
}
