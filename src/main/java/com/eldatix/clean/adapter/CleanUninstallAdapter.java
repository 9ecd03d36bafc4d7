/*
 * Binds a list of installed apps into rows that show each app's icon, name, size, a storage figure
 * taken from its download count, and a label shown only for system apps. Each row's checkbox
 * reports the package and its new state through UninstallClickCallBack, then works out whether the
 * header "select all" control should be on. Tapping the rest of the row opens the system
 * app-details screen for that package. The caller owns the list and the callback, and uses
 * removeItem and selectAll to keep the list in step with the header.
 */
package com.eldatix.clean.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.format.Formatter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eldatix.clean.analytics.UmengReporter;
import com.eldatix.clean.entity.ApkInfo;
import com.eldatix.clean.util.AppUtil;
import com.eldatix.clean.util.FileUtils;
import com.eldatix.clean.util.Logger;
import com.eldatix.toutiao.R;

import java.util.List;

public class CleanUninstallAdapter extends BasicAdapter<ApkInfo> {

    private Context mContext;

    /**
     * unInstall gets the tapped row's package name and the checkbox state after the tap;
     * changeHeadSelect gets true only when every item in the list is checked.
     */
    public interface UninstallClickCallBack{
        public void unInstall(String pkgName,boolean isChecked);
        public void changeHeadSelect(boolean isCheck);
    }

    private UninstallClickCallBack callBack;

    public CleanUninstallAdapter(Context mContext,List<ApkInfo> mList,UninstallClickCallBack callBack){
        super(mContext, mList);
        this.mContext = mContext;
        this.callBack = callBack;
    }

    @Override
    protected View getContentView(final int position, View mView, ViewGroup parent) {
        // A recycled row is reused as is; all views and listeners below are rebound on every call,
        // so listeners from an earlier position are replaced.
        if(mView == null){
            mView = mInflater.inflate(R.layout.clean_uninstall_listview_item, null);

        }
        final ApkInfo info = mList.get(position);
        // When the item or its package name is null, nothing is rebound, so a recycled view keeps
        // the content and listeners of the row it last showed.
        if(info!=null&&info.getPackName()!=null){

            RelativeLayout rl_clean_uninstall_all = getAdapterView(mView, R.id.rl_clean_uninstall_all);
            RelativeLayout rl_cb = getAdapterView(mView, R.id.rl_cb);
            ImageView iv_clean_uninstall_icon = getAdapterView(mView, R.id.iv_clean_uninstall_icon);
            TextView tv_clean_uninstall_name = getAdapterView(mView, R.id.tv_clean_uninstall_name);
            TextView tv_clean_uninstall_desc = getAdapterView(mView, R.id.tv_clean_uninstall_desc);
            TextView tv_clean_uninstall_totalsize = getAdapterView(mView, R.id.tv_clean_uninstall_totalsize);
            TextView tv_is_running = getAdapterView(mView, R.id.tv_is_running);
            final CheckBox cb_app_check = getAdapterView(mView, R.id.cb_app_check);

            iv_clean_uninstall_icon.setImageDrawable(FileUtils.getAppIconFromPackageName(mContext, info.getPackName()));
            tv_clean_uninstall_name.setText(info.getAppName());
            tv_clean_uninstall_desc.setText(mContext.getString(R.string.clean_app_size)+Formatter.formatFileSize(mContext, info.getSize()));

            cb_app_check.setChecked(mList.get(position).isChecked());

            // -1 and 0 are marker values that show the clean_notity_click_look and
            // clean_is_loading strings; any other count is formatted as a number.
            if (info.getDownCount()==-1){
                tv_clean_uninstall_totalsize.setText(mContext.getString(R.string.clean_storage)+mContext.getString(R.string.clean_notity_click_look));
            }else if (info.getDownCount()==0){
                tv_clean_uninstall_totalsize.setText(mContext.getString(R.string.clean_storage)+mContext.getString(R.string.clean_is_loading));
            }else {
                tv_clean_uninstall_totalsize.setText(mContext.getString(R.string.clean_storage)+ AppUtil.formetSizeThreeNumber(info.getDownCount()));
            }


            if(info.isSystemApp()){
                tv_is_running.setVisibility(View.VISIBLE);
            }else{
                tv_is_running.setVisibility(View.GONE);
            }
            // The larger area around the checkbox forwards taps to it, so both paths reach the
            // same listener below.
            rl_cb.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    cb_app_check.performClick();
                }
            });

            cb_app_check.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The adapter does not write the clicked item's flag here, so the scan below
                    // reads whatever flags the list holds after unInstall returns.
                    callBack.unInstall(mList.get(position).getPackName(),cb_app_check.isChecked());
                    if(!cb_app_check.isChecked()){//有一个变化的就去掉全选
                        callBack.changeHeadSelect(false);
                    }else{
                        // Example: with three items where one is unchecked,
                        // changeHeadSelect(false) is called once; with two unchecked it is called
                        // twice; with none unchecked it is called once with true.
                        if(mList.size()>0){
                            boolean hasUnChecked = false;
                            for(ApkInfo apk : mList){
                                if(!apk.isChecked()){
                                    callBack.changeHeadSelect(false);
                                    hasUnChecked = true;
                                }
                            }
                            if(!hasUnChecked){//都选中才全选
                                callBack.changeHeadSelect(true);
                            }
                        }
                    }
                }
            });



            //跳转到系统的app的详情
            rl_clean_uninstall_all.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    // Errors such as no activity handling the intent are logged and swallowed, and
                    // the analytics event is sent only after startActivity returns.
                    try {
                        Logger.i(Logger.TAG, "alex","CleanUninstallAdapter---onClick --跳转到系统的app的详情-- ");
                        Intent intent = new Intent();
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                        Uri uri = Uri.parse("package:" + info.getPackName());
                        intent.setData(uri);
                        mContext.startActivity(intent);
                        UmengReporter.onEvent(mContext, "clean_uninstall_enterthe_systempage");
                    } catch (Exception e) {
                        Logger.iCatch(Logger.TAG, "alex","CleanUninstallAdapter-114-",e);
                    }
                }
            });
        }

        return mView;
    }


    /**
     * Matching uses the item's equals, and the list is refreshed only when something was removed.
     */
    public void removeItem(ApkInfo info){
        if(mList.contains(info)){
            mList.remove(info);
            notifyDataSetChanged();
        }
    }

    /**
     * Only the flags change; notifyDataSetChanged is not called, so visible checkboxes update when
     * the caller next refreshes the list.
     */
    public void selectAll(boolean isCheck){
        if(mList.size()>0){
            for(ApkInfo info : mList){
              info.setChecked(isCheck);
            }
        }
    }

}
