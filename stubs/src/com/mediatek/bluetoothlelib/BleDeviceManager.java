// Stand-in for the BLE profile framework's BleDeviceManager (vendor class): the device manager
// proxy handed to the cached device. The stand-in keeps its devices in BleGattDevice.
package com.mediatek.bluetoothlelib;

public class BleDeviceManager {

    public interface DeviceManagerListener {
        void onServiceConnected(BleDeviceManager proxy);

        void onServiceDisconnected();
    }
}
