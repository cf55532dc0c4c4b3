/*
 * Receives SleepDataLoadTask's completion message on the thread this handler is bound to. It
 * refreshes the pager so its pages rebuild with the new data, then dismisses the loading dialog;
 * any other message code is only logged.
 */
package com.welrovio.Launcher2;

import android.os.Handler;
import android.os.Message;

import com.jalrarel.util.Logger;

class SleepWeekdataHandler extends Handler
{
	final SleepWeekdataFragmentActivity activity;

	SleepWeekdataHandler(final SleepWeekdataFragmentActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void handleMessage(final Message msg)
	{
		if (msg.what == 1000) {

			Logger.log("SleepWeekdataFragmentActivity", "dev>>>--handleMessage() update barview--begin");
			// Because the adapter returns POSITION_NONE, this recreates every live page.
			activity.pagerAdapter.notifyDataSetChanged();
			// update view here
			activity.loadingDialog.dismiss();
			Logger.log("SleepWeekdataFragmentActivity", "dev>>>--handleMessage() update barview--end");
		} else {
			Logger.log("SleepWeekdataFragmentActivity", "dev>>>--消息错误 ");
		}
	}
}
