/*
 * Checks LocalBluetoothLEManager's find-me and proximity calls against the BleGattDevice stub. The
 * tests read the stub's public fields and the PxpFmStatusRegister singleton. The manager is a
 * singleton from getInstance, and initBluetoothDevice points it at the device that later calls act
 * on. The SDK-level test clears the singleton through reflection before and after it runs. That
 * keeps a manager made under one SDK level from being handed to code running under another.
 */
package com.mediatek.bluetoothlelib;

import static org.junit.Assert.assertEquals;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.os.Build;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/** The host's part of the find-me / proximity API, against the BLE framework stand-in. */
@RunWith(RobolectricTestRunner.class)
public class LocalBluetoothLEManagerTest {

    /**
     * Each test passes its own address, so the device state it checks is not shared with another
     * test's device.
     */
    private static LocalBluetoothLEManager managerWith(String address) {
        LocalBluetoothLEManager manager =
                LocalBluetoothLEManager.getInstance(RuntimeEnvironment.getApplication());
        manager.initBluetoothDevice(BluetoothAdapter.getDefaultAdapter().getRemoteDevice(address));
        return manager;
    }

    /** The README example: find the watch, then set its proximity parameters. */
    @Test
    public void findTargetDeviceAndUpdatePxpParams() {
        BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice("00:11:22:33:44:55");
        LocalBluetoothLEManager manager = LocalBluetoothLEManager.getInstance(
                RuntimeEnvironment.getApplication());
        manager.initBluetoothDevice(device);
        manager.findTargetDevice(2);
        manager.updatePxpParams(true, true, 1, 2, false);

        // The device stub is looked up from the same BluetoothDevice the manager was given.
        BleGattDevice watch = BleGattDevice.of(device);
        System.out.println("watch alert level " + watch.alertLevel
                + ", find-me status " + PxpFmStatusRegister.getInstance().getFindMeStatus());
        System.out.println("watch proximity parameters " + watch.pxpAlert + " " + watch.pxpRangeAlert
                + " " + watch.pxpRangeType + " " + watch.pxpRangeSize + " " + watch.pxpDisconAlert);
        assertEquals(2, watch.alertLevel);
        assertEquals(2, PxpFmStatusRegister.getInstance().getFindMeStatus());
        // The booleans are stored as 1 or 0, so the call (true, true, 1, 2, false) reads back as
        // "1 1 1 2 0".
        assertEquals("1 1 1 2 0", watch.pxpAlert + " " + watch.pxpRangeAlert + " " + watch.pxpRangeType
                + " " + watch.pxpRangeSize + " " + watch.pxpDisconAlert);
    }

    @Test
    public void findTargetDeviceIgnoresWrongLevelAndUnconnectedDevice() {
        LocalBluetoothLEManager manager = managerWith("00:11:22:33:44:01");
        BleGattDevice watch = BleGattDevice.of(
                BluetoothAdapter.getDefaultAdapter().getRemoteDevice("00:11:22:33:44:01"));
        manager.findTargetDevice(0);
        assertEquals(0, watch.alertLevel);
        assertEquals(1, PxpFmStatusRegister.getInstance().getFindMeStatus());
        manager.findTargetDevice(1);

        // Level 3 is rejected, so alertLevel keeps the 1 from the call before.
        manager.findTargetDevice(3);
        // A connectionState of 0 marks the device as not connected, so the level-0 call that
        // follows leaves alertLevel at 1.
        watch.connectionState = 0;
        manager.findTargetDevice(0);
        assertEquals(1, watch.alertLevel);
        assertEquals(2, PxpFmStatusRegister.getInstance().getFindMeStatus());
    }

    @Test
    public void initBluetoothDeviceReplaysSettingsAndStopReachesService() {
        LocalBluetoothLEManager manager = managerWith("00:11:22:33:44:02");
        manager.updatePxpParams(false, true, 0, 3, true);
        BluetoothDevice next = BluetoothAdapter.getDefaultAdapter().getRemoteDevice("00:11:22:33:44:03");
        // The parameters were set while the previous device was current; the next line shows that
        // switching devices replays them onto the new one.
        manager.initBluetoothDevice(next);
        BleGattDevice watch = BleGattDevice.of(next);
        assertEquals("0 1 0 3 1", watch.pxpAlert + " " + watch.pxpRangeAlert + " " + watch.pxpRangeType
                + " " + watch.pxpRangeSize + " " + watch.pxpDisconAlert);

        // A level-1 find-me on the new device must be stopped by stopRemotePxpAlert, which brings
        // alertLevel back to 0.
        manager.findTargetDevice(1);
        assertEquals(1, watch.alertLevel);
        manager.stopRemotePxpAlert(next);
        assertEquals(0, watch.alertLevel);
    }

    @Test
    public void updatePxpParamsBelowApi18IsIgnored() {
        int sdk = Build.VERSION.SDK_INT;
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 17); // a platform without the BLE framework
        // The singleton is cleared so getInstance builds a new manager while SDK_INT reads 17.
        ReflectionHelpers.setStaticField(LocalBluetoothLEManager.class, "sInstance", null);
        // There is no assertion: the test passes as long as the call returns without throwing.
        try {
            LocalBluetoothLEManager.getInstance(RuntimeEnvironment.getApplication())
                    .updatePxpParams(true, true, 1, 2, false);
        } finally {
            // Both statics are restored in finally, so later tests see the real SDK level and a
            // fresh singleton even if the call throws.
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
            ReflectionHelpers.setStaticField(LocalBluetoothLEManager.class, "sInstance", null);
        }
    }
}
