/*
 * Cancel-button handler for the sleep date dialog; onClick does nothing, so the click only closes
 * the dialog.
 */
package com.welrovio.history;

import android.content.DialogInterface;

class SleepDateCancelListener
  implements DialogInterface.OnClickListener
{
  final SleepDateClickListener parent;

  SleepDateCancelListener(SleepDateClickListener parent)
  {
    this.parent = parent;
  }

  @Override
  public void onClick(DialogInterface dialogInterface, int which)
  {
  }
}
