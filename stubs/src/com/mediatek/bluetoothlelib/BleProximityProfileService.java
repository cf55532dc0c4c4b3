// Stand-in for the BLE profile framework's BleProximityProfileService (vendor class): the
// Proximity profile service (profile 1). It hands what it is told to the stand-in watch.
package com.mediatek.bluetoothlelib;

import android.bluetooth.BluetoothDevice;

public class BleProximityProfileService extends BleProfileService {

    /** Stops the alert on the remote device: writes alert level 0 to it. */
    public void stopRemoteAlert(BluetoothDevice device) {
        BleGattDevice.of(device).alertLevel = 0;
    }

    public void setPxpParameters(BluetoothDevice device, int alert, int rangeAlert,
            int rangeType, int rangeSize, int disconAlert) {
        BleGattDevice watch = BleGattDevice.of(device);
        watch.pxpAlert = alert;
        watch.pxpRangeAlert = rangeAlert;
        watch.pxpRangeType = rangeType;
        watch.pxpRangeSize = rangeSize;
        watch.pxpDisconAlert = disconAlert;
    }
}
