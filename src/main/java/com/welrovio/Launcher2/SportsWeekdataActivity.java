/*
 * Shows one week of sports data, with a year/month label and seven day labels, back and
 * week-navigation buttons, a bar chart view, and server records. onCreate must set the content
 * view first, because every findViewById call in showWeek and initBarView looks up views in that
 * layout. selectedCal holds the day being shown, and showWeek copies the seven day strings that
 * WeekCalculator builds for it into weekDays and then into the labels. The network methods post
 * form parameters through HttpUtil and read the JSON reply. fetchRecords routes its toast through
 * runOnUiThread, so it can run on the worker thread that onCreate starts.
 */
package com.welrovio.Launcher2;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jalrarel.util.Logger;
import com.welrovio.R;
import com.welrovio.Launcher1.HttpUtil;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SportsWeekdataActivity extends Activity {
    private TextView titleView;
    private ImageButton backButton;
    private LinearLayout barContainer;
    private SportsBarView barView;
    private WeekCalculator weekCalculator = new WeekCalculator();
    /** The day whose week is shown; the last/next week arrows move it by seven days. */
    Calendar selectedCal = Calendar.getInstance();
    Calendar previousWeekCal = Calendar.getInstance();
    /**
     * Holds seven day strings, where index 0 to 6 feed the first to seventh day labels in order;
     * showWeek replaces the whole array.
     */
    String[] weekDays = new String[7];
    
    /**
     * Labels the screen with the year and month of cur_cal, then fills the seven day labels from
     * the strings WeekCalculator builds for the chosen offset.
     */
    final void showWeek(Calendar cur_cal, int week_offset) {
        Logger.log("SportsWeekdataActivity", "abc>>>cur_cal.year=" + cur_cal.get(Calendar.YEAR));        
        Logger.log("SportsWeekdataActivity", "abc>>>cur_cal.month=" + (cur_cal.get(Calendar.MONTH) + 1));
        Logger.log("SportsWeekdataActivity", "abc>>>cur_cal.day=" + cur_cal.get(Calendar.DAY_OF_MONTH));
            
        TextView textYearMonth = (TextView) this.findViewById(R.id.text_month_year);
        // Calendar.MONTH counts from zero, so one is added for display; a MONTH of 7 shows as 8.
        textYearMonth.setText(String.valueOf(cur_cal.get(Calendar.YEAR)) + "/"
                + String.valueOf((cur_cal.get(Calendar.MONTH) + 1)));

        // Only offsets 0, 1 and 2 select a calculator method; any other value leaves weekDays as
        // it was, so the labels repeat the last computed week.
        if (week_offset == 0) {
            weekDays = weekCalculator.getWeekDays(cur_cal);
        } else if (week_offset == 1) {
            weekDays = weekCalculator.getWeekDaysOffset1(cur_cal);
        } else if (week_offset == 2) {
            weekDays = weekCalculator.getWeekDaysOffset2(cur_cal);
        }
        
        // Reads exactly seven entries, so each calculator method must return an array of at least
        // seven strings or this loop throws.
        for (int days_count = 0; days_count < 7; days_count++) {
            Logger.log("SportsWeekdataActivity", "abc>>>curWeekDay[" + days_count + "]" + weekDays[days_count]);
        }

        TextView tv_firstday = (TextView) this.findViewById(R.id.tv_firstday);
        TextView tv_secondday = (TextView) this.findViewById(R.id.tv_secondday);
        TextView tv_thirdday = (TextView) this.findViewById(R.id.tv_thirdday);
        TextView tv_fourthday = (TextView) this.findViewById(R.id.tv_fourthday);
        TextView tv_fifthday = (TextView) this.findViewById(R.id.tv_fifthday);
        TextView tv_sixthday = (TextView) this.findViewById(R.id.tv_sixthday);
        TextView tv_seventhday = (TextView) this.findViewById(R.id.tv_seventhday);

        tv_firstday.setText(weekDays[0]);
        tv_secondday.setText(weekDays[1]);
        tv_thirdday.setText(weekDays[2]);
        tv_fourthday.setText(weekDays[3]);
        tv_fifthday.setText(weekDays[4]);
        tv_sixthday.setText(weekDays[5]);
        tv_seventhday.setText(weekDays[6]);
    }
 
    /**
     * Empties the container before adding a new SportsBarView, so repeated calls leave a single
     * chart instead of stacking them.
     */
    private void initBarView(){
        barContainer = (LinearLayout)findViewById(R.id.sports_data_barview);
        barView = new SportsBarView(this);
        barContainer.removeAllViews();
        barContainer.addView(barView);
    }

    // Uploads a fixed sample step record
    public void sendSportsDataToServer() {
        Logger.log("SportsWeekdataActivity", "abc>>>sendSportsdataToServer");
        
        int i = 0;
        // Setting the shared count to 1 overwrites any earlier value, so the loop below always
        // posts exactly one record.
        SportsDataState.count = 1;
        for (i = 0; i < SportsDataState.count; i++) {
            HashMap<String, String> params = new HashMap<String, String>();
            DecimalFormat decimalFormat = new DecimalFormat("00");
            Logger.log("SportsWeekdataActivity", "abc>>>actualstep[" + i + "]=2560");
            Logger.log("SportsWeekdataActivity", "abc>>>sports_start_time[" + i + "]=2014-08-04 11:31:28");
            Logger.log("SportsWeekdataActivity", "abc>>>sports_end_time[" + i + "]=2014-08-04 11:31:28");
            Logger.log("SportsWeekdataActivity", "abc>>>conn.sessionid=" + UserInfo.sessionId);

            params.put("type", "1");
            params.put("actualstep", "2560");
            // The session id goes under key z, the same key fetchRecords uses, so a user session
            // must exist before either call.
            params.put("z", UserInfo.sessionId);

            Logger.log("SportsWeekdataActivity", "abc>>>sendSportsdataToServer-11");
            String sendSportsdata = HttpUtil
                    .postForm(HttpUtil.server() + "/c/setRecord", params);
            Logger.log("SportsWeekdataActivity", "abc>>>sendSportsdataToServer-22-sendSportsdata=" + sendSportsdata);

            // Only the state field of the reply is read and logged; a reply that is not JSON or
            // has no state field ends in the catch and the loop goes on.
            try {
                JSONObject jsonObject = new JSONObject(sendSportsdata);
                String state = jsonObject.getString("state");
                Logger.log("SportsWeekdataActivity", "abc>>>sendSportsdataToServer-state=" + state);
            } catch (JSONException e1) {
                Logger.log("SportsWeekdataActivity", "abc>>>sendSportsdataToServer-异常");
                e1.printStackTrace();
            }
        }
    }
    
    /**
     * Posts the session id to getRecords and branches on the reply's state field, where "1" leads
     * into the results object and any other value is reported to the user.
     */
    public void  fetchRecords(){
        
       HashMap<String, String> params = new HashMap<String, String>();
       params.put("z", UserInfo.sessionId);
       String fetchedrecords = HttpUtil.postForm(HttpUtil.server() + "/c/getRecords", params);
       try {
           JSONObject jsonObject = new JSONObject(fetchedrecords);
           String state = jsonObject.getString("state");
           Logger.log("SportsWeekdataActivity", "xyz>>> jsonObject state = " + state);
           if(state.equals("1")){
               String results = jsonObject.getString("results");
               Logger.log("SportsWeekdataActivity", "abc>>>  results = " + results);
               // results is read as a string and parsed again, so it must hold JSON object text
               // that contains a list field, which in turn is parsed as an array.
               JSONObject results_list = new JSONObject(results);
               String list = results_list.getString("list");
               JSONArray list_array = new JSONArray(list);
               Logger.log("SportsWeekdataActivity", "abc>>>  list_array.length() = " + list_array.length());
               Logger.log("SportsWeekdataActivity", "abc>>>  list_array = " + list_array);
               
               for(int i = 0;i < list_array.length(); i++){
                   JSONObject list_jsonobject = (JSONObject) list_array.get(i);
               }
           }else{
               // Toasts must be shown from the UI thread, and this branch may run on the fetch
               // thread, so the message is posted through runOnUiThread; msg is final so the
               // Runnable can capture it.
               final String msg = jsonObject.getString("msg");
               Logger.log("SportsWeekdataActivity", "abc>>> jsonObject msg = " + msg);
               runOnUiThread(new Runnable() {
                   public void run() {
                       Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
                   }
               });
           } 
       } catch (JSONException e1) {
           // A malformed reply or a missing key is only printed here, so the user sees no message
           // in that case.
           e1.printStackTrace();
       }

    }
    
    
    /**
     * Builds the screen in a fixed order: layout, title and back button, the first week,
     * navigation arrows, the record fetch and finally the bar chart.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        
        Logger.log("SportsWeekdataActivity", "abc>>>onCreate()--11");
        super.onCreate(savedInstanceState);

        setContentView(R.layout.sports_week_data_layout);
       
        Logger.log("SportsWeekdataActivity", "abc>>>onCreate()--22");
        
        titleView = (TextView)findViewById(R.id.text_back_top_tab);
        titleView.setText(getText(R.string.sleep_sports_detail_data));
        backButton = (ImageButton)findViewById(R.id.back_top_tab);
        backButton.setOnClickListener(new BackClickListener(this));
        backButton.setOnTouchListener(new BackTouchListener(this));
        
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");                
        try {
            // If parsing fails, the stack trace is printed and selectedCal keeps the current time
            // it was created with, so showWeek still receives a valid calendar.
            selectedCal.setTime(format.parse("2014-8-4"));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        
        // Runs after selectedCal is set, so the first week shown is the parsed day's week.
        showWeek(selectedCal,0);
   
        
        try {
            previousWeekCal.setTime(format.parse("2014-8-1"));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        
        ImageView lastWeek = (ImageView) this.findViewById(R.id.lastWeek);               
        // Each arrow listener is given this activity, so it can reach the activity's calendar
        // fields and showWeek.
        lastWeek.setOnClickListener(new LastWeekClickListener(this));
        
        ImageView nextWeek = (ImageView) this.findViewById(R.id.nextWeek);               
        nextWeek.setOnClickListener(new NextWeekClickListener(this));
        
        
        // The fetch runs on a new thread so that the blocking HTTP post does not hold up the UI
        // thread; its result is not waited for.
        new Thread(new FetchRecordsTask(this)).start();

        // The chart is added only after the layout is set, because initBarView looks up its
        // container by id in that layout.
        initBarView();
    }

}
