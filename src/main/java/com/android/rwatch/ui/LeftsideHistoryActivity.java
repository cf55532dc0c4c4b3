/*
 * Shows a two-row history list, sports first and sleep second, with taps going to
 * HistoryItemClickListener. initSportsDate and initSleepDate build a "y-M-d" string from the date
 * held in SportsDataState or SleepDataHelper, falling back to today when any part is 0. They then
 * parse it into that holder's selectedCalendar.
 */
package com.android.rwatch.ui;

import android.os.Bundle;
import android.view.MotionEvent;
import android.widget.ListView;
import android.widget.TextView;

import com.android.rwatch.data.SleepDataHelper;
import com.android.rwatch.data.SportsDataState;
import com.welrovio.Launcher2.SleepListAdapter;
import com.welrovio.R;
import com.jalrarel.util.Logger;
import com.welrovio.Launcher2.BaseActivity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class LeftsideHistoryActivity extends BaseActivity{
	
	protected static final String TAG = "LeftsideHistoryActivity";
    private ListView historyList;
    public int selectedIndex = 0;
    private TextView titleView;
    
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
    	Logger.debug(TAG, "dev>>>onCreate()--11");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.leftside_history_fragment);
        Logger.debug(TAG, "dev>>>onCreate()--22");
        
        titleView = (TextView) findViewById(R.id.titleText);
        titleView.setText(getText(R.string.accessories_leftside_history));
        
        historyList = (ListView) findViewById(R.id.history_list_id);
        // Rows follow the order of getHistoryTitles, so position 0 is sports and position 1 is
        // sleep.
        SleepListAdapter adapter = new SleepListAdapter(this,
                android.R.layout.simple_list_item_1, getHistoryTitles());
        historyList.setAdapter(adapter);
        historyList.setOnItemClickListener(new HistoryItemClickListener(this));    }
    
    /**
     * The order here fixes the row positions the item listener receives, so reordering titles
     * changes what each tap opens.
     */
    final List getHistoryTitles(){
	   List<String> titles =new ArrayList<String>();
	   titles.add(getString(R.string.leftside_sports_data_history));
	   titles.add(getString(R.string.leftside_sleep_data_history));
	   return titles;
       }

    // Falls back to today's date when no sports date has been chosen
    final void initSportsDate(){
    	String res = null;
    	// Any single zero counts as unset, so a partly set date is replaced entirely by today.
    	if (SportsDataState.year == 0 || SportsDataState.month == 0 || SportsDataState.day == 0) {
			final Calendar calendar = Calendar.getInstance();
			final int year = calendar.get(Calendar.YEAR);
			// Calendar.MONTH is 0-based, so 1 is added to match the 1-12 month the holders store.
			final int month = calendar.get(Calendar.MONTH) + 1;
			final int day = calendar.get(Calendar.DATE);
			// The string is not zero-padded, for example month 3 and day 5 end in "-3-5". Because
			// the "-" separators divide the fields, parsing still accepts single digits.
			res = String.valueOf(year) + "-" + String.valueOf(month) + "-" + String.valueOf(day);
			} else {
				res = String.valueOf(SportsDataState.year) + "-" + String.valueOf(SportsDataState.month) + "-" + String.valueOf(SportsDataState.day);
			}
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		try {
			// The parsed string has no time part, so the calendar is set to midnight in the
			// default zone. On a parse failure the calendar keeps its previous value.
			SportsDataState.selectedCalendar.setTime(sdf.parse(res));
		} catch (final ParseException e) {
			e.printStackTrace();
		}
    }
    
    // Falls back to today's date when no sleep date has been chosen
    final void initSleepDate(){
    	String res = null;
    	// Same rules as initSportsDate, but it reads and writes SleepDataHelper instead.
    	if (SleepDataHelper.year == 0 || SleepDataHelper.month == 0 || SleepDataHelper.day == 0) {
			final Calendar calendar = Calendar.getInstance();
			final int year = calendar.get(Calendar.YEAR);
			final int month = calendar.get(Calendar.MONTH) + 1;
			final int day = calendar.get(Calendar.DATE);
			res = String.valueOf(year) + "-" + String.valueOf(month) + "-" + String.valueOf(day);
			} else {
				res = String.valueOf(SleepDataHelper.year) + "-" + String.valueOf(SleepDataHelper.month) + "-" + String.valueOf(SleepDataHelper.day);
			}
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		try {
			// Midnight of the chosen or current day. The calendar is left unchanged if parsing
			// fails.
			SleepDataHelper.selectedCalendar.setTime(sdf.parse(res));
		} catch (final ParseException e) {
			e.printStackTrace();
		}
    }

	/**
	 * Returns true for every event, whatever its kind.
	 */
	@Override
	public boolean handleTouchEvent(MotionEvent event) {
		return true;
	}
}
