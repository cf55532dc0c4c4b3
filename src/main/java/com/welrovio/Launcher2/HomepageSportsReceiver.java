/*
 * Homepage broadcast receiver that turns device messages into view refreshes. For
 * "RefreshSportsActivitydata" it decodes the EXTRA_DATA bytes into space-separated words and
 * branches on the first word. Sensor readings update the views, a sensor-set reply either
 * broadcasts a sports-data request or shows a stopped toast, and a step-record message refreshes
 * today's figures. "BTConnectLostRefreshSportsActivity" updates the bind state and reloads today's
 * data. Other actions are ignored.
 */
package com.welrovio.Launcher2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.jalrarel.util.Logger;
import com.welrovio.R;

class HomepageSportsReceiver extends BroadcastReceiver {
    final LeftsideHomepageActivity activity;
    
    HomepageSportsReceiver(LeftsideHomepageActivity activity){
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        final String action = intent.getAction();
        if ("RefreshSportsActivitydata".equals(action)) {
        	 final byte[] datas = intent.getByteArrayExtra("EXTRA_DATA");
        	 if (datas != null ) {
                 // new String(byte[]) uses the platform default charset; the split is on a single
                 // space, so two spaces in a row produce an empty word.
                 String commands_data = new String(datas);
                 String[] commands = commands_data.split(" ");
                 // The bind state is updated for every non-null payload, before the command is examined.
                 activity.updateBindState();
                 // gsensor_data reads words 4 to 6 and gsensor_set reads word 4, so these messages
                 // need at least seven and five words respectively, or an
                 // ArrayIndexOutOfBoundsException is thrown.
                 if (commands[0].equals("gsensor_data")) {
             		Logger.debug("LeftsideHomepageActivity", "dev>>>commands[4] = " + commands[4]);
             		Logger.debug("LeftsideHomepageActivity", "dev>>>commands[5] = " + commands[5]);
             		Logger.debug("LeftsideHomepageActivity", "dev>>>commands[6] = " + commands[6]);
                     activity.updateViews("- - -", commands[4], commands[5], commands[6]);
                 } else if (commands[0].equals("gsensor_set")) {
                	 if (commands[4].equals("1")) {
	            		 Intent getIntent = new Intent();
	            		 getIntent.setAction("GetSportsDataRequst");
	            		 activity.sendBroadcast(getIntent);
	            		 Logger.debug("LeftsideHomepageActivity", "dev>>>-sendBroadcast--Sportsdata.GET_SPORTS_DATA_ACTION");
                	 } else {
                         Toast.makeText(activity.getApplicationContext(), R.string.gsensor_stopped_prompt, Toast.LENGTH_SHORT).show();
                	 }
                 } else if (commands[0].equals("gsensor_step_record_data")) {
                	 // With no steps counted yet, today's data is loaded first. Both branches end
                	 // by refreshing today's numbers.
                	 if (SportDataHandler.totalSteps <= 0) {
                		 activity.sportsData.loadToday(context);
                         activity.refreshTodayViews();
                	 } else {
                		 activity.refreshTodayViews();
                	 }
                 }
        	 }
        } else if ("BTConnectLostRefreshSportsActivity".equals(action)) {
        	activity.updateBindState();
        	activity.sportsData.loadToday(context);
        }
    }
}
