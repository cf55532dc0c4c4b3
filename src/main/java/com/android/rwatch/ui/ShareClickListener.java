/*
 * Share button used by two hosts. The constructor called fixes the host type, and onClick casts
 * back to it, has that screen save its image and returns its storage directory. It then opens an
 * ACTION_SEND chooser for the PNG at a fixed path below that directory.
 */
package com.android.rwatch.ui;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import java.io.File;

/** Share: saves the host's screenshot to WELROVIO/WELROVIO.png and offers it to share targets. */
class ShareClickListener implements View.OnClickListener {
    final Activity activity;

    ShareClickListener(LeftsideHomepageActivity activity) {
        this.activity = activity;
    }

    ShareClickListener(LeftsideSleepActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String dir;
        // Any host other than the home screen is taken to be the sleep screen; the two
        // constructors are the only places that set activity, so the cast holds.
        if (activity instanceof LeftsideHomepageActivity) {
            LeftsideHomepageActivity home = (LeftsideHomepageActivity) activity;
            home.captureScreenshot();
            dir = home.getStorageDirPath();
        } else {
            LeftsideSleepActivity sleep = (LeftsideSleepActivity) activity;
            sleep.saveCurrentImage();
            dir = sleep.getSdcardPath();
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/png");
        intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(dir + "/WELROVIO/WELROVIO.png")));
        activity.startActivity(Intent.createChooser(intent, activity.getTitle()));
    }
}
