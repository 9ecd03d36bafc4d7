/*
 * Node adapter for the short video list, where CleanVideoHeadInfo headers (type 1) own
 * CleanShortVideoInfo children (type 2). The listener passed to the constructor goes to both
 * providers so they can report check changes. checkALl sets the selection across all groups, and
 * destroyAnimator cancels and drops the headers' arrow animators. delete removes a child by its
 * offset from the header at clickPlace.
 */
package com.eldatix.clean.adapter.shortvideo;

import com.eldatix.clean.controler.DeleteCallback;

import android.content.Context;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseNodeAdapter;
import com.chad.library.adapter.base.entity.node.BaseNode;
import com.eldatix.clean.entity.CleanShortVideoInfo;
import com.eldatix.clean.entity.CleanVideoHeadInfo;
import com.eldatix.clean.fragment.CleanShortVideoFragment;

import java.util.List;

public class CleanGridViewExpandableItemAdapter extends BaseNodeAdapter implements DeleteCallback {
    private final Context mContext;
    /**
     * TYPE_HEAD and TYPE_PIC equal the values getItemType returns for headers and children.
     */
    public static final int TYPE_HEAD = 1;
    public static final int TYPE_PIC = 2;
    public VideoListEventListener childListEventListener;
    /**
     * Adapter position of the header that delete counts its offset from; it must be set before
     * delete is called.
     */
    public int clickPlace;
    public CleanGridViewExpandableItemAdapter(Context context, List<BaseNode> data,VideoListEventListener childListEventListener) {
        super();
        setList(data);
        mContext=context;
        addNodeProvider(new CleanVideoGridViewHeadProvider(childListEventListener));
        addNodeProvider(new CleanVideoGridViewItemProvider(childListEventListener));
    }
    /**
     * Works on the static CleanShortVideoFragment.allVideoItems, not getData(). Each header
     * gets the flag and a select size of its full size or 0. Each child, which must be a
     * CleanShortVideoInfo, is set to match its header. A full refresh follows.
     */
    public void checkALl(boolean ischeckall) {
        for (int i = 0; i < CleanShortVideoFragment.allVideoItems.size(); i++) {
            if (CleanShortVideoFragment.allVideoItems.get(i) instanceof CleanVideoHeadInfo) {
                ((CleanVideoHeadInfo)CleanShortVideoFragment.allVideoItems.get(i)).setChecked(ischeckall);
                if (((CleanVideoHeadInfo)CleanShortVideoFragment.allVideoItems.get(i)).isChecked()) {
                    ((CleanVideoHeadInfo)CleanShortVideoFragment.allVideoItems.get(i)).setSelectSize(((CleanVideoHeadInfo)CleanShortVideoFragment.allVideoItems.get(i)).getSize());
                } else {
                    ((CleanVideoHeadInfo)CleanShortVideoFragment.allVideoItems.get(i)).setSelectSize(0);
                }
                if (((CleanVideoHeadInfo)CleanShortVideoFragment.allVideoItems.get(i)).getChildNode()
                        != null) {
                    for (int j = 0; j < ((CleanVideoHeadInfo)CleanShortVideoFragment.allVideoItems.get(i)).getChildNode()
                            .size(); j++) {
                        ((CleanShortVideoInfo)((CleanVideoHeadInfo)CleanShortVideoFragment.allVideoItems.get(i)).getChildNode()
                                .get(j)).setChecked(((CleanVideoHeadInfo)CleanShortVideoFragment.allVideoItems.get(i)).isChecked());
                    }
                }
            }
        }
        // A full refresh is used because the change can touch every header and child row.
        notifyDataSetChanged();
    }

    /**
     * Cancelling before nulling stops any running rotation, so no update listener keeps writing to
     * a header's arrow after the reference is dropped. Only headers present in getData() are
     * visited, and an empty or null list is skipped.
     */
    public void destroyAnimator() {
        if (getData() != null && getData().size() > 0) {
            for (BaseNode d : getData()) {
                if (d instanceof CleanVideoHeadInfo) {
                    if (((CleanVideoHeadInfo)d).getUpAnimator() != null){
                        ((CleanVideoHeadInfo)d).getUpAnimator().cancel();
                        ((CleanVideoHeadInfo)d).setUpAnimator(null);
                    }
                    if (((CleanVideoHeadInfo)d).getDownAnimator() != null) {
                        ((CleanVideoHeadInfo)d).getDownAnimator().cancel();
                        ((CleanVideoHeadInfo)d).setDownAnimator(null);
                    }
                }
            }
        }
    }

    public interface VideoListEventListener {
        void checkNotify();
    }
    @Override
    public void delete(int place) {
        // Removes from getData() the child at place within the group whose header sits at
        // clickPlace. For example, clickPlace 3 and place 0 remove index 4; no change notification
        // is sent here.
        getData().remove(clickPlace+1+place);
   }

    @Override
    public int getItemType(@NonNull List<? extends BaseNode> data, int position) {
        BaseNode element = data.get(position);
        if (element instanceof CleanVideoHeadInfo) {
            return 1;
        } else if (element instanceof CleanShortVideoInfo) {
            return 2;
        }
        // Other node classes give -1.
        return -1;
    }
}
