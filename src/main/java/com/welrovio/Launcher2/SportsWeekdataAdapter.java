/*
 * Supplies the sports week pager with 365 pages, each a SportsWeekdataFragment created for its
 * position.
 */
package com.welrovio.Launcher2;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.jalrarel.util.Logger;

public class SportsWeekdataAdapter extends FragmentStatePagerAdapter
{
	public SportsWeekdataAdapter(final FragmentManager fm)
	{
		super(fm);
	}

	@Override
	public Fragment getItem(final int position)
	{
		Logger.log("SportsWeekdataAdapter", "getItem");
		return SportsWeekdataFragment.newInstance(position);
	}

	@Override
	public int getCount()
	{
		Logger.log("SportsWeekdataAdapter", "getCount");
		// Fixed page count, so positions run from 0 to 364.
		return 365;
	}

	@Override
	public void notifyDataSetChanged()
	{
		super.notifyDataSetChanged();
	}

	/**
	 * Returning POSITION_NONE for every fragment makes notifyDataSetChanged recreate each live
	 * page instead of keeping it.
	 */
	@Override
	public int getItemPosition(final Object object)
	{
		// POSITION_NONE: pages are rebuilt whenever the data changes
		return POSITION_NONE;

	}

}
