/*
 * Tests the weather screen, the two daily reminder alarms and the notification they lead to. Both
 * the place lookup and the forecast download point at one in-process AppServer through system
 * properties. Expected values are not written into the tests: forecast() fetches that server's XML
 * for a place id and parses each day, and the assertions pass those values through
 * WeatherTranslator and WeekdayTranslator. Screen tests type a city with search, which clicks the
 * search button and idles the main looper once, then wait with idleUntil for the views to change.
 */
package com.welrovio.yahooweather;

import static com.welrovio.stub.Watch.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.welrovio.R;
import com.welrovio.stub.AppServer;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The weather jobs: the weather screen, and the reminders with their
 * notification, against the weather part of the server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class WeatherScreenTest {
    private AppServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        server = AppServer.start(0);
        System.setProperty("welrovio.weather.place", server.url());
        System.setProperty("welrovio.weather.forecast", server.url());
        app = RuntimeEnvironment.getApplication();
        // AlarmSettings is static and survives between tests, so each test starts with reminders
        // on, Celsius, and both times at 0. With 0, the settings screen schedules 08:00 and 18:00,
        // as the alarm test checks.
        AlarmSettings.switchOn = true;
        AlarmSettings.useCelsius = true;
        AlarmSettings.time1Millis = AlarmSettings.time2Millis = 0;
    }

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty("welrovio.weather.place");
        System.clearProperty("welrovio.weather.forecast");
    }

    @Test
    public void knownCityShowsTodayAndFourDaysAndThePopupSwitchesTheUnit() throws Exception {
        LeftsideWeatherActivity screen = Robolectric.buildActivity(LeftsideWeatherActivity.class).setup().get();
        search(screen, "Beijing");
        idleUntil(() -> text(screen, R.id.display_city).equals("Beijing"));
        List<String[]> days = forecast("2151330");
        // Each parsed day is {day, date, low, high, text}; today's line is the translated text
        // followed by low°~high°.
        assertEquals(WeatherTranslator.toEnglish(days.get(0)[4]) + days.get(0)[2] + "°~" + days.get(0)[3] + "°",
                text(screen, R.id.display_temper));
        // The four slots show days 1 to 4; day 0 is today's line above.
        int[][] slots = {{R.id.week1, R.id.weather1, R.id.temper1}, {R.id.week2, R.id.weather2, R.id.temper2},
                {R.id.week3, R.id.weather3, R.id.temper3}, {R.id.week4, R.id.weather4, R.id.temper4}};
        for (int i = 1; i <= 4; i++) {
            String[] d = days.get(i);
            assertEquals(WeekdayTranslator.toEnglishWeekday(d[0]), text(screen, slots[i - 1][0]));
            assertEquals(WeatherTranslator.toEnglish(d[4]), text(screen, slots[i - 1][1]));
            assertEquals(d[2] + "°/" + d[3] + "°", text(screen, slots[i - 1][2]));
        }

        screen.findViewById(R.id.settingButton).performClick();
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        TextView unit = popup.getContentView().findViewById(R.id.btn1);
        // One click flips the popup's unit to Fahrenheit and its label to °F. The change shows on
        // the next search, which is checked with London.
        unit.performClick();
        assertEquals("°F", unit.getText().toString());
        search(screen, "London");
        idleUntil(() -> text(screen, R.id.display_city).equals("London"));
        String[] today = forecast("44418").get(0);
        assertEquals(WeatherTranslator.toEnglish(today[4]) + fahrenheit(today[2]) + "°~" + fahrenheit(today[3]) + "°",
                text(screen, R.id.display_temper));
        search(screen, "Xi'an"); // the quote is escaped in the query and the name encoded in the URL
        idleUntil(() -> text(screen, R.id.display_city).equals("Xi'an"));
    }

    @Test
    public void emptyUnknownCityAndNoNetworkAreReported() {
        LeftsideWeatherActivity screen = Robolectric.buildActivity(LeftsideWeatherActivity.class).setup().get();
        search(screen, "");
        assertEquals(app.getString(R.string.citynamenull), ShadowToast.getTextOfLatestToast());
        search(screen, "Atlantis");
        // An empty name toasts at once without a request, while an unknown city is only known
        // after its lookup, hence the wait.
        idleUntil(() -> app.getString(R.string.citynamecheck).equals(ShadowToast.getTextOfLatestToast()));

        // With no active network the search builds no weather layout; the slider's first child
        // shows the netfalse text instead.
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        search(screen, "Beijing");
        LinearLayout main = screen.findViewById(R.id.main_slider_main);
        assertNull(screen.findViewById(R.id.mainlayout2));
        assertEquals(app.getString(R.string.netfalse), ((TextView) main.getChildAt(0)).getText().toString());
    }

    @Test
    public void failedPlaceSearchOrForecastDownloadIsReported() throws Exception {
        LeftsideWeatherActivity screen = Robolectric.buildActivity(LeftsideWeatherActivity.class).setup().get();
        search(screen, "Beijing");
        idleUntil(() -> text(screen, R.id.display_city).equals("Beijing"));
        // Starting a second server and stopping it at once gives a URL that no one listens on.
        AppServer down = AppServer.start(0);
        String dead = down.url();
        down.stop();
        // Each property in turn points at the dead URL, so the place step and then the forecast
        // step each fail alone. The property is restored at the end of the loop.
        for (String host : new String[] {"welrovio.weather.place", "welrovio.weather.forecast"}) {
            System.setProperty(host, dead); // this download fails
            // Clearing toasts keeps the wait from passing on an earlier citynamecheck toast.
            ShadowToast.reset();
            search(screen, "London");
            idleUntil(() -> app.getString(R.string.citynamecheck).equals(ShadowToast.getTextOfLatestToast()));
            // The progress dialog must be closed after the failure, not left showing.
            assertFalse(screen.progressDialog.isShowing());
            assertEquals("Beijing", text(screen, R.id.display_city)); // not Beijing's forecast shown as London's
            System.setProperty(host, server.url());
        }
    }

    @Test
    public void switchAndPickersScheduleTheRemindersOrCancelThem() {
        MainActivity settings = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowAlarmManager alarms = shadowOf(app.getSystemService(AlarmManager.class));
        // Before any pick, the two receivers are set for the next 08:00 and 18:00.
        assertEquals(next(8, 0), alarm(alarms, AlarmReceiver.class).triggerAtTime);
        assertEquals(next(18, 0), alarm(alarms, AlarmReceiver2.class).triggerAtTime);

        pickTime(settings, R.id.settime1button, 7, 5);
        pickTime(settings, R.id.settime2button, 21, 30);
        assertEquals("07:05", text(settings, R.id.timeset1view));
        assertEquals("21:30", text(settings, R.id.timeset2view));
        assertEquals(next(7, 5), alarm(alarms, AlarmReceiver.class).triggerAtTime);
        assertEquals(next(21, 30), alarm(alarms, AlarmReceiver2.class).triggerAtTime);
        Calendar now = Calendar.getInstance(); // this minute has begun: the reminder is set for tomorrow
        pickTime(settings, R.id.settime1button, now.get(Calendar.HOUR_OF_DAY), now.get(Calendar.MINUTE));
        assertEquals(next(now.get(Calendar.HOUR_OF_DAY), now.get(Calendar.MINUTE)),
                alarm(alarms, AlarmReceiver.class).triggerAtTime);

        settings.findViewById(R.id.butoon_key).performClick();
        // Turning the switch off cancels both alarms.
        assertTrue(alarms.getScheduledAlarms().isEmpty());
    }

    @Test
    public void reminderPostsTheSavedCitysWeatherAndTheNotificationOpensIt() throws Exception {
        // The saved city the reminder should report, stored under the key city in the cityname
        // preferences.
        app.getSharedPreferences("cityname", 0).edit().putString("city", "Shanghai").commit();
        Robolectric.buildActivity(MainActivity.class).setup();
        ShadowAlarmManager alarms = shadowOf(app.getSystemService(AlarmManager.class));
        // Firing sends the alarm's PendingIntent, and idling delivers it to AlarmReceiver, which
        // is expected to start GetWeatherService.
        alarms.fireAlarm(alarm(alarms, AlarmReceiver.class));
        shadowOf(Looper.getMainLooper()).idle();
        Intent start = shadowOf(app).getNextStartedService();
        assertEquals(GetWeatherService.class.getName(), start.getComponent().getClassName());
        // Robolectric records the start without running the service, so the service is built from
        // that intent and handed one start command, with flags 0 and start id 1.
        Robolectric.buildService(GetWeatherService.class, start).create().startCommand(0, 1);

        NotificationManager manager = app.getSystemService(NotificationManager.class);
        idleUntil(() -> shadowOf(manager).size() == 1);
        // The wait for exactly one notification comes first; the notification is then read by id
        // 1.
        Notification notification = shadowOf(manager).getNotification(1);
        String body = notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString();
        List<String[]> days = forecast("2151849");
        String[] today = days.get(0), tomorrow = days.get(1);
        // The body lists High from index 3 and Low from index 2, then the same block for tomorrow.
        assertTrue(body, body.startsWith("Today, day: " + WeekdayTranslator.toEnglishWeekday(today[0])
                + "\nWeather: " + WeatherTranslator.toEnglish(today[4]) + "\nDate: " + today[1]
                + "\nHigh: " + today[3] + "\nLow: " + today[2] + "\nTomorrow, day: "));
        assertTrue(body, body.endsWith("\nHigh: " + tomorrow[3] + "\nLow: " + tomorrow[2]));

        // The notification's PendingIntent gives back its saved intent, which opens the
        // NotificationTe detail screen.
        Intent open = shadowOf(notification.contentIntent).getSavedIntent();
        NotificationTe detail = Robolectric.buildActivity(NotificationTe.class, open).setup().get();
        assertEquals(WeatherTranslator.toEnglish(today[4]), text(detail, R.id.textview_wea));
        assertEquals(today[1], text(detail, R.id.textview_time));
        assertEquals(WeekdayTranslator.toEnglishWeekday(tomorrow[0]), text(detail, R.id.textview_tomorrowwek));
        assertEquals(WeatherTranslator.toEnglish(tomorrow[4]), text(detail, R.id.textview_tomorrowwea));
        assertEquals(tomorrow[2], text(detail, R.id.textview_tomorrowlowtemp));
    }

    @Test
    public void reminderWithoutASavedCityToastsInsteadOfNotifying() {
        // No city is saved in this fresh application, so the service toasts false2 and posts
        // nothing.
        Robolectric.buildService(GetWeatherService.class).create().startCommand(0, 1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(app.getString(R.string.false2), ShadowToast.getTextOfLatestToast());
        assertEquals(0, shadowOf(app.getSystemService(NotificationManager.class)).size());
    }

    // ---- helpers ----

    private static void search(LeftsideWeatherActivity screen, String city) {
        EditText input = screen.findViewById(R.id.city_eidttext);
        input.requestFocus();
        shadowOf(screen).setCurrentFocus(input); // Robolectric's Activity.getCurrentFocus reads this
        input.setText(city);
        screen.findViewById(R.id.city_search).performClick();
        // Runs what the click posted to the main looper; callers wait separately for results that
        // arrive later.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Sets the dialog's time and presses OK as a user would, then idles so the app can schedule
     * the alarm.
     */
    private static void pickTime(MainActivity settings, int button, int hour, int minute) {
        settings.findViewById(button).performClick();
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateTime(hour, minute);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Finds the first alarm whose PendingIntent targets the receiver class; if there is none, as
     * after cancelling, it fails the test.
     */
    private static ScheduledAlarm alarm(ShadowAlarmManager alarms, Class<?> receiver) {
        for (ScheduledAlarm a : alarms.getScheduledAlarms()) {
            if (shadowOf(a.operation).getSavedIntent().getComponent().getClassName().equals(receiver.getName())) return a;
        }
        throw new AssertionError("no alarm for " + receiver.getSimpleName());
    }

    /** Today at hour:minute, or tomorrow when that time has come. */
    private static long next(int hour, int minute) {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, hour);
        c.set(Calendar.MINUTE, minute);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        // Seconds are zeroed, so a time in the current minute is always at or before now and moves
        // to tomorrow.
        if (c.getTimeInMillis() <= System.currentTimeMillis()) c.add(Calendar.DAY_OF_MONTH, 1);
        return c.getTimeInMillis();
    }

    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static String fahrenheit(String celsius) {
        // Rounds half up: 20 gives 68, and -3 gives 26.6, shown as 27.
        return String.valueOf(Math.round(Integer.parseInt(celsius) * 1.8 + 32));
    }

    private List<String[]> forecast(String woeid) throws Exception {
        String xml;
        try (InputStream in = new URL(server.url() + "/forecastrss?w=" + woeid + "&u=c").openStream()) {
            xml = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        List<String[]> days = new ArrayList<>();
        // The attributes must appear in this exact order; a day written differently would not
        // match at all.
        Matcher m = Pattern.compile("day=\"(\\w+)\" date=\"([^\"]+)\" low=\"(-?\\d+)\" high=\"(-?\\d+)\" text=\"([^\"]+)\"")
                .matcher(xml);
        while (m.find()) days.add(new String[] {m.group(1), m.group(2), m.group(3), m.group(4), m.group(5)});
        // At least five days are needed: today and the four slots.
        assertTrue(days.size() >= 5);
        return days;
    }
}
