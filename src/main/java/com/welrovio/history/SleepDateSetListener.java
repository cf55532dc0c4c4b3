/*
 * Handles the OK button of the sleep list's month picker. It reads the year and month from the
 * picker and merges them into the Calendar shared with SleepDateClickListener. It then writes the
 * result back to the activity, both as currentMonth and as the button label, before reloading.
 */
package com.welrovio.history;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.widget.DatePicker;

import com.welrovio.calc.DataHelper;

import java.util.Calendar;

/**
 * Applies the picked year and month, stores the result as currentMonth and reloads that month.
 */
class SleepDateSetListener
  implements DialogInterface.OnClickListener
{
  final SleepDateClickListener parent;
  /**
   * This is the same Calendar that seeded the dialog. onClick resets it from currentMonth before
   * the picked fields overwrite it.
   */
  private final Calendar calendar;
  private final DateRangePickerDialog dialog;

  SleepDateSetListener(SleepDateClickListener parent, DateRangePickerDialog dialog, Calendar calendar)
  {
    this.parent = parent;
    this.dialog = dialog;
    this.calendar = calendar;
  }

  @Override
  @SuppressLint({"NewApi"})
  public void onClick(DialogInterface dialogInterface, int which)
  {
    DatePicker datePicker = this.dialog.getDatePicker();
    int year = datePicker.getYear();
    int month = datePicker.getMonth();
    if (this.parent.activity.monthButton.getText().toString() != null)
      this.calendar.setTime(DataHelper.getInstance().parseDate("yyyy-MM", this.parent.activity.currentMonth));
    this.calendar.set(Calendar.YEAR, year);
    this.calendar.set(Calendar.MONTH, month);
    // The yyyy-MM pattern pads the month, so month index 2 gives "-03" here, while the button
    // shows "-3".
    String selectedMonth = DataHelper.getInstance().formatDate("yyyy-MM", this.calendar.getTime());
    this.parent.activity.currentMonth = selectedMonth;
    // Calendar months are zero-based, so month index 2 is shown as 3, with no padding.
    this.parent.activity.monthButton.setText(this.calendar.get(Calendar.YEAR) + "-" + (1 + this.calendar.get(Calendar.MONTH)));
    // currentMonth is assigned above before this call, so the month that is reloaded is the picked
    // one.
    this.parent.activity.loadMonth(this.parent.activity.currentMonth, 2);
  }
}
