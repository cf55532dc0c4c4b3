/*
 * Runs the real MainService against the Watch stub over the RFCOMM link and checks two paths: the
 * find-phone ring, and watch records going into SportSleepDao and then up to the AppServer stub.
 * Each test keeps the watch, service controller and server in fields so tearDown can stop them
 * even when an assertion fails. The welrovio.server property and UserInfo.sessionId are
 * process-wide, so tearDown clears them. The DAO's database helper singleton is reset before every
 * test.
 */
package com.jalrarel.service;

import static com.welrovio.AppTestSupport.logIn;
import static com.welrovio.AppTestSupport.resetSportSleepDb;
import static com.welrovio.stub.Watch.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Vibrator;

import org.robolectric.RuntimeEnvironment;

import com.welrovio.AppTestSupport;
import com.welrovio.Launcher1.HttpUtil;
import com.welrovio.Launcher2.UserInfo;
import com.welrovio.database.SportSleepDao;
import com.welrovio.stub.AppServer;
import com.welrovio.stub.Watch;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

/** MainService and the stand-in watch on the two ends of the RFCOMM socket. */
@RunWith(RobolectricTestRunner.class)
public class WatchLinkTest {

    private Watch watch;
    private ServiceController<MainService> service;
    private AppServer server;

    @After
    public void tearDown() {
        if (watch != null) {
            watch.stop();
        }
        if (service != null) {
            service.destroy();
        }
        if (server != null) {
            server.stop();
            System.clearProperty("welrovio.server");
        }
        // The session is static; clearing it keeps the next test from starting with this test's
        // login.
        UserInfo.sessionId = "";
    }

    @Before
    public void resetDatabase() throws Exception {
        resetSportSleepDb();
    }

    /**
     * The watch is stored before connecting, so tearDown stops it even if the connection never
     * comes up.
     */
    private MainService connect(Watch w) throws Exception {
        watch = w;
        service = AppTestSupport.connect(w);
        return service.get();
    }

    @Test
    public void findPhoneRingsAndStops() throws Exception {
        MainService main = connect(new Watch("W8"));
        Vibrator vibrator = (Vibrator) main.getSystemService(Context.VIBRATOR_SERVICE);
        watch.findPhone(true);
        // The vibrator is checked only after the service reports ringing, because the ring starts
        // when the watch's message has been handled, not when findPhone returns.
        idleUntil(main::isFindPhoneRinging);
        assertTrue(shadowOf(vibrator).isVibrating());
        watch.findPhone(false);
        idleUntil(() -> !main.isFindPhoneRinging());
        assertFalse(shadowOf(vibrator).isVibrating());
    }

    @Test
    public void watchRecordsAreStoredThenUploadedByCheckDataToService() throws Exception {
        // The records are stamped with today's date so querySportByDate(today) finds them.
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        Context context = RuntimeEnvironment.getApplication();
        SportSleepDao dao = new SportSleepDao(context);
        // on connect the service asks for the records; not logged in, so they stay local
        connect(new Watch("W8").stepRecord(today + " 00:10", today + " 00:40", 420)
                .sleepRecord(today + " 00:50", today + " 01:50", 20));
        // Exactly one step record and one sleep record must be stored locally and still marked as
        // not uploaded, since no session exists yet.
        idleUntil(() -> dao.getUnuploadedSports().size() == 1 && dao.getUnuploadedSleeps().size() == 1);
        assertEquals("420", ((com.welrovio.model.SportRecord) dao.querySportByDate(today).get(0)).getSteps());

        server = AppServer.start(0);
        // The server's URL is known only after it has started, so it is published afterwards
        // through the welrovio.server property.
        System.setProperty("welrovio.server", server.url());
        // logIn registers and logs in on the stub; the session it returns is sent both by the
        // upload and by the query below.
        UserInfo.sessionId = logIn("13700000000", "pw");
        // Start flags 0 and start id 1.
        Robolectric.buildService(CheckDataToService.class).create().startCommand(0, 1);
        // Both unuploaded lists becoming empty means the service marked the records uploaded.
        idleUntil(() -> dao.getUnuploadedSports().isEmpty() && dao.getUnuploadedSleeps().isEmpty());

        Map<String, String> query = new HashMap<>();
        query.put("z", UserInfo.sessionId);
        // The records are read back from the server with the same session in field "z". The steps
        // come back as the string "420" under "actualstep".
        JSONArray sports = new JSONObject(HttpUtil.postForm(server.url() + "/c/getRecords", query))
                .getJSONObject("results").getJSONArray("list");
        assertEquals(1, sports.length());
        assertEquals("420", sports.getJSONObject(0).getString("actualstep"));
    }
}
