/*
 * Lists recycled pictures grouped under date headers and lets the user check, preview, delete or
 * restore them. The presenter owns the list and the checked state and calls back through the
 * PicView methods. Those methods refresh the adapter, the size label on the clean button and the
 * bottom bar, which is visible only while something is checked. A PicDetailDialog preview reports
 * deletes, closes and check taps back through delete, dismiss and click. An EventBus string
 * "close_photo_recycler" closes the screen.
 */
package com.eldatix.clean.picrecycler;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.seldeno.next.common.base.BaseActivity;
import com.seldeno.next.common.commonutils.ToastViewUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.eldatix.clean.activity.CleanAppApplication;
import com.eldatix.clean.controler.CleanPageListener;
import com.eldatix.clean.controler.DeleteListener;
import com.eldatix.clean.controler.ListClickCallback;
import com.eldatix.clean.util.AppUtil;
import com.eldatix.clean.util.DisplayUtil;
import com.eldatix.clean.util.PrefsCleanUtil;
import com.eldatix.clean.view.CleanWxDeleteDialog;
import com.eldatix.toutiao.R;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.List;

public class CleanPictureRecyclerActivity extends BaseActivity<PictureRecyclerPresenter, PictureRecyclerModel>
        implements View.OnClickListener, ListClickCallback, DeleteListener, CleanPageListener, PictureRecyclerContract.PicView {

    RecyclerView recyclerView;
    TextView settingButton;
    CleanPictureRecyclerAdapter adapter;
    TextView cleanButton;
    View footerView;
    LinearLayout bottomLayout;


    private CleanWxDeleteDialog deleteDialog;
    PicDetailDialog detailDialog;
    private View emptyView;

    @Override
    public void initPresenter() {
        // Connects this view and the model to the presenter. The presenter then calls back into
        // the PicView methods.
        mPresenter.setVM(this, mModel);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_clean_recycler;
    }

    @Override
    public void initView() {
        findViewById(R.id.bottom_line_view).setVisibility(View.GONE);
        findViewById(R.id.back).setOnClickListener(this);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        settingButton = (TextView) findViewById(R.id.tv_business_ap_content);
        settingButton.setText(R.string.menu_setting);
        settingButton.setTextSize(15);
        settingButton.setOnClickListener(this);
        ((TextView) findViewById(R.id.tv_title)).setText(R.string.clean_recycler);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter is built on the presenter's data list and later updates only call
        // notifyDataSetChanged. This means presenter changes to that list show up without a new
        // adapter.
        adapter = new CleanPictureRecyclerAdapter(mPresenter.getDataList());
        recyclerView.setAdapter(adapter);

        //点选
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                int id = view.getId();
                // A header's checkbox checks or unchecks its whole group through the presenter. A
                // tap on the header body only expands or collapses the group. Positions that are
                // not a PicHeadItem are ignored.
                if (id == R.id.fl_checkbox) {
                    mPresenter.checkHead(position);
                } else if (id == R.id.ll_head_root) {
                    if (CleanPictureRecyclerActivity.this.adapter.getData().get(position) != null && CleanPictureRecyclerActivity.this.adapter.getData().get(position) instanceof PicHeadItem) {
                        if (((PicHeadItem) CleanPictureRecyclerActivity.this.adapter.getData().get(position)).isExpanded()) {
                            // Expands and collapses without animation, so the header's sub-rows
                            // are added or removed in place.
                            CleanPictureRecyclerActivity.this.adapter.collapse(position, false);
                        } else {
                            CleanPictureRecyclerActivity.this.adapter.expand(position, false);
                        }
                    }
                }
            }
        });
        adapter.setOnPicClickListener(new CleanPictureRecyclerAdapter.OnPicClickListener() {
            @Override
            public void onPicClick(PicItem item, boolean isCheck) {
                // isCheck is true when the tap was on a picture's checkbox, which toggles its
                // checked state. A tap on the picture itself opens the detail preview.
                if (isCheck) {
                    mPresenter.checkPic(item, false);
                } else {
                    mPresenter.openPicDetail(item);
                }
            }
        });

        cleanButton = (TextView) findViewById(R.id.tv_clean);
        cleanButton.setOnClickListener(this);
        findViewById(R.id.tv_restore).setOnClickListener(this);


        // Adds a blank 60 dp footer after the last row of the list.
        footerView = new View(this);
        int footerHeight = DisplayUtil.dip2px(this, 60);
        footerView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, footerHeight));
        adapter.addFooterView(footerView);

        // Older mode uses a separate empty layout. Both get the same empty text.
        if (isOlderMode)
            emptyView = getLayoutInflater().inflate(R.layout.clean_view_empty_older, null, false);
        else
            emptyView = getLayoutInflater().inflate(R.layout.clean_view_empty, null, false);
        ((TextView) emptyView.findViewById(R.id.tv_empty_text)).setText(R.string.picture_recycler_empty);
        adapter.setEmptyView(emptyView);

        bottomLayout = (LinearLayout) findViewById(R.id.ll_bottom);

        // The guide shows only once. The flag is saved right after show, so closing the dialog at
        // once still counts as seen.
        if(!PrefsCleanUtil.getInstance().getBoolean("clean_picture_recyler_closed2", false)){
            CleanPicRecyclerGuideDialog dialog = new CleanPicRecyclerGuideDialog(this);
            dialog.show();
            PrefsCleanUtil.getInstance().putBoolean("clean_picture_recyler_closed2", true);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers for EventBus before loading data and unregisters in onDestroy, so
        // onEventMainThread is active for the whole life of the screen.
        EventBus.getDefault().register(this);
        mPresenter.loadData();
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        View statusBarView = findViewById(R.id.status_bar_view);
        statusBarView.setFitsSystemWindows(true);
        mImmersionBar.statusBarView(statusBarView).statusBarDarkFont(true, 0.2f).init();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                onBackPressed();
                break;
            case R.id.tv_business_ap_content:
                startActivity(new Intent(this, CleanPictureRecyclerSettingActivity.class));
                break;
            case R.id.tv_clean:
                // Does nothing when no picture is checked. The confirm dialog is built once and
                // reused, and only its text is updated each time. Example: with 3 checked pictures
                // the content names 3 pictures.
                if (mPresenter.getCheckedList().size() > 0) {
                    if (deleteDialog == null) {
                        deleteDialog = new CleanWxDeleteDialog(this, new CleanWxDeleteDialog.DialogListener() {
                            @Override
                            public void sure() {
                                // Closes the dialog first, then asks the presenter to delete the
                                // checked pictures. The cancel path only closes it.
                                deleteDialog.dismiss();
                                mPresenter.deleteChecked();
                            }

                            @Override
                            public void cancel() {
                                deleteDialog.dismiss();
                            }
                        }, AppUtil.isOlder());
                        deleteDialog.setDialogTitle(getString(R.string.clean_sure_delete));
                        deleteDialog.setBtnSureText(getString(R.string.clean_alert_dialog_confirm));
                        deleteDialog.setCanceledOnTouchOutside(false);
                    }
                    deleteDialog.setDialogContent("您勾选了" + mPresenter.getCheckedList().size() + "张图片,删除后将无法找回");
                    deleteDialog.show();
                }
                break;
            case R.id.tv_restore:
                // Restore runs right away, with no confirm dialog.
                mPresenter.restoreChecked();
                break;
        }
        // Every click that reaches this method is reported to analytics, whether or not its case
        // did anything.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);


    }

    /**
     * Follows the EventBus naming rule, so it gets every posted String on the main thread. Only
     * "close_photo_recycler" closes this screen.
     */
    public void onEventMainThread(String type) {
        if ("close_photo_recycler".equals(type)) {
            finish();
        }
    }

    @Override
    public void onLoadDatasComplete() {
        adapter.notifyDataSetChanged();
        // After a load the label always shows a formatted zero size. onCheckComplete then sets the
        // real checked total.
        long totalSize = 0;
        String sizeText = AppUtil.formetSizeThreeNumber(totalSize);
        cleanButton.setText(getResources().getString(R.string.picture_recycler_clean,sizeText));
        refreshBottomBar();
    }

    @Override
    public void onCheckComplete(long totalSize) {
        adapter.notifyDataSetChanged();
        String sizeText = AppUtil.formetSizeThreeNumber(totalSize);
        cleanButton.setText(getResources().getString(R.string.picture_recycler_clean,sizeText));
        refreshBottomBar();
    }

    @Override
    public void onRestorePicItem(File destFile) {
        // Asks the media scanner to index the restored file so it appears in gallery apps.
        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(destFile)));
        new ToastViewUtil().makeText(CleanAppApplication.getInstance(), "文件已保存至 /DCIM/清理大师相册/ ", Toast.LENGTH_LONG).show();
    }

    @Override
    public void showLoading(String content) {

    }

    @Override
    public void stopLoading() {

    }

    @Override
    public void showErrorTip(String msg) {

    }

    @Override
    public void onEmpty() {
        adapter.notifyDataSetChanged();
        refreshBottomBar();
    }

    @Override
    public void onDeleteSuccess() {

    }

    @Override
    public void onRestoreSuccess() {

    }

    /**
     * Shows the bottom bar only while at least one picture is checked. Example: unchecking the
     * last one hides it.
     */
    protected void refreshBottomBar(){
        if(mPresenter.getCheckedList().size()>0){
            bottomLayout.setVisibility(View.VISIBLE);
        }else {
            bottomLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void toOpenPicDetail(List<PicItem> picList, int index) {
        // Builds the preview dialog once, with this activity as all three listener roles, and then
        // reuses it for each new list and start index.
        if (detailDialog == null) {
            detailDialog = new PicDetailDialog(this, this, this, this);
        }

        detailDialog.setShowDeleteDialog(true);
        detailDialog.show(picList, index);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    //删除一张回调
    @Override
    public void delete(int position) {
        // The presenter deletes the picture being previewed, and then the dialog reloads its own
        // pages.
        mPresenter.deletePreviewPic();
        detailDialog.refreshAdapter();
    }

    @Override
    public void dismiss(int position) {
        // Refreshes the list after the preview closes, so checks made inside the preview show up.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void click(int position) {
        // Checks the picture at this index of the preview list. The true flag tells the presenter
        // the change came from the preview, while list checkbox taps pass false.
        mPresenter.checkPic(mPresenter.getPreviewList().get(position), true);
    }

}
