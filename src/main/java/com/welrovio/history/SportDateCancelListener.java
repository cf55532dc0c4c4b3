/*
 * Cancel-button handler for the sport date dialog; onClick does nothing, so the click only closes
 * the dialog.
 */
package com.welrovio.history;

import android.content.DialogInterface;

class SportDateCancelListener
  implements DialogInterface.OnClickListener
{
  final SportDateClickListener parent;

  SportDateCancelListener(SportDateClickListener parent)
  {
    this.parent = parent;
  }

  @Override
  public void onClick(DialogInterface dialogInterface, int which)
  {
  }
}
