/*
 * Relays download events to the looper it was created on. Message 1 copies manager.progress into
 * the manager's progress bar, message 2 starts APK installation, and any other code is ignored.
 */
package com.welrovio.Launcher1;

import android.os.Handler;
import android.os.Message;

class UpdateHandler extends Handler {
	final UpdateManager manager;

	UpdateHandler(UpdateManager manager) {
		super();
		this.manager = manager;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			this.manager.progressBar.setProgress(this.manager.progress);
			break;
		case 2:
			this.manager.installApk();
			break;
		}
	}
}
