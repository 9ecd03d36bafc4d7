/*
 * Parses a JSON object string into a FloatNewsInfo by copying each expected key into the matching
 * setter, and returns null instead when the text does not parse as a JSON object.
 */
package com.eldatix.toutiao.util;

import com.eldatix.toutiao.pojo.FloatNewsInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class JSONUtils{
	public static FloatNewsInfo  fromJsonToFloatNewsInfo(String jsonString){
		FloatNewsInfo info = null ;

		try {
			// The constructor throws JSONException for malformed text or text that is not an
			// object, which the catch below turns into a null result.
			JSONObject  json = new JSONObject(jsonString);

			info = new FloatNewsInfo();

			// optString yields an empty string for an absent key, so missing fields never abort
			// the parse.
			info.setAdsType(json.optString("adsType")); 
			info.setApkName(json.optString("apkName")); 
			info.setClassCode(json.optString("classCode")); 
			info.setDetailUrl(json.optString("detailUrl")); 
			info.setDownUrl(json.optString("downUrl")); 
			info.setIconUrl(json.optString("iconUrl")); 
			info.setId(json.optString("id")); 
			info.setInformationName(json.optString("informationName")); 
			info.setLinkType(json.optString("linkType")); 
			info.setMd5(json.optString("md5")); 
			info.setPackName(json.optString("packName")); 
			info.setSize(json.optString("size")); 
			info.setSource(json.optString("source")); 
			info.setVerCode(json.optString("verCode")); 
			info.setVerName(json.optString("verName")); 
			info.setWebUrl(json.optString("webUrl")); 
			info.setBackTitle(json.optString("backTitle")); 
			// optInt yields 0 when backType is absent or not numeric.
			info.setBackType(json.optInt("backType")); 
			info.setBackUrl(json.optString("backUrl")); 
		} catch (JSONException e) {
			// Drops the partly filled object so callers see null on any parse error.
			info = null ;
		}

		return info ;
	}
}
