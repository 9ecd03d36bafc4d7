/*
 * Keeps one shared, static set of search engine state: the engine list sorted by its sort value,
 * the currently selected engine, and whether the user picked that engine by hand. setEngineData
 * replaces the list and selects its first entry as not user-chosen, setSelectedEngineData records
 * a later choice, and onDestroy resets all three. Fixed arrays of names, icons and URLs sit beside
 * that state, and the first URL serves as the default.
 */
package com.seldeno.next.search.searcher.server.engine.config;

import com.seldeno.next.R;
import com.seldeno.next.bean.EngineListBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Description：搜索引擎相关的设置
 */

public class EngineRegistry {

    /**
     * The name, icon and URL arrays are parallel, so the same index refers to the same engine in
     * all three.
     */
    public static final int[] engineNameIds = {R.string.baidu,R.string.search_360,R.string.sougou};//搜索引擎名称

    public static final int[] engineIconIds = {R.mipmap.icon_baidu,R.mipmap.icon_360,R.mipmap.icon_sougou};

    public static final String[] engineUrls = {"http://m.baidu.com/s?from=YOUR_BAIDU_FROM_ID&word=",
            "https://m.so.com/s?src=home&srcg=YOUR_SO_SOURCE_ID&q=",
            "https://m.sogou.com/web/searchList.jsp?keyword="};

    private static EngineListBean.EngineBean selectedEngine = null;//所选中的搜索引擎

    private static List<EngineListBean.EngineBean> engineList = new ArrayList<>();

    private static boolean userSelected = false;//用户是否手动选择过引擎

    public static EngineListBean.EngineBean getSelectedEngineData(){
        return selectedEngine;
    }

    public static String getDefaultEngineUrl(){
        return engineUrls[0];
    }

    public static void setSelectedEngineData(EngineListBean.EngineBean engineBean,boolean userSelect){
        selectedEngine = engineBean;
        userSelected = userSelect;
    }

    public static List<EngineListBean.EngineBean> getEngineData(){
        return engineList;
    }

    public static void setEngineData(List<EngineListBean.EngineBean> engineList){
        // A null or empty list is ignored, which leaves the current list and selection unchanged.
        if(engineList != null && engineList.size() > 0){
            // Clearing and refilling the existing list keeps the same object, so a list already
            // returned by getEngineData sees the new contents.
            EngineRegistry.engineList.clear();
            EngineRegistry.engineList.addAll(engineList);
            Collections.sort(EngineRegistry.engineList, new Comparator<EngineListBean.EngineBean>() {
                @Override
                public int compare(EngineListBean.EngineBean lhs, EngineListBean.EngineBean rhs) {
                    // Sorts ascending by getSort; for example, sort values 3, 1, 2 end up in the
                    // order 1, 2, 3.
                    return lhs.getSort() > rhs.getSort() ? 1 : (lhs.getSort() < rhs.getSort() ? -1 : 0);
                }
            });
            // Every successful refresh selects the lowest-sort engine and clears the user-selected
            // flag, which replaces any earlier manual choice.
            setSelectedEngineData(EngineRegistry.engineList.get(0),false);
        }
    }

    //用于标记用户是否手动选择了搜索引擎
    public static boolean isUserSelected(){
        return userSelected;
    }

    /**
     * Returns the registry to its empty state, so getSelectedEngineData gives null until
     * setEngineData runs again.
     */
    public static void onDestroy(){
        userSelected = false;
        selectedEngine = null;
        engineList.clear();
    }
}
