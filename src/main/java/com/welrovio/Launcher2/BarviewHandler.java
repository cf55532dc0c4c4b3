/*
 * Receives the completion message that DataLoadTask sends after a week's records are loaded, then
 * refreshes the week pager and closes the loading dialog on this handler's thread.
 */
package com.welrovio.Launcher2;

import android.os.Handler;
import android.os.Message;

class BarviewHandler extends Handler {
	final SportsWeekdataFragmentActivity activity;

	BarviewHandler(final SportsWeekdataFragmentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		// 1000 is the code DataLoadTask sends; any other code is only logged.
		if (msg.what == 1000) {
			com.jalrarel.util.Logger.log("SportsWeekdataFragmentActivity", "dbg>>>--handleMessage() update barview--begin");
			activity.pagerAdapter.notifyDataSetChanged();
			activity.loadingDialog.dismiss();
			com.jalrarel.util.Logger.log("SportsWeekdataFragmentActivity", "dbg>>>--handleMessage() update barview--end");
		} else {
			com.jalrarel.util.Logger.log("SportsWeekdataFragmentActivity", "dbg>>>--消息错误 ");
		}
	}

}
