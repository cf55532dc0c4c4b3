package com.welrovio.Launcher2;

import android.support.v4.app.Fragment;
import android.support.v4.app.n;
import android.support.v4.app.u;

import com.jalrarel.util.Logger;

public class SportsWeekdataAdapter extends u
{
	public SportsWeekdataAdapter(final n fm)
	{
		super(fm);
	}

	@Override
	public Fragment a(final int position)
	{
		Logger.log("SportsWeekdataAdapter", "getItem");
		return SportsWeekdataFragment.newInstance(position);
	}

	public int b()
	{
		Logger.log("SportsWeekdataAdapter", "getCount");
		return 365;
	}

	@Override
	public void c()
	{
		super.c();
	}

	@Override
	public int a(final Object object)
	{
		// POSITION_NONE: pages are rebuilt whenever the data changes
		return -2;

	}

}
