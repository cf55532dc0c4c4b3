package com.welrovio.Launcher2;

import static com.welrovio.AppTestSupport.assertToast;
import static com.welrovio.AppTestSupport.noNetwork;
import static com.welrovio.AppTestSupport.type;
import static com.welrovio.stub.Watch.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;

import com.welrovio.Launcher1.HttpUtil;
import com.welrovio.R;
import com.welrovio.calc.DataHelper;
import com.wx.wheelview.widget.WheelView;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** Personal info, nickname, birthday, height, weight and password screens against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ProfileEditTest extends SettingsTestSupport {

    /**
     * The app's USER_INFO preferences, seeded in setUp and read back after each edit to prove the
     * screen saved it.
     */
    private SharedPreferences user;

    @Before
    public void setUp() throws Exception {
        startServer("1.0");
        user = app.getSharedPreferences("USER_INFO", 0);
        // commit() writes synchronously, so activities built right after see these values; gender
        // "1" is the value shown as Female.
        user.edit().putString("NICK_NAME", "Ann").putString("GENDER", "1").putString("HEIGHT", "170")
                .putString("WEIGHT", "65").putString("BIRTHDAY", "1990-5-6").commit();
    }

    @Test
    public void personalInfoShowsUnitsAndSavesGenderAndWheels() {
        SettingPersonInfoActivity info = Robolectric.buildActivity(SettingPersonInfoActivity.class).setup().get();
        // Units live in views of their own, so the texts are joined to compare the whole metric
        // line in one assertion.
        assertEquals("Ann Female 170cm 65kg 1990-5-6", text(info, R.id.nickname1) + " " + text(info, R.id.sex1) + " "
                + text(info, R.id.height1) + text(info, R.id.height_cm) + " " + text(info, R.id.weight1)
                + text(info, R.id.weight_kg) + " " + text(info, R.id.birthday1));

        info.findViewById(R.id.sexLayout).performClick();
        // Confirming the gender dialog turns the seeded "1" (Female) into "0" (Male) in both the
        // preferences and the label.
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals("0 Male", user.getString("GENDER", "") + " " + text(info, R.id.sex1));

        info.findViewById(R.id.heightLayout).performClick();
        // Wheel index 89 maps to 180 cm, so index 0 of the metric height wheel is 91 cm.
        AlertDialog wheel = (AlertDialog) ShadowDialog.getLatestDialog();
        ((WheelView) wheel.findViewById(R.id.main_wheelview)).setSelection(180 - 91);
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals("180 180", user.getString("HEIGHT", "") + " " + text(info, R.id.height1));

        DataHelper.getInstance().setUnitImperial(app, true); // imperial: ft-in and lb
        // The unit flag only changes how freshly built screens format values, so the activity is
        // rebuilt.
        info = Robolectric.buildActivity(SettingPersonInfoActivity.class).setup().get();
        // Height is still 180 cm from above: 180 / 2.54 = 70.9 in, shown as 5 ft 11 in; 65 kg ×
        // 2.2046 = 143.3, shown as 143 lb.
        assertEquals("5'11\" 143lb", text(info, R.id.height1) + text(info, R.id.height_ft) + text(info, R.id.heightIn_value)
                + text(info, R.id.height_in) + " " + text(info, R.id.weight1) + text(info, R.id.weight_kg));
        info.findViewById(R.id.heightLayout).performClick();
        // Feet index 3 is 6 ft, so the feet wheel starts at 3; 6 ft 0 in = 72 in × 2.54 = 182.88,
        // stored rounded as "183" centimetres.
        wheel = (AlertDialog) ShadowDialog.getLatestDialog();
        ((WheelView) wheel.findViewById(R.id.main_wheelview)).setSelection(3); // 6 ft
        ((WheelView) wheel.findViewById(R.id.other_wheelview)).setSelection(0); // 0 in
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals("183", user.getString("HEIGHT", ""));
    }

    @Test
    public void nicknameAndBirthdayAreUploadedAndSaved() throws Exception {
        // The returned session is needed later to read the server-side profile back.
        String session = login("13900000001", "secret1");
        NicknameActivity nick = Robolectric.buildActivity(NicknameActivity.class).setup().get();
        assertEquals("Ann", text(nick, R.id.nickname_edittext));
        type(nick, R.id.nickname_edittext, "Zed");
        // Pressing the button uploads the nickname; the success toast confirms the round trip
        // before the server and the preferences are compared.
        assertToast(nick, R.id.btn, R.string.SettingPersonInfoActivity_bcOK);
        assertEquals("Zed Zed", profile(session).getString("nickname") + " " + user.getString("NICK_NAME", ""));

        BirthdayActivity birthday = Robolectric.buildActivity(BirthdayActivity.class).setup().get();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months are zero-based, so month 2 is stored as 3, giving "1991-3-4" without
        // zero padding.
        picker.updateDate(1991, 2, 4);
        press(DialogInterface.BUTTON_POSITIVE);
        assertToast(birthday, R.id.birbtn, R.string.SettingPersonInfoActivity_bcOK);
        assertEquals("1991-3-4 1991-3-4", profile(session).getString("birthday") + " " + user.getString("BIRTHDAY", ""));
        UserInfo.sessionId = "expired"; // the server refuses: its message shows and the spinner goes away
        assertToast(birthday, R.id.birbtn, "未登录或会话已过期.");
        // The dialog closes after the toast, so the main looper is run until the progress dialog
        // is gone instead of checking once.
        idleUntil(() -> !birthday.progressDialog.isShowing());

        // The earlier nickname screen is reused after the network is cut; it shows its own network
        // error string rather than a server message.
        noNetwork();
        assertToast(nick, R.id.btn, R.string.Ziliao1_inter);
    }

    @Test
    public void heightAndWeightScreensUploadAndSave() throws Exception {
        String session = login("13900000002", "secret1");
        // Kept as a controller, not just the activity, so the screen can be destroyed at the end.
        ActivityController<HeightActivity> screen = Robolectric.buildActivity(HeightActivity.class).setup();
        HeightActivity height = screen.get();
        type(height, R.id.height_edittext, "181");
        assertToast(height, R.id.btn, R.string.SettingPersonInfoActivity_bcOK);
        WeightActivity weight = Robolectric.buildActivity(WeightActivity.class).setup().get();
        type(weight, R.id.weight_edittext, "72");
        assertToast(weight, R.id.btn, R.string.SettingPersonInfoActivity_bcOK);
        // One profile fetch after both uploads shows that the weight upload did not overwrite the
        // height.
        JSONObject saved = profile(session);
        assertEquals("181 72 181 72", saved.getString("height") + " " + saved.getString("weight") + " "
                + user.getString("HEIGHT", "") + " " + user.getString("WEIGHT", ""));

        UserInfo.sessionId = "expired"; // the server refuses: its message shows and the spinner goes away
        assertToast(height, R.id.btn, "未登录或会话已过期.");
        idleUntil(() -> !height.progressDialog.isShowing());
        // The screen's handler runs on a thread of its own, found through its looper, so the test
        // can check that this thread ends with the screen.
        Thread worker = height.handler.getLooper().getThread();
        screen.destroy(); // the screen's upload thread ends with it
        // Waits at most five seconds; a thread still alive after that fails the assertion below.
        worker.join(5000);
        assertFalse(worker.isAlive());
    }

    @Test
    public void changePasswordChecksEachRuleThenChangesItOnTheServer() throws Exception {
        // Logging in stores "secret1" as UserInfo.password, which the screen compares the typed
        // old password against before any upload.
        login("13900000003", "secret1");
        SettingChangepassActivity cp = Robolectric.buildActivity(SettingChangepassActivity.class).setup().get();
        // The rules are checked in a fixed order, each toast appearing only once the earlier
        // fields pass: old password empty, new empty, new too short, confirmation different, new
        // equal to old, old not matching the stored one.
        assertToast(cp, R.id.btn, R.string.SettingChangepassActivity_oldpwd);
        type(cp, R.id.e1, "secret1");
        assertToast(cp, R.id.btn, R.string.SettingChangepassActivity_newpwd);
        // Five characters are rejected as too short, while the seven-character passwords below
        // pass.
        type(cp, R.id.e2, "short");
        assertToast(cp, R.id.btn, R.string.UserReister_passwork);
        type(cp, R.id.e2, "secret1");
        type(cp, R.id.e3, "secret2");
        assertToast(cp, R.id.btn, R.string.SettingChangepassActivity_newpwds);
        type(cp, R.id.e3, "secret1");
        assertToast(cp, R.id.btn, R.string.SettingChangepassActivity_newpwdDif_oldPwd);
        // Every format rule now passes, so only the local comparison with UserInfo.password
        // ("secret1") fails.
        type(cp, R.id.e1, "wrong11");
        type(cp, R.id.e2, "newpass1");
        type(cp, R.id.e3, "newpass1");
        assertToast(cp, R.id.btn, R.string.SettingChangepassActivity_oldpwd_error);

        UserInfo.password = "wrong11"; // the server refuses: its message shows and the spinner goes away
        assertToast(cp, R.id.btn, "原密码错误.");
        idleUntil(() -> !cp.progressDialog.isShowing());

        UserInfo.password = "secret1";
        type(cp, R.id.e1, "secret1");
        // With the correct old password the change succeeds, the settings screen opens and the new
        // password is stored locally.
        assertToast(cp, R.id.btn, R.string.SettingChangepassActivity_xgOK);
        assertEquals(LeftsideSettingActivity.class.getName(), nextStarted());
        assertEquals("newpass1", user.getString("PASSWORD", ""));
        // Logging in directly over HTTP proves the server changed too: the old password no longer
        // yields state "1", while the new one does.
        assertFalse("1".equals(new JSONObject(HttpUtil.postLogin(server.url() + "/c/login", "13900000003", "secret1")).getString("state")));
        assertEquals("1", new JSONObject(HttpUtil.postLogin(server.url() + "/c/login", "13900000003", "newpass1")).getString("state"));
    }
}
