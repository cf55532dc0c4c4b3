/*
 * Parses space-separated text commands carried in an EXTRA_DATA byte array and routes them by
 * their first token. For the oviphone_apk action it shows a one-time genuine-software dialog and
 * records the band-version flag from version data. It also relays live and recorded sports and
 * sleep data to screens through broadcasts, relays data_from_sande messages, and starts or stops
 * find-phone. Recorded data is saved on a new thread before its refresh broadcast, so the save
 * finishes first. Any other action carrying a version_id command shows a pirated-software dialog
 * instead.
 */
package com.jalrarel.service;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.Window;
import android.view.WindowManager;

import com.jalrarel.btconnection.BtConnectionState;
import com.jalrarel.util.Logger;
import com.welrovio.R;

class ExcdReceiver extends BroadcastReceiver {

    /**
     * Owning service, used for preferences, strings, broadcasts and find-phone control.
     */
    final MainService mainService;

    ExcdReceiver(MainService mainService) {
        this.mainService = mainService;
    }

    @Override
    public void onReceive(Context context, final Intent intent) {
        if ("oviphone_apk".equals(intent
                .getAction())) {

            byte[] byteArrayExtra = intent
                    .getByteArrayExtra("EXTRA_DATA");
            // Both branches return early on a missing payload.
            if (byteArrayExtra == null) {
                return;
            }
            // Decoded with the platform default charset. Fields are positional: for example
            // "find_phone a b c 1" gives commands[4] = "1". The array is final so the worker
            // threads below can read it.
            final String[] commands = new String(byteArrayExtra).split(" ");
            Logger.log("MainService", "tdn>>> mEXCDReceiver onReceive()");
            Logger.log("MainService", "kpl>>> MainService-mEXCDReceiver onReceive()--commands[0]=" + commands[0]);
            if (commands[0].equals("version_id")) {
                // isFirstConnect defaults to true, so the dialog shows until the flag is written
                // false below, once per set of app data.
                SharedPreferences preferences_first_connect = mainService
                        .getSharedPreferences("first_pref",
                                Context.MODE_PRIVATE);
                boolean isFirstConnect = preferences_first_connect.getBoolean(
                        "isFirstConnect", true);
                Logger.log("MainService", "tdn>>> create AlertDialog isFirstConnect = "
                        + isFirstConnect);
                // Needs at least five tokens because commands[4] is appended to the dialog
                // message.
                if (isFirstConnect && commands.length > 4) {
                    Logger.log("MainService", "tdn>>> create AlertDialog");
                    // Built on the application context, which has no window token of its own, so
                    // the window type is set to a system alert before show.
                    AlertDialog.Builder builder = new AlertDialog.Builder(mainService.getApplicationContext());
                    builder.setMessage(
                            mainService.getString(R.string.genuine_software)
                                    + "\n"
                                    + mainService
                                            .getString(R.string.genuine_software_prompt)
                                    + "\n" + commands[4] + "\n")
                            .setPositiveButton(R.string.ok,
                                    new DialogInterface.OnClickListener() {

                                        @Override
                                        public void onClick(
                                                DialogInterface dialog,
                                                int which) {
                                            // the dialog only needs to close
                                        }
                                    });
                    Dialog dialog = builder.create();
                    Window window = dialog.getWindow();
                    window.setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
                    dialog.show();
                    // The flag is written only after show returns, so if showing throws, the
                    // dialog is tried again on the next version_id.
                    SharedPreferences.Editor editor = preferences_first_connect
                            .edit();
                    editor.putBoolean("isFirstConnect", false);
                    editor.commit();
                    Logger.log("MainService", "tdn>>> create AlertDialog editor.commit()");
                }
            } else if (commands[0].equals("version_data")) {

                if (commands.length > 4) {
                    Logger.log("MainService", "tdn>>> commands[4]=" + commands[4]);
                }
                // The band flag depends on whether the fifth token contains "OPT_BAND". For
                // example "version_data a b c X_OPT_BAND" sets it true, while fewer than five
                // tokens sets it false.
                if (commands.length > 4 && commands[4]
                        .indexOf("OPT_BAND") >= 0) {
                    BtConnectionState.isBandVersion = true;
                    Logger.log("MainService", "tdn>>> version中存在sub=“M8A”,是手环版本");

                } else {

                    BtConnectionState.isBandVersion = false;
                    Logger.log("MainService", "tdn>>> version中不存在sub=“M8A”");
                }
            } else if (commands[0]
                    .equals("gsensor_set")) {

                Logger.log("MainService", "kpl>>> Mainservice--实时数据的--再次请求");

                // gsensor_set and gsensor_data both forward the raw bytes unchanged under the same
                // refresh action, leaving parsing to whoever handles it.
                Intent sportsintent = new Intent();
                sportsintent.putExtra("EXTRA_DATA", byteArrayExtra);
                sportsintent.setAction("RefreshSportsActivitydata");
                mainService.sendBroadcast(sportsintent);
            } else if (commands[0]
                    .equals("gsensor_data")) {

                Logger.log("MainService", "kpl>>> Mainservice--实时数据的接收");

                Intent sportsintent = new Intent();
                sportsintent.putExtra("EXTRA_DATA", byteArrayExtra);
                sportsintent.setAction("RefreshSportsActivitydata");
                mainService.sendBroadcast(sportsintent);
            } else if (commands[0]
                    .equals("gsensor_step_record_data")) {
                // Records with fewer than five tokens are dropped silently, since commands[4] is
                // sent as the time extra.
                if (commands.length < 5) {
                    return;
                }

                Logger.log("MainService", "kpl>>> Mainservice--收到运动数据");

                // Saving runs off the calling thread, and the refresh is broadcast from that same
                // thread only after saveStepRecords returns. Step records are saved from the
                // parsed tokens, while sleep records below are saved from the raw bytes.
                new Thread(new Runnable() {

                    @Override
                    public void run() {
                        BluethoothHelper.saveStepRecords(commands, context);
                        Intent sportsintent = new Intent();
                        sportsintent.putExtra(BtConnectionConstants.EXTRA_TIME_DATA, commands[4]);
                        sportsintent.putExtra("EXTRA_DATA", byteArrayExtra);
                        sportsintent.setAction("RefreshSportsActivitydata");
                        mainService.sendBroadcast(sportsintent);
                    }

                }).start();
            } else if (commands[0]
                    .equals("gsensor_sleep_record_data")) {
                if (commands.length < 5) {
                    return;
                }

                Logger.log("MainService", "kpl>>> Mainservice--收到睡眠数据");

                new Thread(new Runnable() {

                    @Override
                    public void run() {
                        BluethoothHelper.saveSleepRecords(
                                byteArrayExtra, context);
                        Intent sleepintent = new Intent();
                        // Unlike the sports refresh, this one carries only the time token, not the
                        // raw payload.
                        sleepintent.putExtra(BtConnectionConstants.EXTRA_TIME_DATA, commands[4]);
                        sleepintent.setAction("RefreshSleepActivitydata");
                        mainService.sendBroadcast(sleepintent);
                    }

                }).start();
            } else if (commands[0]
                    .equals("data_from_sande")) {
                Logger.log("MainService", "kpl>>> Mainservice--接收三德卡发送的数据");
                Intent intent_receive_message = new Intent();
                intent_receive_message.putExtra("EXTRA_DATA", byteArrayExtra);
                intent_receive_message.setAction("ShowSandeCardMsgReceived");
                mainService.sendBroadcast(intent_receive_message);
            } else if (commands[0].equals("find_phone")) {
                if (commands.length < 5) {
                    return;
                }
                // Only the exact token "1" starts finding the phone; any other fifth token stops
                // it.
                if (commands[4].equals("1")) {

                    mainService.startFindPhone(context);
                } else {

                    mainService.stopFindPhone();
                }
            } else {
                // Unrecognised commands are only logged.
                Logger.log("MainService", "tdn>>> mEXCDReceiver onReceive() commands[0] = "
                        + commands[0]);
            }
        } else {
            // Reached for every action other than oviphone_apk. Only a version_id command reacts
            // here, with a dialog that has no button and no first-connect guard, so it appears on
            // every such message.
            byte[] byteArrayExtra = intent
                    .getByteArrayExtra("EXTRA_DATA");
            if (byteArrayExtra == null) {
                return;
            }
            String[] commands = new String(byteArrayExtra).split(" ");
            Logger.log("MainService", "tdn>>> mEXCDReceiver onReceive() commands = " + commands);
            if (commands[0].equals("version_id")) {
                Logger.log("MainService", "tdn>>> create AlertDialog");
                AlertDialog.Builder builder = new AlertDialog.Builder(
                        mainService.getApplicationContext());
                builder.setMessage(mainService
                        .getString(R.string.pirated_software)
                        + "\n"
                        + mainService.getString(R.string.pirated_software_prompt));
                Dialog dialog = builder.create();
                Window window = dialog.getWindow();
                window.setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
                // A touch outside the dialog does not dismiss it.
                dialog.setCanceledOnTouchOutside(false);
                dialog.show();
            }
        }
    }
}
