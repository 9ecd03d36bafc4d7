package com.eldatix.clean.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.eldatix.toutiao.R;

/**
 * Asks before a download task is deleted: a title, a message, an optional "also the folder" line, and
 * delete (btn_clean) / cancel buttons that both go to the listener given to show().
 */
public class DeleteDialog extends Dialog {
    private final TextView tvTitle;
    private final TextView tvContent;
    private final View tvFolder;

    public DeleteDialog(Context context) {
        super(context, R.style.customClearDialogStyle);
        setContentView(R.layout.dialog_delete_task);
        tvTitle = (TextView) findViewById(R.id.tv_dialog_title);
        tvContent = (TextView) findViewById(R.id.tv_dialog_content);
        tvFolder = findViewById(R.id.tv_delete_folder);
    }

    public void setTvFolderVisiable(boolean visible) {
        tvFolder.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setTxt(String title, String content) {
        tvTitle.setText(title);
        tvContent.setText(content);
    }

    public void show(View.OnClickListener listener) {
        findViewById(R.id.btn_clean).setOnClickListener(listener);
        findViewById(R.id.btn_cancle).setOnClickListener(listener);
        show();
    }
}
