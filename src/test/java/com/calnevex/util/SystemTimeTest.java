/*
 * Checks SystemTime.daysUntil with dates built relative to the current time. The @Before and
 * @After pair pins the default zone to Asia/Shanghai for each test and then puts back the previous
 * one, so the calendar days that day() formats do not depend on the machine.
 */
package com.calnevex.util;

import static org.junit.Assert.assertEquals;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

// The licence expiry check (LicenseUtil) rests on daysUntil.
@RunWith(RobolectricTestRunner.class)
public class SystemTimeTest {
    private static final long DAY = 24L * 3600 * 1000;
    private TimeZone saved;

    @Before
    public void zone() {
        saved = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Shanghai"));
    }

    @After
    public void restore() {
        TimeZone.setDefault(saved);
    }

    /**
     * Formats now plus offset as yyyyMMdd in the default zone; for example, day(3 * DAY) is the
     * date three calendar days ahead.
     */
    private static String day(long offset) {
        return new SimpleDateFormat("yyyyMMdd").format(new Date(System.currentTimeMillis() + offset));
    }

    @Test
    public void daysLeftUntilLicenceDate() throws Exception {
        // A write time one minute in the past, as for a licence file written just before the
        // check.
        Date written = new Date(System.currentTimeMillis() - 60000);
        assertEquals(3, SystemTime.daysUntil(written, day(3 * DAY)));
        assertEquals(0, SystemTime.daysUntil(written, day(0)));
        assertEquals(-1, SystemTime.daysUntil(written, day(-DAY)));
        // a licence file dated in the future counts as expired
        assertEquals(-1, SystemTime.daysUntil(new Date(System.currentTimeMillis() + DAY), day(3 * DAY)));
    }
}
