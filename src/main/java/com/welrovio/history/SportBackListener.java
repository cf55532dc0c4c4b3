/*
 * Back-button handler for the sport list: calls the activity's cleanUp and then finish, in that
 * order.
 */
package com.welrovio.history;

import android.view.View;

class SportBackListener
  implements View.OnClickListener
{
  final Activity_HistorySportList activity;

  SportBackListener(Activity_HistorySportList activity)
  {
    this.activity = activity;
  }

  @Override
  public void onClick(View view)
  {
    this.activity.cleanUp();
    this.activity.finish();
  }
}
