/*
 * Negative button of the media audio dialog: it unticks the enable_media_audio_preference box,
 * undoing the tick the click had made, then dismisses the dialog.
 */
package com.jalrarel.btnotification;

import android.content.DialogInterface;
import android.preference.CheckBoxPreference;

/** Cancel: media audio stays on, so the "turn off" box is unticked again. */
class MediaAudioDisableCancelListener implements DialogInterface.OnClickListener {

    final SettingFragment fragment;

    MediaAudioDisableCancelListener(SettingFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(DialogInterface dialog, int which) {
        ((CheckBoxPreference) fragment.findPreference("enable_media_audio_preference")).setChecked(false);
        dialog.dismiss();
    }
}
