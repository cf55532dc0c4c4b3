/*
 * Drives the app's screens while MainService is linked to the Watch stub, checking both what each
 * screen shows and what reaches the watch. connect pairs the watch and waits for the service link
 * before any screen is built. Screens started by a click are rebuilt from the recorded intent with
 * Robolectric.buildActivity. The static skipAccessibilityPrompt flag is set before each test and
 * cleared after it, and watch and service are stopped in tearDown.
 */
package com.jalrarel.service;

import static com.welrovio.AppTestSupport.resetSportSleepDb;
import static com.welrovio.stub.Watch.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.jalrarel.btconnection.BtConnectionState;
import com.welrovio.AppTestSupport;
import com.welrovio.Launcher1.WatchActivity;
import com.welrovio.Launcher2.LeftsideHomepageActivity;
import com.welrovio.Launcher2.LeftsideSleepActivity;
import com.welrovio.Launcher2.SanDeCardTestActivity;
import com.welrovio.Launcher2.UserInfo;
import com.welrovio.R;
import com.welrovio.stub.Watch;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowToast;

/** The screens that talk to the watch: homepage live steps, reconnect and push button, watch name, card query. */
@RunWith(RobolectricTestRunner.class)
public class WatchScreensTest {

    private Application app;
    private Watch watch;
    private ServiceController<MainService> service;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        resetSportSleepDb();
        // The flag is static, so tearDown sets it back to false for tests outside this class.
        UserInfo.skipAccessibilityPrompt = true;
    }

    @After
    public void tearDown() {
        if (watch != null) {
            watch.stop();
        }
        if (service != null) {
            service.destroy();
        }
        UserInfo.skipAccessibilityPrompt = false;
    }

    private void connect(Watch w) throws Exception {
        watch = w;
        service = AppTestSupport.connect(w);
    }

    /**
     * The id must name a TextView or a subclass such as EditText; anything else throws
     * ClassCastException.
     */
    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void homepageShowsLiveStepsAndItsWatchButtonRenamesTheWatch() throws Exception {
        connect(new Watch("W8"));
        LeftsideHomepageActivity home = Robolectric.buildActivity(LeftsideHomepageActivity.class).setup().get();
        watch.walk(300);
        // The homepage counts only steps walked after it was set up, so the 300 comes from the
        // live update, not from stored records.
        idleUntil(() -> "300".equals(text(home, R.id.sport_steps_num)));

        home.findViewById(R.id.main_bottom_image1).performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(WatchActivity.class.getName(), next.getComponent().getClassName());
        // Robolectric records the started intent without launching the screen, so the test builds
        // WatchActivity from that intent.
        WatchActivity screen = Robolectric.buildActivity(WatchActivity.class, next).setup().get();
        EditText name = (EditText) screen.findViewById(R.id.editText1);
        assertEquals("W8", name.getText().toString());
        name.setText("Ann's watch");
        screen.findViewById(R.id.OK_setting_button).performClick();
        // The success toast appears at the click, before the watch has taken the name, so the next
        // line waits on the watch side.
        assertEquals(app.getString(R.string.modify_success), ShadowToast.getTextOfLatestToast());
        idleUntil(() -> "Ann's watch".equals(watch.getName()));
        // An empty name is refused with device_name_empty instead of being sent.
        name.setText("");
        screen.findViewById(R.id.OK_setting_button).performClick();
        assertEquals(app.getString(R.string.device_name_empty), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void watchPairedAfterAStartWithBluetoothOffConnectsWhenTheHomepageShowsAgain() throws Exception {
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        // Bluetooth is off while the service is created, so the service starts without a watch
        // connection.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
        service = Robolectric.buildService(MainService.class).create();
        // The sleep screen is built now so the test can check that it also updates once the watch
        // connects later.
        LeftsideSleepActivity sleep = Robolectric.buildActivity(LeftsideSleepActivity.class).setup().get();
        ActivityController<LeftsideHomepageActivity> home = Robolectric.buildActivity(LeftsideHomepageActivity.class).setup();
        // A second homepage instance whose only job is to be destroyed, checking that its stop
        // request does not trigger a connection.
        ActivityController<LeftsideHomepageActivity> closing = Robolectric.buildActivity(LeftsideHomepageActivity.class).setup();
        home.get().findViewById(R.id.accessories_bind).performClick(); // the Bluetooth settings, where the watch is paired
        // Pausing and stopping home now sets up the restart at the end of the test, which is when
        // the connection is expected.
        home.pause().stop();
        watch = new Watch("W8").stepRecord(today + " 00:10", today + " 00:40", 420)
                .sleepRecord(today + " 00:50", today + " 01:50", 20).pair();
        closing.pause().stop().destroy(); // its stop request sends nothing and connects nothing
        // The half-second wait and the idle of the main looper give any stray background connect a
        // chance to happen, so the two checks below would catch it instead of passing too early.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(MainService.isWatchConnected());
        assertTrue(watch.received().isEmpty());
        // Restart, start and resume is the lifecycle of returning to the homepage, and this is
        // what must connect the paired watch.
        home.restart().start().resume();
        // Both screens show the watch's stored records: 420 steps and 20 minutes of deep sleep.
        idleUntil(() -> "420".equals(text(home.get(), R.id.sport_steps_num)) && "20".equals(text(sleep, R.id.deep_sleep_Min_num)));
        assertEquals(app.getString(R.string.accessories_bind_msg), text(home.get(), R.id.accesories_bind_text));
        assertEquals(app.getString(R.string.accessories_bind_msg), text(sleep, R.id.accesories_bind_text));
    }

    @Test
    public void bandWatchBlocksThePushScreen() throws Exception {
        // The version string is what marks this watch as a band.
        connect(new Watch("B1").version("M8A_OPT_BAND_V2"));
        // The band flag is static and is set only after the watch reports its version, so the
        // homepage is built after it.
        idleUntil(() -> BtConnectionState.isBandVersion);
        LeftsideHomepageActivity home = Robolectric.buildActivity(LeftsideHomepageActivity.class).setup().get();
        // Activities started during setup are cleared, so the null at the end proves the push
        // button itself started nothing.
        shadowOf(home).clearNextStartedActivities();
        home.findViewById(R.id.main_bottom_image3).performClick();
        assertEquals(app.getString(R.string.band_not_support_push), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void cardQueryShowsTheBalanceTheWatchAnswers() throws Exception {
        // The watch answers 1234 cents, which the screen shows as 12.34.
        connect(new Watch("W8").balanceCents(1234));
        SanDeCardTestActivity card = Robolectric.buildActivity(SanDeCardTestActivity.class).setup().get();
        card.findViewById(R.id.btn_send).performClick();
        idleUntil(() -> "12.34".equals(text(card, R.id.edit_show_data)));
    }

    @Test
    public void withoutTheWatchCardQueryAndWatchNameSayConnectFirst() {
        SanDeCardTestActivity card = Robolectric.buildActivity(SanDeCardTestActivity.class).setup().get();
        card.findViewById(R.id.btn_send).performClick();
        // This prompt is a literal in the card screen rather than a string resource, so it is
        // compared as text.
        assertEquals("请与手表连接", ShadowToast.getTextOfLatestToast());

        WatchActivity screen = Robolectric.buildActivity(WatchActivity.class).setup().get();
        // WatchActivity already shows connect_device_prompt when it is created without a watch.
        assertEquals(app.getString(R.string.connect_device_prompt), ShadowToast.getTextOfLatestToast());
        ((EditText) screen.findViewById(R.id.editText1)).setText("New");
        // The reset makes the check below prove that the click itself showed the prompt again, not
        // the toast left over from creation.
        ShadowToast.reset();
        screen.findViewById(R.id.OK_setting_button).performClick();
        assertEquals(app.getString(R.string.connect_device_prompt), ShadowToast.getTextOfLatestToast());
    }
}
