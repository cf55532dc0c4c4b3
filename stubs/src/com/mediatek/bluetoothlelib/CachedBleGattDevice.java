// Stand-in for the BLE profile framework's CachedBleGattDevice (vendor class): the phone's
// record of the one BLE device in use, with the proximity settings kept for it.
package com.mediatek.bluetoothlelib;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothProfile;
import android.content.Context;

public class CachedBleGattDevice {
    private BluetoothDevice mDevice;
    private boolean mAlert;
    private boolean mRangeAlert;
    private int mRangeType;
    private int mRangeSize;
    private boolean mDisconAlert;

    public CachedBleGattDevice(Context context, BleDeviceManager deviceManager) {
    }

    public void setBleDeviceManager(BleDeviceManager deviceManager) {
    }

    public void createCachedDevice(BluetoothDevice device) {
        mDevice = device;
    }

    public BluetoothDevice getBluetoothDevice() {
        return mDevice;
    }

    public BleGattDevice getBleGattDevice() {
        return mDevice == null ? null : BleGattDevice.of(mDevice);
    }

    public boolean isSupportFmp() {
        return mDevice != null;
    }

    /** 2 = connected, 0 = disconnected. */
    public int getConnectionState() {
        return mDevice == null ? BluetoothProfile.STATE_DISCONNECTED : BleGattDevice.of(mDevice).connectionState;
    }

    public void setPxpSettings(boolean alert, boolean rangeAlert, int rangeType, int rangeSize,
            boolean disconAlert) {
        mAlert = alert;
        mRangeAlert = rangeAlert;
        mRangeType = rangeType;
        mRangeSize = rangeSize;
        mDisconAlert = disconAlert;
    }

    public boolean getPxpSettingsAlert() {
        return mAlert;
    }

    public boolean getPxpSettingsRangeAlert() {
        return mRangeAlert;
    }

    public int getPxpSettingsmRangeType() {
        return mRangeType;
    }

    public int getPxpSettingsmRangeSize() {
        return mRangeSize;
    }

    public boolean getPxpSettingsmDisconAlert() {
        return mDisconAlert;
    }
}
