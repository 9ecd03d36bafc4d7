package com.seldeno.next.common.sc;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Collection;

/** The properties of a Sensors Analytics event, put one by one; lists become JSON arrays. */
public class SCEntity {
    private final JSONObject json = new JSONObject();

    public SCEntity put(String key, Object value) {
        try {
            json.put(key, value instanceof Collection ? new JSONArray((Collection<?>) value) : value);
        } catch (JSONException e) {
            // a key that is null or a number that is not finite is left out
        }
        return this;
    }

    public JSONObject getJson() {
        return json;
    }

    public String json2String() {
        return json.toString();
    }
}
