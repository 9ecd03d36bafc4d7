/*
 * Parses a JSON text into a CommonData by copying seven paging and status fields. It returns null
 * when the text does not parse as a JSON object.
 */
package com.eldatix.clean.util;

import com.eldatix.clean.entity.CommonData;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtils {
	public static CommonData fromJson(String json){
		CommonData data = null;
		try {
			JSONObject   rspObject = new JSONObject(json);
			data = new CommonData();
			// optInt and optString return 0 or "" for a missing key, so absent fields leave
			// defaults and never make parsing fail.
			data.setCurrPage(rspObject.optInt("currPage"));
			data.setCountPage(rspObject.optInt("countPage"));
			data.setDetail(rspObject.optString("detail"));
			data.setPageSize(rspObject.optInt("pageSize"));
			data.setRecordCount(rspObject.optInt("recordCount"));
			data.setStatus(rspObject.optInt("status"));
			data.setStatusText(rspObject.optString("statusText"));
		} catch (JSONException e) {
			data = null;
		}
		
		return data;
	}
}
