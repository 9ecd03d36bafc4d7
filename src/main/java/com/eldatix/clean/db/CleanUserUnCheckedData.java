/*
 * Stores two lists of package names through PrefsCleanUtil's object storage, one under the key
 * clean_user_unchecked_memory and one under clean_user_unchecked_notify. Each list has the same
 * three operations: a read that prunes names, a wholesale replace, and an add or remove of one
 * name. Every method loads the stored UserUnCheckedData afresh and, when it changes it, writes the
 * whole object back, so the singleton holds no list state of its own. A missing object or a null
 * list is treated as empty. The two add paths differ only in their size caps: 100 for memory and
 * 500 for notify.
 */
package com.eldatix.clean.db;

import com.eldatix.clean.activity.CleanAppApplication;
import com.eldatix.clean.entity.UserUnCheckedData;
import com.eldatix.clean.util.AppUtil;
import com.eldatix.clean.util.PrefsCleanUtil;

import java.util.ArrayList;

public class CleanUserUnCheckedData {
    private static CleanUserUnCheckedData mManager;

    /**
     * Creates the shared instance on first use. The second null check inside the lock stops a
     * thread that waited on the lock from making a second instance after another thread already
     * made one.
     */
    public static CleanUserUnCheckedData getInstance() {
        if (mManager == null) {
            synchronized (CleanUserUnCheckedData.class) {
                if (mManager == null) {
                    mManager = new CleanUserUnCheckedData();
                }
            }
        }
        return mManager;
    }

    /**
     * Returns the memory list without any package that AppUtil reports as not installed. The
     * pruned list is not written back, so storage keeps those names until a later add, delete or
     * replace saves the list.
     */
    public UserUnCheckedData getMemoryUncheckedList() {
        UserUnCheckedData package_array = PrefsCleanUtil.getInstance().getObject("clean_user_unchecked_memory", UserUnCheckedData.class);
        if (package_array == null) {
            package_array = new UserUnCheckedData();
        }
        if (package_array.getList() == null) {
            package_array.setList(new ArrayList<String>());
        }
        // Stepping i back after remove(i) makes the next pass check the element that slid into
        // slot i. Example: with [a, b, c] and a uninstalled, remove(0) leaves [b, c], i goes to -1
        // and then 0, and b is checked instead of skipped.
        for (int i = 0; i < package_array.getList().size(); i++) {
            if (!AppUtil.isAppInstalled(CleanAppApplication.getInstance(),package_array.getList().get(i))){
                package_array.getList().remove(i);
                i--;
            }
        }
        return package_array;
    }

    /**
     * Overwrites the stored memory list with the caller's list. A null list leaves the stored list
     * as it was, yet the object is still written back, which creates an entry if none existed.
     */
    public void addAllMemoryWhiltList(ArrayList<String> list) {
        UserUnCheckedData package_array = PrefsCleanUtil.getInstance().getObject("clean_user_unchecked_memory", UserUnCheckedData.class);
        if (package_array == null) {
            package_array = new UserUnCheckedData();
        }
        if (list != null)
            package_array.setList(list);
        PrefsCleanUtil.getInstance().putObject("clean_user_unchecked_memory", package_array);
    }

