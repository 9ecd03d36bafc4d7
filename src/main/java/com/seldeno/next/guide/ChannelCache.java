package com.seldeno.next.guide;

/**
 * The last channel lists the server gave for girls, boys and no choice, as JSON, so the guide can
 * still show them when a later request fails. Empty until a list arrived in this process.
 */
public class ChannelCache {
    public static String girlChannelsJson = "";
    public static String boyChannelsJson = "";
    public static String defaultChannelsJson = "";
}
