/*
 * Shows the sports records of one weekday as a list, read from static tables that
 * SportsWeekdataFragmentActivity fills. SportsData.lastIndex (0 = Sunday to 6 = Saturday) picks
 * the day's table. Each non-null row becomes one list item with steps, kilometres, elapsed time
 * and the start–end range. The week screen must set lastIndex and the tables before it starts this
 * activity, because nothing is passed in the Intent.
 */
package com.welrovio.Launcher2;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.jalrarel.util.Logger;
import com.welrovio.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SportsWeekDayDetailActivity extends Activity{
	private TextView titleView;
	private ImageView backButton;
	/**
	 * Used only for its diffMinutes helper, which turns the start and end strings into a minute
	 * count.
	 */
	private SleepData sleepData=new SleepData();
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		Logger.log("SportsWeekDayDetailActivity", "jdoe>>>onCreate()--11");
		 super.onCreate(savedInstanceState);
		 
		 setContentView(R.layout.sports_week_day_detail);
		 Logger.log("SportsWeekDayDetailActivity", "jdoe>>>onCreate()--22");
		 titleView=(TextView)findViewById(R.id.text_back_top_tab);
		 titleView.setText(getText(R.string.sleep_sports_detail_data));
		 
		 backButton=(ImageView)findViewById(R.id.back_top_tab);
		 backButton.setOnClickListener(new SportsWeekDayDetailBackListener(SportsWeekDayDetailActivity.this)); 
		 
		 
		 ListView weekDayListView;
		 List<Map<String, Object>> list;
		 Map<String, Object> map;
		 // Declared outside the loop and only assigned in the lastIndex branches; if lastIndex is
		 // outside 0..6 they stay null and no rows are added.
		 String server_steps=null;
		 String server_km=null;
		 String server_start_time=null;
		 String server_end_time=null;
		 weekDayListView=(ListView)findViewById(R.id.sports_weekday_id);
		 list=new ArrayList<Map<String, Object>>();
		 
		 // Each table is sized to recordCount, but only the first rows (one per record on that day)
		 // are filled. The rest stay null and are skipped below.
		 for(int i=0;i<SportsData.recordCount;i++)
		 {
			 // A fresh map per row, because SimpleAdapter keeps a reference to every map added to
			 // the list.
			 map=new HashMap<String, Object>();
			 Logger.log("SportsWeekDayDetailActivity", "jdoe>>>Sportsdata.flag["+i+"]"+SportsData.lastIndex);
			 // lastIndex is written by onDayBarSelected just before this activity is launched.
			 if(SportsData.lastIndex==0)
			 {
				 // Columns follow recordsTable: 0 steps, 1 km, 2 start time, 3 end time.
				 server_steps=SportsData.sunRecords[i][0];
				 server_km=SportsData.sunRecords[i][1];
				 server_start_time=SportsData.sunRecords[i][2];
				 server_end_time=SportsData.sunRecords[i][3];
			 }
			 else if(SportsData.lastIndex==1)
			 {
				 server_steps=SportsData.monRecords[i][0];
				 server_km=SportsData.monRecords[i][1];
				 server_start_time=SportsData.monRecords[i][2];
				 server_end_time=SportsData.monRecords[i][3];
			 }
			 else if(SportsData.lastIndex==2)
			 {
				 server_steps=SportsData.tueRecords[i][0];
				 server_km=SportsData.tueRecords[i][1];
				 server_start_time=SportsData.tueRecords[i][2];
				 server_end_time=SportsData.tueRecords[i][3];
			 }
			 else if(SportsData.lastIndex==3)
			 {
				 server_steps=SportsData.wedRecords[i][0];
				 server_km=SportsData.wedRecords[i][1];
				 server_start_time=SportsData.wedRecords[i][2];
				 server_end_time=SportsData.wedRecords[i][3];
			 }
			 else if(SportsData.lastIndex==4)
			 {
				 server_steps=SportsData.thuRecords[i][0];
				 server_km=SportsData.thuRecords[i][1];
				 server_start_time=SportsData.thuRecords[i][2];
				 server_end_time=SportsData.thuRecords[i][3];
			 }
			 else if(SportsData.lastIndex==5)
			 {
				 server_steps=SportsData.friRecords[i][0];
				 server_km=SportsData.friRecords[i][1];
				 server_start_time=SportsData.friRecords[i][2];
				 server_end_time=SportsData.friRecords[i][3];
			 }
			 else if(SportsData.lastIndex==6)
			 {
				 server_steps=SportsData.satRecords[i][0];
				 server_km=SportsData.satRecords[i][1];
				 server_start_time=SportsData.satRecords[i][2];
				 server_end_time=SportsData.satRecords[i][3];
			 }
			 Logger.log("SportsWeekDayDetailActivity", "jdoe>>>server_steps["+i+"]"+server_steps);
			 // A null step value marks an unfilled tail row, so the list holds exactly that day's
			 // row count.
			 if(server_steps != null)
			 {
			 map.put("ItemTitle", getText(R.string.leftside_steps_unit)+":"+server_steps);
			 Logger.log("SportsWeekDayDetailActivity", "jdoe>>>server_km["+i+"]"+server_km);
			 map.put("ItemTitle2", getText(R.string.leftside_km_unit)+":"+server_km);
			 Logger.log("SportsWeekDayDetailActivity", "jdoe>>>server_start_time["+i+"]"+server_start_time);
			 Logger.log("SportsWeekDayDetailActivity", "jdoe>>>server_end_time["+i+"]"+server_end_time);
			 long time_minute_total = sleepData.diffMinutes(server_start_time, server_end_time);
			 // Splits total minutes into hours and minutes, e.g. 135 minutes gives 2 hours and 135
			 // - 120 = 15 minutes.
			 int spend_time_hour=(int) (time_minute_total/60);
			 Logger.log("SportsWeekDayDetailActivity", "jdoe>>>spend_time_hour="+spend_time_hour);
			 int spend_time_min=(int) (time_minute_total-spend_time_hour*60);	 
			 Logger.log("SportsWeekDayDetailActivity", "jdoe>>>spend_time_min="+spend_time_min);
			 // Under an hour only minutes are shown, e.g. 45 minutes gives "45" plus the minute
			 // unit with no hour part.
			 if(spend_time_hour==0)
			 {
				 map.put("ItemTitle3", getText(R.string.leftside_spend_time)+":"+String.valueOf(spend_time_min)+getText(R.string.leftside_min_unit));
			 }
			 else 
			 {
				 map.put("ItemTitle3", getText(R.string.leftside_spend_time)+":"+String.valueOf(spend_time_hour)+getText(R.string.leftside_hour_unit)+String.valueOf(spend_time_min)+getText(R.string.leftside_min_unit));
			 }
			 // The raw start and end strings are joined by an em dash, as stored in the table.
			 map.put("ItemText", 
					 		server_start_time+"\u2014"+server_end_time
					        );
			 list.add(map);
			 }
		 }
		 // The from keys and the to view ids are matched by position, so both arrays must stay in
		 // the same order.
		 SimpleAdapter adapter = new SimpleAdapter(this, list,R.layout.my_simple_list_item, 
				 new String[] {"ItemTitle","ItemTitle2","ItemTitle3","ItemText"}, 
				 new int[] {R.id.ItemTitle,R.id.ItemTitle2,R.id.ItemTitle3,R.id.ItemText});
		 weekDayListView.setAdapter(adapter);
	}
	@Override
	public void onBackPressed() {
		// The week screen finished itself before opening this one, so it is started again here to
		// return to it.
		super.onBackPressed();
		this.finish();
		Intent intent = new Intent(SportsWeekDayDetailActivity.this,SportsWeekdataFragmentActivity.class);
		startActivity(intent);
	}
}
