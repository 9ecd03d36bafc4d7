/*
 * Shows a list of video files as rows, each with a title, date, duration, size, an optional source
 * label and icon, a thumbnail and a checkbox. Checking a row flips the item's flag, counts the
 * checked items across the whole list and tells DownLoadVideoListEventListener whether all, some
 * or none are checked. The caller can replace, remove or bulk-check items and read the total size
 * of the checked ones. Tapping the thumbnail area opens the file in a video player. A second
 * thumbnail path runs an AsyncTask that builds a bitmap from a local .mp4 or a network URL and
 * caches it in positionMap under a caller-chosen key.
 */
package com.eldatix.clean.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.AsyncTask;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eldatix.clean.activity.CleanAppApplication;
import com.eldatix.clean.model.MusicLoader.MusicInfo;
import com.eldatix.clean.util.AppUtil;
import com.eldatix.clean.util.ImageHelper;
import com.eldatix.clean.util.TextUtil;
import com.eldatix.toutiao.R;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 清理视频
 */
public class CleanVideoAdapter extends BaseAdapter {

    /**
     * Screen density used to size generated thumbnails in device pixels.
     */
    private DisplayMetrics metrics;
    private LayoutInflater inflater;
    private List<MusicInfo> mDownVideoList;
    private Context mContext;
    /**
     * When true, the source label and source icon are hidden for every row.
     */
    private boolean isNative = true;
    /**
     * Bitmaps cached by key for the async thumbnail path; a null entry means not yet loaded.
     */
    private HashMap<String, Bitmap> positionMap = new HashMap<>();
    /**
     * Item count recorded by the last getCount call; the checkbox handler compares the checked
     * count against it.
     */
    int length;
    DownLoadVideoListEventListener childListEventListener;
    private View v_item_item_line;

    public void setChildListEventListener(DownLoadVideoListEventListener childListEventListener) {
        this.childListEventListener = childListEventListener;
    }


    /**
     * The list is kept by reference, so removeItem and checkALl act on the caller's own list
     * object until addList replaces it with a copy.
     */
    public CleanVideoAdapter(Context context, List<MusicInfo> videoList, Boolean isNative) {
        inflater = LayoutInflater.from(context);
        this.mDownVideoList = videoList;
        this.mContext = context;
        this.isNative = isNative;
        metrics= CleanAppApplication.getInstance().getResources().getDisplayMetrics();
    }

    /**
     * The items are copied into a new list, so later changes to the passed list do not reach the
     * adapter.
     */
    public void addList(List<MusicInfo> musics) {
        mDownVideoList = new ArrayList<>(musics);
        notifyDataSetChanged();
    }

    /**
     * After the list becomes empty, the listener's removeLastItem is called, which lets the caller
     * drop this group once its last video is gone.
     */
    public void removeItem(MusicInfo info) {
        mDownVideoList.remove(info);
        notifyDataSetChanged();
        if (mDownVideoList.isEmpty() && childListEventListener != null) {
            childListEventListener.removeLastItem();
        }
    }

    /**
     * Unlike the per-row checkbox, this does not call the listener's checkAll or noCheckAll; the
     * caller already knows the state it set.
     */
    public void checkALl(boolean isCheck) {
        for (MusicInfo info : mDownVideoList) {
            info.setChecked(isCheck);
        }
        notifyDataSetChanged();
    }

    /**
     * Sums the sizes of the checked items in the adapter's list. Example: sizes 10, 20 and 30 with
     * the first and third checked give 40.
     */
    public long getCurrentTotalCleanSize() {
        long size = 0;
        for (MusicInfo info : mDownVideoList) {
            if (info.isChecked()) {
                size += info.getSize();
            }
        }
        return size;
    }

    /**
     * Same sum as getCurrentTotalCleanSize, but over a list the caller passes, such as the items
     * that were just deleted.
     */
    public long getHadCleanSize(List<MusicInfo> mList) {
        long size = 0;
        for (MusicInfo info : mList) {
            if (info.isChecked()) {
                size += info.getSize();
            }
        }
        return size;
    }


    @Override
    public int getCount() {
        // A null list counts as empty, and the result is also stored in length for the checkbox
        // handler.
        length = mDownVideoList == null ? 0 : mDownVideoList.size();
        return length;
    }

