/*
 * Click handler that shares a screenshot. It asks GsensorActivity to save the PNG, then builds an
 * ACTION_SEND intent whose stream is a file URI to that same path. A chooser titled with the
 * activity's title lets the user pick the receiving app.
 */
package com.welrovio.Launcher1;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import java.io.File;

/** Shares the screen: saveScreenshot() writes WELROVIO/WELROVIO.png, then it is sent as an image. */
class GsensorImage2ClickListener implements View.OnClickListener
{
    final GsensorActivity activity;

    GsensorImage2ClickListener(GsensorActivity activity)
    {
        this.activity = activity;
    }

    public void onClick(View v)
    {
        activity.saveScreenshot();
        File png = new File(activity.getSdCardPath() + "/WELROVIO/WELROVIO.png");
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/png");
        intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(png));
        activity.startActivity(Intent.createChooser(intent, activity.getTitle()));
    }
}
