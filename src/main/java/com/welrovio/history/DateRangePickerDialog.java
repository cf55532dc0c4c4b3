/*
 * A DatePickerDialog set up for picking a year and month in the last three years. The constructor
 * bounds the picker from now back 1095 days, onDateChanged keeps the title in step with the chosen
 * month, and show() hides the day spinner once the views exist.
 */
package com.welrovio.history;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.NumberPicker;

import com.welrovio.R;

import java.util.Calendar;

@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class DateRangePickerDialog extends DatePickerDialog{
	/**
	 * monthOfYear is 0-based, so 0 is titled as month 1; the resource title set below replaces
	 * this first title.
	 */
	public DateRangePickerDialog(Context context, OnDateSetListener callBack,
			int year, int monthOfYear, int dayOfMonth) {
		// The Holo theme gives the spinner DatePicker that show() expects (the default theme of
		// newer releases gives the calendar one).
		super(context, AlertDialog.THEME_HOLO_LIGHT, callBack, year, monthOfYear, dayOfMonth);
		this.setTitle(year + "-"+ (monthOfYear +1));
		
		Calendar c = Calendar.getInstance();
		getDatePicker().setMaxDate(c.getTimeInMillis());
		// 3*365 is 1095 days, which ignores leap days.
		c.add( Calendar.DATE, -3*365 );
		getDatePicker().setMinDate(c.getTimeInMillis());
		
		this.setTitle(R.string.history_select_dates);
		
	}
	
	@Override
	public void onDateChanged(DatePicker view, int year, int monthOfYear,
			int dayOfMonth) {
		super.onDateChanged(view, year, monthOfYear, dayOfMonth);
		// Retitles on every change, for example "2030-3" for monthOfYear 2.
		this.setTitle(year + "-"+ (monthOfYear +1));
	}

	@Override
	public void show() {
		super.show();
		
		
        // Must run after super.show() so the views exist; the casts assume the spinner layout with
        // two nested ViewGroups holding three NumberPickers.
        DatePicker datePicker = this.getDatePicker();
        ViewGroup parent1 = (ViewGroup)datePicker.getChildAt(0);
        ViewGroup parent2 = (ViewGroup)parent1.getChildAt(0);
        NumberPicker day = (NumberPicker)parent2.getChildAt(0);
        NumberPicker month = (NumberPicker)parent2.getChildAt(1);
        NumberPicker year = (NumberPicker)parent2.getChildAt(2);
        
        
        
        // Whichever slot has a maximum of 28 to 31, a month length, is taken as the day column;
        // only the first match in slot order is hidden.
        int maxDay = day.getMaxValue();
        int maxMonth = month.getMaxValue();
        int maxYear = year.getMaxValue();

        // Hides the day-of-month column so only year and month can be picked
        if( maxDay >= 28 && maxDay <= 31 )
        {
        	day.setVisibility(View.GONE);
        }else if (maxMonth >= 28 && maxMonth <= 31) {
        	month.setVisibility(View.GONE);
        }else if (maxYear >= 28 && maxYear <= 31) {
        	year.setVisibility(View.GONE);
        }

	}
	
	
}
