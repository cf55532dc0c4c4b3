// Stand-in for the BLE profile framework's BleGattDevice (vendor class), the GATT link to a
// remote BLE device; here it plays that device (the watch) itself, one per address. It is in
// range, supports Find Me, is connected (state 2) unless a test says otherwise, and it keeps
// the alert level and the proximity parameters it is handed, so they can be read back.
package com.mediatek.bluetoothlelib;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothProfile;
import java.util.HashMap;
import java.util.Map;

public class BleGattDevice implements BleFindMeProfile {
    private static final Map<String, BleGattDevice> sDevices = new HashMap<>();

    /** The stand-in device with this device's address. */
    public static synchronized BleGattDevice of(BluetoothDevice device) {
        return sDevices.computeIfAbsent(device.getAddress(), address -> new BleGattDevice());
    }

    public int connectionState = BluetoothProfile.STATE_CONNECTED;
    /** Immediate Alert level: -1 never written, 0 none, 1 mild, 2 high. */
    public int alertLevel = -1;
    public int pxpAlert, pxpRangeAlert, pxpRangeType, pxpRangeSize, pxpDisconAlert;

    /** Profile interface 0 is Find Me. */
    public Object asProfileInterface(int profile) {
        return profile == 0 ? this : null;
    }

    @Override
    public void findTarget(int level) {
        alertLevel = level;
    }
}
