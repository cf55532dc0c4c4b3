// Stand-in for the BLE profile framework's BleProfileServiceManager (vendor class): the proxy that
// launches the phone-side BLE profile services.
package com.mediatek.bluetoothlelib;

public class BleProfileServiceManager {

    public interface ProfileServiceManagerListener {
        void onServiceConnected(BleProfileServiceManager proxy);

        void onServiceDisconnected(BleProfileServiceManager proxy);
    }

    /** The stand-in's services run from the start, so there is nothing to launch. */
    public void launchServices() {
    }
}
