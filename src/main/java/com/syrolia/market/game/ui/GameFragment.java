package com.syrolia.market.game.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.syrolia.market.R;

/** The games tab of the market home: the quick games and the game circle, as two tabs. */
public class GameFragment extends Fragment {
    private static final String[] TITLES = {"快游戏", "游戏圈"};

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.market_game_fragment_view, container, false);
        final Fragment[] pages = {new FastGameFragment(), new GameCircleFragment()};
        ViewPager pager = (ViewPager) view.findViewById(R.id.game_viewpager);
        pager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return pages[position];
            }

            @Override
            public int getCount() {
                return pages.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return TITLES[position];
            }
        });
        ((TabLayout) view.findViewById(R.id.game_tab_layout)).setupWithViewPager(pager);
        return view;
    }
}
