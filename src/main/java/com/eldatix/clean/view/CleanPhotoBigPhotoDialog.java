package com.eldatix.clean.view;

import android.app.Dialog;
import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.eldatix.clean.controler.DeleteCallback;
import com.eldatix.clean.controler.DeleteListener;
import com.eldatix.clean.controler.DismissListener;
import com.eldatix.toutiao.R;

import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * Full-screen view of photos to swipe through, each with a check box. "Delete" asks the owner to delete the
 * chosen photos (after a confirm dialog when asked to); closing tells the owner to recount. comeFrom is passed back
 * so the owner knows which list the dialog showed. Items are beans with getFilePath() and isChecked/setChecked.
 */
public class CleanPhotoBigPhotoDialog extends Dialog implements View.OnClickListener {
    private final DeleteCallback deleteCallback;
    private final DismissListener dismissListener;
    private final ViewPager viewPager;
    private final CheckBox checkBox;
    private final TextView tvIndex;
    private final List<Object> items = new ArrayList<>();
    private List<?> source;
    private boolean showDeleteDialog = true;
    private int comeFrom;

    public CleanPhotoBigPhotoDialog(Context context, DeleteCallback deleteCallback, DismissListener dismissListener) {
        super(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        setContentView(R.layout.dialog_big_photo);
        this.deleteCallback = deleteCallback;
        this.dismissListener = dismissListener;
        viewPager = (ViewPager) findViewById(R.id.vp_big_photo);
        checkBox = (CheckBox) findViewById(R.id.cb_big_photo);
        tvIndex = (TextView) findViewById(R.id.tv_big_photo_index);
        checkBox.setOnClickListener(this);
        findViewById(R.id.btn_big_photo_delete).setOnClickListener(this);
        findViewById(R.id.iv_big_photo_back).setOnClickListener(this);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showState(position);
            }
        });
    }

    public CleanPhotoBigPhotoDialog(Context context, final DeleteListener deleteListener, DismissListener dismissListener) {
        this(context, new DeleteCallback() {
            @Override
            public void delete(int type) {
                deleteListener.delete(type);
            }
        }, dismissListener);
    }

    public void setShowDeleteDialog(boolean show) {
        showDeleteDialog = show;
    }

    public void setComeFrom(int comeFrom) {
        this.comeFrom = comeFrom;
    }

    public void show(List<?> list, int position) {
        source = list;
        items.clear();
        items.addAll(list);
        viewPager.setAdapter(new PhotoAdapter());
        viewPager.setCurrentItem(Math.max(0, position), false);
        showState(viewPager.getCurrentItem());
        show();
    }

    /** Redraws after the owner's list changed. */
    public void refreshAdapter() {
        if (viewPager.getAdapter() != null) {
            items.clear();
            items.addAll(source);
            viewPager.getAdapter().notifyDataSetChanged();
            showState(viewPager.getCurrentItem());
        }
    }

    private void showState(int position) {
        if (position < 0 || position >= items.size()) {
            return;
        }
        tvIndex.setText((position + 1) + "/" + items.size());
        checkBox.setChecked(isChecked(items.get(position)));
    }

    private static boolean isChecked(Object item) {
        try {
            return (Boolean) item.getClass().getMethod("isChecked").invoke(item);
        } catch (Exception e) {
            return false;
        }
    }

    private static void setChecked(Object item, boolean checked) {
        try {
            Method m = item.getClass().getMethod("setChecked", boolean.class);
            m.invoke(item, checked);
        } catch (Exception ignored) {
            // an item without a check state stays as it is
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.cb_big_photo) {
            int position = viewPager.getCurrentItem();
            if (position < items.size()) {
                setChecked(items.get(position), checkBox.isChecked());
            }
        } else if (id == R.id.btn_big_photo_delete) {
            if (showDeleteDialog) {
                CleanWxDeleteDialog dialog = new CleanWxDeleteDialog(getContext(), new CleanWxDeleteDialog.DialogListener() {
                    @Override
                    public void sure() {
                        deleteChosen();
                    }

                    @Override
                    public void cancel() {
                    }
                });
                int count = 0;
                for (Object item : items) {
                    if (isChecked(item)) {
                        count++;
                    }
                }
                dialog.setDialogTitle(getContext().getString(R.string.clean_sure_delete));
                dialog.setDialogContent("您勾选了" + count + "张图片,删除后将无法找回");
                dialog.setBtnSureText(getContext().getString(R.string.clean_delete));
                dialog.show();
            } else {
                deleteChosen();
            }
        } else {
            dismiss();
        }
    }

    private void deleteChosen() {
        if (deleteCallback != null) {
            deleteCallback.delete(comeFrom);
        }
        dismiss();
    }

    @Override
    public void dismiss() {
        super.dismiss();
        if (dismissListener != null) {
            dismissListener.dismiss(comeFrom);
        }
    }

    private class PhotoAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView iv = new ImageView(container.getContext());
            iv.setScaleType(ImageView.ScaleType.FIT_CENTER);
            String path = DialogWxSend2Photo.pathOf(items.get(position));
            if (path != null) {
                Glide.with(container.getContext()).load(new File(path)).into(iv);
            }
            container.addView(iv);
            return iv;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }
    }
}
