/*
 * Converts between JSON text and Java objects with Gson, and uses org.json to unwrap responses
 * whose payload sits in an "obj" array. Each call builds a fresh Gson with a date format, which is
 * DEFAULT_DATE_PATTERN unless a pattern is passed. The list and object readers take each array
 * element as text and hand it to fromJson, so one bad element becomes a null entry rather than a
 * failure. Parsing failures come back as null, while serialization failures come back as "{}" or
 * "[]".
 */
package com.ralraro.queen.Utils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JSONUtils {
	private static final String TAG = JSONUtils.class.getCanonicalName();
	public static final String EMPTY_JSON = "{}";
	public static final String EMPTY_JSON_ARRAY = "[]";
	public static final String EMPTY = "";
	public static final String DEFAULT_DATE_PATTERN = "yyyy-MM-dd HH:mm:ss SSS";
	public static final Double SINCE_VERSION_10 = 1.0;
	public static final Double SINCE_VERSION_11 = 1.1;
	public static final Double SINCE_VERSION_12 = 1.2;

	/**
	 * No pattern is passed, so DEFAULT_DATE_PATTERN applies.
	 */
	public static <T> T fromJson(String json, TypeToken<T> token) {
		return fromJson(json, token, null);
	}

	/**
	 * Null or empty json returns null without building Gson. Any parse exception is swallowed, so
	 * malformed input also returns null.
	 */
	public static <T> T fromJson(String json, TypeToken<T> token, String datePattern) {
		T t = null;
		if (!isEmpty(json)) {
			GsonBuilder gsonBuilder = new GsonBuilder();
			// the date pattern is applied, with DEFAULT_DATE_PATTERN used when none is given
			gsonBuilder.setDateFormat(isEmpty(datePattern) ? DEFAULT_DATE_PATTERN : datePattern);
			Gson gson = gsonBuilder.create();
			try {
				t = gson.fromJson(json, token.getType());
			} catch (Exception e) {

			}
		}
		return t;
	}

	public static <T> T fromJson(String json, Class<T> classOfT) {
		return fromJson(json, classOfT, null);
	}

	public static <T> T fromJson(String json, Class<T> classOfT, String datePattern) {
		T t = null;
		if (!isEmpty(json)) {
			GsonBuilder gsonBuilder = new GsonBuilder();
			// the date pattern is applied, with DEFAULT_DATE_PATTERN used when none is given
			gsonBuilder.setDateFormat(isEmpty(datePattern) ? DEFAULT_DATE_PATTERN : datePattern);
			Gson gson = gsonBuilder.create();
			try {
				t = gson.fromJson(json, classOfT);
			} catch (Exception e) {

			}
		}
		return t;
	}

	/**
	 * 判断字符串是否为空
	 */
	public static boolean isEmpty(String str) {
		// Only null and "" count as empty; text made only of whitespace does not.
		return (str == null) || EMPTY.equals(str);
	}

	/**
	 * 返回的json无key时用
	 */
	public static <T> List jsonToListRe(String json, Class<T> objType) throws JSONException {
		List<T> result = new ArrayList<T>();
		JSONArray objArr = new JSONArray(json);
		for (int i = 0; i < objArr.length(); i++) {
			T obj = fromJson(objArr.getString(i), objType);
			result.add(obj);
		}
		return result;
	}

	/**
	 * json 转list
	 */
	public static <T> List jsonToList(String json, Class<T> objType) {
		List<T> result;
		try {
			result = new ArrayList<T>();
			JSONObject topObj = new JSONObject(json);
			JSONArray objArr = topObj.getJSONArray("obj");
			for (int i = 0; i < objArr.length(); i++) {
				T obj = fromJson(objArr.getString(i), objType);
				result.add(obj);
			}
		} catch (JSONException e) {
			result = null;
		}
		return result;
	}

	/**
	 * Parses the "relatedApks" array inside the first element of "obj". An empty "obj" array makes
	 * getJSONObject(0) throw, so the result is null, as for any other JSONException.
	 */
	public static <T> List jsonToMainList(String json, Class<T> objType) {
		List<T> result;
		try {
			result = new ArrayList<T>();
			JSONObject topObj = new JSONObject(json);
			JSONArray objArr = topObj.getJSONArray("obj");
			JSONObject discribeObj = objArr.getJSONObject(0);
			JSONArray dedinArr = discribeObj.getJSONArray("relatedApks");
			for (int i = 0; i < dedinArr.length(); i++) {
				T obj = fromJson(dedinArr.getString(i), objType);
				result.add(obj);
			}
		} catch (JSONException e) {
			result = null;
		}
		return result;
	}
	/**
	 * 解析 obj 数组并返回第一个元素，解析失败时返回null
	 */
	public static <T> T jsonToObject(String json, Class<T> objType) {
		List<T> result;
		try {
			result = new ArrayList<T>();
			JSONObject topObj = new JSONObject(json);
			JSONArray objArr = topObj.getJSONArray("obj");
			for (int i = 0; i < objArr.length(); i++) {
				T obj = fromJson(objArr.getString(i), objType);
				result.add(obj);
			}
			// Every element is parsed before the first is returned. An empty "obj" array
			// returns null.
			return result.isEmpty() ? null : result.get(0);
		} catch (JSONException e) {
		}
		return null;
	}

	/**
	 * optString gives "" for an absent key, so a null result means the text could not be parsed as
	 * a JSON object.
	 */
	public static String fromFonfigListJson(String json, String key) {
		String result = null;
		try {
			JSONObject topObj = new JSONObject(json);
			result = topObj.optString(key);
		} catch (JSONException e) {
			result = null;
		}
		return result;
	}


	/**
	 * Serializes with null fields written out, no version filter and the default date pattern.
	 */
	public static String toJson(Object src) {
		return toJson(src, null, false, null, null, true);
	}


	public static String toJson(Object src, boolean forField) {
		return toJson(src, null, false, null, null, forField);
	}

	/**
	 * Unlike the other overloads, this one leaves forField false, so null fields are omitted. The
	 * Type lets Gson keep generic element types such as List<Foo>.
	 */
	public static String toJson(Object src, Type type) {
		return toJson(src, type, false, null, null, false);
	}

	public static String toJson(Object src, Double version) {
		return toJson(src, null, false, version, null, true);
	}

	public static String toJson(Object src, Double version, boolean forField) {
		return toJson(src, null, false, version, null, forField);
	}

	public static String toJson(Object src, Type type, Double version) {
		return toJson(src, type, false, version, null, true);
	}

	public static String toJson(Object src, Type type, Double version, boolean forField) {
		return toJson(src, type, false, version, null, forField);
	}

	public static String toJson(Object src, String datePattern) {
		return toJson(src, null, false, null, datePattern, true);
	}

	public static String toJson(Object src, Type type, boolean forField) {
		return toJson(src, type, false, null, null, forField);
	}

	public static String toJson(Object src, Type type, boolean excludesFields, Double version, String datePattern,
	                            boolean forField) {
		String result;
		// A null src gives "{}" even when a collection was meant.
		if (src == null) {
			result = EMPTY_JSON;
		} else {
			GsonBuilder gsonBuilder = new GsonBuilder();
			if (excludesFields) {
				gsonBuilder.excludeFieldsWithoutExposeAnnotation();
			}
			if (version != null) {
				gsonBuilder.setVersion(version);
			}
			gsonBuilder.setDateFormat(isEmpty(datePattern) ? DEFAULT_DATE_PATTERN : datePattern);
			if (forField) {
				gsonBuilder.serializeNulls();
			}
			Gson gson = gsonBuilder.create();
			try {
				result = (type != null) ? gson.toJson(src, type) : gson.toJson(src);
			} catch (Exception e) {
				// On failure the fallback matches the shape of src: a Collection, array, Iterator
				// or Enumeration gives "[]", and anything else gives "{}".
				if ((src instanceof Collection) || (src instanceof Iterator) || (src instanceof Enumeration)
						|| (src.getClass().isArray())) {
					QueenLogTools.i("zhp_queen","result = EMPTY_JSON_ARRAY");
					result = EMPTY_JSON_ARRAY;
				} else {
					QueenLogTools.i("zhp_queen","result = EMPTY_JSON");
					result = EMPTY_JSON;
				}
			}
		}
		return result;
	}

}
