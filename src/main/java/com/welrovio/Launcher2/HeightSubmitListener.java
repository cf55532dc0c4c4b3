/*
 * Submit handler for the height screen. With no connected network it only shows a toast and
 * returns. Otherwise it shows a cancelable loading dialog in activity.progressDialog and queues
 * activity.refreshTask on activity.handler.
 */
package com.welrovio.Launcher2;

import android.app.ProgressDialog;
import android.view.View;
import android.widget.Toast;

import com.welrovio.R;
import com.welrovio.calc.DataHelper;

/**身高页面提交按钮事件*/
class HeightSubmitListener  implements View.OnClickListener {
	final HeightActivity activity;

	HeightSubmitListener(HeightActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (!DataHelper.getInstance().isNetworkConnected(activity)) {
			Toast.makeText(activity, R.string.Ziliao1_inter,
					Toast.LENGTH_SHORT).show();
			return;
		}
		activity.progressDialog = ProgressDialog.show(activity, "",
				activity.getString(R.string.Ziliao1_loading), true);
		activity.progressDialog.setCancelable(true);
		activity.handler.post(activity.refreshTask);
	}
}
