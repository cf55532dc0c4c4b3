// Stand-in for the BLE profile framework's BleProfileService (vendor class): base of the
// profile service proxies, with the listener that receives them.
package com.mediatek.bluetoothlelib;

public abstract class BleProfileService {

    public interface ProfileServiceListener {
        void onServiceConnected(int profile, BleProfileService proxy);

        void onServiceDisconnected(int profile);
    }
}
