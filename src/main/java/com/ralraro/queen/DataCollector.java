/*
 * Appends a JSON object to a caller-supplied array in place and returns that same array.
 */
package com.ralraro.queen;

import org.json.JSONArray;
import org.json.JSONObject;

public class DataCollector {
	private final static String TAG = "DataCollector";

	private JSONArray InsertJSONObject(JSONObject jobj,
			JSONArray jobjArray) {
		// A null object is skipped, leaving the array unchanged.
		if (jobj != null) {
			jobjArray.put(jobj);
		}
		
		return jobjArray;
	}
	
	public JSONArray insertCrashHandler(JSONObject jobj, JSONArray jobjArray){
		return InsertJSONObject(jobj, jobjArray);
	}
	
}
