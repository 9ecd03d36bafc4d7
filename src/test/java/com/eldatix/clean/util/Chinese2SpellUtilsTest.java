package com.eldatix.clean.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** The antivirus list sorts apps by the pinyin initials of their names. */
public class Chinese2SpellUtilsTest {

    @Test
    public void hanziBecomeInitialsOtherCharsStay() {
        assertEquals("sjql", Chinese2SpellUtils.getPinYinHeadChar("手机清理"));
        assertEquals("Ab1", Chinese2SpellUtils.getPinYinHeadChar("Ab1"));
        assertEquals("wx", Chinese2SpellUtils.getPinYinHeadChar("微信"));
        assertEquals("", Chinese2SpellUtils.getPinYinHeadChar(null));
    }
}
