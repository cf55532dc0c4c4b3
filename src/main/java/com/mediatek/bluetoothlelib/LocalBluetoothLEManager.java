/*
 * Provides a process-wide singleton that connects the app to the BLE proximity and find-me
 * services. On API 18 and above, the constructor asks the BLE manager for the profile service
 * manager, the device manager and the proximity profile service. Each of these arrives
 * asynchronously through a listener, which stores the proxy in a field and clears it on
 * disconnect. A CachedBleGattDevice holds the selected device and its last proximity settings, and
 * receives the device manager once that connects. The find-me, alert-stop and parameter calls
 * check these fields for null first, so calls made before the services connect only log, update
 * the find-me status or cache settings.
 */
package com.mediatek.bluetoothlelib;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.os.Build;
import android.util.Log;

/** Entry point for the BLE proximity and find-me functions in the app layer. */
public class LocalBluetoothLEManager {

    private static final String TAG = "[refactorPxp]" + "[LocalBluetoothLEManager]";

    /**
     * Created lazily by getInstance, which is synchronized, so concurrent first calls build only
     * one instance.
     */
    private static LocalBluetoothLEManager sInstance = null;
    /**
     * Set only by mProfileServiceListener when profile 1 connects with a matching proxy, and
     * nulled when profile 1 disconnects.
     */
    private BleProximityProfileService mProximityService;
    private BleManager mBleManager;
    private BleProfileServiceManager mProfileServiceManager;
    /**
     * Below API 18 this stays null, because the constructor and the device manager listener are
     * the only places that assign it, and that listener is registered only on API 18 and above.
     */
    private CachedBleGattDevice mCachedDevice;
    private Context mContext;

    private BleDeviceManager mBleDeviceManager;

    /**
     * @param context
     * @return instance, or null if context is null
     */
    public static synchronized LocalBluetoothLEManager getInstance(Context context) {
        // A null context yields null and does not create the singleton, so callers must check the
        // result.
        if (context == null) {
            Log.d(TAG, "constructor, context is null!!");
            return null;
        }
        // Only the first non-null context is kept; contexts passed to later calls are ignored.
        if (sInstance == null) {
            sInstance = new LocalBluetoothLEManager(context);
        }
        return sInstance;
    }

