/*
 * Focus listener for the Ziliao screen whose callback is empty, so focus changes have no effect.
 */
package com.welrovio.Launcher1;

import android.view.View;

class NoOpFocusListener
implements android.view.View.OnFocusChangeListener
{
    final Ziliao activity;

    NoOpFocusListener(Ziliao activity)
    {
        this.activity = activity;
    }

    public void onFocusChange(View view, boolean hasFocus)
    {
    	
    }
}
