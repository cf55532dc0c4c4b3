/*
 * Handles the welcome pager's start button. If AppConfig says the first run is not yet handled, it
 * records that the first run is done; in both cases it then opens the grid screen.
 */
package com.welrovio.Launcher1;

import android.view.View;

import com.jalrarel.util.AppConfig;

class StartButtonListener implements View.OnClickListener
{
	final WelcomePagerAdapter adapter;

	StartButtonListener(WelcomePagerAdapter adapter)
	{
		this.adapter = adapter;
	}

	public void onClick(View source)
	{
		if(AppConfig.isFirstRunHandled())
		{
			adapter.openGridView();
			return;
		} else
		{
			adapter.markFirstRunDone();
			adapter.openGridView();
			return;
		}
	}
}
