/*
 * Tracks which home header item is current and where the header was scrolled, persisting the item
 * list and the index through PrefsCleanUtil. One lazily created instance loads both, rebuilding
 * defaults when the stored list is empty or the exit check passes. nextItem marks an item used and
 * makes it current. getCurrentItem then returns the stored index shifted once by computeOffset,
 * and savePosition stores the new index and clears the changed flag.
 */
package com.eldatix.clean.fragment.home;

import com.eldatix.clean.activity.CleanAppApplication;
import com.eldatix.clean.util.AppUtil;
import com.eldatix.clean.util.Logger;
import com.eldatix.clean.util.PrefsCleanUtil;

import java.util.ArrayList;
import java.util.List;

public class HomeHeaderController {
    public static final int ITEM_ID_FIRST = 1;
    public static final int ITEM_ID_SECOND = 2;
    public static final int ITEM_ID_THIRD = 3;
    public static final int ITEM_ID_FOURTH = 4;
    /**
     * Evaluated once at class load: 800 when isWechatAvailable is true, else 600; the starting
     * index is size * ITEM_STEP / 2.
     */
    public static final int ITEM_STEP = AppUtil.isWechatAvailable(CleanAppApplication.getInstance())?800:600;
    private static HomeHeaderController instance;
    private List<HomeHeaderControlInfo> headerItems ;
    private int currentIndex;
    private int currentItemId;
    private boolean hasChanged;
    private boolean initialized;
    private List<Integer> usedItemIds;
    private int lastItemId;

    public static HomeHeaderController getInstance(){
        if (instance==null)
            instance = new HomeHeaderController();
        return instance;
    }
    private HomeHeaderController() {
        initData();
    }

    private void initData() {
        headerItems = PrefsCleanUtil.getInstance().getHomeHeader();
        currentIndex = PrefsCleanUtil.getInstance().getHomeHeaderIndex();
        //退出app超过10分钟
        if (PrefsCleanUtil.getInstance().getBoolean("exit_app") && AppUtil.moreThan10MinByExit()){
            if (headerItems!=null && headerItems.size()>0){
                headerItems.clear();
            }
            PrefsCleanUtil.getInstance().setHomeHeaderLasted(ITEM_ID_FIRST);
            currentItemId = ITEM_ID_FIRST;
            // The list was just cleared, so this yields 0 here, which lets the zero check below
            // recompute the midpoint from the rebuilt list.
            currentIndex = headerItems == null ? 0 : (headerItems.size() * ITEM_STEP)/2;
            Logger.exi(Logger.WTTAG,"HomeHeaderController-initData-53-","退出app超过10分钟啦");
        }
        // Default order is FIRST, SECOND, then THIRD only when isWechatAvailable is true, then
        // FOURTH; the new list is written back at once.
        if (headerItems == null || headerItems.size() == 0) {
            headerItems = new ArrayList<>();
            headerItems.add(new HomeHeaderControlInfo(ITEM_ID_FIRST));
            headerItems.add(new HomeHeaderControlInfo(ITEM_ID_SECOND));
            if (AppUtil.isWechatAvailable(CleanAppApplication.getInstance())){
                headerItems.add(new HomeHeaderControlInfo(ITEM_ID_THIRD));
            }
            headerItems.add(new HomeHeaderControlInfo(ITEM_ID_FOURTH));
            PrefsCleanUtil.getInstance().setHomeHeader(headerItems);
        }
        // Zero means no stored index; for example, four items with ITEM_STEP 800 give (4 * 800) /
        // 2 = 1600.
        if (currentIndex == 0){
            currentIndex = (headerItems.size() * ITEM_STEP)/2;
            PrefsCleanUtil.getInstance().setHomeHeaderIndex(currentIndex);
        }
        if (currentItemId == 0){
            currentItemId = ITEM_ID_FIRST;
        }
        if (usedItemIds==null){
            usedItemIds = new ArrayList<>();
        }
        Logger.exi(Logger.WTTAG,"HomeHeaderController-initData-53-",headerItems, currentItemId,currentIndex);
    }

    public int getCurrentItem() {
        Logger.exi(Logger.WTTAG,"HomeHeaderController-getCurrentItem-61-",headerItems, currentItemId,hasChanged,currentIndex,computeOffset());
        // The shift applies once per batch of nextItem calls: clearing usedItemIds makes any later
        // call return currentIndex alone until nextItem runs again.
        if (hasChanged && usedItemIds.size()!=0){
            int i = computeOffset();
            usedItemIds.clear();
            return currentIndex + i;
        }
        return currentIndex;
    }

    /**
     * Returns at the first match in list order. An unused item with a smaller id than current
     * gives -i, and the current item already marked used gives 1. On items 1..4, nextItem(1) hits
     * index 0 as current and used, giving 1; nextItem(3) on a fresh list stops at index 0, giving
     * -0 = 0.
     */
    private int computeOffset() {
        if (usedItemIds.size()==0){
            return 0;
        }
        for (int i = 0; i < headerItems.size(); i++) {
            if (headerItems.get(i).getItemId() < currentItemId && !headerItems.get(i).isHasUsed()){
                return -i;
            }
            else if (headerItems.get(i).getItemId() == currentItemId && headerItems.get(i).isHasUsed() ){
                return 1;
            }
        }
        return 0;
    }

    /** The header item last made current (one of the ITEM_ID values). */
    public int getCurrentType() {
        return currentItemId;
    }

    public boolean getHasChanged() {
        return hasChanged;
    }

    /**
     * Saves the hasUsed flags before making the item current, so they persist across restarts
     * until the list is rebuilt.
     */
    public void nextItem(int itemId) {
        hasChanged = true;
        usedItemIds.add(itemId);
        for (HomeHeaderControlInfo headerItem : headerItems) {
            if (headerItem.getItemId() == itemId) headerItem.setHasUsed(true);
        }
        Logger.exi(Logger.WTTAG,"HomeHeaderController-nextItem-98-",headerItems, itemId,currentItemId);
        PrefsCleanUtil.getInstance().setHomeHeader(headerItems);
        currentItemId = itemId;
    }

    public void savePosition(int index) {
        currentIndex = index;
        hasChanged = false;
        Logger.exi(Logger.WTTAG,"HomeHeaderController-savePosition-100-",headerItems, currentIndex,index);
        PrefsCleanUtil.getInstance().setHomeHeaderIndex(index);
    }
}
