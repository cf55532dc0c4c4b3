/*
 * Checks SportSleepDao end to end on Robolectric's SQLite. Records go in with dates built from the
 * real clock, come back filtered by day, leave the unuploaded lists once marked online, and vanish
 * when the helper's onUpgrade rebuilds the tables.
 */
package com.welrovio.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.welrovio.model.SleepRecord2;
import com.welrovio.model.SportRecord;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SportSleepDaoTest {

    @Test
    public void storesRecordsReadsThemByDateAndMarksThemUploaded() {
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
        String today = day.format(new Date());
        // 86400000 ms is 24 hours back, formatted to yesterday's date.
        String yesterday = day.format(new Date(System.currentTimeMillis() - 86400000L));
        SportSleepDao dao = new SportSleepDao(RuntimeEnvironment.getApplication());
        dao.insertSport(yesterday + " 08:00", yesterday + " 08:30", "1200");
        dao.insertSport(today + " 09:00", today + " 09:20", "800");
        dao.insertSport(today + " 09:00", today + " 09:40", "999"); // same start: dropped
        dao.insertSleep(yesterday + " 23:00", today + " 06:30", "200", "250");

        // Yesterday's 08:00 row falls outside the date filter, which leaves today's first 09:00
        // row.
        List<SportRecord> todays = dao.querySportByDate(today);
        assertEquals(1, todays.size());
        assertEquals("800", todays.get(0).getSteps());
        List<SleepRecord2> night = dao.querySleepByDate();
        assertEquals(1, night.size());
        assertEquals("200", night.get(0).getDeepSleep());

        List<SportRecord> unsent = dao.getUnuploadedSports();
        // Both stored sport rows, yesterday's 1200 and today's 800, start unsent.
        assertEquals(2, unsent.size());
        assertTrue(dao.updateSportOnline(todays.get(0).getId(), 1));
        List<SportRecord> left = dao.getUnuploadedSports();
        assertEquals(1, left.size());
        assertEquals("1200", left.get(0).getSteps());
        SleepRecord2 sleep = (SleepRecord2) dao.getUnuploadedSleeps().get(0);
        assertTrue(dao.updateSleepOnline(sleep.getId(), 1));
        assertTrue(dao.getUnuploadedSleeps().isEmpty());

        // a raised database version drops the tables and makes them anew
        SportSleepDbHelper helper = SportSleepDbHelper.getInstance(RuntimeEnvironment.getApplication());
        // onUpgrade is called directly on the helper from getInstance; the dao, built on the same
        // application, then sees empty tables.
        helper.onUpgrade(helper.getWritableDatabase(), 1, 2);
        assertTrue(dao.getUnuploadedSports().isEmpty());
        // The start rejected earlier as a duplicate is accepted again, since the rebuilt table is
        // empty.
        dao.insertSport(today + " 09:00", today + " 09:20", "800");
        assertEquals(1, dao.getUnuploadedSports().size());
    }
}
