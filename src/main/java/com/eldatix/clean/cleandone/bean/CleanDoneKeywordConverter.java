/*
 * Room type converter that stores a list of CleanDoneKeywordBean in one column as a Gson JSON
 * string and parses it back into a list.
 */
package com.eldatix.clean.cleandone.bean;

import androidx.room.TypeConverter;

import com.zentetix.bidding.bean.CleanDoneKeywordBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.Collections;
import java.util.List;

/**
 *
 * {@link List<CleanDoneKeywordBean>} 与 {@link String} 之间的转换
 *
 */
public class CleanDoneKeywordConverter {

    public Gson gson = new Gson();

    @TypeConverter
    public List<CleanDoneKeywordBean> stringToObjectList(String data) {
        // A null column reads back as an empty immutable list, not null, so callers must not add
        // to the result in that case.
        if (data == null) {
            return Collections.emptyList();
        }

        // The anonymous TypeToken subclass keeps the generic element type, so Gson builds
        // CleanDoneKeywordBean items rather than generic maps.
        Type listType = new TypeToken<List<CleanDoneKeywordBean>>() {}.getType();

        return gson.fromJson(data, listType);
    }

    @TypeConverter
    public String objectListToString(List<CleanDoneKeywordBean> objects) {
        return gson.toJson(objects);
    }

}
