/*
 * A two-type adapter for the picture recycler. Type 1 rows are date headers with a group checkbox.
 * Type 12 rows hold up to four pictures in fixed slots whose view ids are found by name (base name
 * plus slot number) and cached. The vertical margin of each picture row depends on where it sits
 * among its header's sub-items, so a group gets space above its first row and below its last.
 * Picture taps and checkbox taps both go to one OnPicClickListener, with a flag that tells them
 * apart.
 */
package com.eldatix.clean.picrecycler;

import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.eldatix.clean.util.DisplayUtil;
import com.eldatix.clean.util.ImageHelper;
import com.eldatix.clean.util.Logger;
import com.eldatix.toutiao.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CleanPictureRecyclerAdapter extends BaseMultiItemQuickAdapter {

    /**
     * A value of 0 means the margin is not yet worked out. It is set to 12 dp on the first bind.
     */
    int itemMargin = 0;
    Resources resources;
    String packageName;
    /**
     * Maps view-id names such as "iv_pic2" to resource ids, so getIdentifier runs once per name. A
     * name that is not found is cached as 0.
     */
    private Map<String, Integer> idCache = new HashMap<>();
    OnPicClickListener picClickListener;

    public CleanPictureRecyclerAdapter(List data) {
        super(data);
        // Header rows use type 1 and picture rows use type 12. convertItem branches on these same
        // numbers.
        addItemType(1, R.layout.item_pic_recycler_head);
        addItemType(12, R.layout.item_pic_recycler_row);


    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {

        convertItem(helper, (MultiItemEntity) item);

    }

    /**
     * Resources, the package name and the margin are filled in from mContext on the first bind and
     * kept after that.
     */
    protected void convertItem(BaseViewHolder helper, MultiItemEntity item) {
        if(resources==null){
            resources = mContext.getResources();
        }
        if(packageName==null){
            packageName = mContext.getPackageName();
        }

        if(itemMargin==0){
            itemMargin = DisplayUtil.dip2px(mContext,12);
        }
        if (item.getItemType()== 1){
            if(item instanceof PicHeadItem){
                PicHeadItem headItem = (PicHeadItem) item;
                helper.addOnClickListener(R.id.ll_head_root);
                helper.addOnClickListener(R.id.fl_checkbox);
                helper.setChecked(R.id.cb_head_all,headItem.checked);
                helper.setText(R.id.tv_date,headItem.date);
            }
        }else if (item.getItemType()== 12) {

            if (item instanceof PicRowItem) {
                PicRowItem rowItem = (PicRowItem) item;

                //图片们
                for(int i=0;i<rowItem.pics.size();i++){
                    setPicRootVisible(helper,i+1,true,rowItem.pics.get(i));
                    bindPicItem(helper,rowItem.pics.get(i),i+1);
                }
                for(int i=rowItem.pics.size();i<4;i++){
                    setPicRootVisible(helper,i+1,false,null);
                }

                // Finds the row's header through the adapter and casts it to PicHeadItem. subIndex
                // is the row's position among that header's sub-items.
                int index = this.getParentPosition(item);
                PicHeadItem headItem = (PicHeadItem) mData.get(index);
                int subIndex = headItem.getSubItems().indexOf(item);
                //更新margin
                View layer = helper.getView(R.id.fl_item_root);
                ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) layer.getLayoutParams();
                // Every branch sets both margins because row views are recycled. Example: a group
                // of three rows gets a top margin on row 0, none on row 1 and a bottom margin on
                // row 2. A lone row gets both.
                if(subIndex==0&&subIndex==headItem.getSubItems().size()-1){
                    lp.bottomMargin = lp.topMargin = itemMargin;
                }else if(subIndex==0){
                    lp.topMargin = itemMargin;
                    lp.bottomMargin = 0;
                }else if(subIndex==headItem.getSubItems().size()-1){
                    lp.topMargin = 0;
                    lp.bottomMargin = itemMargin;
                }else {
                    lp.topMargin = 0;
                    lp.bottomMargin = 0;
                }

            }
        }

    }

    /**
     * Returns a cached id when there is one. Otherwise it looks the id up by name under this
     * package and caches the result.
     */
    private int findIdByName(String name){
        if(idCache.get(name)!=null){
            return idCache.get(name);
        }
        int id = resources.getIdentifier(name,"id",packageName);
        idCache.put(name,id);
        return id;
    }

    private void setPicRootVisible(BaseViewHolder helper,int index,boolean visiable,PicItem item){
        // Slot containers are named fl_pic_root1 to fl_pic_root4.
        int layerId = findIdByName("fl_pic_root"+index);
        final View layer = helper.getView(layerId);
        Logger.exi("devuser","CleanPictureRecyclerAdapter---setPicRootVisiable --111-- " );
        helper.setVisible(layerId,visiable);

        // Hidden slots lose their click listener, so a recycled view cannot open a picture from an
        // earlier bind.
        if(visiable){
            layer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (picClickListener != null) {
                        // Passes false to mean a tap on the picture itself, not on its checkbox.
                        picClickListener.onPicClick(item, false);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }else {
            layer.setOnClickListener(null);
        }
    }

    private void bindPicItem(BaseViewHolder helper, final PicItem item,int index){
        int picImgId = findIdByName("iv_pic"+index);
        int timeTvId = findIdByName("tv_rest_time"+index);
        int darkLayoutId = findIdByName("v_dark_layout"+index);
        int checkBoxLayoutId = findIdByName("fl_checkbox"+index);
        int picCheckBoxId = findIdByName("cb_pic"+index);

        // Shows the default drawable until the image at item.path loads.
        ImageHelper.displayImage((ImageView) helper.getView(picImgId),item.path,R.drawable.clean_wxclean_default,mContext);//显示图片
        helper.setText(timeTvId,item.restTime);//剩余时间
        // The dark overlay and the checkbox both follow item.checked, so a checked picture shows
        // dimmed.
        helper.setVisible(darkLayoutId,item.checked);
        helper.setChecked(picCheckBoxId,item.checked);//勾选状态

        // A tap on this checkbox area passes true, so the listener treats it as a check toggle and
        // not as a request to preview.
        helper.getView(checkBoxLayoutId).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (picClickListener != null) {
                    picClickListener.onPicClick(item, true);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    public OnPicClickListener getOnPicClickListener() {
        return picClickListener;
    }

    public void setOnPicClickListener(OnPicClickListener picClickListener) {
        this.picClickListener = picClickListener;
    }

    /**
     * onCheckBox is true for a tap on a picture's checkbox and false for a tap on the picture.
     */
    public interface OnPicClickListener{
        public void onPicClick(PicItem item,boolean onCheckBox);
    }
}
