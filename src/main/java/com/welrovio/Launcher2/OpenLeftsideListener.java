/*
 * On click, opens the left-side settings activity and then finishes the card test screen, so going
 * back does not return to it.
 */
package com.welrovio.Launcher2;

import android.content.Intent;
import android.view.View;

class OpenLeftsideListener implements View.OnClickListener {
    final SanDeCardTestActivity activity;

    OpenLeftsideListener(SanDeCardTestActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        Intent intent = new Intent(activity, LeftsideSettingActivity.class);
        activity.startActivity(intent);
        activity.finish();
    }
}
