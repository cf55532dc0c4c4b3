/*
 * When the sleep list's month button is clicked, opens a DateRangePickerDialog preset from the
 * button text parsed as "yyyy-MM". Cancel is wired to SleepDateCancelListener and OK to
 * SleepDateSetListener.
 */
package com.welrovio.history;

import android.view.View;

import com.welrovio.R;
import com.welrovio.calc.DataHelper;

import java.util.Calendar;

class SleepDateClickListener
  implements View.OnClickListener
{
  final Activity_HistorySleepList activity;

  SleepDateClickListener(Activity_HistorySleepList activity)
  {
    this.activity = activity;
  }

  @Override
  public void onClick(View view)
  {
    Calendar calendar = Calendar.getInstance();
    String month = this.activity.monthButton.getText().toString();
    if (month != null)
      calendar.setTime(DataHelper.getInstance().parseDate("yyyy-MM", month));
    // Calendar.MONTH is 0-based, which matches the dialog's monthOfYear argument.
    DateRangePickerDialog dialog = new DateRangePickerDialog(this.activity.context, null, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
    dialog.setButton2(this.activity.getText(R.string.cancel), new SleepDateCancelListener(this));
    // The OK listener gets both the dialog and the same calendar used to preset it.
    dialog.setButton(this.activity.getText(R.string.ok), new SleepDateSetListener(this, dialog, calendar));
    dialog.show();
  }
}
