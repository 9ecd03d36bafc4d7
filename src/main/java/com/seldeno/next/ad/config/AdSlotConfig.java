/*
 * Holds six ad slot id strings and five integer positions as static arrays for other ad code to
 * read.
 */
package com.seldeno.next.ad.config;

public final class AdSlotConfig {
    public static final String[] slotIds = {"YOUR_AD_SLOT_ID_1", "YOUR_AD_SLOT_ID_2", "YOUR_AD_SLOT_ID_3", "YOUR_AD_SLOT_ID_4", "YOUR_AD_SLOT_ID_5", "YOUR_AD_SLOT_ID_6"};
    public static final int[] positions = {2, 7, 12, 17, 22};
}
