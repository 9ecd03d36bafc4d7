/*
 * Shows the photo-cleaning suggestion list for one category key, with a header row for the cache
 * images that the parent activity tracks. The parent activity holds the shared state: cacheList,
 * cacheTotalSize, cacheSelectSize, cacheSelectNum, isScanFinished and the grouped lists fetched
 * with getListByInfoTag. Call setFragmentTag and setParentActivity before initData, which builds
 * the adapter and header; setAdapterData supplies the groups, and changePageShowInfo recomputes
 * header and button text from the shared sizes. A clean request runs removeSelectedItems to prune
 * the in-memory model and gather the removed entries, then deleteSelectedFiles to delete their
 * files in the background, then changePageShowInfo to redraw.
 */
package com.eldatix.clean.fragment;

import android.graphics.drawable.AnimationDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eldatix.clean.activity.CleanAppApplication;
import com.eldatix.clean.activity.CleanPhotoActivityNew;
import com.eldatix.clean.adapter.slim.CleanPhotoSuggestAdapter;
import com.eldatix.clean.analytics.UmengReporter;
import com.eldatix.clean.controler.CheckChangeListener;
import com.eldatix.clean.controler.DeleteListener;
import com.eldatix.clean.controler.DismissListener;
import com.eldatix.clean.entity.CleanPhotoMonthHeadInfo;
import com.eldatix.clean.entity.CleanPhotoSuggestInfo;
import com.eldatix.clean.entity.CleanWxClearInfo;
import com.eldatix.clean.util.AppUtil;
import com.eldatix.clean.util.Logger;
import com.eldatix.clean.util.ThreadTaskUtil;
import com.eldatix.clean.view.CleanWxDeleteDialog;
import com.eldatix.toutiao.R;

import java.io.File;
import java.util.ArrayList;

public class CleanPhotoSuggestFragment extends BaseFragment implements View.OnClickListener,CheckChangeListener,DeleteListener,DismissListener{

    /**
     * Drawable of the header's loading image; started in loadData and stopped only once the parent
     * reports the scan finished.
     */
    AnimationDrawable loadingAnimation;
    /**
     * isReady becomes true when the layout id is requested; dataLoaded only flips in lazyLoad.
     */
    private boolean isReady,dataLoaded = false;
    /**
     * Key used both to fetch this fragment's groups from the parent and to configure the adapter;
     * stays empty unless setFragmentTag runs first.
     */
    private String fragmentTag = "";
    private RecyclerView recyclerView;
    private Button fastCleanButton ;
    private TextView numberText,sizeText,buttonText;
    private RelativeLayout scanLayout,itemBox,bottomButtonLayout;
    private View headerView ;
    private ImageView loadingImage,picImage;
    private CheckBox checkBox;
    private CleanWxDeleteDialog deleteDialog;
    private CleanPhotoActivityNew parentActivity;
    private CleanPhotoSuggestAdapter adapter;
    /**
     * Filled by removeSelectedItems with every entry taken out of the model, then copied and
     * cleared by deleteSelectedFiles.
     */
    private ArrayList<CleanWxClearInfo> removeList = new ArrayList<>();
    /**
     * Groups for this fragment's tag; the same reference is handed to the adapter and later pruned
     * by removeSelectedItems and checkNoDataList.
     */
    private ArrayList<CleanPhotoSuggestInfo> listByInfoTag;

    public void setFragmentTag(String curFragmentTag){
        this.fragmentTag = curFragmentTag;
    }
    @Override
    public int getContentViewId() {
        // Returning the layout id doubles as the signal that the view is about to exist, which
        // lazyLoad checks.
        isReady = true;
        return R.layout.fragment_clean_photo_suggest;
    }

    public void setParentActivity(CleanPhotoActivityNew activityParent){
        this.parentActivity = activityParent;
    }

    @Override
    public void initView() {
        // The button starts disabled and is enabled only when changePageShowInfo finds a selected
        // size above zero.
        fastCleanButton = (Button) obtainView(R.id.btn_fastclean);
        fastCleanButton.setOnClickListener(this);
        fastCleanButton.setEnabled(false);
        recyclerView = (RecyclerView)obtainView(R.id.rv_wx);
        // With no item animator, notifyDataSetChanged redraws rows without change animations.
        recyclerView.setItemAnimator(null);
        buttonText = (TextView) obtainView(R.id.tv_btn_text);
        bottomButtonLayout = (RelativeLayout)obtainView(R.id.rl_buttom_button);
    }

