/*
 * A second focus listener for the Ziliao screen with an empty callback, so focus changes do
 * nothing.
 */
package com.welrovio.Launcher1;

import android.view.View;

class NoOpFocusListener2
implements android.view.View.OnFocusChangeListener
{
    final Ziliao activity;

    NoOpFocusListener2(Ziliao activity)
    {
        this.activity = activity;
    }

    public void onFocusChange(View view, boolean hasFocus)
    {
    }
}
