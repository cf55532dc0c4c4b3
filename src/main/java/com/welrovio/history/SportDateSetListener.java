/*
 * Handles OK for the sport list's month picker. It reads the picked year and month, merges them
 * into the Calendar shared with SportDateClickListener, and hands the result back to the activity.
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
class SportDateSetListener
  implements DialogInterface.OnClickListener
{
  final SportDateClickListener parent;
  /**
   * This is the Calendar that seeded the dialog. It is reset from currentMonth before the picked
   * year and month overwrite its fields.
   */
  private final Calendar calendar;
  private final DateRangePickerDialog dialog;

  SportDateSetListener(SportDateClickListener parent, DateRangePickerDialog dialog, Calendar calendar)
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
    if (this.parent.list.monthButton.getText().toString() != null)
      this.calendar.setTime(DataHelper.getInstance().parseDate("yyyy-MM", this.parent.list.currentMonth));
    this.calendar.set(Calendar.YEAR, year);
    this.calendar.set(Calendar.MONTH, month);
    String selectedMonth = DataHelper.getInstance().formatDate("yyyy-MM", this.calendar.getTime());
    this.parent.list.currentMonth = selectedMonth;
    // Calendar months are zero-based, so index 2 is shown as 3, unpadded.
    this.parent.list.monthButton.setText(this.calendar.get(Calendar.YEAR) + "-" + (1 + this.calendar.get(Calendar.MONTH)));
    // This runs after currentMonth is reassigned, so it reloads the picked month in its padded
    // yyyy-MM form.
    this.parent.list.loadMonth(this.parent.list.currentMonth, 2);
  }
}
