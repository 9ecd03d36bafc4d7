/*
 * Shows a screen where the user picks a gender and any number of interest categories in a
 * three-column grid, then reports the choice and closes. The presenter hands back one group of
 * categories for a gender index: 0 at start, 1 for man, 2 for woman. That group refills
 * categoryList in place, and the adapter, which holds that same list, redraws. Item taps toggle
 * each category's checked flag and mirror it in selectedCategories. Skip and confirm both turn
 * that list into ids and report them with the presenter's current index. startactivity uses the
 * cache and a stored flag to decide whether the screen opens at all.
 */
package com.eldatix.clean.ximalaya.userfavor;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;

import com.seldeno.next.common.base.BaseActivity;
import com.seldeno.next.common.commonutils.PrefsUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.eldatix.clean.util.Logger;
import com.eldatix.toutiao.R;

import java.util.ArrayList;
import java.util.List;

public class CleanUserPreferenceActivity extends BaseActivity<PreferencePresenterImpl, PreferenceModelImpl>
                                          implements View.OnClickListener, CleanUserPreferenceContract.PreferenceView {

    /**
     * Shared with the adapter, which was given this same list; it is only cleared and refilled,
     * never reassigned, so the adapter keeps seeing updates.
     */
    private List<CleanUserPreferenceInfo.DataDTO.CategoryListDTO> categoryList = new ArrayList();
    private CleanUserPreferenceAdapter adapter;
    /**
     * Categories the user has ticked, in tap order; their ids are what gets reported.
     */
    private List<CleanUserPreferenceInfo.DataDTO.CategoryListDTO> selectedCategories = new ArrayList();
    private RecyclerView recyclerView;
    private CheckBox     manCheckBox;
    private CheckBox     womanCheckBox;

    @Override
    public int getLayoutId() {
        if (isOlderMode) {
            return R.layout.clean_activity_user_preference_older;
        }
        return R.layout.clean_activity_user_preference;
    }

    private View manView;
    private View womanView;

    private View skipView;
    private View sureView;

    @Override
    public void initView() {

        mImmersionBar.statusBarView(R.id.v_tong_zhi_lan).statusBarColor(R.color.transparanet).statusBarDarkFont(true, 0.2f).init();

        sureView = findViewById(R.id.tv_sure);
        // Confirm stays disabled until the user taps a category or a gender row.
        sureView.setEnabled(false);
        recyclerView = findViewById(R.id.rv_list);
        skipView = findViewById(R.id.tv_jump);
        manView = findViewById(R.id.rl_man);
        womanView = findViewById(R.id.rl_woman);

        skipView.setOnClickListener(this);
        manView.setOnClickListener(this);
        manCheckBox = findViewById(R.id.iv_man_checked);
        womanCheckBox = findViewById(R.id.iv_woman_checked);
        sureView.setOnClickListener(this);
        womanView.setOnClickListener(this);
        if (isOlderMode) {
            adapter = new CleanUserPreferenceAdapter(R.layout.item_ximalaya_user_preference_older, categoryList);
        } else {
            adapter = new CleanUserPreferenceAdapter(R.layout.item_ximalaya_user_preference, categoryList);
        }
        GridLayoutManager mLayoutManager = new GridLayoutManager(mContext, 3);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(mLayoutManager);

        // On a presenter with no data yet, this call loads the cache and shows group 0.
        mPresenter.selectGender(0);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                sureView.setEnabled(true);
                CleanUserPreferenceInfo.DataDTO.CategoryListDTO categoryListDTO = categoryList.get(position);
                // The flag is read before it is flipped, so an unchecked item is added and a
                // checked one removed, keeping the list and the flags paired.
                if (categoryListDTO.isChecked()) {
                    selectedCategories.remove(categoryListDTO);
                } else {
                    selectedCategories.add(categoryListDTO);
                }
                categoryListDTO.setChecked(!categoryListDTO.isChecked());
                CleanUserPreferenceActivity.this.adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (selectedCategories == null) {
            selectedCategories.clear();
        }
        int[] categoryIdList = new int[selectedCategories.size()];
        switch (v.getId()) {
            case R.id.tv_jump:
                // Skip still reports whatever was picked; it differs from confirm only in the
                // result code returned to the caller.
                setResult(Activity.RESULT_CANCELED);
                for (int i = 0; i < selectedCategories.size(); i++) {
                    categoryIdList[i] = selectedCategories.get(i).getCategoryId();
                }
                // With gender index 0 and no categories, reportUserPreference sends nothing.
                UserPreferenceUtil.reportUserPreference(mPresenter.getSelectedIndex(), categoryIdList);
                finish();
                break;
            case R.id.tv_sure:
                setResult(Activity.RESULT_OK);
                for (int i = 0; i < selectedCategories.size(); i++) {
                    categoryIdList[i] = selectedCategories.get(i).getCategoryId();
                }
                UserPreferenceUtil.reportUserPreference(mPresenter.getSelectedIndex(), categoryIdList);
                finish();
                break;
            case R.id.rl_man:
                // Switching gender discards picked categories, because the presenter clears every
                // checked flag and shows another group; tapping the row already selected changes
                // nothing.
                if (!manCheckBox.isChecked()) {
                    selectedCategories.clear();
                    manCheckBox.setChecked(true);
                    womanCheckBox.setChecked(false);
                }
                mPresenter.selectGender(1);
                sureView.setEnabled(true);
                break;
            case R.id.rl_woman:
                if (!womanCheckBox.isChecked()) {
                    selectedCategories.clear();
                    manCheckBox.setChecked(false);
                    womanCheckBox.setChecked(true);
                }
                mPresenter.selectGender(2);
                sureView.setEnabled(true);
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void initPresenter() {
        mContext = this;
        mPresenter.setVM(this, mModel);
    }

    @Override
    public void showDataError() {

    }

    @Override
    public void showErrorTip(String msg) {

    }

    @Override
    public void showLoading(String msg) {

    }

    @Override
    public void stopLoading() {

    }

    @Override
    public void showUserPerference(CleanUserPreferenceInfo.DataDTO dataDTO) {
        // Data that arrives before initView has created the adapter is dropped, and the flag below
        // is left unchanged.
        if (adapter != null) {
            categoryList.clear();
            categoryList.addAll(dataDTO.getCategoryList());
            adapter.notifyDataSetChanged();
            //同时记录不在再弹出偏好设置界面
            PrefsUtil.getInstance().putBoolean(UserPreferenceUtil.NEED_SHOW_PREFERENCE_KEY, false);
        }
    }

    public static boolean startactivity(Fragment fragment, int requestCode) {
        // The flag defaults to true, so the screen is offered until showUserPerference has
        // displayed data once.
        boolean needShow = PrefsUtil.getInstance().getBoolean(UserPreferenceUtil.NEED_SHOW_PREFERENCE_KEY, true);
        boolean isSuccess;
        if (needShow) {
            CleanUserPreferenceInfo bean = PrefsUtil.getInstance().getObject(UserPreferenceUtil.USER_PREFERENCE_CACHE_KEY, CleanUserPreferenceInfo.class);
            // A launch needs a cached response with code 0 whose first group has at least one
            // category; the groups for other gender indices are only checked later, by the
            // presenter.
            isSuccess = bean != null && bean.getCode() == 0 && bean.getData() != null &&
                    bean.getData().size() > 0 &&
                    bean.getData().get(0) != null &&
                    bean.getData().get(0).getCategoryList() != null &&
                    bean.getData().get(0).getCategoryList().size() > 0;
        } else {
            isSuccess = false;
        }
        if (isSuccess) {
            Intent intent = new Intent(fragment.getContext(), CleanUserPreferenceActivity.class);
            fragment.startActivityForResult(intent, requestCode);
        } else if (needShow) {
            Logger.exi(Logger.ZYTAG, "CleanUserPreferenceActivity-startactivity-113-");
        }
        // True only when the Activity was started, so the caller can tell whether a result will
        // follow for requestCode.
        return isSuccess;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back is consumed, so the screen can only be left through skip or confirm.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
