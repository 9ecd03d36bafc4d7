package com.eldatix.clean.picrecycler;

import android.app.Dialog;
import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.eldatix.clean.controler.CleanPageListener;
import com.eldatix.clean.controler.DeleteListener;
import com.eldatix.clean.controler.ListClickCallback;
import com.eldatix.clean.util.ImageHelper;
import com.eldatix.clean.view.CleanWxDeleteDialog;
import com.eldatix.toutiao.R;

import java.util.List;

/**
 * Full-screen view of the recycler's pictures to swipe through. The check box reports the shown
 * picture's position to the click callback, delete (after a confirm dialog when asked to) to the
 * delete listener, and closing goes to the page listener.
 */
public class PicDetailDialog extends Dialog implements View.OnClickListener {
    private final ListClickCallback clickCallback;
    private final DeleteListener deleteListener;
    private final CleanPageListener pageListener;
    private final ViewPager viewPager;
    private final CheckBox checkBox;
    private final TextView indexText;
    private List<PicItem> pics;
    private boolean showDeleteDialog;

    public PicDetailDialog(Context context, ListClickCallback clickCallback, DeleteListener deleteListener, CleanPageListener pageListener) {
        super(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        setContentView(R.layout.dialog_big_photo);
        this.clickCallback = clickCallback;
        this.deleteListener = deleteListener;
        this.pageListener = pageListener;
        viewPager = (ViewPager) findViewById(R.id.vp_big_photo);
        checkBox = (CheckBox) findViewById(R.id.cb_big_photo);
        indexText = (TextView) findViewById(R.id.tv_big_photo_index);
        checkBox.setOnClickListener(this);
        findViewById(R.id.btn_big_photo_delete).setOnClickListener(this);
        findViewById(R.id.iv_big_photo_back).setOnClickListener(this);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showState();
            }
        });
    }

    public void setShowDeleteDialog(boolean showDeleteDialog) {
        this.showDeleteDialog = showDeleteDialog;
    }

    public void show(List<PicItem> pics, int index) {
        this.pics = pics;
        viewPager.setAdapter(new PicAdapter());
        viewPager.setCurrentItem(Math.max(0, index), false);
        showState();
        show();
    }

    /** Redraws after the pictures changed; closes when none is left. */
    public void refreshAdapter() {
        if (pics == null || pics.isEmpty()) {
            dismiss();
            return;
        }
        viewPager.getAdapter().notifyDataSetChanged();
        showState();
    }

    private void showState() {
        int position = viewPager.getCurrentItem();
        if (pics != null && position < pics.size()) {
            indexText.setText((position + 1) + "/" + pics.size());
            checkBox.setChecked(pics.get(position).checked);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        final int position = viewPager.getCurrentItem();
        if (id == R.id.cb_big_photo) {
            clickCallback.click(position);
            showState();
        } else if (id == R.id.btn_big_photo_delete) {
            if (showDeleteDialog) {
                CleanWxDeleteDialog dialog = new CleanWxDeleteDialog(getContext(), new CleanWxDeleteDialog.DialogListener() {
                    @Override
                    public void sure() {
                        deleteListener.delete(position);
                    }

                    @Override
                    public void cancel() {
                    }
                });
                int count = 0;
                for (PicItem pic : pics) {
                    if (pic.checked) {
                        count++;
                    }
                }
                dialog.setDialogTitle(getContext().getString(R.string.clean_sure_delete));
                dialog.setDialogContent("您勾选了" + count + "张图片,删除后将无法找回");
                dialog.show();
            } else {
                deleteListener.delete(position);
            }
        } else {
            dismiss();
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        pageListener.dismiss(viewPager.getCurrentItem());
    }

    private class PicAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return pics.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView imageView = new ImageView(container.getContext());
            ImageHelper.displayImage(imageView, pics.get(position).path, R.drawable.clean_wxclean_default, container.getContext());
            container.addView(imageView);
            return imageView;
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
