/*
 * Checks AlarmClockManager.time2Millis, which turns an hour, a minute and a repeat label, looked
 * up in the repeat_item choices, into the next ring time in milliseconds. Before each test the
 * default time zone is moved so that local time is 12:xx. That makes 11:00 always already past and
 * 13:00 always still ahead today. at() builds the expected instants in that zone, next() asks the
 * code under test for the same hour, and the saved zone is put back after each test.
 */
package com.sollevik.dxyyzs.Alarm;

import static org.junit.Assert.assertEquals;

import com.sollevik.dxyyzs.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;
import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
public class AlarmClockManagerTest {
    /**
     * Default zone in force before setUp, put back in restore() so other tests see the JVM's own
     * zone.
     */
    private TimeZone saved;
    private String[] choices;

    /** A fixed-offset zone where it is now 12:xx, so 11:00 has passed today and 13:00 is still ahead. */
    @Before
    public void itIsNoon() {
        saved = TimeZone.getDefault();
        int utcHour = Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY);
        // The offset is chosen to make local time noon. For example, UTC hour 3 gives "GMT+09:00"
        // and UTC hour 23 gives "GMT-11:00"; %+03d always writes the sign and two digits.
        TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%+03d:00", 12 - utcHour)));
        choices = RuntimeEnvironment.getApplication().getResources().getStringArray(R.array.repeat_item);
    }

    @After
    public void restore() {
        TimeZone.setDefault(saved);
    }

    /**
     * Today's date plus plusDays, at hour:00:00.000 local time. Days are added before the hour is
     * set, so at(11, 1) is tomorrow at 11:00.
     */
    private long at(int hour, int plusDays) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, plusDays);
        c.set(Calendar.HOUR_OF_DAY, hour);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }

    private long next(int hour, String repeat) {
        return AlarmClockManager.time2Millis(hour, 0, repeat, choices);
    }

    @Test
    public void oneOffAndDailyRingTodayIfAheadElseTomorrow() {
        for (String repeat : new String[]{"单次", "每天"}) {
            assertEquals(repeat, at(13, 0), next(13, repeat));
            // 11:00 has passed at 12:xx, so both one-off and daily move to tomorrow.
            assertEquals(repeat, at(11, 1), next(11, repeat));
        }
    }

    @Test
    public void workdaysAndWeekendSkipTheDaysTheyExclude() {
        int dow = Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
        boolean weekend = dow == Calendar.SATURDAY || dow == Calendar.SUNDAY;
        // days from today (Sun..Sat) to the next weekday / weekend day after today
        int toWorkday = new int[]{1, 1, 1, 1, 1, 3, 2}[dow - 1];
        // Friday (index 5) is 3 days from Monday and Saturday (index 6) is 2. Weekend days are 1
        // day apart from each other, and Monday (index 1) is 5 days from Saturday.
        int toWeekend = new int[]{6, 5, 4, 3, 2, 1, 1}[dow - 1];
        assertEquals(at(11, toWorkday), next(11, "工作日"));
        assertEquals(at(11, toWeekend), next(11, "周末"));
        // 13:00 is still ahead, so the repeat rings today (0 days) only when today is one of its
        // own days. For example, on a Saturday "工作日" waits 2 days while "周末" rings today.
        assertEquals(at(13, weekend ? toWorkday : 0), next(13, "工作日"));
        assertEquals(at(13, weekend ? 0 : toWeekend), next(13, "周末"));
    }
}
