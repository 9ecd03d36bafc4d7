package com.eldatix.clean.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.eldatix.clean.entity.CleanWxClearInfo;
import com.eldatix.toutiao.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Deletes the chosen WeChat files on a worker thread while showing the progress, then closes and tells the
 * listener, which reloads its list.
 */
public class DialogWxDelete extends Dialog {

    public interface DialogListener {
        void cancel();
    }

    private final DialogListener listener;
    private final ProgressBar pb;
    private final TextView tvProgress;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public DialogWxDelete(Context context, DialogListener listener) {
        super(context, R.style.customClearDialogStyle);
        setContentView(R.layout.dialog_clean_progress);
        this.listener = listener;
        setCancelable(false);
        pb = (ProgressBar) findViewById(R.id.pb_dialog);
        tvProgress = (TextView) findViewById(R.id.tv_dialog_progress);
        ((TextView) findViewById(R.id.tv_dialog_title)).setText(R.string.clean_delete);
        findViewById(R.id.btn_cancle).setVisibility(android.view.View.GONE);
    }

    public void show(List<CleanWxClearInfo> files) {
        final List<CleanWxClearInfo> toDelete = new ArrayList<>(files);
        pb.setMax(Math.max(1, toDelete.size()));
        show();
        new Thread(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < toDelete.size(); i++) {
                    new File(toDelete.get(i).getFilePath()).delete();
                    final int done = i + 1;
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            pb.setProgress(done);
                            tvProgress.setText(done + "/" + toDelete.size());
                        }
                    });
                }
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        dismiss();
                        if (listener != null) {
                            listener.cancel();
                        }
                    }
                });
            }
        }).start();
    }
}
