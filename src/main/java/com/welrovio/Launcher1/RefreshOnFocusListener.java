/*
 * Opens the Ziliao screen's date picker whenever the watched view gains focus; losing focus does
 * nothing.
 */
package com.welrovio.Launcher1;

import android.view.View;

class RefreshOnFocusListener
implements android.view.View.OnFocusChangeListener
{
    final Ziliao activity;

    RefreshOnFocusListener(Ziliao activity)
    {
        this.activity = activity;
    }

    public void onFocusChange(View view, boolean hasFocus)
    {
        if(hasFocus)
            activity.showDatePicker();
    }
}
