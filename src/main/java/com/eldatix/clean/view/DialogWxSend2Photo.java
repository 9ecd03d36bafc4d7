package com.eldatix.clean.view;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.eldatix.toutiao.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Copies the chosen pictures or videos into a folder of the photo album while showing the progress, then tells
 * the caller it is done. The dialog is also used to show the progress of a file operation (startDeleteFile).
 * Items are any beans with a getFilePath() (or getPath()) getter.
 */
public class DialogWxSend2Photo<T> extends Dialog implements View.OnClickListener {

    public interface DialogListener {
        default void dialogDoFinish(List<DialogWxSend2PhotoInfo> list) {
        }

        default void dialogDoFinish(boolean done) {
        }

        void cancel();
    }

    /** One exported file: where it came from and where it went. */
    public static class DialogWxSend2PhotoInfo {
        public String fromPath;
        public String toPath;

        public DialogWxSend2PhotoInfo(String fromPath, String toPath) {
            this.fromPath = fromPath;
            this.toPath = toPath;
        }
    }

    private final DialogListener listener;
    private final TextView tvTitle;
    private final TextView tvContent;
    private final ProgressBar pb;
    private final View btnLayout;
    private String savePath = "/DCIM/Camera/";
    private final Handler handler = new Handler(Looper.getMainLooper());
    private volatile AtomicBoolean cancelFlag;

    public DialogWxSend2Photo(Context context, DialogListener listener) {
        super(context, R.style.customClearDialogStyle);
        setContentView(R.layout.dialog_wx_send2photo);
        this.listener = listener;
        tvTitle = (TextView) findViewById(R.id.tv_dialog_title);
        tvContent = (TextView) findViewById(R.id.tv_dialog_content);
        pb = (ProgressBar) findViewById(R.id.pb_dialog);
        btnLayout = findViewById(R.id.ll_dialog_btns);
        Button cancel = (Button) findViewById(R.id.btn_cancle);
        cancel.setOnClickListener(this);
    }

    public void setDialogTitle(String title) {
        if (!TextUtils.isEmpty(title)) {
            tvTitle.setText(title);
        }
    }

    public void setDialogContent(String content) {
        if (!TextUtils.isEmpty(content)) {
            tvContent.setText(content);
        }
    }

    public void setBtnShow(boolean show) {
        btnLayout.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /** The album folder, relative to the shared storage, e.g. "/DCIM/album/". */
    public void setSavePath(String savePath) {
        this.savePath = savePath;
    }

    /** Shows the progress of a file operation: done of total. */
    public void startDeleteFile(int total, int done) {
        pb.setMax(Math.max(total, 1));
        pb.setProgress(done);
        if (!isShowing()) {
            show();
        }
    }

    /** The path of an item: its getFilePath(), or else its getPath(). */
    static String pathOf(Object item) {
        if (item instanceof File) {
            return ((File) item).getAbsolutePath();
        }
        for (String getter : new String[]{"getFilePath", "getPath"}) {
            try {
                Method m = item.getClass().getMethod(getter);
                Object value = m.invoke(item);
                if (value != null) {
                    return String.valueOf(value);
                }
            } catch (Exception ignored) {
                // try the next getter
            }
        }
        return null;
    }

    /** Copies the items into the album folder on a worker thread; callByClick is passed back when done. */
    public void show(final List<T> items, final boolean callByClick) {
        show();
        final File dir = new File(Environment.getExternalStorageDirectory(), savePath);
        pb.setMax(Math.max(items.size(), 1));
        pb.setProgress(0);
        final AtomicBoolean cancelled = new AtomicBoolean(false);
        cancelFlag = cancelled;
        new Thread(new Runnable() {
            @Override
            public void run() {
                final List<DialogWxSend2PhotoInfo> done = new ArrayList<>();
                dir.mkdirs();
                for (int i = 0; i < items.size(); i++) {
                    if (cancelled.get()) {
                        break;
                    }
                    String path = pathOf(items.get(i));
                    if (path != null) {
                        File from = new File(path);
                        File to = new File(dir, from.getName());
                        if (copy(from, to)) {
                            done.add(new DialogWxSend2PhotoInfo(from.getAbsolutePath(), to.getAbsolutePath()));
                            getContext().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(to)));
                        }
                    }
                    final int progress = i + 1;
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            pb.setProgress(progress);
                        }
                    });
                }
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null && !cancelled.get()) {
                            listener.dialogDoFinish(done);
                            listener.dialogDoFinish(callByClick);
                        }
                    }
                });
            }
        }).start();
    }

    private static boolean copy(File from, File to) {
        try (InputStream in = new FileInputStream(from); OutputStream out = new FileOutputStream(to)) {
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    @Override
    public void onClick(View v) {
        AtomicBoolean flag = cancelFlag;
        if (flag != null) {
            flag.set(true);
        }
        dismiss();
        if (listener != null) {
            listener.cancel();
        }
    }
}
