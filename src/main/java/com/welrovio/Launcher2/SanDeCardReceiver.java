/*
 * Handles the card reply broadcast for the card test screen. It reads the fifth space-separated
 * token as hex hundredths, shows the resulting balance, and closes the query progress dialog. Any
 * other action delivered to this receiver only closes the dialog.
 */
package com.welrovio.Launcher2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.jalrarel.util.Logger;

class SanDeCardReceiver extends BroadcastReceiver {
    final SanDeCardTestActivity activity;

    SanDeCardReceiver(SanDeCardTestActivity activity) {
        this.activity = activity;
    }

    public void onReceive(Context context, Intent intent) {
        if ("ShowSandeCardMsgReceived".equals(intent.getAction())) {
            double balance = 0.0D;
            byte[] data = intent.getByteArrayExtra("EXTRA_DATA");
            if (data != null) {
                String message = new String(data);
                // The payload is space-separated text: the first token must be data_from_sande and
                // the fifth carries the balance.
                String[] commands = message.split(" ");
                if (commands[0].equals("data_from_sande")) {
                    Logger.debug("SanDeCardTestActivity", "dev>>>commands[4] = " + commands[4]);
                    String hexValue = commands[4];
                    if (hexValue != null && !hexValue.equals("")) {
                        // The token is parsed in base 16 as hundredths. For example "3E8" is 1000,
                        // which is shown as 10.0.
                        int value = Integer.valueOf(hexValue, 16);
                        value = Math.round(value);
                        balance = value / 100.0D;
                    }

                    // A blank token leaves the balance at 0.0, which is still shown.
                    activity.showDataText.setText(String.valueOf(balance));
                    activity.progressDialog.dismiss();
                }
            }
        } else {
            activity.progressDialog.dismiss();
        }
    }
}
