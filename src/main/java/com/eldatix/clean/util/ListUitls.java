/*
 * Two ways to split a list into n groups: consecutive slices whose sizes differ by at most one, or
 * round-robin dealing into new lists.
 */
package com.eldatix.clean.util;

import java.util.ArrayList;
import java.util.List;

public class ListUitls {
    /**
     * Returns subList views, not copies, so the parts depend on source. The first size % n parts
     * get one extra element: 7 items in 3 parts give indices 0-2, 3-4 and 5-6. n must be positive,
     * and with more parts than items the trailing parts are empty.
     */
    public static <T> List<List<T>> averageAssign(List<T> source, int n) {
        List<List<T>> result = new ArrayList<>();
        int remainder = source.size() % n;  //(先计算出余数)
        int number = source.size() / n;  //然后是商
        int offset = 0;//偏移量
        for (int i = 0; i < n; i++) {
            List<T> value = null;
            if (remainder > 0) {
                value = source.subList(i * number + offset, (i + 1) * number + offset + 1);
                remainder--;
                offset++;
            } else {
                value = source.subList(i * number + offset, (i + 1) * number + offset);
            }
            result.add(value);
        }
        return result;
    }


    /**
     * 把一个集合，平均分成n份
     */
    public static <T> List<List<T>> averageAssign2(List<T> source, int n) {
        // Item i goes to group i % n, so 7 items into 3 give [0,3,6], [1,4] and [2,5]. A null or
        // empty source returns no groups, and fewer than n items yield only as many groups as
        // items.
        List<List<T>> result = new ArrayList<List<T>>();
        if (source == null || source.size() <= 0) {
            return result;
        }
        int size = source.size();
        for (int i = 0; i < size; i++) {
            int index = i % n;
            if (result.size() > index) {
                result.get(index).add(source.get(i));
            } else {
                List<T> subList = new ArrayList<>();
                subList.add(source.get(i));
                result.add(subList);
            }
        }
        return result;
    }
}
