/*
 * Shows the cleanup prompt for one garbage entry and reports the user's choice. show(Object) keeps
 * the entry and fills title, icon, summary and size from either a one-level or a second-level
 * entry before showing. onClick hands that same entry to clean, or to skimFolder for a
 * second-level entry, and dismisses the dialog after any click. show(View.OnClickListener) instead
 * routes both buttons to a listener from the caller.
 */
package com.eldatix.clean.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Paint;
import android.text.Html;
import android.text.TextPaint;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.eldatix.clean.entity.GarbageType;
import com.eldatix.clean.entity.OnelevelGarbageInfo;
import com.eldatix.clean.entity.SecondlevelGarbageInfo;
import com.eldatix.clean.util.AppUtil;
import com.eldatix.toutiao.R;

/**
 * 垃圾清理提示弹窗的自定义View
 */

public class PromptDialog extends Dialog implements View.OnClickListener {
    private Button btn_clean, btn_cancle;
    private ImageView iv_title;
    private TextView tv_title, tv_dialog_top_content, tv_content, tv_folder;
    private Context mContext;
    private ClickCallbacklistener callbacklistener;
    /**
     * Entry from the latest show(Object) call; onClick passes it back unchanged.
     */
    private Object data;

    public PromptDialog(Context context) {
        super(context, R.style.customClearDialogStyle);
        this.setContentView(R.layout.clean_prompt_dialog);
        // Taps outside do not close the prompt.
        this.setCanceledOnTouchOutside(false);
        mContext = context;
        btn_clean = (Button) findViewById(R.id.btn_clean);
        iv_title = (ImageView) findViewById(R.id.iv_dialog_title_pic);
        btn_cancle = (Button) findViewById(R.id.btn_cancle);
        tv_title = (TextView) findViewById(R.id.tv_dialog_title);
        tv_dialog_top_content = (TextView) findViewById(R.id.tv_dialog_top_content);
        tv_content = (TextView) findViewById(R.id.tv_dialog_content);
        //查看文件夹的
        tv_folder = (TextView) findViewById(R.id.tv_dialog_folder);
        //添加下划线和抗锯齿
        TextPaint paint = tv_folder.getPaint();
        // setFlags replaces every paint flag with the underline flag alone, so anti-aliasing is
        // switched back on afterwards.
        paint.setFlags(Paint.UNDERLINE_TEXT_FLAG);
        paint.setAntiAlias(true);

        btn_cancle.setOnClickListener(this);
        btn_clean.setOnClickListener(this);
        tv_folder.setOnClickListener(this);
    }

    public ClickCallbacklistener getCallbacklistener() {
        return callbacklistener;
    }

    public void setCallbacklistener(ClickCallbacklistener callbacklistener) {
        this.callbacklistener = callbacklistener;
    }

    /**
     * 设置弹窗的标题和内容
     * @param title 标题
     * @param content 内容
     */
    public void setTxt(String title, String content) {
        tv_title.setText(title);
        tv_content.setText(content);
    }

    /**
     * 设置取消按钮的文字
     * @param text 要显示的文字
     */
    public void setCancleButton(String text) {
        btn_cancle.setText(text);
    }

