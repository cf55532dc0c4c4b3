/*
 * Reacts to the connection-changed broadcast by switching on its integer EXTRA_TYPE and passing
 * the outcome to the owning MainService or to other components through further broadcasts. On
 * connect it resets the service's data and asks for sports and sleep data. On loss it tells the
 * map and remote camera parts to shut down, marks the service disconnected and refreshes whichever
 * sports or sleep screen is showing. Data payloads go to handleReceivedData, and two numeric types
 * handle a map request and a fingerprint version request.
 */
package com.jalrarel.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.jalrarel.btconnection.BtConnectionState;
import com.jalrarel.btconnection.WatchLink;
import com.jalrarel.util.Logger;

import java.io.IOException;
import java.io.UnsupportedEncodingException;

class BtConnectionReceiver extends BroadcastReceiver {

    /**
     * Service whose state and methods every branch acts on; set once in the constructor.
     */
    final MainService mainService;

    BtConnectionReceiver(MainService mainService) {
        this.mainService = mainService;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Intents with any other action pass through with no effect.
        if ("com.jalrarel.connection.BT_CONNECTION_CHANGED"
                .equals(intent.getAction())) {
            // A missing EXTRA_TYPE reads as 0, which goes to default unless one of the WatchLink
            // type constants is 0.
            int extraType = intent.getIntExtra("EXTRA_TYPE", 0);
            // May be null; only the data and map branches read it, and only the map branch checks
            // it first.
            byte[] extraData = intent
                    .getByteArrayExtra("EXTRA_DATA");
            Logger.log("MainService", "onReceive(), extraType=" + extraType);
            switch (extraType) {
            case WatchLink.TYPE_CONNECTED:

                mainService.setConnected(false);
                mainService.resetData();
                // request sports data
                Intent sportsintent = new Intent();
                // The two requests are sent back to back with no extras; whatever receives these
                // action strings does the fetching.
                sportsintent.setAction("GetSportsDataRequst");
                mainService.sendBroadcast(sportsintent);
                Logger.log("MainService", "kpl>>>Sportsdata.GET_SPORTS_DATA_ACTION");
                // request sleep data
                Intent sleepintent = new Intent();
                sleepintent.setAction("GetSleepDataRequst");
                mainService.sendBroadcast(sleepintent);
                Logger.log("MainService", "kpl>>>Sleepdata.GET_SLEEP_DATA_ACTION");
                break;
            case WatchLink.TYPE_LOST: // connection lost

                // disconnect map bluetooth
                Intent mapintent = new Intent();
                mapintent.setAction("com.jalrarel.map.BT_MAP_COMMAND_ARRIVE");
                mapintent.putExtra("DISCONNECT", "DISCONNECT");
                // Goes through the static MainService.instance rather than the mainService field,
                // so that static must be set when a loss arrives.
                MainService.instance.sendBroadcast(mapintent);

                // disconnect Remote Camera
                Intent cameraintent = new Intent();
                cameraintent.setAction("com.jalrarel.RemoteCamera.EXIT");
                // Sent through the receiver's context rather than the service.
                context.sendBroadcast(cameraintent);

                mainService.setConnected(false);
                // Refresh broadcasts go only to screens the service reports as showing, and only
                // after the connected flag has been cleared.
                if (mainService.isSportsShowing()) {

                    Intent disconnetSportsActivity = new Intent();
                    disconnetSportsActivity.setAction("BTConnectLostRefreshSportsActivity");
                    mainService.sendBroadcast(disconnetSportsActivity);
                }
                if (mainService.isSleepShowing()) {
                    Intent disconnetSleepActivity = new Intent();
                    disconnetSleepActivity.setAction("BTConnectLostRefreshSleepActivity");
                    mainService.sendBroadcast(disconnetSleepActivity);
                }
                // Cleared on every loss; ExcdReceiver sets it again from the next version_data
                // message.
                BtConnectionState.isBandVersion = false;
                break;
            case WatchLink.TYPE_DATA: // data received
                // An IOException is printed and dropped, so one failed payload does not stop later
                // broadcasts from being handled.
                try {
                	mainService.handleReceivedData(extraData);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                break;
            case 5: // 接收到BluetoothMap请求
                Logger.log("MainService", "MAP REQUEST ARRIVE");
                String str_request_content;
                // Leaves without replying when there is no payload.
                if (extraData == null) {
                    break;
                }
                try {
                    // The payload is decoded as UTF-8 and split on single spaces, and the first
                    // token must be a decimal service id. For example "8 x" gives service_id 8,
                    // which sends command "1" and creates the map client only if none exists yet.
                    // A non-numeric first token throws NumberFormatException, which is caught and
                    // printed. Other ids are ignored.
                    str_request_content = new String(
                            intent.getByteArrayExtra("EXTRA_DATA"),
                            "UTF-8");
                    String[] splitString_request_content = str_request_content
                            .split(" ");
                    int service_id = Integer
                            .valueOf(splitString_request_content[0]);
                    if (service_id == 8) {
                        mainService.sendCommand(String.valueOf(1));
                        if (mainService.mapClient == null) {
                            mainService.initMap();
                        }
                    }
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                break;
            case 6: // 接收到获取指纹模块版本信息的请求
                Logger.log("MainService", "MAP TYPE_GET_FP_VERSION ARRIVE");
                mainService.requestFpVersion();
                break;
            default:
                break;
            }
        }
    }
}
