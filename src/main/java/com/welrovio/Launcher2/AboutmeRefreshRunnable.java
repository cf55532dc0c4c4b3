package com.welrovio.Launcher2;

/**
 * This is posted to a handler, so checkForUpdate runs on that handler's thread.
 */
class AboutmeRefreshRunnable implements Runnable {
	final LeftsideAboutmeActivity activity;

	AboutmeRefreshRunnable(LeftsideAboutmeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.checkForUpdate();
	}
}