    /**
     * 显示弹窗
     *
     * @param data 数据传对象，以便clean_提示弹窗点击【清理】按钮做判断
     */
    public void show(Object data) {
        this.data = data;
        if (data instanceof OnelevelGarbageInfo) {//一级目录的：appName+内容+cleanSize
            OnelevelGarbageInfo data1 = (OnelevelGarbageInfo) data;
            tv_title.setText(data1.getAppGarbageName());
            // A failure while setting the icon is swallowed so the rest of the prompt still fills.
            try {
                iv_title.setImageDrawable(data1.getGarbageIcon());
            } catch (Exception e) {
            }
            // The folder link shows for ad and cache entries and is hidden for every other
            // one-level type.
            if (data1.getGarbagetype() == GarbageType.TYPE_AD || data1.getGarbagetype() == GarbageType.TYPE_CACHE) {
                tv_folder.setVisibility(View.VISIBLE);
            } else {
                tv_folder.setVisibility(View.GONE);
            }
            String content;
            // Memory entries get the running-in-background text; every other type gets the
            // installation-package text.
            if (data1.getGarbagetype() == GarbageType.TYPE_MEMORY) {
                content = "<font color='#555555'>" + ((OnelevelGarbageInfo) data).getAppGarbageName() + "正在后台运行，</font><font color='#555555'>清理后手机更流畅</font>";
            } else
                content = "<font color='#555555'>这是" + ((OnelevelGarbageInfo) data).getAppGarbageName() + "的安装包，</font><font color='#555555'>清理后不影响正常使用。</font>";
            tv_dialog_top_content.setText(Html.fromHtml(content));

            tv_content.setText(mContext.getString(R.string.clean_garbage_size, AppUtil.formetFileSize(((OnelevelGarbageInfo) data).getTotalSize(), false)));
        } else if (data instanceof SecondlevelGarbageInfo) {//二级目录下的弹窗：xxx文件夹+cleanSize+filesCount
            SecondlevelGarbageInfo data1 = (SecondlevelGarbageInfo) data;
            try {
                iv_title.setImageDrawable(data1.getGarbageIcon());
            } catch (Exception e) {
            }
            tv_title.setText(data1.getGarbageName());
            tv_folder.setVisibility(View.VISIBLE);
            if (data1.getAppGarbageName() != null) {
                String s = data1.getAppGarbageName();
                // Takes the text before the first "的" as the app name; for example "AppX的cache"
                // yields "AppX".
                String name = s.substring(0, s.indexOf("的"));
                String content = "<font color='#555555'>这是" + name + "的" + data1.getGarbageName() + "，</font><font color='#555555'>清理后不影响正常使用。</font>";
                tv_dialog_top_content.setText(Html.fromHtml(content));
            } else {
                // Without an app name the summary line is hidden, and the one-level branch never
                // shows it again, so it stays hidden until setTvFolderVisiable(true) runs.
                tv_dialog_top_content.setVisibility(View.GONE);
            }
            tv_content.setText(mContext.getString(R.string.clean_garbage_size, AppUtil.formetFileSize(data1.getGarbageSize(), false)));
            // The folder link text carries the entry's file count.
            tv_folder.setText(mContext.getString(R.string.clean_contain_folders, ((SecondlevelGarbageInfo) data).getFilesCount()));
        }
        // Data of neither type still shows the dialog, with whatever texts the earlier calls left.
        this.show();
    }

    /**
     * 自定义按钮
     */
    public void show(View.OnClickListener onClickListener) {
        this.show();
        // The caller's listener replaces this dialog's handler on both buttons, so they no longer
        // dismiss the dialog here; tv_folder keeps the dialog's own handler.
        btn_clean.setOnClickListener(onClickListener);
        btn_cancle.setOnClickListener(onClickListener);
    }

    /**
     * 设置tv_folder，tv_dialog_top_content是否显示
     */
    public void setTvFolderVisiable(boolean isShow) {
        // The folder link and the summary line are shown or hidden together.
        tv_folder.setVisibility(isShow ? View.VISIBLE : View.GONE);
        tv_dialog_top_content.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View v) {
        // The cancel button has no case and reaches only the dismiss below; each click ends by
        // dismissing the dialog.
        switch (v.getId()) {
            case R.id.btn_clean://点击清理按钮
                if (callbacklistener != null) {
                    callbacklistener.clean(data);
                }
                break;
            case R.id.tv_dialog_folder://点击查看文件夹按钮
                // A folder tap on a one-level entry only dismisses, since skimFolder takes
                // second-level entries only.
                if (callbacklistener != null && data instanceof SecondlevelGarbageInfo) {
                    callbacklistener.skimFolder((SecondlevelGarbageInfo) data);
                }
                break;
        }
        this.dismiss();
    }

    public interface ClickCallbacklistener {
        /**
         * 点击清理按钮的回调
         *
         * @param data 传数据对象，以便clean_提示弹窗点击【清理】按钮做判断
         */
        void clean(Object data);

        /**
         * 点击查看文件夹的按钮回调
         */
        void skimFolder(SecondlevelGarbageInfo data);
    }
}
