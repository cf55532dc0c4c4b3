/*
 * On click, it asks the homepage activity to save its screenshot and then offers that PNG through
 * an ACTION_SEND chooser. The path built here must be the one saveScreenshot writes to, because
 * the file is shared by name only.
 */
package com.welrovio.Launcher2;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import java.io.File;

// 分享截图: saves the homepage screenshot and offers it to the share targets.
class ShareClickListener implements android.view.View.OnClickListener {

	ShareClickListener(LeftsideHomepageActivity lefthomepageactivity) {
		activity = lefthomepageactivity;
	}

	public void onClick(View view) {
		activity.saveScreenshot();
		// This is the fixed file under the activity's external storage path; a later share
		// overwrites nothing here, it only reads.
		File file = new File(activity.getExternalStoragePath() + "/WELROVIO/WELROVIO.png");
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("image/png");
		intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
		// The chooser is titled with the activity's title.
		activity.startActivity(Intent.createChooser(intent, activity.getTitle()));
	}

	final LeftsideHomepageActivity activity;
}
