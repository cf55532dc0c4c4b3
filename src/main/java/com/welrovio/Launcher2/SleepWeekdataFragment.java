/*
 * One pager page of the sleep week chart. newInstance stores the page position and its week offset
 * in the arguments, and onCreate reads them back. onCreateView inflates the layout and publishes
 * its bar container and date label through SleepData's static fields. It then asks the host
 * activity, which must implement WeekPageListener, to show that week.
 */
package com.welrovio.Launcher2;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalrarel.util.Logger;
import com.welrovio.R;

public class SleepWeekdataFragment extends Fragment
{

	private View rootView;
	/**
	 * Static, so it holds only the last position passed to newInstance; each fragment keeps its
	 * own value in its arguments.
	 */
	private static int pageNumber;

	private int weekOffset = 0;
	private WeekPageListener callback;
	private int createdPage;

	public static SleepWeekdataFragment newInstance(final int page)
	{
		pageNumber = page;

		Logger.log("SleepWeekdataFragment", "dev>>>newInstance--加载第" + page + "个页面");
		final SleepWeekdataFragment fragment = new SleepWeekdataFragment();
		final Bundle args = new Bundle();
		args.putInt("num", pageNumber);
		// Position 364 gives week 0 and position 0 gives -364, so earlier pages hold earlier
		// weeks.
		args.putInt("week", pageNumber - 364);// 364 = 365 -1
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onAttach(final Activity activity)
	{
		super.onAttach(activity);
		// Throws ClassCastException if the host activity does not implement WeekPageListener.
		callback = (WeekPageListener) activity;

	}

	@Override
	public void onCreate(final Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		// Without arguments the page falls back to position 364 but to week -1.
		createdPage = getArguments() != null ? getArguments().getInt("num") : 364;
		Logger.log("SleepWeekdataFragment", "dev>>>onCreate>>>>创建第" + createdPage + "个页面");
		weekOffset = getArguments() != null ? getArguments().getInt("week") : -1;

	}

	@Override
	public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState)
	{
		Logger.log("SleepWeekdataFragment", "onCreateView");

		rootView = inflater.inflate(R.layout.sleep_weekdata_fragment, container, false);
		// These static fields point at whichever page most recently built its view. That need not
		// be the visible page, because the pager also builds neighbouring pages.
		SleepData.weekBarView = (LinearLayout) rootView.findViewById(R.id.weekbarview);
		SleepData.todayDateView = (TextView) rootView.findViewById(R.id.btnTodayDate);
		callback.setWeek(weekOffset);

		return rootView;
	}

	@Override
	public void onSaveInstanceState(final Bundle outState)
	{
		super.onSaveInstanceState(outState);
	}

}
