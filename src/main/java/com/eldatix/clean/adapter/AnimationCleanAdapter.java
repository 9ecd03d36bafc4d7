/*
 * Supplies garbage-scan rows to a sticky-header list and animates rows away as they are cleaned.
 * getView inflates a fresh row on each call, binds it through ViewHolder and records it in
 * oneLevelMap by position. cleanFirstItem later looks the row up there to play the delete
 * animation, and it counts removals so that isEmptyList can tell when the count has reached the
 * list size. Row icons come from the scan database fetched in the constructor. Headers are keyed
 * by each item's garbage class id, and section lookup works over a single section starting at
 * position 0.
 */
package com.eldatix.clean.adapter;

import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.eldatix.clean.entity.DrawableInfo;
import com.eldatix.clean.entity.GarbageClassHeader;
import com.eldatix.clean.entity.GarbageType;
import com.eldatix.clean.entity.OnelevelGarbageInfo;
import com.eldatix.clean.util.AppUtil;
import com.eldatix.clean.util.Logger;
import com.eldatix.clean.util.TextUtil;
import com.eldatix.toutiao.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.DbManager;
import org.xutils.ex.DbException;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

public class AnimationCleanAdapter extends BaseAdapter implements SectionIndexer ,
        StickyListHeadersAdapter {
   private DrawableInfo mDrawableInfo;
   private List<OnelevelGarbageInfo> mlist;
   DbManager mScanGarbageDb;
    private final Context mContext;
    private int[] mSectionIndices;
    private GarbageClassHeader[] mHeaderList;
    private LayoutInflater layoutInflater;
    /**
     * The database handle is fetched once here and shared by every row binding; section indices
     * are set only when the list has entries.
     */
    public AnimationCleanAdapter(Context context, List<OnelevelGarbageInfo> list) {
        mContext = context;
        layoutInflater = LayoutInflater.from(context);
        mlist = list;
        mScanGarbageDb = AppUtil.getScanGarbageDB();
       if(!TextUtil.isEmpty(mlist)){
           mSectionIndices = getSectionIndices();
       }
    }

    /**
     * Filled by getView, so a position can be cleaned only after its row has been drawn; a later
     * getView for the same position replaces the entry.
     */
    Map<Integer , View> oneLevelMap = new HashMap<>();
    int removeCount;
    /**
     * Plays the delete animation on the stored row; only position 0 also collapses its height
     * afterwards. The count goes up even when the lookup or animation throws, for example when no
     * row was stored for the position, so a failed step still counts as one removal.
     */
    public void cleanFirstItem(int position){

        try {
            View view = oneLevelMap.get(position);
            Animation collapseAnimation = AnimationUtils.loadAnimation(mContext, R.anim.anim_delete);
            collapseAnimation.setFillAfter(true);
            view.startAnimation(collapseAnimation);
            if(position == 0){
                collapseAnimation.setAnimationListener(new ItemCollapseListener(view,position));
            }
            removeCount++;
        }catch (Exception e){
            removeCount++;
        }

    }

    /**
     * True once removals reach the list size, for example a list of 3 after three cleanFirstItem
     * calls.
     */
    public boolean isEmptyList(){
        return mlist.size()<=removeCount;
    }




    /**
     * Shrinks a row's height to zero after its delete animation ends, so the rows below move up.
     */
    class ItemCollapseListener implements Animation.AnimationListener{
        int measuredHeight;
        int position;
        View itemView;
        public  ItemCollapseListener( View cv,int position){
            itemView = cv;
            // The height is captured when the listener is made, before the animation runs, and is
            // the starting point of the shrink.
            measuredHeight = cv.getMeasuredHeight();
            this.position = position;
        }

        @Override
        public void onAnimationStart(Animation animation) {

        }

        @Override
        public void onAnimationEnd(Animation animation) {
                // On API 14 and above the height eases down over 200 ms; below that it drops to
                // zero at once.
                if(android.os.Build.VERSION.SDK_INT >=14){
                    ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
                    animator.setDuration(200);
                    animator.start();
                    animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator animation) {
                            float cuPercentage = (Float) animation.getAnimatedValue();
                            // Height falls linearly with the animated fraction: for a 120 px row,
                            // a fraction of 0.25 gives 120 - 30 = 90 px, and a fraction of 1 gives
                            // 0.
                            itemView.getLayoutParams().height =measuredHeight-(int)( (measuredHeight * cuPercentage ) );
                            itemView.requestLayout();
                        }
                    });
                }else{
                    itemView.getLayoutParams().height =0;
                    itemView.requestLayout();
                }
        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }
    }
    public class ViewHolder extends BaseViewHolder<OnelevelGarbageInfo>{
        ImageView appicon;
        TextView garbageName;
        TextView garbageDescp;
        TextView garbageSize;
        CheckBox garbageCheckbox;
        View expandSign;
        View checkboxeArea;
        View rippview;
        @Override
        public void viewInject(View view) {
            super.viewInject(view);
            rippview = obtainView(R.id.rippview);
            appicon = obtainView(R.id.iv_trash_appicon);
            garbageName = obtainView(R.id.tv_appname);
            garbageDescp = obtainView(R.id.tv_desc);
            garbageSize = obtainView(R.id.tv_trash_size);
            garbageCheckbox = obtainView(R.id.cb_app_check);
            expandSign = obtainView(R.id.v_triangle);
            checkboxeArea = obtainView(R.id.rlt_checkbxoarea);
        }

        @Override
        public void update(final OnelevelGarbageInfo data, int position) {
            super.update(data, position);
            data.setPosition(position);
            if(mScanGarbageDb!=null){
                try {
                    // The icon is read on each binding from the scan database by package name. A
                    // failed query and a record without icon data both fall back to the default
                    // launcher icon. mDrawableInfo is a single adapter field that is overwritten
                    // on every binding.
                    mDrawableInfo = mScanGarbageDb.selector(DrawableInfo.class).where("drawablePackageName","=", data.getAppPackageName()).findFirst();
                } catch (DbException e) {
                    mDrawableInfo = null;
                    e.printStackTrace();
                }
                if(null == mDrawableInfo || null == mDrawableInfo.getGarbageIcon()){
                    appicon.setImageResource(R.drawable.cleanapp_ic_launcher);
                }else{
                    appicon.setImageDrawable(AppUtil.bitmapToDrawable(AppUtil.getBitmap(mDrawableInfo.getGarbageIcon())));
                }
            }
            garbageName.setText(data.getAppGarbageName());
            garbageDescp.setText(data.getDescp());
            garbageSize.setText(AppUtil.formetFileSize(data.getTotalSize(),false));
            garbageCheckbox.setChecked(data.isAllchecked());
            // The expand triangle shows only for items that have sub-entries.
            if(TextUtil.isEmpty(data.getSubGarbages())){
                expandSign.setVisibility(View.GONE);
            }else{
                expandSign.setVisibility(View.VISIBLE);
            }
        }
    }


    public  class HeaderViewHolder extends BaseViewHolder<GarbageClassHeader>{
        View itemLayout;
        @Override
        public void viewInject(View view) {
            super.viewInject(view);
            itemLayout = obtainView(R.id.rlt_item);
        }
        public void hideItemView(){
            itemLayout.setVisibility(View.GONE);
        }
        @Override
        public void update(GarbageClassHeader data, int position) {
            super.update(data,position);
        }
    }
    @Override
    public int getCount() {
        return mlist ==null?0:mlist.size();
    }

    @Override
    public Object getItem(int position) {
        return mlist.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * One section only: all rows belong to a section that starts at position 0.
     */
    private int[] getSectionIndices() {
        //不分组
        return new int[]{0};
    }
    @Override
    public int getPositionForSection(int sectionIndex) {
        // Out-of-range section indexes are clamped to the first or last section; with the single
        // section every request maps to position 0.
        if (mSectionIndices.length == 0) {
            return 0;
        }

        if (sectionIndex >= mSectionIndices.length) {
            sectionIndex = mSectionIndices.length - 1;
        } else if (sectionIndex < 0) {
            sectionIndex = 0;
        }
        return mSectionIndices[sectionIndex];
    }

    @Override
    public int getSectionForPosition(int position) {
        // Returns the section before the first start that lies past the position; with starts {0},
        // any position of 0 or more gives section 0.
        for (int i = 0; i < mSectionIndices.length; i++) {
            if (position < mSectionIndices[i]) {
                return i - 1;
            }
        }
        return mSectionIndices.length - 1;
    }

    @Override
    public Object[] getSections() {
        return mHeaderList;
    }

    /**
     * Linear search by garbage type; returns null when no header matches.
     */
    protected GarbageClassHeader getClassHeader(GarbageType garbageType){
        for (int i = 0; i < mHeaderList.length ; i++) {
            if(mHeaderList[i].getGarbagetype() == garbageType){
                return  mHeaderList[i];
            }
        }
        return  null;
    }
    /**
     * A new row is inflated on each call instead of reusing convertView, so views stored in
     * oneLevelMap are not rebound to other positions by recycling.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Logger.d(Logger.TAG,"rocket","getView:"+position);
        ViewHolder holder = new ViewHolder();
        convertView = layoutInflater.inflate(R.layout.item_list_apptrash, parent, false);
        holder.viewInject(convertView);
        holder.update(mlist.get(position), position);
        oneLevelMap.put(position,convertView);
        return convertView;
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        HeaderViewHolder holder;
        // Header views are recycled through their tag; the item layout inside is hidden every
        // time, whether the view is new or reused.
        if (convertView == null) {
            holder = new HeaderViewHolder();
            convertView = layoutInflater.inflate(R.layout.item_list_apptrash_header, parent, false);
            holder.viewInject(convertView);
            convertView.setTag(holder);
        } else {
            holder = (HeaderViewHolder) convertView.getTag();
        }
        holder.hideItemView();
        return convertView;
    }

    /**
     * Items with the same garbage class id share one sticky header.
     */
    @Override
    public long getHeaderId(int position) {
        return mlist.get(position).getGarbagetype().getClassId();
    }


}
