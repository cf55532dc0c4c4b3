/*
 * Tests the account screens reached from the splash: login, registration, profile, forgotten
 * password and a saved session. Each test runs against a fresh AppServer stub. The stub's URL is
 * published in the welrovio.server property before any screen is built and cleared afterwards.
 * Results are read from the next started activity, the toasts, the USER_INFO and SESSION
 * preferences, and direct form posts to the stub.
 */
package com.welrovio.Launcher1;

import static com.welrovio.AppTestSupport.assertToast;
import static com.welrovio.AppTestSupport.logIn;
import static com.welrovio.AppTestSupport.noNetwork;
import static com.welrovio.AppTestSupport.saveSession;
import static com.welrovio.AppTestSupport.type;
import static com.welrovio.stub.Watch.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.widget.EditText;
import android.widget.RadioGroup;

import com.welrovio.R;
import com.welrovio.stub.AppServer;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The account jobs from the splash against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AccountFlowTest {

    /**
     * Kept as a class name string and compared with the started intent's component class name.
     */
    static final String HOME = "com.welrovio.Launcher2.LeftsideHomepageActivity";
    private AppServer server;
    private Application app;

    @Before
    public void startServer() throws Exception {
        server = AppServer.start(0);
        System.setProperty("welrovio.server", server.url());
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE); // granted at install (targetSdk 19)
    }

    @After
    public void stopServer() {
        server.stop();
        System.clearProperty("welrovio.server");
    }

    @Test
    public void splashWithoutSessionOpensLogin() {
        Robolectric.buildActivity(SplashActivity.class).setup();
        // With nothing saved in preferences, the splash goes to the login screen.
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void loginFieldTypesDarkOnItsWhiteScreen() {
        EditText phone = (EditText) Robolectric.buildActivity(LoginActivity.class).setup().get().findViewById(R.id.userEdit);
        // A luminance under 0.5 means a dark colour; both the typed text and the hint are checked.
        assertTrue(Color.luminance(phone.getCurrentTextColor()) < 0.5f);
        assertTrue(Color.luminance(phone.getCurrentHintTextColor()) < 0.5f);
    }

    @Test
    public void loginChecksInputThenOpensHomeWithTheServerProfile() throws Exception {
        // The account and its profile are created on the server first, so the values checked after
        // login can only have come from the server.
        String session = logIn("13800000001", "secret");
        post("/c/updateCustomerInfo", "z", session, "nickname", "Ann", "height", "170", "email", "ann@example.com");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();

        // Each assertToast fills in one more field, so every click reaches the next check: empty
        // phone, then missing password, then wrong password.
        assertToast(login, R.id.Login_btn, R.string.Login_phone_email);
        type(login, R.id.userEdit, "13800000001");
        assertToast(login, R.id.Login_btn, R.string.Login_enter_passwork);
        type(login, R.id.pwdEdit, "wrong");
        assertToast(login, R.id.Login_btn, R.string.forgetpassword);
        type(login, R.id.pwdEdit, "secret");
        login.findViewById(R.id.Login_btn).performClick();

        assertEquals(HOME, nextStarted().getComponent().getClassName());
        SharedPreferences user = app.getSharedPreferences("USER_INFO", 0);
        assertEquals("Ann", user.getString("NICK_NAME", ""));
        assertEquals("170", user.getString("HEIGHT", ""));
        assertEquals("ann@example.com", user.getString("EMAIL", ""));
        // The defaults differ ("-" and ""), so a session missing from both preference files cannot
        // make this check pass.
        assertEquals(user.getString("SESSION_ID", "-"), app.getSharedPreferences("SESSION", 0).getString("SESSION_VALUES", ""));
    }

    @Test
    public void registerThenProfileOpensHome() throws Exception {
        // This phone is registered beforehand so the registration below fails on it with
        // UserReister_mobile_phone and has to switch numbers.
        logIn("13800000002", "taken1");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.Zhuce_btn).performClick();
        UserReister reg = Robolectric.buildActivity(UserReister.class, nextStarted()).setup().get();

        // An empty form fails on the phone number first.
        assertToast(reg, R.id.register_btn, R.string.UserReister_phonenumber_no_null);
        type(reg, R.id.registerUser, "13800000002");
        type(reg, R.id.users, "Bob");
        type(reg, R.id.registerPwd, "secret2");
        type(reg, R.id.reregisterPwd, "other");
        // Different passwords are refused before the phone number is checked against the server.
        assertToast(reg, R.id.register_btn, R.string.UserReister_passwork_no);
        type(reg, R.id.reregisterPwd, "secret2");
        assertToast(reg, R.id.register_btn, R.string.UserReister_mobile_phone);
        type(reg, R.id.registerUser, "13800000003");
        reg.findViewById(R.id.register_btn).performClick();

        Intent toProfile = nextStarted();
        assertEquals(Ziliao.class.getName(), toProfile.getComponent().getClassName());
        Ziliao profile = Robolectric.buildActivity(Ziliao.class, toProfile).setup().get();
        // An address without an @ is refused with Ziliao1_email.
        type(profile, R.id.email, "not-an-address");
        assertToast(profile, R.id.zhuceBtn, R.string.Ziliao1_email);
        type(profile, R.id.email, "bob@example.com");
        type(profile, R.id.tzEdit, "70");
        ((RadioGroup) profile.findViewById(R.id.radiogroup)).check(R.id.radio2);
        profile.findViewById(R.id.zhuceBtn).performClick();

        // After the profile is saved, the app goes to the homepage and the saved values are read
        // back from the server with the new session.
        assertEquals(HOME, nextStarted().getComponent().getClassName());
        String session = app.getSharedPreferences("SESSION", 0).getString("SESSION_VALUES", "");
        JSONObject saved = new JSONObject(post("/c/getCustomerInfo", "z", session).getString("results"));
        // Choosing radio2 is stored on the server as gender "1".
        assertEquals("Bob 1 bob@example.com 70", saved.getString("nickname") + " " + saved.getString("gender")
                + " " + saved.getString("email") + " " + saved.getString("weight"));
        SharedPreferences user = app.getSharedPreferences("USER_INFO", 0);
        // The height reads 165 even though the profile screen was given no height.
        assertEquals("1 70 165", user.getString("GENDER", "") + " " + user.getString("WEIGHT", "") + " " + user.getString("HEIGHT", ""));
    }

    @Test
    public void registerWhoseLoginFailsSaysSoAndEndsTheWait() {
        UserReister reg = Robolectric.buildActivity(UserReister.class).setup().get();
        type(reg, R.id.registerUser, "13800000007");
        type(reg, R.id.users, "Dan");
        type(reg, R.id.registerPwd, "pass|7"); // the server keeps the password up to its "|", so the login after it fails
        type(reg, R.id.reregisterPwd, "pass|7");
        assertToast(reg, R.id.register_btn, R.string.UserReister_failed);
        // The progress dialog must close after the failure; otherwise the screen would stay
        // blocked.
        idleUntil(() -> !reg.progressDialog.isShowing());
    }

    @Test
    public void forgottenPasswordGetsANewOne() throws Exception {
        // The account gets an email address, because the reset screen finds the account by email.
        post("/c/updateCustomerInfo", "z", logIn("13800000004", "old-pw"), "email", "cy@example.com");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.passwordText).performClick();
        ForgetpasswordActivity forget = Robolectric.buildActivity(ForgetpasswordActivity.class, nextStarted()).setup().get();

        assertToast(forget, R.id.forgetpasswrodBtn, R.string.forget_pwd_enter_mailbox);
        type(forget, R.id.forgetpasswordEdit, "cy@example.com");
        assertToast(forget, R.id.forgetpasswrodBtn, R.string.forget_pwd_new_pwd);
        // The screen finishes itself after showing the new-password message.
        idleUntil(forget::isFinishing);
        // The old password no longer logs in: the login answer's state is anything but "1".
        assertNotEquals("1", new JSONObject(HttpUtil.postLogin(server.url() + "/c/login", "13800000004", "old-pw")).getString("state"));
    }

    @Test
    public void savedSessionLogsInAgainAndOpensHome() throws Exception {
        // The saved session, phone and password let the splash log in again without the login
        // screen.
        saveSession(logIn("13800000005", "secret"), "13800000005", "secret");
        Robolectric.buildActivity(SplashActivity.class).setup();
        assertEquals(HOME, nextStarted().getComponent().getClassName());
    }

    @Test
    public void savedSessionWithoutServerOrNetworkOpensHome() throws Exception {
        saveSession("kept-session", "13800000006", "secret");
        // With the server stopped, the splash still goes to the homepage on the saved login.
        server.stop();
        Robolectric.buildActivity(SplashActivity.class).setup();
        assertEquals(HOME, nextStarted().getComponent().getClassName());
        // The same holds with no network, and the saved session is left as it was.
        noNetwork();
        Robolectric.buildActivity(SplashActivity.class).setup();
        assertEquals(HOME, nextStarted().getComponent().getClassName());
        assertEquals("kept-session", app.getSharedPreferences("SESSION", 0).getString("SESSION_VALUES", ""));
    }

    @Test
    public void enterWithoutLoginOpensHome() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.loginText).performClick();
        assertEquals(HOME, nextStarted().getComponent().getClassName());
    }

    // ---- helpers ----

    private JSONObject post(String path, String... fields) throws Exception {
        Map<String, String> form = new HashMap<String, String>();
        // Fields come as name, value pairs: ("z", s, "email", "e") gives the form {z=s, email=e}.
        for (int i = 0; i < fields.length; i += 2) form.put(fields[i], fields[i + 1]);
        return new JSONObject(HttpUtil.postForm(server.url() + path, form));
    }

    /** The next activity started by any screen (the splash timer and the workers start them off the UI thread). */
    private Intent nextStarted() {
        // A one-element array lets the lambda hand out the intent it polled.
        // getNextStartedActivity removes the intent it returns, so each call to nextStarted uses
        // up one started activity.
        Intent[] next = new Intent[1];
        idleUntil(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
        return next[0];
    }
}
