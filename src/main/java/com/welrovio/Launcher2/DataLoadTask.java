/*
 * Loads one week of sports records for a pager page, then signals the activity's refreshHandler
 * with message 1000 so that BarviewHandler redraws the pager.
 */
package com.welrovio.Launcher2;

class DataLoadTask implements Runnable {
	private final String startDate;
	private final String endDate;
	private final int pageIndex;
	final SportsWeekdataFragmentActivity activity;

	DataLoadTask(final SportsWeekdataFragmentActivity activity,
			final String startDate, final String endDate, final int pageIndex) {
		this.activity = activity;
		this.startDate = startDate;
		this.endDate = endDate;
		this.pageIndex = pageIndex;
	}

	@Override
	public void run() {
		// Reset first so that a failed or empty reply leaves a count of 0 instead of the previous
		// week's count.
		SportsData.recordCount = 0;
		com.jalrarel.util.Logger.log("SportsWeekdataFragmentActivity", "dbg>>>--数据记录条数赋值：0");
		activity.sportsData.loadSportsData(startDate, endDate);
		// Set after loading, and marks which page the current records belong to.
		SportsData.serverPage = pageIndex;
		com.jalrarel.util.Logger.log("SportsWeekdataFragmentActivity",
				"dbg>>>--服务器获取的是Sportsdata.server_which_page="
						+ SportsData.serverPage+"页");
		com.jalrarel.util.Logger.log("SportsWeekdataFragmentActivity", "dbg>>>--通过handler传递消息--begin");
		activity.refreshHandler.sendEmptyMessage(1000);

		com.jalrarel.util.Logger.log("SportsWeekdataFragmentActivity", "dbg>>>--通过handler传递消息--end");
	}

}