    /**
     * With delete false, appends packageName only if it is not already stored, so this path adds
     * no duplicates, and saves only when it appended. With delete true, removes the first matching
     * name and saves only when a match was found.
     */
    public void addOrDeleteMemory(String packageName, boolean delete) {
        UserUnCheckedData package_array = PrefsCleanUtil.getInstance().getObject("clean_user_unchecked_memory", UserUnCheckedData.class);
        boolean isUpdata = false;

        if (package_array == null) {
            package_array = new UserUnCheckedData();
        }
        if (package_array.getList() == null) {
            package_array.setList(new ArrayList<String>());
        }
        if (!delete) {
            boolean hasData = false;
            if (package_array.getList().size() > 0) {
                for (String name : package_array.getList()) {
                    if (name.equals(packageName)) {
                        hasData = true;
                        break;
                    }
                }
            }
            if (!hasData) {
                package_array.getList().add(packageName);
                // Caps the list at 100 by dropping the oldest entry at index 0: a list holding 100
                // names grows to 101 on append, then shrinks back to 100.
                if (package_array.getList().size() > 100) {
                    package_array.getList().remove(0);
                }
                PrefsCleanUtil.getInstance().putObject("clean_user_unchecked_memory", package_array);
            }

        } else {
            if (package_array.getList().size() > 0) {
                for (int i = 0; i < package_array.getList().size(); i++) {
                    if (package_array.getList().get(i).equals(packageName)) {
                        package_array.getList().remove(i);
                        isUpdata = true;
                        break;
                    }
                }
            }
            if (isUpdata) {
                PrefsCleanUtil.getInstance().putObject("clean_user_unchecked_memory", package_array);
            }
        }
    }

    /**
     * Same pruning read as the memory list, applied to the notify key; the pruned result is
     * likewise not saved.
     */
    public UserUnCheckedData getNotifyUncheckedList() {
        UserUnCheckedData package_array = PrefsCleanUtil.getInstance().getObject("clean_user_unchecked_notify", UserUnCheckedData.class);
        if (package_array == null) {
            package_array = new UserUnCheckedData();
        }
        if (package_array.getList() == null){
            package_array.setList(new ArrayList<String>());
        }
        for (int i = 0; i < package_array.getList().size(); i++) {
            if (!AppUtil.isAppInstalled(CleanAppApplication.getInstance(),package_array.getList().get(i))){
                package_array.getList().remove(i);
                i--;
            }
        }
        return package_array;
    }

    /**
     * Replaces the stored notify list; a null list leaves it unchanged but still rewrites the
     * stored object.
     */
    public void addAllNotifyWhiltList(ArrayList<String> list) {
        UserUnCheckedData package_array = PrefsCleanUtil.getInstance().getObject("clean_user_unchecked_notify", UserUnCheckedData.class);
        if (package_array == null) {
            package_array = new UserUnCheckedData();
        }
        if (list != null)
            package_array.setList(list);
        PrefsCleanUtil.getInstance().putObject("clean_user_unchecked_notify", package_array);
    }

    /**
     * Same add-or-delete rules as the memory version, applied to the notify key.
     */
    public void addOrDeleteNotify(String packageName, boolean delete) {
        UserUnCheckedData package_array = PrefsCleanUtil.getInstance().getObject("clean_user_unchecked_notify", UserUnCheckedData.class);
        boolean isUpdata = false;
        if (package_array == null) {
            package_array = new UserUnCheckedData();
        }
        if (package_array.getList() == null){
            package_array.setList(new ArrayList<String>());
        }
        if (!delete) {
            boolean hasData = false;
            if (package_array.getList().size() > 0) {
                for (String name : package_array.getList()) {
                    if (name.equals(packageName)) {
                        hasData = true;
                        break;
                    }
                }
            }
            if (!hasData) {
                package_array.getList().add(packageName);
                // The cap here is 500, so a 500-name list stays at 500 after an append by losing
                // its first, oldest name.
                if (package_array.getList().size() > 500) {
                    package_array.getList().remove(0);
                }
                PrefsCleanUtil.getInstance().putObject("clean_user_unchecked_notify", package_array);
            }
        } else {
            if (package_array.getList().size() > 0) {
                for (int i = 0; i < package_array.getList().size(); i++) {
                    if (package_array.getList().get(i).equals(packageName)) {
                        package_array.getList().remove(i);
                        isUpdata = true;
                        break;
                    }
                }
            }
            if (isUpdata) {
                PrefsCleanUtil.getInstance().putObject("clean_user_unchecked_notify", package_array);
            }
        }
    }
}
