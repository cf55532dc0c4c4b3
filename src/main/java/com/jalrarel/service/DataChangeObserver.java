/*
 * Forwards content-change notifications to MainService.onDataChanged, but only while
 * getConnectState returns 0; changes seen in any other state are dropped, not queued.
 */
package com.jalrarel.service;

import android.database.ContentObserver;
import android.os.Handler;

class DataChangeObserver extends ContentObserver {

    final MainService mainService;

    DataChangeObserver(MainService mainService, Handler handler) {
        super(handler);
        this.mainService = mainService;
    }

    @Override
    public void onChange(boolean selfChange) {
        if (mainService.getConnectState() == 0) {
            mainService.onDataChanged();
        }
    }
}
