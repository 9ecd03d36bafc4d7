/*
 * Key names for tracking fields. They are static but not final, so any assignment changes the key
 * for every later reader.
 */
package com.eldatix.clean.ximalaya.entity;

public class TrackingKeys {

	public static String trackIdKey = "track_id";
	public static String albumIdKey = "album_id";
	public static String businessTypeKey = "business_type";
	public static String browsedAtKey = "browsed_at";
	public static String channelIdKey = "channel_id";
}
