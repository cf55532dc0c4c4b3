/*
 * Background job that refreshes sleep data. It clears recordCount, fetches the given range into
 * the activity's SleepData store and records which pager page asked. It then sends message 1000 so
 * SleepWeekdataHandler updates the pager on its own thread.
 */
package com.welrovio.Launcher2;

import com.jalrarel.util.Logger;

class SleepDataLoadTask implements Runnable
{

	final SleepWeekdataFragmentActivity activity;
	private final String sleepStart;
	private final String sleepEnd;
	private final int page;

	SleepDataLoadTask(final SleepWeekdataFragmentActivity activity, final String sleepStart, final String sleepEnd, final int page)
	{
		this.activity = activity;
		this.sleepStart = sleepStart;
		this.sleepEnd = sleepEnd;
		this.page = page;

	}

	public void run()
	{
		// Reset first, so a failed or rejected fetch leaves a count of 0 rather than the previous
		// one.
		SleepData.recordCount = 0;
		Logger.log("SleepWeekdataFragmentActivity", "dev>>>--数据记录条数赋值：" + SleepData.recordCount);
		activity.dataStore.fetchSleepData(sleepStart, sleepEnd);

		SleepData.serverPage = page;
		Logger.log("SleepWeekdataFragmentActivity", "dev>>>--服务器获取的是Sportsdata.server_which_page=" + SleepData.serverPage + "页");
		Logger.log("SleepWeekdataFragmentActivity", "dev>>>--通过handler传递消息--begin");
		// 1000 is the only message code SleepWeekdataHandler acts on.
		activity.uiHandler.sendEmptyMessage(1000);
		Logger.log("SleepWeekdataFragmentActivity", "dev>>>--通过handler传递消息--end");

	}
}
