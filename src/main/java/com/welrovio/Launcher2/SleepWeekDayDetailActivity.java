/*
 * Lists the sleep periods of one weekday from the static arrays in SleepData. SleepData.todayIndex
 * picks the day array, Sunday at 0 through Saturday at 6, and SleepData.recordCount sets how many
 * rows are read. Each row holds deep-sleep minutes, sleep time and wake time. Rows with a positive
 * span become list items showing total time, deep sleep and the time range, and Back returns to
 * SleepWeekdataFragmentActivity.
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

public class SleepWeekDayDetailActivity extends Activity {

    /**
     * Used here only for diffMinutes; all record data comes from SleepData's static fields.
     */
    private SleepData sleepData = new SleepData();
    
    private ImageView backButton;

    private TextView titleView;
    @Override
    public void onCreate(Bundle savedInstanceState) {
    	Logger.log("SleepWeekDayDetailActivity","dbg>>>onCreate()--11");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sleep_week_day_detail);
        Logger.log("SleepWeekDayDetailActivity","dbg>>>onCreate()--22");
        titleView = (TextView) findViewById(R.id.text_back_top_tab);
        this.titleView.setText(this.getText(R.string.sleep_sports_detail_data));
        backButton = (ImageView) findViewById(R.id.back_top_tab);
        backButton.setOnClickListener(new SleepWeekDayDetailBackListener(this));

       ListView lv = (ListView) findViewById(R.id.sleep_weekday_id);

       String deepSleep=null,time_dif;
        int SleepData_temp;
        int SleepData_temp_hour,SleepData_temp_min;
        long time_temp,time_temp_hour,time_temp_min;
        String wakeTime = null,sleepTime = null;
        int temp_spen;
        String item_title = null;
        String item_title2;
        List<Map<String, String>> listems = new ArrayList<Map<String, String>>();

        // recordCount applies to whichever day array is picked, so that array needs at least
        // recordCount rows of three entries.
        for(int i=0;i<SleepData.recordCount;i++){
        	Map<String, String> map = new HashMap<String, String>();
        
        	Logger.log("SleepWeekDayDetailActivity","dbg>>>Sleepdata.flag["+i+"]"+SleepData.todayIndex);
    		// Index 0–6 picks sunRecords through satRecords. Any other value keeps the strings
    		// from the previous row, or the initial nulls on the first row.
    		if(SleepData.todayIndex==0){
    			deepSleep= SleepData.sunRecords[i][0];
    			sleepTime = SleepData.sunRecords[i][1];
    			wakeTime=SleepData.sunRecords[i][2];
    		}else if(SleepData.todayIndex==1){
    			deepSleep= SleepData.monRecords[i][0];
    			sleepTime = SleepData.monRecords[i][1];
    			wakeTime=SleepData.monRecords[i][2];
    		}else if(SleepData.todayIndex==2){
    			deepSleep= SleepData.tueRecords[i][0];
    			sleepTime = SleepData.tueRecords[i][1];
    			wakeTime=SleepData.tueRecords[i][2];
    		}else if(SleepData.todayIndex==3){
    			deepSleep= SleepData.wedRecords[i][0];
    			sleepTime = SleepData.wedRecords[i][1];
    			wakeTime=SleepData.wedRecords[i][2];
    		}else if(SleepData.todayIndex==4){
    			deepSleep= SleepData.thuRecords[i][0];
    			sleepTime = SleepData.thuRecords[i][1];
    			wakeTime=SleepData.thuRecords[i][2];
    		}else if(SleepData.todayIndex==5){
    			deepSleep= SleepData.friRecords[i][0];
    			sleepTime = SleepData.friRecords[i][1];
    			wakeTime=SleepData.friRecords[i][2];
    		}else if(SleepData.todayIndex==6){
    			deepSleep= SleepData.satRecords[i][0];
    			sleepTime = SleepData.satRecords[i][1];
    			wakeTime=SleepData.satRecords[i][2];
    		}
        	// The minute count is turned into text and read back with Long.valueOf in the check
        	// below.
        	time_dif = String.valueOf(sleepData.diffMinutes(sleepTime, wakeTime));//算出这个区间的分钟总数
        	Logger.log("SleepWeekDayDetailActivity","dbg>>>time_dif["+i+"]"+time_dif);
        	// Spans of zero or negative minutes add no row, so listems can hold fewer than
        	// recordCount items.
        	if (time_dif != null  && Long.valueOf(time_dif)>0) {// 判断如果不为空，则显示
        		
        		time_temp = Long.valueOf(time_dif);//分钟
        		// Example: 475 minutes gives 7 hours and 55 minutes; under an hour, e.g. 45, only
        		// the minute part is shown.
        		time_temp_hour = time_temp/60;//计算是否满一小时
        		Logger.log("SleepWeekDayDetailActivity","dbg>>>spend_time_hour="+time_temp_hour);
        		time_temp_min = time_temp - time_temp_hour*60;//计算除过满一小时剩余的分钟
        		Logger.log("SleepWeekDayDetailActivity","dbg>>>spend_time_min="+time_temp_min);
        		
				if(time_temp_hour == 0){//不满一个小时总时间是分
					 item_title = getText(R.string.leftside_spend_time)+":"+String.valueOf(time_temp_min)+getText(R.string.leftside_min_unit);
				}else{//如果大于一个小时
					 item_title = getText(R.string.leftside_spend_time)+":"+String.valueOf(time_temp_hour)+getText(R.string.leftside_hour_unit)+String.valueOf(time_temp_min)+getText(R.string.leftside_min_unit);
				  }
				map.put("ItemTitle", item_title);
			
    			Logger.log("SleepWeekDayDetailActivity","dbg>>>server_deepsleep["+i+"]"+deepSleep);
    			// A missing deep-sleep value counts as 0 minutes; a non-numeric one makes
    			// Integer.valueOf throw.
    			if(deepSleep==null)
    				temp_spen = 0;
    			else
    				temp_spen =  Integer.valueOf(deepSleep);
    			
        		// Deep sleep is split the same way, e.g. 130 minutes gives 2 hours and 10 minutes.
        		SleepData_temp =temp_spen/60;
        	
        		SleepData_temp_hour = SleepData_temp;
        		SleepData_temp_min = temp_spen - SleepData_temp*60;
        		
        		if(SleepData_temp_hour==0){
        			item_title2 = getText(R.string.leftside_deep_sleep)+":"+String.valueOf(SleepData_temp_min)+getText(R.string.leftside_min_unit);
        		}else{
                	item_title2 = getText(R.string.leftside_deep_sleep)+":"+String.valueOf(SleepData_temp_hour)+getText(R.string.leftside_hour_unit)+String.valueOf(SleepData_temp_min)+getText(R.string.leftside_min_unit);
        		}
            	map.put("ItemTitle2", item_title2);

            	// The time range shows the raw sleep and wake strings joined by an em dash.
            	map.put("ItemText", sleepTime+"—"+wakeTime);
            	listems.add(map);
        	
        
        }    
        }
        // Keys bind in order to ItemTitle, ItemTitle2 and ItemText, in the same item layout that
        // SleepDetailActivity uses with other ids.
        SimpleAdapter listItemAdapter = new SimpleAdapter(this, // 上下文对象
		        listems,// 列表集合信息
		        R.layout.my_simple_sleepdetail_item,
		        new String[] {
		        "ItemTitle", "ItemTitle2", "ItemText" },
                new int[] { R.id.ItemTitle, R.id.ItemTitle2, R.id.ItemText });// 数据中分别对应的id
        
        lv.setAdapter(listItemAdapter);
    }
    

    
    @Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
		// After closing, SleepWeekdataFragmentActivity is started explicitly.
		startActivity(new Intent(this, SleepWeekdataFragmentActivity.class));
	}
}
