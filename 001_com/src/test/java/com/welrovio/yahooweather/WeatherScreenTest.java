package com.welrovio.yahooweather;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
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
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The weather jobs (survey/weather.md J1, J2) against the weather part of the server stand-in. */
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
        waitFor(() -> text(screen, R.id.display_city).equals("Beijing"));
        List<String[]> days = forecast("2151330");
        assertEquals(WeatherTranslator.toEnglish(days.get(0)[4]) + days.get(0)[2] + "°~" + days.get(0)[3] + "°",
                text(screen, R.id.display_temper));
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
        unit.performClick();
        assertEquals("°F", unit.getText().toString());
        search(screen, "London");
        waitFor(() -> text(screen, R.id.display_city).equals("London"));
        String[] today = forecast("44418").get(0);
        assertEquals(WeatherTranslator.toEnglish(today[4]) + fahrenheit(today[2]) + "°~" + fahrenheit(today[3]) + "°",
                text(screen, R.id.display_temper));
    }

    @Test
    public void emptyUnknownCityAndNoNetworkAreReported() {
        LeftsideWeatherActivity screen = Robolectric.buildActivity(LeftsideWeatherActivity.class).setup().get();
        search(screen, "");
        assertEquals(app.getString(R.string.citynamenull), ShadowToast.getTextOfLatestToast());
        search(screen, "Atlantis");
        waitFor(() -> app.getString(R.string.citynamecheck).equals(ShadowToast.getTextOfLatestToast()));

        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        search(screen, "Beijing");
        LinearLayout main = screen.findViewById(R.id.main_slider_main);
        assertNull(screen.findViewById(R.id.mainlayout2));
        assertEquals(app.getString(R.string.netfalse), ((TextView) main.getChildAt(0)).getText().toString());
    }

    // ---- helpers ----

    private static void search(LeftsideWeatherActivity screen, String city) {
        EditText input = screen.findViewById(R.id.city_eidttext);
        input.requestFocus();
        shadowOf(screen).setCurrentFocus(input); // Robolectric's Activity.getCurrentFocus reads this
        input.setText(city);
        screen.findViewById(R.id.city_search).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static String fahrenheit(String celsius) {
        return String.valueOf(Math.round(Integer.parseInt(celsius) * 1.8 + 32));
    }

    private List<String[]> forecast(String woeid) throws Exception {
        String xml;
        try (InputStream in = new URL(server.url() + "/forecastrss?w=" + woeid + "&u=c").openStream()) {
            xml = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        List<String[]> days = new ArrayList<>();
        Matcher m = Pattern.compile("day=\"(\\w+)\" date=\"([^\"]+)\" low=\"(-?\\d+)\" high=\"(-?\\d+)\" text=\"([^\"]+)\"")
                .matcher(xml);
        while (m.find()) days.add(new String[] {m.group(1), m.group(2), m.group(3), m.group(4), m.group(5)});
        assertTrue(days.size() >= 5);
        return days;
    }

    private static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) fail("timed out");
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }
}