    private LocalBluetoothLEManager(Context context) {
        mContext = context;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            /**
             * On API 18 and above, get the BLE profile manager and
             * register the framework callbacks.
             */
            mBleManager = BleManager.getDefaultBleProfileManager();

            // At this point mBleDeviceManager has not been delivered yet; mDeviceManagerListener
            // later hands the real manager to this object through setBleDeviceManager.
            mCachedDevice = new CachedBleGattDevice(mContext , mBleDeviceManager);
            mBleManager.getProfileServiceManager(mContext, mServiceManagerListener);
            Log.d(TAG, "[construnctor] BT is ont, call to init FWK");
            // This runs on every construction, which happens once per process, so the client table
            // is cleared and the device and profile services are requested exactly once.
            initFwk();
        }
    }

    /*
     * BleProfileServiceManager.ProfileServiceManagerListener
     * implementation object.
     */
    private BleProfileServiceManager.ProfileServiceManagerListener mServiceManagerListener =
             new BleProfileServiceManager.ProfileServiceManagerListener() {
        /*
         * @param proxy BleProfileServiceManager
         * proxy of profile service manager.
         */
        @Override
        public void onServiceConnected(BleProfileServiceManager proxy) {
            // A null proxy leaves any previously stored manager untouched.
            if (proxy == null) {
                Log.e(TAG, "[mServiceManagerListener] onServiceConnected"
                        + " service manager proxy is null");
                return;
            }
            Log.d(TAG, "[mServiceManagerListener] onServiceConnected set service manager proxy");
            // The services are launched as soon as the manager proxy is available.
            mProfileServiceManager = proxy;

            if (null != mProfileServiceManager) {
                mProfileServiceManager.launchServices();
            }
        }

        @Override
        public void onServiceDisconnected(BleProfileServiceManager proxy) {
            Log.d(TAG, "[mServiceManagerListener] "
                    + "onServiceDisconnected set service manager to be null");
            mProfileServiceManager = null;

        }
    };

    /*
     * BleProfileService.ProfileServiceListener implementation object.
     */
    private BleProfileService.ProfileServiceListener mProfileServiceListener =
            new BleProfileService.ProfileServiceListener() {

        @Override
        public void onServiceConnected(int profile, BleProfileService proxy) {
            // A null proxy is ignored without changing mProximityService.
            if (null == proxy) {
                Log.d(TAG, "[mProfileServiceListener] onServiceConnected"
                        + ", proxy is null");
                return;
            }

            Log.d(TAG, "[mProfileServiceListener] onServiceConnected"
                    + ", profile : " + profile);

            // profile 1: proximity
            if (1 == profile) {

                // Profile 1 is accepted only if the proxy has the proximity type; otherwise the
                // field keeps its old value.
                if (proxy instanceof BleProximityProfileService) {
                    Log.d(TAG, "[mProfileServiceListener] onServiceConnected"
                            + ", init mProximityService");
                    mProximityService = (BleProximityProfileService) proxy;
                } else {
                    Log.d(TAG, "[mProfileServiceListener] onServiceConnected"
                            + ", proxy is not match BleProximityProfileService");
                }
            } else {
                Log.d(TAG, "[mProfileServiceListener] onServiceConnected"
                        + ",profile not match PXP & ANP");
            }
        }

        @Override
        public void onServiceDisconnected(int profile) {

            if (profile == 1) {
                mProximityService = null;
            }
        }
    };


    /*
     * BleDeviceManager.DeviceManagerListener implementation object.
     */
    private BleDeviceManager.DeviceManagerListener mDeviceManagerListener =
             new BleDeviceManager.DeviceManagerListener() {
        @Override
        public void onServiceConnected(BleDeviceManager proxy) {
            if (null == proxy) {
                Log.d(TAG, "[onServiceConnected] proxy is null");
                return;
            }
            Log.d(TAG, "[onServiceConnected] set proxy");
            // The device manager is passed on to the cached device, creating that device if
            // needed, so it can reach the manager from then on.
            mBleDeviceManager = proxy;

            if (mCachedDevice == null) {
                 mCachedDevice = new CachedBleGattDevice(mContext , mBleDeviceManager);
            } else {
                 mCachedDevice.setBleDeviceManager(mBleDeviceManager);
            }
        }

        @Override
        public void onServiceDisconnected() {
            Log.d(TAG, "[onServiceDisconnected] reset proxy");
            // mCachedDevice keeps the manager it was given; only this field is cleared.
            mBleDeviceManager = null;
        }
    };

    /**
     * Clears the client table rows, then requests the device manager and proximity profile 1.
     * Their results arrive later through the two listeners.
     */
    private void initFwk() {
        Log.d(TAG, "[initFwk] mIsFwkInited is false, do init action");
        // clean client table
        mContext.getContentResolver().delete(BLEConstants.TABLE_CLIENT_URI, null, null);

        mBleManager.getDeviceManager(mContext, mDeviceManagerListener);

        mBleManager.getProfileService(mContext,
                1, mProfileServiceListener);
    }

    /**
     * Finds the target Bluetooth LE device if it supports FMP profile.
     * 
     * @param level
     *            :alert level (0, 1 or 2)
     */
    public void findTargetDevice(int level) {
        // On API 18 and above, a valid level is sent to the device's find-me profile. Whatever
        // happens there, the status block below still runs, except when the level is out of range.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            // Any level other than 0, 1 or 2 returns early, so the find-me status is not updated
            // for it.
            if ((0 == level)
                    || (1 == level)
                    || (2 == level)) {
                if (null == mCachedDevice) {
                    Log.d(TAG, "[findTargetDevice] mCachedDevice is null");
                    return;
                } else {
                    BleGattDevice device = mCachedDevice.getBleGattDevice();

                    if (null == device) {
                        Log.d(TAG, "[findTargetDevice] device is null");
                        return;
                    }

                    // The command is sent only when the cached device supports find-me, is in
                    // STATE_CONNECTED and exposes profile 0 as a BleFindMeProfile.
                    if (!mCachedDevice.isSupportFmp()) {
                        Log.d(TAG, "[findTargetDevice] cachedDevice is not support FMP");
                        return;
                    }

                    // 2: connected
                    if (mCachedDevice.getConnectionState() != BluetoothProfile.STATE_CONNECTED) {
                        Log.d(TAG, "[findTargetDevice] cachedDevice is not in "
                                + "connected state, return");
                        return;
                    }

                    BleGattDevice gattDevice = mCachedDevice.getBleGattDevice();
                    if (gattDevice == null) {
                        Log.e(TAG, "[findTargetDevice] gattDevice is null");
                        return;
                    }
                    BleFindMeProfile fmpProfile =
                            (BleFindMeProfile) gattDevice
                                    .asProfileInterface(0);
                    if (fmpProfile == null) {
                        Log.d(TAG, "[findTargetDevice] fmpProfile is null");
                        return;
                    }
                    fmpProfile.findTarget(level);
                }
            } else {
                Log.d(TAG, "[findTargetDevice] level is wrong defination");
                return;
            }
        }
        // The status is derived from the cached device, not from whether the command was sent. For
        // example, a connected device that supports find-me gives status 2 for level 1 or 2 and
        // status 1 for level 0.
        if (mCachedDevice != null
                && mCachedDevice.getConnectionState() == BluetoothProfile.STATE_CONNECTED
                && mCachedDevice.isSupportFmp()) {
            if (1 == level
                    || 2 == level) {
                PxpFmStatusRegister.getInstance()
                        .setFindMeStatus(2);
            } else {
                PxpFmStatusRegister.getInstance()
                        .setFindMeStatus(1);
            }
        } else {
            // Any other case gives status 0: no cached device, not connected, or no find-me
            // support. Below API 18 this is always the path taken, since mCachedDevice is null
            // there.
            PxpFmStatusRegister.getInstance()
                    .setFindMeStatus(0);
        }
    }

    public final void stopRemotePxpAlert(BluetoothDevice device) {
        // Does nothing until the proximity profile service has connected.
        if (null != mProximityService) {
            mProximityService.stopRemoteAlert(device);
        }
    }

    /**
     * @param alertEnable
     *            : whether alert is enable or disable
     * @param rangeAlertEnable
     *            : whether range alert is enable or disable
     * @param rangeType
     *            :Rang alert type
     * @param rangeSize
     *            :Range alert size
     * @param disconAlertEnable
     *            : whether Discon Alert is enable or disable
     */
    public void updatePxpParams(boolean alertEnable, boolean rangeAlertEnable,
                                        int rangeType,
                                        int rangeSize,
                                        boolean disconAlertEnable) {

        Log.d(TAG, "updatePxpParams + alertEnable = " + alertEnable);

        // Each boolean is sent as 1 or 0. For example, alert on, range alert off and disconnect
        // alert on becomes 1, 0, rangeType, rangeSize, 1.
        if (null != mProximityService) {
            if (mCachedDevice != null && mCachedDevice.getBluetoothDevice() != null) {

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                    mProximityService.setPxpParameters(mCachedDevice.getBluetoothDevice(),
                            (alertEnable ? 1 : 0),
                            (rangeAlertEnable ? 1 : 0),
                            rangeType,
                            rangeSize,
                            (disconAlertEnable ? 1 : 0));
                }
            }

        }
        // The settings are cached on the device, even when the service is absent or no device is
        // set, so initBluetoothDevice can replay them later. Below API 18 there is no cached device.
        if (mCachedDevice != null) {
            mCachedDevice.setPxpSettings(alertEnable, rangeAlertEnable, rangeType,
                    rangeSize, disconAlertEnable);
        }
    }

    /**
     * @param device
     *            : Bluetooth Device
     */
    public void initBluetoothDevice(BluetoothDevice device) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            // device must be non-null here, because toString is called on it before any check.
            Log.d(TAG, "[initBluetoothDevice]" + device.toString());
            if (mCachedDevice != null) {
                // Makes the given device the cached target before the stored settings are
                // replayed.
                mCachedDevice.createCachedDevice(device);
            }
            // Replays the settings last cached on the device through updatePxpParams. This pushes
            // them to the proximity service for the new device if it is connected, and writes the
            // same values back into the cache.
            updatePxpParams(mCachedDevice.getPxpSettingsAlert(),
                    mCachedDevice.getPxpSettingsRangeAlert(),
                    mCachedDevice.getPxpSettingsmRangeType(),
                    mCachedDevice.getPxpSettingsmRangeSize(),
                    mCachedDevice.getPxpSettingsmDisconAlert());
        }

    }

}
