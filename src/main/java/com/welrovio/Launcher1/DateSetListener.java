/*
 * Turns a date picked in the dialog into the Ziliao screen's birthday, replacing any future date
 * with today. The chosen year, zero-based month and day are stored on the activity, and the
 * birthday field shows year-month-day with a one-based month.
 */
package com.welrovio.Launcher1;

import android.annotation.SuppressLint;
import android.widget.DatePicker;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

class DateSetListener
implements android.app.DatePickerDialog.OnDateSetListener
{
    final Ziliao activity;

    DateSetListener(Ziliao activity)
    {
        this.activity = activity;
    }

    @SuppressLint({ "SimpleDateFormat", "SimpleDateFormat" }) 
	@SuppressWarnings("deprecation")
	public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth)
    {
        // These stay 0 unless one of the branches below runs, so a parse failure leaves the field
        // showing 0-0-0.
        int selectedYear = 0;
        int selectedMonth = 0;
        int selectedDay = 0;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        // Picker months are zero-based: picking 5 March 2020 gives monthOfYear 2 and the string
        // 2020-3-5, which the yyyy-MM-dd format still parses.
        String dateStr = (new StringBuilder(String.valueOf(year))).append("-").append(monthOfYear + 1).append("-").append(dayOfMonth).toString();
        try
        {
            Calendar now = Calendar.getInstance();
            Date chosenDate = sdf.parse(dateStr);
            // The parsed date is at midnight, so picking today compares as before the current time
            // and is kept as chosen.
            if(chosenDate.after(now.getTime()))
            {
                selectedYear = now.get(Calendar.YEAR);
                selectedMonth = now.get(Calendar.MONTH) + 1;
                selectedDay = now.get(Calendar.DAY_OF_MONTH);
                activity.year = selectedYear;
                activity.month = selectedMonth - 1;
                activity.day = selectedDay;
            } else
            if(chosenDate.before(now.getTime()))
            {
                selectedYear = year;
                selectedMonth = monthOfYear + 1;
                selectedDay = dayOfMonth;
                activity.year = selectedYear;
                activity.month = monthOfYear;
                activity.day = selectedDay;
            }
        }
        catch(ParseException e)
        {
            e.printStackTrace();
        }
        activity.birthdayEdit.setText((new StringBuilder(String.valueOf(selectedYear))).append("-").append(selectedMonth).append("-").append(selectedDay).toString());
    }
}
