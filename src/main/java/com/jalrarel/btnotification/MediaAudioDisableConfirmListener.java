/*
 * Positive button of the media audio dialog: it turns Bluetooth A2DP routing off through
 * AudioManager, logs that and dismisses the dialog, leaving the box ticked.
 */
package com.jalrarel.btnotification;

import android.content.Context;
import android.content.DialogInterface;
import android.media.AudioManager;

import com.jalrarel.util.Logger;

/** OK: the box stays ticked and the phone stops routing media audio to Bluetooth (A2DP). */
class MediaAudioDisableConfirmListener implements DialogInterface.OnClickListener {

    final SettingFragment fragment;

    MediaAudioDisableConfirmListener(SettingFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(DialogInterface dialog, int which) {
        // Uses getActivity for the system service, so the fragment must still be attached when the
        // button is pressed.
        AudioManager audio = (AudioManager) fragment.getActivity().getSystemService(Context.AUDIO_SERVICE);
        audio.setBluetoothA2dpOn(false);
        Logger.log("SettingActivity", "media audio turned off");
        dialog.dismiss();
    }
}