    @Override
    public void initData() {
        loadData();
    }

    @Override
    protected void lazyLoad() {
        // Only records that the first visible, ready moment has passed; no data is fetched here.
        if (isReady && isVisible && !dataLoaded){
            dataLoaded = true;
        }
    }

    public void loadData(){
        // Without a parent activity nothing is built, so adapter, headerView and the header
        // widgets stay null.
        if(null != parentActivity){
            // listByInfoTag may still be null here; setAdapterData later replaces the data through
            // setNewData.
            adapter = new CleanPhotoSuggestAdapter(R.layout.item_clean_photo_suggest,getActivity(),listByInfoTag,fragmentTag);
            LinearLayoutManager manager = new LinearLayoutManager(getActivity());
            recyclerView.setAdapter(adapter);
            recyclerView.setLayoutManager(manager);
            headerView = LayoutInflater.from(getActivity()).inflate(R.layout.head_photo_folder_list,null);
            scanLayout = (RelativeLayout) headerView.findViewById(R.id.rl_photo_disk_scan);
            numberText = (TextView) headerView.findViewById(R.id.tv_photo_filelist_number);
            sizeText = (TextView) headerView.findViewById(R.id.tv_photo_filelist_size);
            loadingImage = (ImageView) headerView.findViewById(R.id.iv_loading);
            picImage = (ImageView) headerView.findViewById(R.id.iv_photo_filelist_pic);
            itemBox = (RelativeLayout)headerView.findViewById(R.id.rl_item_box);
            checkBox = (CheckBox)headerView.findViewById(R.id.cb_item_check);
            // The drawable of iv_loading must be an AnimationDrawable for this cast; it spins
            // until the scan finishes.
            loadingAnimation = (AnimationDrawable) loadingImage.getDrawable();
            loadingAnimation.start();
            adapter.addHeaderView(headerView);
            itemBox.setOnClickListener(this);
            checkBox.setOnClickListener(this);
            // A tap on the header outside the row box and checkbox, which route to onClick, opens
            // the full-scan fragment under the tag "all_scan".
            headerView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UmengReporter.onEvent(getActivity(),"clean_picture_caching_click");
                    CleanDiskScanPhotoFragmentNew fragment = new CleanDiskScanPhotoFragmentNew();
                    parentActivity.addFragment(fragment,"all_scan");
                }
            });

        }
    }
    /**
     * Pulls the current groups for fragmentTag from the given activity and, if the adapter already
     * exists, pushes them into it.
     */
    public void setAdapterData(CleanPhotoActivityNew activity){
            if(null != activity){
                listByInfoTag = activity.getListByInfoTag(fragmentTag);
                if(null != adapter)
                    adapter.setNewData(listByInfoTag);
            }
    }

    public void adapterNotifyDataSetChanged(){
        if(null != adapter)
            adapter.notifyDataSetChanged();
    }

    /**
     * Refreshes the cache header and the clean button; expects loadData to have built the header.
     * Once the scan is finished the checkbox shows checked when selected equals total, which also
     * holds when both are zero.
     */
    public void changePageShowInfo(){
        if(null != parentActivity){
            if(parentActivity.isScanFinished){
              /*扫描全图的逻辑*/
                if(parentActivity.cacheList == null || parentActivity.cacheList.size() == 0){
                    itemBox.setVisibility(View.INVISIBLE);
                }else{
                    itemBox.setVisibility(View.VISIBLE);
                }
                if(parentActivity.cacheTotalSize == parentActivity.cacheSelectSize){
                    checkBox.setChecked(true);
                }else{
                    checkBox.setChecked(false);
                }
                if(parentActivity.cacheSelectSize > 0){
                    sizeText.setText("已选 "+AppUtil.formetFileSizeNotFond(parentActivity.cacheSelectSize));
                    sizeText.setTextColor(0xff32BD7B);
                }else{
                    sizeText.setText(AppUtil.formetFileSizeNotFond(parentActivity.cacheTotalSize));
                    sizeText.setTextColor(0xff999999);
                }
                loadingAnimation.stop();
                loadingImage.setVisibility(View.GONE);
                sizeText.setVisibility(View.VISIBLE);
            }
            // The image count comes from cacheList size whether or not the scan has finished.
            if(parentActivity.cacheList != null && parentActivity.cacheList.size() > 0){
                numberText.setText("缓存垃圾图片，可释放"+parentActivity.cacheList.size()+"张");
            }else{
                numberText.setText("缓存垃圾或照片缩略图，可释放");
            }

            // Button total is the cache selection plus each group's selected size, e.g. 2 MB of
            // cache plus groups of 1 MB and 3 MB gives 6 MB, so the button shows that size and is
            // enabled; a total of 0 leaves it disabled with plain text.
            long totalItemSize = parentActivity.cacheSelectSize;
            if (listByInfoTag != null && listByInfoTag.size() > 0){
                for (int i = 0; i < listByInfoTag.size(); i++) {
                    totalItemSize += listByInfoTag.get(i).getSelectSize();
                }
            }
            if ((totalItemSize) > 0) {
                buttonText.setText("清理 " + AppUtil.formetFileSizeNotFond(totalItemSize));
                fastCleanButton.setEnabled(true);
            }else{
                buttonText.setText("清理");
                fastCleanButton.setEnabled(false);
            }
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Same header refresh as changePageShowInfo but without touching the button or adapter, and it
     * returns without effect when loadData has not built the header.
     */
    public void changeCacheItemInfo(){
        if(null != parentActivity && null != headerView){
            if(parentActivity.isScanFinished){
              /*扫描全图的逻辑*/
                if(parentActivity.cacheList == null || parentActivity.cacheList.size() == 0){
                    itemBox.setVisibility(View.INVISIBLE);
                }else{
                    itemBox.setVisibility(View.VISIBLE);
                }
                if(parentActivity.cacheTotalSize == parentActivity.cacheSelectSize){
                    checkBox.setChecked(true);
                }else{
                    checkBox.setChecked(false);
                }
                if(parentActivity.cacheSelectSize > 0){
                    sizeText.setText("已选 "+AppUtil.formetFileSizeNotFond(parentActivity.cacheSelectSize));
                    sizeText.setTextColor(0xff32BD7B);
                }else{
                    sizeText.setText(AppUtil.formetFileSizeNotFond(parentActivity.cacheTotalSize));
                    sizeText.setTextColor(0xff999999);
                }
                loadingAnimation.stop();
                loadingImage.setVisibility(View.GONE);
                sizeText.setVisibility(View.VISIBLE);
            }
            if(parentActivity.cacheList != null && parentActivity.cacheList.size() > 0){
                numberText.setText("缓存垃圾图片，可释放"+parentActivity.cacheList.size()+"张");
            }else{
                numberText.setText("缓存垃圾或照片缩略图，可释放");
            }
        }
    }
    @Override
    public void onClick(View v) {
        // Clicks are ignored once the fragment is detached from its activity.
        if(null != getActivity()){
            switch (v.getId()){
                case R.id.btn_fastclean:
                    UmengReporter.onEvent(CleanAppApplication.getInstance(),"clean_picture_clearmaster_click");
                    // Counts only selections inside the groups; cache selections are excluded, so
                    // selecting only cache images skips the confirmation dialog and cleans at
                    // once.
                    int removeNum = 0;
                    if (null != listByInfoTag){
                        for (int i = 0; i < listByInfoTag.size(); i++) {
                            removeNum += listByInfoTag.get(i).getSelectNum();
                        }
                    }
                    if (removeNum > 0){
                        showDeleteDialog(removeNum);
                    }else{
                        // Order matters: the model is pruned first so removeList is filled before
                        // the files are deleted and the page is redrawn.
                        removeSelectedItems();
                        deleteSelectedFiles();
                        changePageShowInfo();
                    }
                    break;
                case R.id.rl_item_box:
                    // The row box forwards to the checkbox, whose click toggles it and comes back
                    // here as cb_item_check.
                    checkBox.performClick();
                    break;
                case R.id.cb_item_check:
                    // The checkbox has already toggled when its click listener runs, so isChecked
                    // is the new state.
                    if(checkBox.isChecked()){
                        if(null != parentActivity.cacheList && parentActivity.cacheList.size() > 0){
                            for (int i = 0 ; i < parentActivity.cacheList.size(); i++){
                                parentActivity.cacheList.get(i).setChecked(true);
                            }
                            // Select-all copies the total size and list size into the selection
                            // counters.
                            parentActivity.cacheSelectSize = parentActivity.cacheTotalSize;
                            parentActivity.cacheSelectNum = parentActivity.cacheList.size();
                        }
                    }else{
                        if(null != parentActivity.cacheList && parentActivity.cacheList.size() > 0){
                            for (int i = 0 ; i < parentActivity.cacheList.size(); i++){
                                parentActivity.cacheList.get(i).setChecked(false);
                                parentActivity.cacheSelectSize = 0;
                                parentActivity.cacheSelectNum = 0;
                            }
                        }
                    }
                    changePageShowInfo();
                    break;
            }
        }
    }

    /**
     * Removes every checked cache image and every checked image inside the groups from the
     * in-memory model, adjusting totals and collecting each removed entry in removeList.
     */
    private void removeSelectedItems(){
        if(null != parentActivity){
            removeList.clear();
            if(null != parentActivity.cacheList) {
                // After a removal i is stepped back so the element that slid into slot i is
                // examined; with checked items at 0 and 1, removing 0 makes i -1, then 0, which
                // now holds the former item 1.
                for (int i = 0; i < parentActivity.cacheList.size(); i++) {
                    if (parentActivity.cacheList.get(i).isChecked()) {
                        parentActivity.cacheTotalSize -= parentActivity.cacheList.get(i).getSize();
                        removeList.add(parentActivity.cacheList.get(i));
                        parentActivity.cacheList.remove(i);
                        i--;
                    }
                }
            }
            // Every selected cache item was just removed, so the cache selection counters restart
            // at zero.
            parentActivity.cacheSelectNum = 0;
            parentActivity.cacheSelectSize = 0;
            if (null != listByInfoTag){
                for (int i = 0; i < listByInfoTag.size(); i++) {
                    // Group selection counters are reset up front; group totals are reduced item
                    // by item below.
                    listByInfoTag.get(i).setSelectSize(0);
                    listByInfoTag.get(i).setSelectNum(0);
                    if (listByInfoTag.get(i) != null && listByInfoTag.get(i).getList() != null){
                        for (int j = 0; j < listByInfoTag.get(i).getList().size(); j++) {
                            // For a month header, each checked sub-item lowers the group count by
                            // one and its size by the item's size, joins removeList and is removed
                            // from the header, with k stepped back as above.
                            if(listByInfoTag.get(i).getList().get(j) instanceof CleanPhotoMonthHeadInfo && ((CleanPhotoMonthHeadInfo)listByInfoTag.get(i).getList().get(j)).getSubItems() != null){
                                for (int k = 0; k < ((CleanPhotoMonthHeadInfo)listByInfoTag.get(i).getList().get(j)).getSubItems().size(); k++) {
                                    if(((CleanWxClearInfo)(((CleanPhotoMonthHeadInfo)listByInfoTag.get(i).getList().get(j))).getSubItems().get(k)).isChecked()){
                                        listByInfoTag.get(i).setTotalNum(listByInfoTag.get(i).getTotalNum()-1);
                                        listByInfoTag.get(i).setTotalSize(listByInfoTag.get(i).getTotalSize()-((CleanWxClearInfo)(((CleanPhotoMonthHeadInfo)listByInfoTag.get(i).getList().get(j))).getSubItems().get(k)).getSize());
                                        removeList.add(((CleanPhotoMonthHeadInfo)listByInfoTag.get(i).getList().get(j)).getSubItems().get(k));
                                        ((CleanPhotoMonthHeadInfo)listByInfoTag.get(i).getList().get(j)).removeSubItem(k);
                                        k --;
                                    }
                                }
                            }
                            // In the group titled "相似图片" a header left with a single sub-item is
                            // dropped: count and size shrink by that item, removeAll takes its
                            // sub-items out of the flat list, then the header at j is removed.
                            // That last item is not added to removeList.
                            if("相似图片".equals(listByInfoTag.get(i).getTitle()) && listByInfoTag.get(i).getList().get(j) instanceof CleanPhotoMonthHeadInfo
                                    && ((CleanPhotoMonthHeadInfo)listByInfoTag.get(i).getList().get(j)).getSubItems() != null
                                    && ((CleanPhotoMonthHeadInfo)listByInfoTag.get(i).getList().get(j)).getSubItems().size() == 1){
                                listByInfoTag.get(i).setTotalNum(listByInfoTag.get(i).getTotalNum()-1);
                                listByInfoTag.get(i).setTotalSize(listByInfoTag.get(i).getTotalSize()-((CleanWxClearInfo)(((CleanPhotoMonthHeadInfo)listByInfoTag.get(i).getList().get(j))).getSubItems().get(0)).getSize());
                                listByInfoTag.get(i).getList().removeAll(((CleanPhotoMonthHeadInfo)listByInfoTag.get(i).getList().get(j)).getSubItems());
                                listByInfoTag.get(i).getList().remove(j);
                                j --;
                            }else if(listByInfoTag.get(i).getList().get(j) instanceof CleanPhotoMonthHeadInfo && (((CleanPhotoMonthHeadInfo)listByInfoTag.get(i).getList().get(j)).getSubItems() == null ||((CleanPhotoMonthHeadInfo)listByInfoTag.get(i).getList().get(j)).getSubItems().size() == 0)){
                                listByInfoTag.get(i).getList().remove(j);
                                j --;
                            }else if(listByInfoTag.get(i).getList().get(j) instanceof CleanWxClearInfo && ((CleanWxClearInfo)listByInfoTag.get(i).getList().get(j)).isChecked()){
                                listByInfoTag.get(i).getList().remove(j);
                                j --;
                            }
                        }
                    }
                    // Logs the group count after each group is processed.
                    Logger.i(Logger.TAG,"devuser","CleanPhotoSuggestFragment---dealList --349-- mListByInfoTag = "+listByInfoTag.size());
                }
            }
        }
    }

    /**
     * File deletion runs as a background task. Missing files are skipped, the delete result is
     * ignored, and the task works on a copy of removeList, which is cleared before it starts.
     */
    private void deleteSelectedFiles(){
        if (removeList.size() > 0){
            // Copying before clearing leaves removeList empty for the next removeSelectedItems
            // while this task still works through its own list.
            final ArrayList<CleanWxClearInfo> deleteList = new ArrayList<>(removeList);
            removeList.clear();
            ThreadTaskUtil.executeNormalTask(new Runnable() {
                @Override
                public void run() {
                    for (int i = 0; i < deleteList.size(); i++) {
                        if (deleteList.get(i) != null){
                            File file = new File(deleteList.get(i).getFilePath());
                            if (file.exists()) {
                                file.delete();
                            }
                        }
                    }
                    if (null != deleteList)
                        deleteList.clear();
                }
            });
        }
    }

    /**
     * Listener callbacks required by the implemented interfaces; they do nothing here.
     */
    @Override
    public void click(int type) {

    }

    @Override
    public void delete(int type) {

    }

    @Override
    public void dismiss(int type) {

    }

    @Override
    protected boolean onBackPressed() {
        return false;
    }

    /**
     * The dialog is created once and reused, later calls only rewrite the count in its message.
     * Confirming runs the same prune, delete and redraw sequence as the direct path; cancelling
     * just closes it and keeps the selection.
     */
    private void showDeleteDialog(int removeNum) {
        if (null == deleteDialog) {
            deleteDialog = new CleanWxDeleteDialog(getActivity(), new CleanWxDeleteDialog.DialogListener() {
                @Override
                public void sure() {
                    removeSelectedItems();
                    deleteSelectedFiles();
                    changePageShowInfo();
                    deleteDialog.dismiss();
                }

                @Override
                public void cancel() {
                    deleteDialog.dismiss();
                }
            });
            deleteDialog.setDialogTitle(getString(R.string.clean_sure_delete));
            deleteDialog.setDialogContent("您勾选了" + removeNum + "张需谨慎清理的图片，删除后将无法找回");
            deleteDialog.setBtnSureText(getActivity().getString(R.string.clean_delete));
            deleteDialog.setCanceledOnTouchOutside(false);
        } else {
            deleteDialog.setDialogContent("您勾选了" + removeNum + "张需谨慎清理的图片，删除后将无法找回");
        }
        deleteDialog.show();
    }

    /**
     * Drops groups whose total size is 0, except those titled "旧时光", "手机截图" or "相似图片", which stay
     * even when empty; i is stepped back after each removal. Each title must be non-null for
     * equals to be called on it.
     */
    public void checkNoDataList(){
        if (null != listByInfoTag && listByInfoTag.size() > 0){
            for (int i = 0; i < listByInfoTag.size(); i++) {
                if (!listByInfoTag.get(i).getTitle().equals("旧时光")
                        && !listByInfoTag.get(i).getTitle().equals("手机截图")
                        && !listByInfoTag.get(i).getTitle().equals("相似图片")
                        && listByInfoTag.get(i).getTotalSize() == 0){
                    listByInfoTag.remove(i);
                    i --;
                }
            }
        }
    }

    @Override
    protected void onDataRefresh() {

        if (null != adapter)
            adapter.notifyDataSetChanged();

        super.onDataRefresh();
    }
}
