// Stand-in for the BLE profile framework's BLEConstants (vendor class): the address of the
// framework's client table (a vendor content provider that the stand-in does not have).
package com.mediatek.bluetoothlelib;

import android.net.Uri;

public class BLEConstants {
    public static final Uri TABLE_CLIENT_URI =
            Uri.parse("content://com.mediatek.bluetooth.ble.provider/client");
}
