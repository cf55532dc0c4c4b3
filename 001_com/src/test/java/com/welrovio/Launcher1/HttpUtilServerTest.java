package com.welrovio.Launcher1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import com.welrovio.stub.AppServer;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The app's posts through HttpUtil against the in-process server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class HttpUtilServerTest {

    private AppServer server;

    @Before
    public void startServer() throws Exception {
        server = AppServer.start(0);
        System.setProperty("welrovio.server", server.url());
    }

    @After
    public void stopServer() {
        server.stop();
        System.clearProperty("welrovio.server");
    }

    @Test
    public void registersLogsInAndChangesTheProfile() throws Exception {
        String reg = "23|12345|0|imei|imsi|1|13800000000|1248|secret|321";
        assertEquals("1", json(HttpUtil.postField(HttpUtil.server() + "/c/reg", reg)).getString("state"));
        assertEquals("该手机号码已经被注册.", json(HttpUtil.postField(HttpUtil.server() + "/c/reg", reg)).getString("msg"));
        assertNotEquals("1", json(HttpUtil.postLogin(HttpUtil.server() + "/c/login", "13800000000", "wrong")).getString("state"));

        JSONObject login = json(HttpUtil.postLogin(HttpUtil.server() + "/c/login", "13800000000", "secret"));
        assertEquals("1", login.getString("state"));
        String session = login.getJSONObject("results").getString("session");

        assertEquals("1", post("/c/updateCustomerInfo", "z", session, "nickname", "Ann", "height", "170").getString("state"));
        assertEquals("1", post("/c/updateCustomerInfo", "z", session, "weight", "60").getString("state"));
        JSONObject profile = new JSONObject(post("/c/getCustomerInfo", "z", session).getString("results"));
        assertEquals("Ann", profile.getString("nickname"));
        assertEquals("170", profile.getString("height"));
        assertEquals("60", profile.getString("weight"));
        assertEquals("13800000000", profile.getString("phonenumber"));
    }

    @Test
    public void storesAndFetchesRecordsOfTheSessionOnly() throws Exception {
        HttpUtil.postField(HttpUtil.server() + "/c/reg", "23|12345|0|imei|imsi|1|13900000000|1248|pw|321");
        String z = json(HttpUtil.postLogin(HttpUtil.server() + "/c/login", "13900000000", "pw"))
                .getJSONObject("results").getString("session");
        post("/c/setRecord", "z", z, "type", "1", "actualstep", "500", "km", "0.3",
                "sports_start_time", "2014-08-04 11:31:00", "sports_end_time", "2014-08-04 11:50:00");
        post("/c/setRecord", "z", z, "type", "1", "actualstep", "900",
                "sports_start_time", "2014-08-12 09:00:00", "sports_end_time", "2014-08-12 09:30:00");
        post("/c/setRecord", "z", z, "type", "2", "deepsleep", "120",
                "sleeptime", "2014-08-03 23:00:00", "waketime", "2014-08-04 07:00:00");

        JSONArray week = post("/c/getRecords", "z", z, "startDate", "2014-8-3 00:00:00", "endDate", "2014-8-9 23:59:59")
                .getJSONObject("results").getJSONArray("list");
        assertEquals(1, week.length());
        assertEquals("500", week.getJSONObject(0).getString("actualstep"));
        JSONArray night = post("/c/getRecords", "z", z, "sleepTime", "2014-8-3 20:00:00", "wakeTime", "2014-8-4 20:00:00")
                .getJSONObject("results").getJSONArray("list");
        assertEquals("120", night.getJSONObject(0).getString("deepsleep"));

        JSONObject refused = post("/c/getRecords", "z", "no-such-session", "startDate", "2014-8-3 00:00:00");
        assertNotEquals("1", refused.getString("state"));
        assertNotEquals("", refused.getString("msg"));
    }

    private static JSONObject post(String path, String... fields) throws Exception {
        Map<String, String> form = new HashMap<String, String>();
        for (int i = 0; i < fields.length; i += 2) form.put(fields[i], fields[i + 1]);
        return json(HttpUtil.postForm(HttpUtil.server() + path, form));
    }

    private static JSONObject json(String s) throws Exception {
        return new JSONObject(s);
    }
}
