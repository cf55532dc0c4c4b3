// Stand-in for the BLE profile framework's BleManager (vendor class, no registry serves it):
// hands out the profile service manager, the device manager and the profile services, and
// connects each listener at once (the stand-in's services are always running).
package com.mediatek.bluetoothlelib;

import android.content.Context;

public class BleManager {
    private static final BleManager sDefault = new BleManager();

    public static BleManager getDefaultBleProfileManager() {
        return sDefault;
    }

    public void getProfileServiceManager(Context context,
            BleProfileServiceManager.ProfileServiceManagerListener listener) {
        listener.onServiceConnected(new BleProfileServiceManager());
    }

    public void getDeviceManager(Context context, BleDeviceManager.DeviceManagerListener listener) {
        listener.onServiceConnected(new BleDeviceManager());
    }

    /** Profile 1 is Proximity, the only one the stand-in serves. */
    public void getProfileService(Context context, int profile,
            BleProfileService.ProfileServiceListener listener) {
        if (profile == 1) {
            listener.onServiceConnected(profile, new BleProximityProfileService());
        }
    }
}
