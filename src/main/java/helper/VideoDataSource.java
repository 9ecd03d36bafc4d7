package helper;

import com.eldatix.clean.util.AppUtil;
import com.eldatix.toutiao.R;

import java.util.ArrayList;
import java.util.List;

/** The cards of the short video header: new lists, so the caller may change them. */
public class VideoDataSource {

    /** Nothing counted yet: the card names the short video cleaner and what it does. */
    public static List<HeaderItem> getVideoDefaultList() {
        List<HeaderItem> items = new ArrayList<>();
        items.add(new HeaderItem(R.drawable.clean_videoall_icon, null, null,
                AppUtil.getString(R.string.clean_header_video_title), AppUtil.getString(R.string.clean_header_video_describe)));
        items.add(new HeaderItem(0, null, null,
                AppUtil.getString(R.string.clean_header_video_title), AppUtil.getString(R.string.clean_header_video_describe2)));
        return items;
    }

    /** Short videos were counted: the count and its unit, then the cleaner's card. */
    public static List<HeaderItem> getVideoFocusedList(String totalNum, String unit) {
        List<HeaderItem> items = new ArrayList<>();
        items.add(new HeaderItem(0, totalNum, unit, null, AppUtil.getString(R.string.clean_header_video_found)));
        items.add(new HeaderItem(R.drawable.clean_videoall_icon, null, null,
                AppUtil.getString(R.string.clean_header_video_title), AppUtil.getString(R.string.clean_header_video_describe)));
        return items;
    }
}