    @Override
    public Object getItem(int position) {
        return mDownVideoList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The holder is created once per inflated row and kept in the view's tag, so recycled rows
        // skip the view lookups.
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_list_download_video_cleantrash, null);
            viewHolder = new ViewHolder();
            viewHolder.viewInject(convertView);
            convertView.setTag(viewHolder);

        } else {
            viewHolder = (ViewHolder) convertView.getTag();

        }
        viewHolder.update(mDownVideoList.get(position), position);
        return convertView;
    }


    /**
     * Receives the list-wide check state after each checkbox tap, and notice when the list
     * empties.
     */
    public interface DownLoadVideoListEventListener {

        void checkAll();  //全选

        void checkHalf(); //未完全选中但存在选中的情况

        void noCheckAll(); //全部没有选中

        /**
         * Called on every checkbox tap, before the call that reports all, half or none.
         */
        void checkNotify();

        void removeLastItem();

    }

    /**
     * Binds one MusicInfo to a row and handles all four tappable areas through a single onClick.
     */
    public class ViewHolder extends BaseViewHolder<MusicInfo> implements View.OnClickListener {
        RelativeLayout item_list_trash_rlyt;
        RelativeLayout appicon_rlyt;
        TextView tv_appname;
        ImageView iv_trash_appicon;
        TextView tv_time;
        TextView tv_source_from, duration_tv;

        TextView tv_trash_size;
        CheckBox cb_app_check;
        MusicInfo musicInfo;
        ImageView mFromVideoIcon;
        LinearLayout rlt_checkbxoarea;


        @Override
        public void viewInject(View itemView) {
            super.viewInject(itemView);


            appicon_rlyt = obtainView(R.id.appicon_rlyt);
            item_list_trash_rlyt = obtainView(R.id.item_list_trash_rlyt);
            mFromVideoIcon = obtainView(R.id.from_video_icon_img);
            iv_trash_appicon = obtainView(R.id.iv_trash_appicon);
            tv_appname = obtainView(R.id.tv_appname);
            tv_time = obtainView(R.id.tv_time);
            tv_source_from = obtainView(R.id.tv_source_from);
            duration_tv = obtainView(R.id.duration_tv);
            tv_trash_size = obtainView(R.id.tv_trash_size);
            cb_app_check = obtainView(R.id.cb_app_check);
            rlt_checkbxoarea = obtainView(R.id.rlt_checkbxoarea);
            // Each of the four areas uses this holder as its listener, and onClick tells them
            // apart by view id.
            rlt_checkbxoarea.setOnClickListener(this);
            cb_app_check.setOnClickListener(this);
            item_list_trash_rlyt.setOnClickListener(this);
            appicon_rlyt.setOnClickListener(this);


        }

        @Override
        public void update(MusicInfo data, int position) {
            super.update(data, position);
            musicInfo = data;
            tv_appname.setText(data.getTitle());
            tv_time.setText(data.getBuildDate() + "  ");
            // Duration is in milliseconds and is split into minutes and zero-padded seconds.
            // Example: 125000 ms gives 125 s, so 2 minutes and 5 seconds, shown as "2:05".
            int minutes = data.getDuration() / 1000 / 60;
            int second = data.getDuration() / 1000 % 60;
            String seconds = second < 10 ? "0" + second : "" + second;


            if (isNative) {
                tv_source_from.setVisibility(View.GONE);
                mFromVideoIcon.setVisibility(View.GONE);
            } else {
                mFromVideoIcon.setVisibility(View.VISIBLE);
                // The background is cleared first so a recycled row never keeps the previous
                // source's icon; sources that match but set no drawable leave the icon visible
                // with no background.
                mFromVideoIcon.setBackgroundResource(0);
                if (!TextUtil.isEmpty(musicInfo.getFromSoure())&&musicInfo.getFromSoure().equals(CleanAppApplication.getInstance().getResources().getString(R.string.clean_m360video))) {
                    mFromVideoIcon.setBackgroundResource(R.drawable.clean_360video_icon);
                } else if (!TextUtil.isEmpty(musicInfo.getFromSoure())&&musicInfo.getFromSoure().equals(CleanAppApplication.getInstance().getResources().getString(R.string.clean_qiyivideo))) {
                    mFromVideoIcon.setBackgroundResource(R.drawable.clean_aiqiyi_icon);
                } else if ((!TextUtil.isEmpty(musicInfo.getFromSoure())&&musicInfo.getFromSoure().equals(CleanAppApplication.getInstance().getResources().getString(R.string.clean_baofeng)))) {
                    // the icon stays visible without a source-specific background
                } else if ((!TextUtil.isEmpty(musicInfo.getFromSoure())&&musicInfo.getFromSoure().equals(CleanAppApplication.getInstance().getResources().getString(R.string.clean_letvdownload)))) {
                    // the icon stays visible without a source-specific background
                } else if ((!TextUtil.isEmpty(musicInfo.getFromSoure())&&musicInfo.getFromSoure().equals(CleanAppApplication.getInstance().getResources().getString(R.string.clean_tencent)))) {
                    // the icon stays visible without a source-specific background
                } else if ((!TextUtil.isEmpty(musicInfo.getFromSoure())&&musicInfo.getFromSoure().equals(CleanAppApplication.getInstance().getResources().getString(R.string.clean_xunlei)))) {
                    mFromVideoIcon.setBackgroundResource(R.drawable.clean_xunlei_icon);
                } else if ((!TextUtil.isEmpty(musicInfo.getFromSoure())&&musicInfo.getFromSoure().equals(CleanAppApplication.getInstance().getResources().getString(R.string.clean_youku)))) {
                    mFromVideoIcon.setBackgroundResource(R.drawable.clean_youku_icon);
                } else if ((!TextUtil.isEmpty(musicInfo.getFromSoure())&&musicInfo.getFromSoure().equals(CleanAppApplication.getInstance().getResources().getString(R.string.clean_baidu)))) {
                    mFromVideoIcon.setBackgroundResource(R.drawable.clean_baidu_icon);
                } else if ((!TextUtil.isEmpty(musicInfo.getFromSoure())&&musicInfo.getFromSoure().equals(CleanAppApplication.getInstance().getResources().getString(R.string.clean_magnguo)))) {
                    mFromVideoIcon.setBackgroundResource(R.drawable.clean_mangguo_icon);
                } else if ((!TextUtil.isEmpty(musicInfo.getFromSoure())&&musicInfo.getFromSoure().equals(CleanAppApplication.getInstance().getResources().getString(R.string.clean_bilibili)))) {
                    mFromVideoIcon.setBackgroundResource(R.drawable.clean_bilibili_icon);
                } else if ((!TextUtil.isEmpty(musicInfo.getFromSoure())&&musicInfo.getFromSoure().equals(CleanAppApplication.getInstance().getResources().getString(R.string.clean_tudou)))) {
                    mFromVideoIcon.setBackgroundResource(R.drawable.clean_tudou_icon);
                }else if ((!TextUtil.isEmpty(musicInfo.getFromSoure())&&musicInfo.getFromSoure().equals(CleanAppApplication.getInstance().getResources().getString(R.string.clean_hanju)))) {
                    mFromVideoIcon.setBackgroundResource(R.drawable.clean_hanju_icon);
                } else {
                    // A source that is empty or matches none of the known strings hides the icon,
                    // but its text is still shown below.
                    mFromVideoIcon.setVisibility(View.GONE);
                }
                tv_source_from.setVisibility(View.VISIBLE);
                tv_source_from.setText(musicInfo.getFromSoure());
            }
            // A zero duration hides the view even though the "0:00" text is still set below.
            if (musicInfo.getDuration() == 0) {
                duration_tv.setVisibility(View.GONE);
            } else {
                duration_tv.setVisibility(View.VISIBLE);
            }
            duration_tv.setText(minutes + ":" + seconds);
            tv_trash_size.setText(AppUtil.formetFileSize(data.getSize(), false));
            cb_app_check.setChecked(data.isChecked());

            // Thumbnail precedence is a prebuilt drawable first, then a local image for the
            // clean_tudou source, then a remote image when a source and image URL exist, and
            // finally the video file path itself.
            if (musicInfo.getThumpIcon() != null) iv_trash_appicon.setImageDrawable(musicInfo.getThumpIcon());
            else if (!TextUtil.isEmpty(musicInfo.getFromSoure())&&
                    musicInfo.getFromSoure().equals(CleanAppApplication.getInstance().getResources().getString(R.string.clean_tudou))) {
                // If the image path is null nothing is set, so a recycled row keeps the image it
                // last showed.
                if ( musicInfo.getImgUrl()!=null)
                ImageHelper.displayImage(iv_trash_appicon,"file://"+ musicInfo.getImgUrl(),R.drawable.clean_wxclean_default,mContext);
            }else {
                if (!TextUtil.isEmpty(musicInfo.getFromSoure()) && musicInfo.getImgUrl() != null) {
                    ImageHelper.displayImage(iv_trash_appicon, musicInfo.getImgUrl(), R.drawable.clean_wxclean_default, mContext);
                } else {
                    ImageHelper.displayImage(iv_trash_appicon, "file://" + musicInfo.getUrl(), R.drawable.clean_wxclean_default, mContext);

                }
            }

        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                // The wider checkbox area and the whole row forward taps to the checkbox so every
                // path goes through its case below.
                case R.id.rlt_checkbxoarea:
                    cb_app_check.performClick();
                    break;
                case R.id.cb_app_check:
                    // The tap has already toggled the checkbox, and the item's flag is flipped to
                    // match, so the flag and the box agree as long as they did before the tap.
                    data.setChecked(!data.isChecked());
                    int checkedCount = getCheckedCount().size();
                    if (childListEventListener != null) {
                        childListEventListener.checkNotify();
                    }
                    // Example: with 5 rows, 5 checked calls checkAll, 0 calls noCheckAll and 1 to
                    // 4 call checkHalf. The count covers the whole list, not only the visible
                    // rows.
                    if (checkedCount == length) {
                        if (childListEventListener != null) {
                            childListEventListener.checkAll();
                        }
                    } else if (checkedCount == 0) {
                        if (childListEventListener != null) {
                            childListEventListener.noCheckAll();
                        }
                    } else {
                        if (childListEventListener != null) {
                            childListEventListener.checkHalf();
                        }
                    }

                    break;
                case R.id.item_list_trash_rlyt:
                    cb_app_check.performClick();
                    break;
                case R.id.appicon_rlyt:
                    // Opens the file through a file URI with a video MIME type; any failure, such
                    // as no player installed, is ignored and the tap does nothing.
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setDataAndType(Uri.fromFile(new File(musicInfo.getUrl())), "video/*");
                        mContext.startActivity(intent);
                    } catch (Exception e) {
                    }
                    break;
            }
        }
    }

    /**
     * Returns the checked items across the whole list, not only the visible rows.
     */
    public List<MusicInfo> getCheckedCount() {
        // A new list is built on each call, in adapter order; the checkbox handler uses only its
        // size.
        List<MusicInfo> checked = new ArrayList<>();
        for (MusicInfo info : mDownVideoList) {
            if (info.isChecked()) {
                checked.add(info);
            }
        }
        return checked;
    }


    private Bitmap getBitmapFromFile(String path) {
        // Builds a mini video thumbnail, then crops and scales it to 40 by 36 dp. Example: at
        // density 2.0 that is 80 by 72 pixels. When no thumbnail can be made, it decodes the
        // color_abcef8 resource instead.
        Bitmap bmb = ThumbnailUtils.createVideoThumbnail(path, MediaStore.Video.Thumbnails.MINI_KIND);
        if (bmb != null) {
            bmb = ThumbnailUtils.extractThumbnail(bmb, (int) (40 * metrics.density), (int) (36 * metrics.density));
        } else {
            bmb = BitmapFactory.decodeResource(CleanAppApplication.getInstance().getResources(), R.color.color_abcef8);
        }
        return bmb;
    }


    /**
     * Downloads and decodes the image at path over HTTP; an IOException is printed and gives a
     * null result.
     */
    Bitmap getImageFromNetwork(String path) {
        Bitmap bitmap = null;
        URL url = null;
        try {
            url = new URL(path);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        try {
            HttpURLConnection conn = (HttpURLConnection) url
                    .openConnection();
            conn.setDoInput(true);
            conn.connect();
            InputStream is = conn.getInputStream();

            bitmap = BitmapFactory.decodeStream(is);
            is.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmap;
    }


    /**
     * The url is stored as the view's tag so the task can later check the view still belongs to
     * this url; the placeholder is set only when nothing is cached under positionKey.
     */
    private void asyncImageLoad(ImageView imageView, String url,String positionKey) {
        imageView.setTag(url);
        if (positionMap.get(positionKey) == null) {
            imageView.setImageBitmap(BitmapFactory.decodeResource(CleanAppApplication.getInstance().getResources(), R.color.color_abcef8));
        }
        try {
            ImageLoadTask task = new ImageLoadTask(imageView, url,positionKey);
            task.execute(new String[]{url});
        } catch (Exception e) {

        }


    }

    /**
     * Loads a bitmap off the main thread and posts it back to the ImageView only if that view has
     * not been rebound since.
     */
    private final class ImageLoadTask extends AsyncTask {

        private ImageView imageView;
        private String url;
        private String positionKey;

        public ImageLoadTask(ImageView imageView, String url,String positionKey) {
            this.imageView = imageView;
            this.url = url;
            this.positionKey=positionKey;
        }

        @Override
        protected Object doInBackground(Object[] params) {

            return loadBitmap((String[]) params);
        }

        protected Bitmap loadBitmap(String... params) {
            Bitmap bitmap = null;
            try {
                if (positionMap.get(positionKey) == null) {
                    // Paths containing ".mp4" are treated as local video files; any other path is
                    // fetched over the network.
                    if (url.contains(".mp4")) {
                        bitmap = getBitmapFromFile(url);
                    } else {
                        bitmap = getImageFromNetwork(url);
                    }
                    // A null result is stored too, and because a null entry reads as not loaded,
                    // the next task for the same key tries again.
                    positionMap.put(positionKey, bitmap);
                } else {
                    bitmap = positionMap.get(positionKey);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
            return bitmap;
        }

        @Override
        protected void onPostExecute(Object result) {
            applyBitmap((Bitmap) result);
        }

        protected void applyBitmap(Bitmap result) {
            // A recycled view now tagged with a different url is left alone, so a late result
            // cannot overwrite a newer image.
            if (result != null && imageView != null && imageView.getTag().equals(url)) {
                imageView.setImageBitmap(result);
            }
        }
    }


}
