// Stand-in for the BLE profile framework's PxpFmStatusRegister (vendor class): keeps the last
// find-me status (0 none, 1 stopped, 2 alerting) for the framework's other users.
package com.mediatek.bluetoothlelib;

public class PxpFmStatusRegister {
    private static final PxpFmStatusRegister sInstance = new PxpFmStatusRegister();
    private int mFindMeStatus;

    public static PxpFmStatusRegister getInstance() {
        return sInstance;
    }

    public void setFindMeStatus(int status) {
        mFindMeStatus = status;
    }

    public int getFindMeStatus() {
        return mFindMeStatus;
    }
}
