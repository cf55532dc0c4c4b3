// Stand-in for the BLE profile framework's BleFindMeProfile (vendor class): the Find Me
// profile of a remote device, which makes the device alert at a level (0 none, 1 mild, 2 high).
package com.mediatek.bluetoothlelib;

public interface BleFindMeProfile {
    void findTarget(int level);
}
