/*
 * Opens the sport list's month picker, seeded from the activity's currentMonth. Cancel goes to
 * SportDateCancelListener, and OK goes to a SportDateSetListener that shares this dialog and
 * Calendar.
 */
package com.welrovio.history;

import android.view.View;

import com.welrovio.R;
import com.welrovio.calc.DataHelper;

import java.util.Calendar;

class SportDateClickListener
  implements View.OnClickListener
{
  final Activity_HistorySportList list;

  SportDateClickListener(Activity_HistorySportList list)
  {
    this.list = list;
  }

  @Override
  public void onClick(View view)
  {
    Calendar calendar = Calendar.getInstance();
    // The picker is seeded by parsing currentMonth as yyyy-MM, not the button text, so
    // currentMonth must hold that form.
    if (this.list.monthButton.getText().toString() != null)
      calendar.setTime(DataHelper.getInstance().parseDate("yyyy-MM", this.list.currentMonth));
    // Fields 1, 2 and 5 are YEAR, MONTH (zero-based) and DAY_OF_MONTH.
    DateRangePickerDialog dialog = new DateRangePickerDialog(this.list.context, null, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
    // Cancel only closes the dialog.
    dialog.setButton2(this.list.getText(R.string.cancel), new SportDateCancelListener(this));
    dialog.setButton(this.list.getText(R.string.ok), new SportDateSetListener(this, dialog, calendar));
    dialog.show();
  }
}
