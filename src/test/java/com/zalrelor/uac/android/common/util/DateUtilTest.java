package com.zalrelor.uac.android.common.util;

import static org.junit.Assert.assertEquals;

import org.junit.After;
import org.junit.Test;

import java.util.TimeZone;

/** The date helper: a seconds time told as a Shanghai date, and lunar day names turned into day numbers. */
public class DateUtilTest {
    private final TimeZone saved = TimeZone.getDefault();

    @After
    public void restoreZone() {
        TimeZone.setDefault(saved);
    }

    @Test
    public void tellsTheShanghaiDateAndKeepsTheDefaultZone() {
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
        // 2024-03-01 16:30 UTC is 2024-03-02 00:30 in Shanghai
        assertEquals("2024年03月02日", DateUtil.paserTimeToYMD(1709310600L));
        assertEquals("UTC", TimeZone.getDefault().getID());
    }

    @Test
    public void readsTheTwentiethLunarDay() {
        assertEquals(20, DateUtil.getDay("二十"));
        assertEquals(21, DateUtil.getDay("廿一"));
    }
}
