package com.welrovio.Launcher2;

import static com.welrovio.AppTestSupport.assertToast;
import static com.welrovio.AppTestSupport.noNetwork;
import static com.welrovio.AppTestSupport.type;
import static com.welrovio.stub.Watch.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.ListView;
import android.widget.RadioButton;

import com.welrovio.Launcher1.LoginActivity;
import com.welrovio.R;
import com.welrovio.database.SportSleepDao;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.zip.ZipFile;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Settings (unit switch, rows, logout), the step goal and About with its app update, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SettingsScreenTest extends SettingsTestSupport {

    /**
     * Each call builds a fresh settings activity, so it reflects the current login state and unit
     * setting.
     */
    private LeftsideSettingActivity settings() {
        return Robolectric.buildActivity(LeftsideSettingActivity.class).setup().get();
    }

    private void clickRow(LeftsideSettingActivity s, int titleId) {
        ListView list = (ListView) s.findViewById(R.id.setting_list_id);
        // The row position comes from the screen's own title list; getChildAt assumes that row is
        // among the children laid out.
        int row = s.buildMenuItems().indexOf(s.getString(titleId));
        list.performItemClick(list.getChildAt(row), row, row);
    }

    @Test
    public void unitSwitchRowsAndLogout() throws Exception {
        startServer("1.0");
        // Checking the second radio button switches to imperial units, which the home and profile
        // screens built afterwards pick up.
        LeftsideSettingActivity s = settings();
        ((RadioButton) s.findViewById(R.id.radioButton2)).setChecked(true);
        LeftsideHomepageActivity home = Robolectric.buildActivity(LeftsideHomepageActivity.class).setup().get();
        assertEquals(home.getString(R.string.leftside_mile2_unit), text(home, R.id.sport_km_unit));
        SettingPersonInfoActivity info = Robolectric.buildActivity(SettingPersonInfoActivity.class).setup().get();
        assertEquals("5'9\" lb", text(info, R.id.height1) + text(info, R.id.height_ft) + text(info, R.id.heightIn_value)
                + text(info, R.id.height_in) + " " + text(info, R.id.weight_kg));
        ((RadioButton) settings().findViewById(R.id.radioButton1)).setChecked(true);
        // Checking the first radio button on a new settings screen restores kilometres on a
        // rebuilt home screen.
        home = Robolectric.buildActivity(LeftsideHomepageActivity.class).setup().get();
        assertEquals(home.getString(R.string.leftside_km_unit), text(home, R.id.sport_km_unit));

        // No login has happened in this test and stopServer resets the static session, so this
        // screen treats the user as logged out.
        s = settings(); // logged out
        // The count is taken first so the assertion proves exactly one toast came from the row
        // click, rather than an older toast still being the latest.
        int toasts = ShadowToast.shownToastCount();
        clickRow(s, R.string.accessories_leftside_changepassword);
        assertEquals(toasts + 1, ShadowToast.shownToastCount());
        assertEquals(s.getString(R.string.LeftsideListViewAdapter_login), ShadowToast.getTextOfLatestToast());
        assertToast(s, R.id.login_out_btn, R.string.SettingPersonInfoActivity_lgion);
        // The step goal row needs no login and opens its screen directly.
        clickRow(s, R.string.accessories_leftside_sportsgoal);
        assertEquals(SettingSportsgoalActivity.class.getName(), nextStarted());

        login("13700000001", "secret1");
        s = settings();
        clickRow(s, R.string.accessories_leftside_changepassword);
        assertEquals(SettingChangepassActivity.class.getName(), nextStarted());
        // The about-me row opens the personal info screen, not LeftsideAboutmeActivity.
        clickRow(settings(), R.string.accessories_leftside_aboutme);
        assertEquals(SettingPersonInfoActivity.class.getName(), nextStarted());
        s = settings();
        s.findViewById(R.id.login_out_btn).performClick();
        assertEquals(LoginActivity.class.getName(), nextStarted());
        // Both parts must be empty for the result to equal "": a removed key would return the
        // default "-", so logout stores an empty session id and also clears the static field.
        assertEquals("", app.getSharedPreferences("USER_INFO", 0).getString("SESSION_ID", "-") + UserInfo.sessionId);
    }

    @Test
    public void stepGoalIsCheckedSavedAndUsedByTheHomeRing() {
        // A 4000-step record today against the 8000 goal set below gives the 50% the home ring
        // must show.
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        new SportSleepDao(app).insertSport(today + " 09:00", today + " 09:30", "4000");
        SettingSportsgoalActivity goal = Robolectric.buildActivity(SettingSportsgoalActivity.class).setup().get();
        // 10000 is the goal shown when none has been saved.
        assertEquals("10000", text(goal, R.id.editText1));
        // Zero and non-numeric input get the same error toast and are not saved.
        type(goal, R.id.editText1, "0");
        assertToast(goal, R.id.OK_setting_button, R.string.sport_goal_error);
        type(goal, R.id.editText1, "many");
        assertToast(goal, R.id.OK_setting_button, R.string.sport_goal_error);
        type(goal, R.id.editText1, "8000");
        assertToast(goal, R.id.OK_setting_button, R.string.SettingPersonInfoActivity_bcOK);

        LeftsideHomepageActivity home = Robolectric.buildActivity(LeftsideHomepageActivity.class).setup().get();
        assertEquals("50%", text(home, R.id.text_spotspercentage));
    }

    @Test
    public void aboutShowsVersionAndDownloadsANewerApkForTheInstaller() throws Exception {
        startServer("2.0");
        LeftsideAboutmeActivity about = Robolectric.buildActivity(LeftsideAboutmeActivity.class).setup().get();
        assertEquals(about.getString(R.string.app_name) + " 1.0", text(about, R.id.text_3));
        about.findViewById(R.id.relative_new).performClick();
        // ProgressDialog extends AlertDialog, so it is excluded explicitly; the wait ends only at
        // the confirmation dialog, once its positive button exists.
        idleUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && !(ShadowDialog.getLatestDialog() instanceof ProgressDialog)
                && ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE) != null);
        press(DialogInterface.BUTTON_POSITIVE); // update now: download with progress, then the installer
        Intent[] install = new Intent[1];
        // The download runs in the background, so the looper is idled until the installer intent
        // is recorded; the array lets the lambda hand that intent out.
        idleUntil(() -> (install[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals("application/vnd.android.package-archive", install[0].getType());
        // Opening the file as a zip and finding version.txt shows a real archive was saved where
        // the intent points.
        try (ZipFile apk = new ZipFile(new File(install[0].getData().getPath()))) {
            assertTrue(apk.getEntry("version.txt") != null);
        }

        server.stop();
        startServer("1.0");
        assertToast(about, R.id.relative_new, R.string.AboutMe_version);
        // With the network cut, the check fails before any version comparison and shows its
        // network error.
        noNetwork();
        assertToast(about, R.id.relative_new, R.string.AboutMe_check_network);
    }
}
